package com.game.model;

/**
 * The constructor copies its ten arguments in field order, so new rows must pass them in that same
 * order. The fields stay public and writable afterwards.
 */
public final class TradeData {
    public int id;
    public String title;
    public int requirement;
    public int level;
    public int coins;
    public int staminaCost;
    public int chanceOne;
    public int chanceTwo;
    public int chanceThree;
    public int chanceFour;

    /**
     * One job row: requirement is the level every attribute must reach to unlock it, coins the
     * gold paid, staminaCost the stamina spent, and the four chances the percent rolls for shards.
     */
    public TradeData(int id, String title, int requirement, int level, int coins, int staminaCost, int chanceOne, int chanceTwo, int chanceThree, int chanceFour) {
        this.id = id;
        this.title = title;
        this.requirement = requirement;
        this.level = level;
        this.coins = coins;
        this.staminaCost = staminaCost;
        this.chanceOne = chanceOne;
        this.chanceTwo = chanceTwo;
        this.chanceThree = chanceThree;
        this.chanceFour = chanceFour;
    }
}
