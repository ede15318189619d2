/*
 * Attached to the confirm dialog's alertbtn button; a tap dismisses currentDialog and changes no
 * game state.
 */
package com.game.mylove2.activity;

import android.view.View;

final class ShopConfirmDismissListener implements View.OnClickListener
{

    final ShopBuyListener listener;

    ShopConfirmDismissListener(ShopBuyListener shopbuylistener)
    {
        listener = shopbuylistener;
    }

    public final void onClick(View view)
    {
        listener.adapter.activity.currentDialog.dismiss();
    }
}
