/*
 * Shows the logo full screen for two seconds. onCreate schedules LogoTask on a new Timer 2000 ms
 * later. finishLogo opens MainMenuActivity and finishes this screen, so Back from the menu does
 * not return to the logo.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;

public class LogoActivity extends Activity {

	// Runs on the Timer thread of LogoTask.
	final void finishLogo() {
		Intent intent = new Intent();
		intent.setClass(LogoActivity.this, MainMenuActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.logoactivity);

		new Timer().schedule(new LogoTask(this), 2000);
	}
}
