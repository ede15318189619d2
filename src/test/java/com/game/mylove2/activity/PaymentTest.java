/*
 * Checks the pay screens against the payment SDK's test switch. With the switch off, every screen
 * shows the refusal and grants nothing. With it on, each screen grants its goods, hides its buy
 * button and saves. screens() describes each screen, pay() resets the game and deletes the save
 * before building and clicking the screen, and goods() folds everything a payment can grant into
 * one string for comparison. Two more tests follow the game screen's redirects to RegActivity and
 * UnLockActivity and feed the paid result back. The @After method turns the switch off so that
 * later tests start unpaid.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.game.model.GameState;
import com.game.model.Mission;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends GameTestSupport {

	private static final String UNPAID = "购买失败，错误码:-1";
	/**
	 * This is what goods() returns for a new game with nothing bought.
	 */
	private static final String NOTHING = "gold 1000 crystals 0 shards [0, 0, 0, 0] reg 0 unlocked []";

	@After
	public void unpaid() {
		// Resets the switch so that a paid test cannot leak into the next one.
		cn.egame.terminal.paysdk.a.setPaidForTest(false);
	}

	/** A pay screen with the extras MyLoveActivity gives it, the buttons that pay, and what a paid answer leaves. */
	private static final class Screen {
		final Class<? extends BaseActivity> cls;
		final Bundle extras = new Bundle();
		/**
		 * These are the button ids clicked in order to reach the payment.
		 */
		final int[] clicks;
		/**
		 * Id of the text view that shows the payment's outcome.
		 */
		final int resultText;
		/**
		 * Hidden once a paid answer arrives.
		 */
		final int buyButton;
		final String paidText;
		/**
		 * The goods() string expected after paying, checked both before and after reloading.
		 */
		final String paidGoods;

		Screen(Class<? extends BaseActivity> cls, String key, int value, int[] clicks, int resultText, int buyButton, String paidText, String paidGoods) {
			this.cls = cls;
			this.extras.putInt(key, value);
			this.clicks = clicks;
			this.resultText = resultText;
			this.buyButton = buyButton;
			this.paidText = paidText;
			this.paidGoods = paidGoods;
		}
	}

	private static List<Screen> screens() {
		List<Screen> list = new ArrayList<>();
		int[] packs = { R.id.BuyOne, R.id.BuyTwo, R.id.BuyThree };
		String[] gold = { "18888", "88888", "188888" };
		for (int i = 0; i < packs.length; i++)
			list.add(new Screen(Shop2Activity.class, "flag", 1, new int[] { packs[i], R.id.buy2Surebutton }, R.id.buy2textView12,
					R.id.buy2Surebutton, "购买成功，获得" + gold[i] + "点游戏金币, 游戏已自动保存",
					"gold " + (1000 + Integer.parseInt(gold[i])) + " crystals 0 shards [0, 0, 0, 0] reg 0 unlocked []"));
		int[] pay = { R.id.RegButton02 };
		list.add(new Screen(BuyZuanshiActivity.class, "flag", 0, pay, R.id.regTextView01, R.id.RegButton02, "购买成功。",
				"gold 1000 crystals 10 shards [0, 0, 0, 0] reg 0 unlocked []"));
		// The gift pack adds 28888 gold (1000 + 28888 = 29888) and 10 of each of the four shards.
		list.add(new Screen(NewGiftActivity.class, "flag", 1, pay, R.id.regTextView01, R.id.RegButton02, "购买成功。",
				"gold 29888 crystals 0 shards [10, 10, 10, 10] reg 0 unlocked []"));
		Screen unlock = new Screen(UnLockActivity.class, "type", 2, pay, R.id.regTextView01, R.id.RegButton02, "解锁成功。",
				"gold 1000 crystals 0 shards [0, 0, 0, 0] reg 0 unlocked [2/2]");
		// UnLockActivity reads both type and position, which goods() shows as the pair 2/2.
		unlock.extras.putInt("position", 2);
		list.add(unlock);
		// Last: registration stays in the prefs.
		list.add(new Screen(RegActivity.class, "flag", 0, pay, R.id.regTextView01, R.id.RegButton02, "关卡解锁成功。",
				"gold 89888 crystals 0 shards [10, 10, 10, 10] reg 1 unlocked []"));
		return list;
	}

	/** Everything a payment may grant, read from the game's state and prefs. */
	private static String goods() {
		GameState s = app().getGameData();
		List<String> unlocked = new ArrayList<>();
		// Only types 0–5 and positions 0–2 are scanned, with each visited pair listed as
		// type/position.
		for (int type = 0; type < 6; type++)
			for (int position = 0; position < 3; position++)
				if (s.isVisited(type, position))
					unlocked.add(type + "/" + position);
		return "gold " + s.getGold() + " crystals " + s.getCrystals() + " shards "
				+ Arrays.toString(new int[] { s.getCrystalShards(0), s.getCrystalShards(1), s.getCrystalShards(2), s.getCrystalShards(3) })
				+ " reg " + app().getPayStatus() + " unlocked " + unlocked;
	}

	private static BaseActivity pay(Screen screen) {
		app().initDefaults();
		// Each screen starts from a new game with no save file, so the file checks reflect only
		// this payment.
		app().deleteFile("savemy.love");
		Intent intent = new Intent(app(), screen.cls).putExtras(screen.extras);
		BaseActivity activity = Robolectric.buildActivity(screen.cls, intent).setup().get();
		for (int id : screen.clicks)
			click(activity, id);
		return activity;
	}

	@Test
	public void unpaidAnswerShowsTheRefusalAndGrantsNothing() {
		for (Screen screen : screens()) {
			BaseActivity activity = pay(screen);
			String name = screen.cls.getSimpleName();
			// The screen's class name labels each assertion, so a failure names the screen.
			assertEquals(name, UNPAID, text(activity, screen.resultText));
			assertEquals(name, NOTHING, goods());
			// An unpaid answer must not write the save file.
			assertFalse(name, app().getFileStreamPath("savemy.love").exists());
		}
	}

	@Test
	public void paidAnswerGrantsEachScreensGoodsOnceAndSaves() {
		cn.egame.terminal.paysdk.a.setPaidForTest(true);
		for (Screen screen : screens()) {
			BaseActivity activity = pay(screen);
			String name = screen.cls.getSimpleName();
			assertEquals(name, screen.paidText, text(activity, screen.resultText));
			assertEquals(name, screen.paidGoods, goods());
			assertEquals(name, View.INVISIBLE, activity.findViewById(screen.buyButton).getVisibility());
			// Reloading must give the same goods string, so the grant was saved once and was not
			// applied twice.
			assertTrue(name, app().LoadGame());
			assertEquals(name, screen.paidGoods, goods());
		}
	}

	@Test
	public void unpaidPlayerWithTheFinalCardIsSentToRegistrationAndPayingShowsTheMiddleButton() {
		MyLoveActivity game = playingGame();
		Mission last = (Mission) app().missions.get(6);
		game.gameState.addCard(last);
		// Passing mission 6 from the hand to the discard pile marks the final card, which sends an
		// unpaid player to registration.
		game.gameState.discardCard(last);
		click(game, R.id.Left_Button);
		click(game, R.id.menuButton6);
		ShadowActivity.IntentForResult reg = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(RegActivity.class.getName(), reg.intent.getComponent().getClassName());
		assertEquals(5, reg.requestCode);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.Relax_RelativeLayout).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.imageButton3).getVisibility());

		cn.egame.terminal.paysdk.a.setPaidForTest(true);
		// RegActivity is built from the very intent the game started, so it sees the same extras.
		RegActivity paid = Robolectric.buildActivity(RegActivity.class, reg.intent).setup().get();
		click(paid, R.id.RegButton02);
		click(paid, R.id.RegButton01);
		// The paid screen's own result code goes back to the game as its answer to request 5.
		shadowOf(game).receiveResult(reg.intent, shadowOf(paid).getResultCode(), null);
		settle(0);
		assertEquals(View.VISIBLE, game.findViewById(R.id.imageButton3).getVisibility());

		click(game, R.id.menuButton6);
		// Once paid, rest opens its panel directly and starts no new activity.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, game.findViewById(R.id.Relax_RelativeLayout).getVisibility());
	}

	/** A finger's tap on row n of the action menu's horizontal list. */
	private static void tapMenuRow(MyLoveActivity game, int row) {
		View child = game.horizontalMenuList.getChildAt(row);
		long t = SystemClock.uptimeMillis();
		// The tap lands at the child's centre, with the up 50 ms after the down, so the list
		// handles it as a finger's tap.
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		game.horizontalMenuList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		game.horizontalMenuList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(0);
	}

	@Test
	public void paidUnlockOpensTheTierAndTheMenuNoLongerSendsToUnlock() {
		MyLoveActivity game = playingGame();
		click(game, R.id.Left_Button);
		click(game, R.id.menuButton3);
		// Row 1 of the work list is still locked, so the tap leads to UnLockActivity.
		tapMenuRow(game, 1);
		ShadowActivity.IntentForResult unlock = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(UnLockActivity.class.getName(), unlock.intent.getComponent().getClassName());
		assertEquals(7, unlock.requestCode);
		assertEquals(1, unlock.intent.getExtras().getInt("position"));

		cn.egame.terminal.paysdk.a.setPaidForTest(true);
		Activity paid = Robolectric.buildActivity(UnLockActivity.class, unlock.intent).setup().get();
		click(paid, R.id.RegButton02);
		assertEquals("解锁成功。", text(paid, R.id.regTextView01));
		shadowOf(game).receiveResult(unlock.intent, shadowOf(paid).getResultCode(), null);
		settle(0);
		// The paid unlock is stored as visited(0, 1), so the same row now runs the job.
		assertTrue(game.gameState.isVisited(0, 1));

		tapMenuRow(game, 1);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		// 1200 ms covers the 10 ms × 100 progress bar and the result that follows it.
		settle(1200);
		assertEquals("打工完成", dialogText(R.id.title));
		// This job costs 20 stamina: 100 - 20 = 80.
		assertEquals(80, game.gameState.getStamina());
	}
}
