/*
 * Timer task that adds one to progressCounter and posts code 1 to uiHandler; in MyLoveHandler,
 * code 1 also marks the intro as seen at 100.
 */
package com.game.mylove2.activity;

import android.os.Message;

import java.util.TimerTask;

final class ProgressPulseTask extends TimerTask {
	final MyLoveActivity activity;

	ProgressPulseTask(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressCounter++;
		Message msg = new Message();
		msg.what = 1;
		activity.uiHandler.sendMessage(msg);
	}
}
