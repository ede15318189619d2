/*
 * Keeps the button visible only while the animation runs and hides it at the end. The end also
 * clears menuAnimating, which lets ToggleClickListener accept taps again.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

final class HideButtonResetAnimationListener implements Animation.AnimationListener {

	final MyLoveActivity activity;
	private final Button button;

	HideButtonResetAnimationListener(MyLoveActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		button.setVisibility(View.INVISIBLE);
		activity.menuAnimating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		button.setVisibility(View.VISIBLE);
	}
}
