/*
 * Defines the fixed bouquet table and turns one of its rows into an object; GameData.loadBouquets
 * builds one Bouquet per row, in table order, so the ids 1 to 4 also match each row's position
 * plus one.
 */
package com.game.model;

public final class Bouquet {
    /**
     * Each row is id, name, cost and affection.
     */
    public static final String[][] rows = new String[][] {
        new String[] {
            "1", "\u7231\u5fc3\u5de7\u514b\u529b", "5", "1"
        },
        new String[] {
            "2", "99\u6735\u73ab\u7470\u82b1", "9", "2"
        },
        new String[] {
            "3", "\u6c38\u6052\u4e4b\u604b", "12", "3"
        },
        new String[] {
            "4", "\u6c99\u6f20\u4e4b\u5fc3", "20", "5"
        }
    };
    public int id;
    public String name;
    public int cost;
    public int affection;

    /**
     * A non-numeric id, cost or affection column throws NumberFormatException.
     */
    public Bouquet(String[] row) {
        this.id = Integer.valueOf(row[0]);
        this.name = row[1];
        this.cost = Integer.valueOf(row[2]);
        this.affection = Integer.valueOf(row[3]);
    }
}
