/*
 * Grants the 1888-gold reward: it records today as the last reward date, adds the gold, refreshes
 * the date layout so the new total shows, and then closes the dialog.
 */
package com.game.mylove2.activity;

import android.view.View;

import com.game.util.GameUtil;

final class ExchangeGrantListener implements View.OnClickListener {
	final MyLoveActivity activity;

	ExchangeGrantListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.gameState.setLastRewardDate(GameUtil.today());
		activity.gameState.addGold(1888);
		activity.dateLayout.refresh();
		activity.currentDialog.dismiss();
	}
}
