/*
 * Pulls the AnimationDrawable from the activity's action image background, stores it in actionAnim
 * for ActionStopTask to stop later, and starts it looping. The cast requires that background to be
 * an AnimationDrawable.
 */
package com.game.mylove2.activity;

import android.graphics.drawable.AnimationDrawable;

import java.util.TimerTask;

/**
 * Starts the action image's background as a looping frame animation.
 */
final class ActionStartAnimTask extends TimerTask
{

	ActionStartAnimTask(ActionActivity actionactivity)
	{
		actionActivity = actionactivity;
	}

	@Override
	public final void run()
	{
		// Until this runs, actionAnim stays unset, so any code that stops it must check for null.
		actionActivity.actionAnim = (AnimationDrawable)actionActivity.actionImage.getBackground();
		actionActivity.actionAnim.setOneShot(false);
		actionActivity.actionAnim.start();
	}

	final ActionActivity actionActivity;
}
