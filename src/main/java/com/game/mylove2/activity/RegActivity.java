/*
 * Paid registration screen that shares the regactivity layout with the gift screen. Confirming
 * starts a purchase of this screen's product code. On success, onPaymentDone sets the paid flag
 * that getPayStatus reads, grants 88888 gold and ten of each of four crystal shard kinds, saves
 * the game, and sends message 0 to the handler. A failed payment sends message 1 with the error
 * text as its object.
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

public class RegActivity extends BaseActivity {

	RegActivity activity;
	private static String productCode = "5007233";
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
	   private Handler handler = new RegActivityHandler(this);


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
				.setText("\u60f3\u8981\u548c\u672a\u6765\uff0c\u742a\u742a\uff0c\u5929\u5929\u8fdb\u4e00\u6b65\u4eb2\u5bc6\u63a5\u89e6\u5417\uff1f\u5feb\u70b9\u52aa\u529b\u53bb\u4e89\u53d6\u5230\u4e18\u6bd4\u7279\u7684\u795d\u798f\u5427\u3002\u73b0\u5728\u4ed8\u8d395\u5143\uff0c\u8fd8\u53ef\u4ee5\u514d\u8d39\u83b7\u5f97\u4ef7\u503c6\u5143\u768488888\u91d1\u5e01\uff0c\u4ef7\u503c10\u5143\u7684\u56db\u79cd\u6c34\u6676\u788e\u7247\u540410\u4e2a\u3002\u52a9\u4f60\u65e9\u65e5\u68a6\u60f3\u6210\u771f\uff01");
		priceText.setText("\uff08\u4ec5\u97005\u5143\uff09");
		cancelButton = (Button) findViewById(R.id.RegButton01);
		context = this;// 将本Activity标注，用来实现支付之后，回调本Activity

		activity = this;
		app = (MyLoveApplication) getApplication();
		gameData = app.getGameData();
		
		initProgress(context);

	}

	public void backToHome(View v) {

		finish();

	}

	@Override
	public final void onPaymentDone(String s) {
		// The paid flag lives in shared preferences, apart from the save file, so initDefaults
		// starting a new game does not clear it.
		app.setPaid();
		gameData.addGold(88888);
		gameData.addCrystalShards(0, 10);
		gameData.addCrystalShards(1, 10);
		gameData.addCrystalShards(2, 10);
		gameData.addCrystalShards(3, 10);
		// Saving here commits the grants before the handler reacts.
		app.saveGame();

		Message msg = new Message();
		msg.what = 0;

		handler.sendMessage(msg);
	}

	@Override
	public final void onPaymentError(String s) {
		// The error text travels in obj so the handler can show or log it.
		Message msg = new Message();

		msg.what = 1;
		msg.obj = s;
		handler.sendMessage(msg);
	}


	public void regBuy2Cancel(View v) {

		finish();

	}

	/**
	 * Uses the same order-id scheme as the gift screen: a random 0 to 999 placed before the
	 * millisecond clock.
	 */
	public void regBuy2Sure(View v) {
		Random r = new Random();
		r.setSeed(System.currentTimeMillis());
		orderId = "" + r.nextInt(1000) + System.currentTimeMillis();
		purchaseProduct(productCode);
		
	}
}
