package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MyLoveHandler extends Handler {
	final MyLoveActivity activity;

	MyLoveHandler(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			activity.progressBar.setProgress(activity.progress);
			if (activity.progress >= 100) {
				activity.progressPanel.setVisibility(View.INVISIBLE);
				activity.resultPanel.setVisibility(View.VISIBLE);
				activity.progressTimer.cancel();
				activity.pulseTimer.cancel();
				activity.roleDetailLayout.refresh();
				activity.dateLayout.refresh();
			}
		} else if (message.what == 1) {
			activity.progressBar.setProgress(activity.progress);
			if (activity.progress >= 100) {
				activity.progressPanel.setVisibility(View.INVISIBLE);
				activity.resultPanel.setVisibility(View.VISIBLE);
				activity.progressTimer.cancel();
				activity.pulseTimer.cancel();
				activity.roleDetailLayout.refresh();
				activity.dateLayout.refresh();
				activity.gameData.markIntroSeen();
				activity.statusView.refresh();
			}
		} else if (message.what == 2) {
			activity.roleDetailLayout.refresh();
			activity.dateLayout.refresh();
		}
		super.handleMessage(message);
	}
}
