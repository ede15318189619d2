/*
 * Adds one to progressCounter on the timer thread and posts code 0 to uiHandler, which
 * MyLoveHandler treats as a plain progress tick with no save.
 */
package com.game.mylove2.activity;

import android.os.Message;

import java.util.TimerTask;

final class ProgressResetTask extends TimerTask {
	final MyLoveActivity activity;

	ProgressResetTask(MyLoveActivity activity) {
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
