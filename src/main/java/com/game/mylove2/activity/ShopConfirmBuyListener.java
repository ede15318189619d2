/*
 * Confirms a shop purchase by calling the activity's ShopBuy and then dismissing the confirm
 * dialog held in currentDialog.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ShopConfirmBuyListener implements View.OnClickListener
{

    final ShopBuyListener listener;

    ShopConfirmBuyListener(ShopBuyListener shopbuylistener)
    {
        listener = shopbuylistener;
    }

    public final void onClick(View view)
    {
        listener.adapter.activity.ShopBuy();
        listener.adapter.activity.currentDialog.dismiss();
    }
}
