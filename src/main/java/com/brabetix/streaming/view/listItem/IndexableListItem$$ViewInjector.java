/*
 * Binds the R.id.symbol TextView in an IndexableListItem's layout to its symboltv field through
 * ButterKnife, and clears that field again on reset.
 */
package com.brabetix.streaming.view.listItem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class IndexableListItem$$ViewInjector<T extends IndexableListItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without an R.id.symbol view fails here, and the field description names the target
    // in that error.
    view = finder.findRequiredView(source, R.id.symbol, "field 'symboltv'");
    target.symboltv = (TextView) finder.castView(view, R.id.symbol, "field 'symboltv'");
  }

  @Override public void reset(T target) {
    target.symboltv = null;
  }
}
