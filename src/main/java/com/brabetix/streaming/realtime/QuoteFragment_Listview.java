/*
 * Shows a real-time quote for one symbol. On resume, the symbol in the session's marketFilter is
 * checked against the known symbols and requested from the gateway. The main-thread handlers then
 * fill the header, depth levels, detail panels, chart, ticker, volume and history sections. Each
 * handler acts only while visible and only for records matching currentSymbol, so emptying that
 * field mutes them all. clearQuote resets views before each load, and the DataRecord handler
 * inflates per-instrument detail layouts and binds them to a QuoteRenderer. Leaving unregisters
 * from the gateway and stops the orientation listener that opens a full-screen chart.
 */
package com.brabetix.streaming.realtime;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnLongClick;

import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.ContractSpec;
import com.brabetix.binary.Counters;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.ListingInfo;
import com.brabetix.binary.ProductSpec;
import com.brabetix.binary.ServiceInfo;
import com.brabetix.binary.SettlementDate;
import com.brabetix.binary.TradingCalendar;
import com.brabetix.io.BinaryCodec;
import com.brabetix.protocol.model.ActionNames;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.pull.SeqTracker;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.BoolStringSet;
import com.brabetix.net.response.IntStringPairSet;
import com.brabetix.net.response.NameArraySet;
import com.brabetix.net.response.NameListSet;
import com.brabetix.net.response.OneStringSet;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.popupactivity.RealtimeBigChartActivity;
import com.brabetix.streaming.realtime.adapter.QuoteAdapter;
import com.brabetix.streaming.realtime.adapter.TickerQuoteAdapter;
import com.brabetix.streaming.util.ActivityNavigator;
import com.brabetix.streaming.util.GraphPoints;
import com.brabetix.streaming.util.PriceFormatter;
import com.brabetix.streaming.util.QuoteRenderer;
import com.brabetix.streaming.util.TextFormats;
import com.brabetix.streaming.util.TextHighlightAnimator;
import com.brabetix.streaming.util.WarrantCalculator;
import com.brabetix.streaming.util.WarrantMetrics;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.graph.AreaGraph;
import com.brabetix.streaming.view.graph.VolumeByPriceChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the gateway as a KeyProvider; key() returns the same string resource that
 * tags every request this fragment sends.
 */
public class QuoteFragment_Listview extends StreamingSubTabFragment implements KeyProvider {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(QuoteFragment_Listview.class);
    /**
     * Symbol whose data is on screen. The empty string means none; every event handler compares
     * incoming symbols against it, so clearing it makes them ignore further data.
     */
    public String currentSymbol = "";
    /**
     * True until the DataRecord handler has inflated the detail layouts for the current load.
     * doResumeFragment sets it again for each requested symbol, so the next record rebuilds the
     * panels.
     */
    public boolean detailLayoutPending = true;
    ActivityNavigator settingsHelper;

    // RealTime Quote
    @InjectView(R.id.rt_quote_search)
    ImageView search;
    @InjectView(R.id.rt_quote_symbol_edt)
    AutoCompleteTextView quoteInput;
    @InjectView(R.id.rt_quote_symbol_edt_loading)
    ProgressBar quoteInputLoading;
    @InjectView(R.id.quoteAllDetail)
    LinearLayout quoteAllDetail;
    /**
     * Created on the first resume and reused. It is enabled on resume, and disabled on leave or
     * right after it launches the big chart.
     */
    OrientationEventListener orientationListener;
    @InjectView(R.id.rt_quote_symbol)
    TextView symbol;
    @InjectView(R.id.rt_quote_symbol_fullname)
    TextView symbolLongName;
    @InjectView(R.id.rt_quote_symbol_lastprice)
    TextView px;
    @InjectView(R.id.rt_quote_symbol_lastprice_percent_change)
    TextView change;
    @InjectView(R.id.rt_quote_symbol_more)
    TextView more;
    @InjectView(R.id.rt_quote_symbol_tradevalue)
    TextView tradeLabel;
    @InjectView(R.id.rt_quote_symbol_tradevalue_value)
    TextView tradeValue;
    @InjectView(R.id.rt_quote_symbol_high_value)
    TextView high;
    @InjectView(R.id.rt_quote_symbol_low_value)
    TextView low;
    @InjectView(R.id.rt_quote_symbol_ceiling_value)
    TextView ceiling;
    @InjectView(R.id.rt_quote_symbol_floor_value)
    TextView floor;
    @InjectView(R.id.rt_quote_symbol_vol_value)
    TextView volume;
    @InjectView(R.id.rt_quote_symbol_avg_value)
    TextView average;

    @InjectViews({R.id.rt_quote_symbol_bid_1, R.id.rt_quote_symbol_bid_2, R.id.rt_quote_symbol_bid_3, R.id.rt_quote_symbol_bid_4, R.id.rt_quote_symbol_bid_5})
    TextView[] bidPxs; // bid price
    @InjectViews({R.id.rt_quote_symbol_bid_volume_1, R.id.rt_quote_symbol_bid_volume_2, R.id.rt_quote_symbol_bid_volume_3, R.id.rt_quote_symbol_bid_volume_4, R.id.rt_quote_symbol_bid_volume_5})
    TextView[] bidQtys; // bid volume

    @InjectViews({R.id.rt_quote_symbol_offer_1, R.id.rt_quote_symbol_offer_2, R.id.rt_quote_symbol_offer_3, R.id.rt_quote_symbol_offer_4, R.id.rt_quote_symbol_offer_5})
    TextView[] offerPxs; // offer price
    @InjectViews({R.id.rt_quote_symbol_offer_volume_1, R.id.rt_quote_symbol_offer_volume_2, R.id.rt_quote_symbol_offer_volume_3, R.id.rt_quote_symbol_offer_volume_4, R.id.rt_quote_symbol_offer_volume_5})
    TextView[] offerQtys; // offer Volume

    @InjectView(R.id.intraday_chart)
    AreaGraph areaGraph;

    @InjectView(R.id.intraday_chart_loading)
    ProgressBar areaGraphLoading;

    //Ticker
    @InjectView(R.id.quote_ticker_header)
    TextView tv_ticker_header;
    @InjectView(R.id.rt_quote_ticker)
    View quoteTicker;
    @InjectView(R.id.rt_quote_ticker_nodata)
    View quoteTickerNoData;
    @InjectView(R.id.lv_tk_qt)
    ListView tickerQuote;
    /**
     * Keeps the bottom toast to at most one showing per fragment instance; also written to the
     * saved instance state.
     */
    private boolean toastShown;

    //Volume by price
    @InjectView(R.id.quote_volume_by_price_header)
    TextView tv_volume_by_price_header;
    @InjectView(R.id.rt_quote_volume_by_price)
    VolumeByPriceChart volumeByPriceChart;
    @InjectView(R.id.rt_quote_volume_by_price_nodata)
    View quoteVolumeByPriceNoData;

    //Percent Buy & Sell
    @InjectView(R.id.quote_percent_buysell_header)
    TextView tv_percent_buysell_header;

    @InjectView(R.id.rt_quote_symbol_bs_volume)
    TextView symbol_bs_volume;
    @InjectView(R.id.rt_quote_sector_bs_volume)
    TextView sector_bs_volume;
    @InjectView(R.id.rt_quote_symbol_buy_volume_value)
    TextView symbol_buy_volume_value;
    @InjectView(R.id.rt_quote_symbol_sell_volume_value)
    TextView symbol_sell_volume_value;
    @InjectView(R.id.rt_quote_sector_buy_volume_value)
    TextView sector_buy_volume_value;
    @InjectView(R.id.rt_quote_sector_sell_volume_value)
    TextView sector_sell_volume_value;
    @InjectView(R.id.rt_quote_market_buy_volume_value)
    TextView market_buy_volume_value;
    @InjectView(R.id.rt_quote_market_sell_volume_value)
    TextView market_sell_volume_value;
    @InjectView(R.id.rt_quote_symbol_percent_buy_value)
    TextView symbol_percent_buy_value;
    @InjectView(R.id.rt_quote_symbol_percent_sell_value)
    TextView symbol_percent_sell_value;
    @InjectView(R.id.rt_quote_sector_percent_buy_value)
    TextView sector_percent_buy_value;
    @InjectView(R.id.rt_quote_sector_percent_sell_value)
    TextView sector_percent_sell_value;
    @InjectView(R.id.rt_quote_market_percent_buy_value)
    TextView market_percent_buy_value;
    @InjectView(R.id.rt_quote_market_percent_sell_value)
    TextView market_percent_sell_value;

