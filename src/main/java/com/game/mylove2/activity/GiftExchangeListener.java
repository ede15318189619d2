/*
 * Handles the buy button of a gift row. When the player has at least the bouquet's crystal cost,
 * the crystals are deducted and the bouquet's record rises by one. The row label, the crystal
 * counter and the list are then refreshed. Otherwise it opens a confirm dialog into
 * activity.currentDialog, whose buttons go to ExchangeBuyConfirmListener and
 * ExchangeCancelListener; both reach the activity back through this listener's adapter field.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.game.model.Bouquet;
import com.game.model.Tally;
import com.game.myheart.views.LoadingView;

final class GiftExchangeListener implements View.OnClickListener
{
    private final int position;
    final GiftAdapter adapter;

    GiftExchangeListener(GiftAdapter giftadapter, int i)
    {
        adapter = giftadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        Bouquet bouquet = (Bouquet)adapter.getItem(position);
        // A bouquet with no record yet gets one at 0.
        Tally tally = adapter.activity.gameState.findBouquetRecord(bouquet.id);
        // With 10 crystals and a cost of 10 the purchase goes through and leaves 0; with 9, the
        // dialog opens instead.
        if(adapter.activity.gameState.getCrystals() >= bouquet.cost)
        {
            adapter.activity.gameApp.getCharacterById(1 + adapter.activity.gameState.getChapter());
            adapter.activity.gameState.setCrystals(adapter.activity.gameState.getCrystals() - bouquet.cost);
            tally.setValue(1 + tally.getValue());
            // The label is rebuilt in the same format GiftAdapter.getView uses, and
            // notifyDataSetInvalidated below then rebinds the list from the updated record.
            adapter.nameText.setText(new StringBuilder(String.valueOf(bouquet.name)).append("(拥有").append(tally.getValue()).append(")(需要").append(bouquet.cost).append("颗水晶)").toString());
            ((TextView)adapter.activity.findViewById(R.id.zuanshicount)).setText((new StringBuilder("水晶:")).append(adapter.activity.gameState.getCrystals()).toString());
            Toast.makeText(adapter.activity, "兑换成功。", Toast.LENGTH_SHORT).show();
            adapter.activity.giftListAdapter.notifyDataSetInvalidated();
        } else
        {
            adapter.activity.currentDialog = new LoadingView(adapter.activity, 290, 200, R.layout.messageconfirm);
            adapter.activity.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
            adapter.activity.currentDialog.show();
            ((TextView)adapter.activity.currentDialog.findViewById(R.id.alert_title)).setText("\u6C34\u6676\u4E0D\u8DB3, \u662F\u5426\u8D2D\u4E70\u6C34\u6676?");
            ((Button)adapter.activity.currentDialog.findViewById(R.id.alertbtn)).setVisibility(View.INVISIBLE);
            Button button = (Button)adapter.activity.currentDialog.findViewById(R.id.rightbtn);
            button.setText("\u8D2D\u4E70");
            button.setOnClickListener(new ExchangeBuyConfirmListener(this));
            Button button1 = (Button)adapter.activity.currentDialog.findViewById(R.id.leftbtn);
            button1.setText("\u53D6\u6D88");
            button1.setOnClickListener(new ExchangeCancelListener(this));
        }
    }
}
