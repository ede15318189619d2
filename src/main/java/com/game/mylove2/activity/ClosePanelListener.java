/*
 * Dismisses the current dialog, then hides the mission detail layout and shows the mission list
 * again, taking the player from a mission's detail back to the list.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ClosePanelListener implements View.OnClickListener {
	final MyLoveActivity activity;

	ClosePanelListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentDialog.dismiss();
		activity.missionDetailLayout.setVisibility(View.INVISIBLE);
		activity.missionListLayout.setVisibility(View.VISIBLE);
	}
}
