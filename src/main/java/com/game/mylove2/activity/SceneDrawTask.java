/*
 * Timer task that calls the scene activity's closeScene when it fires; the closing work itself
 * lives in the activity.
 */
package com.game.mylove2.activity;

import java.util.TimerTask;

final class SceneDrawTask extends TimerTask
{

	SceneDrawTask(SceneActivity sceneactivity)
	{
		sceneActivity = sceneactivity;
	}

	@Override
	public final void run()
	{
		sceneActivity.closeScene();
	}

	final SceneActivity sceneActivity;
}
