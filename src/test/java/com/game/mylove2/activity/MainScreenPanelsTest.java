/*
 * Each test starts from playingGame, a fresh game with the guide skipped and 1000 gold. A test
 * opens a panel with its menu button, then checks both game.gameState and the views shown. List
 * rows are chosen with pick, and buttons inside rows with rowButton. Screens opened for a result
 * are checked with started, and their answer is replayed with receiveResult, so the game's result
 * handling runs without the other screen.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.game.model.GameData;
import com.game.model.Girl;
import com.game.model.Item;
import com.game.model.Mission;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's panels: missions, chest and shop, gifts, the girl's data and the side buttons. */
public class MainScreenPanelsTest extends GameTestSupport {

	@Test
	public void completedMissionPaysItsGoldAndMovesToTheFinishedList() {
		MyLoveActivity game = playingGame();
		app().completeEpisodeMission(1); // the first story scene ended: mission 1 done, mission 2 handed out
		click(game, R.id.menuButton1);
		// With scene 1 done, mission 2 is at row 0 and mission 1 at row 1, which is why row 1 is
		// picked next.
		assertEquals(2, game.missionIngListView.getChildCount());
		pick(game, R.id.missionIngListView, 1);
		Mission first = game.currentMission;
		assertEquals(1, first.getId());
		assertEquals(first.getTitle(), text(game, R.id.missionDetailTitle));
		assertEquals(Girl.names[first.getCharacterId() - 1], text(game, R.id.missionDetailHeadNameText));
		// The expected head image is a fixed drawable id plus characterId - 1, so character 1 uses
		// the base id itself.
		assertEquals(2130837668 + first.getCharacterId() - 1, background(game, R.id.missionhead));
		click(game, R.id.missionCompleteButton);
		// Mission 1 pays 200, so gold goes from 1000 to 1200.
		assertEquals(1200, game.gameState.getGold());
		assertEquals("获得金币200", dialogText(R.id.alert_title));
		clickInDialog(R.id.alertbtn);
		click(game, R.id.ShowMissionFinishClick);
		pick(game, R.id.missionFinishListView, 0);
		assertEquals(first.getTitle(), text(game, R.id.missionDetailTitle));
		// A finished mission cannot be completed again; its button is hidden.
		assertFalse(visible(game.missionCompleteButton));
		click(game, R.id.CloseMissionDetail);
		click(game, R.id.ShowMissionIngClick);
		pick(game, R.id.missionIngListView, 0);
		click(game, R.id.missionCompleteButton); // mission 2 is still at progress 0
		assertEquals("任务没有完成!", dialogText(R.id.alert_title));
		assertEquals(1200, game.gameState.getGold());
		// The refused mission stays the only one in hand.
		assertEquals(1, game.gameState.getHandCards().size());
	}

