/*
 * Timer task that prepares game data while the loading screen runs, then sets loaded so that
 * LoadingHandler can finish loading.
 */
package com.game.mylove2.activity;

import java.util.TimerTask;

final class LoadingCheckTask extends TimerTask {
	final LoadingActivity activity;

	LoadingCheckTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.recordState == 0) {
			System.out.println("new game");
			activity.app.initDefaults();
		} else if (!activity.app.LoadGame()) {
			System.out.println("no record");
			// A failed load sets recordState back to 0, marking the session as having no saved
			// record.
			activity.recordState = 0;
		} else {
			System.out.println("have record");
		}
		activity.loaded = true;
	}
}
