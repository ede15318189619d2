/*
 * Draws the owner's three hearts, each scaled, faded and moved according to its Attributes.
 * HeartTimerTask updates those attributes and posts a redraw, and the later hearts paint over the
 * earlier ones.
 */
package com.game.myheart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.game.model.Attributes;
import com.game.util.ScreenUtil;

final class HeartAnimView extends View {
	final LogoHeartView owner;
	Matrix matrix;
	Paint paint;

	public HeartAnimView(LogoHeartView owner, Context context) {
		super(context);

		matrix = new Matrix();
		paint = new Paint();
		this.owner = owner;
		LinearLayout.LayoutParams lyl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lyl);
	}

	private void drawHeart(Canvas canvas, Attributes attr) {
		// The matrix is shared by all three hearts, so it must be reset or each heart's transforms
		// would stack onto the previous ones.
		matrix.reset();
		// The scale about the (123, 109) dp pivot applies only for ratios in [0, 1); any other
		// ratio keeps the bitmap at full size.
		if (attr.getRatio() < 1.0f && attr.getRatio() >= 0.0f) {
			matrix.setScale(attr.getRatio(), attr.getRatio(),
					ScreenUtil.dipToPx(owner.context, 123.0f),
					ScreenUtil.dipToPx(owner.context, 109.0f));
		}

		// 前半段淡入，后半段淡出
		if (attr.getRatio() <= 0.5f) {
			// Alpha peaks at ratio 0.5: a ratio of 0.25 or 0.75 gives 127, and 0.5 gives 255.
			paint.setAlpha((int) ((attr.getRatio() / 0.5f) * 255));
		} else {
			paint.setAlpha((int) (((1.0f - attr.getRatio()) / 0.5f) * 255));
		}

		// Moves the pivot point (123, 109) dp to the heart's (x, y) dp.
		matrix.postTranslate(ScreenUtil.dipToPx(owner.context,
				attr.getX() - 123),
				ScreenUtil.dipToPx(owner.context, attr.getY() - 109));
		canvas.drawBitmap(owner.heartBitmap, matrix, paint);

	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawHeart(canvas, owner.heartFirst);
		drawHeart(canvas, owner.heartSecond);
		drawHeart(canvas, owner.heartThird);

	}
}
