/*
 * Runs a derivatives order-entry form: it tracks a main series and an optional stop-order series,
 * subscribes to their quote streams, fills the header, five-level bid/offer depth and snapshot
 * panes from incoming records, and builds and sends an order request from the form. onCreateView
 * loads the symbol lists from the session and wires every widget. doResumeFragment registers with
 * the gateway and refills the form, either from the state saved by onFragmentLeave or from values
 * handed over through the session. The side field (0 for the long/buy page, 1 for short/sell) is
 * shared by default-price selection, open/close styling and the order's side, and is set by
 * onBuySelected, onSellSelected, the parent fragment and ChangeSideBuySell events. Quote records
 * reach the onEventMainThread overloads, which act only on records whose symbol equals symbol or
 * stopSymbol.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.DataRecord;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.net.response.StringListSet;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.buysell.adapter.PickerAdapter;
import com.brabetix.streaming.buysell.dialog.QuickPriceDialog;
import com.brabetix.streaming.buysell.dialog.QuickVolumeDialog;
import com.brabetix.streaming.buysell.dialog.OnTimeSetListener;
import com.brabetix.streaming.buysell.dialog.TimePickerDialog;
import com.brabetix.streaming.buysell.holder.FormViewHolderDv;
import com.brabetix.streaming.buysell.holder.StringTriple;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.event.ChangeSideBuySell;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.RefreshEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.orderdata.OrderTypes;
import com.brabetix.streaming.orderdata.PriceMode;
import com.brabetix.streaming.orderdata.TimeInForce;
import com.brabetix.streaming.request.OrderCallback;
import com.brabetix.streaming.request.OrderPlacer;
import com.brabetix.streaming.request.value.OrderRequestParams;
import com.brabetix.streaming.request.value.RequestHolder;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.util.QuoteRenderer;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.util.text.PressStateTouchListener;
import com.brabetix.streaming.view.BuySellFrameLayout;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.text.AutofitTextView;
import com.brabetix.streaming.view.text.CustomEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Acts as both a service key and a listener on the gateway, but only while shown: doResumeFragment
 * adds it and onFragmentLeave removes it. The key it returns, "buysell.deriv", is the same one
 * used for the subscribe and unsubscribe sends, so both sends address this screen's streams.
 */
public class BuySellDerivFragment extends StreamingSubTabFragment implements KeyProvider, Callback, OrderCallback {

    /**
     * 0 selects the long page and 1 the short page. placeOrder turns 0 into "B" and anything else
     * into "S". applyDefaultPrice has a separate branch for any value other than 0 or 1.
     */
    public int side;
    int defaultTabIndex;
    int defaultSubtabIndex;
    /**
     * Renders the main series into the header and depth rows. selectSymbol replaces it, and
     * switchSideQuote may swap in stopQuote when both inputs name the same series.
     */
    QuoteRenderer quote;
    /**
     * Renderer for the stop-order series; it receives records only while stopSymbol matches.
     */
    QuoteRenderer stopQuote;
    String symbol;
    String stopSymbol;
    /**
     * Neither code array is read by any method in this class.
     */
    String[] buyCodes;
    String[] sellCodes;

    /**
     * Series accepted by the main input, built from the realtime and plain items in onCreateView.
     * While the input starts with ".", the key listener temporarily replaces its contents.
     */
    ArrayList<String> symbolList = new ArrayList<String>();
    /**
     * Holds the normal contents of symbolList while the dotted list is shown. Being empty means no
     * swap is in effect.
     */
    ArrayList<String> tempSymbolList = new ArrayList<String>();
    /**
     * Series accepted by the stop-order input. It holds everything in symbolList plus the bucket6
     * keys.
     */
    ArrayList<String> allSymbolList = new ArrayList<String>();

    SessionState appSession;
    AfterLoginMessage loginMessage;
    QuoteListManager staticData;
    SettingManager userSettings;
    /**
     * Reused for every outgoing HTTP request; requestStaticData and requestPortInfo each replace
     * it before sending.
     */
    PropertyBag orderRequest;
    Gateway requestManager;

    @InjectView(R.id.txt_btn_open) AutofitTextView openPosBtn;
    @InjectView(R.id.txt_btn_close) AutofitTextView closePosBtn;
    @InjectView(R.id.txt_btn_auto) AutofitTextView autoPosBtn;

    @InjectView(R.id.buy_sell_deriv_scroll) ScrollView scrollView;
    @InjectView(R.id.fm_buy_form) LinearLayout innerScroll;

    @InjectViews({R.id.b_p_1, R.id.b_p_2, R.id.b_p_3, R.id.b_p_4, R.id.b_p_5,}) AutofitTextView[] bidPxs;
    @InjectViews({R.id.b_v_1, R.id.b_v_2, R.id.b_v_3, R.id.b_v_4, R.id.b_v_5,}) AutofitTextView[] bidQtys;
    @InjectViews({R.id.o_p_1, R.id.o_p_2, R.id.o_p_3, R.id.o_p_4, R.id.o_p_5,}) AutofitTextView[] offerPxs;
    @InjectViews({R.id.o_v_1, R.id.o_v_2, R.id.o_v_3, R.id.o_v_4, R.id.o_v_5,}) AutofitTextView[] offerQtys;

    @InjectView(R.id.symbol) AutofitTextView symbolTxt;
    @InjectView(R.id.chg) AutofitTextView chgTxt;
    @InjectView(R.id.p_chg) AutofitTextView pChgTxt;
    @InjectView(R.id.stock_price) AutofitTextView priceTxt;
    @InjectView(R.id.in_port_vol) AutofitTextView inPortTxt;
    @InjectView(R.id.outer_outer_layout) BuySellFrameLayout outerOuter;

    @InjectView(R.id.snap_series_symbol) AutofitTextView snapSymbol;
    @InjectView(R.id.snap_series_last) AutofitTextView snapLast;
    @InjectView(R.id.snap_series_chg) AutofitTextView snapChg;

    @InjectView(R.id.snap_stop_symbol) AutofitTextView snapStopSymbol;
    @InjectView(R.id.snap_stop_last) AutofitTextView snapStopLast;
    @InjectView(R.id.snap_stop_chg) AutofitTextView snapStopChg;

    @InjectView(R.id.bs_search_series) ImageView searchBtn;
    @InjectView(R.id.bs_dv_stop_ins_lookup) ImageView stopOrderSearch;

    @InjectView(R.id.iceberg) CustomEditText iceberg;
    @InjectView(R.id.pin) CustomEditText pin;
    @InjectView(R.id.volume) CustomEditText volume;
    @InjectView(R.id.bs_deriv_price) CustomEditText price;

    @InjectView(R.id.valid_til_date) EditText validTilDate;
    @InjectView(R.id.valid_til_time) EditText validTilTime;

    @InjectView(R.id.valid_til_date_frame) FrameLayout validTilDateFrame;
    @InjectView(R.id.valid_til_time_frame) FrameLayout validTilTimeFrame;

    @InjectView(R.id.bs_dv_buy_series) AutoCompleteTextView symbolInput;
    @InjectView(R.id.order_type_deriv) Spinner orderTypeDeriv;
    @InjectView(R.id.stop_order_cond) Spinner stopOrderCond;
    @InjectView(R.id.validity_type_deriv) Spinner validityTypeDeriv;
    @InjectView(R.id.valid_til_session) Spinner validTilSession;

    @InjectView(R.id.bs_dv_stop_ins) AutoCompleteTextView stopOrderSymbol;
    @InjectView(R.id.bs_dv_buy_stop_price_input) CustomEditText stopPrice;

    @InjectView(R.id.valid_val_label) AutofitTextView validDateTimeSessionLabel;

    @InjectView(R.id.buyBtn) Button submitBtn;
    @InjectView(R.id.clear) Button clear;
    @InjectView(R.id.in_port_btn) LinearLayout inPortBtn;
    @InjectView(R.id.bs_dv_buy_btn_cond) Button conditionBtn;

    @InjectView(R.id.bs_dv_buy_cond_section) LinearLayout condSection;
    @InjectView(R.id.bs_dv_buy_stop_ins) LinearLayout stopOrderLayout1;
    @InjectView(R.id.bs_dv_buy_stop_price) LinearLayout stopOrderLayout2;
    @InjectView(R.id.bs_stop_order_check_section) LinearLayout stopOrderCheckSection;
    @InjectView(R.id.bs_dv_buy_datetime_section) LinearLayout validityDateTimeSession;
    @InjectView(R.id.bs_dv_buy_datetime_stop_section) LinearLayout dateTimeStopSection;

    @InjectView(R.id.bs_dv_stop_order) CheckBox hasStopOrder;
    @InjectView(R.id.snapshot_pane) LinearLayout snapshotPane;
    @InjectView(R.id.bid_offer_pane) LinearLayout bidOfferPane;
    @InjectView(R.id.blank_area) LinearLayout blankArea;

