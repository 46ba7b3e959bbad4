/*
 * Binds the four views that CategoryListActivity uses from its inflated layout. Each id is looked
 * up with findRequiredView, which fails with the quoted field description if the view is absent.
 * The view is then cast to the field's type before it is assigned.
 */
package com.brabetix.streaming.popupactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

public class CategoryListActivity$$ViewInjector<T extends CategoryListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewswitcher, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.viewswitcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.symbol_sel_close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.symbol_sel_close_button, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.category_next_title, "field 'subCategoryTitle'");
    target.subCategoryTitle = finder.castView(view, R.id.category_next_title, "field 'subCategoryTitle'");
    view = finder.findRequiredView(source, R.id.category_next_listview, "field 'subCategoryListview'");
    target.subCategoryListview = finder.castView(view, R.id.category_next_listview, "field 'subCategoryListview'");
  }

  /**
   * Clears each of the four fields set in inject, so the activity no longer holds its view
   * references.
   */
  @Override public void reset(T target) {
    target.viewSwitcher = null;
    target.closeButton = null;
    target.subCategoryTitle = null;
    target.subCategoryListview = null;
  }
}
