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
			activity.textView.setVisibility(View.VISIBLE);
			if (activity.stage == 4 && !activity.textView.getText().equals("")) {
				activity.hintView.setVisibility(View.VISIBLE);
			}
			activity.indicatorView.reset();
			timer = new Timer(false);
			timer.schedule(new ActionDelayTask(this), activity.delayMs - 1000);
			break;
		case 1:
			if (activity.lines != null && activity.lines.length > 1) {
				activity.textView.setText(activity.lines[1]);
			}
			if (activity.stage == 4) {
				activity.hintView.setVisibility(View.INVISIBLE);
			} else {
				activity.hintView.setVisibility(View.VISIBLE);
			}
			activity.progressView.reset();
			activity.indicatorView.postInvalidate();
			activity.progressView.postInvalidate();
			if (activity.autoPlay) {
				activity.arrowView.startAnimation(activity.arrowAnimation);
			}
			timer = new Timer(false);
			timer.schedule(new ActionStopTask(this), 1000L);
			break;
		case 2:
			activity.nextStep();
			break;
		}

	}
}
