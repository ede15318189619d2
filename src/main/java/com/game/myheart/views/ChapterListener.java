package com.game.myheart.views;

/**
 * Subclasses supply onTick; nothing else is required.
 */
public abstract class ChapterListener {
	public abstract void onTick();

}
