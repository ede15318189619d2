/*
 * Turns one gift row into an object whose fields are read through getters; GameData.loadGifts
 * builds one per GiftTable row, and GameData.findGift looks them up by id.
 */
package com.game.model;

public final class Gift {
    /**
     * These fields are package-private, so other classes in com.game.model can read them without
     * the getters.
     */
    int id;
    String name;
    String description;
    int cost;
    int level;
    int points;
    int affection;
    int category;

    /**
     * Expects eight columns with id, cost, level, points, affection and category numeric; level
     * and points have no getter here.
     */
    public Gift(String[] giftData) {
        this.id = Integer.valueOf(giftData[0]);
        this.name = giftData[1];
        this.description = giftData[2];
        this.cost = Integer.valueOf(giftData[3]);
        this.level = Integer.valueOf(giftData[4]);
        this.points = Integer.valueOf(giftData[5]);
        this.affection = Integer.valueOf(giftData[6]);
        this.category = Integer.valueOf(giftData[7]);
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getCost() {
        return this.cost;
    }

    public final int getAffection() {
        return this.affection;
    }

    public final int getCategory() {
        return this.category;
    }
}