    @InjectView(R.id.quick_vol_dialog) QuickVolumeDialog quickVolDialog;
    @InjectView(R.id.quick_price_dialog) QuickPriceDialog quickPriceDialog;
    @InjectView(R.id.quick_stop_price_dialog) QuickPriceDialog quickStopPriceDialog;

    @InjectView(R.id.buysell_deriv_scroll) LinearLayout scroll;

    View rootView;
    DatePickerDialog validDatePicker;
    TimePickerDialog timePicker;
    QuoteViewBinder snapQuote;
    QuoteViewBinder stopSnapQuote;

    /**
     * Names of requests that have been sent. It is a synchronized wrapper, so adds and removes
     * from different callers are serialized. The shown code only adds to it.
     */
    Set<String> pendingRequestIds = Collections.synchronizedSet(new HashSet<String>());
    PriceMode orderType;
    TimeInForce validityType;

    /**
     * Normalizes picker output and parses the series' last valid date. For example, day 5 with
     * month index 2 builds "5/3/" plus the year, which parses and formats back as "05/03/" plus
     * the year.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Normalizes time-picker output. For example, hour 9, minute 5, second 7 builds "9:5:7", which
     * comes back as "09:05:07".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    DecimalFormat priceFormat = new DecimalFormat("#,##0.00#");
    DecimalFormat volumeFormat = new DecimalFormat("#,##0");
    /**
     * Holds the instance most recently built by newInstance; each call replaces it.
     */
    static BuySellDerivFragment sharedInstance;

    /**
     * Becomes true once a price has been put in the field automatically or from handed-over data.
     * While it is true, record-driven auto-fill only writes when the field is empty. onCreateView
     * and onSymbolSubmitted clear it, and it is saved as performAutoPrice.
     */
    boolean priceInitialized;
    /**
     * Number of decimals for the current series, taken from each matching record's paramA. It
     * stays 0 until the first record arrives, and both scaled formatting and parsing of the price
     * use it.
     */
    private byte priceDigits;
    int bidLevelCount;
    int offerLevelCount;

    /**
     * Maps "Long" to 0, "Short" to 1, and anything else, null included, to -1. Calling equals on
     * the literal keeps a null label from throwing.
     */
    static int sideFromLabel(String label) {
        return "Long".equals(label) ? 0 : "Short".equals(label) ? 1 : -1;
    }

    public static BuySellDerivFragment newInstance(int tabIndex) {
        // Packs tabIndex and a fixed subtabIndex of 0 into the arguments.
        sharedInstance = new BuySellDerivFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", 0);
        sharedInstance.setArguments(args);
        // Runs before any view exists: symbol is null, so no portfolio request goes out, and the
        // null checks skip the dialog and price steps. The net effect is side = 0.
        sharedInstance.onBuySelected();
        return sharedInstance;
    }

    /**
     * Dims a control to one-third alpha and disables it, or restores full alpha and enables it.
     * The checks are not exclusive: a CheckBox is also a Button, so it passes through both
     * branches with the same result.
     */
    public static void setFieldEnabled(View v, boolean condition) {
        if (!condition) {
            if (v instanceof EditText) {
                v.setAlpha(.33f);
                ((EditText) v).setEnabled(false);
                ((EditText) v).setText("");
            }
            if (v instanceof Spinner) {
                final Spinner spinner = (Spinner) v;
                // Every spinner passed here must use a PickerAdapter, or the cast throws
                // ClassCastException. The adapter redraws the selected row in its enabled or
                // disabled look.
                PickerAdapter adapter = (PickerAdapter) spinner.getAdapter();
                spinner.setEnabled(false);
                adapter.refreshView(false, spinner.getSelectedItemPosition(), spinner.getSelectedView(), spinner);
            }
            if (v instanceof Button) {
                v.setAlpha(.33f);
                v.setEnabled(false);
            }
            if (v instanceof CheckBox) {
                v.setEnabled(false);
                v.setAlpha(.33f);
            }
        } else {
            if (v instanceof EditText) {
                v.setAlpha(1f);
                ((EditText) v).setEnabled(true);
            }
            if (v instanceof Spinner) {
                final Spinner spinner = (Spinner) v;
                PickerAdapter adapter = (PickerAdapter) spinner.getAdapter();
                spinner.setEnabled(true);
                adapter.refreshView(true, spinner.getSelectedItemPosition(), spinner.getSelectedView(), spinner);
            }
            if (v instanceof Button) {
                v.setAlpha(1f);
                v.setEnabled(true);
            }
            if (v instanceof CheckBox) {
                v.setEnabled(true);
                v.setAlpha(1f);
            }
        }
    }

    /**
     * Writes a default price only when the record is for the series currently typed in the input
     * and the price field is enabled. For each side it takes the first candidate that is neither 0
     * nor Integer.MIN_VALUE, so MIN_VALUE counts as "no value". The last fallback,
     * priceBlock.valueG, is used without any check.
     */
    private void applyDefaultPrice(DataRecord current) {
        if (current.text.equals(symbolInput.getText().toString())) {
            if (price.isEnabled()) {
                if (side == 0) {
                    // The long side tries counters.intA first. For example, with intA =
                    // Integer.MIN_VALUE, statusBlock.intA = 0 and auxBlock.price = 500, the
                    // auxBlock value 500 is formatted with priceDigits.
                    if (current.counters.intA != 0 && current.counters.intA != Integer.MIN_VALUE) {
                        // A negative first-choice value leaves the field untouched and also skips
                        // the fallbacks, because the else-if chain has already matched.
                        if (current.counters.intA >= 0) {
                            price.setText("" + NumberUtil.formatScaled(current.counters.intA, priceDigits));
                        }
                    } else if (current.statusBlock.intA != 0 && current.statusBlock.intA != Integer.MIN_VALUE) {
                        price.setText("" + NumberUtil.formatScaled(current.statusBlock.intA, priceDigits));
                    } else if (current.auxBlock.price != 0 && current.auxBlock.price != Integer.MIN_VALUE) {
                        price.setText("" + NumberUtil.formatScaled(current.auxBlock.price, priceDigits));
                    } else {
                        price.setText("" + NumberUtil.formatScaled(current.priceBlock.valueG, priceDigits));
                    }
                } else if (side == 1) {
                    // The short side tries counters.intF first and otherwise follows the same
                    // fallback order as the long side.
                    if (current.counters.intF != 0 && current.counters.intF != Integer.MIN_VALUE) {
                        if (current.counters.intF >= 0) {
                            price.setText("" + NumberUtil.formatScaled(current.counters.intF, priceDigits));
                        }
                    } else if (current.statusBlock.intA != 0 && current.statusBlock.intA != Integer.MIN_VALUE) {
                        price.setText("" + NumberUtil.formatScaled(current.statusBlock.intA, priceDigits));
                    } else if (current.auxBlock.price != 0 && current.auxBlock.price != Integer.MIN_VALUE) {
                        price.setText("" + NumberUtil.formatScaled(current.auxBlock.price, priceDigits));
                    } else {
                        price.setText("" + NumberUtil.formatScaled(current.priceBlock.valueG, priceDigits));
                    }
                } else {
                    // For any side other than 0 or 1, no side-specific candidate is tried, and the
                    // chain starts at statusBlock.intA.
                    if (current.statusBlock.intA != 0 && current.statusBlock.intA != Integer.MIN_VALUE) {
                        price.setText("" + NumberUtil.formatScaled(current.statusBlock.intA, priceDigits));
                    } else if (current.auxBlock.price != 0 && current.auxBlock.price != Integer.MIN_VALUE) {
                        price.setText("" + NumberUtil.formatScaled(current.auxBlock.price, priceDigits));
                        price.setText("" + NumberUtil.formatScaled(current.auxBlock.price, priceDigits));
                    } else {
                        price.setText("" + NumberUtil.formatScaled(current.priceBlock.valueG, priceDigits));
                    }
                }
                // Set whenever the enabled check passes, even when the negative-value case wrote
                // nothing. Later records then only auto-fill if the field is empty.
                priceInitialized = true;
            }
        }
    }

    void setInPortVolume(long value) {
        inPortTxt.setText(String.valueOf(value));
    }

