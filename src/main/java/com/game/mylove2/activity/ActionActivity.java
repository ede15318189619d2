/*
 * Full-screen screen that performs one game action chosen by the launching intent's actiontype
 * extra: 0 runs a training item, 1 runs a job entry and 2 rests at a bed index. onCreate applies
 * the result to the shared GameState at once and decides whether the bonus effect applies. It then
 * puts the first returned string on the hidden effect text. The rest of the sequence runs in task
 * objects on separate Timers, at 100 and 1100 ms after creation and 200 ms after each resume.
 * Music is created lazily and released on pause or close.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.GameData;
import com.game.model.GameState;
import com.game.model.StoreItem;
import com.game.model.TradeData;
import com.game.myheart.views.DateLinearLayout;
import com.game.myheart.views.RoleDetailRelativeLayout;

import java.io.InputStream;
import java.util.Timer;

public class ActionActivity extends Activity {

	public MyLoveApplication app;
	GameState gameData;
	public MediaPlayer player;

	public int soundResId;
	public int soundIndex;
	ViewGroup actionView;
	RoleDetailRelativeLayout roleDetailLayout;
	DateLinearLayout dateLayout;
	ImageView actionImage;
	ImageView sceneBgImage;
	ImageView baojiImage;
	ImageView effectImage;
	TextView effectText;
	AnimationDrawable actionAnim;
	AnimationDrawable baojiAnim;
	Animation shakeAnim;
	String[] texts;

	ActionActivity self;

	TradeData actionEntry;
	StoreItem actionInfo;
	int actionType = 0;
	int multiplier = 1;
	int delayMs = 2000;
	boolean hasEffect = false;

	public boolean finishing = false;
	InputStream assetStream = null;
	Drawable background = null;

	// 播放器尚未创建时按 soundResId 创建
	static void preparePlayer(ActionActivity activity) {
		// MediaPlayer.create returns null when the resource can't be prepared, so player can stay
		// null; every other use in this class checks for null first.
		if (activity.player == null) {
			activity.player = new MediaPlayer();
			activity.player = MediaPlayer.create(activity, activity.soundResId);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("keycode", String.valueOf(event.getAction()));
		Log.d("keycode", String.valueOf(event.getKeyCode()));
		// A key-down of SEARCH or HOME returns false without reaching super, so those keys are not
		// passed on; every other event goes through normally.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN: {
			Log.d("keycode", String.valueOf(event.getKeyCode()));
			switch (event.getKeyCode()) {

			case KeyEvent.KEYCODE_SEARCH: {
				Log.d("keycode", "home or search");
				return false;
			}
			case KeyEvent.KEYCODE_HOME: {
				Log.d("keycode", "home or search");
				return false;
			}
			}
		}
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	public final void resumeMusic() {
		try {
			// Music restarts only when the sound setting equals 1; player errors are printed and
			// ignored.
			if (app.getSoundVolume() == 1) {
				if (player != null && !player.isPlaying())
					player.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void closeAction() {
		// The screen is marked as closing, then the player is freed and nulled before finish.
		finishing = true;
		try {
			if (player != null) {
				player.release();
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	public Handler handler = new ActionHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		self = this;
		setContentView(R.layout.actionactivity);
		actionView = (ViewGroup) findViewById(R.id.actionview);
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		app = (MyLoveApplication) getApplication();
		gameData = app.getGameData();
		roleDetailLayout = (RoleDetailRelativeLayout) findViewById(R.id.roleDetailRelativeLayout1);
		roleDetailLayout.setRoleData(gameData);
		dateLayout = (DateLinearLayout) findViewById(R.id.dateLinearLayout1);
		dateLayout.setInfo(gameData);
		actionImage = (ImageView) findViewById(R.id.actionImageView);
		sceneBgImage = (ImageView) findViewById(R.id.sceneBgImage);
		baojiImage = (ImageView) findViewById(R.id.baojiImageView);
		baojiImage.setBackgroundResource(R.anim.baoji);
		effectImage = (ImageView) findViewById(R.id.effectImageView);
		effectText = (TextView) findViewById(R.id.effectTextView);

		getAssets();

		// Extras must be present. Missing keys default to 0, so a bundle without them runs
		// trainingGroups[0][0].
		Bundle extras = getIntent().getExtras();
		actionType = extras.getInt("actiontype", 0);
		if (actionType == 0) {
			int type2 = extras.getInt("type2", 0);
			int type3 = extras.getInt("type3", 0);
			actionInfo = GameData.trainingGroups[type2][type3];

		} else if (actionType == 1) {

			// Jobs always use the first entry, whatever the extras hold.
			actionEntry = GameData.jobs[0];
		}

		// Each schedule uses its own non-daemon Timer, so each task runs on its own background
		// thread, not the UI thread.
		ActionStartAnimTask ast = new ActionStartAnimTask(this);
		(new Timer(false)).schedule(ast, 100);

		// Until the intro is marked seen with value 1, the effect is forced; after that,
		// rollSuccess decides. Resting never gets the effect.
		if (gameData.getIntroSeen() != 1)
			hasEffect = true;
		else
			hasEffect = gameData.rollSuccess();
		if (actionType == 2) {
			hasEffect = false;
		}
		multiplier = 1;
		// multiplier 2 marks an effect and is passed on to the result calculation.
		if (hasEffect == true) {
			ActionEnableAnimTask aest = new ActionEnableAnimTask(this);
			(new Timer(false)).schedule(aest, 100);
			multiplier = 2;
			baojiImage.setVisibility(View.VISIBLE);
		} else
			baojiImage.setVisibility(View.INVISIBLE);
		effectText.setVisibility(View.INVISIBLE);
		effectImage.setVisibility(View.INVISIBLE);

		// The result is applied to gameData here, and texts[0] goes onto the still-hidden
		// effectText. An actiontype outside 0 to 2 leaves texts null.
		switch (actionType) {
		case 0: {
			texts = gameData.applyEventResult(actionInfo, multiplier);
			effectText.setText(texts[0]);

			break;
		}
		case 1: {
			texts = gameData.applyTradeResult(actionEntry, multiplier);
			effectText.setText(texts[0]);
			break;
		}
		case 2: {

			int relaxBedIndex = extras.getInt("relaxbedindex", 0);
			texts = gameData.rest(relaxBedIndex);
			effectText.setText(texts[0]);
			break;
		}
		}

		// Runs 1100 ms after creation, one second after the two 100 ms tasks.
		ActionStartTask ast1 = new ActionStartTask(this);
		(new Timer(false)).schedule(ast1, 1100);
		finishing = false;
		System.out.println("action onCreate");
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		System.out.println("action onDestroy");
	}

	@Override
	protected void onPause() {

		// The player is stopped, released and nulled on each pause, so preparePlayer builds a new
		// one next time.
		try {
			if (player != null) {
				if (player.isPlaying())
					player.stop();
				player.release();
				player = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
		System.out.println("action onPause");
	}

	@Override
	protected void onResume() {
		// Scheduled on every resume, including the first one right after onCreate, and runs 200 ms
		// later.
		ActionRefreshTask art = new ActionRefreshTask(this);
		(new Timer(false)).schedule(art, 200);

		super.onResume();
		System.out.println("action onResume");
	}
}
