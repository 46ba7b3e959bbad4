/*
 * Binds the six PIN dialog views to the fragment's package-visible fields by id when
 * ButterKnife.inject runs, and clears those fields again on reset.
 */
package com.brabetix.streaming.more.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class SavePINDialogFragment$$ViewInjector<T extends SavePINDialogFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the inflated view, and the quoted field
    // name appears in that failure message.
    view = finder.findRequiredView(source, R.id.input_pin, "field 'pinInput'");
    target.pinInput = finder.castView(view, R.id.input_pin, "field 'pinInput'");
    view = finder.findRequiredView(source, R.id.save_pin_duration, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.save_pin_duration, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.five_minutes, "field 'radioButton1'");
    target.radioButton1 = finder.castView(view, R.id.five_minutes, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.until_logout, "field 'radioButton2'");
    target.radioButton2 = finder.castView(view, R.id.until_logout, "field 'radioButton2'");
    view = finder.findRequiredView(source, R.id.agree_button, "field 'agreeButton'");
    target.agreeButton = finder.castView(view, R.id.agree_button, "field 'agreeButton'");
    view = finder.findRequiredView(source, R.id.disagree_button, "field 'disagreeButton'");
    target.disagreeButton = finder.castView(view, R.id.disagree_button, "field 'disagreeButton'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds its views.
   */
  @Override public void reset(T target) {
    target.pinInput = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.agreeButton = null;
    target.disagreeButton = null;
  }
}