    /**
     * Opening the section dims the condition button. With a stop order checked, the stop rows
     * appear and the snapshot pane replaces the bid/offer pane. Closing the section always hides
     * the stop rows and the snapshot pane and brings the bid/offer pane back.
     */
    private void setConditionSectionVisible(boolean visible) {
        if (visible) {
            conditionBtn.setAlpha(.33f);
            condSection.setVisibility(View.VISIBLE);
            dateTimeStopSection.setVisibility(View.VISIBLE);
            if (hasStopOrder.isChecked()) {
                stopOrderLayout1.setVisibility(View.VISIBLE);
                stopOrderLayout2.setVisibility(View.VISIBLE);
                snapshotPane.setVisibility(View.VISIBLE);
                bidOfferPane.setVisibility(View.GONE);
            } else {
                // In the open-without-stop case snapshotPane is left as it was; only the bid/offer
                // pane is forced visible.
                bidOfferPane.setVisibility(View.VISIBLE);
            }
        } else {
            conditionBtn.setAlpha(1f);
            condSection.setVisibility(View.GONE);
            dateTimeStopSection.setVisibility(View.GONE);
            stopOrderLayout1.setVisibility(View.GONE);
            stopOrderLayout2.setVisibility(View.GONE);
            stopOrderLayout1.setVisibility(View.GONE);
            stopOrderLayout2.setVisibility(View.GONE);
            snapshotPane.setVisibility(View.GONE);
            bidOfferPane.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs labels[i] with codes[i] into spinner items. A null array or a length mismatch yields
     * an empty array instead of throwing; for example, three labels with two codes give zero
     * items. refreshFormState reads the first value of a selected item and placeOrder sends the
     * second.
     */
    public static StringTriple[] buildSelectItems(String[] labels, String[] codes) {
        StringTriple[] data;
        if (labels == null || codes == null) {
            data = new StringTriple[0];
        } else if (labels.length != codes.length) {
            data = new StringTriple[0];
        } else {
            data = new StringTriple[codes.length];
            for (int i = 0; i < codes.length; i++) {
                data[i] = new StringTriple(labels[i], codes[i]);
            }
        }
        return data;
    }

    /**
     * Same as buildSelectItems with a third, parallel array. All three arrays must be non-null and
     * the same length, or the result is empty.
     */
    private static StringTriple[] buildSelectItemsWithCodes(String[] labels, String[] codes, String[] codeLabels) {
        StringTriple[] data;
        if (labels == null || codes == null || codeLabels == null) {
            data = new StringTriple[0];
        } else if (labels.length != codes.length || labels.length != codeLabels.length) {
            data = new StringTriple[0];
        } else {
            data = new StringTriple[codes.length];
            for (int i = 0; i < codes.length; i++) {
                data[i] = new StringTriple(labels[i], codes[i], codeLabels[i]);
            }
        }
        return data;
    }

    BuySellFragment parentBuySell() {
        return (BuySellFragment) getParentFragment();
    }

    /**
     * Used when the main and stop inputs name the same series, so that both panes share one
     * renderer and one snapshot binder. The parameter hides the side field. 0 comes from
     * selectSymbol and makes the main pane adopt the stop renderer; 1 comes from selectStopSymbol
     * and makes the stop pane adopt the main one.
     */
    private void switchSideQuote(int side) {
        if (side == 0) {
            quote = stopQuote;
            bindQuoteHeader();
            bindBidOfferRows();
            quote.highlighter.start();

            // Auto-fill runs only if the user setting is on and the price has not been set yet or
            // the field is empty.
            if (userSettings.autoFillPrice && (!priceInitialized || price.getText().length() <= 0)) {
                applyDefaultPrice(quote.previous);
            }

            // The quick-price dialog bases its price steps on the latest record of the adopted
            // renderer.
            quickPriceDialog.setupSmartPrice(quote.previous);

            snapQuote = stopSnapQuote;
            snapQuote.bindTitle(snapSymbol);
            snapQuote.bindLastPrice(snapLast);
            snapQuote.bindChange(snapChg);
            snapQuote.highlighter.start();
        } else {
            stopQuote = quote;
            quickStopPriceDialog.setupSmartPrice(stopQuote.previous);
            stopSnapQuote = snapQuote;
            stopSnapQuote.bindTitle(snapStopSymbol);
            stopSnapQuote.bindLastPrice(snapStopLast);
            stopSnapQuote.bindChange(snapStopChg);
            stopSnapQuote.highlighter.start();
        }
    }

    /**
     * Reweights the validity row. The time mode gives the date/time block 7.5 of 10 parts, split
     * into date 4.7 and time 3.3, and uses the shorter stop label. Every other code splits the row
     * 5/5. The time frame's weights are left alone in the other branch, but refreshFormState hides
     * that frame, or its whole section, whenever that branch runs.
     */
    private void applyValidityLayout(String timeInForceCode) {
        if (getString(R.string.buysell_cond_time).equals(timeInForceCode)) {
            validityDateTimeSession.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 7.5f));
            stopOrderCheckSection.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.5f));
            validDateTimeSessionLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
            validTilDateFrame.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.7f));
            validTilTimeFrame.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.3f));
            hasStopOrder.setText(getString(R.string.buysell_cond_stop));
        } else {
            validityDateTimeSession.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
            stopOrderCheckSection.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
            validDateTimeSessionLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f));
            validTilDateFrame.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.5f));
            hasStopOrder.setText(getString(R.string.buysell_cond_stop_order));
        }
    }

    /**
     * select symbol
     * subscribe service and make ui changes
     *
     * @param key
     */
    private void selectSymbol(String key) {
        // A key missing from symbolList is reported by handing an ErrorEvent to the session, and
        // all state stays as it was. A valid key builds a fresh renderer, which drops any depth
        // shown for the previous series, and is recorded as the session's marketFilter so that
        // doResumeFragment can select it again.
        if (!symbolList.contains(key)) {
            requestManager.getSession().subscribe(new ErrorEvent("Symbol Not Found."));
        } else {
            symbol = key;
            quote = new QuoteRenderer(symbol);
            SessionState.getInstance().marketFilter = symbol;

            // Resubscribes with the new symbol and any stop symbol. The price is then cleared so
            // the next record for this series can auto-fill it.
            subscribeSymbols();
            price.setText("");
            requestStaticData(symbolInput.getText().toString());
            // When the stop input already names this series, the main pane reuses the stop
            // renderer instead of waiting for new records.
            if (symbolInput.getText().toString().equals(stopSymbol)) {
                switchSideQuote(0);
            }
            symbolInput.dismissDropDown();
            // restore the session saved when the page was left
            if (appSession.pendingCancel != null) validTilSession.setSelection(appSession.pendingCancel.validTilSession);
        }
    }

    /**
     * select stop order symbol
     *
     * @param key
     */
    private void selectStopSymbol(String key) {
        // Checks against allSymbolList, which also accepts the bucket6 keys. An unknown key
        // produces an ErrorEvent and leaves stopSymbol unchanged.
        if (!allSymbolList.contains(key)) {
            requestManager.getSession().subscribe(new ErrorEvent("Symbol not found."));
        } else {
            stopSymbol = key;
            stopQuote = new QuoteRenderer(stopSymbol);
            subscribeSymbols();
            requestStaticData(stopOrderSymbol.getText().toString());
            // When the stop series equals the main series, the stop pane takes over the main
            // renderer.
            if (stopOrderSymbol.getText().toString().equals(symbol)) {
                switchSideQuote(1);
            }
        }
    }

    /**
     * request derivative static data
     *
     * @param symbol
     */
    private void requestStaticData(final String symbol) {
        // Builds a static-data request for the derivatives market "D". The URL is the https prefix
        // resource, then the session's equityHost, then the static-data path from the login
        // message. The name ends in the current time in milliseconds, and it is recorded in
        // pendingRequestIds before the send.
        orderRequest = new PropertyBag();
        orderRequest.value = getString(R.string.url_https) + SessionState.getInstance().connection.equityHost + loginMessage.getFvGetStaticDataURL();
        orderRequest.attributes.put("market", "D");
        orderRequest.attributes.put("symbol", symbol);
        orderRequest.name = "StaticData.DV." + System.currentTimeMillis();
        pendingRequestIds.add(orderRequest.name);
        requestManager.getSession().send(orderRequest, new BuySellDerivFragment$26(this, symbol));
    }

    int oppositeSide() {
        return side == 0 ? 1 : 0;
    }

    /**
     * Rebinds the header views to the current renderer. It must run again after quote is replaced,
     * or the views keep showing the old renderer.
     */
    private void bindQuoteHeader() {
        quote.setTitle(symbolTxt);
        quote.setChangeValue(priceTxt);
        quote.setPercentChange(chgTxt);
        quote.setFormattedPercent(pChgTxt, "(%s)");
    }

    /**
     * Binds all five depth levels, index i on both the bid and offer sides. The bound 5 matches
     * the five view ids injected into each of the four arrays.
     */
    private void bindBidOfferRows() {
        for (int i = 0; i < 5; i++) {
            quote.setDepthLevel(bidPxs[i], bidQtys[i], true, i);
            quote.setDepthLevel(offerPxs[i], offerQtys[i], false, i);
        }
        quote.highlighter.start();
        quote.applyPending();
    }

    /**
     * request derivative orderInfo - in portfolio
     */
    private void requestPortInfo() {
        // Asks the derivatives host for portfolio info on the active account. It needs an active
        // account, because accountNo is read without a null check. It is sent on symbol submit
        // and, when a symbol is set and the page is visible, on side change.
        orderRequest = new PropertyBag();
        orderRequest.value = getString(R.string.url_https) + SessionState.getInstance().connection.derivativesHost + loginMessage.getFvOrderDataDerivativesURL();
        orderRequest.attributes.put("Service", "OrderInfo");
        orderRequest.attributes.put("OrderMode", "PortInfo");
        orderRequest.attributes.put("NewMode", "Pull");
        orderRequest.attributes.put("txtAccountNo", appSession.getActiveAccount().accountNo);
        orderRequest.name = "Port.DV." + System.currentTimeMillis();
        pendingRequestIds.add(orderRequest.name);
        requestManager.getSession().send(orderRequest, new BuySellDerivFragment$27(this));
    }

    /**
     * change form enabled/disabled (based on selected position(tab) and order type)
     */
    final void refreshFormState() {
        // first, enable all form element
        setFieldEnabled(price, true);
        // Every control is enabled again first, so the rules below only need to disable controls.
        // Price and iceberg are then switched off for any order type other than LIMIT, which also
        // clears their text.
        setFieldEnabled(iceberg, true);
        setFieldEnabled(validityTypeDeriv, true);
        setFieldEnabled(hasStopOrder, true);

        // non-limit orders take no price or iceberg
        String orderTypeCode = ((StringTriple) this.orderTypeDeriv.getSelectedItem()).first;
        if (!PriceMode.LIMIT.label.equals(orderTypeCode)) {
            setFieldEnabled(price, false);
            setFieldEnabled(iceberg, false);
            // ATO also hides any open stop rows, forces validity index 1, and locks both the
            // validity spinner and the stop checkbox. A type other than LIMIT and ATO only loses
            // price and iceberg.
            if (PriceMode.ATO.label.equals(orderTypeCode)) {
                if (hasStopOrder.isChecked()) {
                    stopOrderLayout1.setVisibility(View.GONE);
                    stopOrderLayout2.setVisibility(View.GONE);
                }
                validityTypeDeriv.setSelection(1);
                setFieldEnabled(validityTypeDeriv, false);
                setFieldEnabled(hasStopOrder, false);
            }
        }

        // refresh validity field visibility (and detail)
        StringTriple valuePair = ((StringTriple) this.validityTypeDeriv.getSelectedItem());
        // The validity spinner is disabled only after ATO has locked it, so the else branch below
        // covers the ATO case and hides every validity detail.
        if (this.validityTypeDeriv.isEnabled()) {
            String timeInForceCode = valuePair.first;

            // DATE shows the date frame, TIME shows date and time, and SESSION shows only the
            // session picker. Any other code keeps the section's space but makes it invisible and
            // applies the even 5/5 layout.
            if (timeInForceCode.equals(TimeInForce.DATE.label) || timeInForceCode.equals(TimeInForce.TIME.label)
                    || timeInForceCode.equals(TimeInForce.SESSION.label)) {
                this.validityDateTimeSession.setVisibility(View.VISIBLE);
                this.applyValidityLayout(timeInForceCode);
                if (timeInForceCode.equals(TimeInForce.DATE.label)) {
                    this.validDateTimeSessionLabel.setText(getString(R.string.buysell_date));
                    this.validTilTimeFrame.setVisibility(View.GONE);
                    this.validTilSession.setVisibility(View.GONE);
                    this.validTilDateFrame.setVisibility(View.VISIBLE);
                } else if (timeInForceCode.equals(TimeInForce.TIME.label)) {
                    this.validDateTimeSessionLabel.setText(getString(R.string.buysell_datetime));
                    this.validTilTimeFrame.setVisibility(View.VISIBLE);
                    this.validTilSession.setVisibility(View.GONE);
                    this.validTilDateFrame.setVisibility(View.VISIBLE);
                } else if (timeInForceCode.equals(TimeInForce.SESSION.label)) {
                    this.validDateTimeSessionLabel.setText(getString(R.string.buysell_session));
                    this.validTilSession.setVisibility(View.VISIBLE);
                    this.validTilTimeFrame.setVisibility(View.GONE);
                    this.validTilDateFrame.setVisibility(View.GONE);
                }
            } else {
                this.validityDateTimeSession.setVisibility(View.INVISIBLE);
                this.applyValidityLayout("");
            }
        } else {
            this.validDateTimeSessionLabel.setText("");
            this.applyValidityLayout("");
            this.validTilSession.setVisibility(View.GONE);
            this.validTilTimeFrame.setVisibility(View.GONE);
            this.validTilDateFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public final String key() {
        // Same string as the key used by subscribeSymbols and onFragmentLeave.
        return "buysell.deriv";
    }

    /**
     * Clear focus from every input except the given one.
     *
     * @param selected
     */
    public final void clearInputFocus(View selected) {
        // A null argument returns without clearing anything. Otherwise each of the seven inputs
        // listed here loses focus unless it is the given view. The date and time fields are not in
        // the list, so passing them clears all seven.
        if (selected != null) {
            if (!selected.equals(this.symbolInput)) {
                this.symbolInput.clearFocus();
            }

            if (!selected.equals(this.volume)) {
                this.volume.clearFocus();
            }

            if (!selected.equals(this.price)) {
                this.price.clearFocus();
            }

            if (!selected.equals(this.iceberg)) {
                this.iceberg.clearFocus();
            }

            if (!selected.equals(this.stopOrderSymbol)) {
                this.stopOrderSymbol.clearFocus();
            }

            if (!selected.equals(this.stopPrice)) {
                this.stopPrice.clearFocus();
            }

            if (!selected.equals(this.pin)) {
                this.pin.clearFocus();
            }
        }
    }

    /**
     * The option string last passed to applyOpenCloseStyle, or "O" when nothing matched.
     * placeOrder sends it as the position field.
     */
    String openCloseOption;

    /**
     * Set open/close position style
     *
     * @param parentPane
     */
    public final void applyOpenCloseStyle(View parentPane, String option) {
        // Highlights one of the open, close or auto buttons with the side's colour set and records
        // the choice. The long side matches the option against string resources, while the short
        // side matches it against the literals "A" and "C". Anything unmatched selects open and
        // sets both fields to "O". parentPane must contain the three button ids.
        View open = parentPane.findViewById(R.id.txt_btn_open);
        View close = parentPane.findViewById(R.id.txt_btn_close);
        View auto = parentPane.findViewById(R.id.txt_btn_auto);
        parentPane.findViewById(R.id.fm_buy_openclose);

        openCloseOption = option;

        ThemeManager.getInstance().getComponentColor(ComponentColor.buyPageBg);
        ThemeManager.getInstance().getComponentColor(ComponentColor.buyPageBg);
        ThemeManager.getInstance().getComponentColor(ComponentColor.buyPageBg);
        ThemeManager.getInstance().getComponentColor(ComponentColor.buyPageBg);

        if (side == 0) {
            if (getString(R.string.buysell_deriv_auto_p).equals(option)) {
                // In the matched branches openCloseFlag gets a letter while openCloseOption keeps
                // the passed text. The flag is what onFragmentLeave saves as the position.
                openCloseFlag = "A";

                open.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_unselect));
                close.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_unselect));
                auto.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_selected));

            } else if (getString(R.string.buysell_deriv_close_p).equals(option)) {
                openCloseFlag = "C";

                open.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_unselect));
                close.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_selected));
                auto.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_unselect));

            } else {
                openCloseFlag = "O";

                open.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_selected));
                close.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_unselect));
                auto.setBackgroundColor(getResources().getColor(R.color.bs_buy_openclose_unselect));

                openCloseOption = "O";
            }
        } else {
            if ("A".equals(option)) {
                openCloseFlag = "A";

                open.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_unselect));
                close.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_unselect));
                auto.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_selected));

            } else if ("C".equals(option)) {
                openCloseFlag = "C";

                open.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_unselect));
                close.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_selected));
                auto.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_unselect));

            } else {
                openCloseFlag = "O";

                open.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_selected));
                close.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_unselect));
                auto.setBackgroundColor(getResources().getColor(R.color.bs_sell_openclose_unselect));

                openCloseOption = "O";
            }
        }
    }

    /**
     * on symbol submit action
     *
     * @param txtView
     */
    public final void onSymbolSubmitted(AutoCompleteTextView txtView) {
        // Uppercases and trims the typed text. It clears priceInitialized so the next record
        // refills the price, and it reselects only when the series changed. Portfolio info is
        // requested every time. requestFocus followed by clearFocus moves focus forward and then
        // drops it, which leaves the field unfocused.
        hideKeyboard(txtView);
        String newSymbol = txtView.getText().toString().toUpperCase().trim();
        symbolInput.dismissDropDown();
        priceInitialized = false;
        if (!newSymbol.equals(symbol)) {
            symbol = newSymbol;
            selectSymbol(newSymbol);
        }
        requestPortInfo();
        symbolInput.requestFocus(View.FOCUS_FORWARD);
        symbolInput.clearFocus();
    }

    /**
     * show error dialog
     *
     * @param errMsg error message
     */
    public final void showErrorDialog(String title, String errMsg, final View v) {
        // A modal dialog with one OK button; that button's listener receives the view v.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title);
        builder.setMessage(errMsg);
        builder.setPositiveButton("Ok", new BuySellDerivFragment$28(this, v));
        builder.show();
    }

    /**
     * Returns true when the field is empty, which means the check failed, and shows name as the
     * dialog message with the field attached. Returns false when the field has text.
     */
    public final boolean validateNotEmpty(TextView view, String name) {
        if (view.getText().length() == 0) {
            showErrorDialog("Error!", name, view);
            return true;
        }
        return false;
    }

    /**
     * place order
     */
    public final void placeOrder() {
        // Builds the request from the form. The volume loses its thousands separators ("1,000"
        // becomes "1000") and the price is parsed with priceDigits. Only the expiry field for the
        // chosen validity type is filled: TIME joins date and time with a space, and SESSION sends
        // the selected item's second value. The stop price, series and condition are sent only
        // when the stop box is checked, and the stop price is parsed with the stop dialog's own
        // digit count.
        String symbolStr = symbolInput.getText().toString();
        RequestHolder orderDataElement = new RequestHolder();
        orderDataElement.request = new OrderRequestParams(
                "Android",
                "Android",
                this.appSession.getActiveAccount().accountNo,
                (this.side == 0) ? "B" : "S",
                this.openCloseOption,
                symbolStr,
                this.volume.getText().toString().replaceAll(",", ""),
                "" + NumberUtil.parseDecimal(price.getText().toString(), priceDigits),
                this.pin.getText().toString(),
                "",
                this.orderType,
                this.validityType,
                TimeInForce.DATE.equals(validityType) ? this.validTilDate.getText().toString() : "",
                TimeInForce.TIME.equals(validityType) ? this.validTilDate.getText().toString() + " " + this.validTilTime.getText().toString() : "",
                TimeInForce.SESSION.equals(validityType) ? ((StringTriple) this.validTilSession.getSelectedItem()).second : "",
                this.iceberg.getText().toString(),
                (this.hasStopOrder.isChecked())
                        ? "" + NumberUtil.parseDecimal(this.stopPrice.getText().toString(), quickStopPriceDialog.getPriceDigit())
                        : "",
                (this.hasStopOrder.isChecked()) ? this.stopOrderSymbol.getText().toString() : "",
                (this.hasStopOrder.isChecked()) ? ((StringTriple) this.stopOrderCond.getSelectedItem()).second : "",
                "");

        try {
            // If sending throws, the form is reset and the error is reported instead. In that case
            // the symbol text is not restored and no tracking event is recorded.
            OrderPlacer.getInstance().placeDerivativeOrder(orderDataElement, "", getActivity(), this);
            // resetForm empties the symbol input, so the submitted series is written back right
            // after. pendingCancel is cleared so the next resume does not bring back the order
            // that was just sent.
            resetForm();
            symbolInput.setText(symbolStr);
            appSession.pendingCancel = null;

            EventTracker.track(getActivity(), TrackEventFactory.derivativePlaceOrder("Normal"));
        } catch (Exception e) {
            requestManager.getSession().subscribe(new ErrorEvent("Place Order Error: \n\n" + e.getMessage()));
            resetForm();
            appSession.pendingCancel = null;
        }
    }

    /**
     * display condition menu clicked
     */
    public final void toggleConditionSection() {
        // Only GONE counts as closed. VISIBLE or INVISIBLE closes the section.
        if (condSection.getVisibility() == View.GONE) {
            setConditionSectionVisible(true);
        } else {
            setConditionSectionVisible(false);
        }
    }

    /**
     * The position letter "A", "C" or "O" set by applyOpenCloseStyle and saved into the form
     * holder on leave.
     */
    private String openCloseFlag;

    /**
     * hide keyboard
     *
     * @param view
     */
    public final void hideKeyboard(View view) {
        // Needs the fragment to be attached, because getActivity() is dereferenced directly.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * sell tab clicked
     */
    public final void onSellSelected() {
        // Portfolio info is fetched only for a visible page with a symbol set. With auto-fill on
        // and a record at hand, the default price is reapplied without checking priceInitialized,
        // so switching sides replaces a price already in the field.
        side = 1;
        if (this.getUserVisibleHint() && symbol != null && symbol.length() > 0) {
            requestPortInfo();
        }
        // The dialogs and settings are null before onCreateView, which is why these steps are
        // guarded. newInstance relies on that when it calls onBuySelected.
        if (quickPriceDialog != null) quickPriceDialog.setCurrentSide(side);
        if (userSettings != null && quote != null && quote.previous != null && quote.previous.text != null) {
            if (userSettings.autoFillPrice) applyDefaultPrice(quote.previous);
        }
    }

    /**
     * show keyboard
     *
     * @param view
     */
    public final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * clear form button clicked
     */
    public final void resetForm() {
        // Volume and stop price are enabled first so that their text can be cleared. A saved PIN
        // stays in place when savePin is on.
        setFieldEnabled(volume, true);
        setFieldEnabled(stopPrice, true);
        this.symbolInput.setText("");
        this.volume.setText("");
        this.price.setText("");
        this.inPortTxt.setText("");
        if (!userSettings.savePin) {
            this.pin.setEnabled(true);
            this.pin.setText("");
        }

        this.iceberg.setText("");
        this.validTilDate.setText("");
        this.validTilTime.setText("");
        this.hasStopOrder.setChecked(false);
        this.stopOrderSymbol.setText("");
        this.stopPrice.setText("");
        // Order type 0 and validity index 4 are the same defaults that onCreateView sets. A open
        // condition section is closed, and refreshFormState then reapplies the type rules to the
        // new selections.
        this.orderTypeDeriv.setSelection(0);
        this.validityTypeDeriv.setSelection(4);
        this.validTilSession.setSelection(0);

        if (condSection.getVisibility() == View.VISIBLE) toggleConditionSection();
        refreshFormState();
        setFieldEnabled(submitBtn, true);
    }

    /**
     * on stop order symbol submit action
     */
    public final void onStopSymbolSubmitted() {
        // Unlike the main input, the text is trimmed but not uppercased. The comparison uses the
        // raw text while the selection uses the trimmed text.
        hideKeyboard(this.stopOrderSymbol);
        String newSymbol = this.stopOrderSymbol.getText().toString().trim();
        this.stopOrderSymbol.dismissDropDown();
        this.stopOrderSymbol.requestFocus(View.FOCUS_FORWARD);
        this.stopOrderSymbol.clearFocus();
        if (!this.stopOrderSymbol.getText().toString().equals(this.stopSymbol)) {
            selectStopSymbol(newSymbol);
        }
    }

    /**
     * Each chosen series is requested under the types "I" and "M", giving two entries per series;
     * with both series set, four pairs are sent. With neither series set, nothing is sent.
     */
    public final void subscribeSymbols() {
        String[] symbols = null;
        String[] subscription_types = null;

        if (symbol != null && stopSymbol == null) {
            symbols = new String[] {symbol, symbol};
            subscription_types = new String[] {"I", "M"};
        } else if (symbol == null && stopSymbol != null) {
            symbols = new String[] {stopSymbol, stopSymbol};
            subscription_types = new String[] {"I", "M"};
        } else if(symbol != null && stopSymbol != null) {
            symbols = new String[] {symbol, symbol, stopSymbol, stopSymbol};
            subscription_types = new String[] {"I", "M", "I", "M"};
        } else {
            return;
        }

        ArrayPairSet subscribeRequest = ArrayPairSet.of(symbols, subscription_types);
        // Both sends use the "buysell.deriv" key, the same key that onFragmentLeave targets when
        // it leaves the page.
        requestManager.getSession().sendWith("buysell.deriv", subscribeRequest);

        // With a stop order checked, the same symbol list is also sent as a plain list request.
        if (hasStopOrder.isChecked()) {
            StringListSet iRequest = StringListSet.of(symbols);
            requestManager.getSession().sendWith("buysell.deriv", iRequest);
        }
    }

    /**
     * buy tab clicked
     */
    public final void onBuySelected() {
        // The long-side counterpart of onSellSelected, with the same guards and the same
        // unconditional price reapply.
        side = 0;
        if (this.getUserVisibleHint() && symbol != null && symbol.length() > 0) {
            requestPortInfo();
        }
        if (quickPriceDialog != null) quickPriceDialog.setCurrentSide(side);
        if (userSettings != null && quote != null && quote.previous != null && quote.previous.text != null) {
            if (userSettings.autoFillPrice) applyDefaultPrice(quote.previous);
        }
    }

    /**
     * Called when the page is shown again.
     */
    @Override
    public final void doResumeFragment() {
        // Registers with the gateway before anything else, so records arriving during the restore
        // below are delivered. A pending refresh from the parent is requested through a
        // RefreshEvent.
        super.doResumeFragment();

        this.requestManager.addServiceKey(this);
        this.requestManager.addListener(this);

        if (((BuySellFragment) this.getParentFragment()).needsRefresh) {
            requestManager.getSession().subscribe(new RefreshEvent());
        }
        // re-display last position view
        side = ((BuySellFragment) this.getParentFragment()).currentPage;
        // The side comes from the parent's current page and picks the background, the button
        // style, the button label and the swipe page.
        if (side == 0) {
            scrollView.setBackgroundResource(R.drawable.bs_buy_bg);
            submitBtn.setBackgroundResource(R.drawable.bs_buy_button);
            submitBtn.setText("Long");
            outerOuter.setCurrentSwipeToPage(side);
        } else {
            scrollView.setBackgroundResource(R.drawable.bs_sell_bg);
            submitBtn.setBackgroundResource(R.drawable.bs_sell_button);
            submitBtn.setText("Short");
            outerOuter.setCurrentSwipeToPage(side);
        }

        try {
            // Handed-over market data is used only for buy or sell actions. It is cleared from the
            // session right away, so it applies on a single resume only.
            AccessData ad = appSession.marketData;
            if (ad != null && ad.action != Action.buy && ad.action != Action.sell) {
                ad = null;
            }
            appSession.marketData = null;

            String marketFilter = appSession.marketFilter;

            // Applies the default position first; restored or handed-over values below can
            // override it.
            applyOpenCloseStyle(this.rootView, userSettings.defaultAutoPosition);

            // The stored filter must be non-empty, must not start with ".", and must be in
            // symbolList before it is put in the input and selected.
            if (marketFilter != null && marketFilter.length() > 0 && marketFilter.charAt(0) != '.' && symbolList.contains(marketFilter)) {
                symbolInput.setText(marketFilter);
                if (SessionState.getInstance().marketFilter != null) {
                    symbolInput.dismissDropDown();
                    selectSymbol(SessionState.getInstance().marketFilter);
                }

                symbol = marketFilter;

                // restore the form saved when the page was left
                if (appSession.pendingCancel != null) {
                    // The saved price is restored only if it was for this same series; otherwise
                    // the field is cleared and auto-fill can work.
                    if (appSession.pendingCancel.symbol != null && appSession.pendingCancel.symbol.equals(symbol)) {
                        price.setText(appSession.pendingCancel.price);
                    } else {
                        price.setText("");
                    }
                    volume.setText(appSession.pendingCancel.volume);
                    hasStopOrder.setChecked(appSession.pendingCancel.hasStopOrder);
                    setConditionSectionVisible(appSession.pendingCancel.conditionShow);
                    orderTypeDeriv.setSelection(appSession.pendingCancel.priceTypeEnum);
                    validityTypeDeriv.setSelection(appSession.pendingCancel.validityTypeEnum);
                    iceberg.setText(appSession.pendingCancel.iceberg);
                    priceInitialized = appSession.pendingCancel.performAutoPrice;
                    // Runs once the order type and validity are selected. A restored non-limit
                    // type clears the price and iceberg text set just above, and the date and time
                    // texts are set afterwards.
                    refreshFormState();
                    validTilDate.setText(appSession.pendingCancel.validTilDate);
                    validTilTime.setText(appSession.pendingCancel.validTilTime);
                    stopOrderSymbol.setText(appSession.pendingCancel.stopSymbol);
                    stopOrderCond.setSelection(appSession.pendingCancel.condition);
                    stopPrice.setText(appSession.pendingCancel.stopPrice);

                    // The snapshot pane is shown only when the saved form had both a stop order
                    // and an open condition section.
                    if (appSession.pendingCancel.hasStopOrder && appSession.pendingCancel.conditionShow) {
                        snapshotPane.setVisibility(View.VISIBLE);
                        bidOfferPane.setVisibility(View.GONE);
                    } else {
                        bidOfferPane.setVisibility(View.VISIBLE);
                        snapshotPane.setVisibility(View.GONE);
                    }
                    blankArea.setVisibility(View.GONE);

                    applyOpenCloseStyle(rootView, appSession.pendingCancel.position);
                }

                String price = ad != null ? ad.price : null;
                if (price != null) {
                    // "ATO" and "ATC" select order type index 1 and "MP" selects index 2. Any
                    // other text picks the limit type and becomes the price. priceInitialized is
                    // then set so record auto-fill won't overwrite it.
                    if ("ATO".equals(price) || "ATC".equals(price)) {
                        orderTypeDeriv.setSelection(1);
                        refreshFormState();
                    } else if ("MP".equals(price)) {
                        orderTypeDeriv.setSelection(2);
                        refreshFormState();
                    } else {
                        orderTypeDeriv.setSelection(0);
                        this.price.setText(price);
                    }
                    priceInitialized = true;
                }

                String vol = ad != null ? ad.volume : null;
                if (vol != null) {
                    volume.setText(vol);
                }

                // The handed-over position is applied only if it matches the close or open
                // resource text.
                if (ad != null && (getString(R.string.buysell_deriv_close_p).equals(ad.position) || getString(R.string.buysell_deriv_open_p).equals(ad.position))) {
                    applyOpenCloseStyle(this.rootView, ad.position);
                }
                refreshFormState();

                appSession.marketData = null;
            } else {
                symbolInput.setText("");
                price.setText("");
            }

            // A series passed through userFilter goes into the stop input once and is then cleared
            // from the session.
            if (appSession.userFilter != null) {
                String sym = appSession.userFilter;
                this.stopOrderSymbol.setText(sym);
                SessionState.getInstance().userFilter = null;
            }

            // Any text in the stop input, whether restored or passed in, is validated and
            // subscribed through selectStopSymbol.
            if (stopOrderSymbol.getText().length() > 0) {
                selectStopSymbol(stopOrderSymbol.getText().toString());
            }

            // A saved PIN fills the field from the saved option's name and locks it.
            if (userSettings.savePin) {
                pin.setText(userSettings.savePinOption.name);
                pin.setEnabled(false);
            } else {
                pin.setText("");
                pin.setEnabled(true);
            }
        } catch (Exception e) {
            // Any exception stops the rest of the restore and is only printed; the auto-position
            // check below still runs.
            e.printStackTrace();
        }

        // Nothing in this class makes the auto button visible again once it has been hidden.
        if (!userSettings.enableAutoPosition) {
            autoPosBtn.setVisibility(View.GONE);
        }
    }

    /**
     * on leave page event
     * unsubscribe data services
     */
    @Override
    public final void onFragmentLeave() {
        // Sends the byte value 1 under "buysell.deriv" to the session and unregisters from the
        // gateway, so no more records reach this screen. The whole form is then copied into a
        // FormViewHolderDv and stored as the session's pendingCancel for doResumeFragment.
        super.onFragmentLeave();
        this.requestManager.getSession().sendTo("buysell.deriv", (byte) 1);
        this.requestManager.removeServiceKey(this);
        this.requestManager.removeListener(this);
        FormViewHolderDv buff2 = new FormViewHolderDv();
        buff2.symbol = this.symbol;
        buff2.price = this.price.getText().toString();
        // Separators are stripped here as in placeOrder, so "1,000" is saved as "1000".
        buff2.volume = this.volume.getText().toString().replaceAll(",", "");
        buff2.conditionShow = this.condSection.getVisibility() == View.VISIBLE;
        buff2.priceTypeEnum = this.orderTypeDeriv.getSelectedItemPosition();
        buff2.validityTypeEnum = this.validityTypeDeriv.getSelectedItemPosition();
        buff2.iceberg = this.iceberg.getText().toString();
        buff2.performAutoPrice = priceInitialized;
        buff2.validTilDate = this.validTilDate.getText().toString();
        buff2.validTilTime = this.validTilTime.getText().toString();
        buff2.validTilSession = this.validTilSession.getSelectedItemPosition();
        buff2.hasStopOrder = this.hasStopOrder.isChecked();
        buff2.stopSymbol = this.stopOrderSymbol.getText().toString();
        buff2.condition = this.stopOrderCond.getSelectedItemPosition();
        buff2.stopPrice = this.stopPrice.getText().toString();
        buff2.position = openCloseFlag;
        appSession.pendingCancel = buff2;
    }

    @Override
    public final String getScreenName() {
        return PageName.Android_BuySell_Deriv.toString();
    }

    /**
     * on create view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the session, the login message, the symbol data and the settings singletons. Every
        // later method that sends requests or reads settings depends on these fields.
        appSession = SessionState.getInstance();
        loginMessage = appSession.loginMessage;
        staticData = appSession.symbols;
        userSettings = SettingManager.getInstance();

        priceInitialized = false;

        this.requestManager = GatewayImpl.getInstance();

        // The lists are built only while symbolList is empty, so a recreated view reuses the lists
        // kept by the same instance. Bucket6 keys are de-duplicated into allSymbolList; realtime
        // and plain keys go into both lists without that check.
        if (symbolList.size() == 0) {
            for (int i = 0; i < staticData.bucket6Items.size(); i++) {
                if (!allSymbolList.contains(staticData.bucket6Items.get(i).key)) {
                    allSymbolList.add(staticData.bucket6Items.get(i).key);
                }
            }
            for (int i = 0; i < staticData.realtimeItems.size(); i++) {
                symbolList.add(staticData.realtimeItems.get(i).key);
                allSymbolList.add(staticData.realtimeItems.get(i).key);
            }
            for (int i = 0; i < staticData.plainItems.size(); i++) {
                symbolList.add(staticData.plainItems.get(i).key);
                allSymbolList.add(staticData.plainItems.get(i).key);
            }
        }
        // Both lists are sorted so the suggestion drop-downs appear in alphabetical order.
        Collections.sort(symbolList);
        Collections.sort(allSymbolList);

        rootView = inflater.inflate(R.layout.fm_bs_buysell_deriv, container, false);
        // Injection must happen before any annotated view field is touched below.
        ButterKnife.inject(this, rootView);

        getArguments();

        innerScroll.setOnTouchListener(new View.OnTouchListener() {
            private float x1;
            private float y1;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // For example, a down at (100, 200) and an up at (106, 207) differ by 6
                        // and 7 pixels, both under 10, so the gesture counts as a tap. An up at
                        // (100, 230) is a drag and keeps focus where it is.
                        float x2 = event.getX();
                        float y2 = event.getY();

                        // a tap without movement takes the focus off the inputs
                        if (Math.abs(x2 - x1) < 10 && Math.abs(y2 - y1) < 10) {
                            clearInputFocus(v);
                        }
                        break;

                }
                // Returning false leaves the event unconsumed, so the scroll view and the children
                // still receive it.
                return false;
            }
        });
        // Styles the page for the side it starts on and preselects the open position for both
        // sides.
        if (side == 0) {
            scrollView.setBackgroundResource(R.drawable.bs_buy_bg);
            applyOpenCloseStyle(this.rootView, getString(R.string.buysell_deriv_open_p));
            this.submitBtn.setBackgroundResource(R.drawable.bs_buy_button);
            this.submitBtn.setText(getString(R.string.buysell_deriv_long));
        } else {
            scrollView.setBackgroundResource(R.drawable.bs_sell_bg);
            applyOpenCloseStyle(this.rootView, getString(R.string.buysell_deriv_open_p));
            this.submitBtn.setBackgroundResource(R.drawable.bs_sell_button);
            this.submitBtn.setText(getString(R.string.buysell_deriv_short));
        }

        conditionBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleConditionSection();
            }
        });

        final ArrayAdapter<String> symbolAdapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, symbolList);
        symbolInput.setAdapter(symbolAdapter);
        // Suggestions appear after the first character.
        symbolInput.setThreshold(1);
        symbolInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent e) {
                // Enter is consumed on key-up and submits only when the text differs from the
                // current symbol.
                if (keyCode == KeyEvent.KEYCODE_ENTER && e.getAction() == KeyEvent.ACTION_UP) {
                    if (!symbolInput.getText().toString().equals(symbol)) {
                        onSymbolSubmitted(symbolInput);
                    }
                    return true;
                }
                if (e.getAction() == KeyEvent.ACTION_UP) {
                    boolean dotted = symbolInput.getText().length() > 0 && symbolInput.getText().charAt(0) == '.';
                    // The swap happens once per dotted entry: the first "." saves symbolList and
                    // fills it with "." plus each bucket6 key, and removing the "." puts the saved
                    // list back. The tempSymbolList emptiness checks keep the swap from running
                    // twice.
                    if (dotted && tempSymbolList.isEmpty()) {
                        // a leading "." lists the underlying codes
                        tempSymbolList.addAll(symbolList);
                        symbolList.clear();
                        for (int i = 0; i < staticData.bucket6Items.size(); i++) {
                            symbolList.add("." + staticData.bucket6Items.get(i).key);
                        }
                        symbolAdapter.notifyDataSetChanged();
                    } else if (!dotted && !tempSymbolList.isEmpty()) {
                        symbolList.clear();
                        symbolList.addAll(tempSymbolList);
                        tempSymbolList.clear();
                        symbolAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
        symbolInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    clearInputFocus(symbolInput);
                }
            }
        });
        // Picking a suggestion writes it into the field and submits it straight away.
        symbolInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int index, long id) {
                symbolInput.setText(av.getItemAtPosition(index).toString());
                onSymbolSubmitted(symbolInput);
            }
        });

        quickVolDialog.setupQuickVolumeDialog(volume, getActivity(), "bs_outer_deriv");
        quickVolDialog.setMode(1);
        // Attaches the quick-volume dialog to the volume field. The same pattern follows for
        // price, with focus moving on to the PIN.
        volume.setAttached(quickVolDialog);

        quickPriceDialog.setupQuickPriceDialog(price, getActivity(), "bs_outer_deriv");
        quickPriceDialog.setMode(1);
        quickPriceDialog.setNextFocusView(pin);
        quickPriceDialog.setParentScroll(scrollView);
        price.setAttached(quickPriceDialog);

        iceberg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    clearInputFocus(iceberg);
                }
            }
        });

        pin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    clearInputFocus(pin);
                }
            }
        });
        pin.setOnKeyListener(new BuySellDerivFragment$36(this));

        PickerAdapter orderTypeAdapter = new PickerAdapter(getActivity(), buildSelectItems(OrderTypes.priceTypeCodes, OrderTypes.priceTypeCodesUpper));
        orderTypeDeriv.setAdapter(orderTypeAdapter);

        // Validity starts at index 4, the same default resetForm uses.
        PickerAdapter timeInForceAdapter = new PickerAdapter(getActivity(), buildSelectItems(OrderTypes.timeInForceLabels, OrderTypes.timeInForceCodes));
        validityTypeDeriv.setAdapter(timeInForceAdapter);
        validityTypeDeriv.setSelection(4);

        // The session picker starts with an empty item array.
        PickerAdapter validTilSessionAdapter = new PickerAdapter(getActivity(), new StringTriple[0]);
        validTilSession.setAdapter(validTilSessionAdapter);

        // Condition items carry a label, a code and a description; placeOrder sends the code,
        // which is the second value.
        PickerAdapter stopOrderCondAdapter = new PickerAdapter(getActivity(), buildSelectItemsWithCodes(OrderTypes.conditionLabels, OrderTypes.conditionCodes, OrderTypes.conditionDescriptions));
        stopOrderCond.setAdapter(stopOrderCondAdapter);
        stopOrderCond.setOnItemSelectedListener(new BuySellDerivFragment$37(this));

        orderTypeDeriv.setOnItemSelectedListener(new BuySellDerivFragment$2(this));
        validityTypeDeriv.setOnItemSelectedListener(new BuySellDerivFragment$3(this));
        hasStopOrder.setOnCheckedChangeListener(new BuySellDerivFragment$4(this));

        // The stop input suggests from allSymbolList, so it offers bucket6 keys that the main
        // input rejects.
        ArrayAdapter<String> stopSymbolAdapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, allSymbolList);
        stopOrderSymbol.setAdapter(stopSymbolAdapter);
        stopOrderSymbol.setThreshold(1);
        stopOrderSymbol.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent e) {
                // Enter submits only when the text differs from stopSymbol, and the key is
                // consumed either way.
                if (keyCode == KeyEvent.KEYCODE_ENTER && e.getAction() == KeyEvent.ACTION_UP) {
                    if (!stopOrderSymbol.getText().toString().equals(stopSymbol)) {
                        onStopSymbolSubmitted();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        stopOrderSymbol.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    clearInputFocus(stopOrderSymbol);
                }
            }
        });
        stopOrderSymbol.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int index, long id) {
                stopOrderSymbol.setText(av.getItemAtPosition(index).toString());
                onStopSymbolSubmitted();
            }
        });

        quickStopPriceDialog.setupQuickPriceDialog(stopPrice, getActivity(), "bs_outer_deriv");
        quickStopPriceDialog.setMode(3);
        quickStopPriceDialog.setParentScroll(scrollView);
        // The main price dialog is linked to the best-bid price view.
        quickPriceDialog.setFirstBidRow(bidPxs[0]);
        stopPrice.setAttached(quickStopPriceDialog);

        stopOrderSearch.setOnClickListener(new BuySellDerivFragment$8(this));
        openPosBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passing null to clearInputFocus changes nothing, so these buttons only restyle
                // the position.
                clearInputFocus(null);
                applyOpenCloseStyle(rootView, getString(R.string.buysell_deriv_open_p));
            }
        });
        closePosBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearInputFocus(null);
                applyOpenCloseStyle(rootView, getString(R.string.buysell_deriv_close_p));
            }
        });
        autoPosBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearInputFocus(null);
                applyOpenCloseStyle(rootView, getString(R.string.buysell_deriv_auto_p));
            }
        });

        Calendar now = Calendar.getInstance();
        // The picker starts on today's date. Month is zero-based, hence the + 1, and parsing then
        // formatting pads the day and month to two digits.
        this.validDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String input = "" + day + "/" + (month + 1) + "/" + year;
                try {
                    Date date = dateFormat.parse(input);
                    String formattedDate = dateFormat.format(date);
                    validTilDate.setText(formattedDate);
                    clearInputFocus(validTilDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        // Focusing or clicking the date field opens the picker rather than the keyboard.
        validTilDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    clearInputFocus(null);
                    validDatePicker.show();
                } else {
                    clearInputFocus(validTilDate);
                }
            }
        });
        validTilDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearInputFocus(null);
                validDatePicker.show();
            }
        });
        // Starts on the current time. Parsing then formatting pads each part to two digits.
        this.timePicker = new TimePickerDialog(getActivity(), new OnTimeSetListener() {
            public void onTimeSet(int hour, int minute, int second) {
                String input = "" + hour + ":" + minute + ":" + second;
                try {
                    Date date = timeFormat.parse(input);
                    String formattedTime = timeFormat.format(date);
                    validTilTime.setText(formattedTime);
                    clearInputFocus(validTilTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));

        validTilTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    clearInputFocus(null);
                    timePicker.show();
                } else {
                    clearInputFocus(validTilTime);
                }
            }
        });
        validTilTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearInputFocus(null);
                timePicker.show();
            }
        });

        searchBtn.setOnClickListener(new BuySellDerivFragment$19(this));
        searchBtn.setOnTouchListener(new PressStateTouchListener(searchBtn, R.drawable.std_button_search, R.drawable.std_button_search_active));

        submitBtn.setOnClickListener(new BuySellDerivFragment$20(this));

        // Copies the in-portfolio volume shown on the button into the volume field.
        inPortBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearInputFocus(volume);
                volume.setText(inPortTxt.getText().toString());
            }
        });
        // Clears the form and puts focus on volume for the next entry.
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearInputFocus(null);
                resetForm();
                volume.requestFocus();
            }
        });
        scrollView.setBackgroundResource(R.drawable.bs_buy_bg);
        scrollView.setBackgroundResource(R.drawable.bs_sell_bg);

        outerOuter.setSwipeListener(new BuySellDerivFragment$24(this));

        return rootView;
    }

    /**
     * event from server - instrument info
     *
     * @param dataRecord
     */
    public void onEventMainThread(DataRecord dataRecord) {
        new StringBuilder("Inst Info: ").append(dataRecord);
        // Only records for the main series update the header, the depth and the price. A record
        // can also match stopSymbol when both inputs name the same series, and then the stop block
        // below runs as well.
        if (dataRecord.text.equals(symbol)) {
            if (quote == null) {
                quote = new QuoteRenderer(symbol);
            }
            if (dataRecord != null && !dataRecord.text.equals(symbol)) {
                return;
            }

            // The decimal count comes from each record, so formatting follows the latest record
            // for this series.
            priceDigits = dataRecord.paramA;
            quote.update(dataRecord);
            bindQuoteHeader();
            bindBidOfferRows();
            quote.highlighter.start();
            quote.applyPending();

            // Auto-fill writes only while the price hasn't been set, or when the field is empty.
            if (userSettings.autoFillPrice) {
                if (!priceInitialized || price.getText().length() <= 0) {
                    applyDefaultPrice(quote.previous);
                }
            }

            quickPriceDialog.setupSmartPrice(quote.previous);
            // A zero spread from the record makes the quick-price dialog reset.
            if (quickPriceDialog.spread == 0d) {
                quickPriceDialog.reset();
            }

            // Reformats any typed price to priceDigits. Text that Double.parseDouble rejects, such
            // as "1,234.5", is left as it is.
            if (price.getText().length() > 0) {
                try {
                    double value;
                    String temp = price.getText().toString();
                    value = Double.parseDouble(temp);
                    temp = NumberUtil.formatDecimal(value, priceDigits);
                    price.setText(temp);
                } catch (Exception e) {
                }
            }

            // Rebuilds the date picker with the series' last date from orderBlock.textC, parsed as
            // dd/MM/yyyy, as its maximum. If the parse fails, the previous picker is kept.
            try {
                long max = 0;
                String maxDate = quote.previous.orderBlock.textC;
                Date date = dateFormat.parse(maxDate);
                max = date.getTime();
                Calendar now = Calendar.getInstance();
                this.validDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        String input = "" + day + "/" + (month + 1) + "/" + year;
                        try {
                            Date date = dateFormat.parse(input);
                            String dateStr = dateFormat.format(date);
                            validTilDate.setText(dateStr);
                            clearInputFocus(validTilDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                this.validDatePicker.getDatePicker().setMaxDate(max);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stop records refresh only the stop renderer and the stop price dialog, not the header or
        // depth.
        if (dataRecord.text.equals(stopSymbol)) {
            if (stopQuote == null) {
                stopQuote = new QuoteRenderer(stopSymbol);
            }
            if (dataRecord == null || dataRecord.text.equals(stopSymbol)) {
                stopQuote.symbol = stopSymbol;
                stopQuote.update(dataRecord);
                stopQuote.applyPending();
                quickStopPriceDialog.setupSmartPrice(stopQuote.previous);

                // The stop dialog resets only when the spread is zero and the record's mode is
                // nonzero.
                if (quickStopPriceDialog.spread == 0d && stopQuote.previous.mode != 0) {
                    quickStopPriceDialog.reset();
                }
            }
        }
    }

    /**
     * event from server - market data
     *
     * @param packet
     */
    public void onEventMainThread(BinaryPacket packet) {
        // A new binder is created when none exists or the series has changed; otherwise the
        // existing one is updated. One packet can update both panes when both inputs name the same
        // series.
        if (packet.symbol.equals(symbol)) {
            if (snapQuote == null || !packet.symbol.equals(snapQuote.symbol)) {
                snapQuote = new QuoteViewBinder(symbol);
            }

            snapQuote.update(packet);

            snapQuote.bindTitle(snapSymbol);
            snapQuote.bindLastPrice(snapLast);
            snapQuote.bindChange(snapChg);
            snapQuote.highlighter.start();
            snapQuote.applyPending();

        }
        if (packet.symbol.equals(stopSymbol)) {
            if (stopSnapQuote == null || !packet.symbol.equals(stopSnapQuote.symbol)) {
                stopSnapQuote = new QuoteViewBinder(stopSymbol);
            }

            stopSnapQuote.update(packet);

            stopSnapQuote.bindTitle(snapStopSymbol);
            stopSnapQuote.bindLastPrice(snapStopLast);
            stopSnapQuote.bindChange(snapStopChg);
            stopSnapQuote.highlighter.start();
            stopSnapQuote.applyPending();
        }
    }

    /**
     * Tells the parent to scroll to the side's tab. Mode 0 styles the page for long; any other
     * mode styles it for short. The side then changes through onBuySelected or onSellSelected, and
     * the stored position option is restyled in the new side's colours.
     */
    public void onEventMainThread(ChangeSideBuySell eventP) {
        ((BuySellFragment) getParentFragment()).scrollTabs(eventP.mode, 0);

        submitBtn.setText(eventP.mode == 0 ? getString(R.string.buysell_deriv_long) : getString(R.string.buysell_deriv_short));
        submitBtn.setBackgroundResource(eventP.mode == 0 ? R.drawable.bs_buy_button : R.drawable.bs_sell_button);
        scrollView.setBackgroundResource(eventP.mode == 0 ? R.drawable.bs_buy_bg : R.drawable.bs_sell_bg);

        if (eventP.mode == 0) {
            onBuySelected();
        } else {
            onSellSelected();
        }

        applyOpenCloseStyle(this.rootView, openCloseOption);
        eventP.toString();
        String symbol = eventP.symbol;
        // Symbols starting with "." are not tradable here and are ignored. A new symbol is
        // selected from the event.
        if (symbol != null && symbol.length() > 0 && symbol.charAt(0) != '.' && this.symbolList.contains(symbol)) {
            this.symbolInput.setText(symbol);

            // Only a change of series reselects and resubscribes, so a same-series event keeps the
            // current quote.
            if (!symbol.equals(this.symbol)) {
                this.symbolInput.dismissDropDown();
                selectSymbol(symbol);
            }

            String price = eventP.price;
            if (price != null) {
                // Uses the same price mapping as doResumeFragment: "ATO" and "ATC" give index 1,
                // "MP" gives index 2, and any other text becomes a limit price.
                if ("ATO".equals(price) || "ATC".equals(price)) {
                    orderTypeDeriv.setSelection(1);
                    refreshFormState();
                } else if ("MP".equals(price)) {
                    orderTypeDeriv.setSelection(2);
                    refreshFormState();
                } else {
                    orderTypeDeriv.setSelection(0);
                    this.price.setText(price);
                }
                priceInitialized = true;
            }

            String vol = eventP.volume;
            if (vol != null) {
                this.volume.setText(vol);
            }
            // Reapplies the order-type rules after the selections and texts are set, so a
            // non-limit type disables the price again.
            refreshFormState();
        }
    }
}
