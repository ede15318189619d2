/*
 * Handles the cancel button of the crystal-shortage dialog by dismissing the activity's
 * currentDialog, with no change to game state.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ExchangeCancelListener implements View.OnClickListener
{

    final GiftExchangeListener listener;

    ExchangeCancelListener(GiftExchangeListener giftexchangelistener)
    {
        listener = giftexchangelistener;
    }

    public final void onClick(View view)
    {
        listener.adapter.activity.currentDialog.dismiss();
    }
}
