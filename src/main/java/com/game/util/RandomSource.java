package com.game.util;

import java.util.Random;

/**
 * One Random for the whole process. java.util.Random may be shared across threads.
 */
public final class RandomSource {
    private static final Random random = new Random();

    /**
     * Every caller shares the same generator.
     */
    public static Random get() {
        return random;
    }
}
