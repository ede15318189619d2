/*
 * Switches the second shop's buy panel to a result view. Both codes hide the first and third texts
 * and the confirm button and show the second text. Code 0 fills it with a success line naming the
 * bought option. Code 1 shows the String carried in obj.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class Shop2MessageHandler extends Handler
{

	Shop2MessageHandler(Shop2Activity shop2activity)
	{
		shop2Activity = shop2activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			shop2Activity.buy2Text1.setVisibility(View.INVISIBLE);
			shop2Activity.buy2Text2.setVisibility(View.VISIBLE);
			shop2Activity.buy2Text3.setVisibility(View.INVISIBLE);
			shop2Activity.buy2SureButton.setVisibility(View.INVISIBLE);
			// The option name is column 1 of the optionTexts row chosen by arg1; e.g. arg1 of 2
			// reads optionTexts[2][1]. arg1 must be a valid row index and the row must have at
			// least two columns, or this throws.
			shop2Activity.buy2Text2.setText((new StringBuilder("购买成功，获得")).append(shop2Activity.optionTexts[message.arg1][1]).append(", 游戏已自动保存")
					.toString());
		} else
		if(message.what == 1)
		{
			shop2Activity.buy2Text1.setVisibility(View.INVISIBLE);
			shop2Activity.buy2Text2.setVisibility(View.VISIBLE);
			shop2Activity.buy2Text3.setVisibility(View.INVISIBLE);
			shop2Activity.buy2SureButton.setVisibility(View.INVISIBLE);
			shop2Activity.buy2Text2.setText((String)message.obj);
		}
		super.handleMessage(message);
	}

	final Shop2Activity shop2Activity;
}
