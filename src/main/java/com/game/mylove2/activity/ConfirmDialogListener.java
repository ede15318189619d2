/*
 * Confirm-button handler that only dismisses the activity's current dialog; nothing else is
 * applied on confirm.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
	final MyLoveActivity activity;

	ConfirmDialogListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.currentDialog.dismiss();
	}
}
