/*
 * Timer task that advances the owner's three heart attribute sets in order, then posts a redraw of
 * the heart view.
 */
package com.game.myheart.views;

import java.util.TimerTask;

final class HeartTimerTask extends TimerTask {
	final LogoHeartView owner;

	HeartTimerTask(LogoHeartView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		owner.updateHeart(owner.heartFirst);
		owner.updateHeart(owner.heartSecond);
		owner.updateHeart(owner.heartThird);
		owner.heartAnimView.postInvalidate();
	}
}
