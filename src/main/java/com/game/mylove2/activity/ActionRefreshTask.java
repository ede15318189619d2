package com.game.mylove2.activity;

import java.util.TimerTask;

/**
 * Timer task that advances the action and schedules the next step until finished is set.
 */
final class ActionRefreshTask extends TimerTask
{

	ActionRefreshTask(ActionActivity actionactivity)
	{
		actionActivity = actionactivity;
	}

	@Override
	public final void run()
	{
		if(!actionActivity.finished)
		{
			actionActivity.advance();
			actionActivity.scheduleNext();
		}
	}

	final ActionActivity actionActivity;
}
