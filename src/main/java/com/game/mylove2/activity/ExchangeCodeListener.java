/*
 * Submit handler for the exchange-code dialog. Any non-empty input, including whitespace-only
 * input, dismisses the dialog and is passed to requestExchange. Empty input shows a toast and
 * keeps the dialog open for another try.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ExchangeCodeListener implements View.OnClickListener {
	private final EditText editText;
	final MyLoveActivity activity;

	ExchangeCodeListener(MyLoveActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(View v) {
		if (this.editText.getText().toString().length() > 0) {
			activity.currentDialog.dismiss();
			activity.requestExchange(this.editText.getText().toString());
		} else {
			Toast.makeText(activity, "请正确输入兑换码!", Toast.LENGTH_SHORT).show();
		}
	}
}
