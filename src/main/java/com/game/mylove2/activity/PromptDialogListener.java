/*
 * When a chapter finishes, shows the login reward unless the game state's speed level is 1.
 */
package com.game.mylove2.activity;

import com.game.myheart.views.ChapterListener;

final class PromptDialogListener extends ChapterListener {
	final MyLoveActivity activity;

	PromptDialogListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChapterFinished() {
		if (activity.gameState.getSpeedLevel() != 1)
			activity.showLoginReward();
	}
}
