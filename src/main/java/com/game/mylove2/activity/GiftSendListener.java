/*
 * Handles the send button of a gift row. If the player holds at least one of that bouquet, the
 * character for the current chapter plus one gains the bouquet's affection and one is taken from
 * the record. The row label, crystal counter and list are then refreshed and a toast names the
 * character. With none held, it only shows a toast.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.model.Bouquet;
import com.game.model.Girl;
import com.game.model.Tally;

final class GiftSendListener implements View.OnClickListener
{
    private final int position;
    final GiftAdapter adapter;

    GiftSendListener(GiftAdapter giftadapter, int i)
    {
        adapter = giftadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        Bouquet bouquet = (Bouquet)adapter.getItem(position);
        Tally tally = adapter.activity.gameState.findBouquetRecord(bouquet.id);
        if(tally.getValue() > 0)
        {
            // Characters are looked up by chapter + 1, so chapter 0 sends the gift to character id
            // 1.
            Girl girl = adapter.activity.gameApp.getCharacterById(1 + adapter.activity.gameState.getChapter());
            girl.addAffection(bouquet.affection);
            tally.setValue(tally.getValue() - 1);
            adapter.nameText.setText((new StringBuilder(String.valueOf(bouquet.name))).append("(拥有").append(tally.getValue()).append(")(需要").append(bouquet.cost).append("颗水晶)").toString());
            ((TextView)adapter.activity.findViewById(R.id.zuanshicount)).setText((new StringBuilder("水晶:")).append(adapter.activity.gameState.getCrystals()).toString());
            Toast.makeText(adapter.activity, (new StringBuilder("\u8D60\u9001\u6210\u529F\uFF0C")).append(girl.getName()).append("\u597D\u611F\u5EA6+").append(bouquet.affection).toString(), Toast.LENGTH_SHORT).show();
            adapter.activity.giftListAdapter.notifyDataSetInvalidated();
        } else
        {
            Toast.makeText(adapter.activity, "\u6CA1\u6709\u8BE5\u7269\u54C1", Toast.LENGTH_SHORT).show();
        }
    }
}
