/*
 * Lists missions from the game state: type 0 shows the hand cards and any other type shows the
 * discard cards. getCount and getItem read the same list, so positions match. Each row shows the
 * character's head icon, the title, and a status label chosen from the mission's progress.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.Mission;

public final class MissionAdapter extends BaseAdapter 
{	
	private LayoutInflater inflater;
	private int selectedIndex = -1;
	final MyLoveActivity activity;
	View itemView;
	TextView titleText;
	TextView statusText;
	ImageView headImage;
	int type = 0;

	public void setSelected(int position) {
		selectedIndex = position;
	}

	public MissionAdapter(MyLoveActivity mylovctivity, Context context, int i) {
		
		activity = mylovctivity;
		inflater = LayoutInflater.from(context);
		type = i;
	}
	
	public int getCount() {
		return type == 0 ? activity.gameState.getHandCards().size() : activity.gameState.getDiscardCards().size(); 
	}

	public Object getItem(int position) {
		return type == 0 ? activity.gameState.getHandCards().get(position) : activity.gameState.getDiscardCards().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {		
		if (view == null) {
			itemView = inflater.inflate(R.layout.missionitem, parent, false);
		}
		else
		{
			itemView = view;		
		}
				
		headImage = (ImageView) itemView.findViewById(R.id.MissionHeadImageView);
		titleText = (TextView) itemView.findViewById(R.id.missionname);
		statusText = (TextView) itemView.findViewById(R.id.missionstatus);
			
		Mission m = (Mission)getItem(position);	
	
		// Character ids are 1-based, so id 1 takes the base head drawable and id 3 takes the base
		// plus 2. MissionDetailListener uses the same formula for its head image.
		headImage.setBackgroundResource(0x7f0200a4 + (m.getCharacterId() - 1));
		
		titleText.setText(m.getTitle());
		
		// Progress 0 or 1 reads as not finished (未完成), 2 as finished (已完成), and anything above 2
		// as ended (已结束).
		if (m.getProgress() <= 1)
		{
			statusText.setText("未完成");
		}
		else if (m.getProgress() == 2)
		{
			statusText.setText("已完成");
		}
		else
		{
			statusText.setText("已结束");
		}
		return itemView;
	}
}
