/*
 * Inflates the dateinfo layout and shows a GameState's calendar text, stamina and gold in three
 * TextViews; setInfo stores the state and refreshes at once, and refresh can be called again after
 * the state changes.
 */
package com.game.myheart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.model.GameState;
import com.game.mylove2.activity.R;

public class DateLinearLayout extends RelativeLayout {
	TextView dateView, goldView, staminaView;
	GameState info;

	public DateLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.addView(inflater.inflate(R.layout.dateinfo, null));
		dateView = (TextView) findViewById(R.id.TextView_date);
		staminaView = (TextView) findViewById(R.id.TextView_weather);
		goldView = (TextView) findViewById(R.id.TextView_luck);
		
	}

	/**
	 * Calling this before setInfo throws NullPointerException. The TextView_weather view shows
	 * stamina and the TextView_luck view shows gold.
	 */
	public final void refresh() {
		// Prefixing an empty string makes each value a String, so setText takes the CharSequence
		// overload rather than the int resource-id one.
		dateView.setText("" + info.getCalendarText());
		staminaView.setText("" + info.getStamina());
		goldView.setText("" + info.getGold());
	}

	public final void setInfo(GameState info){
		this.info = info;
		refresh();
	}
}
