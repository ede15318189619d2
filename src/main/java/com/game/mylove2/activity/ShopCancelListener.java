/*
 * Closes the shop confirm dialog held in currentDialog without buying; selectedShopItem keeps the
 * value the buy listener set.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ShopCancelListener implements View.OnClickListener
{

    final ShopBuyListener listener;

    ShopCancelListener(ShopBuyListener shopbuylistener)
    {
        listener = shopbuylistener;
    }

    public final void onClick(View view)
    {
        listener.adapter.activity.currentDialog.dismiss();
    }
}
