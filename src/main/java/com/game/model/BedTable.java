package com.game.model;

public final class BedTable {
    /**
     * Each row is name, description, cost, price, cost text and bonus, all as strings.
     */
    public static final String[][] beds	= new String[][] {
        new String[] {
            "普通床", "恢复体力50%", "1", "0", "免费", "50"
        },
        new String[] {
            "音乐床", "恢复体力70%", "1", "500", "金币500", "70"
        },
        new String[] {
            "美梦床", "恢复体力100%", "1", "1000", "金币1000", "100"
        }
    };
}
