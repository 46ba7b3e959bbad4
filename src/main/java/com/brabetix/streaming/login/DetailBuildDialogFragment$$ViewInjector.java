/*
 * Binds the five TextViews of DetailBuildDialogFragment's layout through ButterKnife's Injector
 * interface. inject looks up each view by id and stores it on the target, and reset clears the
 * same fields. ButterKnife.inject in the fragment reaches this class, so the field names and ids
 * here must stay in step with the fragment's @InjectView annotations.
 */
package com.brabetix.streaming.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DetailBuildDialogFragment$$ViewInjector<T extends DetailBuildDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the source
    // layout. castView then casts the view to the field's type, TextView.
    view = finder.findRequiredView(source, R.id.Title, "field 'title'");
    target.title = finder.castView(view, R.id.Title, "field 'title'");
    view = finder.findRequiredView(source, R.id.projectID_label, "field 'projectLabel'");
    target.projectLabel = finder.castView(view, R.id.projectID_label, "field 'projectLabel'");
    view = finder.findRequiredView(source, R.id.project, "field 'project'");
    target.project = finder.castView(view, R.id.project, "field 'project'");
    view = finder.findRequiredView(source, R.id.token_label, "field 'tokenLabel'");
    target.tokenLabel = finder.castView(view, R.id.token_label, "field 'tokenLabel'");
    view = finder.findRequiredView(source, R.id.token, "field 'tokenID'");
    target.tokenID = finder.castView(view, R.id.token, "field 'tokenID'");
  }

  /**
   * Nulls every field that inject set, dropping the fragment's references to the views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.projectLabel = null;
    target.project = null;
    target.tokenLabel = null;
    target.tokenID = null;
  }
}
