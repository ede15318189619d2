/*
 * Builds a Rect from a view's screen position plus its current width and height, which are 0
 * before layout.
 */
package com.game.util;

import android.graphics.Rect;
import android.view.View;

public final class ViewRectUtil {
    /**
     * Returns the view's bounds in screen coordinates.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
