/*
 * Click handler that starts the activity's action through startAction, whichever view was clicked.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final MyLoveActivity activity;

	ConfirmClickListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startAction();
	}
}
