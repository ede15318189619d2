/*
 * Timer task that calls advance() on its ChapterLayout each time its timer fires.
 */
package com.game.myheart.views;

import java.util.TimerTask;

final class ChapterTimerTask extends TimerTask {
	final ChapterLayout chapter;

	ChapterTimerTask(ChapterLayout dlgRoleStory) {
		chapter = dlgRoleStory;
	}

	@Override
	public final void run() {
		chapter.advance();
	}
}
