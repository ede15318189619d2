/*
 * Send button listener that opens the gift dialog for its captured row. It passes the adapter's
 * self so that this adapter is refreshed after the gift.
 */
package com.game.mylove2.activity;

import android.view.View;

final class SendClickListener
	implements android.view.View.OnClickListener
{

	SendClickListener(DicAdapter dicadapter1, int i)
	{
		adapter = dicadapter1;
		position = i;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.showGiftDialog(adapter.self, position);
	}

	final DicAdapter adapter;
	private final int position;
}
