/*
 * Backs one menu list whose content depends on the type passed in: 0 lists training types, 1 lists
 * jobs, 2 lists one training group chosen by subtype, and any other value lists beds. getCount,
 * getItem and getView all branch on the same type, so a row's position indexes the same GameData
 * array in each. For jobs and training-group entries, getView checks the game state. It then shows
 * either the unlock requirement with a lock icon or the entry's rewards and costs.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.GameData;
import com.game.model.GameState;
import com.game.model.StoreItem;
import com.game.model.Training;
import com.game.model.TradeData;

public final class ChoiceMenuAdapter extends BaseAdapter 
{	
	private LayoutInflater inflater;
	final MyLoveActivity activity;
	View itemView;
	int type = 0;
	int subtype = 0;

	public ChoiceMenuAdapter(MyLoveActivity myloveactivity, Context context, int i, int j) {
		activity = myloveactivity;
		inflater = LayoutInflater.from(context);
		type = i;
		subtype = j;
	}	
	
	public int getCount() {
		// type and subtype are fixed at construction. subtype is only read when type is 2, where
		// it picks the row of trainingGroups.
		return type == 0 ? GameData.trainingTypes.length : type == 1 ? GameData.jobs.length : type == 2 ? GameData.trainingGroups[subtype].length : GameData.beds.length;
	}

	public Object getItem(int position) {
		
		return type == 0 ? GameData.trainingTypes[position] : type == 1 ? GameData.jobs[position] : type == 2 ? GameData.trainingGroups[subtype][position] : GameData.beds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			itemView = inflater.inflate(R.layout.choosemenuitem, parent, false);
		}
		else
		{
			itemView = view;		
		}
				
		TextView nameText = (TextView) itemView.findViewById(R.id.nametext);
		TextView desc1Text = (TextView) itemView.findViewById(R.id.desc1);
		TextView desc2Text = (TextView) itemView.findViewById(R.id.desc2);
		TextView desc3Text = (TextView) itemView.findViewById(R.id.desc3);
		ImageView menuImageView = (ImageView) itemView.findViewById(R.id.ItemImageView);
			
		Object selection = getItem(position);

		if (type == 0) {
			Training t = (Training)selection;		
		
			nameText.setText("" + t.name);
			desc1Text.setText("可获得属性");
			desc2Text.setText(t.attribute);
			desc3Text.setText("");
			// Training icons are a fixed base id plus position, so they must be consecutive
			// resources in trainingTypes order.
			menuImageView.setBackgroundResource(0x7f02009a + position);
		} else if (type == 1) {
			TradeData td = (TradeData) selection;					
			
			nameText.setText("" + td.title);
			
			// A job counts as unlocked when every attribute has reached its requirement or when
			// isVisited reports it for category 0. Otherwise the row shows the requirement and the
			// lock icon.
			if (!(activity.gameState.allAttributesAtLeast(td.requirement) || activity.gameState.isVisited(0, position)))
			{
				desc1Text.setText("解锁条件");
				desc2Text.setText("全属性达到" + td.requirement);
				desc3Text.setText("点击购买解锁");	
				menuImageView.setBackgroundResource(R.drawable.menulock);
			}
			else
			{			
				desc1Text.setText("获得金币" + td.coins);
				desc2Text.setText("消耗体力－" + td.staminaCost);
				desc3Text.setText("");
				menuImageView.setBackgroundResource(0x7f02005a + position);
			}
		} else if (type == 2) {
			StoreItem si = (StoreItem)selection;
						
			nameText.setText("" + si.title);
			
			// Training-group entries use visit category subtype + 1, which keeps category 0 for
			// jobs: group 0 checks category 1 and group 4 checks category 5.
			if(!(activity.gameState.allAttributesAtLeast(si.requirement) || activity.gameState.isVisited(subtype + 1, position)))
			{
				desc1Text.setText("解锁条件");
				desc2Text.setText("全属性达到" + si.requirement);
				desc3Text.setText("点击购买解锁");	
				menuImageView.setBackgroundResource(R.drawable.menulock);
			}
			else
			{							
				// tier is 1-based into ATTRIBUTE_NAMES, so tier 1 names the first attribute.
				desc1Text.setText("可获得" + GameState.ATTRIBUTE_NAMES[si.tier - 1] + si.attributeGain);
				desc2Text.setText("消耗体力－" + si.staminaCost);
				desc3Text.setText("消耗金币－" + si.goldCost);	
				// Copies desc2's text colours onto the cost line so both cost lines match.
				desc3Text.setTextColor(desc2Text.getTextColors());
				
				// each group's icons are consecutive drawables
				switch(subtype)
				{
					case 0:
						menuImageView.setBackgroundResource(0x7f0200e8 + position);
						break;
					case 1:
						menuImageView.setBackgroundResource(0x7f020096 + position);
						break;
					case 2:
						menuImageView.setBackgroundResource(0x7f0200ec + position);
						break;
					case 3:
						menuImageView.setBackgroundResource(0x7f02008e + position);
						break;
					case 4:
						menuImageView.setBackgroundResource(0x7f02002a + position);
						break;
				}
			}
		}
		
		return itemView;
	}
}
