package com.game.mylove2.activity;

import android.view.View;

import com.game.model.Mission;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends GameTestSupport {

	@Test
	public void newGameStartsTheGuideWithTheFirstMissionInHand() {
		app().initDefaults();
		MyLoveActivity activity = openGame(0);
		assertEquals(View.VISIBLE, activity.leaderLayout.getVisibility());
		assertEquals(1, ((Mission) activity.gameState.getHandCards().get(0)).getId());
		assertEquals(0, activity.gameState.getDayLimitIndex());
	}
}
