/*
 * Binds the four view fields of a SymbolSelectorActivity to the views with matching layout ids,
 * and clears them again. inject looks up each id in source through the finder, which requires the
 * view to exist and casts it to the field's type. reset nulls the same four fields.
 */
package com.brabetix.streaming.popupactivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.listview.IndexableListView;
import com.brabetix.streaming.view.text.ClearableAutoCompleteTextView;

public class SymbolSelectorActivity$$ViewInjector<T extends SymbolSelectorActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The field-name string is passed to both finder calls so that a missing or wrongly typed view
    // can be reported by field.
    target.autoCompleteTextView = ((ClearableAutoCompleteTextView)finder.castView((View)finder.findRequiredView(source, R.id.symbol_search, "field 'autoCompleteTextView'"), R.id.symbol_search, "field 'autoCompleteTextView'"));
    target.symbolListView = ((IndexableListView)finder.castView((View)finder.findRequiredView(source, R.id.all_symbol_listview, "field 'symbolListView'"), R.id.all_symbol_listview, "field 'symbolListView'"));
    target.closeButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.symbol_sel_close_button, "field 'closeButton'"), R.id.symbol_sel_close_button, "field 'closeButton'"));
    target.stickyHeader = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sticky_header, "field 'stickyHeader'"), R.id.sticky_header, "field 'stickyHeader'"));
  }

  @Override
  public void reset(T target)
  {
    target.autoCompleteTextView = null;
    target.symbolListView = null;
    target.closeButton = null;
    target.stickyHeader = null;
  }
}
