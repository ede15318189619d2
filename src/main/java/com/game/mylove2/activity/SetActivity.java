/*
 * Lets the player switch the sound and media settings between 0 and 1 with on/off buttons that
 * swap their images. Choices stay in fields until SetSave stores both through app.saveVolume. If
 * the sound value differs from the one read in onCreate, saving also stops or starts the main menu
 * music through MainMenuActivity's static methods. SetClose closes without saving.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.game.model.GameState;

public class SetActivity extends Activity{
	MyLoveApplication app;
	GameState gameState;
	ImageButton soundOnButton;
	ImageButton soundOffButton;
	ImageButton mediaOnButton;
	ImageButton mediaOffButton;
	/**
	 * The original values are read once in onCreate; only originalSound is compared on save.
	 */
	int originalMedia, originalSound;
	int mediaOn, soundOn;
	
	/**
	 * In each pair the image ending in 01 marks the selected option and 02 the other, so turning
	 * media off gives mediaoff01 and mediaon02.
	 */
	public void MediaOff(View v){
		mediaOn = 0;
		mediaOnButton.setBackgroundResource(R.drawable.mediaon02);
		mediaOffButton.setBackgroundResource(R.drawable.mediaoff01);
    }
    
    public void MediaOn(View v){
    	mediaOn = 1;
    	mediaOnButton.setBackgroundResource(R.drawable.mediaon01);
		mediaOffButton.setBackgroundResource(R.drawable.mediaoff02);
    }
    
    public void SetClose(View v){
    	finish();
	}  

    /**
     * Saves both values first. Music changes only when sound moved away from its original value: 1
     * to 0 stops it and 0 to 1 starts it.
     */
    public void SetSave(View v){
    	app.saveVolume(soundOn, mediaOn);
    	if (soundOn != originalSound) {
        	if (soundOn == 0) {
        		MainMenuActivity.stopMusic();
        	} else {
        		MainMenuActivity.playMusic();
        	}
    	}
    	finish();
    }
    
    public void SoundOff(View v){
    	soundOn = 0;
    	soundOnButton.setBackgroundResource(R.drawable.soundon02);
		soundOffButton.setBackgroundResource(R.drawable.soundoff01);
    }
    
    public void SoundOn(View v){
    	soundOn = 1;
    	soundOnButton.setBackgroundResource(R.drawable.soundon01);
		soundOffButton.setBackgroundResource(R.drawable.soundoff02);
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.setactivity);
        
        soundOnButton = (ImageButton)findViewById(R.id.soundOnButton);
        soundOffButton = (ImageButton)findViewById(R.id.soundOffButton);
        mediaOnButton = (ImageButton)findViewById(R.id.mediaOnButton);
        mediaOffButton = (ImageButton)findViewById(R.id.mediaOffButton);
        
        app = (MyLoveApplication)getApplication(); 
        gameState = app.getGameData();
        // soundOn and originalSound start equal, so saving with no toggle leaves the music alone.
        originalSound = soundOn = app.getSoundVolume();
        originalMedia = mediaOn = app.getMediaVolume();
        
        if (soundOn == 0) {
        	soundOnButton.setBackgroundResource(R.drawable.soundon02);
    		soundOffButton.setBackgroundResource(R.drawable.soundoff01);
        } else {
        	soundOnButton.setBackgroundResource(R.drawable.soundon01);
            soundOffButton.setBackgroundResource(R.drawable.soundoff02);
        }
        if (mediaOn == 0) {
        	mediaOnButton.setBackgroundResource(R.drawable.mediaon02);
    		mediaOffButton.setBackgroundResource(R.drawable.mediaoff01);
        } else {
        	mediaOnButton.setBackgroundResource(R.drawable.mediaon01);
    		mediaOffButton.setBackgroundResource(R.drawable.mediaoff02);
        }
    }
}
