/*
 * Updates the unlock screen from handler messages. Code 0 shows an unlock success title and code 1
 * shows the String carried in obj. Both hide the description and the pay button, and other codes
 * leave the screen unchanged.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class UnLockMessageHandler extends Handler
{

	UnLockMessageHandler(UnLockActivity unlockactivity)
	{
		unLockActivity = unlockactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			unLockActivity.titleText.setText("解锁成功。");
			unLockActivity.descText.setVisibility(View.INVISIBLE);
			unLockActivity.payButton.setVisibility(View.INVISIBLE);
		} else
		if(message.what == 1)
		{
			// obj must be a String, or this cast throws.
			unLockActivity.titleText.setText((String)message.obj);
			unLockActivity.descText.setVisibility(View.INVISIBLE);
			unLockActivity.payButton.setVisibility(View.INVISIBLE);
		}
		super.handleMessage(message);
	}

	final UnLockActivity unLockActivity;
}
