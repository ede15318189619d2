/*
 * Shop screen for buying items with gold. onCreate wires the item list to ShopItemAdapter and
 * ShopItemClickListener2, starts on the list layout, and shows the gold total in two text views.
 * ShopBuy checks the selected item against storage space, the item already owned in its slot, and
 * the currency, then applies the item and deducts gold. CloseBuy returns to the list, OpenShop2
 * opens the second shop, and backToHome finishes the activity.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.model.GameState;
import com.game.model.Item;

// 商店界面
public class ShopActivity extends Activity {
	ShopActivity activity;
	GameState gameData;
	MyLoveApplication app;
	
	ShopItemAdapter adapter;
	RelativeLayout shopListLayout;
	LinearLayout buyLayout;
	Item selectedItem;
	/**
	 * goldText and goldTextBuy show the same gold total on the list and buy layouts, so each gold
	 * change here updates both.
	 */
	TextView goldText;
	TextView goldTextBuy;
	
	/**
	 * Returns from the buy layout to the item list without buying anything.
	 */
	public void CloseBuy(View view) {
		buyLayout.setVisibility(View.INVISIBLE);
		shopListLayout.setVisibility(View.VISIBLE);
  	}
	
	/**
	 * Opens Shop2Activity with flag 1 in its extras, started for a result with request code 1.
	 */
	public void OpenShop2(View view) {
		Intent intent = new Intent();
		intent.setClass(this, Shop2Activity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 1); 
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
  	}
	
	public void ShopBuy(View view) 
	{
		if (selectedItem != null) {
			Item cur_item = gameData.getOwnedItem(selectedItem.slot);
			// A free slot is needed only when nothing occupies this one; if the unlocked slot
			// count equals the items held, say 4 and 4, the purchase is refused.
			if (cur_item == null && gameData.getUnlockedSlots() == gameData.getItems().size()) {
				Toast.makeText(this, "储藏空间不足!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Buying into an occupied slot must raise the level: an owned level 2 blocks an item
			// of level 2 or lower, while level 3 goes through.
			if (cur_item != null && cur_item.level >= selectedItem.level) {
				Toast.makeText(this, "已有此物品!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Currency 1 is gold: the item is applied before the price is deducted, and the buy
			// layout closes only on success. Currency 2 only shows a notice, and any other
			// currency value does nothing.
			if(selectedItem.currency == 1){
				if(gameData.getGold()<selectedItem.amount){
					Toast.makeText(this, "金币不足!", Toast.LENGTH_SHORT).show();
				}else{
					gameData.applyItem(selectedItem);
					gameData.addGold(-selectedItem.amount);
					Toast.makeText(this, "购买成功!", Toast.LENGTH_SHORT).show();
					goldText.setText(""+gameData.getGold());
					goldTextBuy.setText(""+gameData.getGold());
					buyLayout.setVisibility(View.INVISIBLE);
					shopListLayout.setVisibility(View.VISIBLE);
				}
			}else if(selectedItem.currency == 2){
				Toast.makeText(this, "高级货币还未处理!", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "无此物品!", Toast.LENGTH_SHORT).show();
		}
		// Reached after every branch except the two early returns, so the list redraws after a
		// purchase or a refused one.
		adapter.notifyDataSetChanged(); 
	}
	
	public void backToHome(View view) {
		finish();
  	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		 
		 // The window feature must be requested before setContentView, otherwise the platform
		 // throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);    //隐藏标题
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,      //设置全屏
                 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		 setContentView(R.layout.shopactivity);
		 
		 activity = this;
		 app = (MyLoveApplication) getApplication();
		 gameData = app.getGameData();
		 
		 // The buylayout & listlayout
		 shopListLayout = (RelativeLayout)findViewById(R.id.shoplistlayout);
		 buyLayout = (LinearLayout)findViewById(R.id.shopbuylayout);
		 // The screen opens on the list, with the buy layout hidden.
		 shopListLayout.setVisibility(View.VISIBLE);
		 buyLayout.setVisibility(View.INVISIBLE);
		
		 goldText = (TextView)findViewById(R.id.MoneyTextView1);
		 goldTextBuy = (TextView)findViewById(R.id.MoneyTextView2);
		 goldText.setText(""+gameData.getGold());
		 goldTextBuy.setText(""+gameData.getGold());
		 
		 // 购买物品列表
		 ListView nlv = (ListView) findViewById(R.id.listView1);
		 adapter = new ShopItemAdapter(this, this);
		 nlv.setAdapter(adapter);
		 nlv.setOnItemClickListener(new ShopItemClickListener2(this));
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The lifecycle hooks only log; no game state is saved here.
		System.out.println("mainmenu onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("mainmenu onResume");
	}
	
}
