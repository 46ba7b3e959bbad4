/*
 * Listens to an Android view animation and takes the animated view off screen and out of layout
 * when it finishes, while start and repeat events leave it untouched.
 */
package com.brabetix.streaming.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the given view once the animation ends.
 */
public final class HideViewListener implements Animation.AnimationListener {

	final AnimationHelper owner;
	final View view;

	public HideViewListener(AnimationHelper owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE, unlike INVISIBLE, also frees the view's layout space, so neighbouring views shift
		// once the animation completes.
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
