/*
 * Screen that sells one fixed crystal pack. The confirm button builds an order id and calls
 * purchaseProduct with the default pay code. The SDK result reaches onPaymentDone or
 * onPaymentError, and each posts a Message to the handler: what 0 for success, or what 1 with the
 * error text in obj. onCreate must have run first, because the success path uses app and gameData.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.model.GameState;
import com.game.myheart.views.LoadingView;

import java.util.Random;

public class BuyZuanshiActivity extends BaseActivity {
	RelativeLayout payLayout;
	TextView titleText;
	TextView priceText;
	Button sureButton;
	Button cancelButton;
	
	MyLoveApplication app;
	/**
	 * Pay code of the crystal row in BaseActivity.products; it must stay in that table or
	 * purchaseProduct cannot find a row.
	 */
	private static String defaultProductId = "5007234";
	GameState gameData;
	
	
	private Context context;
	BuyZuanshiActivity self;
	
	public BuyZuanshiActivity(){
		super();

	}
    public void backToHome(View v){
    	finish();
    }
    
    

	@Override
	public final void onPaymentDone(String item) {
		// The crystals are added and the game saved before the message goes out, so the handler
		// only reacts once the save has already run.
		gameData.addCrystals(10);
		app.saveGame();		
		
		Message msg=new Message();
        msg.what=0;  
        handler.sendMessage(msg);
	}
	

	@Override
	public final void onPaymentError(String error) {
		Message msg=new Message();
        msg.what=1;  
        msg.obj = error;
        handler.sendMessage(msg);
	}
	
	LoadingView loadingView = null;
	
	int counter=0;
	
	/**
	 * The handler is given this activity at construction, and both payment callbacks talk to the
	 * UI only through it.
	 */
	private Handler handler = new BuyZuanshiMessageHandler(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.regactivity);
		
		payLayout = (RelativeLayout) findViewById(R.id.regpayLayout);
		payLayout.setVisibility(View.VISIBLE);
		
		titleText = (TextView) findViewById(R.id.regTextView01);
		priceText = (TextView) findViewById(R.id.regTextView02);
		sureButton = (Button) findViewById(R.id.RegButton02);
		
		titleText.setText("仅需2元即可购买10水晶，快速兑换礼物，赠送给心仪的女孩，增长好感度");
		priceText.setText("（仅需2元）");
		cancelButton = (Button) findViewById(R.id.RegButton01);
		

		context = BuyZuanshiActivity.this;
		
		self = BuyZuanshiActivity.this;
		
		app = (MyLoveApplication)getApplication();
		
		gameData = app.getGameData();
		

		// The activity itself is the context, which enables the progress dialog before any
		// purchase starts.
		initProgress(context);
		
	}

	
	public void regBuy2Cancel(View v){
		finish();
	}
	
	public void regBuy2Sure(View v){
		   
		Random rand = new Random();
		rand.setSeed(System.currentTimeMillis());
		// The id is a random 0–999 number followed by the current millis with no separator. For
		// example, 42 followed by the millis digits gives "42…", so the two parts cannot be split
		// apart reliably.
		orderId = "" + rand.nextInt(1000) + System.currentTimeMillis();
		this.purchaseProduct(defaultProductId);
		
	}

}
