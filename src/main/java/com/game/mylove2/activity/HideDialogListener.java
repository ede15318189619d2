/*
 * Click handler that hides the current dialog by dismissing the activity's currentDialog; the view
 * argument is unused.
 */
package com.game.mylove2.activity;

import android.view.View;

final class HideDialogListener implements View.OnClickListener {
	final MyLoveActivity activity;

	HideDialogListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.currentDialog.dismiss();
	}
}
