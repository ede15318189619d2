/*
 * Each run adds 3 to the loading progress (34 runs give 102) and posts a code 0 tick unless the
 * screen is stopped.
 */
package com.game.mylove2.activity;

import android.os.Message;

import java.util.TimerTask;

final class LoadingProgressTask extends TimerTask {
	final LoadingActivity activity;

	LoadingProgressTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progress += 3;

		if (!activity.stopped) {
			Message msg = new Message();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		}
	}
}
