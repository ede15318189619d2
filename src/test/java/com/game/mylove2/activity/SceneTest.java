/*
 * Robolectric tests drive SceneActivity through its dialog taps, choices and ending, and drive the
 * confession path in MyLoveActivity that starts a scene for a result. Most scene tests first reset
 * the application to a new game in chapter 0. They then start SceneActivity with a "dialogid"
 * extra and advance it by clicking the dialog layout. settle gives the activity time for its typed
 * text, delayed finishing and music start. Assertions read the shared application state
 * (characters, hand cards, missions, episodes) between steps, so the order and count of taps
 * decide what each check sees.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.game.model.Episode;
import com.game.model.Mission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SceneTest extends GameTestSupport {

	@Test
	public void sceneOpensWithTheSpeakerAndTapsFinishTheLineThenAdvance() {
		SceneActivity scene = openScene(1);
		assertEquals(View.VISIBLE, scene.dialogLayout.getVisibility());
		assertEquals("旁白", text(scene, R.id.name));
		// After 250 ms the first line is still being typed, so the shown text ends in the trailing
		// dots rather than the whole sentence.
		settle(250);
		assertTrue(text(scene, R.id.dialogText).endsWith("..."));
		// A tap while a line is typing shows the whole line instead of advancing; newlines placed
		// in the shown text are removed before comparing.
		tap(scene);
		assertEquals("开学第一天，我在图书馆门口撞到了一个抱着一摞书的女孩。", text(scene, R.id.dialogText).replace("\n", ""));
		// Only a tap on a fully shown line moves to the next entry, whose speaker replaces the
		// narrator in the name view.
		tap(scene);
		assertEquals("未来", text(scene, R.id.name));
		tap(scene);
		assertEquals("哎呀！我的书……你走路都不看路的吗？", text(scene, R.id.dialogText).replace("\n", ""));
	}

	@Test
	public void choiceBranchesAddsAffectionAndHandsOutItsMission() {
		// Dialog 2 reaches its choice after four taps, at which point both choice panels show and
		// the dialog layout is hidden.
		SceneActivity scene = openScene(2);
		tap(scene);
		tap(scene);
		tap(scene);
		tap(scene);
		assertEquals(View.VISIBLE, scene.findViewById(R.id.choose1RelativeLayout).getVisibility());
		assertEquals(View.VISIBLE, scene.findViewById(R.id.choose2RelativeLayout).getVisibility());
		assertEquals(View.INVISIBLE, scene.dialogLayout.getVisibility());
		// The first click on a choice only reveals its full text in choose2; the second click on
		// the same panel confirms it.
		click(scene, R.id.choose2RelativeLayout);
		assertEquals("我们去鬼屋探险吧，我会保护你的！", text(scene, R.id.choose2).replace("\n", ""));
		click(scene, R.id.choose2RelativeLayout);
		// Confirming choice 2 sets character 5's affection to 60 and deals mission 108 into the
		// hand with progress 1.
		assertEquals(60, app().getCharacter(5).getAffection());
		Mission card = (Mission) app().getGameData().getHandCards().get(0);
		assertEquals(108, card.getId());
		assertEquals(1, card.getProgress());
		tap(scene);
		assertEquals("哼，到时候谁保护谁还不一定呢！", text(scene, R.id.dialogText).replace("\n", ""));
	}

	@Test
	public void sceneEndCompletesItsStoryAndPlaceMissionsAndCloses() {
		app().initDefaults();
		app().getGameData().setChapter(0);
		// The mission at index 1 is put in hand before dialog 1 starts, so the scene's end has
		// that mission to advance.
		app().getGameData().addCard((Mission) app().missions.get(1));
		SceneActivity scene = startScene(1);
		tap(scene);
		tap(scene);
		tap(scene);
		tap(scene);
		click(scene, R.id.choose1RelativeLayout);
		click(scene, R.id.choose1RelativeLayout);
		tap(scene);
		tap(scene);
		tap(scene);
		// After the last line the scene is still open; the next tap runs the ending.
		assertFalse(scene.isFinishing());
		tap(scene);
		// The ending moves the missions at indexes 1 and 2 to progress 2 and leaves mission id 3
		// first in hand, but the activity only finishes after the 400 ms wait.
		assertEquals(2, ((Mission) app().missions.get(1)).getProgress());
		assertEquals(2, ((Mission) app().missions.get(2)).getProgress());
		assertEquals(3, ((Mission) app().getGameData().getHandCards().get(0)).getId());
		assertFalse(scene.isFinishing());
		settle(400);
		assertTrue(scene.isFinishing());
	}

	@Test
	public void confessionAdvancesTheChapterAndStartsTheNextOne() {
		MyLoveActivity game = playingGame();
		// Adding 90 affection passes the confession check, while the test below adds 75 and is
		// told it is 15 short.
		app().getCharacterById(1).addAffection(90);
		click(game, R.id.menuButton5);
		click(game, R.id.dataBtn);
		// The confession starts SceneActivity for a result with request code 6 and dialog 57, and
		// marks character 1 as met before any result returns.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(6, started.requestCode);
		assertEquals(57, started.intent.getExtras().getInt("dialogid"));
		assertEquals(1, app().getCharacterById(1).getMet());
		// The episode object for id 120 is kept so the test can check that the new chapter
		// replaces it.
		Object oldEpisode = MyLoveApplication.episodesById.get(120);

		// Even a cancelled result advances the chapter to 1 and shows the new-chapter panel.
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		settle(0);
		assertEquals(1, game.gameState.getChapter());
		assertEquals(View.VISIBLE, game.findViewById(R.id.newChapterRelativeLayout).getVisibility());
		// Dismissing the panel deals the chapter's single mission, 109, rebuilds episode 120 with
		// 6 dialogs and shows help.
		click(game, R.id.newChapterRelativeLayout);
		settle(200);
		assertEquals(1, game.gameState.getHandCards().size());
		assertEquals(109, ((Mission) game.gameState.getHandCards().get(0)).getId());
		Episode episode = (Episode) MyLoveApplication.episodesById.get(120);
		assertTrue(episode != oldEpisode);
		assertEquals(6, episode.getDialogs().size());
		assertEquals(View.VISIBLE, game.findViewById(R.id.helpRelativeLayout).getVisibility());
	}

	@Test
	public void confessionBelowFullAffectionOnlyTellsTheGap() {
		MyLoveActivity game = playingGame();
		app().getCharacterById(1).addAffection(75);
		click(game, R.id.menuButton5);
		click(game, R.id.dataBtn);
		assertEquals("好感度不足，还差15点就可以表白了，加油哦！", dialogText(R.id.alert_title));
		// Below the threshold no scene is started and met stays 0.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals(0, app().getCharacterById(1).getMet());
	}

	@Test
	public void missingEpisodeShowsTheNarratorsLineAndCloses() {
		// Dialog id 999 has no episode: the name view stays hidden, the first tap shows the
		// fallback narrator line and the second ends the scene after a delay.
		SceneActivity scene = openScene(999);
		assertEquals(View.INVISIBLE, scene.findViewById(R.id.name).getVisibility());
		tap(scene);
		assertEquals("看来她们都不在这里，我去别的地方看看", text(scene, R.id.dialogText).replace("\n", ""));
		tap(scene);
		settle(400);
		assertTrue(scene.isFinishing());
	}

	@Test
	public void sceneMusicStopsOnPauseAndComesBackOnResume() {
		app().initDefaults();
		app().getGameData().setChapter(0);
		ActivityController<SceneActivity> scene = Robolectric.buildActivity(SceneActivity.class, sceneIntent(1)).setup();
		settle(300);
		// The scene's player exists and plays after setup; pause releases it to null and resume
		// creates a playing one again.
		assertTrue(scene.get().bgMusic.isPlaying());
		scene.pause();
		assertNull(scene.get().bgMusic);
		scene.resume();
		settle(300);
		assertTrue(scene.get().bgMusic.isPlaying());
	}

	@Test
	public void backKeyLeavesTheScene() {
		SceneActivity scene = openScene(1);
		// Both the down and up events are sent; together they finish the scene.
		scene.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		scene.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(scene.isFinishing());
	}

	/** A new game's state, then the scene as MyLoveActivity opens it for a mission. */
	private static SceneActivity openScene(int dialogId) {
		app().initDefaults();
		app().getGameData().setChapter(0);
		return startScene(dialogId);
	}

	/**
	 * Every scene in these tests is started with status 0.
	 */
	private static Intent sceneIntent(int dialogId) {
		Intent intent = new Intent(app(), SceneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("dialogid", dialogId);
		bundle.putInt("status", 0);
		intent.putExtras(bundle);
		return intent;
	}

	private static SceneActivity startScene(int dialogId) {
		SceneActivity scene = Robolectric.buildActivity(SceneActivity.class, sceneIntent(dialogId)).setup().get();
		// settle(0) runs work posted during setup so the first line is in place before any check.
		settle(0);
		return scene;
	}

	private static void tap(SceneActivity scene) {
		// The dialog layout is the single touch target that advances the scene.
		click(scene, R.id.dialog_relativeLayout);
	}
}
