/*
 * Touch filter for the guide layer. Returning false lets touches inside the owner's hitRect reach
 * the views beneath. Other touches are consumed, and at step 53 each one advances the guide.
 */
package com.game.myheart.views;

import android.view.MotionEvent;
import android.view.View;

final class GuideTouchListener implements View.OnTouchListener {
	final LeaderRelativeLayout owner;

	GuideTouchListener(LeaderRelativeLayout owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		System.out.println("leadstep:" + owner.step + "touch" + event.getX()
				+ ":" + event.getY());

		int x = (int) event.getX();
		int y = (int) event.getY();

		// true by default, so a null hitRect also swallows every touch.
		boolean consumed = true;
		if (owner.hitRect != null && owner.hitRect.contains(x, y)) {
			consumed = false;
		} else if (owner.step == 53) {
			owner.advanceStep();
			LeaderRelativeLayout.noOp();
		}
		return consumed;
	}
}
