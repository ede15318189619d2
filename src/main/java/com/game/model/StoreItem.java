/*
 * Holds a fixed table of fifteen entries as string rows in ITEMS, five groups of three, and the
 * constructor turns one row into typed public fields. Each row carries an id, a title, a category,
 * a requirement, gold and stamina costs, a tier and five gain values.
 */
package com.game.model;

public final class StoreItem {
    /**
     * Indexed as ITEMS[group][rank][column]. Across the three ranks of every group, requirement
     * runs 0, 75, 160, goldCost 500, 800, 1200, staminaCost 15, 20, 30 and attributeGain 2, 3, 5;
     * ITEMS[1][1] is the row with id 5.
     */
    public static String[][][] ITEMS = new String[][][]{
            {
                    {"1", "慢跑", "1", "0", "500", "15", "1", "2", "2", "2", "2", "6"},
                    {"2", "哑铃", "1", "75", "800", "20", "1", "3", "3", "3", "3", "9"},
                    {"3", "瑜伽", "1", "160", "1200", "30", "1", "5", "5", "5", "5", "15"}
            },
            {
                    {"4", "时尚杂志", "2", "0", "500", "15", "2", "2", "2", "2", "6", "2"},
                    {"5", "健美", "2", "75", "800", "20", "2", "3", "3", "3", "9", "3"},
                    {"6", "礼仪学习", "2", "160", "1200", "30", "2", "5", "5", "5", "15", "5"}
            },
            {
                    {"7", "历史传记", "3", "0", "500", "15", "3", "2", "2", "6", "2", "2"},
                    {"8", "诗歌", "3", "75", "800", "20", "3", "3", "3", "9", "3", "3"},
                    {"9", "哲学", "3", "160", "1200", "30", "3", "5", "5", "15", "5", "5"}
            },
            {
                    {"10", "泥塑", "4", "0", "500", "15", "4", "2", "6", "2", "2", "2"},
                    {"11", "雕刻", "4", "75", "800", "20", "4", "3", "9", "3", "3", "3"},
                    {"12", "飞行器", "4", "160", "1200", "30", "4", "5", "15", "5", "5", "5"}
            },
            {
                    {"13", "花鸟写生", "5", "0", "500", "15", "5", "2", "4", "4", "2", "2"},
                    {"14", "山水写生", "5", "75", "800", "20", "5", "3", "6", "6", "3", "3"},
                    {"15", "风景写生", "5", "160", "1200", "30", "5", "5", "10", "10", "5", "5"}
            }
    };

    /**
     * Column 2; in ITEMS it equals the group index plus one, and tier (column 6) holds the same
     * value.
     */
    public int category;

    public String title;

    public int itemId;

    public int requirement;

    /**
     * Columns 8 to 11 fill chanceOne to chanceFour. In each of the first four groups exactly one
     * of them is triple attributeGain, column 11 in the first and column 8 in the fourth; the
     * fifth group doubles columns 8 and 9 instead.
     */
    public int chanceFour;

    public int chanceThree;

    public int attributeGain;

    public int chanceTwo;

    public int chanceOne;

    public int staminaCost;

    public int goldCost;

    public int tier;

    /**
     * Reads a row by fixed position, so it needs at least 12 entries in the column order of ITEMS,
     * and columns 0 and 2 to 11 must parse as integers. Example: the row for id 5 gives requirement
     * 75, goldCost 800, staminaCost 20 and tier 2.
     */
    public StoreItem(String[] sa) {
        this.itemId = Integer.valueOf(sa[0]);
        this.title = sa[1];
        this.category = Integer.valueOf(sa[2]);
        this.requirement = Integer.valueOf(sa[3]);
        this.goldCost = Integer.valueOf(sa[4]);
        this.staminaCost = Integer.valueOf(sa[5]);
        this.tier = Integer.valueOf(sa[6]);
        this.attributeGain = Integer.valueOf(sa[7]);
        this.chanceOne = Integer.valueOf(sa[8]);
        this.chanceTwo = Integer.valueOf(sa[9]);
        this.chanceThree = Integer.valueOf(sa[10]);
        this.chanceFour = Integer.valueOf(sa[11]);
    }
}
