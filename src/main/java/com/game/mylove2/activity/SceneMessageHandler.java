/*
 * On message 0, shows the dialog layout, makes it clickable and sets the speaker name from the
 * scene's current dialog line. This is skipped once the dialog has finished. Other codes are
 * ignored.
 */
package com.game.mylove2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SceneMessageHandler extends Handler
{

	SceneMessageHandler(SceneActivity sceneactivity)
	{
		sceneActivity = sceneactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 0:
			// This check keeps a late message from reopening the dialog after it has finished.
			if(!sceneActivity.dialogFinished)
			{
				sceneActivity.dialogLayout.setVisibility(View.VISIBLE);
				sceneActivity.dialogLayout.setClickable(true);
				sceneActivity.setSpeakerName(sceneActivity.scene.getCurrentDialog());
			}
			break;
		}
	}

	final SceneActivity sceneActivity;
}
