/*
 * Timer task that flags the owner's guide overlay through requestRedraw; it runs on the timer
 * thread.
 */
package com.game.myheart.views;

import java.util.TimerTask;

final class GuideRestartTask extends TimerTask {
	final LeaderRelativeLayout owner;

	GuideRestartTask(LeaderRelativeLayout owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.guideOverlay.requestRedraw();
	}
}
