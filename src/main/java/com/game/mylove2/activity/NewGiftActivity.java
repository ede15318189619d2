/*
 * Purchase screen for the new-player gift pack, built on the shared regactivity layout. The buy
 * button creates an order id and starts the purchase through the base class. On success,
 * onPaymentDone marks the gift claimed, grants 28888 gold and ten shards of each of four crystal
 * kinds, saves, and posts message 0. onPaymentError posts message 1 carrying the error text, and
 * the handler decides what the screen does next.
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

public class NewGiftActivity extends BaseActivity {

	NewGiftActivity activity;
	private static String productCode = "5007240";
	private Context context;
	RelativeLayout payLayout;
	Button cancelButton;
	MyLoveApplication app;
	GameState gameData;
	 TextView titleText;
	TextView priceText;
	 Button buyButton;

	   LoadingView loadingDialog = null;
	 int state = 0;
	   private Handler handler = new NewGiftHandler(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.regactivity);

		payLayout = (RelativeLayout) findViewById(R.id.regpayLayout);
		payLayout.setVisibility(View.VISIBLE);

		 titleText = (TextView) findViewById(R.id.regTextView01);
		 priceText = (TextView) findViewById(R.id.regTextView02);
		 buyButton = (Button) findViewById(R.id.RegButton02);
		 titleText
				.setText("\u65b0\u624b\u793c\u5305\uff1a\u5305\u542b\u6e38\u620f28888\u91d1\u5e01\uff0c\u56db\u79cd\u6c34\u6676\u788e\u7247\u540410\u4e2a\u3002");
		priceText.setText("\uff08\u4ec5\u97003\u5143\uff09");
		cancelButton = (Button) findViewById(R.id.RegButton01);
		context = this;// 将本Activity标注，用来实现支付之后，回调本Activity

		activity = this;
		app = (MyLoveApplication) getApplication();
		gameData = app.getGameData();
		
		// Sets up the base class's progress view before any purchase starts.
		initProgress(context);

	}

	public void backToHome(View v) {

		finish();

	}

	
	@Override
	public final void onPaymentDone(String s) {
		// The rewards are saved at once, so they are on disk before the handler runs.
		app.markNewGiftClaimed();
		gameData.addGold(28888);
		gameData.addCrystalShards(0, 10);
		gameData.addCrystalShards(1, 10);
		gameData.addCrystalShards(2, 10);
		gameData.addCrystalShards(3, 10);
		app.saveGame();
		Message msg = new Message();

		msg.what = 0;
		handler.sendMessage(msg);
	}

	@Override
	public final void onPaymentError(String s) {
		Message msg = new Message();

		msg.what = 1;
		msg.obj = s;
		handler.sendMessage(msg);
	}


	public void regBuy2Cancel(View v) {

		finish();

	}

	/**
	 * The order id is a random 0 to 999 followed by the current millisecond time; for example, 42
	 * and 123456 give "42123456". The inherited field holds it for the purchase.
	 */
	public void regBuy2Sure(View v) {
		Random r = new Random();
		r.setSeed(System.currentTimeMillis());
		orderId = "" + r.nextInt(1000) + System.currentTimeMillis();
		purchaseProduct(productCode);
	}
}
