package com.game.mylove2.activity;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

/**
 * Starts the second image's background as a looping frame animation.
 */
final class ActionEnableAnimTask extends TimerTask
{

	ActionEnableAnimTask(ActionActivity actionactivity)
	{
		actionActivity = actionactivity;
	}

	@Override
	public final void run()
	{
		// The background must be an AnimationDrawable or the cast fails.
		actionActivity.sceneAnim = (AnimationDrawable)actionActivity.baojiImage.getBackground();
		actionActivity.sceneAnim.setOneShot(false);
		actionActivity.sceneAnim.start();
	}

	final ActionActivity actionActivity;
}
