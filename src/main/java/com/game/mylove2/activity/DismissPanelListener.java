/*
 * Click handler that closes the current dialog held by the activity, leaving panels and game state
 * untouched.
 */
package com.game.mylove2.activity;

import android.view.View;

final class DismissPanelListener implements View.OnClickListener {
	final MyLoveActivity activity;

	DismissPanelListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentDialog.dismiss();
	}
}
