/*
 * Timer task that, when it fires, posts message code 1 to the action activity's handler, starting
 * the effect sequence's second stage.
 */
package com.game.mylove2.activity;

import android.os.Message;

import java.util.TimerTask;

final class ActionDelayTask extends TimerTask {
	final ActionHandler owner;

	ActionDelayTask(ActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		owner.activity.handler.sendMessage(msg);
	}
}
