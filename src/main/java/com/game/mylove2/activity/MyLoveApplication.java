/*
 * Application-wide game hub: it keeps the current GameState, the character list, the mission table
 * and the episode map, and offers the load, save and mission-completion operations the activities
 * use. initDefaults builds a fresh game from loader data. LoadGame starts from those defaults and
 * then reads the "savemy.love" file, whose layout saveGame writes in the same order. Mission
 * checks walk the hand cards in gameData and, through completeMission, mark progress and deal the
 * next card. Volumes and purchase flags live in shared preferences, not in the save file.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import com.game.calc.Calculator;
import com.game.model.DialogLoader;
import com.game.model.Episode;
import com.game.model.GameData;
import com.game.model.GameState;
import com.game.model.Girl;
import com.game.model.Item;
import com.game.model.ConfigRecord;
import com.game.model.Mission;
import com.game.model.MissionLoader;
import com.game.model.Requirement;
import com.game.model.SentenceLoader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class MyLoveApplication extends BaseApplication {
	public static int screenWidth;
	public static int screenHeight;
	public static String deviceModel;
	/**
	 * Current game state; initDefaults and LoadGame replace it whole, and getGameData creates it
	 * lazily.
	 */
	GameState gameData;

	/**
	 * Girl objects in save-file order; getCharacter indexes it 1-based.
	 */
	List characters;
	public Properties settings;

	/**
	 * Missing or unreadable files are ignored, so callers always get a Properties object, which is
	 * empty in that case.
	 */
	private static Properties loadProperties(Context context, String fileName) {
		Properties properties = new Properties();
		try {
			FileInputStream s = context.openFileInput(fileName);
			properties.load(s);
			s.close();
		} catch (FileNotFoundException ex) {

		} catch (IOException ioex) {

		}

		return properties;
	}

	public static Map episodesById;
	public static Map extrasById;
	/**
	 * Mission table keyed by mission id, rebuilt by initDefaults from MissionLoader rows.
	 */
	public Map missions;

	public MyLoveApplication() {
		characters = new ArrayList();
		missions = new HashMap();
	}

	/**
	 * Progress 2 counts as complete, so a mission already at 2 or above returns false and deals no
	 * card. Both the passed mission and the table entry with the same id are set, which keeps them
	 * in step if they are separate objects. A next id of 0 or below means there is no follow-up
	 * card.
	 */
	private boolean completeMission(Mission mission) {
		if (mission.getProgress() >= 2)
			return false;
		mission.setProgress(2);
		((Mission) missions.get(mission.getId())).setProgress(2);
		int i = mission.getNextId();
		if (i > 0) {
			Mission mission1 = (Mission) missions.get(Integer.valueOf(i));
			gameData.addCard(mission1);
		}
		return true;
	}

	public static int getDefaultValue() {
		return 0;
	}

	static {
		episodesById = new HashMap();
		extrasById = new HashMap();
		// These assignments are kept because the later field declarations carry no initializers.
		framePeriod = 65L;
		dialogFramePeriod = 50L;
	}

	public boolean LoadGame() {

		DataInputStream datainputstream;
		FileInputStream fileinputstream;
		// Defaults come first, so any path that does not read a save still leaves a complete fresh
		// game. A file whose version is not 2 is skipped, and the method still returns true.
		initDefaults();
		datainputstream = null;
		fileinputstream = null;
		try {
			fileinputstream = openFileInput("savemy.love");
			datainputstream = new DataInputStream(fileinputstream);
			// The layout read here mirrors saveGame: a version int, the GameState, a character
			// count, then each Girl.
			int version = datainputstream.readInt();
			if (version == 2) {
				gameData = new GameState(datainputstream, version);
				int i = datainputstream.readInt();
				characters.clear();
				for (int j = 0; j < i; j++) {
					Girl girl = new Girl(datainputstream);
					characters.add(girl);
				}

				// Episode data depends on the saved chapter, so it is reloaded after the state is
				// read.
				loadEpisodes(gameData.getChapter());
			}
		} catch (FileNotFoundException filenotfoundexception) {
			filenotfoundexception.printStackTrace();
			return false;
		} catch (IOException ioexception1) {
			ioexception1.printStackTrace();
			// A read failure may have left gameData or characters half replaced, so defaults are
			// rebuilt before returning false.
			initDefaults();
			return false;
		} finally {
			try {
				if (datainputstream != null)
					datainputstream.close();
				if (fileinputstream != null)
					fileinputstream.close();

			} catch (IOException ioexception3) {
				ioexception3.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Creates an empty state on first use if neither load path has run.
	 */
	public final GameState getGameData() {
		if (gameData == null)
			gameData = new GameState();
		return gameData;
	}

	public final void loadEpisodes(int i) {
		// Episodes are rebuilt from scratch; each dialog row becomes one Episode keyed by its id.
		episodesById.clear();
		DialogLoader.load(getApplicationContext());

		for (Iterator iterator = DialogLoader.dialogs.iterator(); iterator
				.hasNext();) {
			String as[] = (String[]) iterator.next();
			Episode episode = new Episode(as);
			episodesById.put(episode.getId(), episode);
		}

		// Sentences depend on the chapter. Each row's id must match an episode created just above,
		// and its record is appended to that episode.
		SentenceLoader.loadSentences(getApplicationContext(), i);
		for (Iterator iterator1 = SentenceLoader.sentences.iterator(); iterator1
				.hasNext();) {
			String as1[] = (String[]) iterator1.next();
			ConfigRecord configrecord = new ConfigRecord(as1);
			((Episode) episodesById.get(configrecord.getId())).addDialog(configrecord);
			for (int j = 0; j < as1.length; j++) {
				as1[j] = null;
			}
		}

		// Both loaders keep rows in shared static lists, which are emptied here once the rows have
		// become objects.
		SentenceLoader.sentences.clear();
		DialogLoader.dialogs.clear();
	}

	public final void saveVolume(int i, int j) {
		// getSoundVolume and getMediaVolume read these values back, each defaulting to 1.
		SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
		editor.putInt("cursound", i);
		editor.putInt("curmedia", j);
		editor.commit();
	}

	public static long framePeriod;
	public static long dialogFramePeriod;

	/**
	 * Takes a 1-based position, maps it through Girl.sortOrder, then indexes characters with the
	 * result.
	 */
	public final Girl getCharacterById(int i) {
		return (Girl) characters.get(Girl.sortOrder[i - 1]);

	}

	public final void initDefaults() {
		gameData = new GameState();
		characters.clear();
		// Five characters with ids 0 to 4 are added in id order, so getCharacter(1) returns id 0.
		Girl girl = new Girl(0, "\u742a\u742a", 0);
		characters.add(girl);
		Girl girl1 = new Girl(1, "\u767d\u6d01", 33);
		characters.add(girl1);
		Girl girl2 = new Girl(2, "\u6708\u7709", 66);
		characters.add(girl2);
		Girl girl3 = new Girl(3, "\u5929\u5929", 66);
		characters.add(girl3);
		Girl girl4 = new Girl(4, "\u672a\u6765", 66);
		characters.add(girl4);
		// A new game always starts with the chapter 0 episodes.
		loadEpisodes(0);
		missions.clear();
		MissionLoader.load(getApplicationContext());
		for (Iterator iterator = MissionLoader.rows.iterator(); iterator
				.hasNext();) {
			String as[] = (String[]) iterator.next();
			Mission mission = new Mission(as);
			missions.put(mission.getId(), mission);
		}

		MissionLoader.rows.clear();
		System.gc();
	}

	/**
	 * The position is 1-based: getCharacter(3) returns the element at index 2.
	 */
	public final Girl getCharacter(int i) {
		return (Girl) characters.get(i - 1);
	}

	public final void saveGame() {
		FileOutputStream fileoutputstream;
		DataOutputStream dataoutputstream;
		fileoutputstream = null;
		dataoutputstream = null;
		try {
			fileoutputstream = openFileOutput("savemy.love", MODE_PRIVATE);
			dataoutputstream = new DataOutputStream(fileoutputstream);
			// Format version 2 must match the check in LoadGame.
			dataoutputstream.writeInt(2);
			gameData.save(dataoutputstream);
			dataoutputstream.writeInt(characters.size());
			Girl girl;
			// The loop's update clause saves each girl right after it is fetched.
			for (Iterator iterator = characters.iterator(); iterator.hasNext(); girl
					.save(dataoutputstream)) {
				girl = (Girl) iterator.next();
			}

		} catch (FileNotFoundException filenotfoundexception) {
			// Failures are only printed, and the caller gets no signal that the save did not
			// complete.
			filenotfoundexception.printStackTrace();
		}

		catch (IOException ioexception1) {
			ioexception1.printStackTrace();
		} finally {
			try {
				if (dataoutputstream != null)
					dataoutputstream.close();
				if (fileoutputstream != null)
					fileoutputstream.close();
			} catch (IOException ioexception4) {
				ioexception4.printStackTrace();
			}
		}

	}

	public final int getSoundVolume() {
		return getSharedPreferences("data", MODE_PRIVATE).getInt("cursound", 1);
	}

	/**
	 * Completes at most one type 4 hand card whose parameter equals the given value; the loop
	 * stops at the first card that completeMission accepts.
	 */
	public final void completeSceneMission(int i) {
		Mission mission;
		for (Iterator iterator = gameData.handCards.iterator(); iterator
				.hasNext();)
			if ((mission = (Mission) iterator.next()).getType() == 4
					&& mission.getParam() == i && completeMission(mission))
				break;

	}

	public final int getMediaVolume() {
		return getSharedPreferences("data", MODE_PRIVATE).getInt("curmedia", 1);
	}

	/**
	 * Works like completeSceneMission, but for type 5 cards.
	 */
	public final void completeEpisodeMission(int i) {
		Mission mission;
		for (Iterator iterator = gameData.handCards.iterator(); iterator
				.hasNext();)
			if ((mission = (Mission) iterator.next()).getType() == 5
					&& mission.getParam() == i && completeMission(mission))
				break;

	}

	public final int getPayStatus() {
		// 0 means unpaid; setPaid stores 1.
		return getSharedPreferences("data", 0).getInt("paystatusreg", 0);
	}

	public final void setPaid() {
		SharedPreferences.Editor editor = getSharedPreferences("data", 0).edit();
		editor.putInt("paystatusreg", 1);
		editor.commit();
	}

	public final void markNewGiftClaimed() {
		// Stored in a separate "data2" preferences file, apart from the pay status.
		SharedPreferences.Editor editor = getSharedPreferences("data2", 0).edit();
		editor.putInt("newgift", 1);
		editor.commit();
	}

	/**
	 * Walks the hand cards, completes the first mission whose condition holds, then stops; later
	 * cards wait for the next call.
	 */
	public final void checkMissions() {

		Mission mission2;
		for (Iterator iterator = gameData.handCards.iterator(); iterator
				.hasNext();) 
		{
			mission2 = (Mission) iterator.next();
			// Type 1: physique must reach the parameter. For example, physique 30 against
			// parameter 25 completes the mission.
			if (mission2.getType() == 1) {
				if (gameData.getPhysique() >= mission2.getParam()
						&& completeMission(mission2)) {
					break;
				}
				continue;
			}

			// Type 2: every requirement's attribute must be at least its count, so one short
			// attribute fails the whole mission.
			if (mission2.getType() == 2) {
				boolean flag = true;
				Iterator iterator1 = mission2.getRequirements().iterator();
				while (iterator1.hasNext()) {
					Requirement requirement1 = (Requirement) iterator1.next();
					if (gameData.getAttribute(requirement1.targetId) < requirement1.targetCount) {
						flag = false;
						break;
					}
				}
				if (flag && completeMission(mission2))
					break;
				continue;
			}
			if (mission2.getType() != 3)
				continue;
			// Type 3: for each requirement, the item owned in the same slot as the target item
			// needs enough count and at least the target's level.
			boolean flag2 = true;
			Iterator iterator2 = mission2.getRequirements().iterator();
			while (iterator2.hasNext()) {
				Requirement requirement2 = (Requirement) iterator2
						.next();
				Item item = GameData.findItem(requirement2.targetId);
				Item item1 = gameData.getOwnedItem(item.slot);
				if (item != null && item1 != null
						&& item1.count >= requirement2.targetCount
						&& item1.level >= item.level) {
					continue;
				}
				flag2 = false;
				break;
			}
			if (flag2 && completeMission(mission2)) {
				break;
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 获得手机的宽度和高度像素单位为px
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 获取手机型号
		deviceModel = Build.MODEL;

		System.out.println("width = " + screenWidth);
		System.out.println("height = " + screenHeight);
		// Settings come from the app-private "set.dat"; a missing file leaves them empty.
		this.settings = MyLoveApplication.loadProperties(this, "set.dat");
		// 初始化游戏数据
		GameData.init(getApplicationContext());

		// The calculator result and a random UUID are only printed to standard output.
		new Calculator();
		double result = Calculator.calculate("100 / 10 - (1+1) * 20");
		System.out.println("\u8ba1\u7b97\u7ed3\u679c\u4e3a\uff1a" + result);

		String s = UUID.randomUUID().toString();
		System.out.println("UUID\uff1a" + s);
		
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

}
