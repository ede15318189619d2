/*
 * Toggles the menu open or closed, ignoring taps while menuAnimating is set, and updates the
 * toggle image.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final MyLoveActivity activity;

	ToggleClickListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.menuAnimating) {
			// If the leader layout does not advance, the tap is dropped before the flag or the
			// image changes.
			if (!activity.leaderLayout.advanceStep())
				return;
			activity.menuAnimating = true;
			if (!activity.menuExpanded)
				MyLoveActivity.expandMenu(activity);
			else {
				activity.collapseMenu();
			}
		}
		// Also runs when a tap was ignored for an animation, setting the image from menuExpanded
		// as it stands.
		if (!activity.menuExpanded)
			activity.leftButtonView
					.setBackgroundResource(R.drawable.home14_1);
		else {
			activity.leftButtonView
					.setBackgroundResource(R.drawable.home14_2);
		}
	}
}
