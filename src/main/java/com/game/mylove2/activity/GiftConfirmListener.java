/*
 * Confirms giving a gift. A counter of 0 (locked) or 2 (already given) only shows a toast. Any
 * other value counts as unlocked: the counter becomes 2, the gift's affection is added to a
 * character, the dialog closes and the list refreshes, which hides both buttons on that row.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.Toast;

import com.game.model.Counter;
import com.game.model.Gift;

final class GiftConfirmListener
	implements android.view.View.OnClickListener
{

	GiftConfirmListener(DicAdapter dicadapter1, Counter counter, Gift dic, DicAdapter dicadapter2)
	{
		adapter = dicadapter1;
		bookState = counter;
		book = dic;
		listAdapter = dicadapter2;
	}

	@Override
	public final void onClick(View view)
	{
		if(bookState.getValue() == 0)
			Toast.makeText(adapter.dicActivity.self, "此宝典未解锁。", Toast.LENGTH_SHORT).show();
		else
		if(bookState.getValue() == 2)
		{
			Toast.makeText(adapter.dicActivity.self, "此宝典已赠送。", Toast.LENGTH_SHORT).show();
		} else
		{
			bookState.setValue(2);
			// The character id is the player's chapter plus one; e.g. at chapter 2, character 3
			// receives the affection.
			adapter.dicActivity.app.getCharacterById(adapter.dicActivity.playerData.getChapter() + 1).addAffection(book.getAffection());
			Toast.makeText(adapter.dicActivity.self, (new StringBuilder("使用成功，好感度增加")).append(book.getAffection()).toString(), Toast.LENGTH_SHORT).show();
			adapter.dicActivity.dialog.dismiss();
			// Refreshing the list is what hides the row's send button for the given state.
			listAdapter.notifyDataSetChanged();
		}
	}

	final DicAdapter adapter;
	private final Counter bookState;
	private final Gift book;
	private final DicAdapter listAdapter;
}
