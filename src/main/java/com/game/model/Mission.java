/*
 * Models one mission, built either from a text row or from a stream; save writes the same fields
 * that the stream constructor reads back, in identical order. Types 2 and 3 carry a list of
 * Requirement pairs, type 5 takes its scene from the Episode named by its param, and other types
 * keep a single param. Missions chain within a chapter through nextId, and the chapter boundaries
 * are fixed by the two static arrays.
 */
package com.game.model;

import com.game.mylove2.activity.MyLoveApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Mission {
    public static final int[] chapterStarts = new int[] {
        1, 109, 232
    };
    /**
     * A mission whose id equals any of these ends its chapter and gets nextId 0.
     */
    public static final int[] chapterEnds = new int[] {
        108, 231, 362
    };
    int id;
    String title;
    String startText;
    String endText;
    String hint;
    int type;
    int param;
    int rewardType;
    int rewardAmount;
    int characterId;
    /**
     * Starts at 0 and changes only through setProgress or a stream read.
     */
    int progress = 0;
    /**
     * Zero means there is no following mission.
     */
    int nextId = 0;
    int sceneId = 0;
    List requirements = new ArrayList<>();

    /**
     * Column 5 is never read. Any failure prints the id reached so far and leaves the remaining
     * fields at their defaults, so a broken row still yields a Mission object.
     */
    public Mission(String[] row) {
        try {
            this.id = Integer.valueOf(row[0]);
            this.title = row[1];
            this.startText = row[2];
            this.endText = row[3];
            this.hint = row[4];
            // the last mission of a chapter has no successor
            if (this.id != chapterEnds[0] && this.id != chapterEnds[1] && this.id != chapterEnds[2]) {
                // Example: id 107 gets nextId 108, while id 108 gets 0.
                this.nextId = this.id + 1;
            }
            this.type = Integer.valueOf(row[6]);
            if (this.type == 2 || this.type == 3) {
                // Column 7 holds pipe-separated id,count pairs: "3,2|5,1" gives two requirements,
                // (3, 2) and (5, 1). The pipe is escaped because split takes a regular expression.
                String[] requirementRow = row[7].split("\\|");
                int length = requirementRow.length;
                for (int i = 0; i < length; i++) {
                    String[] requirementValues = requirementRow[i].split(",");
                    int targetId = Integer.valueOf(requirementValues[0]);
                    int targetCount = Integer.valueOf(requirementValues[1]);
                    Requirement requirement = new Requirement(this, targetId, targetCount);
                    this.requirements.add(requirement);
                }
            } else {
                // For every other type, column 7 is a single integer.
                this.param = Integer.valueOf(row[7]);
            }
            this.rewardType = Integer.valueOf(row[8]);
            this.rewardAmount = Integer.valueOf(row[9]);
            this.characterId = Integer.valueOf(row[10]);
            this.progress = 0;
            // Type 5 expects param to be a key of MyLoveApplication.episodesById holding an Episode;
            // a missing key throws and is caught above.
            if (this.type == 5) {
                Episode episode = (Episode) MyLoveApplication.episodesById.get(this.param);
                this.sceneId = episode.sceneId;
            } else {
                this.sceneId = 0;
            }
        } catch (Exception e) {
            System.out.println("mission error id:" + this.id);
        }
    }

    public final int getId() {
        return this.id;
    }

    public final void setProgress(int value) {
        this.progress = value;
    }

    /**
     * Requirements are written as a count followed by targetId and targetCount for each entry, and
     * nextId and sceneId come last. Any write failure is printed and swallowed, so the caller is
     * not told that the record is incomplete.
     */
    public final void save(DataOutputStream outputStream) {
        try {
            outputStream.writeInt(this.id);
            outputStream.writeUTF(this.title);
            outputStream.writeUTF(this.startText);
            outputStream.writeUTF(this.endText);
            outputStream.writeUTF(this.hint);
            outputStream.writeInt(this.type);
            outputStream.writeInt(this.param);
            outputStream.writeInt(this.rewardType);
            outputStream.writeInt(this.rewardAmount);
            outputStream.writeInt(this.characterId);
            outputStream.writeInt(this.progress);
            outputStream.writeInt(this.requirements.size());
            for (Requirement requirement : (List<Requirement>) this.requirements) {
                outputStream.writeInt(requirement.targetId);
                outputStream.writeInt(requirement.targetCount);
            }
            outputStream.writeInt(this.nextId);
            outputStream.writeInt(this.sceneId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getStartText() {
        return this.startText;
    }

    public final String getEndText() {
        return this.endText;
    }

    public final String getHint() {
        return this.hint;
    }

    public final int getType() {
        return this.type;
    }

    public final int getParam() {
        return this.param;
    }

    public final int getRewardType() {
        return this.rewardType;
    }

    public final int getRewardAmount() {
        return this.rewardAmount;
    }

    public final int getCharacterId() {
        return this.characterId;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getNextId() {
        return this.nextId;
    }

    public final int getSceneId() {
        return this.sceneId;
    }

    /**
     * Both branches append the same suffix, so the text is always rewardAmount followed by the coin word.
     */
    public final String getRewardText() {
        String rewardText = this.rewardAmount + "";
        switch (this.rewardType) {
        case 1:
            rewardText = rewardText + "金币";
            break;
        default:
            rewardText = rewardText + "金币";
            break;
        }
        return rewardText;
    }

    public final List getRequirements() {
        return this.requirements;
    }

    /**
     * Mirrors save field for field; sceneId is read back rather than looked up again, so no
     * episode table is needed at load time. A read failure is printed and swallowed, leaving a
     * partly filled mission.
     */
    public Mission(DataInputStream inputStream) {
        try {
            this.id = inputStream.readInt();
            this.title = inputStream.readUTF();
            this.startText = inputStream.readUTF();
            this.endText = inputStream.readUTF();
            this.hint = inputStream.readUTF();
            this.type = inputStream.readInt();
            this.param = inputStream.readInt();
            this.rewardType = inputStream.readInt();
            this.rewardAmount = inputStream.readInt();
            this.characterId = inputStream.readInt();
            this.progress = inputStream.readInt();
            // A count of 0 leaves requirements empty, as it is for types other than 2 and 3.
            int requirementCount = inputStream.readInt();
            for (int i = 0; i < requirementCount; i++) {
                int targetId = inputStream.readInt();
                int targetCount = inputStream.readInt();
                // Each rebuilt requirement points back to this mission as its owner.
                Requirement requirement = new Requirement(this, targetId, targetCount);
                this.requirements.add(requirement);
            }
            this.nextId = inputStream.readInt();
            this.sceneId = inputStream.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
