package com.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A branching sequence of choices walked by index; finished is set once a choice points outside
 * the list.
 */
public final class Episode {
    int id;
    List choices = new ArrayList<>();
    int minValue;
    int maxValue;
    int duration;
    int cost;
    int reward;
    int stamina;
    int bonus;
    int weight;
    int index = 0;
    boolean finished = false;
    int limit;

    /**
     * Expects ten numeric columns; any non-numeric value throws NumberFormatException.
     */
    public Episode(String[] row) {
        this.id = Integer.valueOf(row[0]);
        this.minValue = Integer.valueOf(row[1]);
        this.maxValue = Integer.valueOf(row[2]);
        this.duration = Integer.valueOf(row[3]);
        this.cost = Integer.valueOf(row[4]);
        this.reward = Integer.valueOf(row[5]);
        this.stamina = Integer.valueOf(row[6]);
        this.bonus = Integer.valueOf(row[7]);
        this.weight = Integer.valueOf(row[8]);
        this.limit = Integer.valueOf(row[9]);
    }

    public final int getId() {
        return this.id;
    }

    /**
     * A choiceIndex beyond the current choice's targets leaves nextIndex at 0, which gives index
     * -1 and ends the episode.
     */
    public final void selectChoice(int choiceIndex) {
        int nextIndex = 0;
        ConfigRecord currentChoice = currentChoice();
        if (choiceIndex < currentChoice.valuesE.size()) {
            nextIndex = ((Integer) currentChoice.valuesE.get(choiceIndex)).intValue();
        }
        // targets are 1-based; an out-of-range target ends the episode
        this.index = nextIndex - 1;
        if (this.index >= this.choices.size() || this.index < 0) {
            this.finished = true;
        }
    }

    public final void addChoice(ConfigRecord choice) {
        this.choices.add(choice);
    }

    public final int getMinValue() {
        return this.minValue;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final List getChoices() {
        return this.choices;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Returns null when index is at or past the end. A negative index is not checked here and
     * throws.
     */
    public final ConfigRecord currentChoice() {
        ConfigRecord configRecord = null;
        if (this.index < this.choices.size()) {
            configRecord = (ConfigRecord) this.choices.get(this.index);
        }
        return configRecord;
    }

    public final void reset() {
        this.index = 0;
        this.finished = false;
    }

    public final int getLimit() {
        return this.limit;
    }
}
