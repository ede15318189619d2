package com.game.mylove2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests, as a device gives it: a landscape screen, a media decoder, the
 * main looper run and the game's timers waited for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public abstract class GameTestSupport {

	@Before
	public void setUpHost() {
		// Runs before every test, so the players in each new activity have a media source they can
		// read.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	static MyLoveApplication app() {
		return (MyLoveApplication) RuntimeEnvironment.getApplication();
	}

	/** MyLoveActivity as LoadingActivity starts it; the state must have been made first. */
	static MyLoveActivity openGame(int type) {
		Intent intent = new Intent(app(), MyLoveActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		intent.putExtras(bundle);
		MyLoveActivity activity = Robolectric.buildActivity(MyLoveActivity.class, intent).setup().get();
		// Lets the startup's posted work and first timer ticks run.
		settle(50);
		return activity;
	}

	/** A new game with the guide already over: the chapter's first mission in hand, help closed. */
	static MyLoveActivity playingGame() {
		// The new game's state is made first, as openGame requires.
		app().initDefaults();
		MyLoveActivity activity = openGame(0);
		click(activity, R.id.skipButton);
		click(activity, R.id.CloseHelp);
		return activity;
	}

	/** Runs what the main looper holds and lets the game's timer threads go on for ms. */
	static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		// do/while: settle(0) still runs the looper once and sleeps 10 ms. The last idle runs what
		// the timers posted during the final sleep.
		do {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		// performClick skips touch handling and visibility. The id must be in the activity's
		// layout.
		v.performClick();
		settle(0);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void clickInDialog(int id) {
		dialog().findViewById(id).performClick();
		settle(0);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	static String toast() {
		// Null when no toast has been shown in this test.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	static boolean visible(View view) {
		// Only the view's own flag counts, unlike isShown, which also needs visible parents.
		return view.getVisibility() == View.VISIBLE;
	}

	static int background(Activity activity, int id) {
		// The resource id the background drawable was loaded from.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static int shards(MyLoveActivity game) {
		return game.gameState.getCrystalShards(0) + game.gameState.getCrystalShards(1) + game.gameState.getCrystalShards(2)
				+ game.gameState.getCrystalShards(3);
	}

	/** Taps the button of a list's row. */
	static void rowButton(Activity activity, int listId, int row, int buttonId) {
		((ViewGroup) activity.findViewById(listId)).getChildAt(row).findViewById(buttonId).performClick();
		settle(0);
	}

	/** The screen that the activity started last, checked against the expected one. */
	static Intent started(Activity activity, Class<?> screen, int requestCode) {
		// Consumes the next recorded start; throws NullPointerException if nothing was started.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}
}
