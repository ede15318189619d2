/*
 * Plain holder for two integer coordinates, a tick count and a float ratio, each read and written
 * through its own getter and setter with no checks; all four start at zero.
 */
package com.game.model;

public final class Attributes {
    int x;
    int y;
    int tick = 0;
    float ratio;

    public final float getRatio() {
        return this.ratio;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getX() {
        return this.x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getY() {
        return this.y;
    }

    public final void setTick(int tick) {
        this.tick = tick;
    }

    public final int getTick() {
        return this.tick;
    }
}
