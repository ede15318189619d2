/*
 * Declares an Activity subclass that adds no members of its own.
 */
package com.game.myheart.views;

import android.app.Activity;

public class ActionRelativeLayout extends Activity {
}
