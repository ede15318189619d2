/*
 * Supplies the list of beds shown for resting. Each row is built from GameData.beds at the same
 * index and shows the bed's name, description, cost text and an icon picked by position. Its buy
 * button gets a BedBuyListener that carries that index back to MyLoveActivity.startRelax. Row
 * count and item lookup both read the static bed array, so the list and the click handler agree on
 * positions as long as that array keeps its order.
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

import com.game.model.Bed;
import com.game.model.GameData;

public final class BedAdapter extends BaseAdapter 
{	
	private LayoutInflater inflater;
	final MyLoveActivity activity;
	View itemView;	
	TextView nameText;
	TextView descText;
	TextView priceText;
	ImageView bedImage;
	Button buyButton;

	public BedAdapter(MyLoveActivity myLoveActivity, Context context) {
		
		activity = myLoveActivity;
		inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return GameData.beds.length;
	}

	public Object getItem(int position) {
		return GameData.beds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {		
		if (view == null) {
			itemView = inflater.inflate(R.layout.relaxbed, parent, false);
		}
		else
		{
			itemView = view;		
		}
		
		nameText = (TextView) itemView.findViewById(R.id.bedname);
		descText = (TextView) itemView.findViewById(R.id.beddesc);
		priceText = (TextView) itemView.findViewById(R.id.bedprice);
		bedImage = (ImageView) itemView.findViewById(R.id.bedImageView);
		buyButton = (Button) itemView.findViewById(R.id.bedButton);
		
		Bed b = (Bed)getItem(position);

		nameText.setText(b.name);
		descText.setText(b.description);
		priceText.setText(b.costText);
		// The icon id is a fixed base plus the row index, so the bed drawables must sit at
		// consecutive resource ids in bed order.
		bedImage.setBackgroundResource(0x7f020005 + position);
		buyButton.setOnClickListener(new BedBuyListener(this, position));
		
		return itemView;
	}
	
}
