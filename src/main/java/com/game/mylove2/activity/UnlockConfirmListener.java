/*
 * Confirms unlocking a gift with love letters. A counter above 0 (already unlocked) or a letter
 * count below the cost only shows a toast. Otherwise it spends the cost, sets the counter to 1,
 * updates the letters label, closes the dialog and refreshes the list, so the row swaps its unlock
 * button for a send button.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.Toast;

import com.game.model.Counter;
import com.game.model.Gift;

final class UnlockConfirmListener
	implements android.view.View.OnClickListener
{

	UnlockConfirmListener(DicAdapter dicadapter1, Counter counter, Gift dic, DicAdapter dicadapter2)
	{
		adapter = dicadapter1;
		bookState = counter;
		book = dic;
		listAdapter = dicadapter2;
	}

	@Override
	public final void onClick(View view)
	{
		if(bookState.getValue() > 0)
			Toast.makeText(adapter.dicActivity.self, "此宝典已解锁。", Toast.LENGTH_SHORT).show();
		else
		if(adapter.dicActivity.playerData.getLetterCount() < book.getCost())
		{
			Toast.makeText(adapter.dicActivity.self, "情书不足。", Toast.LENGTH_SHORT).show();
		} else
		{
			// The cost is taken off by adding its negative; e.g. 5 letters with a cost of 3 leaves
			// 2. The check above keeps the count from going below 0.
			adapter.dicActivity.playerData.addLetters(book.getCost() * -1);
			bookState.setValue(1);
			// The label is rewritten from the new count so it matches the spend at once.
			adapter.dicActivity.lettersText.setText((new StringBuilder()).append(adapter.dicActivity.playerData.getLetterCount()).toString());
			adapter.dicActivity.dialog.dismiss();
			listAdapter.notifyDataSetChanged();
		}
	}

	final DicAdapter adapter;
	private final Counter bookState;
	private final Gift book;
	private final DicAdapter listAdapter;
}
