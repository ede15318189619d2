/*
 * Main menu where each button handler starts another screen. newGame and continueGame both open
 * LoadingActivity and differ only in the "type" extra. Menu music is one static MediaPlayer built
 * on demand by playMusic from the application stored in onCreate. It is paused in onPause, started
 * again in onResume when the sound setting is 1, and released by stopMusic.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MainMenuActivity extends Activity {

	static MediaPlayer menuMusic = null;
	static MyLoveApplication app;

	// Also called by SetActivity when the music setting changes.
	public static void playMusic() {
		if (menuMusic == null) {
			// Uses the application stored by onCreate, so app must be set before any caller,
			// SetActivity included, reaches this.
			menuMusic = MediaPlayer.create(app, R.raw.homebg);
			menuMusic.setLooping(true);
		}
		menuMusic.start();
	}

	public static void stopMusic() {
		if (menuMusic != null) {
			menuMusic.stop();
			menuMusic.release();
			// A released MediaPlayer cannot be started again, so clearing the field makes the next
			// playMusic build a new one.
			menuMusic = null;
		}
	}

	// "type" 0 starts a new game, 1 loads the save.
	public void newGame(View v) {
		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void continueGame(View v) {
		Intent intent = new Intent();
		intent.setClass(MainMenuActivity.this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void openSet(View v) {
		startActivity(new Intent(MainMenuActivity.this, SetActivity.class));
	}

	public void openHelp(View v) {
		startActivity(new Intent(MainMenuActivity.this, HelpActivity.class));
	}

	public void openAbout(View v) {
		startActivity(new Intent(MainMenuActivity.this, AboutActivity.class));
	}

	public void openLottery(View v) {
		startActivity(new Intent(MainMenuActivity.this, RedPaperActivity.class));
	}

	public void exitMenu(View v) {
		stopMusic();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainmenuactivity);

		app = (MyLoveApplication)getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (app.getSoundVolume() == 1) {
			playMusic();
		}
	}

	@Override
	protected void onPause() {
		// Pauses instead of releasing, so playMusic in onResume carries on with the same looping
		// player.
		if (menuMusic != null) {
			menuMusic.pause();
		}
		super.onPause();
	}
}
