/*
 * Animates three hearts, each with a position in a 480x320 area and a growth ratio from 0 to 1.
 * The hearts start at ratios 0, 0.3 and 0.6 so they cycle out of phase. HeartTimerTask is
 * scheduled every framePeriod after 100 ms, and updateHeart moves one heart a tick forward. The
 * timer is cancelled when the view leaves its window.
 */
package com.game.myheart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.game.model.Attributes;
import com.game.mylove2.activity.MyLoveApplication;
import com.game.mylove2.activity.R;

import java.util.Random;
import java.util.Timer;

public class LogoHeartView extends LinearLayout {
	Bitmap heartBitmap;
	Attributes heartFirst;
	Attributes heartSecond;
	Attributes heartThird;
	Random random;
	HeartAnimView heartAnimView;
	Timer timer;
	/**
	 * Ratio added per tick; at 0.08, a heart starting at 0.6 needs about 5 ticks to restart.
	 */
	float speed = 0.08f;

	public LogoHeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		heartAnimView = new HeartAnimView(this, context);
		addView(heartAnimView);
		heartBitmap = BitmapFactory.decodeStream(this.getResources()
				.openRawResource(R.drawable.mnani));
		random = new Random();
		random.setSeed(System.currentTimeMillis());
		heartFirst = new Attributes();
		heartSecond = new Attributes();
		heartThird = new Attributes();
		heartFirst.setRatio(0);
		// The x and y position is inside a 480x320 area.
		heartFirst.setX(random.nextInt(480));
		heartFirst.setY(random.nextInt(320));

		heartSecond.setRatio(0.3f);
		heartSecond.setX(random.nextInt(480));
		heartSecond.setY(random.nextInt(320));
		heartThird.setRatio(0.6f);
		heartThird.setX(random.nextInt(480));
		heartThird.setY(random.nextInt(320));
		HeartTimerTask task = new HeartTimerTask(this);
		timer = new Timer(false);
		timer.schedule(task, 100,
				MyLoveApplication.framePeriod);

	}

	public final void updateHeart(Attributes heart) {
		// The tick goes from 0 to 1 and is reset right away, so ratio grows by speed on every tick:
		// 0.08 per tick, about 13 ticks to reach 1.
		heart.setTick(heart.getTick() + 1);
		if (heart.getTick() > 0) {
			heart.setTick(0);
			heart.setRatio((heart.getRatio() + speed));
		}
		// Once the ratio reaches 1, the heart jumps to a new random spot and grows again from 0.
		if (heart.getRatio() >= 1) {
			random.setSeed(System.currentTimeMillis());
			heart.setX(random.nextInt(480));
			heart.setY(random.nextInt(320));
			heart.setRatio(0);
		}

	}

	Context context;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer thread so ticks do not continue after the view is gone.
		timer.cancel();
	}
}
