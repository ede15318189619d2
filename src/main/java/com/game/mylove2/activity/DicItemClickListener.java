package com.game.mylove2.activity;

import android.view.View;
import android.widget.AdapterView;

import com.game.model.Gift;

/**
 * Handles a row tap by marking the selection and opening that gift's detail.
 */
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
		dicActivity.adapter.setSelectedIndex(i);
		// Invalidating rebinds every row so the selection is redrawn.
		dicActivity.adapter.notifyDataSetInvalidated();
		Gift dic = (Gift)dicActivity.adapter.getItem(i);
		if(dic != null)
			dicActivity.showGiftDetail(dic);
	}

	final DicActivity dicActivity;
}
