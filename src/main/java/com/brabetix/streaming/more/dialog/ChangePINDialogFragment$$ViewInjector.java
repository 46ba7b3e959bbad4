/*
 * Binds the five views of the PIN-change layout to the target fragment's fields, and clears them
 * again. inject finds each view by its id in the source and casts it to the field's type, and
 * findRequiredView fails with the quoted field description when an id is absent. reset sets every
 * bound field to null so the fragment no longer holds those views.
 */
package com.brabetix.streaming.more.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class ChangePINDialogFragment$$ViewInjector<T extends ChangePINDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_pin, "field 'oldPass'");
    target.oldPass = finder.castView(view, R.id.old_pin, "field 'oldPass'");
    view = finder.findRequiredView(source, R.id.new_pin, "field 'newPass'");
    target.newPass = finder.castView(view, R.id.new_pin, "field 'newPass'");
    view = finder.findRequiredView(source, R.id.re_enter_pin, "field 'reEnterPass'");
    target.reEnterPass = finder.castView(view, R.id.re_enter_pin, "field 'reEnterPass'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
  }

  @Override public void reset(T target) {
    target.oldPass = null;
    target.newPass = null;
    target.reEnterPass = null;
    target.submitButton = null;
    target.cancelButton = null;
  }
}
