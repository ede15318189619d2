package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;

public class LoadingActivity extends Activity {

	// 0: new game, 1: load the save (set to 0 when there is none).
	int recordState = 0;
	MyLoveApplication app;
	// Set on the Timer thread by LoadingCheckTask.
	volatile boolean loaded = false;
	int progress = 0;
	volatile boolean stopped = false;
	Handler handler = new LoadingHandler(this);
	Timer timer;

	// LoadingHandler may call this on several ticks; only the first one opens the game.
	final void finishLoading() {
		if (stopped) {
			return;
		}
		// Set before cancelling, so ticks already queued on the handler return at the check above.
		stopped = true;
		timer.cancel();
		Intent intent = new Intent();
		intent.setClass(LoadingActivity.this, MyLoveActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", recordState);
		intent.putExtras(bundle);
		// Starting the game before finish() means back from the game does not return to this
		// screen.
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loadingactivity);

		app = (MyLoveApplication)getApplication();
		// The intent must carry extras; getExtras() is null otherwise.
		recordState = getIntent().getExtras().getInt("type");

		// One Timer thread: the load runs first, then the ticks until finishLoading.
		timer = new Timer();
		timer.schedule(new LoadingCheckTask(this), 0);
		timer.schedule(new LoadingProgressTask(this), 100, 100);
	}
}
