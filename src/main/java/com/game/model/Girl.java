/*
 * Holds one girl's state: affection, mood, whether she has been met, level and kisses, alongside
 * shared name and title tables. A new girl comes from the three-argument constructor. save writes
 * the seven fields in a fixed order and the stream constructor reads them back in that same order,
 * so the two must change together or existing saves will be misread.
 */
package com.game.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Girl {
    public static final String[] names = new String[] {
        "\u742a\u742a", "\u767d\u6d01", "\u6708\u7709", "\u5929\u5929", "\u672a\u6765"
    };
    /**
     * Each entry equals names[sortOrder[i]]; for example, sortedNames[0] is names[4] and
     * sortedNames[1] is names[0].
     */
    public static final String[] sortedNames = new String[] {
        "\u672a\u6765", "\u742a\u742a", "\u5929\u5929", "\u767d\u6d01", "\u6708\u7709"
    };
    /**
     * Maps a position in sortedNames to an index into names.
     */
    public static final int[] sortOrder = new int[] {
        4, 0, 3, 1, 2
    };
    int id;
    String name;
    int affection;
    int mood;
    int met;
    int level;
    int kisses;
    public static final String[] chapterTitles = new String[] {
        "\u7b2c\u4e00\u7ae0", "\u7b2c\u4e8c\u7ae0", "\u7b2c\u4e09\u7ae0", "\u7b2c\u56db\u7ae0", "\u7b2c\u4e94\u7ae0"
    };
    public static final String[] englishTitles = new String[] {
        "The first", "The second", "The third", "The fourth", "The fivth"
    };
    /**
     * Indexed by girl id: the dialog id of her confession scene.
     */
    public static final int[] confessionDialogIds = new int[] {
        120, 120, 187, 187, 57
    };
    public static int maxAffection = 100;
    public static int maxMoney = 800;

    /**
     * Affection starts at 10; met, level and kisses start at 0.
     */
    public Girl(int id, String name, int mood) {
        this.kisses = 0;
        this.id = id;
        this.name = name;
        this.affection = 10;
        this.mood = mood;
    }

    /**
     * Reads fields in exactly the order save writes them. If a read fails, the trace is printed
     * and the exception is passed on.
     */
    public Girl(DataInputStream inputStream) throws IOException {
        this.kisses = 0;
        try {
            this.id = inputStream.readInt();
            this.name = inputStream.readUTF();
            this.affection = inputStream.readInt();
            this.mood = inputStream.readInt();
            this.met = inputStream.readInt();
            this.level = inputStream.readInt();
            this.kisses = inputStream.readInt();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Only the lower bound is enforced: affection 3 with delta -5 becomes 0, and no upper cap is
     * applied here.
     */
    public final void addAffection(int delta) {
        this.affection += delta;
        if (this.affection < 0) {
            this.affection = 0;
        }
    }

    /**
     * Field order must match the stream constructor; a write failure prints the trace and is
     * passed on to the caller.
     */
    public final void save(DataOutputStream outputStream) throws IOException {
        try {
            outputStream.writeInt(this.id);
            outputStream.writeUTF(this.name);
            outputStream.writeInt(this.affection);
            outputStream.writeInt(this.mood);
            outputStream.writeInt(this.met);
            outputStream.writeInt(this.level);
            outputStream.writeInt(this.kisses);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public final int getAffection() {
        return this.affection;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMet() {
        return this.met;
    }

    /**
     * Sets met to 1, and nothing in this class clears it again.
     */
    public final void markMet() {
        this.met = 1;
    }

    public final int getLevel() {
        return this.level;
    }
}
