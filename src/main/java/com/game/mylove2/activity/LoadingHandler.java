/*
 * Handles loading ticks. Code 0 finishes loading only once loaded is set, so earlier ticks do
 * nothing and the first tick after loading completes triggers it.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler {
	final LoadingActivity activity;

	LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			if (activity.loaded)
				activity.finishLoading();
		}
		super.handleMessage(message);
	}
}
