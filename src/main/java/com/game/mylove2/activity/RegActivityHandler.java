/*
 * Updates the level-unlock screen from handler messages. Code 0 shows an unlock success title and
 * code 1 shows the String carried in obj as the title. Both hide the price and the buy button, and
 * other codes leave the screen unchanged.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RegActivityHandler extends Handler
{

	RegActivityHandler(RegActivity regactivity)
	{
		regActivity = regactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			regActivity.titleText.setText("关卡解锁成功。");
			// INVISIBLE, not GONE, so the layout keeps its space.
			regActivity.priceText.setVisibility(View.INVISIBLE);
			regActivity.buyButton.setVisibility(View.INVISIBLE);
		} else
		if(message.what == 1)
		{
			// obj must hold a String; any other type makes this cast throw.
			regActivity.titleText.setText((String)message.obj);
			regActivity.priceText.setVisibility(View.INVISIBLE);
			regActivity.buyButton.setVisibility(View.INVISIBLE);
		}
		super.handleMessage(message);
	}

	final RegActivity regActivity;
}
