/*
 * Lists 15 shop slots, one for each item type numbered 1 to 15. Each slot shows the next level of
 * that item the player can buy, looked up in the global item table by a "type_level" key built
 * from the position and the owned level. Each row shows a bonus line, the name, a price with the
 * coin or cash name, and an image whose resource id is a fixed base plus the item's slot.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.GameData;
import com.game.model.Item;

public final class ShopItemAdapter extends BaseAdapter
{

	public ShopItemAdapter(ShopActivity shopactivity, Context context)
	{
		shopActivity = shopactivity;
		selectedIndex = -1;
		inflater = LayoutInflater.from(context);
	}

	public final void setSelectedPosition(int i)
	{
		selectedIndex = i;
	}

	@Override
	public final int getCount()
	{
		// Fixed at 15; position i stands for item type i + 1.
		return 15;
	}

	@Override
	public final Object getItem(int i)
	{
		// Offer the next level of the owned item, the first level if none is owned, capped at level 9
		Item item = shopActivity.gameData.getOwnedItem(i + 1);
		// e.g. at position 2, nothing owned gives key "3_1", an owned level-4 item gives "3_5",
		// and an owned level-9 item gives "3_9" again.
		if(item == null)
			item = (Item)GameData.itemsByKey.get((new StringBuilder()).append(i + 1).append("_1").toString());
		else
		if(item.level < 9)
			item = (Item)GameData.itemsByKey.get((new StringBuilder()).append(i + 1).append("_").append(item.level + 1).toString());
		else
			item = (Item)GameData.itemsByKey.get((new StringBuilder()).append(i + 1).append("_9").toString());
		return item;
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		// Reuses the recycled row if one is given; otherwise inflates the shopitem layout without
		// attaching it.
		if(view == null)
			itemView = inflater.inflate(R.layout.shopitem, viewgroup, false);
		else
			itemView = view;
		nameView = (TextView)itemView.findViewById(R.id.itemname);
		itemImage = (ImageView)itemView.findViewById(R.id.ItemImageView);
		priceView = (TextView)itemView.findViewById(R.id.itemprice);
		descView = (TextView)itemView.findViewById(R.id.itemdesc);
		Item item = (Item)getItem(i);
		// Index 0 holds the bonus line, 1 the name, 2 the price and 3 the image id as text.
		String as[] = new String[4];
		// attribute is used as a 1-based index into attributeNames and bonusPercent as a
		// percentage, e.g. index 0 reads "name + 5%".
		as[0] = (new StringBuilder(String.valueOf(GameData.attributeNames[item.attribute - 1]))).append(" + ").append(item.bonusPercent).append("%").toString();
		as[1] = item.name;
		String s1;
		// Currency 1 prices in coinName and any other value in cashName; e.g. amount 500 with
		// currency 1 reads 500 followed by coinName.
		if(item.currency == 1)
			s1 = (new StringBuilder(String.valueOf(item.amount))).append(GameData.coinName).toString();
		else
			s1 = (new StringBuilder(String.valueOf(item.amount))).append(GameData.cashName).toString();
		as[2] = s1;
		// The image id is the fixed base plus item.slot, turned into text here and parsed back on
		// the next line.
		as[3] = (new StringBuilder()).append(2130837617 + item.slot).toString();
		itemImage.setBackgroundResource(Integer.parseInt(as[3]));
		nameView.setText(as[1]);
		priceView.setText(as[2]);
		descView.setText(as[0]);
		if(i == selectedIndex);
		itemView.setBackgroundColor(Color.TRANSPARENT);
		return itemView;
	}

	private LayoutInflater inflater;
	/**
	 * These view fields only hold the row bound most recently.
	 */
	TextView nameView;
	TextView descView;
	TextView priceView;
	View itemView;
	ImageView itemImage;
	private int selectedIndex;
	/**
	 * Supplies gameData, which getItem uses to look up owned items.
	 */
	final ShopActivity shopActivity;
}
