/*
 * Binds QuoteFragment's widget fields and three long-click handlers to views found by resource id,
 * and later drops those field references. ButterKnife runs inject with a Finder and a source
 * object to search, and runs reset when the bindings should be released; reset only clears what
 * inject set, so it belongs after inject. inject assigns the single fields first, then attaches
 * the long-click listeners, then builds five view arrays, so a lookup failure leaves everything
 * after it unassigned.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.graph.DynamicLineChart;
import com.brabetix.streaming.view.graph.VolumeByPriceChart;

/**
 * T accepts QuoteFragment or any subclass, since fields are written straight onto the instance;
 * each field assigned here must therefore be visible from this package, so none of QuoteFragment's
 * bound fields can be private.
 */
public class QuoteFragment$$ViewInjector<T extends QuoteFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView searches source through finder and throws when an id is missing; the quoted
     * text such as "field 'search'" only labels the binding in that error. Statements run top to
     * bottom, so if one lookup or cast fails, fields bound above it keep their new views and
     * fields below keep whatever they held before.
     */
    @Override
    public void inject(final Finder finder, final T fragment, Object source) {
        // Each single binding casts the found view to the field's declared type; a different
        // widget class at that id makes the cast fail, so the layout and these types have to
        // agree, for example an ImageView at rt_quote_search.
        fragment.search = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_search, "field 'search'"), R.id.rt_quote_search, "field 'search'"));
        // quoteInput needs an AutoCompleteTextView, a narrower type than TextView, so a plain
        // EditText placed at rt_quote_symbol_edt would fail here; its ProgressBar partner is bound
        // right after.
        fragment.quoteInput = ((AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_edt, "field 'quoteInput'"), R.id.rt_quote_symbol_edt, "field 'quoteInput'"));
        fragment.quoteInputLoading = ((ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_edt_loading, "field 'quoteInputLoading'"), R.id.rt_quote_symbol_edt_loading, "field 'quoteInputLoading'"));
        fragment.quoteAllDetail = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.quoteAllDetail, "field 'quoteAllDetail'"), R.id.quoteAllDetail, "field 'quoteAllDetail'"));
        // From here most fields are plain TextView, which any TextView subclass in the layout
        // satisfies, such as a Button or an EditText.
        fragment.symbol = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol, "field 'symbol'"), R.id.rt_quote_symbol, "field 'symbol'"));
        fragment.symbolLongName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_fullname, "field 'symbolLongName'"), R.id.rt_quote_symbol_fullname, "field 'symbolLongName'"));
        fragment.px = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_lastprice, "field 'px'"), R.id.rt_quote_symbol_lastprice, "field 'px'"));
        fragment.change = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_lastprice_percent_change, "field 'change'"), R.id.rt_quote_symbol_lastprice_percent_change, "field 'change'"));
        fragment.tradeLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_tradevalue, "field 'tradeLabel'"), R.id.rt_quote_symbol_tradevalue, "field 'tradeLabel'"));
        fragment.tradeValue = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_tradevalue_value, "field 'tradeValue'"), R.id.rt_quote_symbol_tradevalue_value, "field 'tradeValue'"));
        fragment.high = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_high_value, "field 'high'"), R.id.rt_quote_symbol_high_value, "field 'high'"));
        fragment.low = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_low_value, "field 'low'"), R.id.rt_quote_symbol_low_value, "field 'low'"));
        fragment.dynamicLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_dynamic_label, "field 'dynamicLabel'"), R.id.rt_quote_symbol_dynamic_label, "field 'dynamicLabel'"));
        fragment.dynamicValue = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_dynamic_label_value, "field 'dynamicValue'"), R.id.rt_quote_symbol_dynamic_label_value, "field 'dynamicValue'"));
        fragment.projectLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_proj_volume, "field 'projectLabel'"), R.id.rt_quote_symbol_proj_volume, "field 'projectLabel'"));
        fragment.projectValue = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_proj_volume_value, "field 'projectValue'"), R.id.rt_quote_symbol_proj_volume_value, "field 'projectValue'"));
        fragment.ceiling = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_ceiling_value, "field 'ceiling'"), R.id.rt_quote_symbol_ceiling_value, "field 'ceiling'"));
        fragment.floor = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_floor_value, "field 'floor'"), R.id.rt_quote_symbol_floor_value, "field 'floor'"));
        fragment.volume = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_vol_value, "field 'volume'"), R.id.rt_quote_symbol_vol_value, "field 'volume'"));
        fragment.average = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_avg_value, "field 'average'"), R.id.rt_quote_symbol_avg_value, "field 'average'"));
        fragment.more = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_more, "field 'more'"), R.id.rt_quote_symbol_more, "field 'more'"));
        fragment.volumeLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_vol, "field 'volumeLabel'"), R.id.rt_quote_symbol_vol, "field 'volumeLabel'"));
        fragment.highLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_high, "field 'highLabel'"), R.id.rt_quote_symbol_high, "field 'highLabel'"));
        fragment.lowLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_low, "field 'lowLabel'"), R.id.rt_quote_symbol_low, "field 'lowLabel'"));
        fragment.ceilingLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_ceiling, "field 'ceilingLabel'"), R.id.rt_quote_symbol_ceiling, "field 'ceilingLabel'"));
        fragment.floorLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_floor, "field 'floorLabel'"), R.id.rt_quote_symbol_floor, "field 'floorLabel'"));
        fragment.averageLabel = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_avg, "field 'averageLabel'"), R.id.rt_quote_symbol_avg, "field 'averageLabel'"));
        // areaGraph requires the project's DynamicLineChart at intraday_chart, and
        // volumeByPriceChart further down requires VolumeByPriceChart; any other view class at
        // either id fails the cast.
        fragment.areaGraph = ((DynamicLineChart) finder.castView((View) finder.findRequiredView(source, R.id.intraday_chart, "field 'areaGraph'"), R.id.intraday_chart, "field 'areaGraph'"));
        fragment.areaGraphLoading = ((ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.intraday_chart_loading, "field 'areaGraphLoading'"), R.id.intraday_chart_loading, "field 'areaGraphLoading'"));
        // Each section header TextView (tv_ticker_header, tv_volume_by_price_header,
        // tv_percent_buysell_header, tv_volume_by_date_header) is bound just before the content
        // views of its section.
        fragment.tv_ticker_header = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.quote_ticker_header, "field 'tv_ticker_header'"), R.id.quote_ticker_header, "field 'tv_ticker_header'"));
        // quoteTicker is declared as plain View, so it is assigned without a cast and any widget
        // at rt_quote_ticker is accepted; quoteTickerNoData, quoteVolumeByPriceNoData,
        // quotePercentBuySellGView and historicalByDateNoData are bound the same way.
        fragment.quoteTicker = finder.findRequiredView(source, R.id.rt_quote_ticker, "field 'quoteTicker'");
        fragment.tickerQuote = ((ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_tk_qt, "field 'tickerQuote'"), R.id.lv_tk_qt, "field 'tickerQuote'"));
        fragment.quoteTickerNoData = finder.findRequiredView(source, R.id.rt_quote_ticker_nodata, "field 'quoteTickerNoData'");
        fragment.tv_volume_by_price_header = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.quote_volume_by_price_header, "field 'tv_volume_by_price_header'"), R.id.quote_volume_by_price_header, "field 'tv_volume_by_price_header'"));
        fragment.volumeByPriceChart = ((VolumeByPriceChart) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_volume_by_price, "field 'volumeByPriceChart'"), R.id.rt_quote_volume_by_price, "field 'volumeByPriceChart'"));
        fragment.quoteVolumeByPriceNoData = finder.findRequiredView(source, R.id.rt_quote_volume_by_price_nodata, "field 'quoteVolumeByPriceNoData'");
        fragment.tv_percent_buysell_header = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.quote_percent_buysell_header, "field 'tv_percent_buysell_header'"), R.id.quote_percent_buysell_header, "field 'tv_percent_buysell_header'"));
        fragment.quotePercentBuySellGView = finder.findRequiredView(source, R.id.quote_percent_buysell_view, "field 'quotePercentBuySellGView'");
        // The buy/sell block binds the two bs_volume labels and twelve value fields, volume and
        // percent, buy and sell, for symbol, sector and market; each id is its field name with an
        // rt_quote_ prefix.
        fragment.symbol_bs_volume = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_bs_volume, "field 'symbol_bs_volume'"), R.id.rt_quote_symbol_bs_volume, "field 'symbol_bs_volume'"));
        fragment.sector_bs_volume = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_sector_bs_volume, "field 'sector_bs_volume'"), R.id.rt_quote_sector_bs_volume, "field 'sector_bs_volume'"));
        fragment.symbol_buy_volume_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_buy_volume_value, "field 'symbol_buy_volume_value'"), R.id.rt_quote_symbol_buy_volume_value, "field 'symbol_buy_volume_value'"));
        fragment.symbol_sell_volume_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_sell_volume_value, "field 'symbol_sell_volume_value'"), R.id.rt_quote_symbol_sell_volume_value, "field 'symbol_sell_volume_value'"));
        fragment.sector_buy_volume_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_sector_buy_volume_value, "field 'sector_buy_volume_value'"), R.id.rt_quote_sector_buy_volume_value, "field 'sector_buy_volume_value'"));
        fragment.sector_sell_volume_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_sector_sell_volume_value, "field 'sector_sell_volume_value'"), R.id.rt_quote_sector_sell_volume_value, "field 'sector_sell_volume_value'"));
        fragment.market_buy_volume_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_market_buy_volume_value, "field 'market_buy_volume_value'"), R.id.rt_quote_market_buy_volume_value, "field 'market_buy_volume_value'"));
        fragment.market_sell_volume_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_market_sell_volume_value, "field 'market_sell_volume_value'"), R.id.rt_quote_market_sell_volume_value, "field 'market_sell_volume_value'"));
        fragment.symbol_percent_buy_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_percent_buy_value, "field 'symbol_percent_buy_value'"), R.id.rt_quote_symbol_percent_buy_value, "field 'symbol_percent_buy_value'"));
        fragment.symbol_percent_sell_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_percent_sell_value, "field 'symbol_percent_sell_value'"), R.id.rt_quote_symbol_percent_sell_value, "field 'symbol_percent_sell_value'"));
        fragment.sector_percent_buy_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_sector_percent_buy_value, "field 'sector_percent_buy_value'"), R.id.rt_quote_sector_percent_buy_value, "field 'sector_percent_buy_value'"));
        fragment.sector_percent_sell_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_sector_percent_sell_value, "field 'sector_percent_sell_value'"), R.id.rt_quote_sector_percent_sell_value, "field 'sector_percent_sell_value'"));
        fragment.market_percent_buy_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_market_percent_buy_value, "field 'market_percent_buy_value'"), R.id.rt_quote_market_percent_buy_value, "field 'market_percent_buy_value'"));
        fragment.market_percent_sell_value = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_market_percent_sell_value, "field 'market_percent_sell_value'"), R.id.rt_quote_market_percent_sell_value, "field 'market_percent_sell_value'"));
        fragment.tv_volume_by_date_header = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.quote_volume_by_date_header, "field 'tv_volume_by_date_header'"), R.id.quote_volume_by_date_header, "field 'tv_volume_by_date_header'"));
        // historicalByDateRootView only needs to be a ViewGroup, so any container class, such as
        // LinearLayout or FrameLayout, at rt_quote_hisbydate_content passes.
        fragment.historicalByDateRootView = ((ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_hisbydate_content, "field 'historicalByDateRootView'"), R.id.rt_quote_hisbydate_content, "field 'historicalByDateRootView'"));
        fragment.historicalByDateNoData = finder.findRequiredView(source, R.id.rt_quote_hisbydate_nodata, "field 'historicalByDateNoData'");
        // After this last single field, three long-click listeners are attached: quoteDetail calls
        // openShortcut through class $1, symbolQuote1 calls openShortcut2 through class $2, and
        // symbolQuote calls openShortcut1 through class $3, so the numeric suffixes of ids,
        // methods and listener classes do not line up. Each listener is a new object holding this
        // injector and the fragment, and the fragment method's boolean result is returned as the
        // long press's consumed flag.
        fragment.volumeByDateIndexHeader = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_volume_by_date_index, "field 'volumeByDateIndexHeader'"), R.id.rt_quote_volume_by_date_index, "field 'volumeByDateIndexHeader'"));
        ((View) finder.findRequiredView(source, R.id.quoteDetail, "method 'openShortcut'")).setOnLongClickListener(new QuoteFragment$$ViewInjector$1(this, fragment));
        ((View) finder.findRequiredView(source, R.id.symbolQuote1, "method 'openShortcut2'")).setOnLongClickListener(new QuoteFragment$$ViewInjector$2(this, fragment));
        ((View) finder.findRequiredView(source, R.id.symbolQuote, "method 'openShortcut1'")).setOnLongClickListener(new QuoteFragment$$ViewInjector$3(this, fragment));
        // Builds a six-entry array from bid_row0 through bid_row5 in that order, so bidOfferRow[i]
        // is the view with id bid_row followed by i; it has one entry more than each of the four
        // five-entry arrays that follow.
        fragment.bidOfferRow = Finder.arrayOf(new View[]{finder.findRequiredView(source, R.id.bid_row0, "field 'bidOfferRow'"), finder.findRequiredView(source, R.id.bid_row1, "field 'bidOfferRow'"), finder.findRequiredView(source, R.id.bid_row2, "field 'bidOfferRow'"), finder.findRequiredView(source, R.id.bid_row3, "field 'bidOfferRow'"), finder.findRequiredView(source, R.id.bid_row4, "field 'bidOfferRow'"), finder.findRequiredView(source, R.id.bid_row5, "field 'bidOfferRow'")});
        // Five bid price views ordered by id suffix: index 0 is rt_quote_symbol_bid_1 and index 4
        // is rt_quote_symbol_bid_5, so the view with suffix n sits at index n-1. Each element is
        // cast straight to TextView, so a different widget class at any of these ids fails here.
        fragment.bidPxs = Finder.arrayOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_1, "field 'bidPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_2, "field 'bidPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_3, "field 'bidPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_4, "field 'bidPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_5, "field 'bidPxs'")});
        // Quantities use the same 1-to-5 suffix order as bidPxs, so bidQtys[i] and bidPxs[i] share
        // one suffix.
        fragment.bidQtys = Finder.arrayOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_1, "field 'bidQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_2, "field 'bidQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_3, "field 'bidQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_4, "field 'bidQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_bid_volume_5, "field 'bidQtys'")});
        // Offer prices follow the same scheme, offerPxs[0] being rt_quote_symbol_offer_1 up to
        // offerPxs[4] being rt_quote_symbol_offer_5.
        fragment.offerPxs = Finder.arrayOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_1, "field 'offerPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_2, "field 'offerPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_3, "field 'offerPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_4, "field 'offerPxs'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_5, "field 'offerPxs'")});
        // offerQtys[i] carries the same suffix as offerPxs[i], matching how bidQtys pairs with
        // bidPxs.
        fragment.offerQtys = Finder.arrayOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_1, "field 'offerQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_2, "field 'offerQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_3, "field 'offerQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_4, "field 'offerQtys'"), (TextView) finder.findRequiredView(source, R.id.rt_quote_symbol_offer_volume_5, "field 'offerQtys'")});
    }

    /**
     * Clears every field inject assigned, including the five arrays, so the fragment stops
     * referencing the views it was bound to; any use of those fields before the next inject then
     * throws a NullPointerException. The long-click listeners set by inject stay on their views,
     * since only fields are touched here.
     */
    @Override
    public void reset(T fragment) {
        // Order mirrors the field order in inject; a field added to inject needs a matching null
        // assignment here, or it keeps its old view after reset.
        fragment.search = null;
        fragment.quoteInput = null;
        fragment.quoteInputLoading = null;
        fragment.quoteAllDetail = null;
        fragment.symbol = null;
        fragment.symbolLongName = null;
        fragment.px = null;
        fragment.change = null;
        fragment.tradeLabel = null;
        fragment.tradeValue = null;
        fragment.high = null;
        fragment.low = null;
        fragment.dynamicLabel = null;
        fragment.dynamicValue = null;
        fragment.projectLabel = null;
        fragment.projectValue = null;
        fragment.ceiling = null;
        fragment.floor = null;
        fragment.volume = null;
        fragment.average = null;
        fragment.more = null;
        fragment.volumeLabel = null;
        fragment.highLabel = null;
        fragment.lowLabel = null;
        fragment.ceilingLabel = null;
        fragment.floorLabel = null;
        fragment.averageLabel = null;
        fragment.areaGraph = null;
        fragment.areaGraphLoading = null;
        fragment.tv_ticker_header = null;
        fragment.quoteTicker = null;
        fragment.tickerQuote = null;
        fragment.quoteTickerNoData = null;
        fragment.tv_volume_by_price_header = null;
        fragment.volumeByPriceChart = null;
        fragment.quoteVolumeByPriceNoData = null;
        fragment.tv_percent_buysell_header = null;
        fragment.quotePercentBuySellGView = null;
        fragment.symbol_bs_volume = null;
        fragment.sector_bs_volume = null;
        fragment.symbol_buy_volume_value = null;
        fragment.symbol_sell_volume_value = null;
        fragment.sector_buy_volume_value = null;
        fragment.sector_sell_volume_value = null;
        fragment.market_buy_volume_value = null;
        fragment.market_sell_volume_value = null;
        fragment.symbol_percent_buy_value = null;
        fragment.symbol_percent_sell_value = null;
        fragment.sector_percent_buy_value = null;
        fragment.sector_percent_sell_value = null;
        fragment.market_percent_buy_value = null;
        fragment.market_percent_sell_value = null;
        fragment.tv_volume_by_date_header = null;
        fragment.historicalByDateRootView = null;
        fragment.historicalByDateNoData = null;
        fragment.volumeByDateIndexHeader = null;
        // Arrays are dropped as whole references; their elements are not cleared one by one.
        fragment.bidOfferRow = null;
        fragment.bidPxs = null;
        fragment.bidQtys = null;
        fragment.offerPxs = null;
        fragment.offerQtys = null;
    }
}
