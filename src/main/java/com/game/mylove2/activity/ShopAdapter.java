/*
 * Shows a fixed list of fifteen shop rows, one per item key from 1 to 15, each offering the next
 * level of that item given what the player owns. getItem builds the key string and looks it up in
 * GameData.itemsByKey. getView renders the icon, name, attribute bonus and price, and wires a
 * ShopBuyListener with the row position; when tapped, that listener calls getItem again for the
 * same position.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.GameData;
import com.game.model.Item;

public final class ShopAdapter extends BaseAdapter 
{	
	private LayoutInflater inflater;
	private int selectedIndex = -1;
	final MyLoveActivity activity;
	View itemView;
	TextView nameText;
	ImageView itemImage;
	TextView priceText;
	TextView descText;
	Button buyButton;
	Context context;

	public void setSelected(int position) {
		selectedIndex = position;
	}

	public ShopAdapter(MyLoveActivity myLoveActivity, Context ct) {
		
		activity = myLoveActivity;
		context = ct;
		inflater = LayoutInflater.from(ct);
	}
	
	public int getCount() {
		return 15;
	}

	public Object getItem(int number) {
		// Row positions are 0-based but item keys start at 1, so position 0 asks for owned item 1.
		Item item = activity.gameState.getOwnedItem(1 + number);
		
		// offer the next level of an owned item, capped at level 9
		if (item == null)
		{
			// Keys take the form id_level. With no owned item, row 4 looks up "5_1"; an owned
			// level 3 gives "5_4"; level 9 or above stays at "5_9".
			item = (Item)GameData.itemsByKey.get((1 + number) + "_" + 1);
		}
		else if ((item != null) && (item.level < 9))
		{
			item = (Item)GameData.itemsByKey.get((1 + number) + "_" + (item.level + 1));
		}
		else
		{
			item = (Item)GameData.itemsByKey.get((1 + number) + "_9");
		}

		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {		
		if (view == null) {
			itemView = inflater.inflate(R.layout.shopitem, parent, false);
		}
		else
		{
			itemView = view;		
		}
		
		nameText = (TextView) itemView.findViewById(R.id.itemname);
		itemImage = (ImageView) itemView.findViewById(R.id.ItemImageView);
		priceText = (TextView) itemView.findViewById(R.id.itemprice);
		descText = (TextView) itemView.findViewById(R.id.itemdesc);
		buyButton = (Button) itemView.findViewById(R.id.buyBtn);
		
		Item item = (Item)getItem(position);	
		int resId = 0x7f020071 + item.slot;
		// attribute is 1-based into attributeNames; bonusPercent is shown as a percent bonus.
		String desc = GameData.attributeNames[item.attribute - 1] + " + " + item.bonusPercent + "%";
		String name = item.name;
		// A currency of 1 shows the coin name, and every other value shows the cash name.
		String price = "" + item.amount + (item.currency == 1 ? GameData.coinName : GameData.cashName);
				
		itemImage.setBackgroundResource(resId);
		nameText.setText(name);
		priceText.setText(price);
		descText.setText(desc);
		
		itemView.setBackgroundColor(Color.TRANSPARENT);

		buyButton.setOnClickListener(new ShopBuyListener(this, position));
	
		return itemView;
	}
}
