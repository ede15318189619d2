/*
 * Handles taps in the main activity's shop list. It marks the row as selected in the adapter,
 * invalidates the list so the highlight redraws, and stores the row's item as selectedShopItem.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.game.model.Item;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {	
	final MyLoveActivity activity;
	
	ShopItemClickListener(MyLoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.shopAdapter.setSelected(position);
		activity.shopAdapter.notifyDataSetInvalidated();
		activity.selectedShopItem = (Item) activity.shopAdapter.getItem(position);
		// A null item is still stored, which clears any earlier selection, and a toast reports it.
		if (activity.selectedShopItem == null) {
			Toast.makeText(activity, "无此物品!", Toast.LENGTH_SHORT).show();
		}
	}
}
