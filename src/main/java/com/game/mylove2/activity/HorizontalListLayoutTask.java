/*
 * A Runnable wrapper around requestLayout on a HorizontalListView, so a layout pass can be queued
 * as a task instead of being called directly.
 */
package com.game.mylove2.activity;

final class HorizontalListLayoutTask
	implements Runnable
{

	HorizontalListLayoutTask(HorizontalListView horizontallistview)
	{
		listView = horizontallistview;
	}

	@Override
	public final void run()
	{
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
