/*
 * Checks the game model as the application object loads and stores it: the default girls, episodes
 * and missions, saving to and loading from "savemy.love", records created on first lookup, mission
 * checks, calendar text, the daily login reward and the calculator. Most tests reset with
 * initDefaults and then work on app().getGameData(), the shared GameState, and on missions fetched
 * from app().missions by id. Save tests write with saveGame, then check LoadGame's boolean and
 * whether the state came back or stayed at the defaults. Reward tests open MyLoveActivity, skip
 * the guide and wait for the chapter screen to hide before counting dialogs.
 */
package com.game.mylove2.activity;

import android.app.Dialog;
import android.view.View;

import com.game.calc.Calculator;
import com.game.model.ConfigRecord;
import com.game.model.Counter;
import com.game.model.Episode;
import com.game.model.GameData;
import com.game.model.GameState;
import com.game.model.Girl;
import com.game.model.Mission;
import com.game.model.Tally;
import com.game.util.GameUtil;

import org.junit.Test;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ModelTest extends GameTestSupport {

	@Test
	public void newGameLoadsTheGirlsTheEpisodesWithTheirLinesAndTheMissions() {
		app().initDefaults();
		// There are five girls, named in the order of Girl.names, each starting at affection 10.
		assertEquals(5, app().characters.size());
		for (int i = 1; i <= 5; i++) {
			assertEquals(Girl.names[i - 1], app().getCharacter(i).getName());
			assertEquals(10, app().getCharacter(i).getAffection());
		}
		// Episodes 57, 120 and 187 each carry six dialog lines, so lines attach to more than one
		// episode.
		Episode confession = (Episode) MyLoveApplication.episodesById.get(57);
		assertEquals(6, confession.getDialogs().size());
		assertEquals("我把未来约到了我们初次相遇的图书馆门口。", ((ConfigRecord) confession.getDialogs().get(0)).getText());
		assertEquals(6, ((Episode) MyLoveApplication.episodesById.get(120)).getDialogs().size());
		assertEquals(6, ((Episode) MyLoveApplication.episodesById.get(187)).getDialogs().size());
		assertEquals(13, app().missions.size());
		assertEquals("初遇", mission(1).getTitle());
		// a story mission takes its reward from its episode, so the episodes must load first
		assertEquals(1, mission(1).getSceneId());
		assertEquals(58, mission(109).getParam());
		assertEquals(121, mission(232).getParam());
	}

	@Test
	public void savedGameLoadsBackTheSameState() {
		app().initDefaults();
		GameState state = app().getGameData();
		state.setChapter(1);
		state.applyEventResult(GameData.trainingGroups[0][0], 1);   // 慢跑: physique + 2, 500 gold
		state.applyItem(GameData.findItem(18));   // 物品2-9: charm + 18%
		state.addGold(700);
		state.addCrystalShards(2, 3);
		state.addCard(mission(1));
		state.addCard(mission(3));
		state.discardCard(mission(1));
		app().getCharacter(5).addAffection(30);
		app().saveGame();
		// The shard counts are copied from the state before loading, since this test does not fix
		// their values.
		int[] shards = {state.getCrystalShards(0), state.getCrystalShards(1), state.getCrystalShards(2), state.getCrystalShards(3)};

		assertTrue(app().LoadGame());
		GameState loaded = app().getGameData();
		// A new GameState object shows that the values came from the file and not from the old
		// reference.
		assertTrue(loaded != state);
		assertEquals(1400, loaded.getGold());   // 1000 - 500 + 700 + mission 1's 200
		assertEquals(12, loaded.getAttribute(1));
		assertEquals(11, loaded.getAttribute(2));
		assertEquals(1, loaded.getItems().size());
		assertEquals("物品2-9", loaded.getOwnedItem(2).name);
		for (int i = 0; i < 4; i++) {
			assertEquals(shards[i], loaded.getCrystalShards(i));
		}
		// Discarding mission 1 left only mission 3 in the hand and put mission 1 in the discard
		// pile.
		assertEquals(1, loaded.getHandCards().size());
		assertEquals(3, ((Mission) loaded.getHandCards().get(0)).getId());
		assertEquals(1, ((Mission) loaded.getDiscardCards().get(0)).getId());
		assertEquals(1, loaded.getChapter());
		assertEquals(40, app().getCharacter(5).getAffection());
		assertEquals(10, app().getCharacter(1).getAffection());
		assertEquals(6, ((Episode) MyLoveApplication.episodesById.get(120)).getDialogs().size());
	}

	@Test
	public void withoutAWholeSaveLoadingReportsItAndLeavesANewGame() throws Exception {
		app().initDefaults();
		app().getGameData().addGold(5000);
		// Loading with no save returns false and resets to a new game, so the extra 5000 gold is
		// gone.
		assertFalse(app().LoadGame());
		assertEquals(1000, app().getGameData().getGold());
		assertEquals(13, app().missions.size());

		// a save cut short in the game state, then in the last girl
		app().getGameData().addGold(5000);
		app().getCharacter(5).addAffection(30);
		app().saveGame();
		File save = app().getFileStreamPath("savemy.love");
		byte[] whole = Files.readAllBytes(save.toPath());
		// Half the file cuts into the game state, and length - 3 cuts into the last girl. After
		// each failed load, gold must be 1000 and girl 5 must be named 未来 with affection 10.
		for (int length : new int[] { whole.length / 2, whole.length - 3 }) {
			Files.write(save.toPath(), Arrays.copyOf(whole, length));
			assertFalse(app().LoadGame());
			assertEquals(1000, app().getGameData().getGold());
			assertEquals("未来", app().getCharacter(5).getName());
			assertEquals(10, app().getCharacter(5).getAffection());
		}
	}

	@Test
	public void aSaveThatCannotBeWrittenReportsTheError() {
		OutputStream full = new OutputStream() {
			int room = 100;

			@Override
			public void write(int b) throws IOException {
				// room-- == 0 throws on the 101st byte, so save must pass the IOException on to
				// its caller.
				if (room-- == 0)
					throw new IOException("no space left");
			}
		};
		assertThrows(IOException.class, () -> new GameState().save(new DataOutputStream(full)));
	}

	@Test
	public void bookAndBouquetRecordsAreMadeAtZeroOnTheirFirstLookUp() {
		GameState state = new GameState();
		// A lookup for an unknown id makes a zero record and keeps it, so the second lookup
		// returns the same object.
		Counter book = state.getGiftState(7);
		assertEquals(0, book.getValue());
		assertSame(book, state.getGiftState(7));
		Tally bouquet = state.findBouquetRecord(7);
		assertEquals(0, bouquet.getValue());
		assertSame(bouquet, state.findBouquetRecord(7));
	}

	@Test
	public void checkMissionsCompletesEachTypeOnlyWhenItsConditionHolds() {
		app().initDefaults();
		GameState state = app().getGameData();
		state.setChapter(0);
		state.addCard(mission(3));
		app().checkMissions();
		assertEquals(0, mission(3).getProgress());   // type 1: physique 10 < 12
		state.applyEventResult(GameData.trainingGroups[0][0], 1);   // 慢跑: physique + 2
		app().checkMissions();
		// Progress 2 marks completion, after which checkMissions puts the next mission, 4, at the
		// head of the hand.
		assertEquals(2, mission(3).getProgress());
		assertEquals(4, ((Mission) state.getHandCards().get(0)).getId());

		app().checkMissions();   // type 2: physique and charm at least 10
		assertEquals(2, mission(4).getProgress());
		assertEquals(5, ((Mission) state.getHandCards().get(0)).getId());

		app().checkMissions();
		// Each completion draws the following mission, so a single check handles only the card at
		// the head of the hand.
		assertEquals(0, mission(5).getProgress());   // type 3: item 1 not owned
		state.applyItem(GameData.findItem(1));
		app().checkMissions();
		assertEquals(2, mission(5).getProgress());
		assertEquals(6, ((Mission) state.getHandCards().get(0)).getId());
		assertEquals(4, state.getHandCards().size());
	}

	@Test
	public void calendarTextCountsTheDaysFromTheFirstDay() {
		app().initDefaults();
		for (int i = 0; i < 24; i++) {
			// Each rest(0) moves the calendar on a day, and the screen's date text shows the day
			// reached.
			app().getGameData().rest(0);
		}
		MyLoveActivity activity = openGame(0);
		assertEquals("2013-08-01", text(activity, R.id.TextView_date));
	}

	@Test
	public void loginRewardIsPaidOnceOnANewDay() {
		app().initDefaults();
		GameState state = app().getGameData();
		// An older last-reward date makes this start a new day, so the reward is due.
		state.setLastRewardDate("2013-07-08");
		MyLoveActivity activity = openGame(0);
		click(activity, R.id.skipButton);
		waitForIntroEnd(activity);
		assertNull(dialog());   // the chapter's help is up
		click(activity, R.id.CloseHelp);
		// Closing the help is what brings up the reward dialog.
		Dialog reward = dialog();
		assertTrue(reward.isShowing());
		assertEquals("祝贺你! 获得1888金币!", dialogText(R.id.alert_title));
		int gold = state.getGold();

		clickInDialog(R.id.rightbtn);
		assertFalse(reward.isShowing());
		assertEquals(gold + 1888, state.getGold());
		assertEquals(String.valueOf(gold + 1888), text(activity, R.id.TextView_luck));
		// Taking the reward records today, which stops a second payout on the same day.
		assertEquals(GameUtil.today(), state.getLastRewardDate());
		waitForIntroEnd(openGame(1));   // the next start checks the day again
		// The last shown dialog is still the old one and gold is unchanged, so no second reward
		// was offered.
		assertSame(reward, dialog());
		assertEquals(gold + 1888, state.getGold());
	}

	@Test
	public void helpClosedDuringTheIntroStillGivesOneRewardDialog() {
		app().initDefaults();
		GameState state = app().getGameData();
		state.setLastRewardDate("2013-07-08");
		MyLoveActivity activity = openGame(0);
		click(activity, R.id.skipButton);
		click(activity, R.id.CloseHelp);
		waitForIntroEnd(activity);
		int gold = state.getGold();
		// Closing the help before the intro ends must still give exactly one showing dialog, not
		// none or two.
		assertEquals(1, showingDialogs());
		clickInDialog(R.id.rightbtn);
		assertEquals(0, showingDialogs());
		assertEquals(gold + 1888, state.getGold());
	}

	@Test
	public void calculatorGivesTheStartUpResult() {
		// 100 / 10 - 2 × 20 = 10 - 40 = -30, and a delta of 0.0 demands an exact result.
		assertEquals(-30.0, Calculator.calculate("100 / 10 - (1+1) * 20"), 0.0);
	}

	private static void waitForIntroEnd(MyLoveActivity activity) {
		// Polls up to 120 × 50 ms (6 s) for the chapter layout to hide.
		for (int i = 0; i < 120 && activity.chapterLayout.getVisibility() == View.VISIBLE; i++) {
			settle(50);
		}
		assertEquals(View.INVISIBLE, activity.chapterLayout.getVisibility());
	}

	private static int showingDialogs() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// getShownDialogs also keeps dialogs that have been dismissed, so only the ones still
			// showing are counted.
			if (d.isShowing()) {
				n++;
			}
		}
		return n;
	}

	private static Mission mission(int id) {
		// missions is keyed by mission id, not position: it holds 13 entries yet answers ids such
		// as 109 and 232.
		return (Mission) app().missions.get(id);
	}
}
