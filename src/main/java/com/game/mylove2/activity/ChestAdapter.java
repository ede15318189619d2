/*
 * Fills a fixed grid of fifteen chest slots from the game state. The first slots show owned items
 * in list order, further slots up to the unlocked-slot count show an empty placeholder, and the
 * rest show a lock. getView asks getItem for each position and picks the icon from the returned
 * Item's slot flags.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.model.Item;

public final class ChestAdapter extends BaseAdapter 
{	
	private LayoutInflater inflater;
	final MyLoveActivity activity;
	View itemView;
	ImageView lockImage;

	public ChestAdapter(MyLoveActivity mylovctivity, Context context) {
		
		activity = mylovctivity;
		inflater = LayoutInflater.from(context);		
	}
	
	public int getCount() {
		return 15;
	}

	public Object getItem(int position) {
		Item item = null;

		// Owned items take precedence: with 3 items and 5 unlocked slots, positions 0–2 are items,
		// 3–4 are empty and 5–14 are locked. The placeholder Items are new objects built on every
		// call.
		if(position < activity.gameState.getItems().size()) 
		{
			item = (Item) activity.gameState.getItems().get(position);
		} 
		else if(position < activity.gameState.getUnlockedSlots())
		{
			item = new Item();
			item.markEmptySlot();
		}
		else
		{
			item = new Item();
			item.markLockedSlot();
		}
		
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {		
		if (view == null) {
			itemView = inflater.inflate(R.layout.mychestitem, parent, false);
		}
		else
		{
			itemView = view;		
		}
		
		Item item = (Item) getItem(position);
		
		lockImage = (ImageView) itemView.findViewById(R.id.ItemImageView);
		
		if (item.isLockedSlot())
		{
			lockImage.setBackgroundResource(R.drawable.itemlock);
		}
		else if (item.isEmptySlot()) 
		{
			lockImage.setBackgroundResource(R.drawable.item00);
		}
		else
		{
			// Owned items pick their icon as an offset of slot from a base drawable.
			lockImage.setBackgroundResource(item.slot + 0x7f020071);
		}
	
		return itemView;
	}
}
