/*
 * Describes one item, either built from an asset row split by ItemLoader or refreshed field by
 * field from a stream through load. GameData keys the parsed items by slot and level and searches
 * them by id. The emptySlot and lockedSlot flags are only ever set, through the mark methods, and
 * nothing here clears them.
 */
package com.game.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class Item {
    public int id;
    public String name;
    public int slot;
    public int level;
    public String description;
    public int currency;
    public int amount;
    public int attribute;
    public int bonusPercent;
    boolean emptySlot = false;
    boolean lockedSlot = false;
    public int cost;
    public int count;

    public Item() {
    }

    /**
     * Both slot and cost are read from column 9 and column 2 is skipped; column 8 must hold
     * "attribute,percent" or parsing throws.
     */
    public Item(String[] itemData) {
        // Column 7 is not read either; column 5 gives currency and column 6 gives amount.
        this.id = Integer.valueOf(itemData[0]);
        this.name = itemData[1];
        this.slot = Integer.valueOf(itemData[9]);
        this.level = Integer.valueOf(itemData[3]);
        this.description = itemData[4];
        this.currency = Integer.valueOf(itemData[5]);
        this.amount = Integer.valueOf(itemData[6]);
        // Example: a column 8 of "1,20" gives attribute 1 and bonusPercent 20.
        String[] attributeBonus = itemData[8].split(",");
        this.attribute = Integer.valueOf(attributeBonus[0]);
        this.bonusPercent = Integer.valueOf(attributeBonus[1]);
        this.cost = Integer.valueOf(itemData[9]);
        // count always starts at zero for a parsed row.
        this.count = 0;
    }

    public final void markEmptySlot() {
        this.emptySlot = true;
    }

    /**
     * Reads slot through count in this order; id, emptySlot and lockedSlot are not read and keep
     * their current values.
     */
    public final void load(DataInputStream inputStream) {
        // A read failure prints the trace and is swallowed, leaving the fields read before it
        // updated and the rest unchanged.
        try {
            this.slot = inputStream.readInt();
            this.level = inputStream.readInt();
            this.name = inputStream.readUTF();
            this.currency = inputStream.readInt();
            this.amount = inputStream.readInt();
            this.description = inputStream.readUTF();
            this.attribute = inputStream.readInt();
            this.bonusPercent = inputStream.readInt();
            this.cost = inputStream.readInt();
            this.count = inputStream.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final boolean isEmptySlot() {
        return this.emptySlot;
    }

    public final void markLockedSlot() {
        this.lockedSlot = true;
    }

    public final boolean isLockedSlot() {
        return this.lockedSlot;
    }
}
