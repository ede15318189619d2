/*
 * Updates the purchase screen from messages. Code 0 shows a success title and code 1 shows the
 * String carried in obj. Both hide the price and the confirm button. Other codes leave the screen
 * as it is.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BuyZuanshiMessageHandler extends Handler
{

	BuyZuanshiMessageHandler(BuyZuanshiActivity buyzuanshiactivity)
	{
		buyZuanshiActivity = buyzuanshiactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			buyZuanshiActivity.titleText.setText("购买成功。");
			buyZuanshiActivity.priceText.setVisibility(View.INVISIBLE);
			buyZuanshiActivity.sureButton.setVisibility(View.INVISIBLE);
		} else
		if(message.what == 1)
		{
			// obj must hold a String, or this cast throws.
			buyZuanshiActivity.titleText.setText((String)message.obj);
			buyZuanshiActivity.priceText.setVisibility(View.INVISIBLE);
			buyZuanshiActivity.sureButton.setVisibility(View.INVISIBLE);
		}
		super.handleMessage(message);
	}

	final BuyZuanshiActivity buyZuanshiActivity;
}
