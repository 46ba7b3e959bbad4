/*
 * Runs a click-to-trade price ladder for one symbol. Quote records arrive as main-thread events
 * and rebuild twelve price rows through OrderListController. Equity or derivative order lists,
 * pulled in bulk or pushed one order at a time, are then laid onto those rows by price and side. A
 * double tap on a row's upper section checks the form and sends a limit or ATO/ATC order through
 * OrderPlacer, after an optional confirmation dialog and PIN dialog; dropping a long-pressed row
 * on a trash area sends a cancel request through the Gateway session. marketDepth.status picks the
 * route: 0 is handled as equity, 1 or 2 as derivatives, and the refresh paths rebuild priceRows,
 * then flush the order list, then attach row listeners.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.message.ConnectionHolder;
import com.brabetix.binary.AuthResponse;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.MarketDepth;
import com.brabetix.binary.SessionRules;
import com.brabetix.binary.TradeRules;
import com.brabetix.binary.StreamingOrder;
import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.CheckedPairSet;
import com.brabetix.net.response.DefaultSet;
import com.brabetix.net.response.LooseStringPairSet;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.buysell.dialog.QuickVolumeDialog;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.ScreenNamed;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.config.TrackerConfig;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.FakeOrderPush;
import com.brabetix.streaming.event.FakeOrderPushDeriv;
import com.brabetix.streaming.event.SubTabResumeEvent;
import com.brabetix.streaming.event.SymbolDataEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.orderdata.PriceMode;
import com.brabetix.streaming.orderdata.PriceType;
import com.brabetix.streaming.orderdata.TimeInForce;
import com.brabetix.streaming.portfolio.value.CheckPINDialogFragment;
import com.brabetix.streaming.portfolio.value.PinCallback;
import com.brabetix.streaming.request.OrderPlacer;
import com.brabetix.streaming.request.value.OrderRequestParams;
import com.brabetix.streaming.request.value.RequestHolder;
import com.brabetix.streaming.request.value.ServiceRequestHolder;
import com.brabetix.streaming.request.value.StreamRequestValue;
import com.brabetix.streaming.util.BuyClickListener;
import com.brabetix.streaming.util.DismissListener;
import com.brabetix.streaming.util.LongClickListener;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.util.OrderListController;
import com.brabetix.streaming.util.QuoteRenderer;
import com.brabetix.streaming.util.SellClickListener;
import com.brabetix.streaming.util.ServerClock;
import com.brabetix.streaming.util.ShortClickListener;
import com.brabetix.streaming.view.StreamingImageView;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.text.AutofitTextView;
import com.brabetix.streaming.view.text.CustomEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment for the Buy-Sell click tab: quick order entry from the price
 * ladder.
 * 
 * Supports both equity and derivative accounts.
 */
public class ClickFragment extends StreamingSubTabFragment implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, KeyProvider, Callback, ScreenNamed, PinCallback, DismissListener {
    /**
     * button for searching for a stock symbol.
     */
    @InjectView(R.id.bs_search_stock)
    StreamingImageView searchStock;

    /**
     * text box for stock symbol.
     */
    @InjectView(R.id.bs_click_stock)
    AutoCompleteTextView symbolInput;

    /**
     * current price label.
     */
    @InjectView(R.id.bs_click_current_price)
    AutofitTextView currentPrice;

    /**
     * changed price label.
     */
    @InjectView(R.id.bs_click_change_price)
    AutofitTextView changePrice;

    /**
     * button for refreshing order list for equity accounts.
     */
    @InjectView(R.id.bs_click_refresh_order_btn)
    Button refreshEquityBtn;

    /**
     * button for refreshing order list for derivative accounts.
     */
    @InjectView(R.id.bs_click_refresh_order_btn_deriv)
    Button refreshDerivBtn;

    /**
     * main ScrollView.
     */
    @InjectView(R.id.bs_click_scrollview)
    ScrollView clickScroll;

    /**
     * quick volume dialog for equity order entry.
     */
    @InjectView(R.id.click_quick_vol_eq_dialog)
    QuickVolumeDialog volPopupEQ;

    /**
     * quick volume dialog for derivative order entry.
     */
    @InjectView(R.id.click_quick_vol_dv_dialog)
    QuickVolumeDialog volPopupDV;

    /**
     * PIN text field for equity accounts.
     */
    @InjectView(R.id.bs_click_pin)
    EditText pinEquity;

    /**
     * PIN text field for derivative accounts.
     */
    @InjectView(R.id.bs_click_pin_deriv)
    EditText pinDeriv;

    /**
     * position spinner for derivative account.
     */
    @InjectView(R.id.bs_click_position_spinner_deriv)
    Spinner positionDeriv;

    /**
     * volume text entry for equity accounts.
     */
    @InjectView(R.id.bs_click_volume)
    CustomEditText volumeEquity;

    /**
     * volume text entry for derivative accounts.
     */
    @InjectView(R.id.bs_click_volume_deriv)
    CustomEditText volumeDeriv;

    /**
     * Quote buy label, set to buy or long depending on account system.
     */
    @InjectView(R.id.bs_click_buyLabel)
    AutofitTextView buyLabel;

    /**
     * Quote sell label, set to sell or short depending on account system.
     */
    @InjectView(R.id.bs_click_sellLabel)
    AutofitTextView sellLabel;

    /**
     * main frame for form.
     */
    @InjectView(R.id.outer_layout)
    FrameLayout outer;

    /**
     * The last created instance of this Fragment.
     */
    static ClickFragment instance;

    /**
     * Order parameters chosen by submitEquityOrder or submitDerivOrder just before sending.
     * sendEquityOrder and placeDerivativeOrder read them, so they always hold the values of the
     * most recent submit, including when a confirmation dialog sends later.
     */
    PriceType priceType;
    PriceMode priceMode;
    TimeInForce timeInForce;
    /**
     * Decimal places of the selected symbol's price, copied from DataRecord.paramA on every quote.
     * placeDerivativeOrder uses it to parse the price text, while sendEquityOrder uses a fixed 2.
     */
    private byte priceDecimals;

    // saving currently active account to prevent excessive rebuilding.
    String lastAccount;
    /**
     * Set to true when refreshOrderStatus last handled an equity account and false for a
     * derivative one. onFragmentLeave reads it to choose which unsubscribe byte (6 or 24) to send.
     */
    boolean equityActive;

    /**
     * Current connection mode (push vs pull)
     */
    ConnectionMode pushPullMode = ConnectionMode.DISCONNECTED;

    /**
     * Token from the last AuthResponse. updatePushPullIcon compares it with the broker id from
     * TrackerConfig, and any mismatch shows the pull icon.
     */
    String authToken = "";

    /**
     * User id from the last AuthResponse. updatePushPullIcon matches it against the account's
     * component (DGW, FIS or SEOS for equity, SEOSD for derivatives) before it changes the icon; a
     * value of SEOS also sets pushMode to PUSH-SEOS.
     */
    String userId = "";

    /**
     * The push mode ("push" or "PUSH-SEOS")
     */
    String pushMode = "";

    /**
     * pending price and side. If no PIN is entered or saved, these fields
     * store the order while the PIN dialog is shown.
     */
    String pendingPrice = "", pendingSide = "";

    /**
     * Names of the equity cancel requests sent by cancelStockOrders, each built as Cancel.EQ.
     * followed by the send time in milliseconds. Collections.synchronizedSet makes each single add
     * or remove atomic.
     */
    Set<String> pendingRequests = Collections.synchronizedSet(new HashSet<String>());

    // memory of current Equity stocks symbol
    ArrayList<String> stockSymbols = new ArrayList<String>();

    // memory of current derivatives symbol
    ArrayList<String> derivSymbols = new ArrayList<String>();

    ArrayList<String> extraSymbols = new ArrayList<String>();
    private ArrayList<String> allDerivSymbols = new ArrayList<String>();
    /**
     * Table of price rows and corresponding Bid/Ask lists. Format: { "price" :
     * String, "buy" : ArrayList of orders, "sell" : ArrayList of orders }
     */
    public ArrayList<HashMap> priceRows = new ArrayList<HashMap>(12);

    /**
     * False until the first ladder snapshot after a symbol change has been drawn. While it is
     * false the quote handler skips the row price highlight, so a newly chosen symbol does not
     * flash every row; the handler then sets it to true.
     */
    boolean priceLoaded = false;

    int retryCount = 0;
    public int saveState;
    /**
     * Singletons and activity references cached in onCreateView. refreshOrderStatus fetches
     * session again from SessionState each time it runs.
     */
    MainActivity mainActivity;
    SettingManager settings;
    SessionState session;
    AfterLoginMessage loginMessage;
    QuoteListManager quoteList;
    Gateway gateway;

    /**
     * Set by onSymbolSubmitted and passed to OrderListController.updatePriceRows on the next quote
     * record. The quote handler clears it after that call, because the handler is the first place
     * where rows for the new symbol can be rebuilt.
     */
    boolean symbolChanged = false;
    /**
     * The symbol now selected. Quote records whose text differs from it are ignored, and it is the
     * symbol checked against the symbol lists before an order goes out.
     */
    String symbol;

    /**
     * Title and body text of the processing dialog shown while a cancel request is in flight.
     * connectErrorLabel is the error raised when building or sending an equity cancel throws.
     */
    private final String cancelLabel = "Cancel Order";
    private final String processingLabel = "Processing...";
    private final String connectErrorLabel = "Cannot connect to server";
    private final String dealDataLabel = "Deal Data";
    /**
     * Formatting utilities for volume and prices.
     */
    DecimalFormat priceFormat = new DecimalFormat("#,##0.00#");
    /**
     * Whole-number format with grouping, so 1500 prints as 1,500. The priceFormat above keeps two
     * or three decimals, so 12.5 prints as 12.50 and 12.345 stays 12.345.
     */
    DecimalFormat volumeFormat = new DecimalFormat("#,##0");

    /**
     * Holds the live and pending order lists and the depth snapshot that every ladder refresh
     * reads. It is created in onCreateView, and the quote handler recreates it if it is null.
     */
    OrderListController orderList;

    /**
     * Rebuilt for every quote record and used to fill the current price and change labels.
     */
    QuoteRenderer quoteRenderer;

    /**
     * Depth built from the last quote that carried counters. Its status picks equity (0) or
     * derivative (1 or 2) handling for orders, cancels and double taps, so those paths need at
     * least one such quote first.
     */
    MarketDepth marketDepth;

    /**
     * The inflated layout, kept so the header, form and volume/PIN panels can be looked up by id
     * later.
     */
    View rootView;

    @InjectView(R.id.bs_click_form)
    LinearLayout clickForm;

    /**
     * Used for refresh indicator
     */
    @InjectView(R.id.bs_click_order_reload_progress)
    LinearLayout clickOrderReload;

    /**
     * Used for graphical indication of Push / Pull mode.
     */
    @InjectView(R.id.bs_click_eq_modePushPull)
    ImageView modePushPull;

    /*
     * Drop targets for cancelling orders
     */
    @InjectView(R.id.bs_click_trash_left)
    LinearLayout leftTrash;

    /**
     * Drop target for dragged buy orders. BidLongClickListener enables and tints it when a drag
     * starts, and BidDragListener disables it and restores its colour when the drag ends.
     */
    @InjectView(R.id.bs_click_trash_right)
    LinearLayout rightTrash;

    /**
     * Trash icon that switches between the active and inactive drawables as a sell drag enters and
     * leaves the left trash.
     */
    @InjectView(R.id.bs_click_icon_trash_left)
    ImageView leftTrashIcon;

    /**
     * Trash icon that switches between the active and inactive drawables as a buy drag enters and
     * leaves the right trash.
     */
    @InjectView(R.id.bs_click_icon_trash_right)
    ImageView rightTrashIcon;

    /**
     * Row elements for Buy.
     */
    @InjectViews({ R.id.click_buy_side_layout_1, R.id.click_buy_side_layout_2, R.id.click_buy_side_layout_3, R.id.click_buy_side_layout_4, R.id.click_buy_side_layout_5, R.id.click_buy_side_layout_6,
        R.id.click_buy_side_layout_7, R.id.click_buy_side_layout_8, R.id.click_buy_side_layout_9, R.id.click_buy_side_layout_10, R.id.click_buy_side_layout_11, R.id.click_buy_side_layout_12 })
    LinearLayout[] bidVolLayout;

    /**
     * Single-row bindings of the same views that bidVolLayout holds as an array. The refresh loops
     * work through the array form.
     */
    @InjectView(R.id.click_buy_side_layout_1)
    LinearLayout buySide1;
    @InjectView(R.id.click_buy_side_layout_2)
    LinearLayout buySide2;
    @InjectView(R.id.click_buy_side_layout_3)
    LinearLayout buySide3;
    @InjectView(R.id.click_buy_side_layout_4)
    LinearLayout buySide4;
    @InjectView(R.id.click_buy_side_layout_5)
    LinearLayout buySide5;
    @InjectView(R.id.click_buy_side_layout_6)
    LinearLayout buySide6;
    @InjectView(R.id.click_buy_side_layout_7)
    LinearLayout buySide7;
    @InjectView(R.id.click_buy_side_layout_8)
    LinearLayout buySide8;
    @InjectView(R.id.click_buy_side_layout_9)
    LinearLayout buySide9;
    @InjectView(R.id.click_buy_side_layout_10)
    LinearLayout buySide10;
    @InjectView(R.id.click_buy_side_layout_11)
    LinearLayout buySide11;
    @InjectView(R.id.click_buy_side_layout_12)
    LinearLayout buySide12;

    /**
     * Row elements for Sell.
     */
    @InjectViews({ R.id.click_sell_side_layout_1, R.id.click_sell_side_layout_2, R.id.click_sell_side_layout_3, R.id.click_sell_side_layout_4, R.id.click_sell_side_layout_5, R.id.click_sell_side_layout_6,
        R.id.click_sell_side_layout_7, R.id.click_sell_side_layout_8, R.id.click_sell_side_layout_9, R.id.click_sell_side_layout_10, R.id.click_sell_side_layout_11, R.id.click_sell_side_layout_12 })
    LinearLayout[] offerVolLayout;

    /**
     * Single-row bindings of the views in offerVolLayout. The refresh loops use the array.
     */
    @InjectView(R.id.click_sell_side_layout_1)
    LinearLayout sellSide1;
    @InjectView(R.id.click_sell_side_layout_2)
    LinearLayout sellSide2;
    @InjectView(R.id.click_sell_side_layout_3)
    LinearLayout sellSide3;
    @InjectView(R.id.click_sell_side_layout_4)
    LinearLayout sellSide4;
    @InjectView(R.id.click_sell_side_layout_5)
    LinearLayout sellSide5;
    @InjectView(R.id.click_sell_side_layout_6)
    LinearLayout sellSide6;
    @InjectView(R.id.click_sell_side_layout_7)
    LinearLayout sellSide7;
    @InjectView(R.id.click_sell_side_layout_8)
    LinearLayout sellSide8;
    @InjectView(R.id.click_sell_side_layout_9)
    LinearLayout sellSide9;
    @InjectView(R.id.click_sell_side_layout_10)
    LinearLayout sellSide10;
    @InjectView(R.id.click_sell_side_layout_11)
    LinearLayout sellSide11;
    @InjectView(R.id.click_sell_side_layout_12)
    LinearLayout sellSide12;

    /**
     * Bid/Offer volume and price labels.
     */
    @InjectViews({ R.id.click_buy_side_vol_text_1, R.id.click_buy_side_vol_text_2, R.id.click_buy_side_vol_text_3, R.id.click_buy_side_vol_text_4, R.id.click_buy_side_vol_text_5, R.id.click_buy_side_vol_text_6,
        R.id.click_buy_side_vol_text_7, R.id.click_buy_side_vol_text_8, R.id.click_buy_side_vol_text_9, R.id.click_buy_side_vol_text_10, R.id.click_buy_side_vol_text_11, R.id.click_buy_side_vol_text_12 })
    AutofitTextView[] bidVolTextBox;

    /**
     * Single-row bindings of the views in bidVolTextBox. The array is what the refresh methods
     * write to.
     */
    @InjectView(R.id.click_buy_side_vol_text_1)
    AutofitTextView volBuySide1;
    @InjectView(R.id.click_buy_side_vol_text_2)
    AutofitTextView volBuySide2;
    @InjectView(R.id.click_buy_side_vol_text_3)
    AutofitTextView volBuySide3;
    @InjectView(R.id.click_buy_side_vol_text_4)
    AutofitTextView volBuySide4;
    @InjectView(R.id.click_buy_side_vol_text_5)
    AutofitTextView volBuySide5;
    @InjectView(R.id.click_buy_side_vol_text_6)
    AutofitTextView volBuySide6;
    @InjectView(R.id.click_buy_side_vol_text_7)
    AutofitTextView volBuySide7;
    @InjectView(R.id.click_buy_side_vol_text_8)
    AutofitTextView volBuySide8;
    @InjectView(R.id.click_buy_side_vol_text_9)
    AutofitTextView volBuySide9;
    @InjectView(R.id.click_buy_side_vol_text_10)
    AutofitTextView volBuySide10;
    @InjectView(R.id.click_buy_side_vol_text_11)
    AutofitTextView volBuySide11;
    @InjectView(R.id.click_buy_side_vol_text_12)
    AutofitTextView volBuySide12;

