/*
 * Blinking guide highlight drawn over its owner, a LeaderRelativeLayout. Each onDraw outlines the
 * owner's hitRect and calls invalidate again, so the view redraws without pause. While the
 * activity's current dialog is showing, or while owner.showStep(true) returns false, drawing is
 * skipped but the redraw loop keeps going.
 */
package com.game.myheart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

final class GuideOverlayView extends View {
	final LeaderRelativeLayout owner;
	boolean running;
	int strokeWidth;
	int cornerSize;
	int borderColor;
	int frameCounter;
	Matrix matrix;
	Matrix rotateMatrix;
	Matrix scaleMatrix;
	boolean pending = false;

	public GuideOverlayView(LeaderRelativeLayout owner, Context context) {
		super(context);
		this.owner = owner;
		running = true;
		strokeWidth = 13;
		cornerSize = 10;
		borderColor = -16763905;
		frameCounter = 0;
		matrix = new Matrix();
		rotateMatrix = new Matrix();
		scaleMatrix = new Matrix();

		RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(rll);

	}

	/**
	 * frameCounter counts draw calls rather than time, so the blink period is 16 frames at
	 * whatever rate the view redraws. It wraps past 10000 to stay small.
	 */
	private void drawBorder(Canvas canvas, Rect rect, Paint paint) {
		frameCounter++;
		if (frameCounter > 10000)
			frameCounter = 0;
		// 闪烁：每16帧中只在前8帧绘制边框
		if (frameCounter % 16 >= 8) {
			return;
		}
		// Four nested outlines, each one pixel further in, form a 4-pixel border whose outer edge
		// sits 4 pixels outside rect.
		for (int i = 0; i < 4; i++) {
			int l = rect.left - 4;
			int t = rect.top - 4;
			int r = rect.right + 4;
			int b = rect.bottom + 4;
			canvas.drawLine(l + i, t + i, l + i, b - i, paint);
			canvas.drawLine(l + i, t + i, r - i, t + i, paint);
			canvas.drawLine(l + i, b - i, r - i + 1, b - i, paint);
			canvas.drawLine(r - i, t + i, r - i, b - i + 1, paint);
		}

	}

	public final void requestRedraw() {
		pending = true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (owner.activity.currentDialog != null && owner.activity.currentDialog.isShowing()) {
			invalidate();
			return;
		}

		if (!owner.showStep(true)) {
			invalidate();
			return;
		}

		if (running) {
			Paint paint = new Paint();
			paint.setColor(borderColor);
			drawBorder(canvas, owner.hitRect, paint);

			if (pending) {
				pending = false;
			}
			invalidate();
		}
	}
}
