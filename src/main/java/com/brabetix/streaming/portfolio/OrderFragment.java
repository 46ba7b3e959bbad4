/*
 * Shows the active account's orders in one of two pull-to-refresh lists, equity or derivative,
 * lets the user cancel checked orders with a PIN, and shows deal details for the selected one.
 * onCreateView builds a holder per list and stores it as its container's tag, so every later
 * method and handler relies on that having run first. Loads, cancels and deal lookups are HTTP
 * requests sent through the gateway session, and the onEventMainThread handlers merge single order
 * updates into the same holders. cancelMode, isEquity, selectedPosition and dealEnabled are shared
 * by the listeners and these methods.
 */
package com.brabetix.streaming.portfolio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.SessionRules;
import com.brabetix.binary.StreamingOrder;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.binary.TradeMessage;
import com.brabetix.binary.TradeRules;
import com.brabetix.net.response.LooseStringPairSet;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.FakeOrderPush;
import com.brabetix.streaming.event.FakeOrderPushDeriv;
import com.brabetix.streaming.event.OrderReloadEvent;
import com.brabetix.streaming.event.PortfolioChangedEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.orderdata.PriceMode;
import com.brabetix.streaming.orderdata.PriceType;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.portfolio.holder.OrderDVList;
import com.brabetix.streaming.portfolio.holder.OrderEQList;
import com.brabetix.streaming.portfolio.value.BmDialogCallback;
import com.brabetix.streaming.portfolio.value.BvDialogCallback;
import com.brabetix.streaming.portfolio.value.CheckPINDialogFragment;
import com.brabetix.streaming.portfolio.value.PinCallback;
import com.brabetix.streaming.portfolio.value.PortfolioListeners;
import com.brabetix.streaming.request.value.RequestHolder;
import com.brabetix.streaming.request.value.ServiceRequestHolder;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.ServerClock;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.listview.OnRefreshListener;
import com.brabetix.streaming.view.listview.RefreshListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class OrderFragment extends StreamingSubTabFragment implements KeyProvider, Callback, BmDialogCallback, BvDialogCallback, PinCallback {
    private static org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(OrderFragment.class);

    @InjectView(R.id.pf_order_tv_multicancel)
    TextView multicancel;

    @InjectView(R.id.pf_order_tv_dealdata)
    TextView dealData;

    /**
     * The two list containers. Their tags hold the OrderEQList and OrderDVList holders, and each
     * contains its own RefreshListView under the shared id R.id.listView.
     */
    @InjectView(R.id.eq_list)
    View equityList;

    @InjectView(R.id.dv_list)
    View derivativeList;

    @InjectView(R.id.order_eq_header)
    LinearLayout equityHeader;

    @InjectView(R.id.order_dv_header)
    LinearLayout derivHeader;

    /**
     * Child 0 is shown for equity accounts and child 1 for derivative accounts, chosen in
     * refreshOrders and doResumeFragment.
     */
    @InjectView(R.id.flipper_dealsum)
    ViewFlipper flipper;

    View rootView;

    /**
     * Row last passed to onRowSelected. onCreateView starts it at -1, and the deal-detail click
     * and the multicancel colour logic ignore it while it is negative or past the end of the
     * adapter.
     */
    int selectedPosition;

    /**
     * cancelMode makes dealData submit a multi-cancel instead of opening deal details. dealEnabled
     * is set by onRowSelected only for a row with positive volume. isRegistered is true between
     * doResumeFragment and onFragmentLeave and gates OrderReloadEvent. isEquity selects which list
     * every shared listener and handler works on.
     */
    boolean cancelMode, dealEnabled, isRegistered, isEquity;

    /**
     * These texts serve as the dialog titles and the processing message. cancelOrderTitle and
     * viewDealTitle are also the labels put back on multicancel and dealData after a cancel or
     * when the page is left.
     */
    private final String cancelOrderTitle = "Cancel Order";
    private final String processingMessage = "Processing...";
    private final String connectionErrorMessage = "Cannot connect to server";
    private final String viewDealTitle = "View Deal";

    RefreshListView equityListView, derivativeListView;

    MainActivity activity;

    /**
     * Shared gateway. Its session sends every HTTP request here, and each error or portfolio
     * change is passed to session().subscribe as an ErrorEvent or a PortfolioChangedEvent.
     */
    Gateway apiClient = GatewayImpl.getInstance();

    /**
     * Names of requests in flight: each send adds request.name and its success and failure
     * callbacks remove it, so an entry stays only while a reply is outstanding. The set is
     * synchronized because the removals happen inside HTTP callbacks, which are not assumed to run
     * on the main thread.
     */
    Set<String> pendingRequestIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Both RefreshListViews. The list is emptied and refilled in onCreateView, so a recreated view
     * keeps no old entries and each current view gets the refresh listener.
     */
    private ArrayList<RefreshListView> listViews = new ArrayList<>();

    /**
     * The tab and sub-tab indexes go into the arguments bundle, which the framework keeps when it
     * recreates the fragment, rather than into fields.
     */
    public static OrderFragment newInstance(int tabIndex, int subtabIndex) {
        OrderFragment f = new OrderFragment();

        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subtabIndex);
        f.setArguments(args);

        return f;
    }

    public OrderFragment() {
        super();
    }

    /**
     * Loads the derivative account's orders. The header switches to derivatives first, and a null
     * account only ends the pull-to-refresh. The reply bytes are read on the callback thread and
     * parsed on the main thread with TradeMessage.parseMessages. Successful OrderInfo messages
     * supply the rows, and error texts from all messages are raised as one ErrorEvent. Every path
     * after the send ends with hideLoading and onRefreshComplete, so neither spinner stays up.
     */
    private void loadDerivativeOrders(final AccountDerivativesInfo account) {
        equityHeader.setVisibility(View.GONE);
        derivHeader.setVisibility(View.VISIBLE);

        if (account == null) {
            derivativeListView.onRefreshComplete();
            return;
        }

        // Holder captured for the callbacks. It is the one created in onCreateView, so this method
        // must not run before the view exists.
        final OrderDVList tag = (OrderDVList) derivativeList.getTag();

        final SessionState state = SessionState.getInstance();

        final PropertyBag request = new PropertyBag();

        // The address is the url_https resource string, then the derivatives host of the session's
        // connection, then the order-data path from the login message.
        request.value = getString(R.string.url_https)
                + SessionState.getInstance().connection.derivativesHost
                + state.loginMessage.getFvOrderDataDerivativesURL();

        request.attributes.put("Service", "OrderInfo");
        request.attributes.put("OrderMode", "OrderInfo");
        request.attributes.put("accountNo", account.accountNo);

        request.attributes.put("NewMode", "Pull");

        // Kept in pendingRequestIds until either callback removes it.
        pendingRequestIds.add(request.name);

        apiClient.getSession().send(request, new com.squareup.okhttp.Callback() {

            @Override
            public void onResponse(Response response) throws IOException {
                pendingRequestIds.remove(request.name);

                // On an HTTP error status the body is closed unread to free the connection. The
                // error and the list reset are posted to the main looper because they touch views.
                if (!response.isSuccessful()) {
                    Util.closeQuietly(response.body());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            apiClient.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_deriv_info)));
                            tag.hideLoading();
                            derivativeListView.onRefreshComplete();
                        }
                    });
                } else {
                    // bytes() reads the whole body here, off the main thread, so the posted
                    // runnable works only on an in-memory copy.
                    final byte[] bytes = response.body().bytes();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                List<TradeMessage> messages = TradeMessage.parseMessages(bytes);

                                // A null parse result is handled like a failed request: the fixed
                                // derivative error is raised, loading is hidden and the refresh
                                // ends.
                                if (messages == null) {
                                    apiClient.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_deriv_info)));

                                    tag.hideLoading();
                                    derivativeListView.onRefreshComplete();
                                } else {

                                    // Error texts of all messages are concatenated without
                                    // separators, so "A" and "B" become "AB", and are raised once
                                    // after the loop; an empty result raises nothing.
                                    String errorMessage = "";

                                    for (TradeMessage d : messages) {

                                        if (d.errorMessage != null && d.errorMessage.length() > 0) {
                                            errorMessage += d.errorMessage;
                                        }

                                        // Only successful OrderInfo messages pass rows to
                                        // setItems. Messages of other types, or with success
                                        // false, leave the current rows as they are.
                                        if (d.success && ReplyType.OrderInfo == d.replyType) {
                                            ArrayList<StreamingOrder> orders = new ArrayList<>();

                                            for (StreamingOrder i : d.orderEntries) {
                                                // Rows whose symbol ends in _TOTAL are left out, so
                                                // a symbol such as X_TOTAL never reaches the list.
                                                if (!i.symbol.endsWith("_TOTAL"))
                                                    orders.add(i);
                                            }

                                            final OrderDVList tag = (OrderDVList) derivativeList.getTag();

                                            tag.setItems(orders);
                                        }
                                    }

                                    if (errorMessage.length() > 0) {
                                        apiClient.getSession().subscribe(new ErrorEvent(errorMessage));
                                    }

                                    tag.hideLoading();
                                    derivativeListView.onRefreshComplete();

                                }
                            } catch (Exception e) {
                                // Any exception during parsing or the list update is reported with
                                // the fixed derivative error, and the loading state is still
                                // reset.
                                e.printStackTrace();
                                apiClient.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_deriv_info)));
                                tag.hideLoading();
                                derivativeListView.onRefreshComplete();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Request failedRequest, IOException e) {
                pendingRequestIds.remove(request.name);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        apiClient.getSession().subscribe(new ErrorEvent(getString(R.string.msg_connection_error_try_again)));
                        tag.hideLoading();
                        derivativeListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Equity counterpart of loadDerivativeOrders. It shows the equity header, requests the
     * account's OrderStatus from the equity host and parses the bytes on the main thread with
     * StreamingResponse.parse. Trade responses of type OrderStatus supply the rows, without _TOTAL
     * symbols, and error texts are joined into one ErrorEvent. Here hideLoading and
     * onRefreshComplete follow the try block, so they run after successful parsing and after a
     * caught exception alike.
     */
    private void loadEquityOrders(final AccountEquityInfo account) {

        equityHeader.setVisibility(View.VISIBLE);
        derivHeader.setVisibility(View.GONE);

        if (account == null) {
            equityListView.onRefreshComplete();
            return;
        }

        final OrderEQList tag = (OrderEQList) equityList.getTag();

        final SessionState state = SessionState.getInstance();

        final PropertyBag request = new PropertyBag();

        request.value = getString(R.string.url_https)
                + state.connection.equityHost
                + state.loginMessage.getFvOrderEquityURL();

        request.attributes.put("Service", "OrderStatus");
        // The equity service takes the account as txtAccountNo, whereas the derivative requests in
        // this class use accountNo.
        request.attributes.put("txtAccountNo", account.accountNo);

        pendingRequestIds.add(request.name);

        apiClient.getSession().send(request, new com.squareup.okhttp.Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                pendingRequestIds.remove(request.name);

                if (!response.isSuccessful()) {
                    Util.closeQuietly(response.body());

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            tag.hideLoading();
                            equityListView.onRefreshComplete();

                            apiClient.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_equity_info)));
                        }
                    });
                } else {

                    final byte[] bytes = response.body().bytes();

                    new Handler(Looper.getMainLooper()).post((new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<StreamingResponse> trades = StreamingResponse.parse(bytes);

                                String errorMessage = "";

                                for (StreamingResponse d : trades) {

                                    if (d.errorMessage != null && d.errorMessage.length() > 0) {
                                        errorMessage += d.errorMessage;
                                    }


                                    // Only responses with isTrade set and type OrderStatus carry
                                    // rows; the rest still add their errorMessage.
                                    if (d.isTrade && StreamingResponseType.OrderStatus == d.responseType) {

                                        ArrayList<StreamingSeosOrder> orders = new ArrayList<StreamingSeosOrder>();

                                        for (StreamingSeosOrder i : d.orderStatuses) {
                                            if (!i.symbol.endsWith("_TOTAL"))
                                                orders.add(i);
                                        }

                                        final OrderEQList tag = (OrderEQList) equityList.getTag();

                                        tag.setOrders(orders);
                                    }
                                }

                                if (errorMessage.length() > 0) {
                                    apiClient.getSession().subscribe(new ErrorEvent(errorMessage));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                apiClient.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_equity_info)));
                            }

                            // Runs on every path of the runnable, including after a parse
                            // exception.
                            tag.hideLoading();
                            equityListView.onRefreshComplete();
                        }
                    }));
                }
            }

            @Override
            public void onFailure(Request failedRequest, IOException e) {
                // onFailure receives transport errors as an IOException. The request is dropped
                // from the pending set before the UI reset is posted.
                pendingRequestIds.remove(request.name);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        tag.hideLoading();
                        equityListView.onRefreshComplete();
                        apiClient.getSession().subscribe(new ErrorEvent(getString(R.string.msg_connection_error_try_again)));
                    }
                });
            }
        });
    }

    /**
     * Announces the account and security type to the session under the page key portfolio.order,
     * which key() also returns. Callers pass "E" for equity accounts and "D" for derivative
     * accounts, each wrapped as a one-element array for LooseStringPairSet.of.
     */
    private void sendOrderRequest(String accountNo, String securityType) {
        LooseStringPairSet pairs = LooseStringPairSet.of(new String[]{accountNo}, new String[]{securityType});
        apiClient.getSession().sendWith("portfolio.order", pairs);
    }

    /**
     * Cancels the given equity orders with one PlaceOrder request of type cancel. The request
     * carries comma-joined symbols, order numbers and external numbers, plus the PIN. A processing
     * dialog stays up until a callback dismisses it. A successful HTTP reply is parsed on the main
     * thread: a PlaceOrder message flagged T ends cancel mode, empties the list and shows the
     * server text, while any other flag raises its text as an error. Afterwards the equity orders
     * are reloaded and a PortfolioChangedEvent is raised.
     */
    private void cancelEquityOrders(final ArrayList<StreamingSeosOrder> orders, final String pin) {
        SessionState state = SessionState.getInstance();

        final AccountEquityInfo account = state.getFuturesContract(state.getActiveAccount().accountNo);

        // assign order info
        String symbol = "";
        ArrayList<String> orderList = new ArrayList<String>();
        ArrayList<String> extOrderList = new ArrayList<String>();

        // Symbols are trimmed and comma-joined in order, so " AAA" and "BBB " give "AAA,BBB".
        for (StreamingSeosOrder i : orders) {
            if (symbol.length() > 0) {
                symbol = symbol.trim() + "," + i.symbol.trim();
            } else {
                symbol = i.symbol.trim();
            }

            // For a Dgw account each entry is orderNo|rejectCode|remark and nothing goes into
            // extOrderList, so extOrderNo is sent as an empty string. Other accounts send
            // refOrderNo, or orderNo when refOrderNo is null or empty, and send extOrderNo with
            // the same fallback.
            if (account.isDgw()) {
                orderList.add(i.orderNo + "|" + i.rejectCode + "|" + i.remark);
            } else {
                if (i.refOrderNo != null && i.refOrderNo.length() != 0) {
                    orderList.add(i.refOrderNo);
                } else {
                    orderList.add(i.orderNo);
                }

                if (i.extOrderNo != null && i.extOrderNo.length() != 0) {
                    extOrderList.add(i.extOrderNo);
                } else {
                    extOrderList.add(i.orderNo);
                }
            }
        }

        String orderNo = "";

        // Comma join without a trailing comma: entries 101, 102 and 103 give "101,102,103". An
        // empty list leaves orderNo as an empty string.
        if (orderList.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < orderList.size(); i++) {
                str.append(orderList.get(i));

                if (i != orderList.size() - 1) {
                    str.append(",");
                }
            }
            orderNo = str.toString();
        }

        // Same join for the external numbers, kept in the same order as orderList for non-Dgw
        // accounts.
        String extOrderNo = "";
        if (extOrderList.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < extOrderList.size(); i++) {
                str.append(extOrderList.get(i));

                if (i != extOrderList.size() - 1) {
                    str.append(",");
                }
            }
            extOrderNo = str.toString();
        }

        try {
            final PropertyBag request = new PropertyBag();

            request.value = getString(R.string.url_https)
                    + state.connection.equityHost
                    + state.loginMessage.getFvOrderEquityURL();

            // Field names follow the equity PlaceOrder service. txtPIN_new carries the pin given
            // by the caller, which is either typed by the user or the saved option name.
            request.attributes.put("txtAccountNo", account.accountNo);

            request.attributes.put("Service", "PlaceOrder");

            request.attributes.put("type", "cancel");

            request.attributes.put("txtOrderNo", orderNo);
            request.attributes.put("extOrderNo", extOrderNo);
            request.attributes.put("txtPIN_new", pin);

            request.attributes.put("apiService", "Android");
            request.attributes.put("txtCancelSymbol", symbol);
            request.attributes.put("txtTerminalType", "android");

            // The message view is centred only after show(), because the dialog's content,
            // including android.R.id.message, is created when the dialog is first shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(cancelOrderTitle);
            builder.setMessage(processingMessage);
            final AlertDialog dialog = builder.show();

            TextView mess = (TextView) dialog.findViewById(android.R.id.message);
            mess.setGravity(Gravity.CENTER);

            // Outside touches do not dismiss the processing dialog; the callbacks dismiss it once
            // a reply or a failure arrives.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            pendingRequestIds.add(request.name);

            apiClient.getSession().send(request, new com.squareup.okhttp.Callback() {

                @Override
                public void onResponse(Response response) throws IOException {
                    pendingRequestIds.remove(request.name);
                    dialog.dismiss();

                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                    } else {

                        final byte[] bytes = response.body().bytes();

                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {

                                try {

                                    String body = new String(bytes);

                                    // The reply is split on "~": field 0 must be
                                    // StreamingResponse, field 1 is the message count n, and
                                    // fields 2 to n+1 are messages. A message starting with a
                                    // space is skipped; the others split on "^" into a service
                                    // name at 1, a T flag at 2 and the text at 5. For example,
                                    // "StreamingResponse~1~x^PlaceOrder^T^a^b^Done" is one
                                    // successful cancel whose dialog shows Done. A reply with any
                                    // other first field raises no error.
                                    if (body.length() > 0) {
                                        String[] messages = body.split(Pattern.quote("~"));
                                        if ("StreamingResponse".equals(messages[0])) {
                                            int length = Integer.parseInt(messages[1]);
                                            for (int i = 0; i < length; i++) {
                                                String message = messages[i + 2];
                                                if (message.charAt(0) != ' ') {
                                                    String[] data = message.split(Pattern.quote("^"));
                                                    if ("PlaceOrder".equals(data[1])) {
                                                        if ("T".equals(data[2])) {
                                                            // On success, cancel mode ends with clear false, the
                                                            // adapter is emptied and both labels are restored
                                                            // before the server text is shown. showLoading then
                                                            // keeps the list in its loading state until the
                                                            // reload below refills it.
                                                            setCancelMode(false, false);

                                                            final OrderEQList tag = (OrderEQList) equityList.getTag();
                                                            tag.orderAdapter.clear();

                                                            multicancel.setText(cancelOrderTitle);
                                                            dealData.setText(viewDealTitle);

                                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                            builder.setTitle(cancelOrderTitle);
                                                            builder.setMessage(data[5]);
                                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            });
                                                            final AlertDialog dialog = builder.show();

                                                            TextView mess = (TextView) dialog.findViewById(android.R.id.message);
                                                            mess.setGravity(Gravity.CENTER);
                                                            dialog.show();

                                                            tag.showLoading();
                                                        } else {
                                                            // A failed cancel reports field 5 when the message
                                                            // has at least six fields and that field is not
                                                            // empty. Otherwise the fixed text with the [2]
                                                            // suffix is raised.
                                                            if (data.length >= 6 && data[5] != null && data[5].length() > 0) {
                                                                apiClient.getSession().subscribe(new ErrorEvent(data[5]));
                                                            } else {
                                                                apiClient.getSession().subscribe(new ErrorEvent("Cannot connect to server[2]"));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // An empty body is reported as a connection error, and the
                                        // reload below still runs.
                                        apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                }

                                // The reload and the PortfolioChangedEvent run after every handled
                                // reply, successful or not. They sit in their own try, so an
                                // exception there only prints its trace.
                                try {
                                    loadEquityOrders(account);
                                    apiClient.getSession().subscribe(new PortfolioChangedEvent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Request failedRequest, IOException e) {
                    pendingRequestIds.remove(request.name);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            dialog.dismiss();
                            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request or the dialog, or by the send call, are
            // reported as a connection error.
            e.printStackTrace();
            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
        }
    }

    /**
     * Derivative counterpart of cancelEquityOrders. Order ids and non-empty symbols are
     * comma-joined into orderNo and seriesId and sent with mode cancel and the PIN to the
     * derivatives order URL. Any PlaceOrder message in the reply ends cancel mode and empties the
     * list, showing field 5 when flagged T and field 3 otherwise. Then the derivative orders are
     * reloaded and a PortfolioChangedEvent is raised.
     */
    private void cancelDerivativeOrders(final ArrayList<StreamingOrder> orders, final String pin) {
        SessionState state = SessionState.getInstance();

        final AccountDerivativesInfo account = state.getDerivative(state.getActiveAccount().accountNo);

        // assign order info
        ArrayList<String> orderList = new ArrayList<String>();
        ArrayList<String> symbolList = new ArrayList<String>();

        for (StreamingOrder i : orders) {
            String order = "" + i.orderId;
            if (order.length() > 0) {
                orderList.add(order);
            }
            // Null or empty symbols are skipped while every order id is kept, so seriesId can list
            // fewer entries than orderNo.
            if (i.symbol != null && i.symbol.length() > 0) {
                symbolList.add(i.symbol);
            }
        }

        // Comma join as in cancelEquityOrders, so ids 7 and 9 give "7,9".
        String orderNo = "";

        if (orderList.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < orderList.size(); i++) {
                str.append(orderList.get(i));

                if (i != orderList.size() - 1) {
                    str.append(",");
                }
            }
            orderNo = str.toString();
        }

        String symbol = "";

        if (symbolList.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < symbolList.size(); i++) {
                str.append(symbolList.get(i));

                if (i != symbolList.size() - 1) {
                    str.append(",");
                }
            }
            symbol = str.toString();
        }

        try {
            final PropertyBag request = new PropertyBag();

            // This path comes from getFvOrderDerivativesURL, not from the
            // getFvOrderDataDerivativesURL that loadDerivativeOrders uses.
            request.value = getString(R.string.url_https)
                    + SessionState.getInstance().connection.derivativesHost
                    + state.loginMessage.getFvOrderDerivativesURL();

            request.attributes.put("apiService", "Android");
            request.attributes.put("accountNo", account.accountNo);
            request.attributes.put("mode", "cancel");
            request.attributes.put("pin", pin);
            request.attributes.put("seriesId", symbol);
            request.attributes.put("orderNo", orderNo);
            request.attributes.put("txtTerminalType", "android");

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(cancelOrderTitle);
            builder.setMessage(processingMessage);
            final AlertDialog dialog = builder.show();

            TextView mess = (TextView) dialog.findViewById(android.R.id.message);
            mess.setGravity(Gravity.CENTER);

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            pendingRequestIds.add(request.name);

            apiClient.getSession().send(request, new com.squareup.okhttp.Callback() {

                @Override
                public void onResponse(Response response) throws IOException {
                    pendingRequestIds.remove(request.name);
                    dialog.dismiss();

                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                    } else {

                        final byte[] bytes = response.body().bytes();

                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {

                                try {

                                    String body = new String(bytes);

                                    if (body.length() > 0) {
                                        // Unlike the equity reply, field 0 must be
                                        // DerivativeResponse, the count is field 2 and messages
                                        // start at field 3. For
                                        // "DerivativeResponse~a~1~x^PlaceOrder^F^Rejected" the
                                        // single message is not flagged T, so the dialog shows
                                        // field 3, Rejected.
                                        String[] messages = body.split(Pattern.quote("~"));
                                        if ("DerivativeResponse".equals(messages[0])) {
                                            int length = Integer.parseInt(messages[2]);
                                            for (int i = 0; i < length; i++) {
                                                String message = messages[i + 3];
                                                if (message.charAt(0) != ' ') {
                                                    String[] data = message.split(Pattern.quote("^"));
                                                    if ("PlaceOrder".equals(data[1])) {
                                                        // The list is reset for every PlaceOrder message,
                                                        // whether or not the cancel succeeded, and the
                                                        // reload below refills it.
                                                        setCancelMode(false, false);

                                                        final OrderDVList tag = (OrderDVList) derivativeList.getTag();
                                                        tag.adapter.clear();

                                                        multicancel.setText(cancelOrderTitle);
                                                        dealData.setText(viewDealTitle);

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                        builder.setTitle(cancelOrderTitle);

                                                        if ("T".equals(data[2])) {
                                                            builder.setMessage(data[5]);
                                                        } else {
                                                            builder.setMessage(data[3]);
                                                        }
                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        });
                                                        final AlertDialog dialog = builder.show();

                                                        TextView mess = (TextView) dialog.findViewById(android.R.id.message);
                                                        mess.setGravity(Gravity.CENTER);
                                                        dialog.show();

                                                        tag.showLoading();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                }

                                try {
                                    // Runs after every handled reply, in its own try like the
                                    // equity version.
                                    loadDerivativeOrders(account);
                                    apiClient.getSession().subscribe(new PortfolioChangedEvent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Request failedRequest, IOException e) {
                    pendingRequestIds.remove(request.name);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            dialog.dismiss();
                            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
        }
    }

    /**
     * Key registered by addServiceKey in doResumeFragment and removed in onFragmentLeave. The same
     * text is used by sendOrderRequest and by the leave message.
     */
    @Override
    public final String key() {
        return "portfolio.order";
    }

    /**
     * Records a tapped row and updates dealData. In cancel mode it shows the checked count from
     * the active holder, such as "Submit to cancel 3 order", or an empty label for zero. Otherwise
     * the deal button is enabled only when the row's volume is above zero (matchedVolume for
     * equity, minVolume for derivatives) and clear is false. If the row lookup throws, dealEnabled
     * keeps its old value. Negative positions change nothing.
     */
    public final void onRowSelected(final int pos, boolean clear) {
        if (pos >= 0) {
            selectedPosition = pos;

            if (cancelMode) {
                int selectedSize;
                if (isEquity) {
                    OrderEQList order = (OrderEQList) equityList.getTag();
                    selectedSize = order.updateSelectedCount();
                } else {
                    OrderDVList order = (OrderDVList) derivativeList.getTag();
                    selectedSize = order.updateSelectAll();
                }
                if (selectedSize <= 0) {
                    dealData.setText("");
                } else {
                    dealData.setText("Submit to cancel " + selectedSize + " order");
                }
            } else {
                try {
                    boolean isEnabled = false;
                    if (isEquity) {
                        OrderEQList order = (OrderEQList) equityList.getTag();
                        double volume = order.getOrder(pos).matchedVolume;
                        isEnabled = volume > 0;
                    } else {
                        OrderDVList order = (OrderDVList) derivativeList.getTag();
                        double volume = order.getItem(pos).minVolume;
                        isEnabled = volume > 0;
                    }
                    // clear is true when the tap left no row selected, so toggling a row off
                    // disables the button even when that row has matches.
                    if (isEnabled && !clear) {
                        ColorUtil.setTextColor(dealData, ComponentColor.buttonText.toString());
                        dealEnabled = true;
                    } else {
                        ColorUtil.setTextColor(dealData, ComponentColor.buttonTextDisable.toString());
                        dealEnabled = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the given dialog with cancel(), so its cancel listener runs if it has one; nothing is
     * sent.
     */
    @Override
    public final void onCancel(Dialog dialog) {
        dialog.cancel();
    }

    /**
     * Cancels a single derivative order from a confirmation dialog. The dialog is dismissed first
     * and the order becomes a one-element list. It is sent only when the active account is a
     * derivative account and the PIN is not empty. An empty PIN raises "Please enter PIN.", and
     * for any other account type nothing happens.
     */
    @Override
    public final void onSubmit(Dialog dialog, StreamingOrder i, String inputPin) {
        dialog.dismiss();

        AccountInfo account = SessionState.getInstance().getActiveAccount();
        ArrayList<StreamingOrder> orders = new ArrayList<StreamingOrder>();
        orders.add(i);

        if (account.isDerivative()) {
            if (orders.size() > 0 && inputPin.length() > 0) {
                cancelDerivativeOrders(orders, inputPin);
            } else {
                apiClient.getSession().subscribe(new ErrorEvent("Please enter PIN."));
            }
        }
    }

    /**
     * Equity twin of the derivative onSubmit. It only sends when the active account is an
     * equity account and the PIN is not empty.
     */
    @Override
    public final void onSubmit(Dialog dialog, StreamingSeosOrder i, String inputPin) {
        dialog.dismiss();

        AccountInfo account = SessionState.getInstance().getActiveAccount();
        ArrayList<StreamingSeosOrder> orders = new ArrayList<StreamingSeosOrder>();
        orders.add(i);

        if (account.isEquity()) {
            if (orders.size() > 0 && inputPin.length() > 0) {
                cancelEquityOrders(orders, inputPin);
            } else {
                apiClient.getSession().subscribe(new ErrorEvent("Please enter PIN."));
            }
        }
    }

    /**
     * A PIN typed in CheckPINDialogFragment takes the same path as a saved PIN.
     */
    @Override
    public final void onPinEntered(DialogFragment dialog, String pin) {
        submitCancel(pin);
    }

    /**
     * Gathers the checked rows of the list that matches the active account and cancels them with
     * pin. Each checked position is looked up in the holder, and a position whose lookup throws is
     * skipped with only a trace. When no order is gathered or pin is empty, the same "Please enter
     * PIN." error is raised. For an account that is neither type, nothing happens.
     */
    public final void submitCancel(String pin) {
        AccountInfo account = SessionState.getInstance().getActiveAccount();

        if (account.isEquity()) {
            ArrayList<StreamingSeosOrder> orders = new ArrayList<StreamingSeosOrder>();

            final OrderEQList tag = (OrderEQList) equityList.getTag();

            ArrayList<Integer> checkedPositions = tag.orderAdapter.checkedPositions;

            for (int i = 0; i < checkedPositions.size(); i++) {
                try {
                    orders.add(tag.getOrder(checkedPositions.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (orders.size() > 0 && pin.length() > 0) {
                cancelEquityOrders(orders, pin);
            } else {
                apiClient.getSession().subscribe(new ErrorEvent("Please enter PIN."));
            }
        } else if (account.isDerivative()) {
            ArrayList<StreamingOrder> orders = new ArrayList<StreamingOrder>();

            final OrderDVList tag = (OrderDVList) derivativeList.getTag();

            ArrayList<Integer> checkedPositions = tag.adapter.checkedPositions;
            for (int i = 0; i < checkedPositions.size(); i++) {
                try {
                    orders.add(tag.getItem(checkedPositions.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (orders.size() > 0 && pin.length() > 0) {
                cancelDerivativeOrders(orders, pin);
            } else {
                apiClient.getSession().subscribe(new ErrorEvent("Please enter PIN."));
            }
        }
    }

    /**
     * Stores flag and passes flag and clear only to the holder chosen by isEquity. The other list
     * keeps its mode, so isEquity has to match the active account before this is called.
     */
    public final void setCancelMode(boolean flag, boolean clear) {
        cancelMode = flag;

        if (isEquity) {
            OrderEQList order = (OrderEQList) equityList.getTag();
            order.setSelectionMode(flag, clear);
        } else {
            OrderDVList order = (OrderDVList) derivativeList.getTag();
            order.setSelectionMode(flag, clear);
        }

    }

    /**
     * Reloads the list for the active account: it sets isEquity, switches the flipper, announces
     * the account over the session and starts the HTTP load. For an account that is neither equity
     * nor derivative, both refresh spinners are stopped after 200 ms so that a pull-to-refresh
     * still finishes.
     */
    public final void refreshOrders() {

        SessionState state = SessionState.getInstance();

        AccountInfo account = state.getActiveAccount();

        if (account.isEquity()) {
            AccountEquityInfo acc = state.getFuturesContract(account.accountNo);
            isEquity = true;
            flipper.setDisplayedChild(0);

            // The session announcement goes out before the HTTP load, and both use the same
            // account number.
            sendOrderRequest(account.accountNo, "E");

            loadEquityOrders(acc);
        } else if (account.isDerivative()) {
            AccountDerivativesInfo acc = state.getDerivative(account.accountNo);
            isEquity = false;
            flipper.setDisplayedChild(1);

            sendOrderRequest(account.accountNo, "D");

            loadDerivativeOrders(acc);

        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    equityListView.onRefreshComplete();
                    derivativeListView.onRefreshComplete();
                }
            }, 200);
        }

    }

    /**
     * Opens the trade popup for a symbol. A null or empty name returns false quietly. Otherwise
     * the name is replaced by the key from the session's symbol table via getKeyByUpper: an
     * unknown name shows "Symbol not found!" and returns false, and a known one starts
     * PopupBuySellActivity with the key and fromPage 1 and returns true.
     */
    final boolean openSymbolPopup(String pSymbolName) {
        if (pSymbolName == null || pSymbolName.length() <= 0) {
            return false;
        }

        // affirm that the symbol is valid
        pSymbolName = SessionState.getInstance().symbols.getKeyByUpper(pSymbolName);

        if (pSymbolName == null) {
            AlertDialogs.showErrorAlert(getActivity(), "Symbol not found!", null, true);
        } else {
            // call next pop_up activity
            Intent inte = new Intent(getActivity(), PopupBuySellActivity.class);
            inte.putExtra("Symbol", pSymbolName);
            inte.putExtra("fromPage", 1);
            // Started from the hosting activity with request code 0, so the result is delivered to
            // the activity's onActivityResult rather than to this fragment.
            getActivity().startActivityForResult(inte, 0);

            return true;
        }
        return false;
    }

    /**
     * Registers this fragment's key and listener with the gateway, marks it registered for
     * OrderReloadEvent and raises a PortfolioChangedEvent. For an active account with a non-empty
     * number it then loads the matching list as refreshOrders does, but calls showLoading only
     * while that list has no rows. Returning to a filled list therefore keeps the old rows visible
     * during the reload. onFragmentLeave undoes the registration.
     */
    @Override
    public final void doResumeFragment() {
        super.doResumeFragment();

        isRegistered = true;
        apiClient.addServiceKey(this);
        apiClient.addListener(this);

        apiClient.getSession().subscribe(new PortfolioChangedEvent());

        SessionState state = SessionState.getInstance();

        AccountInfo account = state.getActiveAccount();

        // With no active account, or one without a number, nothing is loaded and both lists keep
        // their contents.
        if (account != null && account.accountNo != null && account.accountNo.length() > 0) {

            if (account.isEquity()) {
                AccountEquityInfo acc = state.getFuturesContract(account.accountNo);

                isEquity = true;

                flipper.setDisplayedChild(0);

                sendOrderRequest(account.accountNo, "E");

                OrderEQList order = (OrderEQList) equityList.getTag();

                if (order.orderAdapter.getCount() <= 0) {
                    order.showLoading();
                }

                loadEquityOrders(acc);
            } else if (account.isDerivative()) {
                AccountDerivativesInfo acc = state.getDerivative(account.accountNo);

                isEquity = false;

                flipper.setDisplayedChild(1);

                sendOrderRequest(account.accountNo, "D");

                OrderDVList order = (OrderDVList) derivativeList.getTag();

                if (order.adapter.getCount() <= 0) {
                    order.showLoading();
                }

                loadDerivativeOrders(acc);
            }

        }
    }

    /**
     * Leaves cancel mode with selections cleared and restores both labels and the disabled colour.
     * It sends the session one of two fixed byte codes under the page key, chosen by isEquity, and
     * unregisters from the gateway. isRegistered is cleared last, so OrderReloadEvent no longer
     * reloads afterwards.
     */
    @Override
    public final void onFragmentLeave() {
        super.onFragmentLeave();

        setCancelMode(false, true);
        multicancel.setText(cancelOrderTitle);
        dealData.setText(viewDealTitle);
        ColorUtil.setTextColor(dealData, ComponentColor.buttonTextDisable.toString());

        if (isEquity) {
            apiClient.getSession().sendTo("portfolio.order", (byte)6);
        } else {
            apiClient.getSession().sendTo("portfolio.order", (byte)24);
        }

        apiClient.removeServiceKey(this);
        apiClient.removeListener(this);
        isRegistered = false;
    }


    @Override
    public final String getScreenName() {
        return PageName.Android_Portfolio_Order.toString();
    }

    /**
     * Inflates the layout and injects the views, then builds an OrderEQList and an OrderDVList
     * around the two containers. Each holder is stored as its container's tag, and both get
     * dealData as summaryText. It then wires row taps to selection and onRowSelected, long presses
     * to the trade popup, pull-to-refresh to refreshOrders, and the dealData and multicancel
     * buttons, and returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.pf_order, container, false);
        ButterKnife.inject(this, rootView);

        // ===== equity list
        final OrderEQList list = new OrderEQList(equityList);
        list.summaryText = dealData;
        equityList.setTag(list);

        list.setItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The tapped row and the previously selected row are both redrawn, so the old
                // highlight clears before onRowSelected overwrites selectedPosition.
                list.orderAdapter.toggleItem(position);
                list.refreshItemView(position);
                list.refreshItemView(selectedPosition);

                ArrayList<Integer> checkedPositions = list.orderAdapter.selectedPositions;
                // A null selection list is treated as empty, which makes clear true so that
                // onRowSelected disables the deal button.
                if(checkedPositions == null){
                    checkedPositions = new ArrayList<>();
                }

                boolean clear = checkedPositions.size() == 0;
                onRowSelected(position, clear);
            }
        });

        // long click opens the trade popup for the row's symbol
        list.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // The adapter index is position - 1, one below the position the list reports. The
                // same symbol becomes the session's marketFilter even when the popup is not
                // opened.
                openSymbolPopup(list.orderAdapter.getValueAt(position - 1).symbol);
                SessionState.getInstance().marketFilter = list.orderAdapter.getValueAt(position - 1).symbol;

                // Returning true consumes the long press, so the tap listener does not also toggle
                // the row.
                return true;
            }
        });

        // =========== derivative list
        final OrderDVList data = new OrderDVList(derivativeList);
        data.summaryText = dealData;
        derivativeList.setTag(data);

        data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Same toggle-and-redraw sequence as the equity list, using the derivative
                // holder's refreshItem.
                data.adapter.toggleItem(position);
                data.refreshItem(position);
                data.refreshItem(selectedPosition);
                ArrayList<Integer> checkedPositions = data.adapter.selectedPositions;
                if(checkedPositions == null){
                    checkedPositions = new ArrayList<>();
                }

                boolean clear = checkedPositions.size() == 0;
                onRowSelected(position, clear);
            }
        });

        // long click opens the trade popup for the row's symbol
        data.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                openSymbolPopup(data.adapter.getValueAt(position - 1).symbol);
                SessionState.getInstance().marketFilter = data.adapter.getValueAt(position - 1).symbol;
                return true;
            }
        });

        // get listView element;

        listViews.clear();
        // Both inner lists use the id R.id.listView, so each is looked up inside its own
        // container. The derivative list is added first and the equity list second.
        derivativeListView = (RefreshListView) derivativeList.findViewById(R.id.listView);
        listViews.add(derivativeListView);
        equityListView = (RefreshListView) equityList.findViewById(R.id.listView);
        listViews.add(equityListView);

        for (final RefreshListView refreshView : listViews) {
            refreshView.setRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshListView listView) {
                    // The pulled view is disabled before refreshOrders runs. refreshOrders reloads
                    // the list of the active account, which is not necessarily the list that was
                    // pulled.
                    refreshView.setEnabled(false);
                    refreshOrders();
                }
            });
        }


        // Kept for building dialogs and for the PIN dialog's fragment manager. The cast means this
        // fragment must be hosted by MainActivity.
        activity = (MainActivity) getActivity();

        // -1 means no row, so the deal-detail branch of the dealData click does nothing until a
        // row is tapped.
        selectedPosition = -1;
        dealEnabled = false;

        dealData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In cancel mode the click submits, provided at least one row is checked. When
                // savePin is on, it cancels straight away with the saved PIN option's name.
                // Otherwise it shows CheckPINDialogFragment, whose result arrives in onPinEntered
                // and then submitCancel. With no checked rows the click does nothing.
                if (cancelMode) {
                    int selectedSize;
                    if (isEquity) {
                        OrderEQList order = (OrderEQList) equityList.getTag();
                        selectedSize = order.updateSelectedCount();
                    } else {
                        OrderDVList order = (OrderDVList) derivativeList.getTag();
                        selectedSize = order.updateSelectAll();
                    }
                    if (selectedSize > 0) {

                        SettingManager settingManager = SettingManager.getInstance();

                        if (settingManager.savePin) {
                            submitCancel(settingManager.savePinOption.name);
                        } else {
                            DialogFragment dialog = new CheckPINDialogFragment();
                            ((CheckPINDialogFragment) dialog).setListener(OrderFragment.this);
                            dialog.show(activity.getFragmentManager(), "CheckPINDialogFragment");
                        }
                    }
                } else {
                    // show the deal details of the selected order
                    final SessionState state = SessionState.getInstance();
                    // Deal details need a selected row that is still inside the adapter; a stale
                    // position past the end makes the click return without effect.
                    if (selectedPosition >= 0) {
                        if (isEquity) {
                            final AccountEquityInfo account = state.getFuturesContract(state.getActiveAccount().accountNo);
                            OrderEQList order = (OrderEQList) equityList.getTag();
                            if (selectedPosition >= order.orderAdapter.getCount()) {
                                return;
                            }

                            StreamingSeosOrder orderRow = order.getOrder(selectedPosition);

                            // String concatenation does not throw here: a null orderNo or
                            // extOrderNo is sent as the text null.
                            String orderNo = "" + orderRow.orderNo;

                            // check if account number and order and reference is valid to retrieve deal data
                            String fisOrderNo = "" + orderRow.extOrderNo;
                            String tradeDate = orderRow.remark;
                            boolean OrderIsValidToDeal = orderRow.matchedVolume <= 0 ? false : true;
                            // Both conditions come from the row: matchedVolume above zero here,
                            // and dealEnabled as last set by onRowSelected. A row that was tapped
                            // off again therefore stays disabled.
                            if (OrderIsValidToDeal && dealEnabled) {
                                String accNo = account.accountNo;
                                try {
                                    final PropertyBag request = new PropertyBag();

                                    // The equity deal-detail path comes from the login message and
                                    // goes to the equity host. The request carries the account,
                                    // both order numbers and the remark as tradeDate, with dashes
                                    // turned into slashes.
                                    request.value = getString(R.string.url_https)
                                            + state.connection.equityHost
                                            + state.loginMessage.getFvDealDetailEquityURL();

                                    request.attributes.put("accno", accNo);
                                    request.attributes.put("orderNo", orderNo);
                                    request.attributes.put("orderNoFis", fisOrderNo);
                                    request.attributes.put("tradeDate", tradeDate.replace("-", "/"));

                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(viewDealTitle);
                                    builder.setMessage(processingMessage);
                                    final AlertDialog dialog = builder.show();

                                    TextView mess = (TextView) dialog.findViewById(android.R.id.message);
                                    mess.setGravity(Gravity.CENTER);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();

                                    pendingRequestIds.add(request.name);

                                    apiClient.getSession().send(request, new com.squareup.okhttp.Callback() {

                                        @Override
                                        public void onResponse(Response response) throws IOException {
                                            pendingRequestIds.remove(request.name);
                                            dialog.dismiss();

                                            if(!response.isSuccessful()){
                                                Util.closeQuietly(response.body());
                                                apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                            }else{
                                                final byte[] bytes = response.body().bytes();

                                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                                    @Override
                                                    public void run() {

                                                        try {
                                                            // Each byte becomes one char. A negative byte,
                                                            // meaning a value above 127, throws and is reported
                                                            // through the catch as a connection error, so only
                                                            // 7-bit ASCII replies are shown.
                                                            StringBuilder str = new StringBuilder(bytes.length);
                                                            for (int i = 0; i < bytes.length; i++) {
                                                                if (bytes[i] < 0) {
                                                                    throw new IllegalArgumentException();
                                                                }
                                                                str.append((char) bytes[i]);
                                                            }


                                                            String body = str.toString().trim();

                                                            if (body.length() > 0) {
                                                                // The second character picks the format, so a
                                                                // one-character body throws here and ends in the
                                                                // connection error. With "|", the first field must
                                                                // be T and the second holds the deals:
                                                                // "T|1^50^2.5^x^10:00:01^77" gives "#1" and then
                                                                // "Trade ID.:77 Vol:50 Price:2.5 Time:10:00:01".
                                                                // With any other second character nothing is shown.
                                                                String sep = String.valueOf(body.charAt(1));
                                                                if ("|".equals(sep)) {
                                                                    String[] messages = body.split(Pattern.quote("|"));
                                                                    if ("T".equals(messages[0])) {
                                                                        StringBuilder message = new StringBuilder();
                                                                        // Deals are separated by "~" and each deal's fields
                                                                        // by "^"; field 3 is not shown.
                                                                        String[] deals = messages[1].split(Pattern.quote("~"));
                                                                        for (String s : deals) {
                                                                            String[] data = s.split(Pattern.quote("^"));
                                                                            String dealNo = data[0];
                                                                            String volume = data[1];
                                                                            String price = data[2];
                                                                            String time = data[4];
                                                                            String tradeId = data[5];
                                                                            message.append("#" + dealNo + "\nTrade ID.:" + tradeId + " Vol:" + volume + " Price:" + price + " Time:" + time + "\n");
                                                                        }

                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                                        builder.setTitle("Deal Detail");
                                                                        builder.setMessage(message.toString());
                                                                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                            }
                                                                        });
                                                                        // The detail dialog has only an OK button, which
                                                                        // closes it without changing any state.
                                                                        final AlertDialog dialog = builder.show();

                                                                        TextView mess = (TextView) dialog.findViewById(android.R.id.message);
                                                                        mess.setGravity(Gravity.CENTER);
                                                                        dialog.show();
                                                                    } else {
                                                                        apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                                                    }
                                                                }
                                                            } else {
                                                                // A body that is empty after trimming is reported as
                                                                // a connection error.
                                                                apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(Request failedRequest, IOException e) {
                                            pendingRequestIds.remove(request.name);
                                            dialog.dismiss();
                                            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                }
                            }
                        } else {
                            // Derivative deal details use the row's orderId and need minVolume
                            // above zero. The row's status text is repeated as Position in every
                            // deal line.
                            final AccountDerivativesInfo account = state.getDerivative(state.getActiveAccount().accountNo);
                            OrderDVList order = (OrderDVList) derivativeList.getTag();

                            if (selectedPosition >= order.adapter.getCount()) {
                                return;
                            }

                            StreamingOrder orderRow = order.getItem(selectedPosition);

                            String orderNo = "" + orderRow.orderId;
                            String state2 = "" + orderRow.status;
                            boolean OrderIsValidToDeal = orderRow.minVolume > 0 ? true : false;

                            if (OrderIsValidToDeal && orderNo.length() > 0 && dealEnabled) {
                                String accNo = account.accountNo;
                                try {
                                    final PropertyBag request = new PropertyBag();

                                    request.value = getString(R.string.url_https)
                                            + SessionState.getInstance().connection.derivativesHost
                                            + state.loginMessage.getFvDealDetailDerivativesURL();

                                    request.attributes.put("accountNo", accNo);
                                    request.attributes.put("orderNo", orderNo);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(viewDealTitle);
                                    builder.setMessage(processingMessage);
                                    final AlertDialog dialog = builder.show();

                                    TextView mess = (TextView) dialog.findViewById(android.R.id.message);
                                    mess.setGravity(Gravity.CENTER);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();

                                    pendingRequestIds.add(request.name);

                                    apiClient.getSession().send(request, new com.squareup.okhttp.Callback() {

                                        @Override
                                        public void onResponse(Response response) throws IOException {

                                            pendingRequestIds.remove(request.name);
                                            dialog.dismiss();

                                            if(!response.isSuccessful()){
                                                Util.closeQuietly(response.body());
                                                apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                            }else {
                                                final byte[] bytes = response.body().bytes();

                                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                                    @Override
                                                    public void run() {

                                                        try {
                                                            StringBuilder str = new StringBuilder(bytes.length);
                                                            for (int i = 0; i < bytes.length; i++) {
                                                                if (bytes[i] < 0) {
                                                                    throw new IllegalArgumentException();
                                                                }
                                                                str.append((char) bytes[i]);
                                                            }


                                                            String body = str.toString().trim();

                                                            if (body.length() > 0) {
                                                                // Derivative replies are split on "^": field 0 is
                                                                // the T code, field 2 is the deal count n, and
                                                                // fields 3 to n+2 are the deals. Each deal splits on
                                                                // "|" into deal number 0, product 3, price 6, volume
                                                                // 7 and time 9. The count is parsed before the code
                                                                // is checked, so a reply without it goes to the
                                                                // catch.
                                                                String sep = String.valueOf(body.charAt(1));
                                                                if ("^".equals(sep)) {
                                                                    String[] messages = body.split(Pattern.quote("^"));
                                                                    String code = messages[0];
                                                                    int length = Integer.parseInt(messages[2]);
                                                                    if ("T".equals(code)) {
                                                                        StringBuilder message = new StringBuilder();
                                                                        for (int i = 0; i < length; i++) {
                                                                            String[] data = messages[i + 3].split(Pattern.quote("|"));

                                                                            String dealNo = data[0];
                                                                            String volume = data[7];
                                                                            String orderPrice = data[6];
                                                                            String productName = data[3];
                                                                            String matchesTime = data[9];

                                                                            message.append("#" + dealNo + " Position:" + state2 + " Vol:" + volume + " Price:" + orderPrice + "\n" + matchesTime + " " + productName + "\n");
                                                                        }

                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                                        builder.setTitle("Deal ID");
                                                                        builder.setMessage(message);
                                                                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                            }
                                                                        });
                                                                        final AlertDialog dialog = builder.show();

                                                                        TextView mess = (TextView) dialog.findViewById(android.R.id.message);
                                                                        mess.setGravity(Gravity.CENTER);
                                                                        dialog.show();
                                                                    } else {
                                                                        apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                                                    }
                                                                }
                                                            } else {
                                                                apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(Request failedRequest, IOException e) {
                                            pendingRequestIds.remove(request.name);
                                            dialog.dismiss();
                                            apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                        }
                                    });
                                } catch (Exception e) {
                                    apiClient.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Toggles cancel mode with selections cleared. Entering it labels the button Back and
        // shows the checked count on dealData in the enabled colour. Leaving it restores both
        // labels and colours dealData from the selected row: enabled for volume above zero,
        // disabled when no row is selected. A selectedPosition past the end returns early and
        // leaves the colour as it was.
        multicancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setCancelMode(!cancelMode, true);

                if (cancelMode) {
                    multicancel.setText("Back");

                    int selectedSize;
                    if (isEquity) {
                        OrderEQList order = (OrderEQList) equityList.getTag();
                        selectedSize = order.updateSelectedCount();
                    } else {
                        OrderDVList order = (OrderDVList) derivativeList.getTag();
                        selectedSize = order.updateSelectAll();
                    }
                    if (selectedSize <= 0) {
                        dealData.setText("");
                    } else {
                        dealData.setText("Submit to cancel " + selectedSize + " order");
                    }
                    ColorUtil.setTextColor(dealData, ComponentColor.buttonText.toString());
                } else {
                    multicancel.setText(cancelOrderTitle);
                    dealData.setText(viewDealTitle);
                    if (selectedPosition >= 0) {
                        if (isEquity) {
                            OrderEQList order = (OrderEQList) equityList.getTag();
                            if (selectedPosition >= order.orderAdapter.getCount()) {
                                return;
                            }
                            double volume = order.getOrder(selectedPosition).matchedVolume;

                            if (volume > 0) {
                                ColorUtil.setTextColor(dealData, ComponentColor.buttonText.toString());
                            } else {
                                ColorUtil.setTextColor(dealData, ComponentColor.buttonTextDisable.toString());
                            }
                        } else {
                            OrderDVList order = (OrderDVList) derivativeList.getTag();
                            if (selectedPosition >= order.adapter.getCount()) {
                                return;
                            }
                            double volume = order.getItem(selectedPosition).minVolume;

                            if (volume > 0) {
                                ColorUtil.setTextColor(dealData, ComponentColor.buttonText.toString());
                            } else {
                                ColorUtil.setTextColor(dealData, ComponentColor.buttonTextDisable.toString());
                            }
                        }
                    } else {
                        ColorUtil.setTextColor(dealData, ComponentColor.buttonTextDisable.toString());
                    }
                }
            }
        });

        // The PortfolioListeners fields are assigned this fragment, so each onCreateView replaces
        // the fragment set there before it.
        PortfolioListeners.bmCallback = this;
        PortfolioListeners.bvCallback = this;

        return rootView;
    }

    /**
     * Merges one derivative order update into the derivative list. The first row with the same
     * orderId is replaced and redrawn; otherwise a new row is appended. Every field is copied from
     * msg into a fresh StreamingOrder, so nothing of the old row is kept.
     */
    public void onEventMainThread(TradeRules msg) {
        String orderNo = "" + msg.orderId;
        if (orderNo == null || orderNo.length() == 0) {
            return;
        }

        final OrderDVList order = (OrderDVList) derivativeList.getTag();


        int index = -1;
        int count = order.adapter.getCount();
        for (int i = 0; i < count; i++) {
            StreamingOrder oldItem = order.getItem(i);
            if (msg.orderId == oldItem.orderId) {
                index = i;
                break;
            }
        }

        StreamingOrder newItem = new StreamingOrder();
        newItem.orderId = msg.orderId;
        newItem.expiry = msg.expiry;
        newItem.statusText = msg.statusText;
        newItem.channel = msg.channel;
        newItem.side = msg.side;
        newItem.symbol = msg.symbol;
        newItem.account = msg.account;
        newItem.status = msg.status;

        // the pushed price is scaled by 10^decimals
        if (msg.decimals == 0) {
            newItem.price = msg.price;
        } else {
            // A price of 12345 with decimals 2 gives 12345 / 100 = 123.45; with decimals 0 the
            // value is copied unchanged.
            newItem.price = msg.price / Math.pow(10, msg.decimals);
        }
        newItem.priceType = msg.priceType;
        newItem.volume = msg.volume;
        newItem.matchedVolume = msg.matchedVolume;
        newItem.minVolume = msg.minVolume;
        newItem.priceDecimals = msg.priceDecimals;
        newItem.orderNo = msg.orderNo;
        newItem.orderDate = msg.orderDate;
        newItem.isAmend = msg.isAmend;
        newItem.isDayOrder = msg.isDayOrder;
        // Boolean flags are stored as the text "Y" or "N".
        newItem.validUntil = msg.validUntilFlag ? "Y" : "N";
        newItem.remark = msg.remarkFlag ? "Y" : "N";
        newItem.orderTime = msg.orderTime;
        newItem.rejectCode = msg.decimals;
        newItem.updatedBy = msg.updatedByFlag ? "Y" : "N";
        newItem.note = msg.noteFlag ? "Y" : "N";
        newItem.sequenceNo = msg.sequenceNo;

        if (index < 0) {
            order.addItem(newItem);
        } else {
            order.adapter.items.set(index, newItem);
            order.refreshItem(index);
        }
    }

    /**
     * Equity counterpart: finds the first row whose orderNo text equals the update's and replaces
     * it with a fresh StreamingSeosOrder, or appends one if there is no match. Price type codes 0
     * to 5 become "", MP, ATO, ATC, MKT and MTL. Side codes 0 to 3 become B, S, H and C. Any other
     * code leaves an empty string.
     */
    public void onEventMainThread(SessionRules msg) {
        String orderNo = "" + msg.orderNo;
        if (orderNo == null || orderNo.length() == 0) {
            return;
        }

        final OrderEQList order = (OrderEQList) equityList.getTag();

        int index = -1;
        int count = order.orderAdapter.getCount();
        for (int i = 0; i < count; i++) {
            StreamingSeosOrder oldItem = order.getOrder(i);
            if (orderNo.equals(oldItem.orderNo)) {
                index = i;
                break;
            }
        }

        String priceType = "";

        if (msg.priceType == 0) {
            priceType = "";
        } else if (msg.priceType == 1) {
            priceType = "MP";
        } else if (msg.priceType == 2) {
            priceType = "ATO";
        } else if (msg.priceType == 3) {
            priceType = "ATC";
        } else if (msg.priceType == 4) {
            priceType = "MKT";
        }else if (msg.priceType == 5) {
            priceType = "MTL";
        }

        String side = "";

        if (msg.side == 0) {
            side = "B";
        } else if (msg.side == 1) {
            side = "S";
        } else if (msg.side == 2) {
            side = "H";
        } else if (msg.side == 3) {
            side = "C";
        }

        StreamingSeosOrder newItem = new StreamingSeosOrder();
        newItem.symbol = msg.symbol;
        newItem.account = msg.account;
        // The price arrives in hundredths, so 12345 becomes 123.45.
        newItem.price = msg.price / 100.0;
        newItem.side = side;
        newItem.priceType = priceType;
        // The order time is kept in channel as zero-padded HH:mm:ss, so hour 9, minute 5 and
        // second 7 give 09:05:07.
        newItem.channel = String.format("%02d", msg.hour) + ":" + String.format("%02d", msg.minute) + ":" + String.format("%02d", msg.second);
        newItem.volume = msg.volume;
        newItem.matchedVolume = msg.matchedVolume;
        newItem.cancelledVolume = msg.cancelledVolume;
        newItem.remainingVolume = msg.remainingVolume;
        newItem.orderStatusText = msg.orderStatusText;
        newItem.isAmend = msg.isAmend;
        newItem.expiryDate = msg.expiryFlag ? "Y" : "N";
        newItem.remark = msg.remark;
        newItem.rejectReason = msg.rejectReason;
        // refOrderNo and extOrderNo are stored as text and are read back by cancelEquityOrders for
        // non-Dgw accounts.
        newItem.refOrderNo = "" + msg.refOrderNo;
        newItem.extOrderNo = "" + msg.extOrderNo;
        newItem.orderNo = orderNo;
        newItem.extra = msg.extraFlag ? "Y" : "N";

        if (index < 0) {
            order.addOrder(newItem);
        } else {
            order.orderAdapter.items.set(index, newItem);
            order.refreshItemView(index);
        }
    }

    /**
     * Acts only while isRegistered is true, between doResumeFragment and onFragmentLeave. It shows
     * the active list's loading state and reloads through refreshOrders.
     */
    public void onEventMainThread(OrderReloadEvent event) {
        if(isRegistered){
            AccountInfo account = SessionState.getInstance().getActiveAccount();
            if (account.isEquity()) {
                ((OrderEQList)equityList.getTag()).showLoading();
            }else if (account.isDerivative()) {
                ((OrderDVList)derivativeList.getTag()).showLoading();
            }
            refreshOrders();
        }
    }

    /**
     * Adds a placeholder row for an equity order just submitted, unless a row with that orderNo is
     * already listed. Market-style price types get a label and price 0.0; ATO_ATC reads ATC when
     * the session's accountToken is "Call" and ATO otherwise. Any other type uses the request's
     * price text. The row carries the server-clock time as HH:mm:ss and Pending(S) until
     * onEventMainThread(SessionRules) replaces it by matching orderNo.
     */
    public void onEventMainThread(FakeOrderPush event) {
        String orderNo = event.orderNo;
        if(orderNo == null || orderNo.length() == 0){
            return;
        }

        final OrderEQList order = (OrderEQList) equityList.getTag();

        boolean exits = false;
        int count = order.orderAdapter.getCount();
        for (int i = 0; i < count; i++) {
            StreamingSeosOrder oldItem = order.getOrder(i);
            if (orderNo.equals(oldItem.orderNo)) {
                exits = true;
                break;
            }
        }

        if (exits) {
            return;
        }


        ServiceRequestHolder requestHolder = event.orderData;

        String priceText = "0.0";
        String priceType = "";
        PriceType rPriceType = requestHolder.request.priceType;

        if (rPriceType == PriceType.MP) {
            priceType = "MP";
        }else if (rPriceType == PriceType.MP_MKT) {
            priceType = "MP-MKT";
        }else if (rPriceType == PriceType.MP_MTL) {
            priceType = "MP-MTL";
        } else if (rPriceType == PriceType.ATO_ATC) {
            priceType = "Call".equals(SessionState.getInstance().accountToken) ? "ATC" : "ATO";
        }else {
            priceText = requestHolder.request.priceText;
        }

        Date date = ServerClock.getInstance().getServerCalendar().getTime();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String time = format.format(date);

        StreamingSeosOrder newItem = new StreamingSeosOrder();
        newItem.orderNo = orderNo;
        newItem.symbol = requestHolder.request.symbol;
        // A request with nvdr set gets "-R" in the account field; other requests get an empty
        // string.
        newItem.account = requestHolder.request.nvdr ? "-R" : "";
        newItem.channel = time;
        newItem.side = requestHolder.request.side;
        // A volume text that does not parse only prints a trace and leaves volume as the new
        // object had it.
        try {
            newItem.volume = Long.parseLong(requestHolder.request.volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call is not inside a try, so priceText has to parse as a double; the "0.0" default
        // covers every labelled price type.
        newItem.price = Double.parseDouble(priceText);
        newItem.priceType = priceType;
        newItem.orderStatusText = "Pending(S)";

        order.addOrder(newItem);
    }

    /**
     * Derivative placeholder for a just-submitted order. It returns when an existing row's orderId
     * already matches. Otherwise it maps PriceMode to MP, MP-MKT, MP-MTL or ATO with price 0.0, or
     * uses the price text for any other mode, and appends a StreamingOrder marked Pending(S).
     * Sides B and S are written as Long and Short; other sides are kept unchanged.
     */
    public void onEventMainThread(FakeOrderPushDeriv event) {
        String orderNo = event.orderNo;
        if(orderNo == null || orderNo.length() == 0){
            return;
        }

        final OrderDVList order = (OrderDVList) derivativeList.getTag();

        boolean exits = false;
        int count = order.adapter.getCount();
        for (int i = 0; i < count; i++) {
            StreamingOrder oldItem = order.getItem(i);
            // The comparison is on the id turned into text, so an orderNo of "00123" does not
            // match id 123 and would be added as a second row.
            if (orderNo.equals("" + oldItem.orderId)) {
                exits = true;
                break;
            }
        }

        if (exits) {
            return;
        }


        RequestHolder requestHolder = event.orderData;

        String priceText = "0.0";
        String priceType = "";
        PriceMode rPriceType = requestHolder.request.priceMode;

        if (rPriceType == PriceMode.MP) {
            priceType = "MP";
        }else if(rPriceType == PriceMode.MP_MKT) {
            priceType = "MP-MKT";
        }else if(rPriceType == PriceMode.MP_MTL) {
            priceType = "MP-MTL";
        }else if(rPriceType == PriceMode.ATO) {
            priceType = "ATO";
        }else {
            priceText = requestHolder.request.priceText;
        }

        Date date = ServerClock.getInstance().getServerCalendar().getTime();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String time = format.format(date);

        StreamingOrder newItem = new StreamingOrder();
        // orderNo has to be a decimal long here; anything else makes parseLong throw out of the
        // handler.
        newItem.orderId = Long.parseLong(orderNo);
        newItem.symbol = requestHolder.request.symbol;
        newItem.side = time;

        if ("B".equals(requestHolder.request.side)) {
            newItem.account = "Long";
        } else if ("S".equals(requestHolder.request.side)) {
            newItem.account = "Short";
        }else{
            newItem.account = requestHolder.request.side;
        }

        newItem.price = Double.parseDouble(priceText);
        newItem.priceType = priceType;
        newItem.orderTime = "Pending(S)";
        newItem.status = requestHolder.request.volume;

        order.addItem(newItem);
    }
}
