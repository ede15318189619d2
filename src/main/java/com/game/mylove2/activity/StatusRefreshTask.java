/*
 * Timer task that reloads the episodes for the game state's current chapter on the timer's thread.
 */
package com.game.mylove2.activity;

import java.util.TimerTask;

final class StatusRefreshTask extends TimerTask {

	final MyLoveActivity activity;

	StatusRefreshTask(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.gameApp.loadEpisodes(activity.gameState.getChapter());
	}
}