    /**
     * Upper, touchable part of each buy row. updateRowListeners gives it the gesture touch
     * listener for double taps and, when it has cancellable orders, the long-press drag listener;
     * rows past the snapshot's level count are set to GONE.
     */
    @InjectViews({ R.id.click_buy_side_upper_layout_1, R.id.click_buy_side_upper_layout_2, R.id.click_buy_side_upper_layout_3, R.id.click_buy_side_upper_layout_4, R.id.click_buy_side_upper_layout_5,
        R.id.click_buy_side_upper_layout_6, R.id.click_buy_side_upper_layout_7, R.id.click_buy_side_upper_layout_8, R.id.click_buy_side_upper_layout_9, R.id.click_buy_side_upper_layout_10, R.id.click_buy_side_upper_layout_11,
        R.id.click_buy_side_upper_layout_12 })
    LinearLayout[] bidVolUpperLayout;

    /**
     * Own buy volume shown in the upper buy section. The refresh methods keep it equal to
     * bidVolTextBox by writing both in the same step.
     */
    @InjectViews({ R.id.click_buy_side_upper_vol_text_1, R.id.click_buy_side_upper_vol_text_2, R.id.click_buy_side_upper_vol_text_3, R.id.click_buy_side_upper_vol_text_4, R.id.click_buy_side_upper_vol_text_5,
        R.id.click_buy_side_upper_vol_text_6, R.id.click_buy_side_upper_vol_text_7, R.id.click_buy_side_upper_vol_text_8, R.id.click_buy_side_upper_vol_text_9, R.id.click_buy_side_upper_vol_text_10,
        R.id.click_buy_side_upper_vol_text_11, R.id.click_buy_side_upper_vol_text_12 })
    AutofitTextView[] bidVolUpperTextBox;

    /**
     * Market bid volume for each row. OrderListController.updatePriceRows fills it from the quote
     * data, and doResumeFragment clears it when no valid symbol remains.
     */
    @InjectViews({ R.id.click_buy_side_allvol_text_1, R.id.click_buy_side_allvol_text_2, R.id.click_buy_side_allvol_text_3, R.id.click_buy_side_allvol_text_4, R.id.click_buy_side_allvol_text_5,
        R.id.click_buy_side_allvol_text_6, R.id.click_buy_side_allvol_text_7, R.id.click_buy_side_allvol_text_8, R.id.click_buy_side_allvol_text_9, R.id.click_buy_side_allvol_text_10, R.id.click_buy_side_allvol_text_11,
        R.id.click_buy_side_allvol_text_12 })
    AutofitTextView[] bidAllVolTextBox;

    /**
     * Single-row bindings of the views in bidAllVolTextBox.
     */
    @InjectView(R.id.click_buy_side_allvol_text_1)
    AutofitTextView allVolBuySide1;
    @InjectView(R.id.click_buy_side_allvol_text_2)
    AutofitTextView allVolBuySide2;
    @InjectView(R.id.click_buy_side_allvol_text_3)
    AutofitTextView allVolBuySide3;
    @InjectView(R.id.click_buy_side_allvol_text_4)
    AutofitTextView allVolBuySide4;
    @InjectView(R.id.click_buy_side_allvol_text_5)
    AutofitTextView allVolBuySide5;
    @InjectView(R.id.click_buy_side_allvol_text_6)
    AutofitTextView allVolBuySide6;
    @InjectView(R.id.click_buy_side_allvol_text_7)
    AutofitTextView allVolBuySide7;
    @InjectView(R.id.click_buy_side_allvol_text_8)
    AutofitTextView allVolBuySide8;
    @InjectView(R.id.click_buy_side_allvol_text_9)
    AutofitTextView allVolBuySide9;
    @InjectView(R.id.click_buy_side_allvol_text_10)
    AutofitTextView allVolBuySide10;
    @InjectView(R.id.click_buy_side_allvol_text_11)
    AutofitTextView allVolBuySide11;
    @InjectView(R.id.click_buy_side_allvol_text_12)
    AutofitTextView allVolBuySide12;

    /**
     * Own sell volume for each row, summed from the orders that match the row's price.
     */
    @InjectViews({ R.id.click_sell_side_vol_text_1, R.id.click_sell_side_vol_text_2, R.id.click_sell_side_vol_text_3, R.id.click_sell_side_vol_text_4, R.id.click_sell_side_vol_text_5, R.id.click_sell_side_vol_text_6,
        R.id.click_sell_side_vol_text_7, R.id.click_sell_side_vol_text_8, R.id.click_sell_side_vol_text_9, R.id.click_sell_side_vol_text_10, R.id.click_sell_side_vol_text_11, R.id.click_sell_side_vol_text_12 })
    AutofitTextView[] offerVolTextBox;

    /**
     * Single-row bindings of the views in offerVolTextBox.
     */
    @InjectView(R.id.click_sell_side_vol_text_1)
    AutofitTextView volSellSide1;
    @InjectView(R.id.click_sell_side_vol_text_2)
    AutofitTextView volSellSide2;
    @InjectView(R.id.click_sell_side_vol_text_3)
    AutofitTextView volSellSide3;
    @InjectView(R.id.click_sell_side_vol_text_4)
    AutofitTextView volSellSide4;
    @InjectView(R.id.click_sell_side_vol_text_5)
    AutofitTextView volSellSide5;
    @InjectView(R.id.click_sell_side_vol_text_6)
    AutofitTextView volSellSide6;
    @InjectView(R.id.click_sell_side_vol_text_7)
    AutofitTextView volSellSide7;
    @InjectView(R.id.click_sell_side_vol_text_8)
    AutofitTextView volSellSide8;
    @InjectView(R.id.click_sell_side_vol_text_9)
    AutofitTextView volSellSide9;
    @InjectView(R.id.click_sell_side_vol_text_10)
    AutofitTextView volSellSide10;
    @InjectView(R.id.click_sell_side_vol_text_11)
    AutofitTextView volSellSide11;
    @InjectView(R.id.click_sell_side_vol_text_12)
    AutofitTextView volSellSide12;

    /**
     * Upper, touchable part of each sell row. It gets the same listeners as the buy side, but long
     * presses here drag toward the left trash.
     */
    @InjectViews({ R.id.click_sell_side_upper_layout_1, R.id.click_sell_side_upper_layout_2, R.id.click_sell_side_upper_layout_3, R.id.click_sell_side_upper_layout_4, R.id.click_sell_side_upper_layout_5,
        R.id.click_sell_side_upper_layout_6, R.id.click_sell_side_upper_layout_7, R.id.click_sell_side_upper_layout_8, R.id.click_sell_side_upper_layout_9, R.id.click_sell_side_upper_layout_10, R.id.click_sell_side_upper_layout_11,
        R.id.click_sell_side_upper_layout_12 })
    LinearLayout[] offerVolUpperLayout;

    /**
     * Own sell volume shown in the upper sell section, written together with offerVolTextBox.
     */
    @InjectViews({ R.id.click_sell_side_upper_vol_text_1, R.id.click_sell_side_upper_vol_text_2, R.id.click_sell_side_upper_vol_text_3, R.id.click_sell_side_upper_vol_text_4, R.id.click_sell_side_upper_vol_text_5,
        R.id.click_sell_side_upper_vol_text_6, R.id.click_sell_side_upper_vol_text_7, R.id.click_sell_side_upper_vol_text_8, R.id.click_sell_side_upper_vol_text_9, R.id.click_sell_side_upper_vol_text_10,
        R.id.click_sell_side_upper_vol_text_11, R.id.click_sell_side_upper_vol_text_12 })
    AutofitTextView[] offerVolUpperTextBox;

    /**
     * Market offer volume for each row, filled by OrderListController.updatePriceRows from the
     * quote.
     */
    @InjectViews({ R.id.click_sell_side_allvol_text_1, R.id.click_sell_side_allvol_text_2, R.id.click_sell_side_allvol_text_3, R.id.click_sell_side_allvol_text_4, R.id.click_sell_side_allvol_text_5,
        R.id.click_sell_side_allvol_text_6, R.id.click_sell_side_allvol_text_7, R.id.click_sell_side_allvol_text_8, R.id.click_sell_side_allvol_text_9, R.id.click_sell_side_allvol_text_10, R.id.click_sell_side_allvol_text_11,
        R.id.click_sell_side_allvol_text_12 })
    AutofitTextView[] offerAllVolTextBox;

    /**
     * Single-row bindings of the views in offerAllVolTextBox.
     */
    @InjectView(R.id.click_sell_side_allvol_text_1)
    AutofitTextView allVolSellSide1;
    @InjectView(R.id.click_sell_side_allvol_text_2)
    AutofitTextView allVolSellSide2;
    @InjectView(R.id.click_sell_side_allvol_text_3)
    AutofitTextView allVolSellSide3;
    @InjectView(R.id.click_sell_side_allvol_text_4)
    AutofitTextView allVolSellSide4;
    @InjectView(R.id.click_sell_side_allvol_text_5)
    AutofitTextView allVolSellSide5;
    @InjectView(R.id.click_sell_side_allvol_text_6)
    AutofitTextView allVolSellSide6;
    @InjectView(R.id.click_sell_side_allvol_text_7)
    AutofitTextView allVolSellSide7;
    @InjectView(R.id.click_sell_side_allvol_text_8)
    AutofitTextView allVolSellSide8;
    @InjectView(R.id.click_sell_side_allvol_text_9)
    AutofitTextView allVolSellSide9;
    @InjectView(R.id.click_sell_side_allvol_text_10)
    AutofitTextView allVolSellSide10;
    @InjectView(R.id.click_sell_side_allvol_text_11)
    AutofitTextView allVolSellSide11;
    @InjectView(R.id.click_sell_side_allvol_text_12)
    AutofitTextView allVolSellSide12;

    /**
     * Price label for each row. The refresh methods match orders to rows by this text, with commas
     * removed, against an order's price type (such as ATO) or its number, so this text format
     * drives matching.
     */
    @InjectViews({ R.id.click_price_text_1, R.id.click_price_text_2, R.id.click_price_text_3, R.id.click_price_text_4, R.id.click_price_text_5, R.id.click_price_text_6, R.id.click_price_text_7, R.id.click_price_text_8,
        R.id.click_price_text_9, R.id.click_price_text_10, R.id.click_price_text_11, R.id.click_price_text_12 })
    AutofitTextView[] priceTextBox;

    /**
     * Containers of the price labels. doResumeFragment reaches them through each priceTextBox
     * parent.
     */
    @InjectView(R.id.click_price_layout_1)
    LinearLayout priceLayout1;
    @InjectView(R.id.click_price_layout_2)
    LinearLayout priceLayout2;
    @InjectView(R.id.click_price_layout_3)
    LinearLayout priceLayout3;
    @InjectView(R.id.click_price_layout_4)
    LinearLayout priceLayout4;
    @InjectView(R.id.click_price_layout_5)
    LinearLayout priceLayout5;
    @InjectView(R.id.click_price_layout_6)
    LinearLayout priceLayout6;
    @InjectView(R.id.click_price_layout_7)
    LinearLayout priceLayout7;
    @InjectView(R.id.click_price_layout_8)
    LinearLayout priceLayout8;
    @InjectView(R.id.click_price_layout_9)
    LinearLayout priceLayout9;
    @InjectView(R.id.click_price_layout_10)
    LinearLayout priceLayout10;
    @InjectView(R.id.click_price_layout_11)
    LinearLayout priceLayout11;
    @InjectView(R.id.click_price_layout_12)
    LinearLayout priceLayout12;

    /**
     * Single-row bindings of the views in priceTextBox.
     */
    @InjectView(R.id.click_price_text_1)
    AutofitTextView priceText1;
    @InjectView(R.id.click_price_text_2)
    AutofitTextView priceText2;
    @InjectView(R.id.click_price_text_3)
    AutofitTextView priceText3;
    @InjectView(R.id.click_price_text_4)
    AutofitTextView priceText4;
    @InjectView(R.id.click_price_text_5)
    AutofitTextView priceText5;
    @InjectView(R.id.click_price_text_6)
    AutofitTextView priceText6;
    @InjectView(R.id.click_price_text_7)
    AutofitTextView priceText7;
    @InjectView(R.id.click_price_text_8)
    AutofitTextView priceText8;
    @InjectView(R.id.click_price_text_9)
    AutofitTextView priceText9;
    @InjectView(R.id.click_price_text_10)
    AutofitTextView priceText10;
    @InjectView(R.id.click_price_text_11)
    AutofitTextView priceText11;
    @InjectView(R.id.click_price_text_12)
    AutofitTextView priceText12;

    /**
     * No-of-order section for Bid/Offer.
     */
    @InjectViews({ R.id.click_buy_side_no_of_order_layout_1, R.id.click_buy_side_no_of_order_layout_2, R.id.click_buy_side_no_of_order_layout_3, R.id.click_buy_side_no_of_order_layout_4,
        R.id.click_buy_side_no_of_order_layout_5, R.id.click_buy_side_no_of_order_layout_6, R.id.click_buy_side_no_of_order_layout_7, R.id.click_buy_side_no_of_order_layout_8,
        R.id.click_buy_side_no_of_order_layout_9, R.id.click_buy_side_no_of_order_layout_10, R.id.click_buy_side_no_of_order_layout_11, R.id.click_buy_side_no_of_order_layout_12 })
    LinearLayout[] noOfBidLayout;

    /**
     * Single-row bindings of the views in noOfBidLayout.
     */
    @InjectView(R.id.click_buy_side_no_of_order_layout_1)
    LinearLayout noOfBuyOrderLayout1;
    @InjectView(R.id.click_buy_side_no_of_order_layout_2)
    LinearLayout noOfBuyOrderLayout2;
    @InjectView(R.id.click_buy_side_no_of_order_layout_3)
    LinearLayout noOfBuyOrderLayout3;
    @InjectView(R.id.click_buy_side_no_of_order_layout_4)
    LinearLayout noOfBuyOrderLayout4;
    @InjectView(R.id.click_buy_side_no_of_order_layout_5)
    LinearLayout noOfBuyOrderLayout5;
    @InjectView(R.id.click_buy_side_no_of_order_layout_6)
    LinearLayout noOfBuyOrderLayout6;
    @InjectView(R.id.click_buy_side_no_of_order_layout_7)
    LinearLayout noOfBuyOrderLayout7;
    @InjectView(R.id.click_buy_side_no_of_order_layout_8)
    LinearLayout noOfBuyOrderLayout8;
    @InjectView(R.id.click_buy_side_no_of_order_layout_9)
    LinearLayout noOfBuyOrderLayout9;
    @InjectView(R.id.click_buy_side_no_of_order_layout_10)
    LinearLayout noOfBuyOrderLayout10;
    @InjectView(R.id.click_buy_side_no_of_order_layout_11)
    LinearLayout noOfBuyOrderLayout11;
    @InjectView(R.id.click_buy_side_no_of_order_layout_12)
    LinearLayout noOfBuyOrderLayout12;

    /**
     * Number of own buy orders at each row's price, raised by one for each matching order. When
     * the first order lands, its layout gets a click listener that carries the row's price.
     */
    @InjectViews({ R.id.click_buy_side_no_of_order_text_1, R.id.click_buy_side_no_of_order_text_2, R.id.click_buy_side_no_of_order_text_3, R.id.click_buy_side_no_of_order_text_4,
        R.id.click_buy_side_no_of_order_text_5, R.id.click_buy_side_no_of_order_text_6, R.id.click_buy_side_no_of_order_text_7, R.id.click_buy_side_no_of_order_text_8,
        R.id.click_buy_side_no_of_order_text_9, R.id.click_buy_side_no_of_order_text_10, R.id.click_buy_side_no_of_order_text_11, R.id.click_buy_side_no_of_order_text_12 })
    AutofitTextView[] noOfBidTextBox;

    /**
     * Single-row bindings of the views in noOfBidTextBox.
     */
    @InjectView(R.id.click_buy_side_no_of_order_text_1)
    AutofitTextView noOfBuyOrderText1;
    @InjectView(R.id.click_buy_side_no_of_order_text_2)
    AutofitTextView noOfBuyOrderText2;
    @InjectView(R.id.click_buy_side_no_of_order_text_3)
    AutofitTextView noOfBuyOrderText3;
    @InjectView(R.id.click_buy_side_no_of_order_text_4)
    AutofitTextView noOfBuyOrderText4;
    @InjectView(R.id.click_buy_side_no_of_order_text_5)
    AutofitTextView noOfBuyOrderText5;
    @InjectView(R.id.click_buy_side_no_of_order_text_6)
    AutofitTextView noOfBuyOrderText6;
    @InjectView(R.id.click_buy_side_no_of_order_text_7)
    AutofitTextView noOfBuyOrderText7;
    @InjectView(R.id.click_buy_side_no_of_order_text_8)
    AutofitTextView noOfBuyOrderText8;
    @InjectView(R.id.click_buy_side_no_of_order_text_9)
    AutofitTextView noOfBuyOrderText9;
    @InjectView(R.id.click_buy_side_no_of_order_text_10)
    AutofitTextView noOfBuyOrderText10;
    @InjectView(R.id.click_buy_side_no_of_order_text_11)
    AutofitTextView noOfBuyOrderText11;
    @InjectView(R.id.click_buy_side_no_of_order_text_12)
    AutofitTextView noOfBuyOrderText12;

