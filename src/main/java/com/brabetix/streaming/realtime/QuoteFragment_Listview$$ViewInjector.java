/*
 * Connects a QuoteFragment_Listview to its inflated layout. inject looks up each view the fragment
 * declares by resource id through the ButterKnife Finder, casts it to the field's type and stores
 * it on the fragment. It then attaches long-click listeners that call the fragment's shortcut
 * methods and builds the four five-element bid and offer arrays. reset undoes the field side by
 * setting each of those fields back to null. inject must run after the layout exists and before
 * the fragment uses any of these fields; after reset those fields read null until inject runs
 * again.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

/**
 * Generic over the fragment type and its subclasses. It must stay in the fragment's package, since
 * most of the fields it assigns have package access.
 */
public class QuoteFragment_Listview$$ViewInjector<T extends QuoteFragment_Listview> implements ButterKnife.Injector<T>  {

  /**
   * source is what the Finder searches for views. Every lookup here is required, so a layout
   * lacking one of these ids makes injection fail at that lookup with an error built from the
   * description string, and no later field is assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines finds a view, then casts
    // it to the type of the field it is stored in.
    View view;
    // The third argument only feeds the error message when the id is absent, naming the field that
    // needed it.
    view = finder.findRequiredView(source, R.id.rt_quote_search, "field 'search'");
    // castView converts to the field's declared type (ImageView here); a view of another type
    // fails with the same field description.
    target.search = finder.castView(view, R.id.rt_quote_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_edt, "field 'quoteInput'");
    target.quoteInput = finder.castView(view, R.id.rt_quote_symbol_edt, "field 'quoteInput'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_edt_loading, "field 'quoteInputLoading'");
    target.quoteInputLoading = finder.castView(view, R.id.rt_quote_symbol_edt_loading, "field 'quoteInputLoading'");
    // quoteAllDetail is the container whose visibility the fragment switches per instrument mode,
    // so it is bound like any other required view.
    view = finder.findRequiredView(source, R.id.quoteAllDetail, "field 'quoteAllDetail'");
    target.quoteAllDetail = finder.castView(view, R.id.quoteAllDetail, "field 'quoteAllDetail'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.rt_quote_symbol, "field 'symbol'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_fullname, "field 'symbolLongName'");
    target.symbolLongName = finder.castView(view, R.id.rt_quote_symbol_fullname, "field 'symbolLongName'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_lastprice, "field 'px'");
    target.px = finder.castView(view, R.id.rt_quote_symbol_lastprice, "field 'px'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_lastprice_percent_change, "field 'change'");
    target.change = finder.castView(view, R.id.rt_quote_symbol_lastprice_percent_change, "field 'change'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_tradevalue, "field 'tradeLabel'");
    target.tradeLabel = finder.castView(view, R.id.rt_quote_symbol_tradevalue, "field 'tradeLabel'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_tradevalue_value, "field 'tradeValue'");
    target.tradeValue = finder.castView(view, R.id.rt_quote_symbol_tradevalue_value, "field 'tradeValue'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_high_value, "field 'high'");
    target.high = finder.castView(view, R.id.rt_quote_symbol_high_value, "field 'high'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_low_value, "field 'low'");
    target.low = finder.castView(view, R.id.rt_quote_symbol_low_value, "field 'low'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_ceiling_value, "field 'ceiling'");
    target.ceiling = finder.castView(view, R.id.rt_quote_symbol_ceiling_value, "field 'ceiling'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_floor_value, "field 'floor'");
    target.floor = finder.castView(view, R.id.rt_quote_symbol_floor_value, "field 'floor'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_vol_value, "field 'volume'");
    target.volume = finder.castView(view, R.id.rt_quote_symbol_vol_value, "field 'volume'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_avg_value, "field 'average'");
    target.average = finder.castView(view, R.id.rt_quote_symbol_avg_value, "field 'average'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_more, "field 'more'");
    target.more = finder.castView(view, R.id.rt_quote_symbol_more, "field 'more'");
    // The chart and its loading spinner are separate views; the fragment hides the spinner when
    // chart data arrives.
    view = finder.findRequiredView(source, R.id.intraday_chart, "field 'areaGraph'");
    target.areaGraph = finder.castView(view, R.id.intraday_chart, "field 'areaGraph'");
    view = finder.findRequiredView(source, R.id.intraday_chart_loading, "field 'areaGraphLoading'");
    target.areaGraphLoading = finder.castView(view, R.id.intraday_chart_loading, "field 'areaGraphLoading'");
    view = finder.findRequiredView(source, R.id.quote_ticker_header, "field 'tv_ticker_header'");
    target.tv_ticker_header = finder.castView(view, R.id.quote_ticker_header, "field 'tv_ticker_header'");
    view = finder.findRequiredView(source, R.id.rt_quote_ticker, "field 'quoteTicker'");
    // quoteTicker is declared as plain View, so the found view is stored without a cast; the two
    // no-data placeholders below are handled the same way.
    target.quoteTicker = view;
    // tickerQuote is the ListView that gets a fresh ticker adapter each time the fragment loads a
    // symbol.
    view = finder.findRequiredView(source, R.id.lv_tk_qt, "field 'tickerQuote'");
    target.tickerQuote = finder.castView(view, R.id.lv_tk_qt, "field 'tickerQuote'");
    view = finder.findRequiredView(source, R.id.rt_quote_ticker_nodata, "field 'quoteTickerNoData'");
    target.quoteTickerNoData = view;
    view = finder.findRequiredView(source, R.id.quote_volume_by_price_header, "field 'tv_volume_by_price_header'");
    target.tv_volume_by_price_header = finder.castView(view, R.id.quote_volume_by_price_header, "field 'tv_volume_by_price_header'");
    view = finder.findRequiredView(source, R.id.rt_quote_volume_by_price, "field 'volumeByPriceChart'");
    target.volumeByPriceChart = finder.castView(view, R.id.rt_quote_volume_by_price, "field 'volumeByPriceChart'");
    view = finder.findRequiredView(source, R.id.rt_quote_volume_by_price_nodata, "field 'quoteVolumeByPriceNoData'");
    target.quoteVolumeByPriceNoData = view;
    view = finder.findRequiredView(source, R.id.quote_percent_buysell_header, "field 'tv_percent_buysell_header'");
    target.tv_percent_buysell_header = finder.castView(view, R.id.quote_percent_buysell_header, "field 'tv_percent_buysell_header'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_bs_volume, "field 'symbol_bs_volume'");
    target.symbol_bs_volume = finder.castView(view, R.id.rt_quote_symbol_bs_volume, "field 'symbol_bs_volume'");
    view = finder.findRequiredView(source, R.id.rt_quote_sector_bs_volume, "field 'sector_bs_volume'");
    target.sector_bs_volume = finder.castView(view, R.id.rt_quote_sector_bs_volume, "field 'sector_bs_volume'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_buy_volume_value, "field 'symbol_buy_volume_value'");
    target.symbol_buy_volume_value = finder.castView(view, R.id.rt_quote_symbol_buy_volume_value, "field 'symbol_buy_volume_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_sell_volume_value, "field 'symbol_sell_volume_value'");
    target.symbol_sell_volume_value = finder.castView(view, R.id.rt_quote_symbol_sell_volume_value, "field 'symbol_sell_volume_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_sector_buy_volume_value, "field 'sector_buy_volume_value'");
    target.sector_buy_volume_value = finder.castView(view, R.id.rt_quote_sector_buy_volume_value, "field 'sector_buy_volume_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_sector_sell_volume_value, "field 'sector_sell_volume_value'");
    target.sector_sell_volume_value = finder.castView(view, R.id.rt_quote_sector_sell_volume_value, "field 'sector_sell_volume_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_market_buy_volume_value, "field 'market_buy_volume_value'");
    target.market_buy_volume_value = finder.castView(view, R.id.rt_quote_market_buy_volume_value, "field 'market_buy_volume_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_market_sell_volume_value, "field 'market_sell_volume_value'");
    target.market_sell_volume_value = finder.castView(view, R.id.rt_quote_market_sell_volume_value, "field 'market_sell_volume_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_percent_buy_value, "field 'symbol_percent_buy_value'");
    target.symbol_percent_buy_value = finder.castView(view, R.id.rt_quote_symbol_percent_buy_value, "field 'symbol_percent_buy_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_symbol_percent_sell_value, "field 'symbol_percent_sell_value'");
    target.symbol_percent_sell_value = finder.castView(view, R.id.rt_quote_symbol_percent_sell_value, "field 'symbol_percent_sell_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_sector_percent_buy_value, "field 'sector_percent_buy_value'");
    target.sector_percent_buy_value = finder.castView(view, R.id.rt_quote_sector_percent_buy_value, "field 'sector_percent_buy_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_sector_percent_sell_value, "field 'sector_percent_sell_value'");
    target.sector_percent_sell_value = finder.castView(view, R.id.rt_quote_sector_percent_sell_value, "field 'sector_percent_sell_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_market_percent_buy_value, "field 'market_percent_buy_value'");
    target.market_percent_buy_value = finder.castView(view, R.id.rt_quote_market_percent_buy_value, "field 'market_percent_buy_value'");
    view = finder.findRequiredView(source, R.id.rt_quote_market_percent_sell_value, "field 'market_percent_sell_value'");
    target.market_percent_sell_value = finder.castView(view, R.id.rt_quote_market_percent_sell_value, "field 'market_percent_sell_value'");
    view = finder.findRequiredView(source, R.id.quote_volume_by_date_header, "field 'tv_volume_by_date_header'");
    target.tv_volume_by_date_header = finder.castView(view, R.id.quote_volume_by_date_header, "field 'tv_volume_by_date_header'");
    view = finder.findRequiredView(source, R.id.rt_quote_hisbydate_content, "field 'historicalByDateRootView'");
    // historicalByDateRootView is typed ViewGroup because the fragment adds one inflated row per
    // trading session into it.
    target.historicalByDateRootView = finder.castView(view, R.id.rt_quote_hisbydate_content, "field 'historicalByDateRootView'");
    view = finder.findRequiredView(source, R.id.rt_quote_hisbydate_nodata, "field 'historicalByDateNoData'");
    target.historicalByDateNoData = view;
    // Method bindings: the description names a method rather than a field, and the found view is
    // not stored; only its long-click listener is set.
    view = finder.findRequiredView(source, R.id.quoteDetail, "method 'openShortcut'");
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
          // Returns whatever the fragment reports. The fragment returns false when no symbol is
          // loaded, so the long press is then reported as not consumed.
          return target.openShortcut();
        }
      });
    // symbolQuote1 goes to openShortcut2 and symbolQuote to openShortcut1. All three shortcuts end
    // in the same buy/sell popup call, so this mapping only matters if one of them changes.
    view = finder.findRequiredView(source, R.id.symbolQuote1, "method 'openShortcut2'");
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
          return target.openShortcut2();
        }
      });
    view = finder.findRequiredView(source, R.id.symbolQuote, "method 'openShortcut1'");
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
          return target.openShortcut1();
        }
      });
    // Depth arrays: index 0 holds the view with suffix _1, through index 4 with _5. The fragment
    // fills levels by walking indexes 0 to 4, so this order is the display order of the levels.
    // These views are cast directly rather than through castView.
    target.bidPxs = finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_1, "field 'bidPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_2, "field 'bidPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_3, "field 'bidPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_4, "field 'bidPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_5, "field 'bidPxs'")
    );
    // bidQtys pairs index for index with bidPxs: level i shows its price in bidPxs[i] and its
    // volume in bidQtys[i].
    target.bidQtys = finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_1, "field 'bidQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_2, "field 'bidQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_3, "field 'bidQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_4, "field 'bidQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_5, "field 'bidQtys'")
    );
    // Offer prices, built in the same suffix order as the bids.
    target.offerPxs = finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_1, "field 'offerPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_2, "field 'offerPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_3, "field 'offerPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_4, "field 'offerPxs'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_5, "field 'offerPxs'")
    );
    // Offer volumes, matching offerPxs index for index.
    target.offerQtys = finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_1, "field 'offerQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_2, "field 'offerQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_3, "field 'offerQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_4, "field 'offerQtys'"),
        (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_5, "field 'offerQtys'")
    );
  }

  /**
   * Drops the fragment's references to every view assigned in inject, so they can go away with the
   * layout. The long-click listeners set in inject stay on their views and are not touched here.
   */
  @Override public void reset(T target) {
    target.search = null;
    target.quoteInput = null;
    target.quoteInputLoading = null;
    target.quoteAllDetail = null;
    target.symbol = null;
    target.symbolLongName = null;
    target.px = null;
    target.change = null;
    target.tradeLabel = null;
    target.tradeValue = null;
    target.high = null;
    target.low = null;
    target.ceiling = null;
    target.floor = null;
    target.volume = null;
    target.average = null;
    target.more = null;
    target.areaGraph = null;
    target.areaGraphLoading = null;
    target.tv_ticker_header = null;
    target.quoteTicker = null;
    target.tickerQuote = null;
    target.quoteTickerNoData = null;
    target.tv_volume_by_price_header = null;
    target.volumeByPriceChart = null;
    target.quoteVolumeByPriceNoData = null;
    target.tv_percent_buysell_header = null;
    target.symbol_bs_volume = null;
    target.sector_bs_volume = null;
    target.symbol_buy_volume_value = null;
    target.symbol_sell_volume_value = null;
    target.sector_buy_volume_value = null;
    target.sector_sell_volume_value = null;
    target.market_buy_volume_value = null;
    target.market_sell_volume_value = null;
    target.symbol_percent_buy_value = null;
    target.symbol_percent_sell_value = null;
    target.sector_percent_buy_value = null;
    target.sector_percent_sell_value = null;
    target.market_percent_buy_value = null;
    target.market_percent_sell_value = null;
    target.tv_volume_by_date_header = null;
    target.historicalByDateRootView = null;
    target.historicalByDateNoData = null;
    // The depth arrays are dropped whole rather than emptied element by element; the fragment must
    // not index them after reset.
    target.bidPxs = null;
    target.bidQtys = null;
    target.offerPxs = null;
    target.offerQtys = null;
  }
}