	@Test
	public void missionGuideOpensTheStoryOrShowsTheHint() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton1);
		pick(game, R.id.missionIngListView, 0);
		click(game, R.id.missionGuideButton);
		// The story opens for request code 1, with the mission's dialog id 1.
		Intent scene = started(game, SceneActivity.class, 1);
		assertEquals(1, scene.getExtras().getInt("dialogid"));
		assertFalse(game.bgMusic.isPlaying());
		app().completeEpisodeMission(1);
		// The scene's completion is applied directly, then RESULT_OK is replayed so the game
		// refreshes as it would on returning from the scene.
		shadowOf(game).receiveResult(scene, Activity.RESULT_OK, null);
		click(game, R.id.CloseMissionDetail);
		pick(game, R.id.missionIngListView, 0);
		// After that refresh, row 0 holds mission 2, which has no story to open and so shows its
		// hint.
		assertEquals(2, game.currentMission.getId());
		click(game, R.id.missionGuideButton);
		assertEquals(game.currentMission.getHint(), dialogText(R.id.alert_title));
		clickInDialog(R.id.alertbtn);
		assertFalse(dialog().isShowing());
		assertTrue(visible(game.missionListLayout));
	}

	@Test
	public void chestSellsALockedSlotForGoldAndEmptySlotsDoNothing() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton);
		pick(game, R.id.gridView1, 0);
		assertTrue(visible(game.myChestLayout));
		assertFalse(visible(game.lockedGridLayout));
		// Row 3 lies past the three slots open at the start, so it shows the locked-slot panel
		// priced at 1000.
		pick(game, R.id.gridView1, 3);
		assertTrue(visible(game.lockedGridLayout));
		assertEquals("1000", text(game, R.id.MoneyTextView2));
		click(game, R.id.OpenLockedGrid);
		assertEquals("购买成功！", toast());
		assertEquals(4, game.gameState.getUnlockedSlots());
		assertEquals(0, game.gameState.getGold());
		assertTrue(visible(game.myChestLayout));
		// Row 4 is refused with 0 gold left, and the count stays at 4.
		pick(game, R.id.gridView1, 4);
		click(game, R.id.OpenLockedGrid);
		assertEquals("金币不足！", toast());
		assertEquals(4, game.gameState.getUnlockedSlots());
	}

	@Test
	public void shopSellsAnItemThatTheChestThenShows() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton);
		click(game, R.id.shopbtn);
		assertEquals("商店", text(game, R.id.MyChestTitleTxt));
		// The shop's row 0 is expected to offer the item stored under key "1_1".
		Item offer = (Item) GameData.itemsByKey.get("1_1");
		rowButton(game, R.id.shoplistView, 0, R.id.buyBtn);
		assertEquals("花费" + offer.amount + "金币购买此物品\n是否购买？", dialogText(R.id.alert_title));
		clickInDialog(R.id.rightbtn);
		assertEquals("购买成功!", toast());
		assertEquals(1000 - offer.amount, game.gameState.getGold());
		assertEquals(offer, game.gameState.getOwnedItem(1));
		click(game, R.id.itembtn);
		pick(game, R.id.gridView1, 0);
		assertTrue(visible(game.itemLayout));
		assertEquals(offer.name + ":" + offer.description, text(game, R.id.MyItemTextView));
	}

	@Test
	public void shopRefusesAnOwnedItemFullStorageAndShortGold() {
		MyLoveActivity game = playingGame();
		// Three owned items fill the three open slots. Row 0 then counts as owned, row 3 needs a
		// new slot, and row 1 upgrades the owned item 2, which needs gold but no slot.
		game.gameState.applyItem((Item) GameData.itemsByKey.get("1_9"));
		game.gameState.applyItem((Item) GameData.itemsByKey.get("2_1"));
		game.gameState.applyItem((Item) GameData.itemsByKey.get("3_1"));
		click(game, R.id.menuButton);
		click(game, R.id.shopbtn);
		buy(game, 0);
		assertEquals("已有此物品!", toast());
		buy(game, 3);
		assertEquals("储藏空间不足!", toast());
		game.gameState.setGold(0);
		buy(game, 1); // an upgrade needs no new slot
		assertEquals("金币不足!", toast());
		assertEquals(3, game.gameState.getItems().size());
		// Nothing was bought, so the count stays 3 and item 2 stays at level 1.
		assertEquals(1, game.gameState.getOwnedItem(2).level);
	}

	@Test
	public void composeMakesACrystalFromFourShardsOrNamesTheMissingOne() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton2);
		assertTrue(visible(game.composeLayout));
		game.gameState.addCrystalShards(0, 1);
		game.gameState.addCrystalShards(1, 1);
		game.gameState.addCrystalShards(3, 1);
		click(game, R.id.ComposeClick);
		// Shard index 2 is the missing one, and the toast counts from 1, so it names shard 3.
		assertEquals("水晶碎片3不足！", toast());
		game.gameState.addCrystalShards(2, 1);
		click(game, R.id.ComposeClick);
		assertEquals("合成成功！", toast());
		assertEquals(1, game.gameState.getCrystals());
		// One of each of the four shards makes one crystal, leaving none, and the panel's counters
		// show the new values.
		assertEquals(0, shards(game));
		assertEquals("1", text(game, R.id.composeAimtext));
		assertEquals("0", text(game, R.id.composeItem1text));
	}

	@Test
	public void giftIsBoughtWithCrystalsOrFromTheCrystalShopAndSentToTheChapterGirl() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton2);
		click(game, R.id.dicbtn);
		rowButton(game, R.id.dicListView1, 0, R.id.buyButton); // 5 crystals, none owned
		assertEquals("水晶不足, 是否购买水晶?", dialogText(R.id.alert_title));
		clickInDialog(R.id.rightbtn);
		// The crystal shop is opened for request code 5.
		Intent shop = started(game, BuyZuanshiActivity.class, 5);
		// Added directly, then the result is replayed so the crystal label reads 10.
		game.gameState.addCrystals(10); // what the crystal shop pays
		shadowOf(game).receiveResult(shop, Activity.RESULT_OK, null);
		assertEquals("水晶:10", text(game, R.id.zuanshicount));
		rowButton(game, R.id.dicListView1, 0, R.id.sendbutton);
		// Sending is refused until the gift has been bought.
		assertEquals("没有该物品", toast());
		rowButton(game, R.id.dicListView1, 0, R.id.buyButton);
		assertEquals("兑换成功。", toast());
		// The gift cost 5 of the 10 crystals.
		assertEquals("水晶:5", text(game, R.id.zuanshicount));
		rowButton(game, R.id.dicListView1, 0, R.id.sendbutton);
		assertEquals("赠送成功，未来好感度+1", toast());
		// Chapter girl 1 starts at 10 affection, and the gift adds 1, giving 11.
		assertEquals(11, app().getCharacterById(1).getAffection());
		click(game, R.id.CloseDic);
		assertFalse(visible(game.dicLayout));
		// Closing the gift list returns to the compose panel, with its buttons shown again.
		assertTrue(game.findViewById(R.id.ComposeClick).isShown());
		assertTrue(game.findViewById(R.id.closeCompose).isShown());
	}

	@Test
	public void girlDataShowsHeartsAndConfessionNeedsFullAffection() {
		MyLoveActivity game = playingGame();
		click(game, R.id.menuButton5);
		assertTrue(visible(game.dataLayout));
		assertEquals("未来", text(game, R.id.girlname));
		assertEquals("10", text(game, R.id.statustext));
		assertEquals(R.drawable.data1, background(game, R.id.data0));
		assertEquals(R.drawable.data2, background(game, R.id.data4));
		click(game, R.id.dataBtn);
		// Confession needs 100 affection, and the girl has 10, so the message says 90 are missing.
		assertEquals("好感度不足，还差90点就可以表白了，加油哦！", dialogText(R.id.alert_title));
		clickInDialog(R.id.alertbtn);
		Girl girl = app().getCharacterById(1);
		girl.addAffection(90);
		click(game, R.id.dataBtn);
		Intent confession = started(game, SceneActivity.class, 6);
		// The confession scene uses request code 6, with its dialog id taken from
		// confessionDialogIds at the girl's id.
		assertEquals(Girl.confessionDialogIds[girl.getId()], confession.getExtras().getInt("dialogid"));
		// Opening the confession sets the girl's met flag to 1.
		assertEquals(1, girl.getMet());
	}

	@Test
	public void exchangeCodeDialogRefusesAnEmptyCode() {
		MyLoveActivity game = playingGame();
		click(game, R.id.imageButton3);
		clickInDialog(R.id.leftbtn);
		assertEquals("请正确输入兑换码!", toast());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void imageButtonsAndTheBookButtonStartTheirScreens() {
		MyLoveActivity game = playingGame();
		click(game, R.id.action_dic);
		// This button uses plain startActivity, so no request code is checked, unlike the two
		// below with codes 5 and 8.
		assertEquals(DicActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		click(game, R.id.imageButton2);
		started(game, Shop2Activity.class, 5);
		click(game, R.id.imageButton4);
		started(game, NewGiftActivity.class, 8);
	}




	private static void pick(Activity activity, int listId, int row) {
		AdapterView<?> list = activity.findViewById(listId);
		// Passes row as both the position and the id; getChildAt(row) takes the list as scrolled
		// to the top.
		list.performItemClick(list.getChildAt(row), row, row);
		settle(0);
	}


	private static void buy(MyLoveActivity game, int row) {
		rowButton(game, R.id.shoplistView, row, R.id.buyBtn);
		// The purchase confirm is the dialog's right button.
		clickInDialog(R.id.rightbtn);
	}

}
