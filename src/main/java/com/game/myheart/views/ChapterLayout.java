/*
 * Plays a chapter title card: a title slides in from the left and two hint lines from the right,
 * meet centred, pause, then move on until the layout hides itself. setTexts measures the strings
 * and parks each line half off-screen. start schedules a ChapterTimerTask every 50 ms; advance
 * grows scrollOffset and posts it to a ChapterHandler, and update turns the offset into left
 * margins and finally stops the timer and calls the listener.
 */
package com.game.myheart.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove2.activity.MyLoveActivity;
import com.game.mylove2.activity.MyLoveApplication;
import com.game.mylove2.activity.R;

import java.util.Timer;
import java.util.TimerTask;

public class ChapterLayout extends RelativeLayout {
	Context context;
	MyLoveActivity activity;
	TextView titleView, hintView, hint2View;
	int scrollOffset = 0;
	int screenWidth, screenHeight;
	int titleTop = 0, titleLeft = 0;
	int hintTop = 0, hintLeft = 0;
	int hint2Top = 0, hint2Left = 0;
	float titleWidth, hintWidth, hint2Width;
	int animFrames = 0;
	boolean animDone = false;
	RelativeLayout.LayoutParams titleParams, hintParams, hint2Params;
	ChapterListener listener;
	TimerTask pageTask;
	Timer pageTimer;

	public ChapterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollOffset = 0;
		screenWidth = 320;
		screenHeight = 480;
		titleTop = 0;
		titleLeft = 0;
		hintTop = 0;
		hintLeft = 0;
		animFrames = 0;
		animDone = false;
		this.context = context;
		// Any context other than a MyLoveActivity throws ClassCastException here.
		activity = (MyLoveActivity) context;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.addView(inflater.inflate(R.layout.chapter, null),
				layoutParams);
		
		titleView = (TextView) findViewById(R.id.title);
		hintView = (TextView) findViewById(R.id.hint);
		hint2View = (TextView) findViewById(R.id.hint2);
		screenWidth = MyLoveApplication.screenWidth;
		screenHeight = MyLoveApplication.screenHeight;

		// Only the title's height depends on the width bucket; the hints always sit 20 and 60
		// below centre. A 480 by 800 screen gives titleTop 350, hintTop 420 and hint2Top 460.
		if (screenWidth == 800 || screenWidth == 854) {
			titleTop = screenHeight / 2 - 70;
			hintTop = screenHeight / 2 + 20;
			hint2Top = screenHeight / 2 + 60;
		} else if (screenWidth == 480) {
			titleTop = screenHeight / 2 - 50;
			hintTop = screenHeight / 2 + 20;
			hint2Top = screenHeight / 2 + 60;
		} else if (screenWidth == 320) {
			titleTop = screenHeight / 2 - 40;
			hintTop = screenHeight / 2 + 20;
			hint2Top = screenHeight / 2 + 60;
		} else {
			titleTop = screenHeight / 2 - 90;
			hintTop = screenHeight / 2 + 20;
			hint2Top = screenHeight / 2 + 60;
		}

		titleLeft = 0;
		titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = titleLeft;
		titleParams.topMargin = titleTop;
		titleView.setLayoutParams(titleParams);

		hintLeft = screenWidth;
		hintParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hintParams.leftMargin = hintLeft;
		hintParams.topMargin = hintTop;
		hintView.setLayoutParams(hintParams);
		
		hint2Left = screenWidth;
		hint2Params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hint2Params.leftMargin = hint2Left;
		hint2Params.topMargin = hint2Top;
		hint2View.setLayoutParams(hint2Params);
	}

	// Slides the texts in until half the screen width, holds for 40 ticks, then slides them out.
	public final void advance() {
		// Once the slide-in has finished, the next 40 calls only count; after animFrames reaches
		// 40 the else branch runs on every call and never clamps again.
		if (animFrames < 40 && animDone) {
			animFrames++;
		} else {
			scrollOffset += 20;
			Message msgMessage = new Message();
			msgMessage.what = 0;
			msgMessage.obj = scrollOffset;
			handler.sendMessage(msgMessage);
			// The message above already carries the unclamped value, so an 854-wide screen sends
			// 440 and then pins scrollOffset to 427. On a 480-wide screen the slide-in takes 12
			// calls, the hold 40 and the slide-out 13 more to pass 500.
			if (scrollOffset >= screenWidth / 2 && animDone == false) {
				scrollOffset = screenWidth / 2;
				animDone = true;
			}
		}
	}

	public final void setListener(ChapterListener listener){
		this.listener = listener;
	}
	
	public final void setTexts(String titleText, String hintText, String hint2Text) {
		titleView.setText(titleText);
		hintView.setText(hintText);
		hint2View.setText(hint2Text);
		titleWidth = titleView.getPaint().measureText(titleText);
		hintWidth = hintView.getPaint().measureText(hintText);
		hint2Width = hint2View.getPaint().measureText(hint2Text);
		
		// The cast binds before the minus and the division truncates toward zero, so a title 101.5
		// px wide starts at -50.
		titleLeft = -(int) (titleWidth) / 2;
		hintLeft = screenWidth - (int) (hintWidth) / 2;
		hint2Left = screenWidth - (int) (hint2Width) / 2;
		titleParams.leftMargin = titleLeft;
		titleParams.topMargin = titleTop;
		titleView.setLayoutParams(titleParams);

		hintParams.leftMargin = hintLeft;
		hintParams.topMargin = hintTop;
		hintView.setLayoutParams(hintParams);
		
		hint2Params.leftMargin = hint2Left;
		hint2Params.topMargin = hintTop;
		hint2View.setLayoutParams(hint2Params);
	}

	public final void start(){
		scrollOffset = 0;
		animFrames = 0;
		animDone = false;
		pageTask = new ChapterTimerTask(this);
		pageTimer = new Timer(false);
		pageTimer.schedule(pageTask, 100, 50);

	}

	protected final void update() {
		// Recomputed on each call so the latest setTexts widths apply. At scrollOffset equal to
		// half the screen width every line lands centred, e.g. 240 - w/2 on a 480-wide screen.
		titleLeft = -(int) (titleWidth) / 2;
		hintLeft = screenWidth - (int) (hintWidth) / 2;
		hint2Left = screenWidth - (int) (hint2Width) / 2;
		titleParams.leftMargin = titleLeft + scrollOffset;
		titleParams.topMargin = titleTop;
		titleView.setLayoutParams(titleParams);

		hintParams.leftMargin = hintLeft - scrollOffset;
		hintParams.topMargin = hintTop;
		hintView.setLayoutParams(hintParams);
		
		hint2Params.leftMargin = hint2Left - scrollOffset;
		hint2Params.topMargin = hint2Top;
		hint2View.setLayoutParams(hint2Params);
		// Hiding the layout before the listener call makes this run once per start; listener is
		// used without a null check, so setListener must come first.
		if (scrollOffset >= screenWidth + 20 && this.getVisibility() == View.VISIBLE) {
			if (pageTask != null)
				pageTask.cancel();
			if (pageTimer != null)
				pageTimer.cancel();
			this.setVisibility(View.INVISIBLE);
			listener.onChapterFinished();
		}
	}

	/**
	 * Field initialisers run before the constructor body, so the handler exists before any timer
	 * posts to it.
	 */
	private Handler handler = new ChapterHandler(this);
	
}
