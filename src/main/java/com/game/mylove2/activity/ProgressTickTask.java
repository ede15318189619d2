/*
 * Timer task that increments progressCounter and posts code 0, so the progress bar advances by one
 * step without saving.
 */
package com.game.mylove2.activity;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTickTask extends TimerTask {
	final MyLoveActivity activity;

	ProgressTickTask(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressCounter++;
		Message msg = new Message();
		msg.what = 0;
		activity.uiHandler.sendMessage(msg);
	}
}