    //Volume by date
    @InjectView(R.id.quote_volume_by_date_header)
    TextView tv_volume_by_date_header;
    @InjectView(R.id.rt_quote_hisbydate_content)
    ViewGroup historicalByDateRootView;
    @InjectView(R.id.rt_quote_hisbydate_nodata)
    View historicalByDateNoData;
    QuoteAdapter listAdapter;
    private LayoutInflater inflater;
    /**
     * Copied from the latest DataRecord's paramA; the history handler uses it to scale and format
     * stored prices.
     */
    private byte priceDigit;
    /**
     * Copied from the latest DataRecord's mode; together with priceDigit it selects the history
     * price format.
     */
    private byte instrumentType;
    private List<SettlementDate> historicalItems;
    ScrollView detailScroll;
    /**
     * Renderer for the current symbol. doResumeFragment replaces it when the symbol changes, and
     * the first DataRecord creates it if it is still null.
     */
    QuoteRenderer detailBinder;
    /**
     * A new adapter is made on each symbol load, so ticker rows from an earlier symbol are not
     * kept; ServiceInfo events append rows to it.
     */
    private TickerQuoteAdapter tickerAdapter;
    Gateway streamClient;
    QuoteListManager symbolCatalog; // all symbols
    /**
     * Snapshot of all symbol keys, taken in onCreateView while the list is still empty;
     * doResumeFragment rejects any pending symbol not in it.
     */
    private ArrayList<String> knownSymbols = new ArrayList<>();
    /**
     * Collects the percent buy/sell volume views whose text changed, and is started after each
     * ContractSpec update.
     */
    private final TextHighlightAnimator highlighter = new TextHighlightAnimator();
    /**
     * True until the first ContractSpec update for a symbol has been applied. While it is true,
     * setTextHighlighted writes text without queuing a highlight, so the first values do not
     * flash.
     */
    private boolean initialUpdate = true;
    /**
     * True until the first DataRecord for a symbol has been applied. While it is true the
     * renderer's highlighter is not started, so the first render does not flash.
     */
    private boolean detailReset = true;
    /**
     * Scratch fields written by the two text helpers; they hold only the last view and the last
     * text written.
     */
    private TextView lastTextView;
    private String formattedText;
    View rootView;
    View toastView;
    Toast toast;
    long startTime = 0;
    /**
     * Shared by buildBuyText and buildSellText. Each call empties its builder first and returns
     * toString(), so the returned strings do not change when the builder is reused.
     */
    StringBuilder buyTextBuilder = new StringBuilder();
    StringBuilder sellTextBuilder = new StringBuilder();
    /**
     * Counts chart data events for logging only. It is incremented twice for each accepted
     * ListingInfo and once for each ignored one.
     */
    int invalidateCount = 0;

    /**
     * Takes the shared symbol catalog, gateway and navigator once; onCreateView later copies the
     * catalog's keys through the reference taken here.
     */
    public QuoteFragment_Listview() {
        super();
        symbolCatalog = SessionState.getInstance().symbols;
        streamClient = GatewayImpl.getInstance();
        settingsHelper = ActivityNavigator.getInstance();

    }

    /**
     * Builds the buy percentage label: the quote_buy_text string, a space, the value run through
     * TextFormats.valueOrEmpty and formatted with code 5, then the percent string.
     */
    private <T> String buildBuyText(T value) {
        // Reset StringBuilder
        buyTextBuilder.setLength(0);
        // Append Text
        buyTextBuilder.append(getString(R.string.quote_buy_text)).append(" ");
        buyTextBuilder.append(PriceFormatter.formatValue(TextFormats.valueOrEmpty(value), (byte) 5));
        buyTextBuilder.append(getString(R.string.percent));
        return buyTextBuilder.toString();
    }

    /**
     * Shows the bar with id viewId and sets its width to 1% of 97.5% of the parent's width. For a
     * 400-pixel parent that is (int)(390 / 100) = 3 pixels. Integer.MIN_VALUE is taken as no view
     * and skipped. Before the parent is laid out its width reads 0, which gives a zero-width bar.
     */
    private void setMinBarWidth(int viewId) {
        if (viewId == Integer.MIN_VALUE) {
            return;
        }
        TextView view = (TextView) rootView.findViewById(viewId);
        view.setVisibility(View.VISIBLE);
        View parent = (View) view.getParent();
        int parentWidth = (int) (parent.getWidth() * 0.975);
        view.getLayoutParams().width = ((int) ((1.0F * parentWidth) / 100));
    }

    /**
     * Writes newText, formatted with code -1, into the view. When newText equals the
     * default_zero_0 string the view keeps its previous text. Unlike setTextHighlighted, no
     * highlighting is queued.
     */
    private void setTextViewById(int viewId, String newText) {
        if (!newText.equals(getString(R.string.default_zero_0))) {
            logger.info("SetTextView input={}", newText);
            // Update View
            lastTextView = (TextView) rootView.findViewById(viewId);
            formattedText = PriceFormatter.formatValue(newText, (byte) -1);
            lastTextView.setText(formattedText);
        }
    }

    /**
     * Puts the default_zero placeholder string into a volume field.
     */
    private void setDefaultText(TextView view) {
        view.setText(getString(R.string.default_zero));
    }

