/*
 * Handles the buy button of the crystal-shortage dialog. It calls openBuyZuanshi on the activity,
 * then dismisses the dialog held in currentDialog.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ExchangeBuyConfirmListener implements View.OnClickListener
{

    final GiftExchangeListener listener;

    ExchangeBuyConfirmListener(GiftExchangeListener giftexchangelistener)
    {
        listener = giftexchangelistener;
    }

    public final void onClick(View view)
    {
        listener.adapter.activity.openBuyZuanshi();
        listener.adapter.activity.currentDialog.dismiss();
    }
}
