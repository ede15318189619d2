package com.game.mylove2.activity;

import java.util.TimerTask;

/**
 * Timer task that rebuilds and resumes the music while the dialog is not finished.
 */
final class SceneRefreshTask extends TimerTask
{

	SceneRefreshTask(SceneActivity sceneactivity)
	{
		sceneActivity = sceneactivity;
	}

	@Override
	public final void run()
	{
		if(!sceneActivity.dialogFinished)
		{
			sceneActivity.createMusic();
			sceneActivity.resumeMusic();
		}
	}

	final SceneActivity sceneActivity;
}
