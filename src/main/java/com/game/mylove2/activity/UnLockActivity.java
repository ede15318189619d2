/*
 * Purchase screen for unlocking one of four paid features. onCreate reads type and position from
 * the intent extras and turns them into itemIndex, which picks both the product code and the title
 * from the two parallel arrays; it also shows a price note that depends on type. regBuy2Sure
 * builds an order id and calls purchaseProduct. onPaymentDone records the unlock and saves before
 * posting code 0, and onPaymentError posts code 1 with the reason, both to UnLockMessageHandler.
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

public class UnLockActivity extends BaseActivity {
	private static String[] productCodes = { "5007239", "5007231",
			"5007232", "5007235" };
	private static String[] unlockTitles = { "解锁中级打工", "解锁高级打工",
			"解锁中级锻炼", "解锁高级锻炼" };

	private Context context;

	UnLockActivity activity;
	MyLoveApplication app;
	GameState gameData;

	RelativeLayout payLayout;

	TextView titleText;
	TextView descText;
	Button payButton;
	Button cancelButton;
	LoadingView dialog = null;

	int itemIndex = 0;
	int type = 0;
	int position = 0;

	private Handler handler = new UnLockMessageHandler(this);

	public void backToHome(View view) {
		this.finish();
	}

	@Override
	public final void onPaymentDone(String sReason) {
		// markVisited receives the raw type and position from the intent, not itemIndex.
		gameData.markVisited(type, position);

		app.saveGame();

		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	@Override
	public final void onPaymentError(String sReason) {
		Message message = new Message();
		message.what = 1;
		message.obj = sReason;
		handler.sendMessage(message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // 设置全屏
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.regactivity);

		// The launching intent must carry extras, because the bundle is read directly; missing
		// keys default to 0.
		Bundle bundle = getIntent().getExtras();
      
        type = bundle.getInt("type",0);
        position = bundle.getInt("position",0);
        // Type 0 maps positions 1 and 2 to indices 0 and 1, and any other type adds 1, so position
        // 1 gives 2 and position 2 gives 3. Only indices 0 to 3 are valid for both arrays.
        if(type==0)
    	{
        	itemIndex = position - 1;
    	}else{
    		itemIndex = position - 1 + 2;
    	}
        
        
		payLayout = (RelativeLayout) findViewById(R.id.regpayLayout);
		payLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.regTextView01);
		descText = (TextView) findViewById(R.id.regTextView02);
		payButton = (Button) findViewById(R.id.RegButton02);
		cancelButton = (Button) findViewById(R.id.RegButton01);

		
		if(type!=0)
		{
			// For a nonzero type the attribute name at type - 1 is appended; for example, type 2
			// uses ATTRIBUTE_NAMES[1].
			titleText.setText(unlockTitles[itemIndex] + GameState.ATTRIBUTE_NAMES[type - 1]);
			descText.setText("（仅需1元）");
		}else{
			titleText.setText(unlockTitles[itemIndex]);
			descText.setText("（仅需2元）");
		}
		
		context = this;
		activity = this;
		app = (MyLoveApplication) getApplication();
		gameData = app.getGameData();

		initProgress(context);
	}

	public void regBuy2Cancel(View view) {
		this.finish();
	}

	public void regBuy2Sure(View view) {
		Random r = new Random();

		r.setSeed(System.currentTimeMillis());

		// The order id is a random number below 1000 followed by the current time in milliseconds,
		// both in decimal.
		orderId = "" + r.nextInt(1000) + System.currentTimeMillis();

		purchaseProduct(productCodes[itemIndex]);
	}
}
