/*
 * Timer task that advances the owner's content view using screenHeight, then calls postInvalidate
 * because it runs on the timer thread.
 */
package com.game.myheart.views;

import java.util.TimerTask;

final class GirlsTimerTask extends TimerTask {
	final GirlsDialogView owner;

	GirlsTimerTask(GirlsDialogView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.contentView.update(owner.screenHeight);
		owner.contentView.postInvalidate();
	}
}
