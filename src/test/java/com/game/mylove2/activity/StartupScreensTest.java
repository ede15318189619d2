/*
 * Robolectric tests walk the start-up chain from the launcher logo through the main menu and
 * loading screen into MyLoveActivity, and cover the menu's side screens: settings, help, about and
 * the book list in DicActivity. Each started activity is caught from the previous one's shadow
 * queue and then built from that same intent with start, so every hop is checked by class name
 * before the next. The menu's music player is a static field, cleared before and after each test.
 * Settings write the sound and media volumes into the application, and the menu reads them from
 * there. Book tests reset to a new game in chapter 0 and act on the first row through its buttons
 * and pop-up dialogs.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.model.Attributes;
import com.game.model.GameState;
import com.game.model.Mission;
import com.game.myheart.views.LogoHeartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupScreensTest extends GameTestSupport {

	@Before
	@After
	public void noMenuMusic() {
		// The menu's player is static: one test's must not sound in the next.
		MainMenuActivity.menuMusic = null;
	}

	/** The intent the activity has started, waited for while the looper and the timers run. */
	private static Intent awaitStarted(Activity activity, long ms) {
		// Polls in 50 ms settle steps until an intent appears or the wall-clock deadline passes;
		// with ms 0 the queue is read once and nothing is settled, because the read comes before
		// the deadline test.
		long end = System.currentTimeMillis() + ms;
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end)
			settle(50);
		// Fails with the activity's simple name when nothing was started in time.
		assertNotNull("nothing started by " + activity.getClass().getSimpleName(), next);
		return next;
	}

	private static Activity start(Intent intent) throws Exception {
		// The class comes from the intent's component, so the built activity is whatever screen
		// the previous one targeted; asSubclass throws if that class is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static MainMenuActivity menu() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	/** Main menu → (新游戏 or 继续游戏) → loading → the intent the loading screen gives the game. */
	private static Intent loadFromMenu(int button) throws Exception {
		MainMenuActivity menu = menu();
		click(menu, button);
		// The menu starts loading at once, so no wait is given, while loading may take up to 5 s
		// to start the game.
		Activity loading = start(awaitStarted(menu, 0));
		assertEquals(LoadingActivity.class, loading.getClass());
		Intent game = awaitStarted(loading, 5000);
		assertEquals(MyLoveActivity.class.getName(), game.getComponent().getClassName());
		// Loading finishes itself once it hands over to the game.
		assertTrue(loading.isFinishing());
		return game;
	}

	@Test
	public void launcherShowsTheLogoThenTheMenuAndNewGameOpensTheFirstMission() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		// The launcher activity is looked up through the package manager rather than named, so the
		// test follows the manifest's entry point; get(0) needs at least one match.
		List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(app(), found.get(0).activityInfo.name);
		Activity logo = start(main);
		assertEquals(LogoActivity.class, logo.getClass());
		// The logo does not start the menu at once; within 3 s it does, and then it finishes
		// itself.
		assertNull(shadowOf(logo).getNextStartedActivity());

		Intent next = awaitStarted(logo, 3000);
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());

		Intent game = loadFromMenu(R.id.newGame);
		// A new game passes type 0 and begins with mission 1 in hand.
		assertEquals(0, game.getExtras().getInt("type", -1));
		MyLoveActivity activity = (MyLoveActivity) start(game);
		assertEquals(1, ((Mission) activity.gameState.getHandCards().get(0)).getId());
	}

	@Test
	public void logoHeartsStopWhenTheLogoCloses() throws Exception {
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
		View hearts = ((ViewGroup) logo.get().findViewById(android.R.id.content)).getChildAt(0);
		// heartFirst is read by reflection from the content view's first child; its ratio must
		// change over 300 ms of real time while the logo runs, so the hearts move without any
		// settle.
		Field first = LogoHeartView.class.getDeclaredField("heartFirst");
		first.setAccessible(true);
		Attributes heart = (Attributes) first.get(hearts);
		float ratio = heart.getRatio();
		Thread.sleep(300);
		assertNotEquals(ratio, heart.getRatio(), 0f);

		logo.pause().stop().destroy();
		// After destroy, a 100 ms pause lets a step already under way end, then the ratio must
		// stay fixed for 300 ms.
		Thread.sleep(100);
		ratio = heart.getRatio();
		Thread.sleep(300);
		assertEquals(ratio, heart.getRatio(), 0f);
	}

	@Test
	public void continueLoadsTheSaveAndFallsBackToANewGameWithoutOne() throws Exception {
		Intent fresh = loadFromMenu(R.id.continueGame);
		// With no save, continue falls back to type 0 and the default 1000 gold.
		assertEquals(0, fresh.getExtras().getInt("type", -1));
		assertEquals(1000, app().getGameData().getGold());

		app().getGameData().setGold(4321);
		app().getGameData().markIntroSeen();
		app().getGameData().setChapter(1);
		app().saveGame();
		// initDefaults wipes the in-memory state after saving, so the second load can only get
		// 4321 gold and chapter 1 from the save.
		app().initDefaults();

		Intent saved = loadFromMenu(R.id.continueGame);
		// A found save makes continue pass type 1.
		assertEquals(1, saved.getExtras().getInt("type", -1));
		MyLoveActivity activity = (MyLoveActivity) start(saved);
		assertEquals(4321, activity.gameState.getGold());
		assertEquals(1, activity.gameState.getChapter());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndExitFinishes() {
		MainMenuActivity menu = menu();
		int[] buttons = { R.id.openSet, R.id.openHelp, R.id.openAbout, R.id.openLottery };
		Class<?>[] screens = { SetActivity.class, HelpActivity.class, AboutActivity.class, RedPaperActivity.class };
		// buttons and screens pair by index; getNextStartedActivity removes the intent it returns,
		// so each check sees only the intent from its own click.
		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		click(menu, R.id.exitMenu);
		assertTrue(menu.isFinishing());
		// Exit finishes the menu and clears the static player.
		assertNull(MainMenuActivity.menuMusic);
	}

	@Test
	public void menuMusicFollowsTheMusicSetting() {
		ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
		assertTrue(MainMenuActivity.menuMusic.isPlaying());
		menu.pause();
		// Pausing the menu stops its player but keeps it.
		assertFalse(MainMenuActivity.menuMusic.isPlaying());

		MainMenuActivity.stopMusic();
		// A sound volume of 0, the first argument, stops a new menu from creating a player.
		app().saveVolume(0, 1);
		menu();
		assertNull(MainMenuActivity.menuMusic);
	}


	@Test
	public void settingsSaveSwapsImagesStoresBothAndSwitchesTheMenuMusic() {
		menu();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		click(set, R.id.soundOffButton);
		click(set, R.id.mediaOffButton);
		// In each toggle pair the chosen button shows its 01 image and the other its 02 image.
		assertEquals(R.drawable.soundon02, background(set, R.id.soundOnButton));
		assertEquals(R.drawable.soundoff01, background(set, R.id.soundOffButton));
		assertEquals(R.drawable.mediaon02, background(set, R.id.mediaOnButton));
		assertEquals(R.drawable.mediaoff01, background(set, R.id.mediaOffButton));
		// Save stores both volumes, drops the menu player because sound is off and finishes; a new
		// SetActivity then starts from the saved state.
		click(set, R.id.SetSave);
		assertEquals(0, app().getSoundVolume());
		assertEquals(0, app().getMediaVolume());
		assertNull(MainMenuActivity.menuMusic);
		assertTrue(set.isFinishing());

		set = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals(R.drawable.soundoff01, background(set, R.id.soundOffButton));
		click(set, R.id.soundOnButton);
		// Turning sound back on and saving starts the menu music again, which needs the menu built
		// at the top of the test.
		click(set, R.id.SetSave);
		assertEquals(1, app().getSoundVolume());
		assertTrue(MainMenuActivity.menuMusic.isPlaying());
	}

	@Test
	public void settingsCloseDiscardsTheToggles() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		click(set, R.id.soundOffButton);
		click(set, R.id.mediaOffButton);
		// Close finishes without storing, so both volumes keep their default of 1.
		click(set, R.id.SetClose);
		assertTrue(set.isFinishing());
		assertEquals(1, app().getSoundVolume());
		assertEquals(1, app().getMediaVolume());
	}

	@Test
	public void helpShowsItsTextAndAboutTheManifestVersion() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertTrue(text(help, R.id.helpDetail).startsWith("游戏在每天休息之后自动存档。"));
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The about text carries the version name from the manifest.
		assertTrue(text(about, R.id.textView1).contains("版本号:V1.0"));
		click(about, R.id.AboutClose);
		assertTrue(about.isFinishing());
	}

	/** DicActivity as MyLoveActivity.action_dic starts it, in chapter 0. */
	private static DicActivity books() {
		app().initDefaults();
		app().getGameData().setChapter(0);
		Intent intent = new Intent(app(), DicActivity.class);
		intent.putExtras(new Bundle());
		return Robolectric.buildActivity(DicActivity.class, intent).setup().get();
	}

	private static View row(DicActivity books, int id) {
		// Only the first row of the first tab is ever used by the tests below.
		return books.listView1.getChildAt(0).findViewById(id);
	}

	@Test
	public void threeTabsListTheirOwnBooks() {
		DicActivity books = books();
		int[] tabs = { R.id.ChooseDicType1, R.id.ChooseDicType2, R.id.ChooseDicType3 };
		ListView[] lists = { books.listView1, books.listView2, books.listView3 };
		String[] first = { "初恋宝典(1本情书)", "送礼宝典(2本情书)", "表白宝典(3本情书)" };
		for (int t = 0; t < tabs.length; t++) {
			// Clicking tab t shows list t alone, hiding the other two, and that list's first row
			// names its book.
			click(books, tabs[t]);
			for (int l = 0; l < lists.length; l++)
				assertEquals(l == t ? View.VISIBLE : View.INVISIBLE, lists[l].getVisibility());
			assertEquals(first[t], ((TextView) lists[t].getChildAt(0).findViewById(R.id.dicnameView)).getText().toString());
		}
	}

	@Test
	public void bookUnlockedWithLettersIsSentToTheChapterGirlAndRead() throws Exception {
		DicActivity books = books();
		GameState state = app().getGameData();
		state.addLetters(1);
		row(books, R.id.dicunlockButton).performClick();
		// Confirming the unlock spends the single letter, and the letters counter shows 0.
		clickInDialog(R.id.rightbtn);
		assertEquals(0, state.getLetterCount());
		assertEquals("0", text(books, R.id.letters));

		// An unlocked book that has not been given yet refuses to open, with a toast.
		books.listView1.performItemClick(books.listView1.getChildAt(0), 0, 0);
		assertEquals("此宝典未赠送。", toast());
		assertNull(shadowOf(books).getNextStartedActivity());

		int affection = app().getCharacterById(1).getAffection();
		assertEquals(View.VISIBLE, row(books, R.id.dicsendbutton).getVisibility());
		// Giving it adds 10 affection to character 1 and hides the send button; only then does
		// clicking the row start the reader with dicid 1.
		row(books, R.id.dicsendbutton).performClick();
		clickInDialog(R.id.rightbtn);
		assertEquals(affection + 10, app().getCharacterById(1).getAffection());
		assertEquals("使用成功，好感度增加10", toast());
		assertEquals(View.INVISIBLE, row(books, R.id.dicsendbutton).getVisibility());

		books.listView1.performItemClick(books.listView1.getChildAt(0), 0, 0);
		Intent letter = shadowOf(books).getNextStartedActivity();
		assertEquals(1, letter.getExtras().getInt("dicid"));
		Activity read = start(letter);
		assertEquals("初恋宝典", text(read, R.id.letterTitle));
		assertTrue(text(read, R.id.letterText).startsWith("喜欢一个人，就要让她知道。"));
	}

	@Test
	public void lockedBookRefusesTooFewLettersAndLetterBuyingChecksCountAndGold() {
		DicActivity books = books();
		GameState state = app().getGameData();
		row(books, R.id.dicunlockButton).performClick();
		// With no letters the unlock is refused and the book's gift state stays 0.
		clickInDialog(R.id.rightbtn);
		assertEquals("情书不足。", toast());
		assertEquals(0, state.getGiftState(1).getValue());

		// The dialog's left button opens the buying dialog with its count field.
		clickInDialog(R.id.leftbtn);
		EditText count = (EditText) dialog().findViewById(R.id.buycounteditText);
		// Empty, negative and non-numeric counts share one refusal, 101 breaks the cap of 100, and
		// 1 is refused for gold at 1000; no refusal changes letters or gold.
		String[] typed = { "", "-1", "x", "101", "1" };
		String[] refusals = { "请输入购买数量。", "请输入购买数量。", "请输入购买数量。", "一次不能超过100。", "金币不足。" };
		for (int i = 0; i < typed.length; i++) {
			count.setText(typed[i]);
			clickInDialog(R.id.rightbtn);
			assertEquals(refusals[i], toast());
			assertEquals(0, state.getLetterCount());
			assertEquals(1000, state.getGold());
		}

		// Buying 2 with 25000 gold leaves 5000, so a letter costs 10000, which is why 1 letter at
		// 1000 gold was refused.
		state.setGold(25000);
		count.setText("2");
		clickInDialog(R.id.rightbtn);
		assertEquals("购买成功。", toast());
		assertEquals(2, state.getLetterCount());
		assertEquals(5000, state.getGold());
	}
}
