/*
 * Sells three gold packs. A Buy button records the pack index and shows a confirm panel with that
 * pack's three lines of text. buy2Sure builds an order id, stores it in the inherited orderId
 * field, and calls purchaseProduct with the pack's product id. onPaymentDone maps the product id
 * back to a pack, adds its gold, saves, and posts what 0 with the index to Shop2MessageHandler;
 * onPaymentError posts what 1 with the order id.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.model.GameState;
import com.game.myheart.views.LoadingView;

import java.util.Random;

public class Shop2Activity extends BaseActivity{
	/**
	 * Index i here matches index i of goldAmounts and optionTexts, so all three arrays must keep
	 * the same order and length.
	 */
	private static String[] productIds = new String[]{
		"5007236",
		"5007237",
		"5007238",
	};		
	
	MyLoveApplication app;
	GameState gameState;
	RelativeLayout goldPayLayout;
	RelativeLayout buy2Layout;
	TextView buy2Text1, buy2Text2, buy2Text3;
	Button buy2SureButton, buy2CancelButton;
	LoadingView loader = null;
	Shop2Activity activity;
	int selectedIndex = 0;
	int goldAmounts[] = {
			18888, 88888, 188888
	};
	int prices[] = {
			2, 6, 12
	};
	String[][] optionTexts = {
			{
				"花费2元即可获得",
				"18888点游戏金币",
				"超值优惠享受！"
			},
			{
				"花费6元即可获得",
				"88888点游戏金币",
				"超值优惠享受！"
			},
			{
				"花费12元即可获得",
				"188888点游戏金币",
				"超值优惠享受！"
			}
		};
	private Context context;
	
	public void backToHome(View v){
    	finish();
    }    
	public void BuyOne(View v){
    	showPurchase(0);
    }
	public void BuyTwo(View v){
    	showPurchase(1);
    }
	public void BuyThree(View v){
    	showPurchase(2);  	
    }
	/**
	 * Only prints a marker; no gold is granted.
	 */
	public void FreeGold(View v){
		System.out.print("FreeGold");
    }
	
	private Handler handler = new Shop2MessageHandler(this);
	
	/**
	 * index must be 0, 1 or 2, because it indexes optionTexts and productIds directly.
	 */
	private void showPurchase(int index) {
		// Resets the cancel label and makes the confirm button and text lines visible each time
		// the panel opens.
		buy2CancelButton.setText("取消");
		selectedIndex = index;
		buy2Text1.setVisibility(View.VISIBLE);
		buy2Text2.setVisibility(View.VISIBLE);
		buy2Text3.setVisibility(View.VISIBLE);
		buy2SureButton.setVisibility(View.VISIBLE);
		SpannableString option1 = new SpannableString(optionTexts[index][0]);
		SpannableString option2 = new SpannableString(optionTexts[index][1]);
		SpannableString option3 = new SpannableString(optionTexts[index][2]);
		switch (index) {
		case 0:
			// The span end is exclusive, so 0 to 6 colours "18888点" red in pack 0's second line.
			option2.setSpan(new ForegroundColorSpan(Color.RED), 0, 6,  
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 1:
			option2.setSpan(new ForegroundColorSpan(Color.RED), 0, 7,  
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 2:
			option2.setSpan(new ForegroundColorSpan(Color.RED), 0, 7,  
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		}
		
		buy2Text1.setText(option1);
		buy2Text2.setText(option2);
		buy2Text3.setText(option3);
		buy2Layout.setVisibility(View.VISIBLE);
	}
	
	public void buy2Cancel(View v){
		buy2Layout.setVisibility(View.INVISIBLE);
	}
	
	public void buy2Sure(View v){
		int index = selectedIndex;
		
        // The order id joins a random number below 1000 with the current milliseconds: randNo 42
        // at time t gives "42" followed by the digits of t.
        Random random = new Random();
        random.setSeed(System.currentTimeMillis());
        int randNo = random.nextInt(1000);
        String orderId = "" + randNo + System.currentTimeMillis();
        this.orderId = orderId;
        String productId = productIds[index];
        purchaseProduct(productId);
	}
	
	@Override
	public final void onPaymentDone(String productId) {
		// Searches productIds for the paid id. An unknown id runs past the end and is reset to
		// index 0, which credits 18888 gold.
		int itemIndex = 0;
		for (; itemIndex < productIds.length; ++itemIndex) {
			if (productId.equals(productIds[itemIndex])) {
				break;
			}
		}
		if (itemIndex >= productIds.length) {
			itemIndex = 0;
		}
		// Reads the pack's gold amount (index 1 adds 88888) and saves the game before the handler
		// is told.
		int price = goldAmounts[itemIndex];
		gameState.addGold(price);
    	app.saveGame();
    	
        // Outcomes reach Shop2MessageHandler as messages: what 0 carries the pack index in arg1,
        // and what 1 carries the order id in obj.
        Message message = new Message();
        message.what = 0;
        message.arg1 = itemIndex;
        handler.sendMessage(message);
    }
	
	@Override
	public final void onPaymentError(String cpOrderId) {
		Message message = new Message();
        message.what = 1;
        message.obj = cpOrderId;
        handler.sendMessage(message);
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.shop2activity);
        
        goldPayLayout = (RelativeLayout)findViewById(R.id.goldpaylayout);
        goldPayLayout.setVisibility(View.VISIBLE);
        
        buy2Layout = (RelativeLayout)findViewById(R.id.buy2RLayout);
        buy2Layout.setVisibility(View.INVISIBLE);

     	buy2Text1 = (TextView)findViewById(R.id.buy2textView11);
     	buy2Text2 = (TextView)findViewById(R.id.buy2textView12);
     	buy2Text3 = (TextView)findViewById(R.id.buy2textView13);
     	buy2SureButton = (Button)findViewById(R.id.buy2Surebutton);
     	
     	buy2CancelButton = (Button)findViewById(R.id.buy2Cancelbutton);
     	
     	context = this;
     	activity = this;
     	
     	app = (MyLoveApplication)getApplication();
        gameState = app.getGameData();
     	
		// Runs after the views and app state are set, passing this activity as the context.
		super.initProgress(context);
	}
}
