/*
 * Hands a what-0 message to the activity's handler, so the work for that code runs on the
 * handler's thread instead of this task's thread.
 */
package com.game.mylove2.activity;

import android.os.Message;

import java.util.TimerTask;

final class ActionStartTask extends TimerTask
{

	ActionStartTask(ActionActivity actionactivity)
	{
		actionActivity = actionactivity;
	}

	@Override
	public final void run()
	{
		Message message = new Message();
		message.what = 0;
		actionActivity.handler.sendMessage(message);
	}

	final ActionActivity actionActivity;
}
