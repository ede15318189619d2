/*
 * Drives a timed effect sequence on the action screen through three message codes. Code 0 shows
 * the effect and schedules ActionDelayTask, which posts code 1. Code 1 switches to the second
 * text, refreshes the bars and may shake the view, then schedules ActionStopTask. Code 2 closes
 * the action.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

final class ActionHandler extends Handler {

	final ActionActivity activity;

	ActionHandler(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		Timer timer;
		switch (message.what) {
		case 0:
			activity.effectText.setVisibility(View.VISIBLE);
			if (activity.actionType == 4 && !activity.effectText.getText().equals("")) {
				activity.effectImage.setVisibility(View.VISIBLE);
			}
			activity.dateLayout.refresh();
			timer = new Timer(false);
			// delayMs must be at least 1000, because a negative delay makes schedule throw; with
			// 3000 the second stage starts 2000 ms after code 0, and code 1 waits another 1000 ms.
			timer.schedule(new ActionDelayTask(this), activity.delayMs - 1000);
			break;
		case 1:
			if (activity.texts != null && activity.texts.length > 1) {
				activity.effectText.setText(activity.texts[1]);
			}
			if (activity.actionType == 4) {
				activity.effectImage.setVisibility(View.INVISIBLE);
			} else {
				activity.effectImage.setVisibility(View.VISIBLE);
			}
			activity.roleDetailLayout.refreshBars();
			activity.dateLayout.postInvalidate();
			activity.roleDetailLayout.postInvalidate();
			if (activity.hasEffect) {
				activity.actionView.startAnimation(activity.shakeAnim);
			}
			timer = new Timer(false);
			timer.schedule(new ActionStopTask(this), 1000L);
			break;
		case 2:
			activity.closeAction();
			break;
		}

	}
}
