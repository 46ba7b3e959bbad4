/*
 * Animates the pull-to-refresh header of a RefreshListView toward a target height over 200 ms. On
 * each frame it interpolates between the header's current laid-out height and the target. It
 * writes the result into the header row's list layout params and sets the inner layout's top
 * margin to that height minus the refresh threshold, then requests layout. Before each frame it
 * updates the inner layout's visibility for the target height.
 */
package com.brabetix.streaming.view.listview;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public final class HeaderOffsetAnimation extends Animation {

	final RefreshListView refreshView;
	private int targetHeight;

	public HeaderOffsetAnimation(RefreshListView refreshListView, int targetHeight) {
		this.refreshView = refreshListView;
		this.targetHeight = targetHeight;

		setDuration(200);
	}

	@Override
	protected final void applyTransformation(float factor, Transformation transformation) {
		float targetHeight = this.targetHeight;
		float headerHeight = this.refreshView.headerView.getHeight();
		float distance = targetHeight - headerHeight;
		// headerHeight is read again on every frame, so each step covers a fraction of the
		// distance still left rather than of the starting distance; e.g. header 120 px, target 0,
		// factor 0.25 gives 0.25 * -120 + 120 = 90.
		float offset = (factor * distance) + headerHeight;

		LinearLayout.LayoutParams headerLayout = (LinearLayout.LayoutParams) this.refreshView.headerLayout.getLayoutParams();
		// Keeps the same relation as setHeaderHeight: with a 120 px threshold, an offset of 90
		// gives top margin -30, and an offset of 0 gives -120.
		headerLayout.topMargin = (int) offset - this.refreshView.refreshThreshold;

		AbsListView.LayoutParams headLayout = (AbsListView.LayoutParams) this.refreshView.headerView.getLayoutParams();
		headLayout.height = (int) offset;
		headLayout.width = this.refreshView.headerView.getWidth();
		this.refreshView.headerView.requestLayout();
	}

	@Override
	public final boolean getTransformation(long currentTime, Transformation outTransformation) {
		// Visibility follows the target, not the current offset, so animating to 0 sets the inner
		// layout GONE from the first frame while the header row is still shrinking.
		refreshView.updateHeaderVisibility(targetHeight);

		return super.getTransformation(currentTime, outTransformation);
	}

}
