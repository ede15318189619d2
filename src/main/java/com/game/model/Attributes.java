package com.game.model;

/**
 * The luck accessors read and write the field named leadership, which starts at 0.
 */
public final class Attributes {
    int strength;
    int agility;
    int leadership = 0;
    float ratio;

    public final float getRatio() {
        return this.ratio;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setStrength(int strength) {
        this.strength = strength;
    }

    public final int getStrength() {
        return this.strength;
    }

    public final void setAgility(int agility) {
        this.agility = agility;
    }

    public final int getAgility() {
        return this.agility;
    }

    public final void setLuck(int leadership) {
        this.leadership = leadership;
    }

    public final int getLuck() {
        return this.leadership;
    }
}
