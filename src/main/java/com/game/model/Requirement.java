/*
 * Pairs a target id with a required count and keeps the Mission that created it as owner.
 */
package com.game.model;

public final class Requirement {
    final Mission owner;
    public int targetId;
    public int targetCount;

    public Requirement(Mission mission, int targetId, int targetCount) {
        this.owner = mission;
        this.targetId = targetId;
        this.targetCount = targetCount;
    }
}