    /**
     * Sizes a percent bar to value percent of 97.5% of its parent's width. For a 400-pixel parent,
     * value 25 gives (int)(390 * 25 / 100) = 97 pixels, and value 1 gives 3 pixels, which callers
     * use as a minimal visible bar.
     */
    private static void setBarPercent(TextView view, float value) {
        view.setVisibility(View.VISIBLE);
        View parent = (View) view.getParent();
        int parentWidth = (int) (parent.getWidth() * 0.975);
        view.getLayoutParams().width = ((int) ((parentWidth * value) / 100));
        // The width is set before this check, so a bar with value 0 is first resized to 0 and then
        // hidden with GONE.
        if (value == 0.0F) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes the five bid and offer depth levels into the renderer, index 0 to 4 in view-array
     * order, then starts the renderer's highlighter unless detailReset is set, and applies its
     * pending updates. Mode 3
     * records get a Counters object with every count set to zero first.
     */
    private void applyInstrumentInfo(DataRecord instrumentInfo) {
        if ((instrumentInfo != null || instrumentInfo.counters == null)
                && instrumentInfo.mode == 3) {
            instrumentInfo.counters = new Counters();
            instrumentInfo.counters.longA = 0L;
            instrumentInfo.counters.longB = 0L;
            instrumentInfo.counters.longC = 0L;
            instrumentInfo.counters.longD = 0L;
            instrumentInfo.counters.longE = 0L;
            instrumentInfo.counters.intA = 0;
            instrumentInfo.counters.intB = 0;
            instrumentInfo.counters.intC = 0;
            instrumentInfo.counters.intD = 0;
            instrumentInfo.counters.intE = 0;
            instrumentInfo.counters.longF = 0L;
            instrumentInfo.counters.longG = 0L;
            instrumentInfo.counters.longH = 0L;
            instrumentInfo.counters.longI = 0L;
            instrumentInfo.counters.longJ = 0L;
            instrumentInfo.counters.intF = 0;
            instrumentInfo.counters.intG = 0;
            instrumentInfo.counters.intH = 0;
            instrumentInfo.counters.intI = 0;
            instrumentInfo.counters.intJ = 0;
        }
        for (int i = 0; i < 5; ++i) {
            detailBinder.setDepthLevel(bidPxs[i], bidQtys[i], true, i);
            detailBinder.setDepthLevel(offerPxs[i], offerQtys[i], false, i);
        }
        // The DataRecord handler calls this before it clears detailReset. For the first record of
        // a symbol the highlighter is therefore not started here, but pending values are still
        // applied.
        if (!detailReset) {
            detailBinder.highlighter.start();
        }
        detailBinder.applyPending();
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the projected-volume row, so hiding it does
     * not shift the rows around it.
     */
    private void setProjVolumeVisible(boolean isVisible) {
        if (isVisible) {
            findViewInRoot(R.id.rt_quote_symbol_proj_volume).setVisibility(View.VISIBLE);
            findViewInRoot(R.id.rt_quote_symbol_proj_volume_value).setVisibility(View.VISIBLE);
        } else {
            findViewInRoot(R.id.rt_quote_symbol_proj_volume).setVisibility(View.INVISIBLE);
            findViewInRoot(R.id.rt_quote_symbol_proj_volume_value).setVisibility(View.INVISIBLE);
        }
    }

    private int getHighlightColor() {
        return getResources().getColor(R.color.txt_highlight);
    }

    /**
     * Searches the whole root, including detail layouts inflated later into the side panels; the
     * cast assumes the id belongs to a TextView.
     */
    private TextView findViewInRoot(int fieldResId) {
        return (TextView) rootView.findViewById(fieldResId);
    }

    private <T> String buildSellText(T value) {
        // Reset StringBuilder
        sellTextBuilder.setLength(0);
        // Append Text
        sellTextBuilder.append(getString(R.string.quote_sell_text)).append(" ");
        sellTextBuilder.append(PriceFormatter.formatValue(TextFormats.valueOrEmpty(value), (byte) 5));
        sellTextBuilder.append(getString(R.string.percent));
        return sellTextBuilder.toString();
    }

    /**
     * Formats newText with code 5 and writes it. The view is queued on the highlighter only when
     * the displayed string changed and the symbol's first ContractSpec update has already been
     * applied. If the view already shows the same formatted string, nothing is queued; the
     * caller's highlighter.start() then animates what was queued.
     */
    private void setTextHighlighted(int viewId, String newText) {
        logger.info("SetTextView input={}", newText);
        // Get Last Text
        lastTextView = (TextView) rootView.findViewById(viewId);
        formattedText = PriceFormatter.formatValue(newText, (byte) 5);
        String lastText = lastTextView.getText().toString();
        // Update Textview
        lastTextView.setText(formattedText);
        if (!initialUpdate && !lastText.equals(formattedText)) {
            highlighter.addGainerView(lastTextView);
        }
    }

    private int getUnchangedColor() {
        return getResources().getColor(R.color.txt_unchanged);
    }

    /**
     * Returns every quote view to its placeholder state and empties currentSymbol and the input
     * box, so events for the old symbol are ignored until a new one is set. Both detail panels get
     * the blank detail layout, the chart loses its data, and the ticker, volume-by-price and
     * history sections switch to their no-data views.
     */
    private void clearQuote() {
        currentSymbol = "";
        quoteInput.setText("");

        symbol.setText("");
        symbol.setTextColor(getHighlightColor());

        symbolLongName.setText("");
        symbolLongName.setTextColor(getHighlightColor());

        px.setText(getString(R.string.default_price));
        px.setTextColor(getHighlightColor());

        change.setText(getString(R.string.default_lastprice));
        change.setTextColor(getHighlightColor());

        volume.setText("");
        high.setText("");
        low.setText("");
        average.setText("");
        tradeValue.setText("");
        ceiling.setText("");
        floor.setText("");

        more.setVisibility(View.GONE);
        LinearLayout linearLayoutLeft = (LinearLayout) rootView.findViewById(R.id.rt_quote_symbol_left_detail_ll);
        LinearLayout linearLayoutRight = (LinearLayout) rootView.findViewById(R.id.rt_quote_symbol_right_detail_ll);
        // Existing detail rows are removed before the blank layout is inflated into each panel;
        // without this, inflated rows would pile up in the panels.
        linearLayoutLeft.removeAllViewsInLayout();
        linearLayoutRight.removeAllViewsInLayout();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rt_quote_blank_detail, linearLayoutLeft);
        inflater.inflate(R.layout.rt_quote_blank_detail, linearLayoutRight);


        // Chart
        areaGraph.data = null;
        // The chart keeps no data, a 0 to 0 price range and 2 decimals until the next ListingInfo
        // arrives.
        areaGraph.maxPrice = 0.0;
        areaGraph.minPrice = 0.0;
        areaGraph.decimals = 2;
        areaGraph.invalidate();

        // Each of the five depth levels gets zero placeholders, with volumes in the unchanged
        // color and prices in the highlight color.
        for (int i = 0; i < 5; ++i) {
            TextView offerQty = offerQtys[i];
            TextView bidQty = bidQtys[i];

            offerQty.setText(getString(R.string.default_zero));
            bidQty.setText(getString(R.string.default_zero));
            offerQty.setTextColor(getUnchangedColor());
            bidQty.setTextColor(getUnchangedColor());

            TextView offerPx = offerPxs[i];
            TextView bidPx = bidPxs[i];
            offerPx.setText(getString(R.string.default_zero_00));
            bidPx.setText(getString(R.string.default_zero_00));

            offerPx.setTextColor(getHighlightColor());
            bidPx.setTextColor(getHighlightColor());
        }

        // Ticker
        quoteTickerNoData.setVisibility(View.VISIBLE);
        quoteTicker.setVisibility(View.GONE);

        // Volume By Price
        long startTime = System.currentTimeMillis();
        resetPercentBars();

        // Percent Buy & Sell
        // Header
        symbol_bs_volume.setText("");
        sector_bs_volume.setText("");
        // Percent Text
        symbol_percent_buy_value.setText("");
        symbol_percent_sell_value.setText("");
        sector_percent_buy_value.setText("");
        sector_percent_sell_value.setText("");
        market_percent_buy_value.setText("");
        market_percent_sell_value.setText("");
        // Volume Text
        setDefaultText(symbol_buy_volume_value);
        setDefaultText(symbol_sell_volume_value);
        setDefaultText(sector_buy_volume_value);
        setDefaultText(sector_sell_volume_value);
        setDefaultText(market_buy_volume_value);
        setDefaultText(market_sell_volume_value);
        // Percent Bar
        setBarPercent(symbol_percent_buy_value, 1.0F);
        // Every percent bar is set to 1%, the minimal visible width, rather than 0, which
        // setBarPercent would hide.
        setBarPercent(symbol_percent_sell_value, 1.0F);
        setBarPercent(sector_percent_buy_value, 1.0F);
        setBarPercent(sector_percent_sell_value, 1.0F);
        setBarPercent(market_percent_buy_value, 1.0F);
        setBarPercent(market_percent_sell_value, 1.0F);
        logger.info("QuoteFragment clearPercentBuySell : "
                + (System.currentTimeMillis() - startTime));

        // Volume By Date
        historicalByDateRootView.removeAllViewsInLayout();
        // History rows are removed and the section is hidden behind its no-data view until a
        // TradingCalendar arrives.
        historicalByDateRootView.setVisibility(View.GONE);
        historicalByDateNoData.setVisibility(View.VISIBLE);

        // Volume By Price
        quoteVolumeByPriceNoData.setVisibility(View.VISIBLE);
        volumeByPriceChart.setVisibility(View.GONE); // Set true after Load data success.
        volumeByPriceChart.setData(null);
    }

    /**
     * Shrinks all six percent bars to the minimal width through setMinBarWidth. It runs on clear
     * and at the start of each ContractSpec update, before the real widths are set.
     */
    private void resetPercentBars() {
        setMinBarWidth(R.id.rt_quote_symbol_percent_buy_value);
        setMinBarWidth(R.id.rt_quote_sector_percent_buy_value);
        setMinBarWidth(R.id.rt_quote_market_percent_buy_value);
        setMinBarWidth(R.id.rt_quote_symbol_percent_sell_value);
        setMinBarWidth(R.id.rt_quote_sector_percent_sell_value);
        setMinBarWidth(R.id.rt_quote_market_percent_sell_value);
    }

    /**
     * Opens the buy/sell popup for currentSymbol with fromPage 0. The popup is started for a
     * result through the activity, so the result goes to the activity rather than to this
     * fragment. When no symbol is loaded it does nothing and returns false, leaving the long press
     * unconsumed.
     */
    private boolean openBuySellPopup() {
        boolean result = false;
        if (currentSymbol != null && currentSymbol.length() > 0) {
            Intent intent = new Intent(getActivity(), PopupBuySellActivity.class);
            intent.putExtra("Symbol", currentSymbol);
            intent.putExtra("fromPage", 0);
            getActivity().startActivityForResult(intent, 0);
            result = true;
        }
        return result;
    }

    /**
     * The three long-press shortcuts behave the same way; the injector binds each to a different
     * view.
     */
    @OnLongClick(R.id.symbolQuote1)
    public boolean openShortcut2() {
        return openBuySellPopup();
    }

    @OnLongClick(R.id.quoteDetail)
    public boolean openShortcut() {
        return openBuySellPopup();
    }

    @OnLongClick(R.id.symbolQuote)
    public boolean openShortcut1() {
        return openBuySellPopup();
    }

    /**
     * Same string as the tag passed with every sendWith call in this class; the gateway receives
     * this fragment through addServiceKey on resume.
     */
    @Override
    public final String key() {
        return getString(R.string.quote_display_id);
    }

    /**
     * Registers with the gateway and enables the orientation listener. When the session holds a
     * pending symbol in marketFilter and the fragment is visible, it validates and loads that
     * symbol. The symbol stays in marketFilter after a successful load, so each later resume
     * reloads it from scratch.
     */
    @Override
    public final void doResumeFragment() {
        super.doResumeFragment();
        streamClient.addServiceKey(this);
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(getActivity()
                    .getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public final void onOrientationChanged(int orientation) {
                    // Fires only while the fragment is visible, a symbol is loaded and the device
                    // is turned roughly sideways: 61 to 119 or 241 to 299 degrees. For example 90
                    // passes and 45 does not; the unknown reading -1 already fails both ranges.
                    if (getUserVisibleHint() && !currentSymbol.equals("") && ((orientation > 60 && orientation < 120)
                            || (orientation > 240
                            && orientation < 300)) && (orientation != -1)) {

                        Intent intent = new Intent(getActivity(),
                                RealtimeBigChartActivity.class);

                        intent.setFlags(557842432);
                        intent.putExtra("Symbol", currentSymbol);

                        getActivity().startActivity(intent);
                        // currentSymbol is emptied after the launch, so the same turn cannot open
                        // the chart twice and the handlers stop updating this screen. The listener
                        // is then disabled until the next resume.
                        currentSymbol = "";
                        new StringBuilder().append(orientation);
                        if (orientationListener.canDetectOrientation()) {
                            orientationListener.disable();
                        }
                    }
                }
            };
        }

        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // marketFilter carries the symbol chosen elsewhere; it is only cleared here when the
        // symbol turns out to be unknown.
        if (SessionState.getInstance().marketFilter != null) {
            String pendingSymbol = SessionState.getInstance().marketFilter;
            if (this.getUserVisibleHint()) {
                logger.info("REQUEST DATA : " + pendingSymbol);
                quoteInput.clearFocus();
                // An unknown symbol clears the screen, drops the pending symbol so the error does
                // not repeat on the next resume, and shows an alert.
                if (!knownSymbols.contains(pendingSymbol)) {
                    logger.info("ERROR ! : SYMBOL NOT FOUND " + pendingSymbol);
                    clearQuote();
                    SessionState.getInstance().marketFilter = null;
                    AlertDialogs.showErrorAlert(getActivity(),
                            getString(R.string.quote_symbol_not_found), null, true);
                } else {
                    // A new renderer and reset highlight flags only when the symbol differs from
                    // currentSymbol. Since onFragmentLeave empties currentSymbol, a resume after
                    // leaving always takes this branch.
                    if (!pendingSymbol.equals(currentSymbol)) {
                        initialUpdate = true;
                        detailReset = true;
                        detailBinder = new QuoteRenderer(pendingSymbol);
                    }
                    // Marks the detail panels for re-inflation and shows both loading spinners;
                    // the ListingInfo and DataRecord handlers hide them.
                    detailLayoutPending = true;
                    areaGraphLoading.setVisibility(View.VISIBLE);
                    quoteInputLoading.setVisibility(View.VISIBLE);
                    // clearQuote empties currentSymbol, so it must run before the new symbol is
                    // assigned on the next line.
                    clearQuote();
                    currentSymbol = pendingSymbol;
                    symbol.setText(currentSymbol);
                    SessionState.getInstance().marketFilter = pendingSymbol;
                    logger.info("Save symbol = " + currentSymbol
                            + " USERSESION Save = " + SessionState.getInstance().marketFilter);

                    // Three requests follow for the same symbol: an ArrayPairSet with type "I", a
                    // ticker request from the int 0, the symbol and an empty string, and a
                    // OneStringSet. Their replies reach the handlers below, which match them
                    // through currentSymbol.
                    String[] symbols = new String[]{pendingSymbol};
                    String[] types = new String[]{"I"};
                    String[] tickerSymbols = new String[]{pendingSymbol};

                    ArrayPairSet req = ArrayPairSet.of(symbols, types);
                    streamClient.getSession().sendWith(
                            getString(R.string.quote_display_id), req);

                    // Ticker
                    IntStringPairSet tickerRequest = IntStringPairSet.of(new int[]{0}, tickerSymbols, new String[]{""});
                    streamClient.getSession().sendWith(getString(R.string.quote_display_id), tickerRequest);
                    OneStringSet quoteRequest = OneStringSet.of(tickerSymbols);
                    // The ticker list gets a new empty adapter for this symbol, and is disabled so
                    // its rows do not react to touches.
                    tickerAdapter = new TickerQuoteAdapter(getActivity());
                    tickerQuote.setAdapter(tickerAdapter);
                    tickerQuote.setEnabled(false);

                    // Remove Sequence
                    SeqTracker.getInstance().removeKey(currentSymbol);

                    // The quote request goes out after the sequence tracker has dropped any key it
                    // held for this symbol.
                    streamClient.getSession().sendWith(
                            getString(R.string.quote_display_id), quoteRequest);

                    // Hides the soft keyboard left open by the symbol input.
                    EditText ed = this.quoteInput;
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
                }
            }
        }

        // Shown at most once per fragment instance, 150 pixels up from the bottom center. Any
        // exception while building it is printed and ignored, so the rest of resume still runs.
        if (!toastShown) {
            try {
                toastShown = true;
                toast = new Toast(getActivity().getApplicationContext());

                toast.setGravity(Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 150);

                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Refreshes the symbol list on every resume, whether or not a symbol was loaded.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFragmentLeave() {
        super.onFragmentLeave();
        System.currentTimeMillis();
        currentSymbol = "";
        if (orientationListener != null) {
            orientationListener.disable();
        }
        streamClient.removeServiceKey(this);
    }

    /**
     * The page name with "ListView" appended.
     */
    @Override
    public final String getScreenName() {
        return PageName.Android_Realtime_Quote.toString() + "ListView";
    }

    /**
     * Inflates the layout without attaching it to container. knownSymbols is filled only while it
     * is empty, so later calls keep the first snapshot. The symbol list gets a QuoteAdapter built
     * on this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        super.onCreateView(inflater, container, savedInstance);
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fm_rt_quote_listview,
                container, false);

        if (knownSymbols.size() == 0) {
            knownSymbols.addAll(symbolCatalog.allKeys);
        }

        ListView listView = (ListView) rootView.findViewById(R.id.rt_quote_listView);
        listAdapter = new QuoteAdapter(this);
        listView.setAdapter(listAdapter);
        return rootView;
    }

    /**
     * Ticker updates: for the current symbol while visible, swaps the no-data view for the ticker
     * list and appends every parsed tick before a single refresh. Rows accumulate across events
     * until the next symbol load replaces the adapter.
     */
    public void onEventMainThread(ServiceInfo servInfo) {
        if (getUserVisibleHint() && currentSymbol.equals(servInfo.symbol)) {
            quoteTickerNoData.setVisibility(View.GONE);
            quoteTicker.setVisibility(View.VISIBLE);
            RealtimeTick[] tks = RealtimeTick.parse(servInfo);
            for (RealtimeTick tk : tks) {
                tickerAdapter.addRow(tk);
            }
            tickerAdapter.notifyDataSetChanged();
        }

    }

    public void onEventMainThread(ListingInfo listInfo) {
        logger.info("invalidate time: " + invalidateCount++);
        // A null record is ignored. Otherwise the spinner is hidden, and the chart gets the parsed
        // points plus the record's count, flags, lot bounds and active state, with a step ratio of
        // 0.05, before redrawing.
        if (getUserVisibleHint() && listInfo != null && currentSymbol.equals(listInfo.title)) {
            areaGraphLoading.setVisibility(View.GONE);
            areaGraph.setData(GraphPoints.from(listInfo), listInfo.count, listInfo.flags, listInfo.minLot, listInfo.maxLot, listInfo.active);
            areaGraph.stepRatio = 0.05F;
            logger.info("invalidate time: " + invalidateCount++);
            areaGraph.invalidate();
        }
    }

    /**
     * Percent buy/sell section: resets the bars to minimal width and writes the two header names.
     * It then writes the six volume values with change highlighting, then the six percentage
     * labels and bar widths, and finally marks the first update as done.
     */
    public void onEventMainThread(ContractSpec vbp) {
        if (getUserVisibleHint() && currentSymbol.equals(vbp.name)) {
            logger.info("MyTag VolumeByPrice {}", BinaryCodec.toJson(vbp));
            resetPercentBars();
            setTextViewById(R.id.rt_quote_symbol_bs_volume, vbp.name);
            setTextViewById(R.id.rt_quote_sector_bs_volume, vbp.longLabel);
            // Volume Buy Text
            setTextHighlighted(R.id.rt_quote_symbol_buy_volume_value,
                    TextFormats.valueOrEmpty(vbp.startTime));
            // Volume values map pairwise: the symbol row from startTime and endTime, the sector
            // row from lowerBound and upperBound, the market row from baseA and baseB.
            setTextHighlighted(R.id.rt_quote_symbol_sell_volume_value,
                    TextFormats.valueOrEmpty(vbp.endTime));
            setTextHighlighted(R.id.rt_quote_sector_buy_volume_value,
                    TextFormats.valueOrEmpty(vbp.lowerBound));
            setTextHighlighted(R.id.rt_quote_sector_sell_volume_value,
                    TextFormats.valueOrEmpty(vbp.upperBound));
            setTextHighlighted(R.id.rt_quote_market_buy_volume_value,
                    TextFormats.valueOrEmpty(vbp.baseA));
            setTextHighlighted(R.id.rt_quote_market_sell_volume_value,
                    TextFormats.valueOrEmpty(vbp.baseB));
            // Starts the animation for whichever views setTextHighlighted queued above.
            highlighter.start();

            // Volume Percent Text
            setTextViewById(R.id.rt_quote_symbol_percent_buy_value, buildBuyText(vbp.priority));
            // Percentage pairs: symbol from priority and kind, sector from marginA and marginB,
            // market from ruleA and ruleB. Each label is the buy or sell text, the formatted value
            // and a percent sign.
            setTextViewById(R.id.rt_quote_symbol_percent_sell_value, buildSellText(vbp.kind));
            setTextViewById(R.id.rt_quote_sector_percent_buy_value, buildBuyText(vbp.marginA));
            setTextViewById(R.id.rt_quote_sector_percent_sell_value, buildSellText(vbp.marginB));
            setTextViewById(R.id.rt_quote_market_percent_buy_value, buildBuyText(vbp.ruleA));
            setTextViewById(R.id.rt_quote_market_percent_sell_value, buildSellText(vbp.ruleB));

            setBarPercent(symbol_percent_buy_value, vbp.priority);
            setBarPercent(symbol_percent_sell_value, vbp.kind);
            // When both sides are 0, setBarPercent has just hidden both bars, so they are restored
            // at 1% to keep two minimal bars on the row. With priority 0 and kind 100, buy stays
            // hidden and sell spans 97.5% of the parent.
            if (vbp.priority == 0 && vbp.kind == 0) {
                setBarPercent(symbol_percent_buy_value, 1.0F);
                setBarPercent(symbol_percent_sell_value, 1.0F);
            }

            setBarPercent(sector_percent_buy_value, vbp.marginA);
            setBarPercent(sector_percent_sell_value, vbp.marginB);
            if (vbp.marginA == 0 && vbp.marginB == 0) {
                setBarPercent(sector_percent_buy_value, 1.0F);
                setBarPercent(sector_percent_sell_value, 1.0F);
            }

            setBarPercent(market_percent_buy_value, vbp.ruleA);
            setBarPercent(market_percent_sell_value, vbp.ruleB);
            if (vbp.ruleA == 0 && vbp.ruleB == 0) {
                setBarPercent(market_percent_buy_value, 1.0F);
                setBarPercent(market_percent_sell_value, 1.0F);
            }

            // From here on, changed volume values get highlighted.
            initialUpdate = false;
        }
    }

    /**
     * Volume-by-price detail handler.
     */
    public void onEventMainThread(ProductSpec vbpDetail) {
        if (getUserVisibleHint() && currentSymbol.equals(vbpDetail.name)) {
            // An extraMode of 0 is replaced by 2 before the record is logged and drawn. The chart
            // replaces the no-data view only when legs is non-null and non-empty; otherwise the
            // section stays as it was.
            if (vbpDetail != null && vbpDetail.extraMode == 0) {
                vbpDetail.extraMode = 2;
            }
            logger.info("MyTag VolumeByPriceDetail {}", BinaryCodec.toJson(vbpDetail));
            if (vbpDetail != null) {
                if (vbpDetail.legs != null) {
                    if (vbpDetail.legs.size() > 0) {
                        quoteVolumeByPriceNoData.setVisibility(View.GONE);
                        volumeByPriceChart.setVisibility(View.VISIBLE);
                        volumeByPriceChart.setData(vbpDetail);
                        volumeByPriceChart.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Per-date history: rebuilds one inflated row per session with its date, close, change and
     * volume. It uses the priceDigit and instrumentType from the latest DataRecord to scale and
     * format prices; before any DataRecord both are 0, which selects the default formats.
     */
    public void onEventMainThread(TradingCalendar hist) {
        if (getUserVisibleHint() && currentSymbol.equals(hist.title)) {
            historicalItems = hist.sessions;
            if (historicalItems != null && historicalItems.size() > 0) {
                logger.info("Setup Historical By Date");
                historicalByDateRootView.removeAllViewsInLayout();
                if (historicalItems != null && historicalItems.size() > 0) {
                    historicalByDateNoData.setVisibility(View.GONE);
                    historicalByDateRootView.setVisibility(View.VISIBLE);
                    // Format codes default to 0 for the close and 3 for the change. priceDigit 0
                    // with instrumentType 1 or 2 switches them to 5 and 7. priceDigit 1 switches
                    // them to 1 and 6. priceDigit 4 keeps the defaults but scales the values
                    // below.
                    int lastPriceFormat = 0;
                    int changePriceFormat = 3;
                    boolean isBaht = false;
                    if (priceDigit == 0
                            && (instrumentType == 1 || instrumentType == 2)) {
                        isBaht = true;
                        lastPriceFormat = 5;
                        changePriceFormat = 7;
                    }
                    if (priceDigit == 1) {
                        lastPriceFormat = 1;
                        changePriceFormat = 6;
                    }
                    logger.info("Price Digit ===> " + priceDigit);

                    for (SettlementDate item : historicalItems) {
                        View view = inflater.inflate(R.layout.rt_quote_historicalbydate_item, null);
                        TextView tx = (TextView) view.findViewById(R.id.rt_quote_hisbydate_date);
                        tx.setText(item.formatDate());

                        // Scaling writes back into each SettlementDate. priceDigit 1 divides close
                        // and change by 10, the isBaht case divides only the close by 100, and
                        // priceDigit 4 divides both by 10000, so a close of 250000 becomes 25.
                        if (priceDigit == 1) {
                            item.endCode = item.endCode / 10;
                            item.refCode = item.refCode / 10;
                        }
                        if (isBaht) {
                            item.endCode = item.endCode / 100;
                        }
                        if (priceDigit == 4) {
                            item.endCode = item.endCode / 10000;
                            item.refCode = item.refCode / 10000;
                        }

                        TextView historicalByDateClose = (TextView) view.findViewById(R.id.rt_quote_hisbydate_close);

                        String close = PriceFormatter.formatValue(TextFormats.valueOrEmpty(item.endCode), (byte) lastPriceFormat);
                        historicalByDateClose.setText(close);

                        TextView historicalByDateChange = (TextView) view.findViewById(R.id.rt_quote_hisbydate_change);
                        String change = PriceFormatter.formatValue(TextFormats.valueOrEmpty(item.refCode), (byte) changePriceFormat);
                        historicalByDateChange.setText(change);

                        // selector
                        view.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public final boolean onTouch(View view, MotionEvent motionevent) {
                                // Gives rows a pressed look: MotionEvent actions up, move and
                                // cancel (1, 2, 3) clear the background, and any other action,
                                // such as the initial press, sets dark gray. Returning true
                                // consumes every touch on the row.
                                if ((motionevent.getAction() == 1)
                                        || (motionevent.getAction() == 2)
                                        || (motionevent.getAction() == 3)) {
                                    view.setBackgroundColor(0);
                                } else {
                                    view.setBackgroundResource(android.R.color.darker_gray);
                                }
                                return true;
                            }
                        });

                        // The change color follows the sign of refCode after scaling: 0 is
                        // unchanged, positive is gain, negative is lose.
                        double val = 0;
                        val = item.refCode + val;
                        int c;
                        if (val == 0) {
                            c = getResources().getColor(R.color.txt_unchanged);
                        } else if (val > 0) {
                            c = getResources().getColor(R.color.txt_gain);
                        } else {
                            c = getResources().getColor(R.color.txt_lose);
                        }
                        historicalByDateChange.setTextColor(c);

                        TextView historicalByDateVol = (TextView) view.findViewById(R.id.rt_quote_hisbydate_volume);
                        // The volume column shows sessionMask formatted with code 5; rows are
                        // added in the order of the sessions list.
                        String volume = PriceFormatter.formatValue(TextFormats.valueOrEmpty(item.sessionMask), (byte) 5);
                        historicalByDateVol.setText(volume);

                        historicalByDateRootView.addView(view);

                    }
                } else {
                    historicalByDateNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Main quote record: stores the instrument mode and price digits and feeds the renderer. It
     * inflates the detail layouts for the instrument, binds header and detail views, fills the
     * dynamic extra field, pushes depth levels, then sends three follow-up requests. It runs for
     * every matching record, so those requests are sent again each time.
     */
    public void onEventMainThread(DataRecord instrumentInfo) {
        if (getUserVisibleHint() && currentSymbol.equals(instrumentInfo.text)) {
            new StringBuilder("[").append(System.currentTimeMillis() - startTime).append("]");
            logger.info("instrumentInfo {}", BinaryCodec.toJson(instrumentInfo));
            logger.info("SUMMARY {}", BinaryCodec.toJson(instrumentInfo.statusBlock));
            // Created here only if no symbol load made one first.
            if (detailBinder == null) {
                detailBinder = new QuoteRenderer(currentSymbol);
            }
            if (currentSymbol.equals(instrumentInfo.text)) {
                quoteInputLoading.setVisibility(View.GONE);

                // Set Instrument Type
                instrumentType = instrumentInfo.mode;
                priceDigit = instrumentInfo.paramA;
                detailBinder.update(instrumentInfo);
                // Dynamic Detail Layout
                int leftDetailLayoutResId = R.layout.rt_quote_blank_detail;
                // Layout choice: mode 0 picks by subMode, with 0 and 1 sharing the stock layouts
                // and 2, 3 and 4 each having their own. Modes 1 and 2 have fixed pairs. Any other
                // mode, and a mode 0 subMode outside 0 to 4, keeps the blank layouts.
                int rightDetailLayoutResId = R.layout.rt_quote_blank_detail;
                switch (instrumentInfo.mode) {
                    case 0:
                        switch (instrumentInfo.subMode) {
                            case 0:
                                leftDetailLayoutResId = R.layout.rt_quote_stock_left_detail;
                                rightDetailLayoutResId = R.layout.rt_quote_stock_right_detail;
                                break;
                            case 1:
                                leftDetailLayoutResId = R.layout.rt_quote_stock_left_detail;
                                rightDetailLayoutResId = R.layout.rt_quote_stock_right_detail;
                                break;
                            case 2:
                                leftDetailLayoutResId = R.layout.rt_quote_warrant_left_detail;
                                rightDetailLayoutResId = R.layout.rt_quote_warrant_right_detail;
                                break;
                            case 3:
                                leftDetailLayoutResId = R.layout.rt_quote_dw_left_detail;
                                rightDetailLayoutResId = R.layout.rt_quote_dw_right_detail;
                                break;
                            case 4:
                                leftDetailLayoutResId = R.layout.rt_quote_etf_left_detail;
                                rightDetailLayoutResId = R.layout.rt_quote_etf_right_detail;
                                break;
                        }
                        break;
                    case 1:
                        leftDetailLayoutResId = R.layout.rt_quote_future_left_detail;
                        rightDetailLayoutResId = R.layout.rt_quote_future_right_detail;
                        break;
                    case 2:
                        leftDetailLayoutResId = R.layout.rt_quote_option_left_detail;
                        rightDetailLayoutResId = R.layout.rt_quote_option_right_detail;
                        break;

                    default:
                        leftDetailLayoutResId = R.layout.rt_quote_blank_detail;
                        rightDetailLayoutResId = R.layout.rt_quote_blank_detail;
                        break;
                }

                // The more toggle is offered for every mode except 3.
                more.setVisibility(View.VISIBLE);
                if (3 == instrumentInfo.mode) {
                    more.setVisibility(View.GONE);
                }

                LinearLayout linearLayoutLeft = (LinearLayout) rootView.findViewById(R.id.rt_quote_symbol_left_detail_ll);
                LinearLayout linearLayoutRight = (LinearLayout) rootView.findViewById(R.id.rt_quote_symbol_right_detail_ll);

                // Inflation happens once per load; later records reuse the inflated detail views
                // and only rebind values. detailExpanded true shows the more text with the panels
                // hidden, and false shows the hide text with the panels visible.
                if (detailLayoutPending) {
                    if (detailExpanded) {
                        more.setText(getString(R.string.quote_more));
                        linearLayoutLeft.setVisibility(View.GONE);
                        linearLayoutRight.setVisibility(View.GONE);
                    } else {
                        more.setText(getString(R.string.quote_hide));
                        linearLayoutLeft.setVisibility(View.VISIBLE);
                        linearLayoutRight.setVisibility(View.VISIBLE);
                    }
                    detailLayoutPending = false;
                    linearLayoutLeft.removeAllViewsInLayout();
                    linearLayoutRight.removeAllViewsInLayout();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    inflater.inflate(leftDetailLayoutResId, linearLayoutLeft);
                    inflater.inflate(rightDetailLayoutResId, linearLayoutRight);
                }
                // Toggle the detail panels with the more text view
                more.setOnClickListener(new View.OnClickListener() {
                    // A new listener replaces the previous one on every record. It flips
                    // detailExpanded with the same meaning as above; the flag is saved in
                    // onSaveInstanceState.
                    @Override
                    public void onClick(View v) {
                        detailExpanded = !detailExpanded;
                        if (detailExpanded) {
                            more.setText(getString(R.string.quote_more));
                            linearLayoutLeft.setVisibility(View.GONE);
                            linearLayoutRight.setVisibility(View.GONE);
                        } else {
                            more.setText(getString(R.string.quote_hide));
                            linearLayoutLeft.setVisibility(View.VISIBLE);
                            linearLayoutRight.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Bind the quote views to the detail renderer
                detailBinder.setNameText(symbolLongName);
                // Header bindings use views from the main layout, which exist for every mode.
                detailBinder.setSellCount(floor);
                detailBinder.setBidSizeValue(high);
                detailBinder.setAskSizeValue(low);
                detailBinder.setBidSize(ceiling);
                detailBinder.setTitle(symbol);
                detailBinder.setChangeValue(px);
                detailBinder.setFormattedChange(change, "%s (%s)");
                detailBinder.setVolumeText(volume);
                detailBinder.setMarketTypeText(tradeLabel);
                detailBinder.setTurnoverValue(tradeValue);
                detailBinder.setLastTradeValue(average);

                // Add Calcutate Feild
                WarrantMetrics wf = WarrantCalculator.calculate(instrumentInfo);
                // WarrantCalculator may return null; each use of its results below is guarded, so
                // those fields are left untouched when it does.
                if (wf != null) {
                    logger.info("Calculate Feild = " + wf.toString());
                }

                // All Views
                TextView rt_quote_symbol_avg_buy_value = findViewInRoot(R.id.rt_quote_symbol_avg_buy_value);
                // Looked up after the detail layouts are inflated, so they resolve to views inside
                // the panels chosen above.
                TextView rt_quote_symbol_avg_sell_value = findViewInRoot(R.id.rt_quote_symbol_avg_sell_value);
                TextView rt_quote_symbol_p_close_value = findViewInRoot(R.id.rt_quote_symbol_p_close_value);
                TextView rt_quote_symbol_52w_high_value = findViewInRoot(R.id.rt_quote_symbol_52w_high_value);
                TextView rt_quote_symbol_52w_low_value = findViewInRoot(R.id.rt_quote_symbol_52w_low_value);
                TextView rt_quote_symbol_open0_value = findViewInRoot(R.id.rt_quote_symbol_open0_value);
                TextView rt_quote_symbol_open1_value = findViewInRoot(R.id.rt_quote_symbol_open1_value);
                TextView rt_quote_symbol_open2_value = findViewInRoot(R.id.rt_quote_symbol_open2_value);
                TextView rt_quote_symbol_imp_vol_value = findViewInRoot(R.id.rt_quote_symbol_imp_vol_value);

                // The detail block is shown before binding. The mode and subMode split below
                // matches the layout choice, and mode 3 binds nothing and hides the block again.
                quoteAllDetail.setVisibility(View.VISIBLE);
                // Set Detail
                switch (instrumentInfo.mode) {
                    case 0:
                        detailBinder.setOpenInterest(rt_quote_symbol_avg_buy_value);
                        detailBinder.setSettlementValue(rt_quote_symbol_avg_sell_value);
                        detailBinder.setHighValue(rt_quote_symbol_52w_high_value);
                        detailBinder.setLowValue(rt_quote_symbol_52w_low_value);
                        detailBinder.setAverageValue(rt_quote_symbol_p_close_value);
                        detailBinder.setLevelValue(1, rt_quote_symbol_open1_value);
                        detailBinder.setLevelValue(2, rt_quote_symbol_open2_value);
                        switch (instrumentInfo.subMode) {
                            case 0:
                                detailBinder.setCountBy((byte) 1, findViewInRoot(R.id.rt_quote_symbol_eps_value));
                                detailBinder.setCountBy((byte) 0, findViewInRoot(R.id.rt_quote_symbol_pe_value));
                                detailBinder.setCountBy((byte) 3, findViewInRoot(R.id.rt_quote_symbol_yeild_value));
                                detailBinder.setCountBy((byte) 2, findViewInRoot(R.id.rt_quote_symbol_pbv_value));
                                break;
                            case 1:
                                detailBinder.setCountBy((byte) 1, findViewInRoot(R.id.rt_quote_symbol_eps_value));
                                detailBinder.setCountBy((byte) 0, findViewInRoot(R.id.rt_quote_symbol_pe_value));
                                detailBinder.setCountBy((byte) 3, findViewInRoot(R.id.rt_quote_symbol_yeild_value));
                                detailBinder.setCountBy((byte) 2, findViewInRoot(R.id.rt_quote_symbol_pbv_value));
                                break;
                            case 2:
                                detailBinder.setReferenceValue(findViewInRoot(R.id.rt_quote_symbol_theo_price_value));
                                detailBinder.setMarginO(rt_quote_symbol_imp_vol_value);
                                detailBinder.setShortNameS(findViewInRoot(R.id.rt_quote_symbol_exercise_ratio_value));
                                detailBinder.setShortNameQ(findViewInRoot(R.id.rt_quote_symbol_exercise_date_value));
                                detailBinder.setCloseValue(findViewInRoot(R.id.rt_quote_symbol_exercise_price_value));
                                // Add Calcutate Feild
                                if (wf != null) {
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_gearing_ratio_value), wf.gearingRatio);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_all_in_premium_value), wf.allInPremium);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_eff_gearing_value), wf.effectiveGearing);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_break_even_value), wf.breakEvenPrice);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_instrinsic_val_value), wf.intrinsicValue);
                                    findViewInRoot(R.id.rt_quote_symbol_status_value).setText(wf.warrantStatus);
                                }
                                break;
                            case 3:
                                detailBinder.setMarginO(rt_quote_symbol_imp_vol_value);
                                detailBinder.setReferenceValue(findViewInRoot(R.id.rt_quote_symbol_theo_price_value));
                                detailBinder.setLabelK(findViewInRoot(R.id.rt_quote_symbol_last_trade_value));
                                detailBinder.setShortNameS(findViewInRoot(R.id.rt_quote_symbol_exercise_ratio_value));
                                detailBinder.setShortNameQ(findViewInRoot(R.id.rt_quote_symbol_maturity_date_value));
                                detailBinder.setDaysText(findViewInRoot(R.id.rt_quote_symbol_to_last_trade_value));
                                detailBinder.setCloseValue(findViewInRoot(R.id.rt_quote_symbol_exercise_price_value));
                                // Add Calcutate Feild
                                if (wf != null) {
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_gearing_ratio_value), wf.gearingRatio);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_all_in_premium_value), wf.allInPremium);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_eff_gearing_value), wf.effectiveGearing);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_break_even_value), wf.breakEvenPrice);
                                    detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_instrinsic_val_value), wf.intrinsicValue);
                                    findViewInRoot(R.id.rt_quote_symbol_status_value).setText(wf.warrantStatus);
                                }
                                break;
                            case 4:
                                detailBinder.setRatioR(findViewInRoot(R.id.rt_quote_symbol_inav_value));
                                detailBinder.setPerShareX(findViewInRoot(R.id.rt_quote_symbol_aum_size_value));
                                break;
                        }
                        break;
                    case 1:
                        detailBinder.setLevelValue(0, rt_quote_symbol_open0_value);
                        detailBinder.setLevelValue(1, rt_quote_symbol_open1_value);
                        detailBinder.setLevelValue(2, rt_quote_symbol_open2_value);
                        detailBinder.setOpenInterestChange(findViewInRoot(R.id.rt_quote_symbol_underlying_value));
                        detailBinder.setStatusText(findViewInRoot(R.id.rt_quote_symbol_last_trade_value));
                        detailBinder.setReferenceValue(findViewInRoot(R.id.rt_quote_symbol_theo_price_value));
                        detailBinder.setAverageValue(rt_quote_symbol_p_close_value);
                        // Add Calcutate Feild
                        if (wf != null) {
                            detailBinder.setValueOrBlank(findViewInRoot(R.id.rt_quote_symbol_basis_value), wf.basis);
                        }
                        break;
                    case 2:
                        detailBinder.setLevelValue(0, rt_quote_symbol_open0_value);
                        detailBinder.setLevelValue(1, rt_quote_symbol_open1_value);
                        detailBinder.setLevelValue(2, rt_quote_symbol_open2_value);
                        detailBinder.setOpenInterestChange(findViewInRoot(R.id.rt_quote_symbol_underlying_value));
                        detailBinder.setMarginW(rt_quote_symbol_imp_vol_value);
                        detailBinder.setStatusText(findViewInRoot(R.id.rt_quote_symbol_last_trade_value));
                        detailBinder.setReferenceValue(findViewInRoot(R.id.rt_quote_symbol_theo_price_value));
                        detailBinder.setAverageValue(rt_quote_symbol_p_close_value);
                        // Add Calcutate Feild
                        if (wf != null) {
                            detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_gearing_ratio_value), wf.gearingRatio);
                            detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_eff_gearing_value), wf.effectiveGearing);
                            detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_break_even_value), wf.breakEvenPrice);
                            detailBinder.setDiffValue(findViewInRoot(R.id.rt_quote_symbol_instrinsic_val_value), wf.intrinsicValue);
                            detailBinder.setValueOrBlank(findViewInRoot(R.id.rt_quote_symbol_basis_value), wf.basis);
                        }

                        break;
                    case 3:
                        quoteAllDetail.setVisibility(View.INVISIBLE);
                        break;
                }
                // Mode 3 skips the extra field entirely. For mode 0 the projected-volume row is
                // hidden first and shown again only when auxBlock.flag is 1, 3, 5 or 11, which
                // also bind it to the renderer.
                if (instrumentInfo.mode != 3) {

                    // Extra
                    if (instrumentInfo.mode == 0) {
                        setProjVolumeVisible(false);
                    }
                    // Integer.MIN_VALUE stays as the value when auxBlock.flag matches no case
                    // here.
                    int extraValue = Integer.MIN_VALUE;
                    // extraValue comes from a different block per flag: auxBlock for most flags,
                    // statusBlock for 6 and 7, priceBlock for 8. Flag 3 reads price for mode 0 but
                    // openQty for other modes.
                    switch (instrumentInfo.auxBlock.flag) {
                        case 1:
                            if (instrumentInfo.mode == 0) {
                                detailBinder.setOrderE(findViewInRoot(R.id.rt_quote_symbol_proj_volume_value));
                                setProjVolumeVisible(true);
                            }
                            extraValue = instrumentInfo.auxBlock.price;
                            break;

                        case 2:
                            extraValue = instrumentInfo.auxBlock.volume;
                            break;

                        case 3:
                            if (instrumentInfo.mode == 0) {
                                extraValue = instrumentInfo.auxBlock.price;
                                detailBinder.setOrderE(findViewInRoot(R.id.rt_quote_symbol_proj_volume_value));
                                setProjVolumeVisible(true);
                            } else {
                                extraValue = instrumentInfo.auxBlock.openQty;
                            }
                            break;

                        case 4:
                            extraValue = instrumentInfo.auxBlock.count;
                            break;

                        case 5:
                            if (instrumentInfo.mode == 0) {
                                detailBinder.setOrderE(findViewInRoot(R.id.rt_quote_symbol_proj_volume_value));
                                setProjVolumeVisible(true);
                            }
                            extraValue = instrumentInfo.auxBlock.price;
                            break;
                        case 6:
                            extraValue = instrumentInfo.statusBlock.intA;
                            break;
                        case 7:
                            extraValue = instrumentInfo.statusBlock.intO;
                            break;

                        case 8:
                            extraValue = instrumentInfo.priceBlock.valueG;
                            break;

                        case 9:
                            extraValue = instrumentInfo.auxBlock.closeQty;
                            break;
                        case 10:
                            extraValue = instrumentInfo.auxBlock.highQty;
                            break;
                        case 11:
                            if (instrumentInfo.mode == 0) {
                                detailBinder.setOrderE(findViewInRoot(R.id.rt_quote_symbol_proj_volume_value));
                                setProjVolumeVisible(true);
                            }
                            extraValue = instrumentInfo.auxBlock.price;
                            break;
                    }

                    // Dynamic Label
                    String extraLabel = ActionNames.nameOf(instrumentInfo.auxBlock.flag);
                    // The label text comes from ActionNames for the same flag, and the value is
                    // drawn with the renderer's price coloring.
                    TextView staticLabel = findViewInRoot(R.id.rt_quote_symbol_dynamic_label);
                    QuoteRenderer.setTextSafe(staticLabel, extraLabel);
                    TextView label = findViewInRoot(R.id.rt_quote_symbol_dynamic_label_value);
                    detailBinder.applyPriceColor(label, extraValue);
                }

                // Depth levels are pushed while detailReset still holds its earlier value. For the
                // first record of a new symbol, neither this call nor the check below starts the
                // highlighter; clearing detailReset afterwards lets every later record highlight
                // changes.
                applyInstrumentInfo(instrumentInfo);
                if (!detailReset) {
                    detailBinder.highlighter.start();
                }
                detailReset = false;
                detailBinder.applyPending();

                // Follow-up requests for the current symbol: a NameListSet, a NameArraySet, and a
                // BoolStringSet with false.
                if (currentSymbol.equals(instrumentInfo.text)) {
                    String[] symbols = new String[]{currentSymbol};
                    NameListSet listRequest = NameListSet.of(symbols);
                    streamClient.getSession().sendWith(getString(R.string.quote_display_id), listRequest);
                    NameArraySet arrayRequest = NameArraySet.of(symbols);
                    streamClient.getSession().sendWith(getString(R.string.quote_display_id), arrayRequest);
                    BoolStringSet flagRequest = BoolStringSet.of(symbols, new boolean[]{false});
                    streamClient.getSession().sendWith(getString(R.string.quote_display_id), flagRequest);
                }

                new StringBuilder("[").append(System.currentTimeMillis() - startTime).append("]");
            }
        }
    }

    /**
     * Starts true, which the DataRecord handler shows as hidden panels with the more text; saved
     * with the instance state.
     */
    public boolean detailExpanded = true;

    /**
     * Saves the panel toggle and the toast flag under MORE_STATE and isShowToast.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("MORE_STATE", detailExpanded);
        outState.putBoolean("isShowToast", toastShown);
    }

}
