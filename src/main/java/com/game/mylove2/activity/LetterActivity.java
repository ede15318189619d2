/*
 * Shows one gift as a letter. The int extra "dicid" is looked up with GameData.findGift, and the
 * gift's name and description fill the title and body views. LetterClose finishes the screen.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.model.GameData;
import com.game.model.Gift;

public class LetterActivity extends Activity {

	public void LetterClose(View v){
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.letteractivity);

		Gift g = GameData.findGift(getIntent().getExtras().getInt("dicid"));

		TextView titleView = (TextView)findViewById(R.id.letterTitle);
		titleView.setText(g.getName());
		TextView textView = (TextView)findViewById(R.id.letterText);
		textView.setText(g.getDescription());
	}
}
