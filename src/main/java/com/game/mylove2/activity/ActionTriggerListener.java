/*
 * Click handler that only acts while the leader layout is visible: it hides every layout and shows
 * the main layout; otherwise the click does nothing.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ActionTriggerListener implements View.OnClickListener {
	final MyLoveActivity activity;

	ActionTriggerListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.leaderLayout.getVisibility() == View.VISIBLE) {
			activity.hideAllLayouts();
			activity.showMainLayout();
		}
	}
}
