/*
 * Application subclass that adds no behaviour to Application.
 */
package com.game.mylove2.activity;

import android.app.Application;

public class BaseApplication extends Application {

}
