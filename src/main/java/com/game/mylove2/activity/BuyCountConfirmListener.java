/*
 * Checks the count typed into the buy dialog. If the player has enough gold, it takes the gold,
 * adds that many letters and closes the dialog. A rejected count shows a toast and leaves the
 * dialog open so the player can try again.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class BuyCountConfirmListener
	implements android.view.View.OnClickListener
{

	BuyCountConfirmListener(DicAdapter dicadapter1, EditText edittext)
	{
		adapter = dicadapter1;
		countInput = edittext;
	}

	@Override
	public final void onClick(View view)
	{
		String s = countInput.getText().toString();
		// Empty, non-numeric or too long text counts as 0, and a count below 1 is asked for again.
		int i = 0;
		try
		{
			i = Integer.valueOf(s).intValue();
		}
		catch(NumberFormatException numberformatexception) { }
		if(i <= 0)
		{
			Toast.makeText(adapter.dicActivity.self, "请输入购买数量。", Toast.LENGTH_SHORT).show();
		} else
		{
			// Each love letter costs 10000 gold, at most 100 per purchase
			if(i > 100)
				Toast.makeText(adapter.dicActivity.self, "一次不能超过100。", Toast.LENGTH_SHORT).show();
			else
			if(adapter.dicActivity.playerData.getGold() < i * 10000)
			{
				Toast.makeText(adapter.dicActivity.self, "金币不足。", Toast.LENGTH_SHORT).show();
			} else
			{
				// Gold is read again and the total is taken off; e.g. buying 3 letters with 50000
				// gold leaves 20000. Because the cap of 100 is checked first, i * 10000 is at most
				// 1000000, well inside int range.
				adapter.dicActivity.playerData.setGold(adapter.dicActivity.playerData.getGold() - i * 10000);
				adapter.dicActivity.playerData.addLetters(i);
				Toast.makeText(adapter.dicActivity.self, "购买成功。", Toast.LENGTH_SHORT).show();
				adapter.dicActivity.dialog.dismiss();
			}
		}
	}

	final DicAdapter adapter;
	private final EditText countInput;
}
