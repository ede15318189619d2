/*
 * Handles a tap on a row's background. A gift whose counter is 0 opens the unlock dialog. Any
 * other state opens the gift through the activity's openDicIfUnlocked, so a locked gift always
 * goes through unlocking first.
 */
package com.game.mylove2.activity;

import android.view.View;

import com.game.model.Counter;
import com.game.model.Gift;

final class ItemClickListener
	implements android.view.View.OnClickListener
{

	ItemClickListener(DicAdapter dicadapter1, int i)
	{
		adapter = dicadapter1;
		position = i;
	}

	@Override
	public final void onClick(View view)
	{
		Gift dic = (Gift)adapter.getItem(position);
		Counter counter = adapter.dicActivity.playerData.getGiftState(dic.getId());
		if(dic != null)
			if(counter.getValue() == 0)
				adapter.showUnlockDialog(adapter.self, position);
			else
				adapter.dicActivity.openDicIfUnlocked(dic);
	}

	final DicAdapter adapter;
	private final int position;
}