    /**
     * Holders for the sell order counts. The refresh methods make them INVISIBLE, which keeps
     * their layout space, and make them VISIBLE when a sell order lands on the row.
     */
    @InjectViews({ R.id.click_sell_side_no_of_order_layout_1, R.id.click_sell_side_no_of_order_layout_2, R.id.click_sell_side_no_of_order_layout_3, R.id.click_sell_side_no_of_order_layout_4,
        R.id.click_sell_side_no_of_order_layout_5, R.id.click_sell_side_no_of_order_layout_6, R.id.click_sell_side_no_of_order_layout_7, R.id.click_sell_side_no_of_order_layout_8,
        R.id.click_sell_side_no_of_order_layout_9, R.id.click_sell_side_no_of_order_layout_10, R.id.click_sell_side_no_of_order_layout_11, R.id.click_sell_side_no_of_order_layout_12 })
    LinearLayout[] noOfOfferLayout;

    /**
     * Single-row bindings of the views in noOfOfferLayout.
     */
    @InjectView(R.id.click_sell_side_no_of_order_layout_1)
    LinearLayout noOfSellOrderLayout1;
    @InjectView(R.id.click_sell_side_no_of_order_layout_2)
    LinearLayout noOfSellOrderLayout2;
    @InjectView(R.id.click_sell_side_no_of_order_layout_3)
    LinearLayout noOfSellOrderLayout3;
    @InjectView(R.id.click_sell_side_no_of_order_layout_4)
    LinearLayout noOfSellOrderLayout4;
    @InjectView(R.id.click_sell_side_no_of_order_layout_5)
    LinearLayout noOfSellOrderLayout5;
    @InjectView(R.id.click_sell_side_no_of_order_layout_6)
    LinearLayout noOfSellOrderLayout6;
    @InjectView(R.id.click_sell_side_no_of_order_layout_7)
    LinearLayout noOfSellOrderLayout7;
    @InjectView(R.id.click_sell_side_no_of_order_layout_8)
    LinearLayout noOfSellOrderLayout8;
    @InjectView(R.id.click_sell_side_no_of_order_layout_9)
    LinearLayout noOfSellOrderLayout9;
    @InjectView(R.id.click_sell_side_no_of_order_layout_10)
    LinearLayout noOfSellOrderLayout10;
    @InjectView(R.id.click_sell_side_no_of_order_layout_11)
    LinearLayout noOfSellOrderLayout11;
    @InjectView(R.id.click_sell_side_no_of_order_layout_12)
    LinearLayout noOfSellOrderLayout12;

    /**
     * Number of own sell orders at each row's price, counted the same way as the buy side.
     */
    @InjectViews({ R.id.click_sell_side_no_of_order_text_1, R.id.click_sell_side_no_of_order_text_2, R.id.click_sell_side_no_of_order_text_3, R.id.click_sell_side_no_of_order_text_4,
        R.id.click_sell_side_no_of_order_text_5, R.id.click_sell_side_no_of_order_text_6, R.id.click_sell_side_no_of_order_text_7, R.id.click_sell_side_no_of_order_text_8,
        R.id.click_sell_side_no_of_order_text_9, R.id.click_sell_side_no_of_order_text_10, R.id.click_sell_side_no_of_order_text_11, R.id.click_sell_side_no_of_order_text_12 })
    AutofitTextView[] noOfOfferTextBox;

    /**
     * Single-row bindings of the views in noOfOfferTextBox.
     */
    @InjectView(R.id.click_sell_side_no_of_order_text_1)
    AutofitTextView noOfSellOrderText1;
    @InjectView(R.id.click_sell_side_no_of_order_text_2)
    AutofitTextView noOfSellOrderText2;
    @InjectView(R.id.click_sell_side_no_of_order_text_3)
    AutofitTextView noOfSellOrderText3;
    @InjectView(R.id.click_sell_side_no_of_order_text_4)
    AutofitTextView noOfSellOrderText4;
    @InjectView(R.id.click_sell_side_no_of_order_text_5)
    AutofitTextView noOfSellOrderText5;
    @InjectView(R.id.click_sell_side_no_of_order_text_6)
    AutofitTextView noOfSellOrderText6;
    @InjectView(R.id.click_sell_side_no_of_order_text_7)
    AutofitTextView noOfSellOrderText7;
    @InjectView(R.id.click_sell_side_no_of_order_text_8)
    AutofitTextView noOfSellOrderText8;
    @InjectView(R.id.click_sell_side_no_of_order_text_9)
    AutofitTextView noOfSellOrderText9;
    @InjectView(R.id.click_sell_side_no_of_order_text_10)
    AutofitTextView noOfSellOrderText10;
    @InjectView(R.id.click_sell_side_no_of_order_text_11)
    AutofitTextView noOfSellOrderText11;
    @InjectView(R.id.click_sell_side_no_of_order_text_12)
    AutofitTextView noOfSellOrderText12;

    // set value for bid/offer color highlight
    boolean[] bidHighlighted = { false, false, false, false, false, false, false, false, false, false, false, false }, offerHighlighted = { false, false, false, false, false, false, false, false, false, false, false, false };
    ArrayList<ArrayList<StreamingSeosOrder>> seosOrderRows = new ArrayList<ArrayList<StreamingSeosOrder>>();
    ArrayList<ArrayList<StreamingOrder>> streamOrderRows = new ArrayList<ArrayList<StreamingOrder>>();

    /**
     * Gesture detecting system
     */
    GestureDetector gestureDetector;

    /**
     * Creates the fragment with the given tabIndex and a fixed subtabIndex of 1. It stores the
     * result in the static instance field, so that field points at the newest fragment made here.
     */
    public static ClickFragment newInstance(int tabIndex) {
        instance = new ClickFragment();

        Bundle b = new Bundle();
        b.putInt("tabIndex", tabIndex);
        b.putInt("subtabIndex", 1);
        instance.setArguments(b);
        return instance;
    }

    /**
     * Checks the symbol against the list for the active account type and shows an error if it is
     * missing. Otherwise it records the symbol as selected and as the session's market filter,
     * then sends the click subscription for it. An account that is neither equity nor derivative
     * passes the check.
     */
    private void selectSymbol(String symbol) {
        if (session.getActiveAccount().isEquity() && !stockSymbols.contains(symbol) || session.getActiveAccount().isDerivative() && !derivSymbols.contains(symbol)) {
            ((MainActivity) getActivity()).showMessageDialog("Error!", "Symbol not found.");
        } else {
            this.symbol = symbol;
            SessionState.getInstance().marketFilter = symbol;
            new StringBuilder("Save symbol = ").append(symbol).append(" USER SESSION Save = ").append(SessionState.getInstance().marketFilter);

            String[] keys = { symbol, symbol };
            String[] values = { "I", "M" };
            (new String[1])[0] = symbol;
            ArrayPairSet set = ArrayPairSet.of(keys, values);
            gateway.getSession().sendWith("buysell.click", set);

            // invoke it to prevent auto completed text from blocking the price
            // section.
            symbolInput.dismissDropDown();
        }
    }

    /**
     * Shows an error or notice with a single OK button. When focusItem is given, OK moves focus
     * back to that field so the user lands on the value to correct.
     */
    private void showAlert(String title, String msg, final EditText focusItem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (focusItem != null) {
                    focusItem.requestFocus();
                }
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Shows a custom-titled confirmation. Confirm reads marketDepth.status at the moment it is
     * tapped and sends an equity order for 0 or a derivative order for 1 or 2; any other status
     * sends nothing. An empty side returns before any dialog is built.
     */
    private void showConfirmDialog(String title, String msg, final String price, final String side) {
        if (side.equals("")) {
            return;
        }

        // set content view
        TextView content = new TextView(getActivity());
        content.setText(msg);
        content.setPadding(30, 30, 30, 30);
        content.setGravity(Gravity.CENTER);
        // set title view
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.txt_alert_title));
        titleView.setTextSize(23.0F);
        titleView.setPadding(40, 40, 40, 40);
        titleView.setGravity(Gravity.CENTER);

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(content);
        alert.setCustomTitle(titleView);
        alert.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (marketDepth.status == 0) {
                    sendEquityOrder(price, side);
                } else if (marketDepth.status == 1 || marketDepth.status == 2) {
                    placeDerivativeOrder(price, side);
                }

