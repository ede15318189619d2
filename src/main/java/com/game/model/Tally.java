/*
 * Holds an integer id and an integer value that starts at zero, or restores both from a stream
 * holding the id int followed by the value int.
 */
package com.game.model;

import java.io.DataInputStream;
import java.io.IOException;

public final class Tally {
    int id;
    int value;

    public Tally(int id) {
        this.id = id;
        this.value = 0;
    }

    public Tally(DataInputStream inputStream) throws IOException {
        this.id = inputStream.readInt();
        this.value = inputStream.readInt();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
