package com.game.mylove2.activity;

import java.util.TimerTask;

/**
 * Timer task that prepares and resumes the music unless the activity is finishing.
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
		if(!actionActivity.finishing)
		{
			ActionActivity.preparePlayer(actionActivity);
			actionActivity.resumeMusic();
		}
	}

	final ActionActivity actionActivity;
}
