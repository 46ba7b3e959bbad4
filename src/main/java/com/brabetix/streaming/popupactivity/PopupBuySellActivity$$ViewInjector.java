/*
 * Binds the views of PopupBuySellActivity's layout to its fields and wires its click handlers
 * through ButterKnife's Injector contract. inject looks up each view by resource id in source
 * through the Finder and casts it into the matching field of target. For the six clickable views
 * it also attaches a DebouncingOnClickListener that forwards to the activity method of the same
 * purpose. reset sets the same sixteen fields back to null so the activity stops referencing those
 * views.
 */
package com.brabetix.streaming.popupactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class PopupBuySellActivity$$ViewInjector<T extends PopupBuySellActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
     * inject fail instead of leaving a field null. The quoted description names the field, and
     * where there is one the method, for that failure message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.symbol, "field 'txtSymbol'");
        target.txtSymbol = finder.castView(view, R.id.symbol, "field 'txtSymbol'");
        view = finder.findRequiredView(source, R.id.price, "field 'txtPrice'");
        target.txtPrice = finder.castView(view, R.id.price, "field 'txtPrice'");
        view = finder.findRequiredView(source, R.id.chg, "field 'txtChg'");
        target.txtChg = finder.castView(view, R.id.chg, "field 'txtChg'");
        view = finder.findRequiredView(source, R.id.bestbid, "field 'txtBestBid'");
        target.txtBestBid = finder.castView(view, R.id.bestbid, "field 'txtBestBid'");
        view = finder.findRequiredView(source, R.id.bestoffer, "field 'txtBestOffer'");
        target.txtBestOffer = finder.castView(view, R.id.bestoffer, "field 'txtBestOffer'");
        view = finder.findRequiredView(source, R.id.fav_panel, "field 'favPanel'");
        target.favPanel = finder.castView(view, R.id.fav_panel, "field 'favPanel'");
        view = finder.findRequiredView(source, R.id.fav_unfav_img, "field 'favUnfavImg'");
        target.favUnfavImg = finder.castView(view, R.id.fav_unfav_img, "field 'favUnfavImg'");
        // favMainBtn is both stored and made clickable, and a click runs openCloseFavTray, which
        // shows or hides favPanel.
        view = finder.findRequiredView(source, R.id.fav_main_btn, "field 'favMainBtn' and method 'openCloseFavTray'");
        target.favMainBtn = finder.castView(view, R.id.fav_main_btn, "field 'favMainBtn'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so one press cannot fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View view) {
                target.openCloseFavTray();
      }
    });
        // The close button is stored in the field named image, which the activity later gives a
        // press-state touch listener. A click runs closeShortcut.
        view = finder.findRequiredView(source, R.id.popup_bs_close_btn, "field 'image' and method 'closeShortcut'");
        target.image = finder.castView(view, R.id.popup_bs_close_btn, "field 'image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View view) {
                target.closeShortcut();
      }
    });
        view = finder.findRequiredView(source, R.id.best_bid_row, "field 'bestBidRow'");
        target.bestBidRow = finder.castView(view, R.id.best_bid_row, "field 'bestBidRow'");
        view = finder.findRequiredView(source, R.id.best_offer_row, "field 'bestOfferRow'");
        target.bestOfferRow = finder.castView(view, R.id.best_offer_row, "field 'bestOfferRow'");
        // Each of the four trade labels forwards to the activity method of the same name, which
        // sets the result intent and ends the activity through saveFavorites.
        view = finder.findRequiredView(source, R.id.best_bid_buy, "field 'toBuyBestBid' and method 'toBuyBestBid'");
        target.toBuyBestBid = finder.castView(view, R.id.best_bid_buy, "field 'toBuyBestBid'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View view) {
                target.toBuyBestBid();
      }
    });
        view = finder.findRequiredView(source, R.id.best_bid_sell, "field 'toSellBestBid' and method 'toSellBestBid'");
        target.toSellBestBid = finder.castView(view, R.id.best_bid_sell, "field 'toSellBestBid'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View view) {
                target.toSellBestBid();
      }
    });
        view = finder.findRequiredView(source, R.id.best_offer_buy, "field 'toBuyBestOffer' and method 'toBuyBestOffer'");
        target.toBuyBestOffer = finder.castView(view, R.id.best_offer_buy, "field 'toBuyBestOffer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View view) {
                target.toBuyBestOffer();
      }
    });
        view = finder.findRequiredView(source, R.id.best_offer_sell, "field 'toSellBestOffer' and method 'toSellBestOffer'");
        target.toSellBestOffer = finder.castView(view, R.id.best_offer_sell, "field 'toSellBestOffer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View view) {
                target.toSellBestOffer();
      }
    });
        // The list view is stored here, and the activity attaches the favourites adapter to it in
        // onCreate.
        view = finder.findRequiredView(source, R.id.fav_list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.fav_list_view, "field 'listView'");
    }

    /**
     * Only the field references are cleared, and the click listeners set in inject are left on the
     * views.
     */
    @Override public void reset(T target) {
        target.txtSymbol = null;
        target.txtPrice = null;
        target.txtChg = null;
        target.txtBestBid = null;
        target.txtBestOffer = null;
        target.favPanel = null;
        target.favUnfavImg = null;
        target.favMainBtn = null;
        target.image = null;
        target.bestBidRow = null;
        target.bestOfferRow = null;
        target.toBuyBestBid = null;
        target.toSellBestBid = null;
        target.toBuyBestOffer = null;
        target.toSellBestOffer = null;
        target.listView = null;
    }
}