                dialog.dismiss();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        alert.show();
    }

    /**
     * Returns true, after an alert that refocuses the field, when the field is empty. Every caller
     * stops its submit on true.
     */
    private boolean validateRequired(EditText element, String msg) {
        if (element.getText().length() == 0) {
            showAlert("Error!", msg, element);
            return true;
        }
        return false;
    }

    /**
     * Looks up a string resource through the fragment's resources.
     */
    private String resString(int id) {
        return getResources().getString(id);
    }

    /**
     * Sends one pair of account number and mode letter on the click service. refreshOrderStatus
     * passes E for equity accounts and D for derivative accounts.
     */
    private void subscribeClick(String account, String mode) {
        LooseStringPairSet set = LooseStringPairSet.of(new String[] { account }, new String[] { mode });
        gateway.getSession().sendWith("buysell.click", set);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the reload indicator gives up its layout space while
     * hidden.
     */
    void setReloadVisible(boolean show) {
        if (show) {
            clickOrderReload.setVisibility(View.VISIBLE);
        } else {
            clickOrderReload.setVisibility(View.GONE);
        }
    }

    /**
     * Verify client-side order entry and submits. Shows pin dialog if PIN is
     * not loaded.
     *
     * @param price
     *            the price of the order.
     * @param side
     *            the side of the order.
     */
    private void submitEquityOrder(String price, String side) {
        // An empty side comes from a double tap on a row whose status gave no side, so nothing is
        // checked or sent.
        if (side.equals("")) {
            return;
        }

        hideKeyboardIfFocused();

        if (validateRequired(symbolInput, resString(R.string.bs_validate_symbol))) {
            return;
        }

        // Filled only in the equity branch below; the volume and total are computed from it.
        String volumeRaw = "";

        if (session.getActiveAccount().isEquity()) {

            // Status 1 or 2 marks a derivative instrument, which an equity account may not order.
            // The error is raised as an ErrorEvent on the session.
            if (this.marketDepth.status == 2 || this.marketDepth.status == 1) {
                gateway.getSession().subscribe(new ErrorEvent("Error : Current Instrument is not along with your current account system!"));
                return;
            }

            // this logic prevents incorrect symbol from being entered from
            // passing through the order stage.
            if (!stockSymbols.contains(symbol)) {
                // Guards against text typed into the symbol box that is not a known stock, since
                // symbol may have been set without selectSymbol accepting it.
                gateway.getSession().subscribe(new ErrorEvent(resString(R.string.bs_validate_symbol_not_found)));
                return;
            }

            if (validateRequired(volumeEquity, resString(R.string.bs_validate_volume))) {
                return;
            }

            // With no PIN typed: when no PIN is saved, the order is parked in pendingPrice and
            // pendingSide and the PIN dialog opens, and onPinEntered later calls this method again
            // with them. When a PIN is saved, it is copied into the field and the submit
            // continues.
            if (pinEquity.getText().length() == 0) {
                SettingManager smgr = SettingManager.getInstance();
                if (!smgr.savePin) {
                    pendingPrice = price;
                    pendingSide = side;

                    showEquityPinDialog();
                    return;
                }
                pinEquity.setText(smgr.savePinOption.name);
            }

            volumeEquity.clearFocus();
            pinEquity.clearFocus();

            volumeRaw = volumeEquity.getText().toString();

        } else if (session.getActiveAccount().isDerivative()) {
            showAlert("Notice!", "Equity Only", null);
            return;
        }

        // Runs after the account checks, so an empty price is reported only once symbol, volume
        // and PIN have passed.
        if (validatePrice(price, resString(R.string.bs_validate_price))) {
            return;
        }

        symbolInput.clearFocus();

        String priceValue;
        String total;
        // ATO and ATC go out as ATO_ATC with a total of N/A. Any other price is parsed as a
        // number: with price 12.50 and volume 1,000, priceValue is 12.50 and total is 12,500.00.
        if (!"ATO".equals(price) && !"ATC".equals(price)) {
            // Market-price labels (MP, MP-MKT, MP-MTL as the enum labels hold them) are refused in
            // this screen before any parsing.
            if (PriceType.MP.label.equals(price) || PriceType.MP_MKT.label.equals(price) || PriceType.MP_MTL.label.equals(price)) {
                showAlert("Error!", "This price type is not supported in Click function.", null);
                return;
            }
            priceType = PriceType.LIMIT;
            // Commas are removed before parsing, so 1,234.5 becomes 1234.5 and then prints as
            // 1,234.50.
            priceValue = priceFormat.format(Double.parseDouble(price.replace(",", "")));

            double volumeD = Double.parseDouble(volumeRaw.replaceAll(",", ""));
            double priceD = Double.parseDouble(price.replaceAll(",", ""));
            total = priceFormat.format(volumeD * priceD);
        } else {
            priceType = PriceType.ATO_ATC;
            priceValue = PriceType.ATO_ATC.label;
            total = "N/A";
        }

        // Every equity order from this screen is sent as a day order.
        timeInForce = TimeInForce.DAY_EQ;
        // When the confirmation setting is on, the message is built and the order goes out only
        // after Confirm; when it is off, the order is sent at once.
        boolean popupConfirmEnabled = settings.confirmationPopup;
        boolean nvdrEnabled = settings.nvdr;
        if (popupConfirmEnabled) {
            StringBuffer m = new StringBuffer();

            // B and S turn into Buy and Sell for display. Any other side keeps the word Click.
            String info = "Click";
            if (side.equalsIgnoreCase("B")) {
                info = "Buy";
            } else if (side.equalsIgnoreCase("S")) {
                info = "Sell";
            }
            m.append(info).append(":\t").append(symbolInput.getText());
            // With NVDR on, -R is appended to the shown symbol, e.g. ABC becomes ABC-R.
            if (nvdrEnabled) {
                m.append("-R");
            }

            m.append("\nVolume:\t").append(volumeRaw).append("\nPrice:\t").append(priceValue);
            // The dialog body lists side, symbol, volume, price and total on separate lines.
            // Confirm then calls sendEquityOrder with the original price and side.
            m.append("\n\nTotal:\t").append(total).append(" baht\n(Commission and VAT not include)");
            showConfirmDialog("Place Order Confirmation", m.toString(), price, side);
        } else {
            sendEquityOrder(price, side);
        }
    }

    /**
     * Verify client-side order entry and submits. Shows pin dialog if PIN is
     * not loaded.
     *
     * @param price
     *            the price of the order.
     * @param side
     *            the side of the order.
     */
    private void submitDerivOrder(String price, String side) {
        // Same early exit as the equity submit for a double tap that gave no side.
        if (side.equals("")) {
            return;
        }

        hideKeyboardIfFocused();

        if (validateRequired(symbolInput, "Please enter a symbol.")) {
            return;
        }

        // The derivative path mirrors submitEquityOrder, but it rejects equity accounts, rejects
        // status 0 instruments and checks derivSymbols.
        if (session.getActiveAccount().isEquity()) {
            showAlert("Notice!", "Derivatives Only", null);
            return;
        } else if (session.getActiveAccount().isDerivative()) {

            if (this.marketDepth.status == 0) {
                gateway.getSession().subscribe(new ErrorEvent("Error : Current Instrument is not along with your current account system!"));
                return;
            }
            // this logic prevents incorrect symbol from being entered from
            // passing through the order stage.
            if (!derivSymbols.contains(symbol)) {
                // Stops text that is not a known derivative series from reaching the order stage.
                gateway.getSession().subscribe(new ErrorEvent("Series not found."));
                return;
            }

            if (validateRequired(volumeDeriv, resString(R.string.bs_validate_volume))) {
                return;
            }

            // Same PIN handling as the equity submit, using the FillPINDialogFragmentDV tag so
            // onPinEntered resumes this method.
            if (pinDeriv.getText().length() == 0) {
                SettingManager smgr = SettingManager.getInstance();
                if (!smgr.savePin) {
                    pendingPrice = price;
                    pendingSide = side;

                    showDerivPinDialog();
                    return;
                }
                pinDeriv.setText(smgr.savePinOption.name);
            }

            volumeDeriv.clearFocus();
            pinDeriv.clearFocus();

        }

        if (validatePrice(price, resString(R.string.bs_validate_price))) {
            return;
        }

        // ATO and ATC both map to PriceMode.ATO; any other non-market value is sent as LIMIT.
        if (!"ATO".equals(price) && !"ATC".equals(price)) {
            // Market-price labels are refused, checked against the PriceMode enum labels.
            if (PriceMode.MP.label.equals(price) || PriceMode.MP_MKT.label.equals(price) || PriceMode.MP_MTL.label.equals(price)) {
                showAlert("Error!", "This price type is not supported in Click function.", null);
                return;
            }
            priceMode = PriceMode.LIMIT;
        } else {
            priceMode = PriceMode.ATO;
        }

        // Every derivative order from this screen is sent as a day order.
        timeInForce = TimeInForce.DAY_DV;

        symbolInput.clearFocus();
        volumeDeriv.clearFocus();
        pinDeriv.clearFocus();

        // popup dialog for confirmation
        if (settings.confirmationPopup) {
            // The position shown is the spinner's selected text as listed in onCreateView.
            String position = String.valueOf(positionDeriv.getSelectedItem());
            // Volume is parsed as a long after removing commas and formatted again, e.g. 5,000
            // becomes 5000 and prints as 5,000. A non-numeric volume throws here.
            String volume = volumeFormat.format(Long.parseLong(volumeDeriv.getText().toString().replaceAll(",", "")));
            String priceValue = "";
            // When the mode code equals Limit (ignoring case), the numeric price is shown, e.g.
            // 1,000.5 becomes 1,000.50. Otherwise the mode label, such as the one for ATO, is
            // shown.
            if ("Limit".equalsIgnoreCase(priceMode.code)) {
                try {
                    priceValue = priceFormat.format(Double.parseDouble(price.replace(",", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                priceValue = priceMode.label;
            }
            StringBuffer m = new StringBuffer();
            // Here side is Long or Short as onDoubleTap chose it, so it is shown as is.
            m.append(side).append(":\t").append(symbolInput.getText()).append("\nPosition:\t").append(position).append("\nVolume:\t").append(volume).append("\nPrice:\t").append(priceValue)
                .append("\n\n(Commission and VAT not include)");

            showConfirmDialog("Place Order Confirmation", m.toString(), price, side);
        } else {
            placeDerivativeOrder(price, side);
        }
    }

    /**
     * Hides the soft keyboard only when the focused view is a text field, using that field's
     * window token.
     */
    private void hideKeyboardIfFocused() {
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Sends the equity order through the OrderPlacer component.
     */
    final void sendEquityOrder(String price, String side) {
        // Same guard as the submit methods for a side that was never chosen.
        if (side.equals("")) {
            return;
        }

        // Request fields: account, side, symbol, volume without commas, price parsed to 2
        // decimals, PIN, priceType and timeInForce from the submit, the NVDR flag, Y in the
        // confirm slot only when the popup setting is off, and the order tag of the account's
        // contract when one exists.
        ServiceRequestHolder req = new ServiceRequestHolder();
        req.request = new StreamRequestValue("Android", "Android", session.getActiveAccount().accountNo, side, symbolInput.getText().toString(), volumeEquity.getText().toString().replaceAll(",", ""),
            "" + NumberUtil.parseDecimal(price, 2), pinEquity.getText().toString(), "", priceType, settings.nvdr, timeInForce, "", settings.confirmationPopup ? "" : "Y",
            session.getActiveAccount().accountNo != null && session.getFuturesContract(session.getActiveAccount().accountNo) != null ? session.getFuturesContract(session.getActiveAccount().accountNo).orderTag : "");
        try {
            OrderPlacer orderPlacer = OrderPlacer.getInstance();
            Toast.makeText(getActivity(), "Test: " + getActivity().getString(R.string.click_page_id), Toast.LENGTH_SHORT);
            // Hands the request to OrderPlacer with the click page id. On return the PIN fields
            // reset unless a PIN is saved, onDismiss reselects the symbol and pulls orders again,
            // and the session's pendingOrder is cleared.
            orderPlacer.placeEquityOrder(req, getActivity().getString(R.string.click_page_id), getActivity(), null);

            resetPinsAndFocus();
            onDismiss();

            session.pendingOrder = null;
            EventTracker.track(getActivity(), TrackEventFactory.equityPlaceOrder("Click"));
        } catch (Exception ex) {
            Log.e("Place Order Exception", "" + ex.getMessage());
            ex.printStackTrace();
            gateway.getSession().subscribe(new ErrorEvent("Can't Connect To Server"));
        }
    }

    /**
     * Checks only that the price is non-empty. The numeric format is checked later, when the price
     * is parsed.
     */
    private boolean validatePrice(String price, String msg) {
        if (price.length() == 0) {
            showAlert("Error!", msg, null);
            return true;
        }
        return false;
    }

    /**
     * Service key registered with the gateway. It matches the name used by every sendWith and
     * sendTo call in this class.
     */
    @Override
    public final String key() {
        return "buysell.click";
    }

    /**
     * Dispatches on the dialog's tag. CheckPINDialogFragment carries a cancel list;
     * FillPINDialogFragmentEQ or DV resumes the order parked in pendingPrice and pendingSide. An
     * empty PIN shows an alert whose OK reopens the same kind of PIN dialog.
     */
    @Override
    public final void onPinEntered(DialogFragment dialog, String pin) {

        if (dialog.getTag().equalsIgnoreCase("CheckPINDialogFragment")) {
            // The list of orders to cancel was put in the dialog's arguments by
            // showCancelPinDialog.
            final ArrayList cancelList = dialog.getArguments().getParcelableArrayList("cancelList");

            if (pin.length() == 0) {
                // since popup has ended already, open an alert to notice,
                // then return to PIN dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Error!");
                alert.setMessage("Please enter PIN.");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        dialogInterface.dismiss();
                        showCancelPinDialog(cancelList);
                    }
                });
                alert.show();

            } else if (marketDepth.status == 0) {
                // The cancel route depends on depth status: 0 for equity orders, 1 or 2 for
                // derivative orders.
                cancelStockOrders(cancelList, pin);
            } else if (marketDepth.status == 1 || marketDepth.status == 2) {
                cancelFuturesOrders(cancelList, pin);
            }
        } else if (dialog.getTag().equalsIgnoreCase("FillPINDialogFragmentEQ")) {
            if (pin.length() == 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Error!");
                alert.setMessage("Please enter PIN.");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        showEquityPinDialog();
                    }
                });
                alert.show();
            } else {
                // if PIN entry is valid, do order entry
                pinEquity.setText(pin);
                // The PIN field is now filled, so this second pass through the submit skips the
                // PIN dialog.
                submitEquityOrder(pendingPrice, pendingSide);
            }
        } else if (dialog.getTag().equalsIgnoreCase("FillPINDialogFragmentDV")) {
            if (pin.length() == 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Error!");
                alert.setMessage("Please enter PIN.");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        showDerivPinDialog();
                    }
                });
                alert.show();
            } else {
                // if PIN entry is valid, do order entry
                pinDeriv.setText(pin);
                // Same resume step for the derivative order, after the PIN is written into
                // pinDeriv.
                submitDerivOrder(pendingPrice, pendingSide);
            }
        }
    }

    /**
     * Hides the soft keyboard using the given view's window token.
     */
    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called on Enter or when a suggestion is picked. Only a symbol that differs from the current
     * one resets priceLoaded and triggers selection. The focus request followed by clearFocus
     * moves focus off the input.
     */
    public final void onSymbolSubmitted(AutoCompleteTextView input) {
        hideKeyboard(input);
        String targetSymbol = input.getText().toString().trim();
        symbolInput.dismissDropDown();

        if (!targetSymbol.equals(symbol)) {
            // clear for view update
            priceLoaded = false;
            symbol = targetSymbol;
            selectSymbol(targetSymbol);
            // Read by the next matching quote so that updatePriceRows rebuilds the rows for the
            // new symbol.
            symbolChanged = true;
        }

        symbolInput.requestFocus(View.FOCUS_FORWARD);
        symbolInput.clearFocus();
    }

    /**
     * Sends the derivative order through the OrderPlacer component.
     *
     * @param price
     * @param side
     * @see OrderPlacer
     */
    public final void placeDerivativeOrder(String price, String side) {
        // Side Long becomes B and anything else becomes S. Position sends only the first character
        // of the spinner text, e.g. Open becomes O. The price is parsed with priceDecimals, and Y
        // goes in the last slot only when the confirmation popup is on.
        RequestHolder req = new RequestHolder();
        req.request = new OrderRequestParams("Android", "Android", session.getActiveAccount().accountNo, side.equalsIgnoreCase("Long") ? "B" : "S", String.valueOf(positionDeriv.getSelectedItem()).substring(0, 1), symbolInput.getText().toString(),
            volumeDeriv.getText().toString().replaceAll(",", ""), "" + NumberUtil.parseDecimal(price, priceDecimals), pinDeriv.getText().toString(), "", priceMode, timeInForce, "", "", "", "", "", "", "", settings.confirmationPopup ? "Y" : "");
        try {
            OrderPlacer.getInstance().placeDerivativeOrder(req, getActivity().getString(R.string.click_page_id), getActivity(), null);

            resetPinsAndFocus();

            // The session's pendingCancel is cleared after both a successful send and a failed
            // one.
            session.pendingCancel = null;
            EventTracker.track(getActivity(), TrackEventFactory.derivativePlaceOrder("Click"));
        } catch (Exception ex) {
            gateway.getSession().subscribe(new ErrorEvent("Place Order Error: \n\n" + ex.getMessage()));
            session.pendingCancel = null;
        }
    }

    /**
     * Replaces the pending equity list with a full pulled list. A list still waiting is flushed
     * first; on the first call the empty state is also flushed and marked ready. Rows are rebuilt
     * from the pending list before it is flushed, and listeners come last because
     * updateRowListeners reads what refreshEquityRows put in priceRows.
     */
    public final void setStockOrders(ArrayList<StreamingSeosOrder> seosOrders) {
        OrderListController orderList = this.orderList;
        if (orderList.stockOrdersPending) {
            orderList.flushStockOrders();
        }
        orderList.pendingStockOrders.clear();
        orderList.pendingStockOrders.addAll(seosOrders);
        orderList.stockOrdersPending = true;
        if (!orderList.stockOrdersReady) {
            orderList.flushStockOrders();
            orderList.stockOrdersReady = true;
        }

        refreshEquityRows();
        this.orderList.flushStockOrders();
        updateRowListeners();
    }

    /**
     * Sends one cancel request for all given equity orders, with symbols, order numbers and
     * external numbers as comma lists. For a DGW account each entry is orderNo|rejectCode|remark.
     * Otherwise updateTime (the pushed reference number) is preferred to orderNo, and validity
     * (the pushed external number) is preferred for the external list.
     */
    public final void cancelStockOrders(ArrayList<StreamingSeosOrder> orders, String pin) {
        SessionState session = SessionState.getInstance();
        AccountEquityInfo info = session.getFuturesContract(session.getActiveAccount().accountNo);
        String code = "";

        ArrayList<String> orderNoList = new ArrayList<String>();
        ArrayList<String> extNoList = new ArrayList<String>();

        for (StreamingSeosOrder so : orders) {
            // Builds the symbol list one order at a time, e.g. orders on AAA then BBB give
            // AAA,BBB; duplicates are kept.
            if (code.length() > 0) {
                code = code.trim() + "," + so.symbol.trim();
            } else {
                code = so.symbol.trim();
            }

            if (info.isDgw()) {
                orderNoList.add(so.orderNo + "|" + so.rejectCode + "|" + so.remark);
                continue;
            }
            if (so.updateTime != null && so.updateTime.length() != 0) {
                orderNoList.add(so.updateTime);
            } else {
                orderNoList.add(so.orderNo);
            }
            if (so.validity != null && so.validity.length() != 0) {
                extNoList.add(so.validity);
                continue;
            }
            extNoList.add(so.orderNo);
        }

        String orderNo;
        // Joins the order numbers with commas and no trailing comma, e.g. 9001 and 102 give
        // 9001,102; an empty list gives an empty string.
        if (orderNoList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orderNoList.size(); i++) {
                builder.append(orderNoList.get(i));
                if (i != orderNoList.size() - 1) {
                    builder.append(",");
                }
            }
            orderNo = builder.toString();
        } else {
            orderNo = "";
        }

        String extNo;
        if (extNoList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < extNoList.size(); i++) {
                builder.append(extNoList.get(i));
                if (i != extNoList.size() - 1) {
                    builder.append(",");
                }
            }
            extNo = builder.toString();
        } else {
            extNo = "";
        }

        try {
            final PropertyBag payload = new PropertyBag();
            // The URL is the HTTPS prefix resource, the session's equity host and the equity order
            // path from the login message.
            payload.value = getString(R.string.url_https) + session.connection.equityHost + session.loginMessage.getFvOrderEquityURL();
            payload.attributes.put("txtAccountNo", info.accountNo);
            payload.attributes.put("Service", "PlaceOrder");
            payload.attributes.put("type", "cancel");
            payload.attributes.put("txtOrderNo", orderNo);
            payload.attributes.put("extOrderNo", extNo);
            payload.attributes.put("txtPIN_new", pin);
            payload.attributes.put("apiService", "Android");
            payload.attributes.put("txtCancelSymbol", code);
            payload.attributes.put("txtTerminalType", "android");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(cancelLabel);
            builder.setMessage(processingLabel);
            // The processing dialog cannot be closed by touching outside it. It is handed to the
            // reply callback together with the payload.
            final AlertDialog processing = builder.show();

            TextView messageText = (TextView) processing.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            processing.setCanceledOnTouchOutside(false);

            // The request name is unique per millisecond and is recorded in pendingRequests before
            // sending.
            payload.name = "Cancel.EQ." + System.currentTimeMillis();
            pendingRequests.add(payload.name);

            gateway.getSession().send(payload, new ClickFragment$15(this, payload, processing));
        } catch (Exception ex) {
            ex.printStackTrace();
            gateway.getSession().subscribe(new ErrorEvent(connectErrorLabel));
        }
    }

    /**
     * Pulls the active account's order list over HTTPS through the gateway. When update is true it
     * also subscribes for pushed order changes with mode E or D. It does nothing when there is no
     * active account or its number is empty, and any exception hides the reload indicator and
     * shows an error.
     */
    public final void refreshOrderStatus(boolean update) {
        session = SessionState.getInstance();
        AccountInfo info = session.getActiveAccount();

        // logic to load quote data and pull order list
        if (info != null && info.accountNo != null && info.accountNo.length() > 0) {

            if (info.isEquity()) {
                AccountEquityInfo equityAccount = session.getFuturesContract(info.accountNo);
                equityActive = true;
                // The subscription is sent only for explicit refreshes (update true); onDismiss
                // passes false so it only pulls.
                if (update) {
                    subscribeClick(equityAccount.accountNo, "E");
                }

                try {
                    SessionState state = SessionState.getInstance();

                    PropertyBag payload = new PropertyBag();
                    payload.value = "https://" + state.connection.equityHost + state.loginMessage.getFvOrderEquityURL();
                    payload.attributes.put("Service", "OrderStatus");
                    payload.attributes.put("txtAccountNo", equityAccount.accountNo);

                    // The binary OrderStatus reply fills the ladder's equity orders; the reload
                    // indicator is hidden on a reply and on a failure.
                    gateway.getSession().send(payload, new ClickRequestCallback(this));
                } catch (Exception ex) {
                    setReloadVisible(false);
                    ex.printStackTrace();
                    ((MainActivity) getActivity()).showMessageDialog("Error!", "Cannot get equity trading user detail.(Request Lost2)");
                }
            } else if (info.isDerivative()) {
                AccountDerivativesInfo derivAccount = session.getDerivative(info.accountNo);
                equityActive = false;
                if (update) {
                    subscribeClick(derivAccount.accountNo, "D");
                }

                try {
                    SessionState state = SessionState.getInstance();

                    PropertyBag payload = new PropertyBag();
                    payload.value = "https://" + SessionState.getInstance().connection.derivativesHost + state.loginMessage.getFvOrderDataDerivativesURL();
                    payload.attributes.put("Service", "OrderInfo");
                    payload.attributes.put("OrderMode", "OrderInfo");
                    payload.attributes.put("accountNo", derivAccount.accountNo);
                    payload.attributes.put("NewMode", "Pull");

                    // The derivative pull asks for OrderInfo in Pull mode. Its reply callback
                    // receives this fragment.
                    gateway.getSession().send(payload, new ClickFragment$10(this));
                } catch (Exception ex) {
                    setReloadVisible(false);
                    ex.printStackTrace();
                    ((MainActivity) getActivity()).showMessageDialog("Error!", "Cannot get derivatives trading user detail.(Request Lost2)");
                }
            }

        }
    }

    /**
     * @see DismissListener
     */
    @Override
    public final void onDismiss() {
        // Reselects the current symbol and pulls orders again without a new subscription;
        // sendEquityOrder calls it after an order goes out.
        selectSymbol(symbol);
        refreshOrderStatus(false);
    }

    /**
     * Asks the input method to show the soft keyboard for the given view.
     */
    public final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Derivative counterpart of setStockOrders, with the same order of steps: replace the pending
     * list, rebuild rows, flush, then attach listeners.
     */
    public final void setFuturesOrders(ArrayList<StreamingOrder> orders) {
        OrderListController orderList = this.orderList;
        if (orderList.futuresOrdersPending) {
            orderList.flushFuturesOrders();
        }
        orderList.pendingFuturesOrders.clear();
        orderList.pendingFuturesOrders.addAll(orders);
        orderList.futuresOrdersPending = true;
        if (!orderList.futuresOrdersReady) {
            orderList.flushFuturesOrders();
            orderList.futuresOrdersReady = true;
        }

        refreshDerivRows();
        this.orderList.flushFuturesOrders();
        updateRowListeners();
    }

    /**
     * Sends one derivative cancel with order ids and symbols as comma lists, e.g. ids 7 and 8 on
     * one series S1 give orderNo 7,8 and seriesId S1,S1. Orders with an empty symbol add nothing
     * to seriesId, so the two lists can differ in length.
     */
    public final void cancelFuturesOrders(ArrayList<StreamingOrder> orders, String pin) {
        SessionState session = SessionState.getInstance();
        AccountDerivativesInfo info = session.getDerivative(session.getActiveAccount().accountNo);
        ArrayList<String> orderNoList = new ArrayList<String>();
        ArrayList<String> symbolList = new ArrayList<String>();
        for (StreamingOrder so : orders) {
            String id = "" + so.orderId;
            if (id.length() > 0) {
                orderNoList.add(id);
            }

            if (so.symbol != null && so.symbol.length() > 0) {
                symbolList.add(so.symbol);
            }
        }

        String orderNo;
        if (orderNoList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orderNoList.size(); i++) {
                builder.append(orderNoList.get(i));
                if (i != orderNoList.size() - 1) {
                    builder.append(",");
                }
            }
            orderNo = builder.toString();
        } else {
            orderNo = "";
        }

        String code;
        if (symbolList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < symbolList.size(); i++) {
                builder.append(symbolList.get(i));
                if (i != symbolList.size() - 1) {
                    builder.append(",");
                }
            }
            code = builder.toString();
        } else {
            code = "";
        }
        try {
            PropertyBag payload = new PropertyBag();
            payload.value = "https://" + SessionState.getInstance().connection.derivativesHost + session.loginMessage.getFvOrderDerivativesURL();
            payload.attributes.put("apiService", "iPhone");
            payload.attributes.put("accountNo", info.accountNo);
            payload.attributes.put("mode", "cancel");
            payload.attributes.put("pin", pin);
            payload.attributes.put("seriesId", code);
            payload.attributes.put("orderNo", orderNo);

            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(cancelLabel);
            builder.setMessage(processingLabel);
            // The processing dialog is built on mainActivity and passed to the reply callback.
            final AlertDialog processing = builder.show();

            TextView messageText = (TextView) processing.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            processing.setCanceledOnTouchOutside(false);

            gateway.getSession().send(payload, new ClickFragment$16(this, processing));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building or sending is shown as a connection error.
            mainActivity.showMessageDialog("Error!", "Cannot connect to server[2]");
        }
    }

    /**
     * Opens the PIN dialog with details shown. The FillPINDialogFragmentEQ tag is what
     * onPinEntered dispatches on to resume the equity order.
     */
    public final void showEquityPinDialog() {
        // use another custom dialog to avoid keyboard scroll-out
        DialogFragment newFragment = new CheckPINDialogFragment();
        ((CheckPINDialogFragment) newFragment).setListener(this);
        ((CheckPINDialogFragment) newFragment).showDetail = true;
        newFragment.show(mainActivity.getFragmentManager(), "FillPINDialogFragmentEQ");
    }

    /**
     * Clears focus from every text field except the given one. The touch and focus-loss listeners
     * use it so only one field holds focus.
     */
    public final void clearFocusExcept(View view) {
        if (!view.equals(symbolInput)) {
            symbolInput.clearFocus();
        }
        if (!view.equals(volumeEquity)) {
            volumeEquity.clearFocus();
        }
        if (!view.equals(pinEquity)) {
            pinEquity.clearFocus();
        }
        if (!view.equals(volumeDeriv)) {
            volumeDeriv.clearFocus();
        }
        if (!view.equals(pinDeriv)) {
            pinDeriv.clearFocus();
        }
    }

    /**
     * Opens the PIN dialog for a cancel and stores the order list in its arguments under
     * cancelList, where onPinEntered reads it back.
     */
    public final void showCancelPinDialog(ArrayList orders) {
        DialogFragment newFragment = new CheckPINDialogFragment();
        ((CheckPINDialogFragment) newFragment).setListener(this);
        Bundle data = new Bundle();
        data.putParcelableArrayList("cancelList", orders);
        newFragment.setArguments(data);
        newFragment.show(mainActivity.getFragmentManager(), "CheckPINDialogFragment");
    }

    /**
     * Same as showEquityPinDialog, but tagged FillPINDialogFragmentDV so the derivative order
     * resumes.
     */
    public final void showDerivPinDialog() {
        // use another custom dialog to avoid keyboard scroll-out
        DialogFragment newFragment = new CheckPINDialogFragment();
        ((CheckPINDialogFragment) newFragment).setListener(this);
        ((CheckPINDialogFragment) newFragment).showDetail = true;
        newFragment.show(mainActivity.getFragmentManager(), "FillPINDialogFragmentDV");
    }

    /**
     * On resume: announce the subtab, register with the gateway, send an empty subscription, read
     * the connection mode and refresh the symbol lists, which also pulls orders. It then restores
     * the last symbol from session.marketFilter when it suits the account type, or clears the
     * ladder otherwise, and finally applies the saved-PIN setting.
     */
    @Override
    public final void doResumeFragment() {
        super.doResumeFragment();

        gateway.getSession().subscribe(new SubTabResumeEvent());
        saveState = 3;

        gateway.addServiceKey(this);
        gateway.addListener(this);
        // An empty DefaultSet on the click service, sent before the symbol-specific subscriptions
        // that follow.
        gateway.getSession().sendWith("buysell.click", DefaultSet.of());
        pushPullMode = gateway.getSession().getConnection();
        updatePushPullIcon();
        try {
            refreshSymbols();

            String lastSymbol = session.marketFilter;
            // A filter starting with a dot, an empty one, or one not in the active account's list
            // is not restored. Only a known symbol for that account type is put back and selected.
            if (lastSymbol != null && lastSymbol.length() > 0 && lastSymbol.charAt(0) != '.' && (session.getActiveAccount().isEquity() && stockSymbols.contains(lastSymbol) || session.getActiveAccount().isDerivative() && derivSymbols.contains(lastSymbol))) {
                symbolInput.setText(lastSymbol);
                priceLoaded = false;
                if (SessionState.getInstance().marketFilter != null && SessionState.getInstance().marketFilter.length() > 0) {
                    symbolInput.dismissDropDown();
                    selectSymbol(SessionState.getInstance().marketFilter);
                }
                symbol = lastSymbol;
            } else {
                symbol = lastSymbol;
                symbolInput.setText("");
                currentPrice.setText("");
                changePrice.setText("");

                AutofitTextView[] oldBidVolTextBox = this.bidVolTextBox;
                AutofitTextView[] oldBidAllVolTextBox = this.bidAllVolTextBox;
                AutofitTextView[] oldPriceTextBox = this.priceTextBox;
                AutofitTextView[] oldOfferVolTextBox = this.offerVolTextBox;
                AutofitTextView[] oldOfferAllVolTextBox = this.offerAllVolTextBox;
                LinearLayout[] oldBidVolUpperLayout = this.bidVolUpperLayout;
                AutofitTextView[] oldBidVolUpperTextBox = this.bidVolUpperTextBox;
                LinearLayout[] oldOfferVolUpperLayout = this.offerVolUpperLayout;
                AutofitTextView[] oldOfferVolUpperTextBox = this.offerVolUpperTextBox;

                // Clears each row's text, resets the price background, scrolls the ladder to the
                // top, hides and detaches the upper sections and resets the price text colour.
                for (int i = 0; i < oldPriceTextBox.length; i++) {
                    oldPriceTextBox[i].setText("");
                    ((LinearLayout) oldPriceTextBox[i].getParent()).setBackgroundColor(oldPriceTextBox[i].getResources().getColor(R.color.bs_click_price_bg));
                    ((ScrollView) oldPriceTextBox[i].getParent().getParent().getParent().getParent().getParent()).scrollTo(0, 0);

                    oldBidVolTextBox[i].setText("");
                    oldOfferVolTextBox[i].setText("");
                    oldBidAllVolTextBox[i].setText("");
                    oldOfferAllVolTextBox[i].setText("");

                    oldBidVolUpperTextBox[i].setText("");
                    oldOfferVolUpperTextBox[i].setText("");

                    oldBidVolUpperLayout[i].setVisibility(View.GONE);
                    oldBidVolUpperLayout[i].setOnLongClickListener(null);
                    oldBidVolUpperLayout[i].setOnTouchListener(null);
                    oldOfferVolUpperLayout[i].setVisibility(View.GONE);
                    oldOfferVolUpperLayout[i].setOnLongClickListener(null);
                    oldOfferVolUpperLayout[i].setOnTouchListener(null);

                    OrderListController.resetTextColor(oldPriceTextBox[i]);
                }

                // Clears every highlight flag so updateRowListeners treats no row as holding
                // orders.
                for (int i = 0; i < bidHighlighted.length; i++) {
                    bidHighlighted[i] = false;
                    offerHighlighted[i] = false;
                }

                // The header is made INVISIBLE here, which keeps its space, while the price row
                // containers are set to GONE.
                rootView.findViewById(R.id.bs_click_header).setVisibility(View.INVISIBLE);

                for (int i = 0; i < this.priceTextBox.length; i++) {
                    ((View) this.priceTextBox[i].getParent().getParent()).setVisibility(View.GONE);
                }

                // Clears the price values held in priceRows so the next quote fills them afresh.
                OrderListController.clearPriceFields(priceRows);

            }
            // A saved PIN is written into both fields and locks them. Without one, both fields are
            // emptied and editable.
            if (settings.savePin) {
                pinEquity.setText(settings.savePinOption.name);
                pinDeriv.setText(settings.savePinOption.name);
                pinEquity.setEnabled(false);
                pinDeriv.setEnabled(false);
            } else {
                pinEquity.setText("");
                pinEquity.setEnabled(true);
                pinDeriv.setText("");
                pinDeriv.setEnabled(true);
            }

            // checks push/pull status
            pushPullMode = gateway.getSession().getConnection();
            updatePushPullIcon();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On leaving, sends byte 1 on the click service and unregisters from the gateway. It then
     * sends 6 for equity or 24 for derivatives, chosen by the last refreshOrderStatus, and hides
     * the reload indicator.
     */
    @Override
    public final void onFragmentLeave() {
        super.onFragmentLeave();
        gateway.getSession().sendTo("buysell.click", (byte) 1);
        gateway.removeServiceKey(this);
        gateway.removeListener(this);
        if (equityActive) {
            gateway.getSession().sendTo("buysell.click", (byte) 6);
        } else {
            gateway.getSession().sendTo("buysell.click", (byte) 24);
        }

        setReloadVisible(false);
    }

    /**
     * Screen name reported to tracking for this tab.
     */
    @Override
    public final String getScreenName() {
        return PageName.Android_BuySell_Click.toString();
    }

    /**
     * Caches singletons, builds the symbol lists if empty, inflates and binds the layout and wires
     * every input listener. It also creates the twelve priceRows maps and the gesture detector.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new StringBuilder("BuySell Save State[").append(saveState).append("]");

        session = SessionState.getInstance();
        session.getActiveAccount();
        loginMessage = session.loginMessage;
        quoteList = session.symbols;
        settings = SettingManager.getInstance();
        mainActivity = (MainActivity) getActivity();
        // Starts with an empty symbol; the quote handler creates a new one with the current symbol
        // only if this field is null.
        orderList = new OrderListController("", mainActivity);
        orderList.setListener(this);
        gateway = GatewayImpl.getInstance();

        // Stock symbols are the page item names minus page, group, section and index names, so
        // list headers never show as symbols. The list persists on the fragment object and is
        // rebuilt only when empty.
        if (stockSymbols.size() == 0) {
            for (int i = 0; i < quoteList.pageItems.size(); i++) {
                stockSymbols.add(quoteList.pageItems.get(i).accountName);
            }

            stockSymbols.removeAll(quoteList.pageNames);
            stockSymbols.removeAll(quoteList.groupNames);
            stockSymbols.removeAll(quoteList.sectionNames);
            stockSymbols.removeAll(quoteList.indexNames);
        }

        // Derivative symbols come from the realtime and plain item keys. allDerivSymbols takes
        // every key minus the same header names.
        if (derivSymbols.size() == 0) {
            for (int i = 0; i < quoteList.realtimeItems.size(); i++) {
                derivSymbols.add(quoteList.realtimeItems.get(i).key);
            }
            for (int i = 0; i < quoteList.plainItems.size(); i++) {
                derivSymbols.add(quoteList.plainItems.get(i).key);
            }

            allDerivSymbols.addAll(quoteList.allKeys);
            allDerivSymbols.removeAll(quoteList.pageNames);
            allDerivSymbols.removeAll(quoteList.groupNames);
            allDerivSymbols.removeAll(quoteList.sectionNames);
            allDerivSymbols.removeAll(quoteList.indexNames);
        }
        // Sorted so the suggestion list appears in alphabetical order.
        Collections.sort(stockSymbols);
        Collections.sort(derivSymbols);
        rootView = inflater.inflate(R.layout.fm_bs_click, container, false);

        ButterKnife.inject(this, rootView);
        getArguments();

        clickScroll.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // lose focus from text field.
                symbolInput.clearFocus();
                // Touching the ladder clears focus from the text fields and hides the keyboard. It
                // returns false so the ScrollView still handles the touch.
                clearFocusExcept(clickScroll);
                // hide keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(symbolInput.getWindowToken(), 0);
                return false;
            }
        });

        final ArrayAdapter<String> symbols = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, stockSymbols);
        ArrayAdapter<String> derivSymbolsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, derivSymbols);

        // The suggestion list matches the account type: stock symbols for equity, and derivative
        // series for every other type.
        if (session.getActiveAccount().isEquity()) {
            symbolInput.setAdapter(symbols);
        } else {
            symbolInput.setAdapter(derivSymbolsAdapter);
        }
        // Suggestions appear after one typed character.
        symbolInput.setThreshold(1);
        symbolInput.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showKeyboard(symbolInput);
            }
        });

        symbolInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down submits the typed symbol and consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    onSymbolSubmitted((AutoCompleteTextView) v);
                    return true;
                }
                return false;
            }
        });

        symbolInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // hide keyboard.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // When the symbol box loses focus the keyboard is hidden and focus is cleared
                    // from the other fields.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // lose focus from text field.
                    symbolInput.clearFocus();
                    clearFocusExcept(symbolInput);
                }
            }
        });

        symbolInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion submits it the same way as pressing Enter.
                onSymbolSubmitted(symbolInput);
            }
        });

        // setup position spinner
        List<String> spinnerArray = new ArrayList<String>();
        // With auto position enabled the spinner has four entries (Auto, Open, Close, Cancel),
        // otherwise three. Placing an order sends the first letter of the chosen entry.
        if (SettingManager.getInstance().enableAutoPosition) {
            spinnerArray.add(resString(R.string.buysell_deriv_auto));
        }
        spinnerArray.add(resString(R.string.buysell_deriv_open));
        spinnerArray.add(resString(R.string.buysell_deriv_close));
        spinnerArray.add("Cancel");

        // Drop-down rows use 15sp text. The closed spinner keeps the default style.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(container.getContext(), android.R.layout.simple_spinner_item, spinnerArray) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = ((TextView) view);
                tv.setTextSize(15);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        positionDeriv.setAdapter(adapter);
        positionDeriv.setPrompt(resString(R.string.bs_click_select_position));

        positionDeriv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the Cancel entry (index 3 with the auto entry, 2 without) clears and
                // locks the volume. Any other choice unlocks the volume and opens the keyboard.
                if ("Cancel".equals(parent.getItemAtPosition(position))) {
                    // Null empties the volume field; the field is then disabled and greyed.
                    volumeDeriv.setText(null);
                    volumeDeriv.setEnabled(false);
                    volumeDeriv.setBackgroundColor(getResources().getColor(R.color.disable_gray));
                } else {
                    volumeDeriv.setEnabled(true);
                    volumeDeriv.setBackgroundColor(getResources().getColor(android.R.color.white));
                    volumeDeriv.requestFocus();
                    showKeyboard(volumeDeriv);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        pinEquity.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // hide keyboard.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // lose focus from text field.
                    view.clearFocus();
                    clearFocusExcept(view);
                }
            }
        });
        // A touch lifted over the right-hand drawable area clears the PIN and forces the keyboard
        // open. The listener returns true for every event, so the field receives no touches
        // itself.
        pinEquity.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touching the right-hand drawable clears the field
                    if (event.getX() >= (pinEquity.getWidth() - pinEquity.getTotalPaddingRight())) {
                        pinEquity.setText("");
                        pinEquity.requestFocus();
                        InputMethodManager manager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
                return true;
            }
        });

        // Returns false so keys reach the field unchanged.
        pinEquity.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        pinDeriv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // hide keyboard.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // lose focus from text field.
                    view.clearFocus();
                    clearFocusExcept(view);
                }
            }
        });
        // Same clear-by-drawable handling as the equity PIN field, for the derivative PIN.
        pinDeriv.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touching the right-hand drawable clears the field
                    if (event.getX() >= (pinDeriv.getWidth() - pinDeriv.getTotalPaddingRight())) {
                        pinDeriv.setText("");
                        pinDeriv.requestFocus();
                        InputMethodManager manager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
                return true;
            }
        });

        pinDeriv.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // hide form first
        rootView.findViewById(R.id.bs_click_header).setVisibility(View.GONE);
        // The header and form stay hidden until a quote with depth counters arrives in the quote
        // handler.
        rootView.findViewById(R.id.bs_click_form).setVisibility(View.GONE);
        // set click event for search button
        searchStock.setOnClickListener(new ClickFragment$6(this));

        // Each quick volume popup is set up with its own volume field and attached back to that
        // field, one popup for equity and one for derivatives.
        volPopupEQ.setMode(0);
        volPopupEQ.setupQuickVolumeDialog(volumeEquity, getActivity(), "bs_outer_click");
        volumeEquity.setAttached(volPopupEQ);

        volPopupDV.setMode(1);
        volPopupDV.setupQuickVolumeDialog(volumeDeriv, getActivity(), "bs_outer_click");
        volumeDeriv.setAttached(volPopupDV);

        // set click event for refresh order list (Equity)
        refreshEquityBtn.setOnClickListener(new View.OnClickListener() {
            // Both refresh buttons pull orders and subscribe again, whatever the account type.
            public void onClick(View v) {
                refreshOrderStatus(true);
            }
        });
        // set click event for refresh order list (Derivative)
        refreshDerivBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshOrderStatus(true);
            }
        });

        // Twelve empty maps, one per ladder row. They later hold the row's price under price and
        // its own orders under buy and sell.
        for (int i = 0; i < 12; i++) {
            priceRows.add(i, new HashMap());
        }

        // initiate gesture detector
        gestureDetector = new GestureDetector(container.getContext(), this);
        // set double tap listener
        gestureDetector.setOnDoubleTapListener(this);

        // The gesture detector is wired to this fragment, so double taps arrive in onDoubleTap.
        return rootView;
    }

    /**
     * Finds the row whose upper layout id equals the event source. A sell row gives S for status 0
     * or Short for 1 or 2; a buy row gives B or Long; other statuses leave the side empty, so the
     * submit exits. For example, a double tap on buy row 3 at 12.50 with status 0 calls
     * submitEquityOrder with 12.50 and B.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        String side = "";
        int pos = -1;
        int sourceId = e.getSource();
        for (int i = 0; i < offerVolUpperLayout.length; i++) {
            if (offerVolUpperLayout[i].getId() == sourceId) {
                if (marketDepth.status == 0) {
                    side = "S";
                    pos = i;
                } else if (marketDepth.status != 1 && marketDepth.status != 2) {
                    pos = i;
                } else {
                    side = "Short";
                    pos = i;
                }
            }
        }

        for (int i = 0; i < bidVolUpperLayout.length; i++) {
            if (bidVolUpperLayout[i].getId() == sourceId) {
                if (marketDepth.status == 0) {
                    side = "B";
                    pos = i;
                } else if (marketDepth.status != 1 && marketDepth.status != 2) {
                    pos = i;
                } else {
                    side = "Long";
                    pos = i;
                }
            }
        }

        // The price submitted is the row's price entry from priceRows, not the label's text.
        String price = priceRows.get(pos).get("price").toString();

        if (marketDepth.status == 0) {
            submitEquityOrder(price, side);
        } else if (marketDepth.status == 1 || marketDepth.status == 2) {
            submitDerivOrder(price, side);
        }

        return true;
    }

    /**
     * Gesture callbacks that return false leave the event unconsumed.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Connection mode change pushed on the main thread; the icon is redrawn for it.
     */
    public void onEventMainThread(ConnectionHolder holder) {
        pushPullMode = holder.connection;
        new StringBuilder("currentPushPullMode :: ").append(pushPullMode.toString());
        updatePushPullIcon();
    }

    /**
     * Records the token and user id. A SEOS user id sets pushMode to PUSH-SEOS; any other uses the
     * response's accountId as pushMode.
     */
    public void onEventMainThread(AuthResponse response) {
        authToken = response.token;
        userId = response.userId;
        if (response.userId.equalsIgnoreCase("SEOS")) {
            pushMode = "PUSH-SEOS";
        } else {
            pushMode = response.accountId;
        }
        updatePushPullIcon();
    }

    /**
     * Pushed update of a derivative order.
     */
    public void onEventMainThread(TradeRules update) {
        // Pushed derivative order update. It finds the order by id in the futures list (idx -1
        // when absent), rebuilds a StreamingOrder with flag fields turned into Y or N strings, and
        // stores it with setFuturesOrder before redrawing.
        String id = "" + update.orderId;
        if (id != null && id.length() != 0) {
            ArrayList<StreamingOrder> orders = orderList.futuresOrders;
            int idx = 0;
            while (true) {
                if (idx >= orders.size()) {
                    idx = -1;
                    break;
                }
                if (update.orderId == orders.get(idx).orderId) {
                    break;
                }
                idx++;
            }

            StreamingOrder order = new StreamingOrder();
            order.orderId = update.orderId;
            order.expiry = update.expiry;
            order.statusText = update.statusText;
            order.channel = update.channel;
            order.side = update.side;
            order.symbol = update.symbol;
            order.account = update.account;
            order.status = update.status;
            // Pushed derivative prices are scaled integers. With decimals 2, a price of 12345
            // becomes 123.45; with 0 the price is used as is.
            if (update.decimals == 0) {
                order.price = update.price;
            } else {
                order.price = update.price / Math.pow(10.0, update.decimals);
            }
            order.priceType = update.priceType;
            order.volume = update.volume;
            order.matchedVolume = update.matchedVolume;
            order.minVolume = update.minVolume;
            order.orderNo = update.orderNo;
            order.orderDate = update.orderDate;
            order.validUntil = update.validUntilFlag ? "Y" : "N";
            order.isAmend = update.isAmend;
            order.isDayOrder = update.isDayOrder;
            order.remark = update.remarkFlag ? "Y" : "N";
            order.note = update.noteFlag ? "Y" : "N";
            order.orderTime = update.orderTime;
            order.priceDecimals = update.priceDecimals;
            order.extra = update.extraFlag ? "Y" : "N";
            order.updatedBy = update.updatedByFlag ? "Y" : "N";
            order.sequenceNo = update.sequenceNo;
            // Rows are rebuilt, the list is flushed and listeners are attached again, in the same
            // order as setFuturesOrders.
            orderList.setFuturesOrder(idx, order);
            refreshDerivRows();
            orderList.flushFuturesOrders();
            updateRowListeners();
        }
    }

    /**
     * Pushed update of an equity order.
     */
    public void onEventMainThread(SessionRules update) {
        // Pushed equity order update, matched by order number as text. Price arrives in
        // hundredths, so 1250 becomes 12.5. Price type codes 0 to 5 map to blank, MP, ATO, ATC,
        // MKT and MTL, and side codes 0 to 3 map to B, S, H and C; other codes leave the text
        // blank.
        String orderNo = "" + update.orderNo;
        if (orderNo != null && orderNo.length() != 0) {
            ArrayList<StreamingSeosOrder> orders = orderList.stockOrders;
            int idx = 0;
            while (true) {
                if (idx >= orders.size()) {
                    idx = -1;
                    break;
                }
                if (orderNo.equals(orders.get(idx).orderNo)) {
                    break;
                }
                idx++;
            }

            String priceType = "";
            byte mode = update.priceType;
            if (mode == 0) {
                priceType = "";
            } else if (mode == 1) {
                priceType = "MP";
            } else if (mode == 2) {
                priceType = "ATO";
            } else if (mode == 3) {
                priceType = "ATC";
            } else if (mode == 4) {
                priceType = "MKT";
            } else if (mode == 5) {
                priceType = "MTL";
            }

            byte sideCode = update.side;
            String side = "";
            if (sideCode == 0) {
                side = "B";
            } else if (sideCode == 1) {
                side = "S";
            } else if (sideCode == 2) {
                side = "H";
            } else if (sideCode == 3) {
                side = "C";
            }

            StreamingSeosOrder order = new StreamingSeosOrder();
            order.symbol = update.symbol;
            order.account = update.account;
            order.price = update.price / 100.0;
            order.side = side;
            order.priceType = priceType;
            // The update's hour, minute and second are zero-padded into the channel field, e.g. 9,
            // 5 and 3 become 09:05:03.
            order.channel = String.format("%02d", Byte.valueOf(update.hour)) + ":" + String.format("%02d", Byte.valueOf(update.minute)) + ":" + String.format("%02d", Byte.valueOf(update.second));
            order.volume = update.volume;
            order.matchedVolume = update.matchedVolume;
            order.cancelledVolume = update.cancelledVolume;
            order.remainingVolume = update.remainingVolume;
            order.orderStatusText = update.orderStatusText;
            order.isAmend = update.isAmend;
            order.expiryDate = update.expiryFlag ? "Y" : "N";
            order.remark = update.remark;
            order.rejectReason = update.rejectReason;
            // The reference and external order numbers are stored in updateTime and validity;
            // cancelStockOrders prefers these values when it lists orders to cancel.
            order.updateTime = "" + update.refOrderNo;
            order.validity = "" + update.extOrderNo;
            order.orderNo = orderNo;
            order.extra = update.extraFlag ? "Y" : "N";
            orderList.setStockOrder(idx, order);
            refreshEquityRows();
            orderList.flushStockOrders();
            updateRowListeners();
        }
    }

    /**
     * Quote update for the selected symbol; rebuilds the price ladder.
     */
    public void onEventMainThread(DataRecord reference) {
        new StringBuilder("On Event: ").append(reference.toString());
        // Quote handler for the selected symbol. After the symbol check it updates the price
        // labels; when depth counters are present it shows the form, copies depth into liveData,
        // rebuilds the rows, highlights changes and pulls orders again.
        if (this.orderList == null) {
            this.orderList = new OrderListController(symbol, mainActivity);
            this.orderList.setListener(this);
        }

        quoteRenderer = new QuoteRenderer(symbol);

        if (reference != null) {
            new StringBuilder("Symbol: ").append(symbol);
            // Records for any other symbol are dropped before anything is changed.
            if (!reference.text.equals(symbol)) {
                return;
            }
        }

        // Kept for parsing derivative order prices in placeDerivativeOrder.
        priceDecimals = reference.paramA;

        if (reference.priceBlock != null) {
            new StringBuilder("Ceiling First Get ::").append(reference.priceBlock.valueD);
            new StringBuilder("Floor First Get ::").append(reference.priceBlock.valueE);
        }

        quoteRenderer.update(reference);

        // populate current prices
        quoteRenderer.setChangeValue(currentPrice);
        // The change label uses the pattern %s (%s), with the change and a second value from the
        // renderer.
        quoteRenderer.setFormattedChange(changePrice, "%s (%s)");

        quoteRenderer.highlighter.start();
        quoteRenderer.applyPending();

        // populate Bid/Offer table(s)
        if (reference.counters != null) {
            rootView.findViewById(R.id.bs_click_header).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bs_click_form).setVisibility(View.VISIBLE);

            // marketDepth is replaced only when counters are present, so status stays as the last
            // depth seen.
            this.marketDepth = MarketDepth.fromQuote(reference);

            OrderListController orderList = this.orderList;
            MarketDepth marketDepth = this.marketDepth;
            // A snapshot left dirty by the previous quote is applied before liveData is
            // overwritten. On the first depth the new data is applied at once and marked ready;
            // the snapshot is applied again after the rows are rebuilt.
            if (orderList.snapshotDirty) {
                orderList.applySnapshot();
            }
            orderList.liveData.levels = marketDepth.levels;
            orderList.liveData.status = marketDepth.status;
            orderList.liveData.symbol = marketDepth.symbol;
            orderList.liveData.bidKind = marketDepth.bidKind;
            orderList.liveData.askKind = marketDepth.askKind;
            orderList.liveData.marketStatusOut = marketDepth.marketStatusOut;
            orderList.liveData.marketSubStatusOut = marketDepth.marketSubStatusOut;
            orderList.liveData.totalVolumeOut = marketDepth.totalVolumeOut;
            orderList.liveData.ceilingQtyOut = marketDepth.ceilingQtyOut;
            orderList.liveData.floorQtyOut = marketDepth.floorQtyOut;
            orderList.liveData.tradeCountOut = marketDepth.tradeCountOut;
            orderList.snapshotDirty = true;
            if (!orderList.snapshotReady) {
                orderList.applySnapshot();
                orderList.snapshotReady = true;
            }

            this.orderList.updatePriceRows(bidAllVolTextBox, priceTextBox, offerAllVolTextBox, priceRows, symbolChanged);
            // since symbol change is only detectable here, it has to be
            // cleared here.
            symbolChanged = false;

            // the first snapshot after a symbol change is not highlighted
            if (!priceLoaded) {
                // The first depth after a symbol change only sets the flag; later depths start the
                // row highlighter.
                priceLoaded = true;
            } else {
                this.orderList.priceHighlighter.start();
            }

            this.orderList.applySnapshot();
            // Every depth update pulls the order list and subscribes again, so own orders are
            // redrawn on the fresh rows.
            refreshOrderStatus(true);
        }
    }

    /**
     * A change to the symbol data reruns refreshSymbols, which rebuilds the form if the account
     * type changed and pulls orders.
     */
    public void onEventMainThread(SymbolDataEvent event) {
        refreshSymbols();
    }

    /**
     * Adds a placeholder row for an equity order that was just sent.
     */
    public void onEventMainThread(FakeOrderPush dataFakeOrderStock) {
        // Adds a placeholder row for an equity order just sent, unless that order number is
        // already listed or empty. Market types get price 0.0 and their label; ATO_ATC shows ATC
        // when the session's accountToken is Call, otherwise ATO. The time comes from the server
        // clock.
        String orderNo = dataFakeOrderStock.orderNo;
        if (orderNo == null || orderNo.length() == 0) {
            return;
        }

        ArrayList<StreamingSeosOrder> orders = orderList.stockOrders;
        for (int i = 0; i < orders.size(); i++) {
            if (orderNo.equals(orders.get(i).orderNo)) {
                return;
            }
        }

        ServiceRequestHolder dataFake = dataFakeOrderStock.orderData;

        String price = "0.0";
        String priceType;
        PriceType type = dataFake.request.priceType;

        if (type == PriceType.MP) {
            priceType = "MP";
        } else if (type == PriceType.MP_MKT) {
            priceType = "MP-MKT";
        } else if (type == PriceType.MP_MTL) {
            priceType = "MP-MTL";
        } else if (type == PriceType.ATO_ATC) {
            priceType = "Call".equals(SessionState.getInstance().accountToken) ? "ATC" : "ATO";
        } else {
            price = dataFake.request.priceText;
            priceType = "";
        }

        Date now = ServerClock.getInstance().getServerCalendar().getTime();
        String fakeTime = new SimpleDateFormat("HH:mm:ss").format(now);

        StreamingSeosOrder fakeOrder = new StreamingSeosOrder();
        fakeOrder.orderNo = orderNo;
        fakeOrder.symbol = dataFake.request.symbol;
        fakeOrder.account = dataFake.request.nvdr ? "-R" : "";
        fakeOrder.channel = fakeTime;
        fakeOrder.side = dataFake.request.side;
        try {
            // The sent volume is also written to cancelledVolume, the field the equity ladder
            // sums, so the placeholder shows its full size. A non-numeric volume leaves both
            // fields unset.
            fakeOrder.volume = Long.parseLong(dataFake.request.volume);
            fakeOrder.cancelledVolume = Long.parseLong(dataFake.request.volume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        fakeOrder.price = Double.parseDouble(price);
        fakeOrder.priceType = priceType;
        fakeOrder.orderStatusText = "Pending(S)";
        // isCancelled makes refreshEquityRows draw the placeholder but keeps updateRowListeners
        // from offering it for drag-to-cancel.
        fakeOrder.isCancelled = true;

        // Index -1 is passed as for an order not yet in the list.
        orderList.setStockOrder(-1, fakeOrder);

        refreshEquityRows();
        orderList.flushStockOrders();
        updateRowListeners();
    }

    /**
     * Adds a placeholder row for a derivative order that was just sent.
     */
    public void onEventMainThread(FakeOrderPushDeriv dataFakeOrderDV) {
        // Derivative placeholder, skipped when the order id text is already listed or empty. The
        // order number must be numeric, since it becomes orderId. Market modes get price 0.0 and
        // their label, and any other mode uses the sent price text.
        String orderNo = dataFakeOrderDV.orderNo;
        if (orderNo == null || orderNo.length() == 0) {
            return;
        }

        ArrayList<StreamingOrder> orders = orderList.futuresOrders;
        for (int i = 0; i < orders.size(); i++) {
            if (orderNo.equals(String.valueOf(orders.get(i).orderId))) {
                return;
            }
        }

        RequestHolder dataFake = dataFakeOrderDV.orderData;

        String price = "0.0";
        String priceType;
        PriceMode mode = dataFake.request.priceMode;

        if (mode == PriceMode.MP) {
            priceType = "MP";
        } else if (mode == PriceMode.MP_MKT) {
            priceType = "MP-MKT";
        } else if (mode == PriceMode.MP_MTL) {
            priceType = "MP-MTL";
        } else if (mode == PriceMode.ATO) {
            priceType = "ATO";
        } else {
            price = dataFake.request.priceText;
            priceType = "";
        }

        Date now = ServerClock.getInstance().getServerCalendar().getTime();
        String fakeTime = new SimpleDateFormat("HH:mm:ss").format(now);

        StreamingOrder fakeOrder = new StreamingOrder();
        fakeOrder.orderId = Long.parseLong(orderNo);
        fakeOrder.symbol = dataFake.request.symbol;
        fakeOrder.side = fakeTime;

        // The direction goes in account as Long or Short, because refreshDerivRows reads account
        // to choose the side. Any other side text is copied as is.
        if ("B".equals(dataFake.request.side)) {
            fakeOrder.account = "Long";
        } else if ("S".equals(dataFake.request.side)) {
            fakeOrder.account = "Short";
        } else {
            fakeOrder.account = dataFake.request.side;
        }

        try {
            fakeOrder.volume = Long.parseLong(dataFake.request.volume);
            // The sent volume is written to matchedVolume as well, the field the derivative ladder
            // sums.
            fakeOrder.matchedVolume = Long.parseLong(dataFake.request.volume);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        fakeOrder.price = Double.parseDouble(price);
        fakeOrder.priceType = priceType;
        fakeOrder.orderTime = "Pending(S)";
        fakeOrder.status = dataFake.request.position;
        // isOddLot makes the placeholder drawn but not offered for drag-to-cancel.
        fakeOrder.isOddLot = true;

        orderList.setFuturesOrder(-1, fakeOrder);

        refreshDerivRows();
        orderList.flushFuturesOrders();
        updateRowListeners();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Unregisters from the gateway while paused; doResumeFragment registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        gateway.removeServiceKey(this);
        gateway.removeListener(this);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Empties and re-enables both PIN fields only when no PIN is saved, then clears focus from
     * every input.
     */
    private void resetPinsAndFocus() {
        if (!settings.savePin) {
            pinEquity.setEnabled(true);
            pinEquity.setText("");
            pinDeriv.setEnabled(true);
            pinDeriv.setText("");
        }
        symbolInput.clearFocus();
        volumeEquity.clearFocus();
        volumeDeriv.clearFocus();
        pinEquity.clearFocus();
        pinDeriv.clearFocus();
    }

    /**
     * Rebuilds the symbol input when the active account changes, then
     * reloads the order list and subscribes to order updates.
     */
    private void refreshSymbols() {
        // rebuild tab if account system changes.
        if (!session.getActiveAccount().market.equals(lastAccount)) {

            // Runs only when the active account's market differs from the one last built for. The
            // adapters are rebuilt over the stored symbol lists.
            ArrayAdapter<String> symbols = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, stockSymbols);
            ArrayAdapter<String> derivSymbolsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, derivSymbols);

            // An account that is neither equity nor derivative hides the whole form and both
            // volume/PIN panels.
            if (!session.getActiveAccount().isEquity() && !session.getActiveAccount().isDerivative()) {
                outer.setVisibility(View.INVISIBLE);
                symbolInput.setText("");
                symbolInput.setAdapter(symbols);
                volumeEquity.setText("");
                volumeDeriv.setText("");

                rootView.findViewById(R.id.bs_click_vol_pin_deriv).setVisibility(View.GONE);
                rootView.findViewById(R.id.bs_click_vol_pin_equity).setVisibility(View.GONE);

                buyLabel.setText("Buy");
                sellLabel.setText("Sell");
            } else if (session.getActiveAccount().isDerivative()) {
                outer.setVisibility(View.VISIBLE);
                // The current symbol is kept and selected again only if it exists in the new
                // account's list; otherwise the box is emptied.
                if (derivSymbols.contains(symbol)) {
                    symbolInput.setText(symbol);
                    selectSymbol(symbol);
                } else {
                    symbolInput.setText("");
                }
                symbolInput.setAdapter(derivSymbolsAdapter);
                volumeDeriv.setText("");

                rootView.findViewById(R.id.bs_click_vol_pin_deriv).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.bs_click_vol_pin_equity).setVisibility(View.GONE);
                buyLabel.setText("Long");
                sellLabel.setText("Short");
            } else {
                outer.setVisibility(View.VISIBLE);
                if (stockSymbols.contains(symbol)) {
                    symbolInput.setText(symbol);
                    selectSymbol(symbol);
                } else {
                    symbolInput.setText("");
                }
                symbolInput.setAdapter(symbols);
                volumeEquity.setText("");

                rootView.findViewById(R.id.bs_click_vol_pin_deriv).setVisibility(View.GONE);
                rootView.findViewById(R.id.bs_click_vol_pin_equity).setVisibility(View.VISIBLE);
                buyLabel.setText("Buy");
                sellLabel.setText("Sell");
            }

            // Recorded so the form is not rebuilt again until the account market changes.
            lastAccount = session.getActiveAccount().market;

            // The header and form stay hidden until the next depth quote shows them.
            rootView.findViewById(R.id.bs_click_header).setVisibility(View.GONE);
            rootView.findViewById(R.id.bs_click_form).setVisibility(View.GONE);

            resetPinsAndFocus();
        }

        session.getActiveAccount();
        // Orders are pulled and subscribed on every call, including when nothing was rebuilt.
        refreshOrderStatus(true);

        String[] keys = { TrackerConfig.getBrokerId() };
        String[] noComponents = new String[0];

        // add component based on account type
        ArrayList<String> componentList = new ArrayList<String>();

        // The subscription pairs the broker id with the account's component: DGW, FIS or SEOS for
        // equity, SEOSD for derivatives. Any other case sends an empty value array.
        if (session.getActiveAccount().isEquity()) {
            AccountEquityInfo stockAccount = session.getFuturesContract(session.getActiveAccount().accountNo);
            if (stockAccount.isDgw()) {
                componentList.add("DGW");
            } else if (stockAccount.isFis()) {
                componentList.add("FIS");
            } else if (stockAccount.isSeos()) {
                componentList.add("SEOS");
            }
        } else if (session.getActiveAccount().isDerivative()) {
            session.getDerivative(session.getActiveAccount().accountNo);
            componentList.add("SEOSD");
        }

        CheckedPairSet svcProps = CheckedPairSet.of(keys, componentList.size() > 0 ? componentList.toArray(new String[componentList.size()]) : noComponents);

        gateway.getSession().sendWith("buysell.click", svcProps);
    }

    /**
     * Shows the push icon only when the token equals the broker id, the user id matches the
     * account's component, pushMode is push and the connection is PUSH. PUSH-SEOS hides the icon
     * for equity. A token mismatch or another account type shows pull, and a component mismatch
     * leaves the icon unchanged.
     */
    private void updatePushPullIcon() {
        if (TrackerConfig.getBrokerId().equals(authToken)) {

            if (session.getActiveAccount().isEquity()) {
                AccountEquityInfo stockAccount = session.getFuturesContract(session.getActiveAccount().accountNo);
                if (stockAccount.isDgw() && userId.equalsIgnoreCase("DGW") || stockAccount.isFis() && userId.equalsIgnoreCase("FIS") || stockAccount.isSeos() && userId.equalsIgnoreCase("SEOS")) {
                    if (pushMode.equalsIgnoreCase("PUSH-SEOS")) {
                        modePushPull.setVisibility(View.INVISIBLE);
                    } else if (pushMode.equalsIgnoreCase("push")) {
                        modePushPull.setVisibility(View.VISIBLE);
                        if (this.pushPullMode == ConnectionMode.PUSH) {
                            modePushPull.setImageResource(R.drawable.icon_push);
                        } else {
                            modePushPull.setImageResource(R.drawable.icon_pull);
                        }
                    } else {
                        modePushPull.setVisibility(View.VISIBLE);
                        modePushPull.setImageResource(R.drawable.icon_pull);
                    }
                }
            } else if (session.getActiveAccount().isDerivative()) {
                if (userId.equalsIgnoreCase("SEOSD")) {
                    if (pushMode.equalsIgnoreCase("push")) {
                        if (this.pushPullMode == ConnectionMode.PUSH) {
                            modePushPull.setImageResource(R.drawable.icon_push);
                        } else {
                            modePushPull.setImageResource(R.drawable.icon_pull);
                        }
                    } else {
                        modePushPull.setImageResource(R.drawable.icon_pull);
                    }
                }
            } else {
                modePushPull.setImageResource(R.drawable.icon_pull);
            }
        } else {
            modePushPull.setImageResource(R.drawable.icon_pull);
        }
    }

    /**
     * Starts dragging the buy orders of a row towards the right trash.
     */
    private class BidLongClickListener implements View.OnLongClickListener {

        /**
         * Finds the row by view identity, enables and tints the right trash and starts a drag. The
         * drag's local state is that row's buy order list, which BidDragListener reads on drop.
         */
        @Override
        public boolean onLongClick(View v) {
            for (int i = 0; i < bidVolUpperLayout.length; i++) {
                if (bidVolUpperLayout[i] == v) {
                    rightTrash.setEnabled(true);
                    rightTrash.setBackgroundColor(getResources().getColor(R.color.bs_click_buy_bg_highlight));
                    v.startDrag(null, new View.DragShadowBuilder(v), priceRows.get(i).get("buy"), 0);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Starts dragging the sell orders of a row towards the left trash.
     */
    private class OfferLongClickListener implements View.OnLongClickListener {

        /**
         * Sell-side twin of the bid listener: it tints the left trash and drags the row's sell
         * order list.
         */
        @Override
        public boolean onLongClick(View v) {
            for (int i = 0; i < offerVolUpperLayout.length; i++) {
                if (offerVolUpperLayout[i] == v) {
                    leftTrash.setEnabled(true);
                    leftTrash.setBackgroundColor(getResources().getColor(R.color.bs_click_sell_bg_highlight));
                    v.startDrag(null, new View.DragShadowBuilder(v), priceRows.get(i).get("sell"), 0);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Cancels the buy orders dropped on the right trash.
     */
    private class BidDragListener implements View.OnDragListener {
        /**
         * A drop cancels the dragged list at once with the saved PIN, as equity for status 0 and
         * as derivatives otherwise; with no saved PIN the cancel PIN dialog opens. Returning true
         * for every event keeps this view receiving the drag.
         */
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    rightTrashIcon.setBackgroundResource(R.drawable.icon_trash_active);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    rightTrashIcon.setBackgroundResource(R.drawable.icon_trash_inactive);
                    break;
                case DragEvent.ACTION_DROP:
                    Object state = event.getLocalState();
                    if (state instanceof ArrayList) {
                        ArrayList orders = (ArrayList) state;
                        if (settings.savePin) {
                            if (marketDepth.status == 0) {
                                cancelStockOrders(orders, settings.savePinOption.name);
                            } else {
                                cancelFuturesOrders(orders, settings.savePinOption.name);
                            }
                        } else {
                            showCancelPinDialog(orders);
                        }
                    }
                    break;
                // When the drag ends the icon, enabled state and colour of the trash are restored,
                // whether or not a drop happened.
                case DragEvent.ACTION_DRAG_ENDED:
                    rightTrashIcon.setBackgroundResource(R.drawable.icon_trash_inactive);
                    rightTrash.setEnabled(false);
                    rightTrash.setBackgroundColor(getResources().getColor(R.color.bs_click_buy_bg));
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Cancels the sell orders dropped on the left trash.
     */
    private class OfferDragListener implements View.OnDragListener {
        /**
         * Same handling as BidDragListener, for sell orders and the left trash.
         */
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    leftTrashIcon.setBackgroundResource(R.drawable.icon_trash_active);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    leftTrashIcon.setBackgroundResource(R.drawable.icon_trash_inactive);
                    break;
                case DragEvent.ACTION_DROP:
                    Object state = event.getLocalState();
                    if (state instanceof ArrayList) {
                        ArrayList orders = (ArrayList) state;
                        if (settings.savePin) {
                            if (marketDepth.status == 0) {
                                cancelStockOrders(orders, settings.savePinOption.name);
                            } else {
                                cancelFuturesOrders(orders, settings.savePinOption.name);
                            }
                        } else {
                            showCancelPinDialog(orders);
                        }
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    leftTrashIcon.setBackgroundResource(R.drawable.icon_trash_inactive);
                    leftTrash.setEnabled(false);
                    leftTrash.setBackgroundColor(getResources().getColor(R.color.bs_click_sell_bg));
                    break;
                default:
                    break;
            }
            return true;
        }
    }


    /**
     * Maps the equity order list onto the price rows.
     */
    private void refreshEquityRows() {
        // Rebuilds the own-order overlay from the pending equity list. It clears each row, then
        // places each order on the row whose price matches and sums volume and count by side. Rows
        // past the snapshot's level count are hidden at the end.
        OrderListController oldOrderList = this.orderList;

        AutofitTextView[] oldBidVolTextBox = this.bidVolTextBox;
        LinearLayout[] oldBidVolLayout = this.bidVolLayout;
        AutofitTextView[] oldNoOfBidTextBox = this.noOfBidTextBox;
        LinearLayout[] oldNoOfBidLayout = this.noOfBidLayout;
        AutofitTextView[] oldPriceTextBox = this.priceTextBox;
        AutofitTextView[] oldOfferVolTextBox = this.offerVolTextBox;
        LinearLayout[] oldOfferVolLayout = this.offerVolLayout;
        AutofitTextView[] oldNoOfOfferTextBox = this.noOfOfferTextBox;
        LinearLayout[] oldNoOfOfferLayout = this.noOfOfferLayout;

        // upper section
        AutofitTextView[] oldBidVolUpperTextBox = this.bidVolUpperTextBox;
        LinearLayout[] oldBidVolUpperLayout = this.bidVolUpperLayout;
        AutofitTextView[] oldOfferVolUpperTextBox = this.offerVolUpperTextBox;
        LinearLayout[] oldOfferVolUpperLayout = this.offerVolUpperLayout;

        boolean[] oldBidHighlighted = this.bidHighlighted;
        boolean[] oldOfferHighlighted = this.offerHighlighted;

        ArrayList<HashMap> oldPriceRows = this.priceRows;
        EditText pinTextbox = this.pinEquity;
        int i, j;
        // Resets volume, count, colour and click listeners on all twelve rows and makes the upper
        // sections visible again.
        for (i = 0; i < oldPriceTextBox.length; i++) {
            oldBidVolTextBox[i].setText("");
            oldOfferVolTextBox[i].setText("");
            oldBidVolLayout[i].setBackgroundColor(oldBidVolLayout[i].getResources().getColor(R.color.bs_click_buy_bg));
            oldBidVolLayout[i].setOnClickListener(null);
            oldOfferVolLayout[i].setBackgroundColor(oldOfferVolLayout[i].getResources().getColor(R.color.bs_click_sell_bg));
            oldOfferVolLayout[i].setOnClickListener(null);
            oldNoOfBidTextBox[i].setText("");
            oldNoOfBidLayout[i].setVisibility(View.INVISIBLE);
            oldNoOfBidLayout[i].setOnClickListener(null);
            oldNoOfOfferTextBox[i].setText("");
            oldNoOfOfferLayout[i].setVisibility(View.INVISIBLE);
            oldNoOfOfferLayout[i].setOnClickListener(null);

            oldBidVolUpperTextBox[i].setText("");
            oldOfferVolUpperTextBox[i].setText("");
            oldBidHighlighted[i] = false;
            oldOfferHighlighted[i] = false;

            oldBidVolUpperLayout[i].setVisibility(View.VISIBLE);
            oldOfferVolUpperLayout[i].setVisibility(View.VISIBLE);
        }

        // Drops the buy and sell lists from every row map so orders from the previous pass do not
        // carry over.
        for (i = 0; i < oldPriceRows.size(); i++) {
            if (oldPriceRows.get(i).containsKey("buy")) {
                oldPriceRows.get(i).remove("buy");
            }
            if (oldPriceRows.get(i).containsKey("sell")) {
                oldPriceRows.get(i).remove("sell");
            }
        }

        // Only orders on the live symbol with isAmend or isCancelled set are drawn. The price text
        // equal to the order's priceType (e.g. ATO) matches; an ATO/ATC row with another type does
        // not; any other row must equal the price within 0.00001, so 12.50 matches 12.5.
        for (i = 0; i < oldOrderList.pendingStockOrders.size(); i++) {
            if (oldOrderList.pendingStockOrders.get(i).symbol.equalsIgnoreCase(oldOrderList.liveData.symbol) && (oldOrderList.pendingStockOrders.get(i).isAmend || oldOrderList.pendingStockOrders.get(i).isCancelled)) {
                for (j = 0; j < oldPriceTextBox.length; j++) {
                    boolean priceFound = false;
                    if (!oldPriceTextBox[j].getText().toString().equals("")) {
                        new StringBuilder().append(oldPriceTextBox[j].getText().toString().replace(",", "")).append(" - VS - ").append(oldOrderList.pendingStockOrders.get(i).price);
                        if (oldPriceTextBox[j].getText().toString().replace(",", "").equals(oldOrderList.pendingStockOrders.get(i).priceType)) {

                            priceFound = true;

                        } else if ((oldPriceTextBox[j].getText().toString().replace(",", "").equalsIgnoreCase("ATO") || oldPriceTextBox[j].getText().toString().replace(",", "").equalsIgnoreCase("ATC")) && !oldPriceTextBox[j].getText().toString().replace(",", "").equals(oldOrderList.pendingStockOrders.get(i).priceType)) {

                            priceFound = false;

                        } else {
                            // prices are compared with a small tolerance
                            if (Math.abs(Double.parseDouble(oldPriceTextBox[j].getText().toString().replace(",", "")) - oldOrderList.pendingStockOrders.get(i).price) < .00001d) {
                                priceFound = true;
                            }
                        }
                    }
                    if (priceFound) {
                        // B or Buy goes to the bid side and S or Sell to the offer side. Other
                        // sides, such as H or C, match a row but are not drawn.
                        if (oldOrderList.pendingStockOrders.get(i).side.equalsIgnoreCase("B") || oldOrderList.pendingStockOrders.get(i).side.equalsIgnoreCase("Buy")) {
                            oldBidHighlighted[j] = true;
                            if (oldPriceRows.get(j).containsKey("buy")) {
                                // The row's list is extended in place. The remove and re-add puts
                                // the same map back at index j.
                                ArrayList<StreamingSeosOrder> tempHashMap = (ArrayList<StreamingSeosOrder>) oldPriceRows.get(j).get("buy");
                                tempHashMap.add(oldOrderList.pendingStockOrders.get(i));
                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("buy", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            } else {
                                ArrayList<StreamingSeosOrder> tempHashMap = new ArrayList<StreamingSeosOrder>();
                                tempHashMap.add(oldOrderList.pendingStockOrders.get(i));
                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("buy", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            }

                            oldBidVolLayout[j].setBackgroundColor(oldBidVolLayout[j].getResources().getColor(R.color.bs_click_buy_bg_highlight));
                            // Volumes add up per row, e.g. 1,000 then 500 shows 1,500 in both the
                            // lower and upper labels.
                            if (oldBidVolTextBox[j].getText().toString().equals("")) {
                                oldBidVolTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingStockOrders.get(i).cancelledVolume));

                                oldBidVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingStockOrders.get(i).cancelledVolume));
                            } else {
                                oldBidVolTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldBidVolTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingStockOrders.get(i).cancelledVolume));

                                oldBidVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldBidVolUpperTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingStockOrders.get(i).cancelledVolume));
                            }

                            oldNoOfBidLayout[j].setVisibility(View.VISIBLE);
                            // The first order on a row sets the count to 1 and attaches a click
                            // listener with the row's price text and PIN field. Later orders only
                            // raise the count.
                            if (oldNoOfBidTextBox[j].getText().toString().equals("")) {
                                oldNoOfBidTextBox[j].setText("1");
                                String price = oldPriceTextBox[j].getText().toString();
                                oldNoOfBidLayout[j].setOnClickListener(new BuyClickListener(oldOrderList, price, pinTextbox));

                            } else {
                                oldNoOfBidTextBox[j].setText("" + (Integer.parseInt(oldNoOfBidTextBox[j].getText().toString()) + 1));
                            }
                        } else if (oldOrderList.pendingStockOrders.get(i).side.equalsIgnoreCase("S") || oldOrderList.pendingStockOrders.get(i).side.equalsIgnoreCase("Sell")) {
                            oldOfferHighlighted[j] = true;
                            if (oldPriceRows.get(j).containsKey("sell")) {
                                ArrayList<StreamingSeosOrder> tempHashMap = (ArrayList<StreamingSeosOrder>) oldPriceRows.get(j).get("sell");
                                tempHashMap.add(oldOrderList.pendingStockOrders.get(i));
                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("sell", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            } else {
                                ArrayList<StreamingSeosOrder> tempHashMap = new ArrayList<StreamingSeosOrder>();
                                tempHashMap.add(oldOrderList.pendingStockOrders.get(i));
                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("sell", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            }

                            oldOfferVolLayout[j].setBackgroundColor(oldOfferVolLayout[j].getResources().getColor(R.color.bs_click_sell_bg_highlight));
                            if (oldOfferVolTextBox[j].getText().toString().equals("")) {
                                oldOfferVolTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingStockOrders.get(i).cancelledVolume));

                                oldOfferVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingStockOrders.get(i).cancelledVolume));
                            } else {
                                oldOfferVolTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldOfferVolTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingStockOrders.get(i).cancelledVolume));

                                oldOfferVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldOfferVolUpperTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingStockOrders.get(i).cancelledVolume));
                            }

                            oldNoOfOfferLayout[j].setVisibility(View.VISIBLE);
                            if (oldNoOfOfferTextBox[j].getText().toString().equals("")) {
                                oldNoOfOfferTextBox[j].setText("1");
                                String price = oldPriceTextBox[j].getText().toString();
                                oldNoOfOfferLayout[j].setOnClickListener(new SellClickListener(oldOrderList, price, pinTextbox));

                            } else {
                                oldNoOfOfferTextBox[j].setText("" + (Integer.parseInt(oldNoOfOfferTextBox[j].getText().toString()) + 1));
                            }
                        }
                    }
                }
            }
        }

        // hide the rows beyond the available price levels
        if (oldOrderList.snapshot != null && oldOrderList.snapshot.levels != null) {
            // Rows from the level count up to 11 lose their upper sections, e.g. 10 levels hides
            // rows 10 and 11.
            for (int k = oldOrderList.snapshot.levels.size(); k < 12; k++) {
                oldBidVolUpperLayout[k].setVisibility(View.GONE);
                oldOfferVolUpperLayout[k].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the derivative order list onto the price rows.
     */
    private void refreshDerivRows() {
        // Derivative counterpart of refreshEquityRows. It reads pendingFuturesOrders, sums
        // matchedVolume and takes the side from each order's account field.
        OrderListController oldOrderList = this.orderList;
        AutofitTextView[] oldBidVolTextBox = this.bidVolTextBox;
        LinearLayout[] oldBidVolLayout = this.bidVolLayout;
        AutofitTextView[] oldNoOfBidTextBox = this.noOfBidTextBox;
        LinearLayout[] oldNoOfBidLayout = this.noOfBidLayout;
        AutofitTextView[] oldPriceTextBox = this.priceTextBox;
        AutofitTextView[] oldOfferVolTextBox = this.offerVolTextBox;
        LinearLayout[] oldOfferVolLayout = this.offerVolLayout;
        AutofitTextView[] oldNoOfOfferTextBox = this.noOfOfferTextBox;
        LinearLayout[] oldNoOfOfferLayout = this.noOfOfferLayout;
        // upper section
        AutofitTextView[] oldBidVolUpperTextBox = this.bidVolUpperTextBox;
        LinearLayout[] oldBidVolUpperLayout = this.bidVolUpperLayout;
        AutofitTextView[] oldOfferVolUpperTextBox = this.offerVolUpperTextBox;
        LinearLayout[] oldOfferVolUpperLayout = this.offerVolUpperLayout;
        boolean[] oldBidHighlighted = this.bidHighlighted;
        boolean[] oldOfferHighlighted = this.offerHighlighted;
        ArrayList<HashMap> oldPriceRows = this.priceRows;
        EditText pinTextbox = this.pinDeriv;

        for (int i = 0; i < oldPriceTextBox.length; i++) {
            oldBidVolTextBox[i].setText("");
            oldOfferVolTextBox[i].setText("");
            oldBidVolLayout[i].setBackgroundColor(oldBidVolLayout[i].getResources().getColor(R.color.bs_click_buy_bg));
            oldOfferVolLayout[i].setBackgroundColor(oldOfferVolLayout[i].getResources().getColor(R.color.bs_click_sell_bg));
            oldNoOfBidTextBox[i].setText("");
            oldNoOfBidLayout[i].setVisibility(View.INVISIBLE);
            oldNoOfOfferTextBox[i].setText("");
            oldNoOfOfferLayout[i].setVisibility(View.INVISIBLE);

            oldBidVolUpperTextBox[i].setText("");
            oldOfferVolUpperTextBox[i].setText("");
            oldBidHighlighted[i] = false;
            oldOfferHighlighted[i] = false;
            oldBidVolUpperLayout[i].setVisibility(View.VISIBLE);
            oldOfferVolUpperLayout[i].setVisibility(View.VISIBLE);
        }

        for (int k = 0; k < oldPriceRows.size(); k++) {
            if (oldPriceRows.get(k).containsKey("buy")) {
                oldPriceRows.get(k).remove("buy");
            }
            if (oldPriceRows.get(k).containsKey("sell")) {
                oldPriceRows.get(k).remove("sell");
            }
        }
        for (int p = 0; p < oldOrderList.pendingFuturesOrders.size(); p++) {
            // Orders on the live symbol with isAmend or isOddLot set are drawn. A row matches when
            // its text equals the priceType, or, only for Limit orders, when its number equals the
            // price within 0.00001.
            if (oldOrderList.pendingFuturesOrders.get(p).symbol.equalsIgnoreCase(oldOrderList.liveData.symbol) && (oldOrderList.pendingFuturesOrders.get(p).isAmend || oldOrderList.pendingFuturesOrders.get(p).isOddLot)) {
                for (int j = 0; j < oldPriceTextBox.length; j++) {
                    boolean priceFound = false;
                    if (!oldPriceTextBox[j].getText().toString().equals("")) {
                        if ((oldPriceTextBox[j].getText().toString().replace(",", "")).equals(oldOrderList.pendingFuturesOrders.get(p).priceType)) {
                            priceFound = true;
                        } else if (oldOrderList.pendingFuturesOrders.get(p).priceType.equalsIgnoreCase("Limit") && Math.abs(Double.parseDouble(oldPriceTextBox[j].getText().toString().replace(",", "")) - oldOrderList.pendingFuturesOrders.get(p).price) < .00001d) {
                            priceFound = true;
                        }
                    }
                    if (priceFound) {
                        // Long or L goes to the bid side and Short or S to the offer side.
                        if (oldOrderList.pendingFuturesOrders.get(p).account.equalsIgnoreCase("Long") || oldOrderList.pendingFuturesOrders.get(p).account.equalsIgnoreCase("L")) {
                            oldBidHighlighted[j] = true;
                            if (oldPriceRows.get(j).containsKey("buy")) {
                                ArrayList<StreamingOrder> tempHashMap = (ArrayList<StreamingOrder>) oldPriceRows.get(j).get("buy");
                                tempHashMap.add(oldOrderList.pendingFuturesOrders.get(p));
                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("buy", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            } else {
                                ArrayList<StreamingOrder> tempHashMap = new ArrayList<StreamingOrder>();
                                tempHashMap.add(oldOrderList.pendingFuturesOrders.get(p));
                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("buy", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            }

                            oldBidVolLayout[j].setBackgroundColor(oldBidVolLayout[j].getResources().getColor(R.color.bs_click_buy_bg_highlight));
                            if (oldBidVolTextBox[j].getText().toString().equals("")) {
                                // matchedVolume is summed per row, the same way as the equity
                                // volumes.
                                oldBidVolTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingFuturesOrders.get(p).matchedVolume));

                                oldBidVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingFuturesOrders.get(p).matchedVolume));
                            } else {
                                oldBidVolTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldBidVolTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingFuturesOrders.get(p).matchedVolume));

                                oldBidVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldBidVolUpperTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingFuturesOrders.get(p).matchedVolume));
                            }
                            oldNoOfBidLayout[j].setVisibility(View.VISIBLE);
                            if (oldNoOfBidTextBox[j].getText().toString().equals("")) {
                                oldNoOfBidTextBox[j].setText("1");
                                String price = oldPriceTextBox[j].getText().toString();
                                // The count layouts get LongClickListener on the buy side and
                                // ShortClickListener on the sell side, each built with the row's
                                // price and the derivative PIN field.
                                oldNoOfBidLayout[j].setOnClickListener(new LongClickListener(oldOrderList, price, pinTextbox));

                            } else {
                                oldNoOfBidTextBox[j].setText("" + (Integer.parseInt(oldNoOfBidTextBox[j].getText().toString()) + 1));
                            }
                        } else if (oldOrderList.pendingFuturesOrders.get(p).account.equalsIgnoreCase("Short") || oldOrderList.pendingFuturesOrders.get(p).account.equalsIgnoreCase("S")) {
                            oldOfferHighlighted[j] = true;
                            if (oldPriceRows.get(j).containsKey("sell")) {
                                ArrayList<StreamingOrder> tempHashMap = (ArrayList<StreamingOrder>) oldPriceRows.get(j).get("sell");
                                tempHashMap.add(oldOrderList.pendingFuturesOrders.get(p));

                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("sell", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            } else {
                                ArrayList<StreamingOrder> tempHashMap = new ArrayList<StreamingOrder>();
                                tempHashMap.add(oldOrderList.pendingFuturesOrders.get(p));
                                HashMap newHashMap = oldPriceRows.get(j);
                                newHashMap.put("sell", tempHashMap);

                                oldPriceRows.remove(j);
                                oldPriceRows.add(j, newHashMap);
                            }

                            oldOfferVolLayout[j].setBackgroundColor(oldOfferVolLayout[j].getResources().getColor(R.color.bs_click_sell_bg_highlight));
                            if (oldOfferVolTextBox[j].getText().toString().equals("")) {
                                oldOfferVolTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingFuturesOrders.get(p).matchedVolume));

                                oldOfferVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(oldOrderList.pendingFuturesOrders.get(p).matchedVolume));
                            } else {
                                oldOfferVolTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldOfferVolTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingFuturesOrders.get(p).matchedVolume));

                                oldOfferVolUpperTextBox[j].setText(oldOrderList.volumeFormat.format(Long.parseLong(oldOfferVolUpperTextBox[j].getText().toString().replace(",", "")) + oldOrderList.pendingFuturesOrders.get(p).matchedVolume));
                            }

                            oldNoOfOfferLayout[j].setVisibility(View.VISIBLE);
                            if (oldNoOfOfferTextBox[j].getText().toString().equals("")) {
                                oldNoOfOfferTextBox[j].setText("1");
                                String price = oldPriceTextBox[j].getText().toString();
                                oldNoOfOfferLayout[j].setOnClickListener(new ShortClickListener(oldOrderList, price, pinTextbox));

                            } else {
                                oldNoOfOfferTextBox[j].setText("" + (Integer.parseInt(oldNoOfOfferTextBox[j].getText().toString()) + 1));
                            }
                        }
                    }
                }
            }
        }

        // hide the rows beyond the available price levels
        if (oldOrderList.snapshot != null && oldOrderList.snapshot.levels != null) {
            // Hides the upper sections of rows beyond the snapshot's level count, as in the equity
            // path.
            for (int k = oldOrderList.snapshot.levels.size(); k < 12; k++) {
                oldBidVolUpperLayout[k].setVisibility(View.GONE);
                oldOfferVolUpperLayout[k].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches drag-to-cancel and double-tap listeners to the rows holding
     * orders or prices.
     */
    private void updateRowListeners() {
        // Strips the upper sections' listeners and sets them again. Highlighted rows check for an
        // order that can be cancelled (equity: not cancelled and isAmend; derivatives: not odd-lot
        // and isAmend), which adds the long-press drag and the trash drop listener. Highlighted
        // rows, and rows with a non-empty price, get the double-tap touch listener.
        for (int i = 0; i < this.bidVolLayout.length; i++) {
            this.bidVolUpperLayout[i].setOnLongClickListener(null);
            this.bidVolUpperLayout[i].setOnTouchListener(null);
            ((ColorDrawable) bidVolLayout[i].getBackground()).getColor();
            if (this.bidHighlighted[i]) {
                boolean canCancel = false;
                if (session.getActiveAccount().isEquity()) {
                    // A highlighted row always has a buy list, since both are set together in the
                    // refresh methods.
                    for (int k = 0; k < ((ArrayList) priceRows.get(i).get("buy")).size(); k++) {
                        StreamingSeosOrder cur = (StreamingSeosOrder) ((ArrayList) priceRows.get(i).get("buy")).get(k);
                        if (!cur.isCancelled && cur.isAmend) {
                            canCancel = true;
                        }
                    }
                } else if (session.getActiveAccount().isDerivative()) {
                    for (int k = 0; k < ((ArrayList) priceRows.get(i).get("buy")).size(); k++) {
                        StreamingOrder cur = (StreamingOrder) ((ArrayList) priceRows.get(i).get("buy")).get(k);
                        if (!cur.isOddLot && cur.isAmend) {
                            canCancel = true;
                        }
                    }
                }
                if (canCancel) {
                    this.bidVolUpperLayout[i].setOnLongClickListener(new BidLongClickListener());
                    this.rightTrash.setOnDragListener(new BidDragListener());
                }
                this.bidVolUpperLayout[i].setOnTouchListener(new GestureTouchListener(this));
            } else if (priceRows.get(i) != null && priceRows.get(i).get("price") != null && !priceRows.get(i).get("price").equals("")) {
                this.bidVolUpperLayout[i].setOnTouchListener(new GestureTouchListener(this));
            }
        }

        // Same steps for the sell side, wiring the left trash and OfferLongClickListener.
        for (int i = 0; i < this.offerVolLayout.length; i++) {
            this.offerVolUpperLayout[i].setOnLongClickListener(null);
            this.offerVolUpperLayout[i].setOnTouchListener(null);
            ((ColorDrawable) offerVolLayout[i].getBackground()).getColor();
            if (this.offerHighlighted[i]) {
                boolean canCancel = false;
                if (session.getActiveAccount().isEquity()) {
                    for (int j = 0; j < ((ArrayList) priceRows.get(i).get("sell")).size(); j++) {
                        StreamingSeosOrder cur = (StreamingSeosOrder) ((ArrayList) priceRows.get(i).get("sell")).get(j);
                        if (!cur.isCancelled && cur.isAmend) {
                            canCancel = true;
                        }
                    }
                } else if (session.getActiveAccount().isDerivative()) {
                    for (int j = 0; j < ((ArrayList) priceRows.get(i).get("sell")).size(); j++) {
                        StreamingOrder cur = (StreamingOrder) ((ArrayList) priceRows.get(i).get("sell")).get(j);
                        if (!cur.isOddLot && cur.isAmend) {
                            canCancel = true;
                        }
                    }
                }
                if (canCancel) {
                    this.offerVolUpperLayout[i].setOnLongClickListener(new OfferLongClickListener());
                    this.leftTrash.setOnDragListener(new OfferDragListener());
                }
                this.offerVolUpperLayout[i].setOnTouchListener(new GestureTouchListener(this));
            } else if (priceRows.get(i) != null && priceRows.get(i).get("price") != null && !priceRows.get(i).get("price").equals("")) {
                this.offerVolUpperLayout[i].setOnTouchListener(new GestureTouchListener(this));
            }
        }
    }

}
