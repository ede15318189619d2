/*
 * Updates NewGiftActivity's purchase screen from messages. A what of 0 shows a fixed title, and 1
 * shows the String carried in obj; both hide the price and the buy button. Other codes change
 * nothing before the message goes on to the base Handler.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NewGiftHandler extends Handler
{
    final NewGiftActivity activity;

    NewGiftHandler(NewGiftActivity newgiftactivity)
    {
        activity = newgiftactivity;
    }

    public final void handleMessage(Message message)
    {
        if(message.what == 0)
        {
            activity.titleText.setText("\u8D2D\u4E70\u6210\u529F\u3002");
            activity.priceText.setVisibility(View.INVISIBLE);
            activity.buyButton.setVisibility(View.INVISIBLE);
        } else
        if(message.what == 1)
        {
            // obj must hold a String, or this cast throws.
            activity.titleText.setText((String)message.obj);
            activity.priceText.setVisibility(View.INVISIBLE);
            activity.buyButton.setVisibility(View.INVISIBLE);
        }
        super.handleMessage(message);
    }
}
