/*
 * Observes a HorizontalListView's adapter. onChanged just flags needsReset while holding the
 * view's monitor and asks for a redraw and layout. onInvalidated resets the view right away and
 * clears its children before asking for the same.
 */
package com.game.mylove2.activity;

import android.database.DataSetObserver;

final class HorizontalListObserver2 extends DataSetObserver
{

	HorizontalListObserver2(HorizontalListView horizontallistview2)
	{
		listView2 = horizontallistview2;
	}

	@Override
	public final void onChanged()
	{
		HorizontalListView.log("onChanged");
		synchronized (listView2)
		{
			listView2.needsReset = true;
		}
		listView2.invalidate();
		listView2.requestLayout();
	}

	@Override
	public final void onInvalidated()
	{
		HorizontalListView.log("onInvalidated");
		listView2.reset();
		// This removal does not itself request a layout, which is why requestLayout follows.
		listView2.removeAllViewsInLayout();
		listView2.invalidate();
		listView2.requestLayout();
	}

	final HorizontalListView listView2;
}
