/*
 * Plays one dialog episode over a scene background. onCreate reads the sceneid, dialogid and
 * status extras and looks the episode up in MyLoveApplication.episodesById; if none is found it
 * shows a single fallback line instead. Taps on the dialog box or on either choice panel page
 * through MyTextView text and then call advanceDialog. advanceDialog applies affection and mission
 * rewards, steps the episode, and redraws the speaker, sprite, sound effect and CG image.
 * finishDialog runs once, guarded by dialogFinished, and schedules a SceneDrawTask; music is
 * released in onPause, and a SceneRefreshTask is scheduled after onResume.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.model.ConfigRecord;
import com.game.model.Episode;
import com.game.model.GameState;
import com.game.model.Girl;
import com.game.model.Mission;
import com.game.myheart.views.GirlsDialogView;
import com.game.myheart.views.MyTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class SceneActivity extends Activity{
	public MyLoveApplication app;
	GameState gameState;
	
	ImageView sceneBackground, cgImage;
	MyTextView dialogText;
	RelativeLayout chooseLayout, dialogLayout;
	RelativeLayout choose1Layout, choose2Layout;
	MyTextView choose1Text, choose2Text;
	TextView choose1Hint, choose2Hint;
	TextView nameText;
	GirlsDialogView girlsDialogView;
	/**
	 * Taken from the "status" extra. In finishDialog, 0 completes the episode and scene missions,
	 * 1 starts MyLoveActivity with type 0, and any other value does neither.
	 */
	int status;
	
	/**
	 * Resource that createMusic plays; every path through onCreate sets it to R.raw.scene.
	 */
	public int musicResId;
	public MediaPlayer bgMusic;
	public MediaPlayer[] soundEffects;
	
	Episode scene;
	Girl girl;
	/**
	 * dialogId is the key into episodesById. sceneId starts from the extra and is replaced by the
	 * episode's own scene id when an episode exists, so finishDialog reports the episode's scene.
	 */
	int sceneId, dialogId;
	
	public String[] dialogTexts = { "高怡：",
	        "这么快就来到这里了噢~亲，你真强\n所有外出的场景都有可能遇到我们三个触发各类剧情~\n要追到我们女生必须要多来各个场景逛逛噢！\n好了我们回家吧，衡青好像有什么要和你说的。",};

	/**
	 * True when no episode matched dialogId; the next dialog tap then hides the box and finishes
	 * instead of stepping an episode.
	 */
	boolean noDialog = false;
	/**
	 * Set by finishDialog and closeScene; once true, both advanceDialog and finishDialog return at
	 * once, so repeated taps cannot finish the scene twice.
	 */
	public boolean dialogFinished = false;

	/**
	 * Held so onDestroy can drop the background stream and drawable references.
	 */
	InputStream sceneStream = null;
	Drawable sceneDrawable = null;
	
    /**
     * onCreate posts a message with what 0 to this handler once an episode's first line is set up.
     */
    public Handler handler = new SceneMessageHandler(this);
	
	/**
	 * Builds the string from the tens digit and then the units digit, so 7 gives "07" and 31 gives
	 * "31"; onCreate uses it to form asset paths such as scene/s07.jpg.
	 */
	private static String twoDigits(int n) {
        String result = "";
        result += n / 10;
        result += n % 10;
        return result;
	}
	
	/**
	 * Maps the record's role to the name label: 0 is the narrator, 1 to 5 index Girl.names at role
	 * − 1 (role 3 reads names[2]), 6 is the player as "我", 7 and 8 are fixed names, and 9 is the
	 * name in the game state. Any other role leaves the previous text but still makes the label
	 * visible.
	 */
	void setSpeakerName(ConfigRecord _dialog) {
		int role = _dialog.getRole();
		nameText.setVisibility(View.VISIBLE);
        switch(role) {
        case 0:
        	nameText.setText("旁白");
        	break;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        	nameText.setText(Girl.names[role - 1]);
        	break;
        case 6:
        	nameText.setText("我");
        	break;
        case 7:
        	nameText.setText("周锐");
        	break;
        case 8:
        	nameText.setText("叔叔");
        	break;
        case 9:
        	nameText.setText(gameState.getName());
        	break;	
        }
	}
	
	/**
	 * Builds a player only while bgMusic is null, so later calls keep the current one; the field
	 * ends up holding the player that MediaPlayer.create returns for musicResId.
	 */
	void createMusic() {
		if (bgMusic == null) {
			bgMusic = new MediaPlayer();
			bgMusic = MediaPlayer.create(this, musicResId);
		}
	}
	
	/**
	 * choose is 0 or 1 from a choice panel and −1 from a plain dialog tap. The current record's
	 * reward is read for the chosen option, or for option 0 when choose is negative; the episode
	 * is then stepped and the next record is rendered.
	 */
	private void advanceDialog(int choose) {
		if (dialogFinished) {
			return;
		}
		// Holding the dialogLayout lock makes advances run one at a time over the episode position
		// and the views.
		synchronized (dialogLayout) {
	        // Fallback path with no episode: the tap only closes the single fallback line.
	        if (noDialog) {
	        	dialogLayout.setClickable(false);
	        	dialogLayout.setVisibility(View.INVISIBLE);
	        	finishDialog();
	        } else {	
	        	int affection = 0;
	        	ConfigRecord d;
	        	int missionId=0;    
	        	
	        	d = scene.getCurrentDialog();
	        	// With no current record, the sprite face goes back to index 0 and no affection is
	        	// applied.
	        	if(d == null){
	        		girlsDialogView.setIndex(0);
	        		affection=0;
	        	}
	        	else{ 
	        		if(choose>=0){
		        		affection = d.getAffection(choose);
		        		missionId=d.getMissionId(choose);
	        		}
	        		else{
	        			affection = d.getAffection(0);
			        	missionId=d.getMissionId(0);
	        		}
	        	}
	        	
	        	// A positive or negative value shows a bubble with the signed amount (−3 shows
	        	// "好感度 - 3") and is added to the girl; 0 shows nothing.
	        	if(affection>0){
	        		girlsDialogView.setText("好感度 + " + affection);
	        		girlsDialogView.showBubble();
	        		girl.addAffection(affection);
	        	}else if(affection<0){
	        		girlsDialogView.setText("好感度 - " + Math.abs(affection));
	        		girlsDialogView.showBubble();
	        		girl.addAffection(affection);   		
	        	}
	        	
	        	//如果选项好感度给出触发码，触发
	        	System.out.println(d.getId()+ ":" +scene.getIndex()+ ":"+missionId);
	        	// A mission id of 0 or less means no mission; a positive id with no entry in
	        	// app.missions is ignored.
	        	if(missionId>0){
	        		// A known mission is set to progress 1 and added to the game state as a card.
	        		Mission mission = (Mission)app.missions.get(missionId);
	        		if(mission!=null){
	        			mission.setProgress(1);
	        			gameState.addCard(mission);
	        		}
	        	}
	        	
	        	// Math.max makes a plain tap (−1) step the episode the same way as option 0.
	        	scene.selectChoice(Math.max(0, choose));
	        	if (scene.isFinished()) {
	        		finishDialog();
	        	} else {
	        		d = scene.getCurrentDialog();
	        		// A "|" in the record text marks a choice. "A|B" fills panel 1 with "A" and
	        		// panel 2 with "B" and hides the dialog box; any parts after the second are
	        		// not shown. Text with no "|" goes to the dialog box.
	        		String[] texts = d.getText().split("\\|");
	        		if (texts.length > 1) {
	        			dialogLayout.setClickable(false);
	        			dialogLayout.setVisibility(View.INVISIBLE);
	        			chooseLayout.setVisibility(View.VISIBLE);
	        			choose1Layout.setVisibility(View.VISIBLE);
	        			choose1Layout.setClickable(true);
	        			choose1Text.setWrappedText(texts[0]);
	        			// The hint reads "点击选择" when the panel text is already on its last page
	        			// and "点击继续" when more pages follow.
	        			if(choose1Text.isLastPage()==true){
			    			choose1Hint.setText("点击选择");
			    		}else{
			    			choose1Hint.setText("点击继续");
			    		}
	        			choose2Layout.setVisibility(View.VISIBLE);
	        			choose2Layout.setClickable(true);
	        			choose2Text.setWrappedText(texts[1]);
	        			if(choose2Text.isLastPage()==true){
			    			choose2Hint.setText("点击选择");
			    		}else{
			    			choose2Hint.setText("点击继续");
			    		}
	        			setSpeakerName(d);
	        		} else {
	        			chooseLayout.setVisibility(View.INVISIBLE);
	        			dialogLayout.setVisibility(View.VISIBLE);
	        			dialogLayout.setClickable(true);
	        			choose1Layout.setVisibility(View.INVISIBLE);
	        			choose1Layout.setClickable(false);
	        			choose2Layout.setVisibility(View.INVISIBLE);
	        			choose2Layout.setClickable(false);
	        			dialogText.setWrappedText(d.getText());
	        			setSpeakerName(d);
	        		}
	        		
	        		girlsDialogView.setSprite(d.getRole(), scene.getSpriteSet());
		        	girlsDialogView.setIndex(d.getFace());
		        	// The sprite is shown only when the record's showSprite flag is 1.
		        	girlsDialogView.setVisible(d.getShowSprite() == 1);
		        	
	        		// Effect numbers are 1-based, so 3 plays soundEffects[2], and 0 or less plays
	        		// nothing. Numbers past the array end are ignored. An effect plays only when
	        		// the sound setting is 1 and that player is not already playing.
	        		int effect = d.getSoundEffect();
	        		if (effect > 0) {
	        			effect--;
	        			if (soundEffects != null && effect < soundEffects.length) {
	        	            try {
	        	  					if (app.getSoundVolume() == 1 && !soundEffects[effect].isPlaying()) {
	        	  						soundEffects[effect].start();
	        	  					}
	        					} catch (Exception e) {
	        						e.printStackTrace();
	        					}
	        			}
	        		}
	        		
	
	        		// Index 0 hides the CG view. Index n picks the id n − 1 steps past the base,
	        		// so index 1 uses the base id itself.
	        		int cgIndex = scene.getCurrentDialog().getCgIndex();
	        		if (cgIndex == 0) {
	        			cgImage.setVisibility(View.INVISIBLE);
	        			cgImage.setBackgroundResource(R.drawable.girlcg01);
	        		} else {
	        			cgImage.setVisibility(View.VISIBLE);
	        			// CG drawables have consecutive resource ids
	        			cgImage.setBackgroundResource(cgIndex + 2130837564 - 1);
	        		}
	        	}
	        }
		}
	}
	
	/**
	 * Creates the nine players once; a second call keeps the existing array.
	 */
	private void loadSoundEffects() {
		if (soundEffects == null) {
	        soundEffects = new MediaPlayer[9];
	        for (int i = 0; i < 9; ++i) {
	        	soundEffects[i] = new MediaPlayer();
	        	// sound effect raw resources have consecutive ids
	        	soundEffects[i] = MediaPlayer.create(this, 2131099653 + i);
	        }
		}
	}
	
	/**
	 * Releases the nine players and nulls the array, so advanceDialog skips effects through its
	 * null check and loadSoundEffects can build them again.
	 */
	private void releaseSoundEffects() {
		if (soundEffects != null) {
			for (int i = 0; i < 9; ++i) {
				soundEffects[i].release();
				soundEffects[i] = null;
			}
			soundEffects = null;
		}
	}
	
	/**
	 * Stops playback but keeps the player; any exception from the player is printed and swallowed.
	 */
	private void stopMusic() {
        try {
           	if (bgMusic != null && bgMusic.isPlaying()) {
           		bgMusic.stop();
           	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Releases the player and nulls bgMusic, so the next createMusic call builds a fresh one.
	 */
	private void releaseMusic() {
        try {
           	if (bgMusic != null) {
           		bgMusic.release();
           		bgMusic = null;
           	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the name and dialog box, then either reports mission completion or opens
	 * MyLoveActivity, according to status.
	 */
	private void finishDialog() {
		if (dialogFinished) {
			return;
		}
		dialogFinished = true;
		
		System.out.println("finishDialog");
		nameText.setVisibility(View.INVISIBLE);
    	dialogLayout.setVisibility(View.INVISIBLE);
    			
    	if (status == 0) {
    		if (scene != null) {
	        	app.completeEpisodeMission(scene.getId());
    		}
        	app.completeSceneMission(sceneId);
    	} else if (status == 1) {
    		Intent intent = new Intent();
            intent.setClass(SceneActivity.this, MyLoveActivity.class);
            Bundle b = new Bundle();
            b.putInt("type", 0); 
            intent.putExtras(b);
            startActivity(intent);
    	}
    	
    	System.out.println("finishDialog 2");
    	
    	// SceneDrawTask runs 300 ms later on the thread of a new non-daemon Timer, not on the UI
    	// thread.
    	SceneDrawTask sda=new SceneDrawTask(this);
 		Timer timer=new Timer(false);
 		timer.schedule(sda, 300);
	}
	
	/**
	 * While advancePage returns true the tap only turns a page of the first choice text; once it
	 * returns false, the choice is taken as option 0. The hint is refreshed in both cases.
	 */
	public void DialogChoose1(View v){
		if(choose1Text.advancePage() == false) {
			if(choose1Text.isLastPage()==true){
				choose1Hint.setText("点击选择");
			}else{
				choose1Hint.setText("点击继续");
			}
			advanceDialog(0);
		}
		else{
    		if(choose1Text.isLastPage()==true){
    			choose1Hint.setText("点击选择");
    		}else{
    			choose1Hint.setText("点击继续");
    		}
    	}
	}  
    
    /**
     * Same as DialogChoose1 for the second panel, which advances with option 1.
     */
    public void DialogChoose2(View v){
    	if(choose2Text.advancePage() == false) {
    		if(choose2Text.isLastPage()==true){
    			choose2Hint.setText("点击选择");
    		}else{
    			choose2Hint.setText("点击继续");
    		}
			advanceDialog(1);
		}
		else{
    		if(choose2Text.isLastPage()==true){
    			choose2Hint.setText("点击选择");
    		}else{
    			choose2Hint.setText("点击继续");
    		}
    	}
	}  
    
	/**
	 * Turns dialog pages and steps the episode with −1 only after the last page.
	 */
	public void DialogClick(View v) {
		if(dialogText.advancePage() == false) {
			advanceDialog(-1);
		}
    } 
	
	/**
	 * Starts bgMusic only when the sound setting is 1 and a player exists that is not already
	 * playing.
	 */
	public final void resumeMusic() {
		try {
			if (app.getSoundVolume() == 1) {
				if (bgMusic != null && !bgMusic.isPlaying()) {
					bgMusic.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks the dialog finished to block further taps and frees the sound effects; music is left
	 * to onPause and onDestroy.
	 */
	protected final void closeScene() {
		dialogFinished = true;
		releaseSoundEffects();
		System.out.println("finishDialog 3");
        finish();
		System.out.println("finishDialog 4");
	}
	
	public void backToHome(View v){
		stopMusic();
    	finish();
    }
    
    /**
     * Only logs key events and leaves them to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {    
    	Log.d("keycode",event.getAction()+"");
    	Log.d("keycode",event.getKeyCode()+"");
    	switch(event.getAction()) {   
    		case KeyEvent.ACTION_DOWN:{ 
    			Log.d("keycode",event.getKeyCode()+"");
    			switch(event.getKeyCode()) {   
    				case KeyEvent.KEYCODE_SEARCH: 
    				case KeyEvent.KEYCODE_HOME:{ 
    					Log.d("keycode","home or search");
    					break;   
    				}   
    			}   
    		}   
    	}   
    	return super.dispatchKeyEvent(event);   
    }
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.sceneactivity);
        
        // The starting intent has to carry extras; a missing key reads as 0.
        Bundle b = getIntent().getExtras();
        sceneId = b.getInt("sceneid", 0);
        dialogId = b.getInt("dialogid", 0);
        status = b.getInt("status", 0);
        app = (MyLoveApplication)getApplication();
        gameState = app.getGameData();
        
        sceneBackground = (ImageView)findViewById(R.id.sceneBg);
        
        cgImage = (ImageView)findViewById(R.id.cgImage);
        cgImage.setVisibility(View.INVISIBLE);
        
        //文字框
        dialogText = (MyTextView)findViewById(R.id.dialogText);
        chooseLayout = (RelativeLayout)findViewById(R.id.choose_relativeLayout);
        choose1Layout = (RelativeLayout)findViewById(R.id.choose1RelativeLayout);
        choose2Layout = (RelativeLayout)findViewById(R.id.choose2RelativeLayout);
        nameText = (TextView)findViewById(R.id.name);
        choose1Text = (MyTextView)findViewById(R.id.choose1);
        choose2Text = (MyTextView)findViewById(R.id.choose2);
        choose1Hint = (TextView)findViewById(R.id.textView1);
        choose2Hint = (TextView)findViewById(R.id.textView2);
        dialogLayout = (RelativeLayout)findViewById(R.id.dialog_relativeLayout);
        girlsDialogView = (GirlsDialogView)findViewById(R.id.girlsDialogView);
        
        dialogLayout.setVisibility(View.INVISIBLE);
        nameText.setVisibility(View.INVISIBLE);
        noDialog = false;
        dialogFinished = false;
        
		AssetManager am = getAssets();
        try {
        		scene = (Episode)MyLoveApplication.episodesById.get(dialogId);
        		// No episode for this id: a fixed line is shown, and the background comes from the
        		// sceneId extra.
        		if (scene == null) {
            		musicResId=R.raw.scene;
            		noDialog = true;	            	
	            	dialogText.setWrappedText("看来她们都不在这里，我去别的地方看看");
	            	dialogLayout.setVisibility(View.VISIBLE);
	            	dialogLayout.setClickable(true);
	            	dialogText.setVisibility(View.VISIBLE);
	            	nameText.setVisibility(View.INVISIBLE);
	            	chooseLayout.setVisibility(View.INVISIBLE);
	            	choose1Layout.setVisibility(View.INVISIBLE);
	        		choose2Layout.setVisibility(View.INVISIBLE);
	            	sceneStream = am.open("scene/s" + twoDigits(sceneId) + ".jpg");
	            	sceneDrawable = Drawable.createFromStream(sceneStream, null);
	        	} else {
	            	sceneId=scene.getSceneId();
	            	// Scene ids 1 to 31 load their own background: 12 loads scene/s12.jpg, while 0
	            	// or 40 load scene/s01.jpg.
	            	if(scene.getSceneId() <= 31 && scene.getSceneId() > 0){
	                	sceneStream = am.open("scene/s" + twoDigits(scene.getSceneId()) + ".jpg");
	                	sceneDrawable = Drawable.createFromStream(sceneStream, null);
	                	
	            	}else{
	            		sceneStream = am.open("scene/s01.jpg");
	                	sceneDrawable = Drawable.createFromStream(sceneStream, null);
	            	} 
	        		// The episode object is shared through the static episodesById map, so it is
	        		// reset before it is played again.
	        		scene.reset();
	        		//好感度
	        		girl=app.getCharacter(scene.getCharacterId());
	        		
	        		// The first text shown is record 0's, set before any tap.
	        		dialogText.setWrappedText(((ConfigRecord)scene.getDialogs().get(0)).getText());
	        		chooseLayout.setVisibility(View.INVISIBLE);
	            	choose1Layout.setVisibility(View.INVISIBLE);
	        		choose2Layout.setVisibility(View.INVISIBLE);

	        		ConfigRecord initialDialog = scene.getCurrentDialog();
			        girlsDialogView.setSprite(initialDialog.getRole(), scene.getSpriteSet());
			        girlsDialogView.setVisible(true);
			        
			        Message message = new Message();
		            message.what = 0;
		            handler.sendMessage(message);
	        		// Every sprite set, including the default, picks the same music resource.
	        		switch(scene.getSpriteSet()){
	        		case 1: musicResId=R.raw.scene; break; 
	        		case 2: musicResId=R.raw.scene; break;
	        		case 3: musicResId=R.raw.scene; break; 
	        		case 4: musicResId=R.raw.scene; break; 
	        		default: musicResId=R.raw.scene; break; 
	        		}
	        	}
        		sceneBackground.setBackgroundDrawable(sceneDrawable);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Sound effects load on every path, including the fallback one.
		loadSoundEffects();
    }
    
    @Override
    protected void onDestroy() {
    	girlsDialogView.release();
		releaseMusic();
    	releaseSoundEffects();
    	sceneBackground.setBackgroundDrawable(null);
    	sceneStream = null;
    	sceneDrawable = null;

		super.onDestroy();
        
        System.out.println("scene onDestroy");
    }
    
    /**
     * The player is released on each pause, so createMusic has to build a new one before
     * resumeMusic can play again.
     */
    @Override
    protected void onPause() {
    	stopMusic();
    	releaseMusic();
        super.onPause();
        System.out.println("scene onPause");
    }
    
    @Override
    protected void onResume() {
    	// SceneRefreshTask runs 200 ms later on the thread of a new non-daemon Timer.
    	SceneRefreshTask sda=new SceneRefreshTask(this);
		Timer timer=new Timer(false);
		timer.schedule(sda, 200);
        super.onResume();
        System.out.println("scene onResume");
    }
}
