/*
 * Binds the change-password dialog's views to the fragment's fields. inject looks up each of the
 * five views by id in the source and stores it cast to the field's type. reset sets the same five
 * fields back to null so the views can be released.
 */
package com.brabetix.streaming.more.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class ChangePasswordDialogFragment$$ViewInjector<T extends ChangePasswordDialogFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and names the quoted field in its message, so a
    // layout missing any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.old_password, "field 'oldPass'");
    target.oldPass = finder.castView(view, R.id.old_password, "field 'oldPass'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPass'");
    target.newPass = finder.castView(view, R.id.new_password, "field 'newPass'");
    view = finder.findRequiredView(source, R.id.re_enter_password, "field 'reEnterPass'");
    target.reEnterPass = finder.castView(view, R.id.re_enter_password, "field 'reEnterPass'");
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
