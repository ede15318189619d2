/*
 * Calls update() on its ChapterLayout, on this handler's thread, for messages whose what is 0;
 * other messages go only to Handler.
 */
package com.game.myheart.views;

import android.os.Handler;
import android.os.Message;

final class ChapterHandler extends Handler {
	final ChapterLayout chapter;

	ChapterHandler(ChapterLayout dlgRoleStory) {
		chapter = dlgRoleStory;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what ==0){
			chapter.update();
		}

	

		super.handleMessage(msg);
	}
}
