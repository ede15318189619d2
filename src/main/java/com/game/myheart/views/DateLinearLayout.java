package com.game.myheart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.model.GameState;
import com.game.mylove2.activity.R;

public class DateLinearLayout extends RelativeLayout {
	TextView dateView, luckView, weatherView;
	GameState info;

	public DateLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.addView(inflater.inflate(R.layout.dateinfo, null));
		dateView = (TextView) findViewById(R.id.TextView_date);
		weatherView = (TextView) findViewById(R.id.TextView_weather);
		luckView = (TextView) findViewById(R.id.TextView_luck);
		
	}

	/**
	 * Calling this before setInfo throws NullPointerException. The fields shown here are not the
	 * ones the view names suggest: the weather view gets stamina and the luck view gets gold.
	 */
	public final void refresh() {
		dateView.setText("" + info.getCalendarText());
		weatherView.setText("" + info.getStamina());
		luckView.setText("" + info.getGold());
	}

	public final void setInfo(GameState info){
		this.info = info;
		refresh();
	}
}
