package com.game.util;

import android.content.Context;

public final class ScreenUtil {
    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 11 dp at density 1.5 is 16.5, plus 0.5 gives 17.
        return (int) (dp * density + 0.5f);
    }
}
