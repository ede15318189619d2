package com.game.model;

public final class Bed {
    public String name;
    public String description;
    public int cost;
    public int price;
    public String costText;
    public int bonus;

    public Bed() {
    }

    /**
     * Expects six columns in BedTable order; a non-numeric cost, price or bonus throws
     * NumberFormatException.
     */
    public Bed(String[] bedData) {
        this.name = bedData[0];
        this.description = bedData[1];
        this.cost = Integer.valueOf(bedData[2]);
        this.price = Integer.valueOf(bedData[3]);
        this.costText = bedData[4];
        this.bonus = Integer.valueOf(bedData[5]);
    }
}
