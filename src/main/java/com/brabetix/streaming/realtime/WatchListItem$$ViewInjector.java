/*
 * Wires a WatchListItem to the views of its inflated layout. inject runs from the constructor's
 * ButterKnife.inject call: for each id it finds a required view in the row, casts it to the field
 * type and stores it. It also attaches the single click listener, on watch_ca, which calls
 * clickCA. reset sets every field back to null and leaves the listener in place.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

public class WatchListItem$$ViewInjector<T extends com.brabetix.streaming.realtime.WatchListItem> implements ButterKnife.Injector<T> {
  /**
   * The source is the row itself. A missing id throws from findRequiredView with the quoted
   * description, so every id here must exist in the inflated row layout or the row cannot be
   * built.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The layout containers come first: the symbol area, the ca area, the quote data block, the
    // edit block and the whole row, which updateLayout later lays out again.
    view = finder.findRequiredView(source, R.id.watch_symbol_layout, "field 'symbolDataLayout'");
    target.symbolDataLayout = finder.castView(view, R.id.watch_symbol_layout, "field 'symbolDataLayout'");
    view = finder.findRequiredView(source, R.id.watch_ca_layout, "field 'caLayout'");
    target.caLayout = finder.castView(view, R.id.watch_ca_layout, "field 'caLayout'");
    view = finder.findRequiredView(source, R.id.watch_stock_data, "field 'stockDataLayout'");
    target.stockDataLayout = finder.castView(view, R.id.watch_stock_data, "field 'stockDataLayout'");
    view = finder.findRequiredView(source, R.id.watch_edit_layout, "field 'stockEditLayout'");
    target.stockEditLayout = finder.castView(view, R.id.watch_edit_layout, "field 'stockEditLayout'");
    view = finder.findRequiredView(source, R.id.watch_item, "field 'watchItem'");
    target.watchItem = finder.castView(view, R.id.watch_item, "field 'watchItem'");
    // These are the delete, reorder and delete-confirm controls of edit mode, whose visibility
    // resetDeleteMode restores.
    view = finder.findRequiredView(source, R.id.watch_item_delete, "field 'deleteSymbol'");
    target.deleteSymbol = finder.castView(view, R.id.watch_item_delete, "field 'deleteSymbol'");
    view = finder.findRequiredView(source, R.id.watch_item_chg_seq, "field 'changeSeq'");
    target.changeSeq = finder.castView(view, R.id.watch_item_chg_seq, "field 'changeSeq'");
    view = finder.findRequiredView(source, R.id.watch_item_delete_confirm, "field 'deleteSymbolConfirm'");
    target.deleteSymbolConfirm = finder.castView(view, R.id.watch_item_delete_confirm, "field 'deleteSymbolConfirm'");
    // symbol shows the title, while symbolEdit keeps the symbol text that bind compares to detect
    // that the row now shows a new symbol.
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.symbol, "field 'symbol'");
    view = finder.findRequiredView(source, R.id.symbol_edit, "field 'symbolEdit'");
    target.symbolEdit = finder.castView(view, R.id.symbol_edit, "field 'symbolEdit'");
    view = finder.findRequiredView(source, R.id.watch_ts, "field 'ts'");
    target.ts = finder.castView(view, R.id.watch_ts, "field 'ts'");
    // The description names both the field and the clickCA method because this one view carries
    // both bindings.
    view = finder.findRequiredView(source, R.id.watch_ca, "field 'ca' and method 'clickCA'");
    target.ca = finder.castView(view, R.id.watch_ca, "field 'ca'");
    // The listener is set on the found view, not through the field, so it stays attached after
    // reset clears target.ca.
    view.setOnClickListener(new WatchListItem$$ViewInjector$1(this, target));
    // The quote cells filled by bind follow, and several ids differ from their field names: price
    // to px, chg to change, pChg to pChange, vol to volume and projPrice to projPx.
    view = finder.findRequiredView(source, R.id.price, "field 'px'");
    target.px = finder.castView(view, R.id.price, "field 'px'");
    view = finder.findRequiredView(source, R.id.chg, "field 'change'");
    target.change = finder.castView(view, R.id.chg, "field 'change'");
    view = finder.findRequiredView(source, R.id.pChg, "field 'pChange'");
    target.pChange = finder.castView(view, R.id.pChg, "field 'pChange'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view = finder.findRequiredView(source, R.id.vol, "field 'volume'");
    target.volume = finder.castView(view, R.id.vol, "field 'volume'");
    view = finder.findRequiredView(source, R.id.bid, "field 'bid'");
    target.bid = finder.castView(view, R.id.bid, "field 'bid'");
    view = finder.findRequiredView(source, R.id.offer, "field 'offer'");
    target.offer = finder.castView(view, R.id.offer, "field 'offer'");
    view = finder.findRequiredView(source, R.id.projPrice, "field 'projPx'");
    target.projPx = finder.castView(view, R.id.projPrice, "field 'projPx'");
    view = finder.findRequiredView(source, R.id.tvHigh, "field 'tvHigh'");
    target.tvHigh = finder.castView(view, R.id.tvHigh, "field 'tvHigh'");
    view = finder.findRequiredView(source, R.id.tvLow, "field 'tvLow'");
    target.tvLow = finder.castView(view, R.id.tvLow, "field 'tvLow'");
    view = finder.findRequiredView(source, R.id.tvVal, "field 'tvVal'");
    target.tvVal = finder.castView(view, R.id.tvVal, "field 'tvVal'");
  }

  /**
   * Clears every field that inject set, in the same order. The views remain in the layout and the
   * watch_ca listener remains set.
   */
  @Override public void reset(T target) {
    target.symbolDataLayout = null;
    target.caLayout = null;
    target.stockDataLayout = null;
    target.stockEditLayout = null;
    target.watchItem = null;
    target.deleteSymbol = null;
    target.changeSeq = null;
    target.deleteSymbolConfirm = null;
    target.symbol = null;
    target.symbolEdit = null;
    target.ts = null;
    target.ca = null;
    target.px = null;
    target.change = null;
    target.pChange = null;
    target.close = null;
    target.volume = null;
    target.bid = null;
    target.offer = null;
    target.projPx = null;
    target.tvHigh = null;
    target.tvLow = null;
    target.tvVal = null;
  }
}
