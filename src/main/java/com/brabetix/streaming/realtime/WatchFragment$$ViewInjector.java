/*
 * Binds the watch screen's views into a WatchFragment and connects their clicks to its methods.
 * inject looks up each required view by resource id in source through the Finder, casts it into
 * the matching target field and, where the fragment has a handler, attaches a listener that calls
 * that method. reset sets the same fields back to null. inject must run before the fragment uses
 * any of these fields.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.brabetix.streaming.ks.R;

public class WatchFragment$$ViewInjector<T extends WatchFragment> implements Injector<T> {
  /**
   * ButterKnife's findRequiredView fails when the id is absent from the layout, and castView fails
   * when the view's type does not match the field. The description strings name the field and
   * method so that such a failure says which binding broke. Each step reuses the local view for
   * the next id, so a listener must be attached before view is reassigned.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rt_watch_symbol_category, "field 'symbolCategory' and method 'openCategoryListSelector'");
    target.symbolCategory = finder.castView(view, R.id.rt_watch_symbol_category, "field 'symbolCategory'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens the category selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openCategoryListSelector();
      }
    });
    view = finder.findRequiredView(source, R.id.rt_watch_filter, "field 'filterTextView' and method 'openFilter'");
    target.filterTextView = finder.castView(view, R.id.rt_watch_filter, "field 'filterTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.rt_watch_edit, "field 'editTextView' and method 'changeEditMode'");
    target.editTextView = finder.castView(view, R.id.rt_watch_edit, "field 'editTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeEditMode();
      }
    });
    view = finder.findRequiredView(source, R.id.rt_watch_add, "field 'addTextView' and method 'showSymbolSelector'");
    target.addTextView = finder.castView(view, R.id.rt_watch_add, "field 'addTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showSymbolSelector();
      }
    });
    // The list view takes both an item click and an item long click, and the adapter position is
    // passed through unchanged to the fragment.
    view = finder.findRequiredView(source, R.id.rt_watch_listView, "field 'listView', method 'currentSymbol', and method 'openShortcutActivity'");
    target.listView = finder.castView(view, R.id.rt_watch_listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.currentSymbol(position);
        }
      });
    ((AdapterView<?>) view).setOnItemLongClickListener(
      new AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // The returned flag tells the list whether the long press was consumed.
          // openShortcutActivity always returns true, so no ordinary item click follows a long
          // press.
          return target.openShortcutActivity(position);
          }
      });
    view = finder.findRequiredView(source, R.id.symbol_header, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.symbol_header, "field 'symbol'");
    view = finder.findRequiredView(source, R.id.price_header, "field 'px'");
    target.px = finder.castView(view, R.id.price_header, "field 'px'");
    // All six column headers (change, bid/offer, projected close, high/low, volume, value) route
    // to changeColMode, so tapping whichever one is visible moves to the next column mode.
    view = finder.findRequiredView(source, R.id.chg_pChg_header, "field 'changePChange' and method 'changeColMode'");
    target.changePChange = finder.castView(view, R.id.chg_pChg_header, "field 'changePChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeColMode();
      }
    });
    view = finder.findRequiredView(source, R.id.bid_offer_header, "field 'bidOffer' and method 'changeColMode'");
    target.bidOffer = finder.castView(view, R.id.bid_offer_header, "field 'bidOffer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeColMode();
      }
    });
    view = finder.findRequiredView(source, R.id.proj_close_header, "field 'projPxClose' and method 'changeColMode'");
    target.projPxClose = finder.castView(view, R.id.proj_close_header, "field 'projPxClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeColMode();
      }
    });
    view = finder.findRequiredView(source, R.id.high_low_header, "field 'highLow' and method 'changeColMode'");
    target.highLow = finder.castView(view, R.id.high_low_header, "field 'highLow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeColMode();
      }
    });
    view = finder.findRequiredView(source, R.id.vol_header, "field 'volume' and method 'changeColMode'");
    target.volume = finder.castView(view, R.id.vol_header, "field 'volume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeColMode();
      }
    });
    view = finder.findRequiredView(source, R.id.val_header, "field 'value' and method 'changeColMode'");
    target.value = finder.castView(view, R.id.val_header, "field 'value'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.changeColMode();
      }
    });
    view = finder.findRequiredView(source, R.id.linlaHeaderProgress, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.linlaHeaderProgress, "field 'progressLayout'");
    // The icon has no field in the fragment, only a listener. It shares openCategoryListSelector
    // with the category text, so both open the same selector.
    view = finder.findRequiredView(source, R.id.watch_icon, "method 'openCategoryListSelector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openCategoryListSelector();
      }
    });
  }

  /**
   * Clears the 14 fields that inject filled. The icon has no field, so there is nothing to clear
   * for it. The listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.symbolCategory = null;
    target.filterTextView = null;
    target.editTextView = null;
    target.addTextView = null;
    target.listView = null;
    target.symbol = null;
    target.px = null;
    target.changePChange = null;
    target.bidOffer = null;
    target.projPxClose = null;
    target.highLow = null;
    target.volume = null;
    target.value = null;
    target.progressLayout = null;
  }
}
