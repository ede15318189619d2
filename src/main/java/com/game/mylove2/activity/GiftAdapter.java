/*
 * Lists the bouquets from GameData.bouquets. Each row shows the name, how many the player holds
 * according to the game state's bouquet record, and the crystal cost, plus buy and send buttons.
 * The buttons get a GiftExchangeListener and a GiftSendListener built with the row position. Those
 * listeners spend crystals or stock and rewrite the label through the adapter's nameText field.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.Bouquet;
import com.game.model.GameData;
import com.game.model.Tally;

public final class GiftAdapter extends BaseAdapter 
{	
	private LayoutInflater inflater;
	private int selectedIndex = -1;
	final MyLoveActivity activity;
	View itemView;
	ImageView itemImage;
	Button buyButton;
	Button sendButton;
	TextView nameText;
	GiftAdapter self;

	public GiftAdapter(MyLoveActivity myLoveActivity, Context context) {
		
		activity = myLoveActivity;
		inflater = LayoutInflater.from(context);
		self = this;
	}
	
	public int getCount() {
		return GameData.bouquets.size();
	}

	public Object getItem(int position) {
		return GameData.bouquets.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {		
		if (view == null) {
			itemView = inflater.inflate(R.layout.giftitem, parent, false);
		}
		else
		{
			itemView = view;		
		}
		
		Bouquet b = (Bouquet)getItem(position);
		
		itemImage = (ImageView) itemView.findViewById(R.id.dicitembg);
		nameText = (TextView) itemView.findViewById(R.id.dicnameView);
		buyButton = (Button) itemView.findViewById(R.id.buyButton);
		sendButton = (Button) itemView.findViewById(R.id.sendbutton);
		// Visibility is reset on every bind, so a recycled row always shows both buttons.
		buyButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
				
		// A missing record and a zero value both display as 0 owned.
		Tally tally = activity.gameState.findBouquetRecord(b.id);
		int currentValue = 0;
		
		if ((tally != null) && (tally.getValue() != 0)) {
			currentValue = tally.getValue();
		}

		nameText.setText(b.name + "(拥有" + currentValue + ")(需要" + b.cost + "颗水晶)");
		
		buyButton.setOnClickListener(new GiftExchangeListener(this, position));
		sendButton.setOnClickListener(new GiftSendListener(this, position));
		
		return itemView;
	}
}
