/*
 * Timer task that calls the owner's showStep(false) from the timer thread and discards the boolean
 * result.
 */
package com.game.myheart.views;

import java.util.TimerTask;

final class GuideTimerTask extends TimerTask {
	final LeaderRelativeLayout owner;

	GuideTimerTask(LeaderRelativeLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.showStep(false);
	}
}
