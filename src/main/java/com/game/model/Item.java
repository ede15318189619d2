package com.game.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class Item {
    public int id;
    public String name;
    public int price;
    public int category;
    public String description;
    public int effect;
    public int amount;
    public int posX;
    public int posY;
    boolean used = false;
    boolean sold = false;
    public int cost;
    public int count;

    public Item() {
    }

    /**
     * Both price and cost are read from column 9 and column 2 is skipped; column 8 must hold "x,y"
     * or parsing throws.
     */
    public Item(String[] itemData) {
        this.id = Integer.valueOf(itemData[0]);
        this.name = itemData[1];
        this.price = Integer.valueOf(itemData[9]);
        this.category = Integer.valueOf(itemData[3]);
        this.description = itemData[4];
        this.effect = Integer.valueOf(itemData[5]);
        this.amount = Integer.valueOf(itemData[6]);
        String[] itemPos = itemData[8].split(",");
        this.posX = Integer.valueOf(itemPos[0]);
        this.posY = Integer.valueOf(itemPos[1]);
        this.cost = Integer.valueOf(itemData[9]);
        this.count = 0;
    }

    public final void markUsed() {
        this.used = true;
    }

    /**
     * Reads price through count in this order; id, used and sold are not read and keep their
     * current values.
     */
    public final void load(DataInputStream inputStream) {
        try {
            this.price = inputStream.readInt();
            this.category = inputStream.readInt();
            this.name = inputStream.readUTF();
            this.effect = inputStream.readInt();
            this.amount = inputStream.readInt();
            this.description = inputStream.readUTF();
            this.posX = inputStream.readInt();
            this.posY = inputStream.readInt();
            this.cost = inputStream.readInt();
            this.count = inputStream.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final boolean isUsed() {
        return this.used;
    }

    public final void markSold() {
        this.sold = true;
    }

    public final boolean isSold() {
        return this.sold;
    }
}
