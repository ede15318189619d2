/*
 * Unlock button listener that opens the unlock dialog for its captured row. It passes the
 * adapter's self as the adapter to refresh once the unlock succeeds.
 */
package com.game.mylove2.activity;

import android.view.View;

final class UnlockClickListener
	implements android.view.View.OnClickListener
{

	UnlockClickListener(DicAdapter dicadapter1, int i)
	{
		adapter = dicadapter1;
		position = i;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.showUnlockDialog(adapter.self, position);
	}

	final DicAdapter adapter;
	private final int position;
}
