/*
 * Custom view that draws its owner's frame bitmap along the bottom of the screen and, when
 * shownIndex is 1 to 5, one row of backBitmap over it, scaled for screen density. All state lives
 * on the owning GirlsDialogView. GirlsTimerTask calls update on each tick to move the frame and a
 * rising text, then requests a redraw, so onDraw shows whatever update last set. When a bounce
 * ends, update sends message what 0 to the SceneActivity handler.
 */
package com.game.myheart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.game.mylove2.activity.SceneActivity;

final class GirlsView extends View {
	final GirlsDialogView owner;

	public GirlsView(GirlsDialogView owner, Context context) {
		super(context);
		this.owner = owner;
		LinearLayout.LayoutParams lyl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width is fixed at 240 px whatever the content; height wraps the content.
		lyl.width = 240;
		setLayoutParams(lyl);

	}

	private void drawFrame(Canvas canvas) {

		if (owner.frameBitmap == null || owner.frameBitmap.isRecycled()) {
			return;
		}

		// Bottom-aligns the frame: with screenHeight 800 and a 300-px frame, frameIndex is 500,
		// and stepCount then shifts it vertically.
		owner.frameIndex = owner.screenHeight - owner.frameBitmap.getHeight();

		if (owner.shownIndex > 0 && owner.shownIndex <= 5) {
			// Source rows are stacked vertically in backBitmap: shownIndex 3 with imageHeight 100
			// selects y 200 to 300 across the full imageWidth.
			Rect s = new Rect(0, (owner.shownIndex - 1) * owner.imageHeight,
					owner.imageWidth, (owner.shownIndex - 1) * owner.imageHeight
							+ owner.imageHeight);
			int x = (int) owner.scaledX;
			int y = (int) owner.scaledY;

			canvas.drawBitmap(owner.frameBitmap, owner.frameCount,
					owner.frameIndex + owner.stepCount, owner.paint);
			canvas.save();
			// The destination scales the row by densityDpi / 240, so 480 gives 2x, 320 gives 4/3
			// and 240 gives 1x. Other densities multiply before dividing, so 160 dpi and
			// imageWidth 90 yield 60.
			if (owner.densityDpi == 480) {
				canvas.drawBitmap(
						owner.backBitmap,
						s,
						new Rect(owner.frameCount + x, owner.frameIndex
								+ owner.stepCount + y, owner.frameCount + x
								+ owner.imageWidth * 2, owner.frameIndex
								+ owner.stepCount + y + owner.imageHeight * 2),
						owner.paint);

			} else if (owner.densityDpi == 320) {
				canvas.drawBitmap(
						owner.backBitmap,
						s,
						new Rect(owner.frameCount + x,
								owner.frameIndex + owner.stepCount + y,
								owner.frameCount + x + owner.imageWidth * 4 / 3,
								owner.frameIndex + owner.stepCount + y
										+ owner.imageHeight * 4 / 3),
						owner.paint);
			} else if (owner.densityDpi == 240) {
				canvas.drawBitmap(
						owner.backBitmap,
						s,
						new Rect(owner.frameCount + x, owner.frameIndex
								+ owner.stepCount + y, owner.frameCount + x
								+ owner.imageWidth, owner.frameIndex
								+ owner.stepCount + y + owner.imageHeight),
						owner.paint);
			} else {
				canvas.drawBitmap(
						owner.backBitmap,
						s,
						new Rect(owner.frameCount + x,
								owner.frameIndex + owner.stepCount + y,
								owner.frameCount + x + owner.imageWidth
										* owner.densityDpi / 240,
								owner.frameIndex + owner.stepCount + y
										+ owner.imageHeight * owner.densityDpi
										/ 240), owner.paint);
			}
			canvas.restore();

		} else
			canvas.drawBitmap(owner.frameBitmap, owner.frameCount,
					owner.frameIndex + owner.stepCount, owner.paint);
	}

	public final void update(int screenHeight) {

		if (owner.paused && owner.spriteKind > 0 && owner.spriteKind <= 3) {
			// lastStep 1 moves the frame up by maxSteps per tick and -1 moves it back down. With
			// screenHeight 800, a 1000-px frame and maxSteps 50, stepCount runs 0, -50 … -250,
			// turns once below -200, then climbs back to 0.
			owner.stepCount -= owner.lastStep * owner.maxSteps;
			if (owner.lastStep == 1
					&& owner.stepCount < screenHeight
							- owner.frameBitmap.getHeight()) {
				owner.lastStep = -1;
			}

			// Returning to rest ends the bounce and clears paused. This cast requires
			// owner.context to be a SceneActivity.
			if (owner.lastStep == -1 && owner.stepCount >= 0) {
				owner.paused = false;
				owner.stepCount = 0;
				Message msg = new Message();
				msg.what = 0;
				((SceneActivity) owner.context).handler.sendMessage(msg);
			}
		}
		if (owner.animating) {
			owner.offsetX++;
			owner.centerY -= owner.stepSize;
			// The text rises by stepSize per tick and stops once it is above the top third of the
			// view.
			if (owner.centerY < getHeight() / 3) {
				owner.animating = false;
			}
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// During a bounce the frame is drawn even when visible is false; drawFrame skips a null or
		// recycled bitmap.
		if (owner.paused && owner.spriteKind > 0 && owner.spriteKind <= 3) {
			drawFrame(canvas);
		} else if (owner.frameBitmap != null && owner.visible) {
			drawFrame(canvas);
		}
		if (owner.animating) {
			Paint paint = new Paint();
			paint.setColor(0xffff3333);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(24f);
			canvas.drawText(owner.text, owner.centerX, owner.centerY, paint);
		}
	}
}
