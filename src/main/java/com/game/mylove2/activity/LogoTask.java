/*
 * Timer task that calls finishLogo on the logo activity when it fires.
 */
package com.game.mylove2.activity;

import java.util.TimerTask;

final class LogoTask extends TimerTask {
	final LogoActivity activity;

	LogoTask(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finishLogo();
	}
}
