/*
 * Handles the buy button of a shop row. When the guide layer allows the step, it stores the row's
 * item as activity.selectedShopItem and opens a confirm dialog in activity.currentDialog that
 * shows the price. The dialog's buttons route to ShopConfirmBuyListener, ShopCancelListener and
 * ShopConfirmDismissListener, which all reach the activity through this listener's adapter.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.model.Item;
import com.game.myheart.views.LoadingView;

final class ShopBuyListener implements View.OnClickListener {
    private final int position;
    final ShopAdapter adapter;

    ShopBuyListener(ShopAdapter shopadapter, int i) {
        adapter = shopadapter;
        position = i;
    }

    public final void onClick(View view) {
		// If leaderLayout.advanceStep returns false, the tap is ignored and no dialog opens.
		if (!adapter.activity.leaderLayout.advanceStep())
		{
			return;
		}
		
        adapter.activity.selectedShopItem = (Item)adapter.activity.shopAdapter.getItem(position);
		adapter.activity.currentDialog = new LoadingView(adapter.context, 290, 200, R.layout.messageconfirm);
		adapter.activity.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
		adapter.activity.currentDialog.show();
		((TextView)adapter.activity.currentDialog.findViewById(R.id.alert_title)).setText((new StringBuilder("花费")).append(adapter.activity.selectedShopItem.amount).append("金币购买此物品\n").append("是否购买？").toString()); 
		Button button = (Button)adapter.activity.currentDialog.findViewById(R.id.alertbtn);
		button.setVisibility(View.INVISIBLE);
		button.setOnClickListener(new ShopConfirmDismissListener(this));
		Button button1 = (Button)adapter.activity.currentDialog.findViewById(R.id.rightbtn);
		button1.setText("\u8D2D\u4E70");
		button1.setOnClickListener(new ShopConfirmBuyListener(this));
		Button button2 = (Button)adapter.activity.currentDialog.findViewById(R.id.leftbtn);
		button2.setText("\u53D6\u6D88");
		button2.setOnClickListener(new ShopCancelListener(this));
		// Until getIntroSeen returns 1, the cancel button is hidden, so the player can only
		// confirm.
		if(adapter.activity.gameState.getIntroSeen() != 1) {
			button2.setVisibility(View.INVISIBLE);
		}
    }
}
