/*
 * Handles a tap in the shop list. It records the position on the adapter, invalidates the list,
 * and stores the item the adapter offers for that slot as the activity's selectedItem. If there is
 * an item, the detail image and description are filled in, the buy layout is hidden and the shop
 * list layout is shown. If there is none, only a toast appears.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.model.Item;

final class ShopItemClickListener2
	implements android.widget.AdapterView.OnItemClickListener
{

	ShopItemClickListener2(ShopActivity shopactivity)
	{
		shopActivity = shopactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		shopActivity.adapter.setSelectedPosition(i);
		shopActivity.adapter.notifyDataSetInvalidated();
		shopActivity.selectedItem = (Item)shopActivity.adapter.getItem(i);
		// The detail image uses the same base-plus-slot id as ShopItemAdapter's rows, so it
		// matches the tapped row.
		if(shopActivity.selectedItem != null)
		{
			((ImageView)shopActivity.findViewById(R.id.ItemImageView2)).setBackgroundResource(2130837617 + shopActivity.selectedItem.slot);
			((TextView)shopActivity.findViewById(R.id.ItemTextView)).setText(shopActivity.selectedItem.description);
			shopActivity.buyLayout.setVisibility(View.INVISIBLE);
			shopActivity.shopListLayout.setVisibility(View.VISIBLE);
		} else
		{
			Toast.makeText(shopActivity, "无此物品!", Toast.LENGTH_SHORT).show();
		}
	}

	final ShopActivity shopActivity;
}
