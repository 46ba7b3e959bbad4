/*
 * Connects a BidsFragment to its inflated layout. inject looks up each required view by id through
 * the Finder, casts it into the matching target field and attaches listeners that forward user
 * actions to the fragment's handler methods. Taps go through DebouncingOnClickListener, while the
 * list gets plain item-click and long-click listeners. reset nulls every field that inject
 * assigned, so the fragment keeps no view references once its view is torn down.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

/**
 * Generic over subclasses of BidsFragment, so the same wiring serves any of them. The fields it
 * writes must be visible from this package.
 */
public class BidsFragment$$ViewInjector<T extends BidsFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // A required lookup. The description string names the field and the method, so a missing id
    // produces an error that points at both.
    view = finder.findRequiredView(source, R.id.bids_menu, "field 'symbolCategory' and method 'openCategoryListSelector'");
    target.symbolCategory = finder.castView(view, R.id.bids_menu, "field 'symbolCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openCategoryListSelector();
        }
      });
    view = finder.findRequiredView(source, R.id.bids_3bids, "field 'threeBids' and method 'changeModeTo3Bid'");
    target.threeBids = finder.castView(view, R.id.bids_3bids, "field 'threeBids'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeModeTo3Bid();
        }
      });
    view = finder.findRequiredView(source, R.id.bids_5bids, "field 'fiveBids' and method 'changeModeTo5Bid'");
    target.fiveBids = finder.castView(view, R.id.bids_5bids, "field 'fiveBids'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeModeTo5Bid();
        }
      });
    // The list view gets two listeners. A tap passes the row position to currentSymbol, and a long
    // press passes it to openShortcutActivity.
    view = finder.findRequiredView(source, R.id.bids_listview, "field 'listView', method 'currentSymbol', and method 'openShortcutActivity'");
    target.listView = finder.castView(view, R.id.bids_listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.currentSymbol(p2);
        }
      });
    ((AdapterView<?>) view).setOnItemLongClickListener(
      new AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The boolean returned by openShortcutActivity tells the list whether the long press was
          // consumed.
          return target.openShortcutActivity(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.rt_bid_filter, "field 'filterTextView' and method 'openFilter'");
    target.filterTextView = finder.castView(view, R.id.rt_bid_filter, "field 'filterTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openFilter();
        }
      });
    // progressLayout is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.linlaHeaderProgress, "field 'progressLayout'");
    target.progressLayout = view;
    // The icon has no field of its own. It only shares the category selector handler with
    // bids_menu.
    view = finder.findRequiredView(source, R.id.bids_icon, "method 'openCategoryListSelector'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openCategoryListSelector();
        }
      });
  }
  /**
   * Drops the fragment's references only. The listeners stay attached to the old views.
   */
  @Override public void reset(T target) {
    target.symbolCategory = null;
    target.threeBids = null;
    target.fiveBids = null;
    target.listView = null;
    target.filterTextView = null;
    target.progressLayout = null;
  }
}
