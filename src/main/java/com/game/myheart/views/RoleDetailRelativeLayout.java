/*
 * Shows five attribute bars and values for a GameState. The constructor inflates the roledetail
 * layout and keeps its five bar images and five value labels. setRoleData stores the state and
 * calls refreshBars, which sizes each bar from its attribute and writes each value with its bonus.
 * refreshBars reads roleData, so setRoleData must have been called first.
 */
package com.game.myheart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.model.GameState;
import com.game.mylove2.activity.R;
import com.game.util.ScreenUtil;

public class RoleDetailRelativeLayout extends RelativeLayout {
	Context context;
	GameState roleData;
	ImageView colorBar;
	ImageView talentBar;
	ImageView characterBar;
	ImageView neatBar;
	ImageView emotionalBar;
	TextView colorValue;
	TextView talentValue;
	TextView characterValue;
	TextView neatValue;
	TextView emotionalValue;
	/**
	 * Full bar width in dp, reached at the cap of 300 points in refreshBars.
	 */
	public final int barWidthDp = 60;

	public RoleDetailRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the inflated view gets default layout parameters from addView instead
		// of its XML ones.
		View view = inflater.inflate(R.layout.roledetail, null);
		addView(view);

		// colorBar shows physique, talentBar power, characterBar wisdom, neatBar agility and
		// emotionalBar sensitivity.
		colorBar = (ImageView) findViewById(R.id.ColorImage);
		talentBar = (ImageView) findViewById(R.id.TalentImage);
		characterBar = (ImageView) findViewById(R.id.CharacterImage);
		neatBar = (ImageView) findViewById(R.id.NeatImage);
		emotionalBar = (ImageView) findViewById(R.id.EmotionalImage);

		colorValue = (TextView) findViewById(R.id.Color);
		talentValue = (TextView) findViewById(R.id.Talent);
		characterValue = (TextView) findViewById(R.id.Character);
		neatValue = (TextView) findViewById(R.id.Neat);
		emotionalValue = (TextView) findViewById(R.id.Emotional);

	}

	public final void refreshBars() {
		// Value at which a bar is full; higher values are clamped to it.
		int barMax = 300;

		// Multiplying before dividing keeps integer precision: if 60 dp is 90 px, physique 150
		// gives 150*90/300 = 45 px, and 450 is capped to 90 px.
		int w = Math.min(roleData.getPhysique(), barMax)
				* ScreenUtil.dipToPx(context, barWidthDp) / barMax;
		// Changing the width in place does not lay the bar out again by itself, so the panel asks
		// for a new layout after the last bar.
		colorBar.getLayoutParams().width = w;

		w = Math.min(roleData.getPower(), barMax)
				* ScreenUtil.dipToPx(context, barWidthDp) / barMax;
		talentBar.getLayoutParams().width = w;

		w = Math.min(roleData.getWisdom(), barMax)
				* ScreenUtil.dipToPx(context, barWidthDp) / barMax;
		characterBar.getLayoutParams().width = w;

		w = Math.min(roleData.getAgility(), barMax)
				* ScreenUtil.dipToPx(context, barWidthDp) / barMax;
		neatBar.getLayoutParams().width = w;

		w = Math.min(roleData.getSensitivity(), barMax)
				* ScreenUtil.dipToPx(context, barWidthDp) / barMax;
		emotionalBar.getLayoutParams().width = w;
		requestLayout();

		// A positive bonus adds a percentage of the value in brackets: physique 120 with bonus 25
		// shows 120(+30); a zero or negative bonus shows the value alone.
		if (roleData.getPhysiqueBonus() > 0) {
			int potential = roleData.getPhysique() * roleData.getPhysiqueBonus() / 100;
			colorValue.setText(roleData.getPhysique() + "(+"+potential+")");
		} else {
			colorValue.setText("" + roleData.getPhysique());
		}
		if (roleData.getPowerBonus() > 0) {
			int potential = roleData.getPower() * roleData.getPowerBonus() / 100;
			talentValue.setText(roleData.getPower() + "(+"+potential+")");
		} else {
			talentValue.setText("" + roleData.getPower());
		}
		if (roleData.getWisdomBonus() > 0) {
			int potential = roleData.getWisdom() * roleData.getWisdomBonus() / 100;
			characterValue.setText(roleData.getWisdom() + "(+"+potential+")");
		} else {
			characterValue.setText("" + roleData.getWisdom());
		}
		if (roleData.getAgilityBonus() > 0) {
			int potential = roleData.getAgility() * roleData.getAgilityBonus() / 100;
			neatValue.setText(roleData.getAgility() + "(+"+potential+")");
		} else {
			neatValue.setText("" + roleData.getAgility());
		}
		if (roleData.getSensitivityBonus() > 0) {
			int potential = roleData.getSensitivity() * roleData.getSensitivityBonus() / 100;
			emotionalValue.setText(roleData.getSensitivity() + "(+"+potential+")");
		}
		else {
			emotionalValue.setText("" + roleData.getSensitivity());
		}
	}

	public final void setRoleData(GameState data) {
		this.roleData = data;
		refreshBars();
	}
}
