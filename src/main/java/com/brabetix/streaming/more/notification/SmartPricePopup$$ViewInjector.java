/*
 * Binds the two layout frames of a SmartPricePopup: inject looks up each required view by id in
 * the source and casts it into the target's field, and reset sets both fields back to null so the
 * target stops holding those views.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class SmartPricePopup$$ViewInjector<T extends SmartPricePopup> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smart_price_frame, "field 'smartPriceFrame'");
    target.smartPriceFrame = finder.castView(view, R.id.smart_price_frame, "field 'smartPriceFrame'");
    view = finder.findRequiredView(source, R.id.smart_volume_frame, "field 'smartVolumeFrame'");
    target.smartVolumeFrame = finder.castView(view, R.id.smart_volume_frame, "field 'smartVolumeFrame'");
  }

  @Override public void reset(T target) {
    target.smartPriceFrame = null;
    target.smartVolumeFrame = null;
  }
}
