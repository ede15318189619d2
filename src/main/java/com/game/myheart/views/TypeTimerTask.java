/*
 * Timer task that calls the owner's tickTyping from the timer thread on each scheduled run.
 */
package com.game.myheart.views;

import java.util.TimerTask;

final class TypeTimerTask extends TimerTask {
	final MyTextView owner;

	TypeTimerTask(MyTextView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.tickTyping();
	}
}
