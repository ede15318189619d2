/*
 * Hosts a GirlsView child and keeps public bitmaps and drawing fields for it, with a
 * GirlsTimerTask that starts at construction. setSprite decodes a frame bitmap and a five-band
 * background for sprite kinds 1 to 5 and scales the matching SPRITE_SIZES entry to the screen
 * density. release recycles both bitmaps and cancels the timer.
 */
package com.game.myheart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.game.mylove2.activity.MyLoveApplication;
import com.game.mylove2.activity.R;

import java.util.Timer;
import java.util.TimerTask;

public class GirlsDialogView extends LinearLayout {
	Context context;
	Timer tickTimer;
	TimerTask tickTask;
	int imageWidth = 136, imageHeight = 120;
	int centerX, centerY, offsetX, frameCount, frameIndex;
	int shownIndex = 0, maxSteps = 6, stepCount, stepSize = 3, spriteKind;
	boolean animating = false, visible = false, paused = false;
	public Bitmap frameBitmap;
	public Bitmap backBitmap;
	float scaledX = 0, scaledY = 0;
	int lastStep;
	int screenHeight = 480, screenWidth = 320, densityDpi = 240;

	/**
	 * Four entries per sprite kind, read at (kind - 1) * 4 + index - 1, given as sizes at 240 dpi
	 * and scaled by setSprite.
	 */
	static int[][] SPRITE_SIZES = { { 61,72 }, { 61,72 }, { 61,72 }, { 62,71 },

	{ 94,81 }, { 94,81 }, { 89,81 }, { 89,81 },

	{ 72,97 }, { 72,97 }, { 72,97 }, { 72,97 },

	{ 73,74 }, { 100,74 }, { 74,74 }, { 75,75 },

	{ 45,60 }, { 45,60 }, { 45,60 }, { 45,60 }, };

	static final int[][] SPRITE_OFFSETS = { { 89, 76 },
			{ 91, 72 },
			{ 113, 75 },
			{ 94, 81 }, { 68, 78 }, };

	Paint paint;
	GirlsView contentView;

	public GirlsDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint(); 
		contentView = new GirlsView(this, context);
		addView(contentView);

		screenWidth = MyLoveApplication.screenWidth;
		screenHeight = MyLoveApplication.screenHeight;
		densityDpi = getResources().getDisplayMetrics().densityDpi;
		System.out.println("densityDpi:" + densityDpi);

		// Runs from 100 ms after construction until release cancels it; Timer(false) makes its
		// thread non-daemon.
		tickTask = new GirlsTimerTask(this);
		tickTimer = new Timer(false);
		tickTimer.schedule(tickTask, 100, MyLoveApplication.dialogFramePeriod);
	}

	public final void showBubble() {
		centerX = contentView.getWidth() / 2;
		// Division comes first: a child 100 px tall gives centerY 66. Before layout both sizes are
		// 0.
		centerY = contentView.getHeight() / 3 * 2;
		offsetX = 0;
		animating = true;
	}

	public final void setIndex(int i) {
		this.shownIndex = i;
	}

	public final void setSprite(int sprite, int index) {
		this.spriteKind = sprite;
		// Kinds outside 1 to 5 only record spriteKind and leave bitmaps and sizes as they were.
		if (spriteKind > 0 && spriteKind <= 5) {
			if (frameBitmap != null && !frameBitmap.isRecycled()) {
				frameBitmap.recycle();
				frameBitmap = null;
			}
			// Ids are offsets from ani1 and ac, so those drawables need consecutive ids; kind 2
			// with index 1 decodes ani1 + 3 and ac + 1.
			frameBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ani1 + (spriteKind - 1) * 3 + index - 1);
			if (backBitmap != null && !backBitmap.isRecycled()) {
				backBitmap.recycle();
				backBitmap = null;
			}
			backBitmap = BitmapFactory.decodeStream(getResources()
					.openRawResource(R.drawable.ac + (spriteKind - 1)));

			// 480 dpi doubles 61 by 72 to 122 by 144; 320 dpi multiplies by 4/3 and adds 1 to both
			// sides when the width leaves 2 modulo 3, so 62 by 71 becomes 83 by 95; at 160 dpi 61
			// becomes 40 through truncation.
			if (densityDpi == 480) {
				scaledX = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][0] * 2;
				scaledY = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][1] * 2;
			}else if (densityDpi == 320) {
				if (SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][0] % 3 == 2) {
					scaledX = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][0] * 4 / 3 + 1;
					scaledY = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][1] * 4 / 3 + 1;
				}else{
					scaledX = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][0] * 4 / 3;
					scaledY = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][1] * 4 / 3;
				}
			} else {
				scaledX = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][0]
						* densityDpi / 240;
				scaledY = SPRITE_SIZES[(spriteKind - 1) * 4 + index - 1][1]
						* densityDpi / 240;
			}
			// 因为backBitmap是 5张 所以要这么计算、、、
			imageWidth = backBitmap.getWidth();
			imageHeight = backBitmap.getHeight() / 5;

			// The child is made as wide as the frame bitmap in pixels, with height wrapping its
			// content.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					frameBitmap.getWidth(), LayoutParams.WRAP_CONTENT);
			this.contentView.setLayoutParams(params);

		}

	}

	public final void setText(String text) {
		this.text = text;

	}

	public final void setVisible(boolean v) {
		this.visible = v;

	}

	public final void release() {
		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			frameBitmap.recycle();
			frameBitmap = null;
		}
		if (backBitmap != null && !backBitmap.isRecycled()) {
			backBitmap.recycle();
			backBitmap = null;
		}
		if(tickTask != null)
			tickTask.cancel();
		if(tickTimer != null)
			tickTimer.cancel();
	}

	String text;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
