package com.brabetix.streaming.realtime;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnLongClick;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.ContractSpec;
import com.brabetix.binary.Counters;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.IntradayChart;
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
import com.brabetix.net.response.IntStringTripleSet;
import com.brabetix.net.response.OneStringSet;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.event.BoolEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.popupactivity.RealtimeBigChartActivity;
import com.brabetix.streaming.realtime.adapter.TickerQuoteAdapter;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.PriceFormatter;
import com.brabetix.streaming.util.QuoteRenderer;
import com.brabetix.streaming.util.TextFormats;
import com.brabetix.streaming.util.TextHighlightAnimator;
import com.brabetix.streaming.util.WarrantCalculator;
import com.brabetix.streaming.util.WarrantMetrics;
import com.brabetix.streaming.util.text.PressStateTouchListener;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.graph.DynamicLineChart;
import com.brabetix.streaming.view.graph.VolumeByPriceChart;
import com.brabetix.streaming.view.text.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class QuoteFragment extends StreamingSubTabFragment implements KeyProvider, Callback {

    @InjectView(R.id.rt_quote_symbol)
    TextView symbol;
    @InjectView(R.id.rt_quote_symbol_fullname)
    TextView symbolLongName;
    @InjectView(R.id.rt_quote_symbol_lastprice)
    TextView px;
    @InjectView(R.id.rt_quote_symbol_lastprice_percent_change)
    TextView change;
    @InjectView(R.id.rt_quote_symbol_dynamic_label)
    TextView dynamicLabel;
    @InjectView(R.id.rt_quote_symbol_dynamic_label_value)
    TextView dynamicValue;
    @InjectView(R.id.rt_quote_symbol_proj_volume_value)
    TextView projectValue;
    @InjectView(R.id.rt_quote_symbol_proj_volume)
    TextView projectLabel;
    @InjectView(R.id.rt_quote_symbol_vol_value)
    TextView volume;
    @InjectView(R.id.rt_quote_symbol_high_value)
    TextView high;
    @InjectView(R.id.rt_quote_symbol_low_value)
    TextView low;
    @InjectView(R.id.rt_quote_symbol_avg_value)
    TextView average;
    @InjectView(R.id.rt_quote_symbol_tradevalue_value)
    TextView tradeValue;
    @InjectView(R.id.rt_quote_symbol_ceiling_value)
    TextView ceiling;
    @InjectView(R.id.rt_quote_symbol_floor_value)
    TextView floor;

    @InjectView(R.id.rt_quote_symbol_vol)
    TextView volumeLabel;

    @InjectView(R.id.rt_quote_symbol_tradevalue)
    TextView tradeLabel;

    @InjectView(R.id.rt_quote_symbol_ceiling)
    TextView ceilingLabel;

    @InjectView(R.id.rt_quote_symbol_low)
    TextView lowLabel;

    @InjectView(R.id.rt_quote_symbol_avg)
    TextView averageLabel;

    @InjectView(R.id.rt_quote_symbol_floor)
    TextView floorLabel;
    @InjectView(R.id.rt_quote_symbol_high)
    TextView highLabel;

    @InjectView(R.id.rt_quote_symbol_more)
    TextView more;
    @InjectView(R.id.rt_quote_symbol_edt)
    AutoCompleteTextView quoteInput;
    @InjectView(R.id.rt_quote_symbol_edt_loading)
    ProgressBar quoteInputLoading;
    @InjectView(R.id.rt_quote_search)
    ImageView search;
    @InjectView(R.id.intraday_chart)
    DynamicLineChart areaGraph;
    @InjectView(R.id.intraday_chart_loading)
    ProgressBar areaGraphLoading;
    @InjectView(R.id.rt_quote_volume_by_price)
    VolumeByPriceChart volumeByPriceChart;

    /**
     * Bid and offer price cells for depth levels 0 to 4; index i here pairs with index i of
     * bidQtys and offerQtys in updateOrderBook and clearQuote.
     */
    @InjectViews({ R.id.rt_quote_symbol_bid_1, R.id.rt_quote_symbol_bid_2, R.id.rt_quote_symbol_bid_3, R.id.rt_quote_symbol_bid_4, R.id.rt_quote_symbol_bid_5 })
    TextView bidPxs[];
    @InjectViews({ R.id.rt_quote_symbol_offer_1, R.id.rt_quote_symbol_offer_2, R.id.rt_quote_symbol_offer_3, R.id.rt_quote_symbol_offer_4, R.id.rt_quote_symbol_offer_5 })
    TextView offerPxs[];

    @InjectViews({ R.id.rt_quote_symbol_bid_volume_1, R.id.rt_quote_symbol_bid_volume_2, R.id.rt_quote_symbol_bid_volume_3, R.id.rt_quote_symbol_bid_volume_4, R.id.rt_quote_symbol_bid_volume_5 })
    TextView bidQtys[];
    @InjectViews({ R.id.rt_quote_symbol_offer_volume_1, R.id.rt_quote_symbol_offer_volume_2, R.id.rt_quote_symbol_offer_volume_3, R.id.rt_quote_symbol_offer_volume_4, R.id.rt_quote_symbol_offer_volume_5 })
    TextView offerQtys[];
    /**
     * Holds six row views, one more than the five depth levels; showEmptyState and
     * setDetailVisibility switch all six at once, and no loop in this class indexes them by level.
     */
    @InjectViews({ R.id.bid_row0, R.id.bid_row1, R.id.bid_row2, R.id.bid_row3, R.id.bid_row4, R.id.bid_row5 })
    View bidOfferRow[];

    @InjectView(R.id.lv_tk_qt)
    ListView tickerQuote;
    @InjectView(R.id.quote_ticker_header)
    TextView tv_ticker_header;
    @InjectView(R.id.quote_volume_by_price_header)
    TextView tv_volume_by_price_header;
    @InjectView(R.id.quote_percent_buysell_header)
    TextView tv_percent_buysell_header;
    @InjectView(R.id.quote_volume_by_date_header)
    TextView tv_volume_by_date_header;
    @InjectView(R.id.quote_percent_buysell_view)
    View quotePercentBuySellGView;

    @InjectView(R.id.rt_quote_ticker)
    View quoteTicker;
    @InjectView(R.id.rt_quote_ticker_nodata)
    View quoteTickerNoData;
    @InjectView(R.id.rt_quote_volume_by_price_nodata)
    View quoteVolumeByPriceNoData;

    @InjectView(R.id.rt_quote_symbol_bs_volume)
    TextView symbol_bs_volume;
    @InjectView(R.id.rt_quote_symbol_buy_volume_value)
    TextView symbol_buy_volume_value;
    @InjectView(R.id.rt_quote_symbol_sell_volume_value)
    TextView symbol_sell_volume_value;
    @InjectView(R.id.rt_quote_symbol_percent_buy_value)
    TextView symbol_percent_buy_value;
    @InjectView(R.id.rt_quote_symbol_percent_sell_value)
    TextView symbol_percent_sell_value;

    @InjectView(R.id.rt_quote_sector_bs_volume)
    TextView sector_bs_volume;
    @InjectView(R.id.rt_quote_sector_buy_volume_value)
    TextView sector_buy_volume_value;
    @InjectView(R.id.rt_quote_sector_sell_volume_value)
    TextView sector_sell_volume_value;
    @InjectView(R.id.rt_quote_sector_percent_buy_value)
    TextView sector_percent_buy_value;
    @InjectView(R.id.rt_quote_sector_percent_sell_value)
    TextView sector_percent_sell_value;

    @InjectView(R.id.rt_quote_market_buy_volume_value)
    TextView market_buy_volume_value;
    @InjectView(R.id.rt_quote_market_sell_volume_value)
    TextView market_sell_volume_value;
    @InjectView(R.id.rt_quote_market_percent_buy_value)
    TextView market_percent_buy_value;
    @InjectView(R.id.rt_quote_market_percent_sell_value)
    TextView market_percent_sell_value;

    @InjectView(R.id.rt_quote_volume_by_date_index)
    TextView volumeByDateIndexHeader;

    @InjectView(R.id.rt_quote_hisbydate_content)
    ViewGroup historicalByDateRootView;
    @InjectView(R.id.rt_quote_hisbydate_nodata)
    View historicalByDateNoData;
    @InjectView(R.id.quoteAllDetail)
    LinearLayout quoteAllDetail;

    /**
     * Built at most once per fragment instance in doResumeFragment, guarded by toastShown, and
     * cancelled in onFragmentLeave if it exists.
     */
    Toast toast;

    View toastView;

    /**
     * The symbol whose events are shown; an empty string means none. Every event handler compares
     * the incoming symbol with this value, so emptying it in clearQuote, onFragmentLeave or
     * onConfigurationChanged makes later events for the old symbol pass without effect.
     */
    public String currentSymbol = "";
    /**
     * Set by requestSymbol and cleared by the DataRecord handler once it has inflated the detail
     * layouts, so the left and right detail panes are rebuilt once per request, not on every
     * update.
     */
    public boolean detailRebuildNeeded = true;
    /**
     * True means the extra detail panes are collapsed and the toggle shows the quote_more text;
     * false means expanded. It survives recreation through the MORE_STATE key written in
     * onSaveInstanceState.
     */
    public boolean moreState = true;
    /**
     * Every symbol key from the session's QuoteListManager; filled once in onCreateView and used
     * both as the autocomplete source and as the membership test in requestSymbol.
     */
    private ArrayList<String> symbolList = new ArrayList();
    private List<SettlementDate> historicalItems;
    /**
     * Collects the views whose buy/sell volume text changed in setTextWithChange; the ContractSpec
     * handler starts it after all six values are written.
     */
    private final TextHighlightAnimator changeHighlighter = new TextHighlightAnimator();

    /**
     * While true, setTextWithChange writes values without highlighting. requestSymbol sets it on a
     * symbol change and the ContractSpec handler clears it after its first pass, so only later
     * changes flash.
     */
    private boolean initialLoad = true;
    /**
     * True from a symbol change until the first DataRecord for it has been rendered; while true,
     * quoteDetail's highlighter is not started, so the first values appear without change
     * highlighting.
     */
    private boolean refreshNeeded = true;

    MainActivity mainActivity;
    /**
     * Scratch fields shared by setFormattedText and setTextWithChange; each call overwrites them,
     * so they only hold the last view and text written.
     */
    private TextView lastTextView;
    private String formattedText;
    long requestTime = 0;
    /**
     * Shared gateway singleton; doResumeFragment registers this fragment as its listener and
     * onFragmentLeave removes it.
     */
    Gateway streamClient = GatewayImpl.getInstance();

    StringBuilder buyTextBuilder = new StringBuilder();
    StringBuilder sellTextBuilder = new StringBuilder();
    /**
     * Copied from DataRecord.mode and DataRecord.paramA by the DataRecord handler; the
     * TradingCalendar handler reads both to choose digit counts and divisors for the history rows.
     */
    private byte instrumentType;
    private byte priceDigit;

    QuoteListManager symbolLookup;
    /**
     * Created once in onCreateView and enabled or disabled in doResumeFragment and
     * onFragmentLeave; doResumeFragment dereferences it, so the view must exist before the
     * fragment resumes.
     */
    private OrientationEventListener orientationListener;
    /**
     * Limits the start toast to one showing; saved as isShowToast so a recreated fragment does not
     * show it again.
     */
    private boolean toastShown;

    /**
     * Returned by shouldCheckOrientation and sent inside the BoolEvent posted after each accepted
     * symbol request.
     */
    boolean active = true;
    LayoutInflater inflater;
    /**
     * Renders a DataRecord into the bound text views and keeps current and previous values plus a
     * highlighter. requestSymbol replaces it on a symbol change, and the DataRecord handler
     * creates it if it is still null.
     */
    QuoteRenderer quoteDetail;
    /**
     * Recreated in requestSymbol for each symbol that does not start with a dot; the ServiceInfo
     * handler appends rows to it.
     */
    TickerQuoteAdapter tickerAdapter;
    /**
     * Set by the DataRecord handler when instrumentType is 1 or 2; then the history table shows
     * tradeCount as the closing value and the column header reads Settle instead of Close.
     */
    boolean useSettlePrice = false;
    /**
     * Counts chart redraws for the log line in the IntradayChart handler.
     */
    int invalidateCount = 0;
    /**
     * Set when the orientation listener opens the big chart, so further sensor readings in the
     * landscape band do not open it again; doResumeFragment and onConfigurationChanged reset it.
     */
    boolean suppressRefresh = false;
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(QuoteFragment.class);
    View rootView;
    /**
     * The quote's outer scroll view; requestSymbol scrolls it to the top, and the detail panes are
     * looked up inside it.
     */
    ScrollView scrollView;

    /**
     * Android keeps a fragment's argument bundle across recreation, so the tab and sub-tab indexes
     * stored here stay available after the system rebuilds the fragment.
     */
    public static QuoteFragment newInstance(int tabIndex,
                                            int subTabIndex) {
        QuoteFragment f = new QuoteFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subTabIndex);
        f.setArguments(args);
        return f;

    }

    /**
     * Reuses buyTextBuilder, cleared with setLength(0) first, to produce the buy label, a space,
     * the value formatted by PriceFormatter.formatValue with the byte argument 5, and the percent
     * string. TextFormats.valueOrEmpty turns the generic value into the string the formatter
     * takes. The ContractSpec handler passes the result on to setFormattedText.
     */
    private <T> String buildBuyPercentText(T valueForBuy) {
        String buyText = getString(R.string.quote_buy_text);
        buyTextBuilder.setLength(0);
        buyTextBuilder.append(buyText).append(" ");
        buyTextBuilder.append(PriceFormatter.formatValue(TextFormats.valueOrEmpty(valueForBuy), (byte) 5));
        buyTextBuilder.append(getString(R.string.percent));
        return buyTextBuilder.toString();
    }

    /**
     * Writes input, reformatted by PriceFormatter with the byte argument -1, into the view with
     * the given id. When input equals the default_zero_0 string it does nothing, so the previous
     * text stays. Unlike setTextWithChange it never marks the view for highlighting.
     */
    private void setFormattedText(int id, String input) {
        if (!input.equals(getString(R.string.default_zero_0))) {
            log.info("SetTextView input={}", input);
            lastTextView = (TextView) rootView.findViewById(id);
            formattedText = PriceFormatter.formatValue(input, (byte) -1);
            lastTextView.setText(formattedText);
        }
    }

    /**
     * Closes the soft keyboard for the given field and drops its focus; it needs the fragment
     * attached, since it reads the input service from getActivity().
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    private void setDefaultText(TextView view) {
        view.setText(getString(R.string.default_zero));
    }

    /**
     * Sizes a percentage bar as a share of 97.5% of its parent's current width. With a parent 400
     * px wide and valueFloat 25, parentWidth is 390 and the width is (int)(390 * 25 / 100) = 97.
     * The parent must already be laid out, because before that getWidth() is 0 and every bar gets
     * width 0. The layout params object is changed in place.
     */
    private static void setBarWidth(TextView textView, float valueFloat) {
        textView.setVisibility(View.VISIBLE);
        View parent = (View) textView.getParent();
        int parentWidth = (int) (parent.getWidth() * 0.975);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = (int) (parentWidth * valueFloat / 100f);
        // A zero share hides the bar after it was made visible above, so callers that want a
        // visible stub pass 1f instead, as clearQuote and the ContractSpec handler do.
        if (valueFloat == 0f) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the five bid and offer levels through quoteDetail, then starts highlighting and
     * flushes pending view changes. It relies on quoteDetail having been given the same record by
     * the DataRecord handler just before.
     */
    private void updateOrderBook(DataRecord input) {
        QuoteRenderer grid = quoteDetail;
        if (input != null || input.counters == null) {
            // A mode 3 record gets a fresh Counters object whose twenty listed fields are all set
            // to 0.
            if (input.mode == 3) {
                input.counters = new Counters();
                input.counters.longA = 0;
                input.counters.longB = 0;
                input.counters.longC = 0;
                input.counters.longD = 0;
                input.counters.longE = 0;

                input.counters.intA = 0;
                input.counters.intB = 0;
                input.counters.intC = 0;
                input.counters.intD = 0;
                input.counters.intE = 0;

                input.counters.longF = 0;
                input.counters.longG = 0;
                input.counters.longH = 0;
                input.counters.longI = 0;
                input.counters.longJ = 0;

                input.counters.intF = 0;
                input.counters.intG = 0;
                input.counters.intH = 0;
                input.counters.intI = 0;
                input.counters.intJ = 0;
            }
        }
        // Level i of each side goes to row i; the third argument is true for the bid side and
        // false for the offer side.
        for (int i = 0; i < 5; i++) {
            grid.setDepthLevel(bidPxs[i], bidQtys[i], true, i);
            grid.setDepthLevel(offerPxs[i], offerQtys[i], false, i);
        }

        // refreshNeeded is still true for the first record after a symbol change, because the
        // DataRecord handler clears it only after this call, so that first render does not start
        // the highlighter.
        if (!refreshNeeded) {
            grid.highlighter.start();
        }

        grid.applyPending();

    }

    /**
     * Does nothing unless the fragment is visible to the user. The typed text is resolved through
     * symbolLookup.getKeyByUpper, and the result must also be in symbolList. Otherwise the screen
     * is cleared, the session's marketFilter is set to null and an error dialog is shown.
     */
    private void requestSymbol(String symbolInput) {
        if (getUserVisibleHint()) {
            String symbol = symbolLookup.getKeyByUpper(symbolInput);
            log.info("REQUEST DATA : " + symbol);
            requestTime = System.currentTimeMillis();
            scrollView.scrollTo(0, 0);
            quoteInput.clearFocus();
            if (symbol != null && symbolList.contains(symbol)) {
                // On a real symbol change the load flags are reset so the first values render
                // without highlights, and a new QuoteRenderer replaces the previous one. It is
                // built while currentSymbol still holds the old symbol; the DataRecord handler
                // assigns the new symbol to it before use.
                if (!symbol.equals(currentSymbol)) {
                    refreshNeeded = true;
                    initialLoad = true;
                    quoteDetail = new QuoteRenderer(currentSymbol);

                }
                // Requesting the same symbol again still clears and rebuilds everything, including
                // the detail panes.
                detailRebuildNeeded = true;
                areaGraphLoading.setVisibility(View.VISIBLE);
                quoteInputLoading.setVisibility(View.VISIBLE);
                // clearQuote empties currentSymbol, so the new symbol must be assigned after it.
                // With these two lines swapped, currentSymbol would stay empty and every handler
                // would ignore the replies.
                clearQuote();
                this.currentSymbol = symbol;
                this.symbol.setText(currentSymbol);
                // Stored in the session so doResumeFragment can request the same symbol again when
                // the fragment comes back.
                SessionState.getInstance().marketFilter = symbol;
                log.info("Save symbol = " + currentSymbol + " USERSESION Save = " + SessionState.getInstance().marketFilter);
                String[] symbolArrUpper = new String[]{symbol};
                String[] strArrInstrument = new String[]{"I"};
                String[] symbolArr = new String[]{symbol};
                int[] intArrGroup = new int[]{0};
                boolean[] booleanArrCheck = new boolean[]{true};
                // Two requests go to the quote display key here: the symbol paired with the
                // literal I, then group 0 with the symbol and an empty string.
                ArrayPairSet arrayPairSet = ArrayPairSet.of(symbolArrUpper, strArrInstrument);
                streamClient.getSession().sendWith(getString(R.string.quote_display_id), arrayPairSet);
                IntStringTripleSet items = IntStringTripleSet.of(intArrGroup, symbolArr, new String[]{""});
                streamClient.getSession().sendWith(getString(R.string.quote_display_id), items);
                // Symbols starting with a dot skip the ticker adapter, the market request and the
                // delayed follow-up requests, so their ticker and volume-by-price areas keep the
                // empty state set by clearQuote.
                if (!symbol.startsWith(".")) {
                    OneStringSet market = OneStringSet.of(symbolArr);
                    tickerAdapter = new TickerQuoteAdapter(this.getActivity());
                    tickerQuote
                            .setAdapter(tickerAdapter);
                    tickerQuote.setEnabled(false);
                    // Removes this symbol's entry from the SeqTracker singleton before the market
                    // request is sent.
                    SeqTracker.getInstance().removeKey(currentSymbol);
                    // The Handler created below uses the calling thread's looper, so the delayed
                    // task also runs on the main thread and receives the same one-element symbol
                    // array.
                    streamClient.getSession().sendWith(getString(R.string.quote_display_id), market);
                    // After 150 ms the name list and name array services follow (percent buy/sell
                    // and volume by price).
                    (new Handler()).postDelayed(new QuoteFragment$6(this, symbolArr), 150);
                }
                // After the keyboard is hidden, the host activity gets a BoolEvent carrying
                // active; the cast expects the host to be MainActivity.
                hideKeyboard(quoteInput);
                ((MainActivity) getActivity()).onEventMainThread(new BoolEvent(active));
            } else {
                // symbol here is null when the lookup finds no key, and the log then prints null.
                log.info("ERROR ! : SYMBOL NOT FOUND " + symbol);
                clearQuote();
                SessionState.getInstance().marketFilter = null;
                AlertDialogs.showErrorAlert(this.getActivity(), getString(R.string.quote_symbol_not_found), null, true);
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the projected-volume label and value keep their space
     * and the row does not shift.
     */
    private void setProjectVisible(boolean visible) {
        if (visible) {
            projectLabel.setVisibility(View.VISIBLE);
            projectValue.setVisibility(View.VISIBLE);
        } else {
            projectLabel.setVisibility(View.INVISIBLE);
            projectValue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decides whether a sensor reading counts as a turn to landscape, with bands that depend on
     * SessionState.loggedIn. When logged in, 10 and 180 degrees qualify and 90 does not; when
     * logged out, 90 and 270 qualify and 10 does not.
     */
    public static boolean isLandscapeRotation(int rotateDeg) {
        boolean landscapeRotationDegree = false;

        new StringBuilder("If Rotation 0 is Portrait: ").append(SessionState.getInstance().loggedIn);
        // -1 is reported when the orientation is unknown
        if (SessionState.getInstance().loggedIn) {
            // The -1 test matters only in this branch, because -1 is below 30 and would otherwise
            // be accepted. In the other branch -1 already lies outside both bands.
            if (((rotateDeg > 330 || rotateDeg < 30) || ((rotateDeg > 150 && rotateDeg < 210))) && rotateDeg != -1) {
                landscapeRotationDegree = true;
            }
        } else {
            if (((rotateDeg > 60 && rotateDeg < 120) || (rotateDeg > 240 && rotateDeg < 300))
                    && rotateDeg != -1) {
                landscapeRotationDegree = true;
            }
        }

        return landscapeRotationDegree;
    }

    /**
     * Builds the sell counterpart of buildBuyPercentText with the sell label and its own builder,
     * sellTextBuilder.
     */
    private <T> String buildSellPercentText(T valueForSell) {
        String sellText = getString(R.string.quote_sell_text);
        sellTextBuilder.setLength(0);
        sellTextBuilder.append(sellText).append(" ");
        sellTextBuilder.append(PriceFormatter.formatValue(TextFormats.valueOrEmpty(valueForSell), (byte) 5));
        sellTextBuilder.append(getString(R.string.percent));
        return sellTextBuilder.toString();
    }

    /**
     * Looks the bar up by id, then sets its width to 0 and hides it; an id of Integer.MIN_VALUE is
     * skipped. The width is 0 whatever the parent's width, since the product is multiplied by 0.
     */
    private void resetBarWidth(int id) {
        if (id != Integer.MIN_VALUE) {
            TextView tv = (TextView) rootView.findViewById(id);
            tv.setVisibility(View.VISIBLE);
            View parent = (View) tv.getParent();
            int parentWidth = (int) (parent.getWidth() * 0.975);
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = (int) (parentWidth * 0 / 100f);
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the value formatted with the byte argument 5. Once initialLoad is false, it also
     * queues the view on changeHighlighter when the new text differs from the old. The caller must
     * call changeHighlighter.start() afterwards, as the ContractSpec handler does.
     */
    private void setTextWithChange(int id, String input) {
        log.info("SetTextView input={}", input);
        lastTextView = (TextView) rootView.findViewById(id);
        formattedText = PriceFormatter.formatValue(input, (byte) 5);
        String previousText = lastTextView.getText().toString();
        lastTextView.setText(formattedText);
        if (!initialLoad) {
            if (!previousText.equals(formattedText)) {
                changeHighlighter.addGainerView(lastTextView);
            }
        }
    }

    private TextView findTextView(int id) {
        return (TextView) rootView.findViewById(id);
    }

    /**
     * Sets the initial look from onCreateView: every section header and depth row is visible,
     * while the ticker, the volume-by-price chart and the history content are hidden behind their
     * no-data placeholders.
     */
    private void showEmptyState() {
        for (View view : bidOfferRow) {
            view.setVisibility(View.VISIBLE);
        }

        tv_ticker_header.setVisibility(View.VISIBLE);
        tv_volume_by_price_header.setVisibility(View.VISIBLE);
        tv_percent_buysell_header.setVisibility(View.VISIBLE);
        tv_volume_by_date_header.setVisibility(View.VISIBLE);
        quotePercentBuySellGView.setVisibility(View.VISIBLE);

        quoteTicker.setVisibility(View.GONE);
        volumeByPriceChart.setVisibility(View.GONE);
        historicalByDateRootView.setVisibility(View.GONE);

        quoteTickerNoData.setVisibility(View.VISIBLE);
        quoteVolumeByPriceNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the depth rows, ticker header, buy/sell section with its header, and
     * volume-by-price header together. The DataRecord handler hides them for mode 3 and shows them
     * otherwise; the volume-by-date header is not part of this group.
     */
    private void setDetailVisibility(int i) {
        for (View view : bidOfferRow) {
            view.setVisibility(i);
        }

        tv_ticker_header.setVisibility(i);
        quotePercentBuySellGView.setVisibility(i);
        tv_volume_by_price_header.setVisibility(i);
        tv_percent_buysell_header.setVisibility(i);
    }

    /**
     * Resets the whole screen to placeholders and sends seven single-byte messages to the quote
     * display key. requestSymbol calls it both before a valid request and when the symbol is not
     * found. It ends with currentSymbol empty, so a caller that wants a symbol shown must set it
     * afterwards.
     */
    private void clearQuote() {
        streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 1);
        streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 16);
        streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 32);
        streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 3);
        streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 10);
        streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 11);
        streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 21);
        currentSymbol = "";
        quoteInput.setText("");
        symbol.setText("");
        ColorUtil.setTextColor(symbol, PriceColor.defaultText.toString());
        symbolLongName.setText("");
        ColorUtil.setTextColor(symbolLongName, PriceColor.defaultText.toString());
        px.setText(getString(R.string.default_price));
        ColorUtil.setTextColor(px, PriceColor.defaultText.toString());
        change.setText(getString(R.string.default_lastprice));
        ColorUtil.setTextColor(change, PriceColor.defaultText.toString());
        dynamicLabel.setText(getString(R.string.open));
        dynamicValue.setText("");
        projectLabel.setVisibility(View.INVISIBLE);
        projectValue.setText("");
        volume.setText("");
        high.setText("");
        low.setText("");
        average.setText("");
        tradeValue.setText("");
        ceiling.setText("");
        floor.setText("");
        more.setVisibility(View.GONE);
        // The detail panes are emptied and refilled with the blank layout; after a valid request
        // the DataRecord handler swaps in the mode-specific layouts, because requestSymbol set
        // detailRebuildNeeded.
        LinearLayout leftLayout = (LinearLayout) scrollView.findViewById(R.id.rt_quote_symbol_left_detail_ll);
        LinearLayout rightLayout = (LinearLayout) scrollView.findViewById(R.id.rt_quote_symbol_right_detail_ll);
        leftLayout.removeAllViewsInLayout();
        rightLayout.removeAllViewsInLayout();
        LayoutInflater div = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        div.inflate(R.layout.rt_quote_blank_detail, leftLayout);
        div.inflate(R.layout.rt_quote_blank_detail, rightLayout);
        this.areaGraph.clearData();
        // Each of the five levels goes back to the default quantity text in the unchanged colour
        // and the default price text in the default colour.
        for (int i = 0; i < 5; i++) {
            TextView offerQty = offerQtys[i];
            TextView bidQty = bidQtys[i];
            offerQty.setText(getString(R.string.default_zero));
            bidQty.setText(getString(R.string.default_zero));
            ColorUtil.setTextColor(offerQty, PriceColor.unchange.toString());
            ColorUtil.setTextColor(bidQty, PriceColor.unchange.toString());
            TextView offerPx = offerPxs[i];
            TextView bidPx = bidPxs[i];
            offerPx.setText(getString(R.string.default_zero_00));
            bidPx.setText(getString(R.string.default_zero_00));
            ColorUtil.setTextColor(offerPx, PriceColor.defaultText.toString());
            ColorUtil.setTextColor(bidPx, PriceColor.defaultText.toString());
        }
        quoteTickerNoData.setVisibility(View.VISIBLE);
        quoteTicker.setVisibility(View.GONE);
        long startTime = System.currentTimeMillis();
        // Bars are first reset to zero width and hidden, then each is shown again as a 1% stub,
        // the same stub the ContractSpec handler uses when both shares are zero. With a 400 px
        // parent a stub is (int)(390 * 1 / 100) = 3 px.
        resetPercentLabels();
        symbol_bs_volume.setText("");
        sector_bs_volume.setText("");
        symbol_percent_buy_value.setText("");
        symbol_percent_sell_value.setText("");
        sector_percent_buy_value.setText("");
        sector_percent_sell_value.setText("");
        market_percent_buy_value.setText("");
        market_percent_sell_value.setText("");
        setDefaultText(symbol_buy_volume_value);
        setDefaultText(symbol_sell_volume_value);
        setDefaultText(sector_buy_volume_value);
        setDefaultText(sector_sell_volume_value);
        setDefaultText(market_buy_volume_value);
        setDefaultText(market_sell_volume_value);
        setBarWidth(symbol_percent_buy_value, 1f);
        setBarWidth(symbol_percent_sell_value, 1f);
        setBarWidth(sector_percent_buy_value, 1f);
        setBarWidth(sector_percent_sell_value, 1f);
        setBarWidth(market_percent_buy_value, 1f);
        setBarWidth(market_percent_sell_value, 1f);
        log.info("QuoteFragment clearPercentBuySell : " + (System.currentTimeMillis() - startTime));
        // History rows are removed and the no-data view is shown; the volume-by-price data is set
        // to null so the chart holds nothing of the old symbol.
        historicalByDateRootView.removeAllViewsInLayout();
        historicalByDateRootView.setVisibility(View.GONE);
        historicalByDateNoData.setVisibility(View.VISIBLE);

        quoteVolumeByPriceNoData.setVisibility(View.VISIBLE);
        volumeByPriceChart.setVisibility(View.GONE);
        volumeByPriceChart.setData(null);
    }

    private void resetPercentLabels() {
        resetBarWidth(R.id.rt_quote_symbol_percent_buy_value);
        resetBarWidth(R.id.rt_quote_sector_percent_buy_value);
        resetBarWidth(R.id.rt_quote_market_percent_buy_value);

        resetBarWidth(R.id.rt_quote_symbol_percent_sell_value);
        resetBarWidth(R.id.rt_quote_sector_percent_sell_value);
        resetBarWidth(R.id.rt_quote_market_percent_sell_value);
    }

    /**
     * Opens the buy/sell popup for currentSymbol and returns true, so the long click counts as
     * handled; with no symbol it returns false and the long click is not consumed. The popup is
     * started through the host activity, so its result, with request code 0, goes to the
     * activity's onActivityResult.
     */
    private boolean openBuySell() {
        boolean result = false;
        if (currentSymbol != null && currentSymbol.length() > 0) {
            Intent i = new Intent(getActivity(), PopupBuySellActivity.class);
            i.putExtra("Symbol", currentSymbol);
            i.putExtra("fromPage", 0);
            getActivity().startActivityForResult(i, 0);
            result = true;
        }
        return result;
    }

    /**
     * The three long-click bindings below all lead to openBuySell; ButterKnife wires them during
     * inject in onCreateView.
     */
    @OnLongClick(R.id.quoteDetail)
    public boolean openShortcut() {
        return openBuySell();
    }

    @OnLongClick(R.id.symbolQuote)
    public boolean openShortcut1() {
        return openBuySell();
    }

    @OnLongClick(R.id.symbolQuote1)
    public boolean openShortcut2() {
        return openBuySell();
    }

    /**
     * Returns the same quote_display_id string used as the destination of every sendWith and
     * sendTo call in this class.
     */
    @Override
    public final String key() {
        return getString(R.string.quote_display_id);
    }

    /**
     * Trims and upper-cases the typed text, so " abc " becomes "ABC", and requests it only when it
     * differs from currentSymbol. The field is cleared either way.
     */
    public final void submitSymbol(AutoCompleteTextView view) {
        hideKeyboard(view);
        String inputSymbol = view.getText().toString().trim();
        inputSymbol = inputSymbol.toUpperCase();
        if (currentSymbol.equals(inputSymbol) == false) {
            requestSymbol(inputSymbol);
        }
        view.setText("");
        quoteInput.clearFocus();
    }

    /**
     * Passes currentSymbol and the page name Quote to the big chart activity; with no symbol
     * chosen, the Symbol extra is an empty string.
     */
    public final void openBigChart() {
        Intent i = new Intent(this.getActivity(), RealtimeBigChartActivity.class);
        i.setFlags(557842432);
        i.putExtra("Symbol", currentSymbol);
        i.putExtra("FromPage", "Quote");
        this.getActivity().startActivity(i);
    }

    @Override
    public final boolean shouldCheckOrientation() {
        return active;
    }

    /**
     * Runs when the fragment becomes the visible tab. It re-arms the landscape trigger, registers
     * for gateway events and requests the symbol saved in the session again, since onFragmentLeave
     * emptied currentSymbol; with no saved symbol the chart is just cleared.
     */
    @Override
    public final void doResumeFragment() {

        suppressRefresh = false;
        active = true;
        super.doResumeFragment();
        // Registration happens before requestSymbol below, so the replies to that request are
        // delivered to this fragment.
        streamClient.addListener(this);
        log.info("Current Symbol = " + currentSymbol + ", UserSession Symbol = " + SessionState.getInstance().marketFilter);
        if (SessionState.getInstance().marketFilter != null) {
            requestSymbol(SessionState.getInstance().marketFilter);
        } else {
            this.areaGraph.clearData();
        }

        // Shown at most once per instance, using the view inflated in onCreateView. The vertical
        // screen position of the chart becomes the toast's top offset, so it appears level with
        // the chart; any failure is printed and resume goes on.
        if (!toastShown) {
            try {
                toastShown = true;
                toast = new Toast(this.getActivity().getApplicationContext());
                View streamingToastView = areaGraph;
                int[] position = new int[2];
                streamingToastView.getLocationOnScreen(position);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenHeight = size.y;
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, position[1]);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is enabled only when the device can report orientation; onFragmentLeave
        // disables it under the same test.
        if (orientationListener.canDetectOrientation()) {
            getFragmentTag();
            orientationListener.enable();
        }
    }

    /**
     * Called when the fragment stops being the visible tab. It cancels the toast, hides the
     * keyboard and suggestion list, stops event delivery and disables the orientation listener.
     * currentSymbol is emptied but the session's marketFilter is kept, so the next resume requests
     * the same symbol again.
     */
    @Override
    public final void onFragmentLeave() {
        super.onFragmentLeave();
        if (toast != null) {
            toast.cancel();
        }
        active = true;
        hideKeyboard(quoteInput);
        quoteInput.dismissDropDown();
        currentSymbol = "";
        streamClient.removeListener(this);
        if (orientationListener.canDetectOrientation()) {
            getFragmentTag();
            orientationListener.disable();
        }
    }

    @Override
    public final String getScreenName() {
        return PageName.Android_Realtime_Quote.toString();
    }

    /**
     * A change to landscape while visible opens the big chart and empties currentSymbol, so events
     * that arrive meanwhile are ignored until doResumeFragment requests the symbol again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.getUserVisibleHint()) {
                suppressRefresh = false;
                openBigChart();
                currentSymbol = "";
            }
        }
    }

    /**
     * Inflates the layout, injects the views, wires the search field, chart and orientation
     * listener, then restores saved input. The injected fields, rootView and scrollView must be
     * set before any other method here runs, because nearly every method reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        long startTime = System.currentTimeMillis();
        log.info("QuoteFragment onCreateView TIME : 0");
        mainActivity = (MainActivity) getActivity();
        this.inflater = inflater;
        active = true;
        try {
            // With no saved state the bundle is null, so the call throws and the empty catch
            // leaves moreState at its field value.
            moreState = savedInstanceState.getBoolean("MORE_STATE", true);
        } catch (Exception e) {
        }
        long moreStateTime = System.currentTimeMillis();
        log.info("QuoteFragment onCreateView moreState : " + (moreStateTime - startTime));
        View rootView = inflater.inflate(R.layout.fm_rt_quote, container, false);
        long rootTime = System.currentTimeMillis();
        log.info("QuoteFragment onCreateView rootView : " + (rootTime - startTime));
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.quoteScroll);
        long parentScrollTime = System.currentTimeMillis();
        log.info("QuoteFragment onCreateView parentScroll : " + (parentScrollTime - startTime));
        ButterKnife.inject(this, rootView);
        long butterKnifeTime = System.currentTimeMillis();
        log.info("QuoteFragment onCreateView ButterKnife : " + (butterKnifeTime - startTime));
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.scrollView.setSmoothScrollingEnabled(true);

        symbolLookup = SessionState.getInstance().symbols;

        long initDataTime = System.currentTimeMillis();

        log.info("QuoteFragment onCreateView INIT DATA : " + (initDataTime - startTime));
        // symbolList lives on the fragment instance, so this guard keeps a recreated view from
        // appending the keys a second time.
        if (symbolList.size() == 0) {
            symbolList.addAll(symbolLookup.allKeys);
        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(quoteInput.getText().toString().trim().isEmpty())) {
                    submitSymbol(quoteInput);
                }
            }
        });
        long searchTime = System.currentTimeMillis();
        log.info("QuoteFragment onCreateView search : " + (searchTime - startTime));
        // Suggestions come from symbolList and start after one typed character.
        ArrayAdapter adapter = new ArrayAdapter(this.getActivity(), R.layout.autocomplete_item, symbolList);
        quoteInput.setAdapter(adapter);
        quoteInput.setThreshold(1);
        // Tapping the field clears it so a new symbol can be typed.
        quoteInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quoteInput.setText("");
            }
        });
        // Picking a suggestion writes it into the field and requests it directly, without the
        // equality check that submitSymbol makes.
        quoteInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!(quoteInput.getText().toString().trim().isEmpty())) {
                    hideKeyboard(quoteInput);
                    String value = (String) parent.getItemAtPosition(position);
                    quoteInput.setText(value);
                    requestSymbol(quoteInput.getText().toString());
                }
            }
        });
        //when click input key to search
        quoteInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On Enter the field is replaced by the first entry of the adapter's current
                // filtered suggestions, when there is one, and then requested. Typing "ab" with
                // suggestions "ABC" and "ABD" requests "ABC". Enter key-down is consumed even on
                // empty input; other keys and key-up return false.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!(quoteInput.getText().toString().trim().isEmpty())) {
                        if (adapter != null && adapter.getCount() > 0) {
                            quoteInput.setText(adapter.getItem(0).toString());
                        }
                        String value = quoteInput.getText().toString();
                        requestSymbol(value);
                    }
                    return true;
                }
                return false;
            }
        });
        quoteInput.setKeepScreenOn(false);

        areaGraph.setFitViewWidthHeightForQuote();
        // Tapping the chart opens the full-size chart for currentSymbol.
        areaGraph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openBigChart();
            }
        });
        // inflate the layout for toast
        toastView = inflater.inflate(R.layout.rt_sum_toast_start,
                (ViewGroup) getActivity().findViewById(R.id.sum_toast_layout));
        // Restores the toast flag and the unsubmitted search text; non-empty text reopens the
        // suggestion list.
        if (savedInstanceState != null) {
            toastShown = savedInstanceState.getBoolean("isShowToast", false);
            String stringInput = savedInstanceState.getString("INPUT", "");
            quoteInput.setText(stringInput);
            if (stringInput.length() > 0) {
                quoteInput.showDropDown();
            }
        }
        search.setOnTouchListener(new PressStateTouchListener(search, R.drawable.std_button_search, R.drawable.std_button_search_active));
        showEmptyState();
        // Created only once per instance, so the same listener survives view recreation. It opens
        // the big chart when a reading falls in a landscape band while the fragment is visible,
        // and suppressRefresh stops repeats until the next resume.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this.getActivity()
                    .getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (isLandscapeRotation(orientation) && getUserVisibleHint() && !suppressRefresh) {
                        suppressRefresh = true;
                        openBigChart();
                    }
                }
            };
        }

        return rootView;
    }

    /**
     * Appends every tick parsed from the event to tickerAdapter and refreshes the list once at the
     * end; the first accepted event swaps the no-data view for the ticker list.
     */
    public void onEventMainThread(ServiceInfo servInfo) {
        if (getUserVisibleHint()) {
            if (currentSymbol.equals(servInfo.symbol)) {
                quoteTickerNoData.setVisibility(View.GONE);
                quoteTicker.setVisibility(View.VISIBLE);
                RealtimeTick[] feeds = RealtimeTick.parse(servInfo);
                int l = feeds.length;
                for (int i = 0; i < l; i++) {
                    RealtimeTick para = feeds[i];
                    tickerAdapter.addRow(para);
                }
                tickerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * ListingInfo events are received but change nothing on this screen.
     */
    public void onEventMainThread(ListingInfo i) {

    }

    /**
     * Replaces the single-symbol chart data and redraws it, hiding the loading spinner that
     * requestSymbol showed.
     */
    public void onEventMainThread(IntradayChart chart) {
        getFragmentTag();
        new StringBuilder("intraday Chart New: ").append(chart.toString());
        if (getUserVisibleHint() && chart != null && currentSymbol.equals(chart.symbol)) {
            areaGraphLoading.setVisibility(View.GONE);
            this.areaGraph.setSingleSymbolChartData(chart);
            log.info("invalidate time: " + invalidateCount++);
            this.areaGraph.invalidate();
        }
    }

    /**
     * Fills the buy/sell section. The contract's name and longLabel become the symbol and sector
     * headings. Six volume values go through setTextWithChange so changes flash, and six
     * percentages become labels and bar widths for the symbol, sector and market rows.
     */
    public void onEventMainThread(ContractSpec contract) {
        if (getUserVisibleHint()) {
            if (currentSymbol.equals(contract.name)) {
                log.info("MyTag VolumeByPrice {}", BinaryCodec.toJson(contract));
                resetPercentLabels();
                setFormattedText(R.id.rt_quote_symbol_bs_volume, contract.name);
                setFormattedText(R.id.rt_quote_sector_bs_volume, contract.longLabel);
                setTextWithChange(R.id.rt_quote_symbol_buy_volume_value, TextFormats.valueOrEmpty(contract.startTime));
                setTextWithChange(R.id.rt_quote_symbol_sell_volume_value, TextFormats.valueOrEmpty(contract.endTime));
                setTextWithChange(R.id.rt_quote_sector_buy_volume_value, TextFormats.valueOrEmpty(contract.lowerBound));
                setTextWithChange(R.id.rt_quote_sector_sell_volume_value, TextFormats.valueOrEmpty(contract.upperBound));
                setTextWithChange(R.id.rt_quote_market_buy_volume_value, TextFormats.valueOrEmpty(contract.baseA));
                setTextWithChange(R.id.rt_quote_market_sell_volume_value, TextFormats.valueOrEmpty(contract.baseB));
                // Started once, after all six volume values are queued, so they flash together.
                changeHighlighter.start();

                setFormattedText(R.id.rt_quote_symbol_percent_buy_value, buildBuyPercentText(contract.priority));
                setFormattedText(R.id.rt_quote_symbol_percent_sell_value, buildSellPercentText(contract.kind));
                setFormattedText(R.id.rt_quote_sector_percent_buy_value, buildBuyPercentText(contract.marginA));
                setFormattedText(R.id.rt_quote_sector_percent_sell_value, buildSellPercentText(contract.marginB));
                setFormattedText(R.id.rt_quote_market_percent_buy_value, buildBuyPercentText(contract.ruleA));
                setFormattedText(R.id.rt_quote_market_percent_sell_value, buildSellPercentText(contract.ruleB));

                // Buy and sell bars are sized from their shares: with a 400 px parent, priority 60
                // and kind 40 give widths 234 and 156. When both shares are zero, both bars would
                // be hidden, so they are set to 1% stubs instead; a single zero still hides that
                // one bar.
                setBarWidth(symbol_percent_buy_value, contract.priority);
                setBarWidth(symbol_percent_sell_value, contract.kind);
                if (contract.priority == 0 && contract.kind == 0) {
                    setBarWidth(symbol_percent_buy_value, 1f);
                    setBarWidth(symbol_percent_sell_value, 1f);
                }
                setBarWidth(sector_percent_buy_value, contract.marginA);
                setBarWidth(sector_percent_sell_value, contract.marginB);

                if (contract.marginA == 0 && contract.marginB == 0) {
                    setBarWidth(sector_percent_buy_value, 1f);
                    setBarWidth(sector_percent_sell_value, 1f);
                }

                setBarWidth(market_percent_buy_value, contract.ruleA);
                setBarWidth(market_percent_sell_value, contract.ruleB);
                if (contract.ruleA == 0 && contract.ruleB == 0) {
                    setBarWidth(market_percent_buy_value, 1f);
                    setBarWidth(market_percent_sell_value, 1f);
                }
                // From here on, setTextWithChange highlights changed values for this symbol.
                initialLoad = false;
            }
        }

    }

    /**
     * Shows the volume-by-price chart only when the event has at least one leg; an empty or
     * missing list leaves the chart as it was, normally the no-data view set by clearQuote.
     */
    public void onEventMainThread(ProductSpec info) {
        if (getUserVisibleHint()) {
            if (currentSymbol.equals(info.name)) {
                log.info("MyTag VolumeByPriceDetail {}", BinaryCodec.toJson(info));
                if (info != null && info.legs != null && info.legs.size() > 0) {
                    quoteVolumeByPriceNoData.setVisibility(View.GONE);
                    volumeByPriceChart.setVisibility(View.VISIBLE);
                    volumeByPriceChart.setData(info);
                    volumeByPriceChart.invalidate();
                }
            }
        }
    }

    /**
     * Rebuilds the per-date history table from info.sessions, one inflated row per SettlementDate
     * with date, close, change and volume. The SettlementDate objects are changed in place as
     * their codes are scaled. Rows are built only for a non-empty list; otherwise the table keeps
     * the state clearQuote left.
     */
    public void onEventMainThread(TradingCalendar info) {
        if (getUserVisibleHint()) {
            if (currentSymbol.equals(info.title)) {
                historicalItems = info.sessions;
                if (historicalItems != null && historicalItems.size() > 0) {

                    log.info("Setup Historical By Date");
                    historicalByDateRootView.removeAllViewsInLayout();
                    if (historicalItems != null && historicalItems.size() > 0) {
                        historicalByDateNoData.setVisibility(View.GONE);
                        historicalByDateRootView.setVisibility(View.VISIBLE);
                        // Digit settings: by default close uses 0 and change uses 3. priceDigit 0
                        // with instrumentType 1 or 2 switches to 5 and 7 and divides endCode by
                        // 100. priceDigit 1 switches to 1 and 6 and divides both codes by 10.
                        // priceDigit 4 keeps the defaults but divides both codes by 10000.
                        byte digitCloseValue = 0;
                        byte digitChangeValue = 3;
                        boolean priceDivider = priceDigit == 0 && (instrumentType == 1 || instrumentType == 2);
                        if (priceDivider) {
                            digitChangeValue = 7;
                            digitCloseValue = 5;
                        }
                        if (priceDigit == 1) {
                            digitChangeValue = 6;
                            digitCloseValue = 1;
                        }
                        log.info("Price Digit ===> " + priceDigit);

                        for (SettlementDate obj : historicalItems) {
                            // With useSettlePrice, the close column shows tradeCount, cast to int,
                            // in place of endCode, and the scaling below then applies to that
                            // value.
                            if (useSettlePrice) {
                                obj.endCode = (int) obj.tradeCount;
                            }

                            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.rt_quote_historicalbydate_item, null);
                            ((AutofitTextView) item.findViewById(R.id.rt_quote_hisbydate_date)).setText(obj.formatDate());
                            // Integer division truncates toward zero: with priceDigit 1, endCode
                            // 12345 becomes 1234 and refCode -25 becomes -2.
                            if (priceDigit == 1) {
                                obj.endCode = obj.endCode / 10;
                                obj.refCode = obj.refCode / 10;
                            }
                            if (priceDivider) {
                                obj.endCode = obj.endCode / 100;
                            }
                            if (priceDigit == 4) {
                                obj.endCode = obj.endCode / 10000;
                                obj.refCode = obj.refCode / 10000;
                            }

                            ((AutofitTextView) item.findViewById(R.id.rt_quote_hisbydate_close)).setText(PriceFormatter.formatWithDigits(TextFormats.valueOrEmpty(obj.endCode), digitCloseValue, priceDigit));
                            ((AutofitTextView) item.findViewById(R.id.rt_quote_hisbydate_change)).setText(PriceFormatter.formatWithDigits(TextFormats.valueOrEmpty(obj.refCode), digitChangeValue, priceDigit));
                            item.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });
                            // The change colour comes from refCode after scaling. With priceDigit
                            // 1, a refCode of -5 becomes 0 and is drawn in the unchanged colour,
                            // while -25 becomes -2 and is drawn as a loser.
                            int diff = 0 + obj.refCode;
                            String changeColor = PriceColor.defaultText.toString();
                            if (diff == 0) {
                                changeColor = PriceColor.unchange.toString();
                            } else if (diff > 0) {
                                changeColor = PriceColor.gainer.toString();
                            } else {
                                changeColor = PriceColor.loser.toString();
                            }
                            ColorUtil.setTextColor((AutofitTextView) item.findViewById(R.id.rt_quote_hisbydate_change), changeColor);
                            ((AutofitTextView) item.findViewById(R.id.rt_quote_hisbydate_volume)).setText(PriceFormatter.formatValue(TextFormats.valueOrEmpty(obj.sessionMask), (byte) 5)); // volume
                            historicalByDateRootView.addView(item);
                        }
                    } else {
                        historicalByDateNoData.setVisibility(View.VISIBLE);
                    }
                    // After the rows are built, the same single-byte message 21 that clearQuote
                    // sends goes to the quote display key.
                    streamClient.getSession().sendTo(getString(R.string.quote_display_id), (byte) 21);
                }
            }
        }
    }

    /**
     * Main quote update. For a record naming currentSymbol it binds or retargets quoteDetail and
     * feeds it the record. It then picks the detail layouts for the mode and subMode, binds header
     * and detail views, fills the dynamic field, draws the order book and records settings the
     * TradingCalendar handler uses.
     */
    public void onEventMainThread(DataRecord instrumentInfo) {

        if (getUserVisibleHint()) {
            if (currentSymbol.equals(instrumentInfo.text)) {
                log.info("instrumentInfo {}", BinaryCodec.toJson(instrumentInfo));
                log.info("SUMMARY {}", BinaryCodec.toJson(instrumentInfo.statusBlock));
                if (currentSymbol.equals(instrumentInfo.text)) {
                    // quoteDetail is null before any symbol request; otherwise the existing
                    // renderer is pointed at currentSymbol, which also covers the renderer that
                    // requestSymbol built with the previous symbol.
                    if (quoteDetail == null) {
                        quoteDetail = new QuoteRenderer(currentSymbol);
                    } else {
                        quoteDetail.symbol = currentSymbol;
                    }
                    quoteInputLoading.setVisibility(View.GONE);
                    // Stored before anything else, so a history table that arrives later scales
                    // its prices for this instrument.
                    instrumentType = instrumentInfo.mode;
                    priceDigit = instrumentInfo.paramA;
                    quoteDetail.update(instrumentInfo);
                    // Each handled record sends a BoolStringSet of currentSymbol with true to the
                    // quote display key, so this request repeats on every update.
                    BoolStringSet boolStringTripleSet = BoolStringSet.of(
                            new String[]{currentSymbol},
                            new boolean[]{true});
                    streamClient.getSession().sendWith(getString(R.string.quote_display_id), boolStringTripleSet);

                    int leftLayoutId = R.layout.rt_quote_blank_detail;
                    int rightLayoutId = R.layout.rt_quote_blank_detail;
                    // Mode 0 picks by subMode: 0 and 1 stock, 2 warrant, 3 dw, 4 etf. Mode 1 is
                    // future and mode 2 option; mode 3, any other mode, or a mode 0 subMode
                    // outside 0 to 4 keeps the blank layout. The ids read later with findTextView
                    // come from the layout chosen here.
                    switch (instrumentInfo.mode) {
                        case 0: {
                            switch (instrumentInfo.subMode) {
                                case 0: {
                                    leftLayoutId = R.layout.rt_quote_stock_left_detail;
                                    rightLayoutId = R.layout.rt_quote_stock_right_detail;
                                    break;
                                }
                                case 1: {
                                    leftLayoutId = R.layout.rt_quote_stock_left_detail;
                                    rightLayoutId = R.layout.rt_quote_stock_right_detail;
                                    break;
                                }
                                case 2: {
                                    leftLayoutId = R.layout.rt_quote_warrant_left_detail;
                                    rightLayoutId = R.layout.rt_quote_warrant_right_detail;
                                    break;
                                }
                                case 3: {
                                    leftLayoutId = R.layout.rt_quote_dw_left_detail;
                                    rightLayoutId = R.layout.rt_quote_dw_right_detail;
                                    break;
                                }
                                case 4: {
                                    leftLayoutId = R.layout.rt_quote_etf_left_detail;
                                    rightLayoutId = R.layout.rt_quote_etf_right_detail;
                                    break;
                                }
                            }
                            break;
                        }
                        case 1: {
                            leftLayoutId = R.layout.rt_quote_future_left_detail;
                            rightLayoutId = R.layout.rt_quote_future_right_detail;
                            break;
                        }
                        case 2: {
                            leftLayoutId = R.layout.rt_quote_option_left_detail;
                            rightLayoutId = R.layout.rt_quote_option_right_detail;
                            break;
                        }
                        case 3: {
                            leftLayoutId = R.layout.rt_quote_blank_detail;
                            rightLayoutId = R.layout.rt_quote_blank_detail;
                            break;
                        }
                    }
                    // The more toggle is hidden for mode 3 records.
                    more.setVisibility(View.VISIBLE);
                    if (3 == instrumentInfo.mode) {
                        more.setVisibility(View.GONE);
                    }

                    LinearLayout quoteLeftLayout = (LinearLayout) scrollView.findViewById(R.id.rt_quote_symbol_left_detail_ll);
                    LinearLayout quoteRightLayout = (LinearLayout) scrollView.findViewById(R.id.rt_quote_symbol_right_detail_ll);

                    // The panes are inflated only on the first record after a request; later
                    // records reuse the views already there, with visibility following moreState.
                    if (detailRebuildNeeded) {
                        if (moreState) {
                            more.setText(getString(R.string.quote_more));
                            quoteLeftLayout.setVisibility(View.GONE);
                            quoteRightLayout.setVisibility(View.GONE);
                        } else {
                            more.setText(getString(R.string.quote_hide));
                            quoteLeftLayout.setVisibility(View.VISIBLE);
                            quoteRightLayout.setVisibility(View.VISIBLE);
                        }
                        detailRebuildNeeded = false;
                        quoteLeftLayout.removeAllViewsInLayout();
                        quoteRightLayout.removeAllViewsInLayout();
                        LayoutInflater lf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        lf.inflate(leftLayoutId, quoteLeftLayout);
                        lf.inflate(rightLayoutId, quoteRightLayout);
                    }

                    // The listener is replaced on every record. It flips moreState and shows or
                    // hides both panes, and onSaveInstanceState saves the new value.
                    more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            moreState = !moreState;
                            if (moreState) {
                                more.setText(getString(R.string.quote_more));
                                quoteLeftLayout.setVisibility(View.GONE);
                                quoteRightLayout.setVisibility(View.GONE);
                            } else {
                                more.setText(getString(R.string.quote_hide));
                                quoteLeftLayout.setVisibility(View.VISIBLE);
                                quoteRightLayout.setVisibility(View.VISIBLE);

                            }

                        }
                    });
                    // Mode 3 reuses the same header fields for other figures and relabels them
                    // with fixed English text. It hides the depth, ticker and buy/sell sections
                    // and turns their no-data views off. Other modes restore the standard labels.
                    if (instrumentInfo.mode == 3) {
                        setDetailVisibility(View.GONE);
                        volumeLabel.setText("Volume(K)");
                        tradeLabel.setText("Value(K)");
                        ceilingLabel.setText("Low");
                        lowLabel.setText("Mkt Cap(MB)");
                        floorLabel.setText("YIELD(%)");
                        dynamicLabel.setText("P/E");
                        projectLabel.setText("P/BV");
                        projectLabel.setVisibility(View.VISIBLE);
                        projectValue.setVisibility(View.VISIBLE);
                        averageLabel.setVisibility(View.INVISIBLE);
                        average.setVisibility(View.INVISIBLE);
                        quoteTickerNoData.setVisibility(View.GONE);
                        quoteVolumeByPriceNoData.setVisibility(View.GONE);
                    } else {
                        setDetailVisibility(View.VISIBLE);
                        volumeLabel.setText("Volume");
                        ceilingLabel.setText("Ceiling");
                        lowLabel.setText("Low");
                        floorLabel.setText("Floor");
                        dynamicLabel.setText("");
                        projectLabel.setText("Proj. Vol");
                        averageLabel.setVisibility(View.VISIBLE);
                        average.setVisibility(View.VISIBLE);
                    }

                    // Each record hands the header views to quoteDetail again. The pairing is by
                    // position, for example setSellCount receives floor and setChangeValue
                    // receives px, so a layout change means changing these pairs too.
                    quoteDetail.setNameText(symbolLongName);
                    quoteDetail.setSellCount(floor);
                    quoteDetail.setBidSizeValue(high);
                    quoteDetail.setAskSizeValue(low);
                    quoteDetail.setBidSize(ceiling);
                    quoteDetail.setTitle(symbol);
                    quoteDetail.setChangeValue(px);
                    quoteDetail.setFormattedChange(change, "%s (%s)");
                    quoteDetail.setVolumeText(volume);
                    quoteDetail.setMarketTypeText(tradeLabel);
                    quoteDetail.setTurnoverValue(tradeValue);
                    quoteDetail.setLastTradeValue(average);
                    // WarrantCalculator may return null; every derived field below is filled only
                    // when it does not.
                    WarrantMetrics metrics = WarrantCalculator.calculate(instrumentInfo);
                    if (metrics != null) {
                        log.info("Calculate Feild = " + metrics.toString());
                    }
                    // These searches return null when the currently inflated detail layouts lack
                    // the id.
                    TextView avgBuyValue = findTextView(R.id.rt_quote_symbol_avg_buy_value);
                    TextView avgSellValue = findTextView(R.id.rt_quote_symbol_avg_sell_value);
                    TextView pCloseValue = findTextView(R.id.rt_quote_symbol_p_close_value);
                    TextView high52Value = findTextView(R.id.rt_quote_symbol_52w_high_value);
                    TextView low52Value = findTextView(R.id.rt_quote_symbol_52w_low_value);
                    TextView open0Value = findTextView(R.id.rt_quote_symbol_open0_value);
                    TextView open1Value = findTextView(R.id.rt_quote_symbol_open1_value);
                    TextView open2Value = findTextView(R.id.rt_quote_symbol_open2_value);
                    TextView impVolValue = findTextView(R.id.rt_quote_symbol_imp_vol_value);
                    // Mode 0 binds the stock block and then goes by subMode: the four ratio views
                    // for subModes 0 and 1, warrant fields for 2, dw fields for 3 and two ETF
                    // fields for 4. Modes 1 and 2 bind futures and options fields; mode 3 binds
                    // none here.
                    switch (instrumentInfo.mode) {
                        case 0: {
                            quoteDetail.setOpenInterest(avgBuyValue);
                            quoteDetail.setSettlementValue(avgSellValue);
                            quoteDetail.setHighValue(high52Value);
                            quoteDetail.setLowValue(low52Value);
                            quoteDetail.setAverageValue(pCloseValue);
                            quoteDetail.setLevelValue(1, open1Value);
                            quoteDetail.setLevelValue(2, open2Value);
                            switch (instrumentInfo.subMode) {
                                case 0: {
                                    quoteDetail.setCountBy((byte) 1, findTextView(R.id.rt_quote_symbol_eps_value));
                                    quoteDetail.setCountBy((byte) 0, findTextView(R.id.rt_quote_symbol_pe_value));
                                    quoteDetail.setCountBy((byte) 3, findTextView(R.id.rt_quote_symbol_yeild_value));
                                    quoteDetail.setCountBy((byte) 2, findTextView(R.id.rt_quote_symbol_pbv_value));
                                    break;
                                }
                                case 1: {

                                    quoteDetail.setCountBy((byte) 1, findTextView(R.id.rt_quote_symbol_eps_value));
                                    quoteDetail.setCountBy((byte) 0, findTextView(R.id.rt_quote_symbol_pe_value));
                                    quoteDetail.setCountBy((byte) 3, findTextView(R.id.rt_quote_symbol_yeild_value));
                                    quoteDetail.setCountBy((byte) 2, findTextView(R.id.rt_quote_symbol_pbv_value));
                                    break;
                                }
                                case 2: {
                                    quoteDetail.setReferenceValue(findTextView(R.id.rt_quote_symbol_theo_price_value));
                                    quoteDetail.setMarginW(impVolValue);
                                    quoteDetail.setShortNameS(findTextView(R.id.rt_quote_symbol_exercise_ratio_value));
                                    quoteDetail.setShortNameQ(findTextView(R.id.rt_quote_symbol_exercise_date_value));
                                    quoteDetail.setCloseValue(findTextView(R.id.rt_quote_symbol_exercise_price_value));
                                    if (metrics != null) {
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_gearing_ratio_value), metrics.gearingRatio);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_all_in_premium_value), metrics.allInPremium);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_eff_gearing_value), metrics.effectiveGearing);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_break_even_value), metrics.breakEvenPrice);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_instrinsic_val_value), metrics.intrinsicValue);
                                        TextView view = findTextView(R.id.rt_quote_symbol_status_value);
                                        view.setText(metrics.warrantStatus);
                                    }
                                    break;
                                }
                                case 3: {
                                    quoteDetail.setMarginW(impVolValue);
                                    quoteDetail.setReferenceValue(findTextView(R.id.rt_quote_symbol_theo_price_value));
                                    quoteDetail.setLabelK(findTextView(R.id.rt_quote_symbol_last_trade_value));
                                    quoteDetail.setShortNameS(findTextView(R.id.rt_quote_symbol_exercise_ratio_value));
                                    quoteDetail.setShortNameQ(findTextView(R.id.rt_quote_symbol_maturity_date_value));
                                    quoteDetail.setDaysText(findTextView(R.id.rt_quote_symbol_to_last_trade_value));
                                    quoteDetail.setCloseValue(findTextView(R.id.rt_quote_symbol_exercise_price_value));
                                    if (metrics != null) {
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_gearing_ratio_value), metrics.gearingRatio);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_all_in_premium_value), metrics.allInPremium);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_eff_gearing_value), metrics.effectiveGearing);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_break_even_value), metrics.breakEvenPrice);
                                        quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_instrinsic_val_value), metrics.intrinsicValue);
                                        TextView view = findTextView(R.id.rt_quote_symbol_status_value);
                                        view.setText(metrics.warrantStatus);
                                    }
                                    break;
                                }
                                case 4: {
                                    quoteDetail.setRatioR(findTextView(R.id.rt_quote_symbol_inav_value));
                                    quoteDetail.setPerShareX(findTextView(R.id.rt_quote_symbol_aum_size_value));
                                    break;
                                }
                            }
                            break;
                        }
                        case 1: {
                            quoteDetail.setLevelValue(0, open0Value);
                            quoteDetail.setLevelValue(1, open1Value);
                            quoteDetail.setLevelValue(2, open2Value);
                            quoteDetail.setOpenInterestChange(findTextView(R.id.rt_quote_symbol_underlying_value));
                            quoteDetail.setStatusText(findTextView(R.id.rt_quote_symbol_last_trade_value));
                            quoteDetail.setReferenceValue(findTextView(R.id.rt_quote_symbol_theo_price_value));
                            quoteDetail.setAverageValue(pCloseValue);
                            if (metrics != null) {
                                quoteDetail.setValueOrBlank(findTextView(R.id.rt_quote_symbol_basis_value), metrics.basis);
                            }

                            break;
                        }
                        case 2: {
                            quoteDetail.setLevelValue(0, open0Value);
                            quoteDetail.setLevelValue(1, open1Value);
                            quoteDetail.setLevelValue(2, open2Value);
                            quoteDetail.setOpenInterestChange(findTextView(R.id.rt_quote_symbol_underlying_value));
                            quoteDetail.setMarginW(impVolValue);
                            quoteDetail.setStatusText(findTextView(R.id.rt_quote_symbol_last_trade_value));
                            quoteDetail.setReferenceValue(findTextView(R.id.rt_quote_symbol_theo_price_value));
                            quoteDetail.setAverageValue(pCloseValue);
                            if (metrics != null) {
                                quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_gearing_ratio_value), metrics.gearingRatio);
                                quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_eff_gearing_value), metrics.effectiveGearing);
                                quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_break_even_value), metrics.breakEvenPrice);
                                quoteDetail.setDiffValue(findTextView(R.id.rt_quote_symbol_instrinsic_val_value), metrics.intrinsicValue);
                                quoteDetail.setValueOrBlank(findTextView(R.id.rt_quote_symbol_basis_value), metrics.basis);
                            }
                            break;
                        }
                    }

                    // Outside mode 3, the dynamic label and value come from auxBlock.flag. For
                    // mode 0, projected volume is first hidden and shown again only for flags 1,
                    // 3, 5 and 11.
                    if (instrumentInfo.mode != 3) {
                        if (instrumentInfo.mode == 0) {
                            setProjectVisible(false);
                        }
                        // Integer.MIN_VALUE stays the value when auxBlock.flag is outside 1 to 11.
                        // The label still comes from ActionNames.nameOf for that mode.
                        int bDynamicValue = Integer.MIN_VALUE;
                        // Mode 0 with flag 3 shows auxBlock.price and projected volume, while mode
                        // 1 with flag 3 shows auxBlock.openQty and leaves the projected views
                        // alone. Flags 6 to 8 read statusBlock or priceBlock instead of auxBlock.
                        switch (instrumentInfo.auxBlock.flag) {
                            case 1: {
                                if (instrumentInfo.mode == 0) {
                                    quoteDetail.setOrderE(projectValue);
                                    setProjectVisible(true);
                                }
                                bDynamicValue = instrumentInfo.auxBlock.price;
                                break;
                            }
                            case 2: {
                                bDynamicValue = instrumentInfo.auxBlock.volume;
                                break;
                            }
                            case 3: {
                                if (instrumentInfo.mode == 0) {
                                    bDynamicValue = instrumentInfo.auxBlock.price;
                                    quoteDetail.setOrderE(projectValue);
                                    setProjectVisible(true);
                                } else {
                                    bDynamicValue = instrumentInfo.auxBlock.openQty;
                                }
                                break;
                            }
                            case 4: {
                                bDynamicValue = instrumentInfo.auxBlock.count;
                                break;
                            }
                            case 5: {
                                if (instrumentInfo.mode == 0) {
                                    quoteDetail.setOrderE(projectValue);
                                    setProjectVisible(true);
                                }
                                bDynamicValue = instrumentInfo.auxBlock.price;
                                break;
                            }
                            case 6: {
                                bDynamicValue = instrumentInfo.statusBlock.intA;
                                break;
                            }
                            case 7: {
                                bDynamicValue = instrumentInfo.statusBlock.intO;
                                break;
                            }
                            case 8: {
                                bDynamicValue = instrumentInfo.priceBlock.valueG;
                                break;
                            }
                            case 9: {
                                bDynamicValue = instrumentInfo.auxBlock.closeQty;
                                break;
                            }
                            case 10: {
                                bDynamicValue = instrumentInfo.auxBlock.highQty;
                                break;
                            }
                            case 11: {
                                if (instrumentInfo.mode == 0) {
                                    quoteDetail.setOrderE(projectValue);
                                    setProjectVisible(true);
                                }
                                bDynamicValue = instrumentInfo.auxBlock.price;
                                break;
                            }
                        }
                        // The label comes from ActionNames for the flag, and
                        // quoteDetail.applyPriceColor writes and colours the value.
                        String dynamicString = ActionNames.nameOf(instrumentInfo.auxBlock.flag);
                        QuoteRenderer.setTextSafe(dynamicLabel, dynamicString);
                        quoteDetail.applyPriceColor(dynamicValue, bDynamicValue);
                    } else {
                        // For mode 3, the high and ceiling fields show bid and ask values, while
                        // floor, dynamicValue and projectValue receive the count values 3, 0 and
                        // 2.
                        quoteDetail.setBidValue(high);
                        quoteDetail.setAskValue(ceiling);
                        // the low field shows the market cap for this instrument type
                        if (QuoteRenderer.isDefined(quoteDetail.current.orderBlock.longA)) {
                            low.setText(quoteDetail.priceFormat.format(quoteDetail.current.orderBlock.longA / quoteDetail.millionScale));
                            QuoteRenderer.setDefaultColor(low);
                        }
                        // low gets a background highlight whenever longA differs from the previous
                        // record, whether or not the new value was defined and written.
                        if (quoteDetail.previous.orderBlock.longA != quoteDetail.current.orderBlock.longA) {
                            quoteDetail.highlighter.addBackgroundView(low);
                        }
                        quoteDetail.setCountBy((byte) 3, floor);
                        quoteDetail.setCountBy((byte) 0, dynamicValue);
                        quoteDetail.setCountBy((byte) 2, projectValue);
                    }

                    // The order book is drawn after all header bindings, while refreshNeeded still
                    // holds the value requestSymbol gave it.
                    updateOrderBook(instrumentInfo);

                    // refreshNeeded is cleared only here, after both highlighter checks, so
                    // changes are highlighted from the second record on.
                    if (refreshNeeded == false) {
                        quoteDetail.highlighter.start();
                    }
                    refreshNeeded = false;
                    quoteDetail.applyPending();

                    // instrumentType 1 or 2 makes the history table use settle prices; the setting
                    // applies to TradingCalendar events handled after this record.
                    if (instrumentType == 1 || instrumentType == 2) {
                        useSettlePrice = true;
                    } else {
                        useSettlePrice = false;
                    }
                    if (useSettlePrice) {
                        volumeByDateIndexHeader.setText("Settle");
                    } else {
                        volumeByDateIndexHeader.setText("Close");
                    }
                }
            }
        }
    }

    /**
     * Saves the three values that onCreateView restores: the more/hide state, whether the toast
     * was shown, and the unsubmitted search text.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("MORE_STATE", moreState);
        outState.putBoolean("isShowToast", toastShown);
        outState.putString("INPUT", quoteInput.getText().toString());
    }

}
