/*
 * Main-screen handler keyed by message code. Codes 0 and 1 push progressCounter into the progress
 * bar. Once the counter reaches 100 they swap the progress layouts, cancel the progress timer and
 * its task, and refresh the bars and date layout; code 1 also marks the intro as seen and saves.
 * Code 2 only refreshes the bars and date layout.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MyLoveHandler extends Handler {
	final MyLoveActivity activity;

	MyLoveHandler(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			activity.progressBar.setProgress(activity.progressCounter);
			// Using >= rather than == also catches ticks that were already queued after the
			// counter passed 100.
			if (activity.progressCounter >= 100) {
				activity.progressLayout.setVisibility(View.INVISIBLE);
				activity.progressAtLayout.setVisibility(View.VISIBLE);
				activity.progressTimer.cancel();
				activity.progressTimerTask.cancel();
				activity.roleDetailLayout.refreshBars();
				activity.dateLayout.refresh();
			}
		} else if (message.what == 1) {
			activity.progressBar.setProgress(activity.progressCounter);
			if (activity.progressCounter >= 100) {
				activity.progressLayout.setVisibility(View.INVISIBLE);
				activity.progressAtLayout.setVisibility(View.VISIBLE);
				activity.progressTimer.cancel();
				activity.progressTimerTask.cancel();
				activity.roleDetailLayout.refreshBars();
				activity.dateLayout.refresh();
				activity.gameState.markIntroSeen();
				activity.gameApp.saveGame();
			}
		} else if (message.what == 2) {
			activity.roleDetailLayout.refreshBars();
			activity.dateLayout.refresh();
		}
		super.handleMessage(message);
	}
}
