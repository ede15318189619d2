/*
 * Closes whatever dialog the activity's dialog field holds. DicAdapter binds it to the buy
 * dialog's cancel button.
 */
package com.game.mylove2.activity;

import android.view.View;

final class DismissClickListener
	implements android.view.View.OnClickListener
{

	DismissClickListener(DicAdapter dicadapter1)
	{
		adapter = dicadapter1;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.dicActivity.dialog.dismiss();
	}

	final DicAdapter adapter;
}
