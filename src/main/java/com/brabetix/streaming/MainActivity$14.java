/*
 * Listener for the account list's show animation. accountListShown becomes true only when the
 * animation ends, so it stays false while the animation runs.
 */
package com.brabetix.streaming;

import android.view.animation.Animation;

final class MainActivity$14 implements Animation.AnimationListener {
	final MainActivity activity;

	MainActivity$14(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.accountListShown = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
