/*
 * Screen with three lists of gift "dics" (types 1 to 3) stacked in one layout. The ChooseDicType
 * handlers keep exactly one list visible, and list 1 is the one shown at start. Taps on list 1 go
 * through DicItemClickListener. openDicIfUnlocked reads the gift's Counter from the shared
 * GameState and opens LetterActivity only when that gift has been given. The player's letter count
 * is also shown.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.model.Counter;
import com.game.model.GameState;
import com.game.model.Gift;
import com.game.myheart.views.LoadingView;

public class DicActivity extends Activity {

	DicAdapter typeAdapter1;
	DicAdapter typeAdapter2;
	DicAdapter typeAdapter3;
	
	ListView listView1;
	ListView listView2;
	ListView listView3;
	
	TextView lettersText;
	RelativeLayout dicLayout;
	
	MyLoveApplication app;
	GameState playerData;
	LoadingView dialog = null;
	
	
	DicActivity self;
	
	public DicActivity(){
		super();
		
		
	}
	

	public void ChooseDicType1(View v){
		listView1.setVisibility(View.VISIBLE);
		listView2.setVisibility(View.INVISIBLE);
		listView3.setVisibility(View.INVISIBLE);
	}
	
	public void ChooseDicType2(View v){
		listView1.setVisibility(View.INVISIBLE);
		listView2.setVisibility(View.VISIBLE);
		listView3.setVisibility(View.INVISIBLE);
	}
	
	public void ChooseDicType3(View v){
		listView1.setVisibility(View.INVISIBLE);
		listView2.setVisibility(View.INVISIBLE);
		listView3.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The counter value decides the outcome. For 0 the gift is locked and a toast is shown. For 1
	 * it is unlocked but not yet given, and another toast is shown. Any other value, for example
	 * 2, opens the letter screen. self is set in onCreate, so this must not run before it.
	 */
	protected final void openDicIfUnlocked(Gift dic){
		
	      Counter record = playerData.getGiftState(dic.getId());
	      if (0 == record.getValue()){
	    	  Toast.makeText(self,  "此宝典未解锁。", Toast.LENGTH_SHORT).show();
	    	  return;
	      }

	      if (1 == record.getValue()){
	    	  Toast.makeText(self,  "此宝典未赠送。", Toast.LENGTH_SHORT).show();
	    	  return;
	      }
	      
	      Intent intent = new Intent();
	      intent.setClass(DicActivity.this,  LetterActivity.class);
	      Bundle bundle = new Bundle();
	      // The receiving activity has to read the id under this exact key.
	      bundle.putInt("dicid", dic.getId());
	      intent.putExtras(bundle);
	      startActivity(intent);
		
	}


    public void backToHome(View v){
    	finish();
    }

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dicactivity);
		
		self = DicActivity.this;
		
		app = (MyLoveApplication)getApplication();
		playerData = app.getGameData();
		
		
		listView1 = (ListView)findViewById(R.id.dicListView1);
		// Each adapter gets this activity twice plus its list type number, so the three lists
		// differ only by that number.
		typeAdapter1 = new DicAdapter(this, this, 1);
		
		listView1.setAdapter(typeAdapter1);
		
		// Only list 1 gets an item click listener; lists 2 and 3 have none set here.
		listView1.setOnItemClickListener(new DicItemClickListener(this));
		
		
		listView2 = (ListView)findViewById(R.id.dicListView2);
		typeAdapter2 = new DicAdapter(this, this, 2);
		
		listView2.setAdapter(typeAdapter2);
		// Lists 2 and 3 start hidden to match the state ChooseDicType1 produces.
		listView2.setVisibility(View.INVISIBLE);

		
		listView3 = (ListView)findViewById(R.id.dicListView3);
		typeAdapter3 = new DicAdapter(this, this, 3);

		listView3.setAdapter(typeAdapter3);
		listView3.setVisibility(View.INVISIBLE);
		
		
		lettersText = (TextView) findViewById(R.id.letters);
		// The count is read once in onCreate and is not refreshed when the activity comes back
		// into view.
		lettersText.setText(playerData.getLetterCount() + "");
		
		
		dicLayout = (RelativeLayout) findViewById(R.id.dic);

	}
}
