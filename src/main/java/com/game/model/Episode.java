/*
 * Holds one episode parsed from a numeric row, plus the dialog records appended to it with
 * addDialog, and walks those records by position. getCurrentDialog gives the record at index,
 * selectChoice moves index to the target named by the chosen answer, and isFinished reports when
 * that target falls outside the list. reset rewinds to the first record so the same Episode can be
 * played again, and Mission reads sceneId directly when it builds type 5 missions.
 */
package com.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A branching sequence of dialogs walked by index; finished is set once a dialog points outside
 * the list.
 */
public final class Episode {
    int id;
    List dialogs = new ArrayList<>();
    int sceneId;
    int maxValue;
    int duration;
    int cost;
    int reward;
    int stamina;
    int bonus;
    int characterId;
    /**
     * Zero-based position in dialogs; selectChoice sets it from a one-based target.
     */
    int index = 0;
    boolean finished = false;
    int spriteSet;

    /**
     * Expects at least ten numeric columns in the order assigned below; a non-numeric one throws
     * NumberFormatException.
     */
    public Episode(String[] row) {
        this.id = Integer.valueOf(row[0]);
        this.sceneId = Integer.valueOf(row[1]);
        this.maxValue = Integer.valueOf(row[2]);
        this.duration = Integer.valueOf(row[3]);
        this.cost = Integer.valueOf(row[4]);
        this.reward = Integer.valueOf(row[5]);
        this.stamina = Integer.valueOf(row[6]);
        this.bonus = Integer.valueOf(row[7]);
        this.characterId = Integer.valueOf(row[8]);
        this.spriteSet = Integer.valueOf(row[9]);
    }

    public final int getId() {
        return this.id;
    }

    /**
     * A choiceIndex beyond the current dialog's targets leaves nextIndex at 0, which gives index
     * -1 and ends the episode.
     */
    public final void selectChoice(int choiceIndex) {
        int nextIndex = 0;
        ConfigRecord current = getCurrentDialog();
        // Example: with nextLines [4, 7], choiceIndex 1 gives nextIndex 7 and index 6, which ends
        // the episode unless dialogs holds at least seven records.
        if (choiceIndex < current.nextLines.size()) {
            nextIndex = ((Integer) current.nextLines.get(choiceIndex)).intValue();
        }
        // targets are 1-based; an out-of-range target ends the episode
        this.index = nextIndex - 1;
        if (this.index >= this.dialogs.size() || this.index < 0) {
            this.finished = true;
        }
    }

    public final void addDialog(ConfigRecord dialog) {
        this.dialogs.add(dialog);
    }

    public final int getSceneId() {
        return this.sceneId;
    }

    public final int getCharacterId() {
        return this.characterId;
    }

    public final List getDialogs() {
        return this.dialogs;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final ConfigRecord getCurrentDialog() {
        ConfigRecord configRecord = null;
        // Returns null once index is at or past the end of dialogs.
        if (this.index < this.dialogs.size()) {
            configRecord = (ConfigRecord) this.dialogs.get(this.index);
        }
        return configRecord;
    }

    public final void reset() {
        this.index = 0;
        this.finished = false;
    }

    public final int getSpriteSet() {
        return this.spriteSet;
    }
}
