package com.game.myheart.views;

/**
 * Subclasses supply onChapterFinished; nothing else is required.
 */
public abstract class ChapterListener {
	public abstract void onChapterFinished();

}
