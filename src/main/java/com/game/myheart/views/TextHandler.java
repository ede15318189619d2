/*
 * Handler that passes the String carried by a what-0 message to the owner's setPlainText; other
 * messages are not acted on.
 */
package com.game.myheart.views;

import android.os.Handler;
import android.os.Message;

final class TextHandler extends Handler {
	final MyTextView owner;

	TextHandler(MyTextView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.setPlainText((String) msg.obj);
		}
		super.handleMessage(msg);
	}
}
