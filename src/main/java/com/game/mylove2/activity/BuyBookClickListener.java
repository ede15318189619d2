/*
 * Closes the current dialog first, because showBuyDialog overwrites the activity's single dialog
 * field and the old dialog could not be reached afterwards.
 */
package com.game.mylove2.activity;

import android.view.View;

final class BuyBookClickListener
	implements android.view.View.OnClickListener
{

	BuyBookClickListener(DicAdapter dicadapter1)
	{
		adapter = dicadapter1;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.dicActivity.dialog.dismiss();
		adapter.showBuyDialog();
	}

	final DicAdapter adapter;
}
