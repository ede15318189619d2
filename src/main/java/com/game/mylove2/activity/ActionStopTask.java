/*
 * Sends a what-2 message to the activity's handler, reached through the ActionHandler, and then
 * stops the action and baoji animations.
 */
package com.game.mylove2.activity;

import android.os.Message;

import java.util.TimerTask;

final class ActionStopTask extends TimerTask
{

	ActionStopTask(ActionHandler actionhandler)
	{
		actionHolder = actionhandler;
	}

	@Override
	public final void run()
	{
		Message message = new Message();
		message.what = 2;
		actionHolder.activity.handler.sendMessage(message);
		// Either animation is null until its start task has run, so each is checked for null
		// before it is stopped.
		if(actionHolder.activity.actionAnim != null && actionHolder.activity.actionAnim.isRunning())
			actionHolder.activity.actionAnim.stop();
		if(actionHolder.activity.baojiAnim != null && actionHolder.activity.baojiAnim.isRunning())
			actionHolder.activity.baojiAnim.stop();
	}

	final ActionHandler actionHolder;
}
