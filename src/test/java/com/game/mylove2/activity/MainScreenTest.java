/*
 * Drives the game's main screen through the first-run guide, the book and action menus, the
 * back-key exit panel, work, training, rest and the sound settings. Each test either resets with
 * app().initDefaults() and calls openGame, or starts from playingGame(). It then clicks views by
 * id and checks visibility, button backgrounds, toasts, dialog text and the shared gameState.
 * Work, training and rest run a progress bar, so waitForResult polls until the result part of the
 * dialog shows before any amount is checked. The helpers at the end spend stamina, draw the screen
 * so the guide's hint is set, and send the back key.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import com.game.model.GameData;
import com.game.model.Mission;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends GameTestSupport {

	@Test
	public void newGameStartsTheGuideWithTheFirstMissionInHand() {
		app().initDefaults();
		MyLoveActivity activity = openGame(0);
		assertEquals(View.VISIBLE, activity.leaderLayout.getVisibility());
		// A new game puts mission 1 first in the hand and starts at chapter 0, with the guide
		// already showing.
		assertEquals(1, ((Mission) activity.gameState.getHandCards().get(0)).getId());
		assertEquals(0, activity.gameState.getChapter());
	}

	@Test
	public void guideMovesOnWithTheTappedControlAndSkipLeadsToTheChapterHelp() throws Exception {
		app().initDefaults();
		MyLoveActivity game = openGame(0);
		assertTrue(hint(game).startsWith("欢迎你来到"));
		click(game, R.id.Left_Button);
		click(game, R.id.menuButton1); // under 500 ms after the last step: ignored
		// The step stays at 1 and the mission list stays closed, which shows that the early click
		// did nothing.
		assertEquals(1, game.leaderLayout.step);
		assertFalse(visible(game.missionListLayout));
		assertTrue(hint(game).startsWith("请点开“任务”"));
		// Waiting past the 500 ms gap lets the next click on the same button count.
		Thread.sleep(550);
		click(game, R.id.menuButton1);
		assertEquals(2, game.leaderLayout.step);
		assertTrue(visible(game.missionListLayout));
		assertTrue(hint(game).startsWith("目标：琪琪"));
		// Skip ends the guide at once, marks the intro as seen, and shows the chapter screen with
		// its help on top.
		click(game, R.id.skipButton);
		assertFalse(visible(game.leaderLayout));
		assertEquals(1, game.gameState.getIntroSeen());
		assertTrue(visible(game.chapterLayout));
		assertTrue(visible(game.helpLayout));
		click(game, R.id.CloseHelp);
		assertFalse(visible(game.helpLayout));
		assertTrue(visible(game.leftLayout));
	}

	@Test
	public void bookButtonOpensAndClosesTheMenuButtons() {
		MyLoveActivity game = playingGame();
		click(game, R.id.Left_Button);
		assertTrue(game.menuExpanded);
		// The book button swaps its drawable between home14_1 (closed) and home14_2 (open), and
		// shows or hides every button in MENU with it.
		assertEquals(R.drawable.home14_2, background(game, R.id.Left_Button));
		for (int id : MENU)
			assertTrue(visible(game.findViewById(id)));
		click(game, R.id.Left_Button);
		assertFalse(game.menuExpanded);
		assertEquals(R.drawable.home14_1, background(game, R.id.Left_Button));
		for (int id : MENU)
			assertFalse(visible(game.findViewById(id)));
	}

	@Test
	public void rightButtonOpensTheActionPanelAndItsBackClosesIt() {
		MyLoveActivity game = playingGame();
		click(game, R.id.Right_Button);
		assertTrue(visible(game.actionLayout));
		click(game, R.id.buttonListBack);
		assertFalse(visible(game.actionLayout));
	}

	@Test
	public void backTogglesTheExitPanelCollapsingTheMenuAndExitSureFinishes() {
		MyLoveActivity game = playingGame();
		click(game, R.id.Left_Button);
		// Back with the menu open shows the exit panel and collapses the menu in the same step.
		back(game);
		assertTrue(visible(game.exitLayout));
		assertFalse(game.menuExpanded);
		assertEquals(R.drawable.home14_1, background(game, R.id.Left_Button));
		// A second back hides the panel, and a third opens it again so that exitSure can be
		// clicked.
		back(game);
		assertFalse(visible(game.exitLayout));
		back(game);
		click(game, R.id.exitSure);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backExitsBeforeTheIntroIsSeenAndOpensThePanelOnceTheGuideRestHasMarkedIt() {
		app().initDefaults();
		MyLoveActivity first = openGame(0);
		// Before the intro is marked as seen, back finishes the activity instead of opening the
		// exit panel.
		back(first);
		assertTrue(first.isFinishing());
		app().initDefaults();
		MyLoveActivity game = openGame(0);
		MyLoveActivity.startRelax(game, 0); // the guide's rest step comes before its end
		// The rest runs its progress bar, and once the result shows, introSeen reads 1.
		waitForResult();
		assertEquals(1, game.gameState.getIntroSeen());
		back(game);
		assertTrue(visible(game.exitLayout));
		assertFalse(game.isFinishing());
	}

	@Test
	public void workPaysGoldForStaminaAfterTheProgressBar() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton3);
		game.openItem(0); // 初级打工
		// While the bar runs, pbLayout shows and the result layout atLayout stays hidden.
		assertTrue(visible(dialog().findViewById(R.id.pbLayout)));
		assertFalse(visible(dialog().findViewById(R.id.atLayout)));
		waitForResult();
		assertFalse(visible(dialog().findViewById(R.id.pbLayout)));
		// The amounts check out as 1000 + 600 = 1600 gold and 100 - 15 = 85 stamina.
		assertEquals(1600, game.gameState.getGold());
		assertEquals(85, game.gameState.getStamina());
		assertTrue(dialogText(R.id.alert_title).startsWith("获得金币 + 600,消耗体力 - 15"));
		// A crystal shard may be awarded, so the count is checked against whether the result text
		// names one, and the test holds either way.
		assertEquals(dialogText(R.id.alert_title).contains("获得水晶碎片") ? 1 : 0, shards(game));
	}

	@Test
	public void trainingRaisesTheAttributeForGoldAndStamina() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton4);
		game.openItem(0); // 体魄锻炼
		game.openItem(0); // 慢跑
		waitForResult();
		assertEquals("慢跑完成", dialogText(R.id.title));
		assertTrue(dialogText(R.id.alert_title).endsWith("体魄 + 2"));
		// Physique goes from 10 to 12, and gold drops by the 500 training cost: 1000 - 500 = 500.
		assertEquals(12, game.gameState.getPhysique());
		assertEquals(500, game.gameState.getGold());
		assertEquals(85, game.gameState.getStamina());
		assertEquals(dialogText(R.id.alert_title).contains("获得水晶碎片") ? 1 : 0, shards(game));
	}

	@Test
	public void lockedWorkAndTrainingOpenTheUnlockScreenUntilUnlocked() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton3);
		// Row 1 is locked at first, so the menu starts UnLockActivity with request code 7 instead
		// of running the job.
		game.openItem(1);
		Intent unlock = started(game, UnLockActivity.class, 7);
		// Type 0 comes from the work list and type 1 from the training list, and position is the
		// row that was opened.
		assertEquals(0, unlock.getExtras().getInt("type"));
		assertEquals(1, unlock.getExtras().getInt("position"));
		assertEquals(1000, game.gameState.getGold());
		game.gameState.markVisited(0, 1); // what a paid unlock records
		// After the OK result, row 1 runs the job instead of redirecting, and gold goes from 1000
		// to 1900.
		shadowOf(game).receiveResult(unlock, Activity.RESULT_OK, null);
		game.openItem(1);
		assertEquals(1900, game.gameState.getGold());
		// This closes the work result dialog before moving to the training list.
		clickInDialog(R.id.rightbtn);
		click(game, R.id.menuButton4);
		game.openItem(0);
		game.openItem(1);
		unlock = started(game, UnLockActivity.class, 7);
		assertEquals(1, unlock.getExtras().getInt("type"));
		assertEquals(1, unlock.getExtras().getInt("position"));
	}

	@Test
	public void shortStaminaOrGoldRefusesWorkAndTrainingWithAWarning() {
		MyLoveActivity game = playingGame();
		// spendStamina leaves 10 stamina, below the 15 that both actions need here.
		spendStamina(game);
		int gold = game.gameState.getGold();
		click(game, R.id.menuButton4);
		game.openItem(0);
		game.openItem(0);
		assertEquals("体力不足,请点击休息恢复体力!", toast());
		assertTrue(game.noHeartSound.isPlaying());
		assertEquals(gold, game.gameState.getGold());
		// 499 is one short of the 500 training cost. With both gold and stamina short, the gold
		// warning appears, so training checks gold first.
		game.gameState.setGold(499);
		game.openItem(0);
		assertEquals("金币不足!", toast());
		click(game, R.id.menuButton3);
		game.openItem(0);
		assertEquals("体力不足,请点击休息恢复体力!", toast());
		assertEquals(499, game.gameState.getGold());
		assertEquals(10, game.gameState.getStamina());
	}

	@Test
	public void restChargesTheBedRestoresStaminaAndSaves() {
		MyLoveActivity game = playingGame();
		spendStamina(game);
		int gold = game.gameState.getGold();
		// The day text is kept so the test can show that rest moves the calendar.
		String day = game.gameState.getCalendarText();
		click(game, R.id.menuButton6);
		assertEquals("" + gold, text(game, R.id.relaxMoneyTextView));
		rowButton(game, R.id.relaxlistView, 1, R.id.bedButton); // 音乐床, 金币500
		assertEquals(gold - 500, game.gameState.getGold());
		// Stamina is 10 + 70 = 80 already, before the bar ends, so the dialog only reports a
		// change that has been made.
		assertEquals(80, game.gameState.getStamina());
		assertNotEquals(day, game.gameState.getCalendarText());
		waitForResult();
		assertEquals("金币 - 500  恢复70体力\r\n自动保存完成", dialogText(R.id.alert_title));
		// Reloading the save shows that rest wrote the new gold and stamina to storage.
		app().LoadGame();
		assertEquals(gold - 500, app().getGameData().getGold());
		assertEquals(80, app().getGameData().getStamina());
	}

	@Test
	public void restRefusesShortGoldAndTheDayLimitEndsTheGame() {
		MyLoveActivity game = playingGame();
		Mission last = (Mission) app().missions.get(6);
		game.gameState.addCard(last);
		game.gameState.discardCard(last); // unregistered with the final card
		click(game, R.id.menuButton6);
		// An unregistered player holding the discarded final card is sent to RegActivity with
		// request 5, and the rest panel stays closed.
		started(game, RegActivity.class, 5);
		assertFalse(visible(game.relaxLayout));
		// Clearing the cards removes that mark, so resting is allowed again.
		game.gameState.clearCards();
		game.gameState.setGold(499);
		click(game, R.id.menuButton6);
		rowButton(game, R.id.relaxlistView, 1, R.id.bedButton);
		assertEquals("金币不足!", toast());
		assertEquals(499, game.gameState.getGold());
		// These 92 rests advance the days to the limit, so the next rest shows the game-over
		// layout.
		for (int i = 0; i < 92; i++)
			game.gameState.rest(0);
		rowButton(game, R.id.relaxlistView, 0, R.id.bedButton);
		assertTrue(visible(game.findViewById(R.id.gameFailRelativeLayout)));
		click(game, R.id.CloseGameFail);
		assertTrue(game.isFinishing());
	}

	@Test
	public void musicAndTheWarningSoundFollowTheSettings() {
		MyLoveActivity on = playingGame();
		assertTrue(on.bgMusic.isPlaying());
		// saveVolume(0, 0) is read by the newly opened game, which then plays neither music nor
		// the warning sound.
		app().saveVolume(0, 0);
		MyLoveActivity off = playingGame();
		assertFalse(off.bgMusic.isPlaying());
		spendStamina(off);
		click(off, R.id.menuButton3);
		off.openItem(0);
		assertEquals("体力不足,请点击休息恢复体力!", toast());
		assertFalse(off.noHeartSound.isPlaying());
	}

	/**
	 * These are the book menu's buttons, all toggled together by Left_Button.
	 */
	private static final int[] MENU = { R.id.menuButton, R.id.menuButton1, R.id.menuButton2, R.id.menuButton3,
			R.id.menuButton4, R.id.menuButton5, R.id.menuButton6 };

	/** Hard work until less than 15 stamina is left (10). */
	private static void spendStamina(MyLoveActivity game) {
		// This works on gameState directly rather than clicking, so spending stamina involves no
		// dialog or wait.
		while (game.gameState.getStamina() >= 15)
			game.gameState.applyTradeResult(GameData.jobs[2], 1);
	}


	/** The progress dialog's 10 ms × 100 bar, bounded at 3 s. */
	private static void waitForResult() {
		// Polls up to 30 × 100 ms (3 s) for atLayout, then fails if it never showed.
		for (int i = 0; i < 30 && !visible(dialog().findViewById(R.id.atLayout)); i++)
			settle(100);
		assertTrue(visible(dialog().findViewById(R.id.atLayout)));
	}

	/** The guide sets its hint while the screen is drawn. */
	private static String hint(MyLoveActivity game) {
		View decor = game.getWindow().getDecorView();
		// Drawing the decor view into an off-screen bitmap runs a draw pass, which is when
		// leadHint gets the current step's text.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		return text(game, R.id.leadHint);
	}


	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// settle(0) follows the key-down so its effects are in place before the caller asserts.
		settle(0);
	}



}
