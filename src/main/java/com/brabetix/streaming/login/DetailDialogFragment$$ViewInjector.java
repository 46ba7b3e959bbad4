/*
 * Binds only the project and token TextViews of the shared detail layout into
 * DetailDialogFragment; reset nulls the same two fields.
 */
package com.brabetix.streaming.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DetailDialogFragment$$ViewInjector<T extends DetailDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description if the layout lacks the id; the cast target is the
    // field's type, TextView.
    view = finder.findRequiredView(source, R.id.project, "field 'project'");
    target.project = finder.castView(view, R.id.project, "field 'project'");
    view = finder.findRequiredView(source, R.id.token, "field 'tokenID'");
    target.tokenID = finder.castView(view, R.id.token, "field 'tokenID'");
  }

  @Override public void reset(T target) {
    target.project = null;
    target.tokenID = null;
  }
}
