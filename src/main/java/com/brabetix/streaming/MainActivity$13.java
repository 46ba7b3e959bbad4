/*
 * Listener for the account list's hide animation. When the animation ends it clears
 * accountListShown and sets the list to GONE (8). Only if postEvent was true at construction does
 * it also subscribe a new AccountSelectedEvent on the session. Start and repeat do nothing.
 */
package com.brabetix.streaming;

import android.view.animation.Animation;

import com.brabetix.streaming.event.AccountSelectedEvent;

final class MainActivity$13 implements Animation.AnimationListener {
	final MainActivity activity;
	final boolean postEvent;

	MainActivity$13(MainActivity activity, boolean postEvent) {
		this.activity = activity;
		this.postEvent = postEvent;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.accountListShown = false;
		this.activity.accountList.setVisibility(8);
		if (this.postEvent) {
			this.activity.networkManager.getSession().subscribe(new AccountSelectedEvent());
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
