/*
 * Binds the six views of the change-PIN layout onto the fragment's package-visible fields and
 * clears them again. inject looks up each id in the given source and casts it to the field's
 * widget type, and reset sets every field back to null. The fragment calls inject through
 * ButterKnife.inject before it touches any of these fields.
 */
package com.brabetix.streaming.prelogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

// Generated code from Butter Knife. Do not modify!
public class ForceChangePINDialogFragment$$ViewInjector<T extends com.brabetix.streaming.prelogin.ForceChangePINDialogFragment> implements Injector<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the view
   * has another type. The quoted field name appears in that error.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailText, "field 'titleDialog'");
    target.titleDialog = (TextView) finder.castView(view, R.id.detailText, "field 'titleDialog'");
    view = finder.findRequiredView(source, R.id.old_pin, "field 'oldPass'");
    target.oldPass = (EditText) finder.castView(view, R.id.old_pin, "field 'oldPass'");
    view = finder.findRequiredView(source, R.id.new_pin, "field 'newPass'");
    target.newPass = (EditText) finder.castView(view, R.id.new_pin, "field 'newPass'");
    view = finder.findRequiredView(source, R.id.re_enter_pin, "field 'reEnterPass'");
    target.reEnterPass = (EditText) finder.castView(view, R.id.re_enter_pin, "field 'reEnterPass'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
    target.submitButton = (Button) finder.castView(view, R.id.submit_button, "field 'submitButton'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
    target.cancelButton = (Button) finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
  }

  @Override public void reset(T target) {
    target.titleDialog = null;
    target.oldPass = null;
    target.newPass = null;
    target.reEnterPass = null;
    target.submitButton = null;
    target.cancelButton = null;
  }
}
