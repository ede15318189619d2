/*
 * Base activity for screens that sell in-game items through a pay SDK. A subclass calls
 * initProgress, then purchaseProduct with a pay code. The SDK reports the result through the
 * interface callbacks below, which forward to the subclass's onPaymentDone or onPaymentError. Each
 * products row holds a pay code, item key, confirmation prompt, success message and a
 * "true"/"false" flag.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public abstract class BaseActivity extends Activity implements
		cn.egame.terminal.paysdk.b {

	private ProgressDialog progressDialog;

	  Context appContext;

	/**
	 * Call this before progressDialog or appContext are read; until then both are null.
	 */
	public final void initProgress(Context context) {
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setMessage("请稍候...");
		this.appContext = context;
	}

	// Pay SDK callbacks: only a(String) reports the item as charged; a failure or a cancel grants nothing.
	@Override
	public final void a(String item) {
		Log.i("SMSListener", item + "已计费完成.");
		onPaymentDone(item);
	}

	/**
	 * Failure callback: the SDK's numeric code is put into the message passed on to the subclass.
	 */
	@Override
	public final void a(String item, int code) {
		Log.i("SMSListener", item + "计费失败:" + code);
		onPaymentError("购买失败，错误码:" + code);
	}

	/**
	 * Cancel callback, which the subclass sees through the same error path as a failure.
	 */
	@Override
	public final void b(String item) {
		Log.i("SMSListener", item + "已取消计费.");
		onPaymentError("购买已取消。");
	}

   public  abstract void onPaymentDone(String item);
   
   public  abstract void onPaymentError(String error);
   
	// Looks up the product row by its pay code and starts the SDK payment.
	public final void purchaseProduct(String productId) {
		// Linear search on column 0, where the first match wins; productId must be one of these
		// codes, or product stays null and the reads below throw.
		String[][] productTable = this.products;
		String[] product = null;
		for (int i = 0; i < productTable.length; i++) {
			if (productTable[i][0].equals(productId)) {
				product = productTable[i];
				break;
			}
		}
		String payCode = product[0];
		String name = product[1];
		// Only the exact string "true" counts; the "reg" row is the one row that yields false.
		boolean consumable = product[4].equals("true");
		String serial = name + System.currentTimeMillis();
		// The activity is passed both as the context and as the listener, so the result comes back
		// to a(...) or b(...).
		cn.egame.terminal.paysdk.a.a(this, payCode, this);
	}

	/**
	 * Item keys such as "gold" and "unlock" repeat across rows, so rows are found by pay code,
	 * never by key.
	 */
	String[][] products = {
			{ "5007234", "zhuanshi",
					"购买水晶,点击确定将会发送1条2元短信,不含信息费.",
					"发送成功!水晶购买成功", "true" },
			{ "5007240", "newgift",
					"购买新手礼包,点击确定将会发送1条3元短信,不含信息费.",
					"发送成功!新手礼包购买成功", "true" },
			{ "5007233", "reg", "购买正版,点击确定将会发送1条5元短信,不含信息费.",
					"发送成功!已成功购买!", "false" },
			{ "5007236", "gold",
					"购买18888金币,点击确定将会发送1条2元短信,不含信息费.", "金币购买成功", "true" },
			{ "5007237", "gold",
					"购买88888金币,点击确定将会发送1条6元短信,不含信息费.", "金币购买成功", "true" },
			{ "5007238", "gold",
					"购买188888金币,点击确定将会发送1条12元短信,不含信息费.", "金币购买成功", "true" },
			{ "5007239", "unlock",
					"解锁中级打工,点击确定将会发送1条1元短信,不含信息费.", "发送成功!中级打工成功", "true" },
			{ "5007231", "unlock",
					"解锁高级打工,点击确定将会发送1条2元短信,不含信息费.", "发送成功!高级打工成功", "true" },
			{ "5007232", "unlock",
					"解锁中级锻炼,点击确定将会发送1条1元短信,不含信息费.", "发送成功!中级锻炼成功", "true" },
			{ "5007235", "unlock",
					"解锁高级锻炼,点击确定将会发送1条2元短信,不含信息费.", "发送成功!高级锻炼成功", "true" } };
	public final String appId = "YOUR_APP_ID";
	public final String payKey = "YOUR_PAY_KEY";

	@Override
	protected void onPause() {
		super.onPause();

		System.out.println("mainmenu onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();

		System.out.println("mainmenu onResume");
	}

	/**
	 * Starts empty; subclasses such as BuyZuanshiActivity set it before starting a purchase.
	 */
	public String orderId = "";
}
