/*
 * Reacts to adapter events for a HorizontalListView. A change only sets needsReset under the
 * view's lock and asks for a redraw and a layout, which leaves the rebuild to the view. An
 * invalidation resets the view and drops all of its children at once.
 */
package com.game.mylove2.activity;

import android.database.DataSetObserver;

final class HorizontalListObserver extends DataSetObserver
{

	HorizontalListObserver(HorizontalListView horizontallistview)
	{
		listView = horizontallistview;
	}

	@Override
	public final void onChanged()
	{
		HorizontalListView.log("onChanged");
		synchronized (listView)
		{
			listView.needsReset = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated()
	{
		HorizontalListView.log("onInvalidated");
		listView.reset();
		// Removing children "in layout" does not trigger a layout for each removal, so one
		// requestLayout afterwards is enough.
		listView.removeAllViewsInLayout();
		listView.invalidate();
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
