/*
 * Handles a tap on a row of the activity's typeAdapter1 list. It records the position as selected,
 * invalidates the list so its rows are bound again, and passes the tapped gift to
 * openDicIfUnlocked if the adapter returns one.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.AdapterView;

import com.game.model.Gift;

final class DicItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	DicItemClickListener(DicActivity dicactivity)
	{
		dicActivity = dicactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		dicActivity.typeAdapter1.setSelectedIndex(i);
		dicActivity.typeAdapter1.notifyDataSetInvalidated();
		Gift dic = (Gift)dicActivity.typeAdapter1.getItem(i);
		if(dic != null)
			dicActivity.openDicIfUnlocked(dic);
	}

	final DicActivity dicActivity;
}
