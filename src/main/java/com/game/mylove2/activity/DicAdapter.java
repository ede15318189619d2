/*
 * Backs a list of gifts from the global gift table, filtered to one category, and opens the
 * unlock, gift and buy dialogs for them. Each row shows the gift name with its letter cost and,
 * based on the player's per-gift counter, an unlock button, a send button, or neither. Clicks go
 * to small listener classes that call back into showUnlockDialog, showGiftDialog or the activity's
 * openDicIfUnlocked. All three dialogs are stored in the activity's one dialog field, so only the
 * dialog opened most recently can be dismissed through it.
 */
package com.game.mylove2.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.Counter;
import com.game.model.Gift;
import com.game.model.GameData;
import com.game.myheart.views.LoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DicAdapter extends BaseAdapter
{

	/**
	 * Lists only the gifts whose category equals i.
	 */
	public DicAdapter(DicActivity dicactivity, Context context, int i)
	{
		dicActivity = dicactivity;
		selectedIndex = -1;
		items = new ArrayList();
		inflater = LayoutInflater.from(context);
		category = i;
		// self lets listeners pass this adapter on as the list that must be refreshed after a
		// state change.
		self = this;
		items = new ArrayList();
		Iterator iterator = GameData.gifts.iterator();
		// Walks the gift table once and keeps matching gifts in table order. The return on
		// exhaustion ends the constructor.
		do
		{
			if(!iterator.hasNext())
				return;
			Gift dic = (Gift)iterator.next();
			if(dic.getCategory() == i)
				items.add(dic);
		} while(true);
	}

	/**
	 * Opens a 290 by 200 buy dialog with the count preset to 1 and the alert button hidden. The
	 * right button confirms through BuyCountConfirmListener, which reads that edit text, and the
	 * left button only dismisses.
	 */
	protected final void showBuyDialog()
	{
		dicActivity.dialog = new LoadingView(dicActivity.self, 290, 200, R.layout.messagebuy);
		dicActivity.dialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
		dicActivity.dialog.show();
		((Button)dicActivity.dialog.findViewById(R.id.alertbtn)).setVisibility(View.INVISIBLE);
		EditText edittext = (EditText)dicActivity.dialog.findViewById(R.id.buycounteditText);
		edittext.setText("1");
		Button button = (Button)dicActivity.dialog.findViewById(R.id.rightbtn);
		button.setText("确定");
		button.setOnClickListener(new BuyCountConfirmListener(this, edittext));
		Button button1 = (Button)dicActivity.dialog.findViewById(R.id.leftbtn);
		button1.setText("取消");
		button1.setOnClickListener(new DismissClickListener(this));
	}

	public final void setSelectedIndex(int i)
	{
		selectedIndex = i;
	}

	/**
	 * The counter is fetched when the dialog opens and handed to the confirm listener, which
	 * checks its value again on click. The adapter passed in is the one refreshed after a
	 * successful gift. The alert button dismisses and the left button is hidden.
	 */
	protected final void showGiftDialog(DicAdapter dicadapter, int i)
	{
		Gift dic = (Gift)getItem(i);
		Counter counter = dicActivity.playerData.getGiftState(dic.getId());
		dicActivity.dialog = new LoadingView(dicActivity.self, 290, 200, R.layout.messageconfirm);
		dicActivity.dialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
		dicActivity.dialog.show();
		((TextView)dicActivity.dialog.findViewById(R.id.alert_title)).setText("是否赠送此宝典？");
		((Button)dicActivity.dialog.findViewById(R.id.alertbtn)).setOnClickListener(new DismissClickListener2(this));
		Button button = (Button)dicActivity.dialog.findViewById(R.id.rightbtn);
		button.setText("赠送");
		button.setOnClickListener(new GiftConfirmListener(this, counter, dic, dicadapter));
		((Button)dicActivity.dialog.findViewById(R.id.leftbtn)).setVisibility(View.INVISIBLE);
	}

	/**
	 * The title states the letter cost; e.g. a cost of 3 reads "(消耗3本情书)". The right button tries
	 * the unlock, the left button switches to the buy dialog and the alert button dismisses.
	 */
	protected final void showUnlockDialog(DicAdapter dicadapter, int i)
	{
		Gift dic = (Gift)getItem(i);
		// A gift with no counter yet gets one at 0, so the confirm listener always has one.
		Counter counter = dicActivity.playerData.getGiftState(dic.getId());
		dicActivity.dialog = new LoadingView(dicActivity.self, 290, 200, R.layout.messageconfirm);
		dicActivity.dialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
		dicActivity.dialog.show();
		((TextView)dicActivity.dialog.findViewById(R.id.alert_title)).setText((new StringBuilder("是否解锁此宝典?\n(消耗")).append(dic.getCost()).append("本情书)").toString());
		((Button)dicActivity.dialog.findViewById(R.id.alertbtn)).setOnClickListener(new DismissClickListener3(this));
		Button button = (Button)dicActivity.dialog.findViewById(R.id.rightbtn);
		button.setText("确定");
		button.setOnClickListener(new UnlockConfirmListener(this, counter, dic, dicadapter));
		Button button1 = (Button)dicActivity.dialog.findViewById(R.id.leftbtn);
		button1.setText("购买情书");
		button1.setOnClickListener(new BuyBookClickListener(this));
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		// The id is just the position, since rows map one-to-one onto the filtered list.
		return i;
	}

	/**
	 * Reuses the recycled row when one is given and otherwise inflates a new one. The row and its
	 * child views are kept in fields, so those fields only hold the row bound most recently.
	 */
	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		if(view == null)
			itemView = inflater.inflate(R.layout.dicitem, viewgroup, false);
		else
			itemView = view;
		Gift dic = (Gift)getItem(i);
		bgImage = (ImageView)itemView.findViewById(R.id.dicitembg);
		nameView = (TextView)itemView.findViewById(R.id.dicnameView);
		unlockButton = (ImageButton)itemView.findViewById(R.id.dicunlockButton);
		sendButton = (Button)itemView.findViewById(R.id.dicsendbutton);
		// e.g. a gift named X with cost 5 shows as "X(5本情书)".
		nameView.setText((new StringBuilder(String.valueOf(dic.getName()))).append("(").append(dic.getCost()).append("本情书)").toString());
		// State 0: locked, 1: unlocked and not yet given, otherwise already given
		Counter counter = dicActivity.playerData.getGiftState(dic.getId());
		// A missing counter is treated the same as 0, so the row shows as locked.
		if(counter == null || counter.getValue() == 0)
		{
			unlockButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.INVISIBLE);
		} else
		if(counter.getValue() == 1)
		{
			unlockButton.setVisibility(View.INVISIBLE);
			sendButton.setVisibility(View.VISIBLE);
		} else
		{
			unlockButton.setVisibility(View.INVISIBLE);
			sendButton.setVisibility(View.INVISIBLE);
		}
		// New listeners are built on every bind and each captures this position, so a recycled row
		// never keeps the position of the row it showed before.
		unlockButton.setOnClickListener(new UnlockClickListener(this, i));
		sendButton.setOnClickListener(new SendClickListener(this, i));
		bgImage.setOnClickListener(new ItemClickListener(this, i));
		return itemView;
	}

	private LayoutInflater inflater;
	TextView nameView;
	Button sendButton;
	ImageButton unlockButton;
	View itemView;
	ImageView bgImage;
	List items;
	DicAdapter self;
	int category;
	private int selectedIndex;
	/**
	 * Owns the dialog field, the player data and the self context used by every dialog and
	 * listener here.
	 */
	final DicActivity dicActivity;
}
