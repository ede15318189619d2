/*
 * Pulls the AnimationDrawable from the activity's baoji image background and stores it on the
 * activity, where ActionStopTask can later stop it. The cast requires that background to be an
 * AnimationDrawable.
 */
package com.game.mylove2.activity;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

/**
 * Starts the baoji image's background as a looping frame animation.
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
		// The field is only set when this runs, which is why ActionStopTask null-checks it.
		actionActivity.baojiAnim = (AnimationDrawable)actionActivity.baojiImage.getBackground();
		actionActivity.baojiAnim.setOneShot(false);
		actionActivity.baojiAnim.start();
	}

	final ActionActivity actionActivity;
}
