/*
 * Shows a dialog that lists the active account's open orders and lets the user select some and
 * cancel them. onCreateView builds an equity or a derivative list holder according to
 * orderSettings.status and flips to the matching page. It wires row taps, the select-all icons and
 * the cancel button to onOrderChecked, which keeps checkedPositions, the checked flag, the icon
 * and the button text in step with the holder's count. The cancel button gets a PIN (saved,
 * cached, or from CheckPINDialogFragment through onPinEntered) and calls submitWithPin, which
 * gathers the adapter's checked orders and hands them to the equity or derivative cancel method.
 * Each cancel sends a PropertyBag through the gateway session, shows a processing dialog, parses
 * the '~' and '^' delimited reply on the main looper, and reports through callback.hide or error
 * events. orderSettings must be set before the view is created.
 */
package com.brabetix.streaming.buysell.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.binary.MarketDepth;
import com.brabetix.binary.StreamingOrder;
import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.buysell.ClickFragment;
import com.brabetix.streaming.event.EmptyEventP;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.holder.OrderDVList;
import com.brabetix.streaming.portfolio.holder.OrderEQList;
import com.brabetix.streaming.portfolio.value.CheckPINDialogFragment;
import com.brabetix.streaming.portfolio.value.PinCallback;
import com.brabetix.streaming.view.listview.RefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public class ClickOrderListDialog extends DialogFragment implements PinCallback {
    private static Logger log = org.slf4j.LoggerFactory.getLogger(ClickFragment.class);

    private final String cancelOrderTitle = "Cancel Order";
    private final String processingMessage = "Processing...";
    private final String connectionErrorMessage = "Cannot connect to server";
    private final String dealDataLabel = "Deal Data";
    /**
     * These view fields stay null until ButterKnife.inject runs in onCreateView, so no handler may
     * touch them earlier.
     */
    @InjectView(R.id.flipper_click_order) ViewFlipper flipper;
    @InjectView(R.id.order_click_eq_list) View equityList;
    @InjectView(R.id.order_click_dv_list) View derivativeList;
    @InjectView(R.id.bs_click_order_description) Button cancelOrderBtn;
    @InjectView(R.id.bs_click_order_backtoclick) ImageView backBtn;
    @InjectView(R.id.bs_click_all_order_eq_checked) ImageView allEqChecked;
    @InjectView(R.id.bs_click_all_order_dv_checked) ImageView allDvChecked;
    /**
     * Its status picks the mode: 0 shows equity orders, while 1 or 2 shows derivative orders.
     * onCreateView and setSelectAll dereference it without a null check.
     */
    public MarketDepth orderSettings;
    public ArrayList<StreamingSeosOrder> equityOrders;
    public ArrayList<StreamingOrder> derivativeOrders;
    MainActivity mainActivity;
    /**
     * Starts empty. While it is empty and no PIN is saved, the cancel button opens the PIN dialog
     * instead of submitting.
     */
    public String pin;
    /**
     * Set through setCallback; hide is called on it after a successful cancel reply, so it must be
     * assigned before one arrives.
     */
    Dismissible callback;
    Gateway eventBus;
    /**
     * -1 means no row has been tapped since the view was created; otherwise it holds the last
     * position passed to onOrderChecked.
     */
    int lastClickedPosition;
    /**
     * Holds the names of cancel requests still awaiting a reply; each name is added before send
     * and removed in both onResponse and onFailure.
     */
    Set<String> pendingRequests;
    boolean selectAll;
    /**
     * True when the equity page is shown. It decides which holder onOrderChecked and the cancel
     * button query.
     */
    boolean equityMode;
    boolean loading;
    /**
     * Mirrors whether every row of the current list is selected. The select-all handlers read it
     * to choose between selecting all and clearing all.
     */
    boolean checked;
    SettingManager pinState;
    /**
     * Positions toggled through onOrderChecked, each at most once. A second toggle of the same
     * position removes it.
     */
    ArrayList<Integer> checkedPositions;
    private ArrayList<RefreshListView> listViews;

    /**
     * The order lists start empty rather than null, so holders and the select-all loops can use
     * them before any orders are assigned. pendingRequests is a synchronized set because the
     * request callbacks also update it.
     */
    public ClickOrderListDialog() {
        equityOrders = new ArrayList<StreamingSeosOrder>();
        derivativeOrders = new ArrayList<StreamingOrder>();
        eventBus = GatewayImpl.getInstance();
        pendingRequests = Collections.synchronizedSet(new HashSet<String>());
        pin = "";
        checkedPositions = new ArrayList<Integer>();
        listViews = new ArrayList<RefreshListView>();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.clickOrderDialog);
        // orderSettings and the order lists are plain fields, so the instance is kept across a
        // rotation rather than rebuilt through the no-argument constructor.
        setRetainInstance(true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bs_click_order, container, false);
        ButterKnife.inject(this, v);
        // The holder is kept in the view's tag so the handlers, onOrderChecked, setSelectAll and
        // submitWithPin can fetch it later with getTag.
        final OrderEQList equityHolder = new OrderEQList(equityList);
        equityList.setTag(equityHolder);
        equityHolder.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(final AdapterView<?> aParent, final View aView, final int aPosition, final long aId) {
                // The adapter is toggled and the row redrawn before onOrderChecked runs, so the
                // count that onOrderChecked reads already includes this tap.
                equityHolder.orderAdapter.toggleItem(aPosition);
                equityHolder.refreshItemAt(aPosition);
                onOrderChecked(aPosition);
            }
        });

        final OrderDVList derivativeHolder = new OrderDVList(derivativeList);
        derivativeList.setTag(derivativeHolder);
        derivativeHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(final AdapterView<?> aParent, final View aView, final int aPosition, final long aId) {
                derivativeHolder.adapter.toggleItem(aPosition);
                derivativeHolder.updateItem(aPosition);
                onOrderChecked(aPosition);
            }
        });

        //Initialize Selected Mode
        setSelectAll(true, true);

        // Only the list that matches the status gets orders. Any status other than 0, 1 or 2
        // leaves both lists empty.
        if (orderSettings.status == 0) {
            equityHolder.setOrders(equityOrders);
        } else if (orderSettings.status == 1 || orderSettings.status == 2) {
            derivativeHolder.setItems(derivativeOrders);
        }

        SessionState sessionState = SessionState.getInstance();
        AccountInfo accountInfo = sessionState.getActiveAccount();

        // Picks the mode flag and the flipper page from the same status test. For any other
        // status, equityMode keeps its previous value and the flipper page is left unchanged.
        if (orderSettings.status == 0) { //equity
            AccountEquityInfo equityInfo = sessionState.getFuturesContract(accountInfo.accountNo);
            equityMode = true;
            flipper.setDisplayedChild(0);
        } else if (orderSettings.status == 1 || orderSettings.status == 2) { //derivative
            AccountDerivativesInfo dvInfo = sessionState.getDerivative(accountInfo.accountNo);
            equityMode = false;
            flipper.setDisplayedChild(1);
        }

        mainActivity = (MainActivity) getActivity();
        lastClickedPosition = -1;
        loading = false;

        pinState = SettingManager.getInstance();

        cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // A submit counts only if the active holder reports more than zero selected rows;
                // otherwise the click does nothing.
                boolean checked =
                    (equityMode ? ((OrderEQList) equityList.getTag()).updateSelectedCount() : ((OrderDVList) derivativeList.getTag()).updateSelectAll()) >
                        0;
                if (checked) {
                    // The PIN comes from one of three sources. A saved PIN option is used
                    // directly; otherwise a non-empty pin field is used; otherwise
                    // CheckPINDialogFragment is shown and later calls onPinEntered on this dialog.
                    if (!pinState.savePin) {
                        if (pin.length() == 0) {
                            CheckPINDialogFragment pinDialog = new CheckPINDialogFragment();
                            pinDialog.setListener(ClickOrderListDialog.this);
                            pinDialog.show(mainActivity.getFragmentManager(), "CheckPINDialogFragment");
                        } else {
                            submitWithPin(pin);
                        }
                    } else {
                        submitWithPin(pinState.savePinOption.name);
                    }
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                getDialog().dismiss();
            }
        });

        // Each new view starts with no tracked positions and with the select-all flag off.
        checkedPositions.clear();
        checked = false;
        allEqChecked.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                OrderEQList equityHolder = (OrderEQList) equityList.getTag();

                // When not all rows are selected, the handler first untoggles the tracked rows,
                // then toggles every row. For example, with 3 orders and row 1 selected, row 1 is
                // untoggled (leaving the list empty), then rows 0, 1 and 2 are toggled on. If the
                // holder's count then equals 3, checked becomes true.
                if (!checked) {
                    // The loop runs backwards because each onOrderChecked call removes the current
                    // position from checkedPositions. Going from the end keeps the lower indices
                    // valid while items are removed.
                    for (int i = checkedPositions.size() - 1; i >= 0; i--) {
                        equityHolder.orderAdapter.toggleItem(checkedPositions.get(i));
                        equityHolder.refreshItemAt(checkedPositions.get(i));
                        onOrderChecked(checkedPositions.get(i));
                    }
                    checkedPositions.clear();

                    for (int i = 0; i < equityOrders.size(); i++) {
                        equityHolder.orderAdapter.toggleItem(i);
                        equityHolder.refreshItemAt(i);
                        onOrderChecked(i);
                    }
                } else {
                    // When every row is selected, toggling each row once clears them all;
                    // onOrderChecked removes each position, and the final clear covers any
                    // position it did not track.
                    for (int i = 0; i < equityOrders.size(); i++) {
                        equityHolder.orderAdapter.toggleItem(i);
                        equityHolder.refreshItemAt(i);
                        onOrderChecked(i);
                    }
                    checkedPositions.clear();
                }
            }
        });

        allDvChecked.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                OrderDVList derivativeHolder = (OrderDVList) derivativeList.getTag();

                if (!checked) {
                    // Same backward untoggle as the equity handler, but applied to the derivative
                    // holder and its adapter.
                    for (int i = checkedPositions.size() - 1; i >= 0; i--) {
                        derivativeHolder.adapter.toggleItem(checkedPositions.get(i));
                        derivativeHolder.updateItem(checkedPositions.get(i));
                        onOrderChecked(checkedPositions.get(i));
                    }
                    checkedPositions.clear();

                    for (int i = 0; i < derivativeOrders.size(); i++) {
                        derivativeHolder.adapter.toggleItem(i);
                        derivativeHolder.updateItem(i);
                        onOrderChecked(i);
                    }
                } else {
                    for (int i = 0; i < derivativeOrders.size(); i++) {
                        derivativeHolder.adapter.toggleItem(i);
                        derivativeHolder.updateItem(i);
                        onOrderChecked(i);
                    }
                    checkedPositions.clear();
                }
                new StringBuilder("Checked After Select/DeSelect All :: ").append(checkedPositions.toString());
            }
        });

        return v;
    }

    @Override public void onStart() {
        super.onStart();
        // getDialog can return null, so the width is set to match the parent and the height to
        // wrap content only when a dialog window exists.
        Dialog dialogA = getDialog();
        if (dialogA != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogA.getWindow().setLayout(width, height);
        }
    }

    /**
     * Negative positions are ignored. Otherwise the method toggles the position's membership in
     * checkedPositions, then updates the checked flag, the select-all icon and the button text
     * from the holder's own count.
     */
    public final void onOrderChecked(int pos) {
        if (pos < 0) {
            return;
        }

        lastClickedPosition = pos;

        if (!checkedPositions.contains(pos)) {
            checkedPositions.add(pos);
        } else {
            // The element is removed by its index because pos is an int. Passing pos itself to
            // remove would remove by position and take out the wrong element.
            checkedPositions.remove(checkedPositions.indexOf(pos));
        }
        new StringBuilder("Checked :: ").append(checkedPositions.toString());

        int count = 0;

        if (equityMode) {
            count = ((OrderEQList) equityList.getTag()).updateSelectedCount();
            // A full selection is detected when the count equals the list size. For example, 4
            // selected out of 4 sets checked to true and shows the checked icon; 3 out of 4 clears
            // both.
            if (count == equityOrders.size()) {
                checked = true;
                allEqChecked.setImageResource(R.drawable.checkbox_checked);
            } else {
                checked = false;
                allEqChecked.setImageResource(R.drawable.checkbox_unchecked);
            }
        } else {
            count = ((OrderDVList) derivativeList.getTag()).updateSelectAll();
            if (count == derivativeOrders.size()) {
                checked = true;
                allDvChecked.setImageResource(R.drawable.checkbox_checked);
            } else {
                checked = false;
                allDvChecked.setImageResource(R.drawable.checkbox_unchecked);
            }
        }

        // The button text follows the same count; for example, a count of 2 gives "Submit to
        // cancel 2 order".
        if (count <= 0) {
            cancelOrderBtn.setText("Please Select Order(s)");
        } else {
            cancelOrderBtn.setText("Submit to cancel " + count + " order");
        }
    }

    /**
     * Called back by CheckPINDialogFragment with the PIN the user entered.
     */
    @Override public final void onPinEntered(DialogFragment aDialog, String aPin) {
        submitWithPin(aPin);
    }

    /**
     * The argument is cast to Dismissible, so passing any other type throws a ClassCastException
     * here.
     */
    public final void setCallback(Object aCallback) {
        callback = (Dismissible) aCallback;
    }

    /**
     * The branch follows the active account's type, not orderSettings.status. Each branch reads
     * the checked positions from its adapter and resolves them to orders through its holder.
     */
    public final void submitWithPin(String aPin) {
        SessionState sessionState = SessionState.getInstance();
        AccountInfo accountInfo = sessionState.getActiveAccount();

        if (accountInfo.isEquity()) {
            ArrayList<StreamingSeosOrder> selectedOrders = new ArrayList<StreamingSeosOrder>();

            OrderEQList equityHolder = (OrderEQList) equityList.getTag();
            ArrayList<Integer> positions = equityHolder.orderAdapter.checkedPositions;
            for (int i = 0; i < positions.size(); i++) {
                try {
                    // A position that cannot be resolved throws here; the error is printed and
                    // that order is skipped, so the remaining orders are still collected.
                    selectedOrders.add(equityHolder.getOrder(positions.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A request is sent only when at least one order was resolved and the PIN is
            // non-empty; otherwise the PIN error dialog is shown.
            if (selectedOrders.size() > 0 && aPin.length() > 0) {
                cancelEquityOrders(selectedOrders, aPin);
            } else {
                mainActivity.showMessageDialog("Error!", "Please enter PIN.");
            }

        } else if (accountInfo.isDerivative()) {
            ArrayList<StreamingOrder> selectedOrders = new ArrayList<StreamingOrder>();
            OrderDVList derivativeHolder = (OrderDVList) derivativeList.getTag();
            ArrayList<Integer> positions = derivativeHolder.adapter.checkedPositions;
            for (int i = 0; i < positions.size(); i++) {
                try {
                    selectedOrders.add(derivativeHolder.getItem(positions.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (selectedOrders.size() > 0 && aPin.length() > 0) {
                cancelDerivativeOrders(selectedOrders, aPin);
            } else {
                mainActivity.showMessageDialog("Error!", "Please enter PIN.");
            }
        }
    }

    /**
     * Stores the flag and forwards it to the equity holder when status is 0, and to the derivative
     * holder for any other status.
     */
    public final void setSelectAll(boolean selectAll, boolean animation) {
        this.selectAll = selectAll;

        if (orderSettings.status == 0) {
            ((OrderEQList) equityList.getTag()).setSelectionMode(selectAll, animation);
        } else {
            ((OrderDVList) derivativeList.getTag()).setSelectionMode(selectAll, animation);
        }
    }

    /**
     * Builds comma-joined symbol and order-id strings from the orders, posts a cancel request, and
     * shows a processing dialog until a reply or failure arrives.
     */
    private void cancelEquityOrders(ArrayList<StreamingSeosOrder> orders, String pin) {
        SessionState sessionState = SessionState.getInstance();
        AccountEquityInfo equityInfo = sessionState.getFuturesContract(sessionState.getActiveAccount().accountNo);

        String symbols = "";
        ArrayList<String> orderIds = new ArrayList<String>();
        ArrayList<String> extOrderIds = new ArrayList<String>();

        for (StreamingSeosOrder order : orders) {
            // Symbols are trimmed and comma-joined; for example, " A" and "B " give "A,B".
            if (symbols.length() > 0) {
                symbols = symbols.trim() + "," + order.symbol.trim();
            } else {
                symbols = order.symbol.trim();
            }

            // DGW accounts send each id as orderNo|rejectCode|remark and leave extOrderNo empty.
            // Other accounts prefer updateTime, then validity, and fall back to orderNo for any
            // blank field.
            if (equityInfo.isDgw()) {
                orderIds.add(order.orderNo + "|" + order.rejectCode + "|" + order.remark);
            } else {
                if (order.updateTime != null && order.updateTime.length() != 0) {
                    orderIds.add(order.updateTime);
                } else {
                    orderIds.add(order.orderNo);
                }

                if (order.validity != null && order.validity.length() != 0) {
                    extOrderIds.add(order.validity);
                } else {
                    extOrderIds.add(order.orderNo);
                }
            }
        }

        // Both id lists are joined with commas and no trailing comma; for example, ["7","9"]
        // becomes "7,9". An empty list gives "".
        String orderNo = "";

        if (orderIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orderIds.size(); i++) {
                builder.append(orderIds.get(i));
                if (i != orderIds.size() - 1) {
                    builder.append(",");
                }
            }
            orderNo = builder.toString();
        }

        String extOrderNo = "";
        if (extOrderIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < extOrderIds.size(); i++) {
                builder.append(extOrderIds.get(i));
                if (i != extOrderIds.size() - 1) {
                    builder.append(",");
                }
            }
            extOrderNo = builder.toString();
        }

        try {
            final PropertyBag request = new PropertyBag();
            // The scheme comes from R.string.url_https, then the equity host, then the equity path
            // from the login message.
            request.value = getString(R.string.url_https) +
                sessionState.connection.equityHost +
                sessionState.loginMessage.getFvOrderEquityURL();

            // Sends the account, the cancel type, the joined ids and symbols, and the PIN as
            // request attributes.
            request.attributes.put("txtAccountNo", equityInfo.accountNo);
            request.attributes.put("Service", "PlaceOrder");
            request.attributes.put("type", "cancel");
            request.attributes.put("txtOrderNo", orderNo);
            request.attributes.put("extOrderNo", extOrderNo);
            request.attributes.put("txtPIN_new", pin);
            request.attributes.put("apiService", "Android");
            request.attributes.put("txtCancelSymbol", symbols);
            request.attributes.put("txtTerminalType", "android");

            if (mainActivity == null) {
                mainActivity = (MainActivity) getActivity();
            }

            new StringBuilder("Catch - mainAct is null ? :: ").append(mainActivity == null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(cancelOrderTitle);
            builder.setMessage(processingMessage);

            // The message view is centred, and touching outside does not close the processing
            // dialog, so only the reply callbacks dismiss it.
            final AlertDialog dialog = builder.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The current time in milliseconds makes the request name, which also serves as its
            // key in pendingRequests.
            request.name = "Cancel.EQ." + System.currentTimeMillis();
            pendingRequests.add(request.name);
            eventBus.getSession().send(request, new Callback() {
                @Override public void onResponse(Response response) throws IOException {
                    // The name is removed and the processing dialog dismissed before the status is
                    // checked, so both clean-ups happen on every reply.
                    pendingRequests.remove(request.name);
                    dialog.dismiss();

                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        eventBus.getSession().subscribe(new ErrorEvent(connectionErrorMessage));

                    } else {
                        // The body is read into bytes before posting, so the runnable that runs
                        // later on the main looper needs no open response.
                        final byte[] bytes = response.body().bytes();
                        final Handler mainHandler = new Handler(Looper.getMainLooper());

                        Runnable myRunnable = new Runnable() {
                            @Override public void run() {
                                try {
                                    String content = new String(bytes);
                                    if (content.length() > 0) {
                                        // The reply must start with "StreamingResponse", with the
                                        // record count at index 1 and the records from index 2.
                                        // For example,
                                        // "StreamingResponse~1~x^PlaceOrder^T^a^b^Done" gives one
                                        // record whose field 5, "Done", is shown.
                                        String[] messages = content.split(Pattern.quote("~"));
                                        if ("StreamingResponse".equals(messages[0])) {
                                            int count = Integer.parseInt(messages[1]);
                                            for (int i = 0; i < count; i++) {
                                                String mText = messages[2 + i];
                                                // A record that starts with a space is skipped. For
                                                // the others, field 1 must be "PlaceOrder", and
                                                // field 2 equal to "T" means success.
                                                if (mText.charAt(0) != ' ') {
                                                    String[] subMessages = mText.split(Pattern.quote("^"));
                                                    if ("PlaceOrder".equals(subMessages[1])) {
                                                        if ("T".equals(subMessages[2])) {
                                                            // On success the selection mode is turned off, the
                                                            // adapter's checked positions are cleared and the
                                                            // button text is reset before the result dialog
                                                            // appears.
                                                            setSelectAll(false, false);
                                                            ((OrderEQList) equityList.getTag()).orderAdapter.checkedPositions.clear();
                                                            cancelOrderBtn.setText("Please Select Order(s)");

                                                            AlertDialog.Builder builder =
                                                                new AlertDialog.Builder(mainActivity);
                                                            builder.setTitle(cancelOrderTitle);
                                                            builder.setMessage(subMessages[5]);
                                                            builder.setPositiveButton(
                                                                "OK", new DialogInterface.OnClickListener() {
                                                                    @Override public void onClick(
                                                                        DialogInterface aDialogInterface,
                                                                        int aInt) {
                                                                    }
                                                                });
                                                            AlertDialog dialogAc = builder.show();
                                                            TextView messageText =
                                                                (TextView) dialogAc.findViewById(
                                                                    android.R.id.message);
                                                            messageText.setGravity(Gravity.CENTER);
                                                            dialogAc.show();

                                                            // On success the owner is hidden and an EmptyEventP
                                                            // is published to the session.
                                                            ClickOrderListDialog.this.callback.hide();
                                                            eventBus.getSession()
                                                                .subscribe(new EmptyEventP());

                                                        } else {
                                                            // A failure uses field 5 as the error text when
                                                            // present; otherwise the connection message is sent
                                                            // with a "[2]" suffix.
                                                            if (subMessages.length >= 6 &&
                                                                subMessages[5] != null &&
                                                                subMessages[5].length() > 0) {
                                                                eventBus.getSession()
                                                                    .subscribe(new ErrorEvent(
                                                                        subMessages[5]));
                                                            } else {
                                                                eventBus.getSession()
                                                                    .subscribe(new ErrorEvent(
                                                                        connectionErrorMessage +
                                                                            "[2]"));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        eventBus.getSession()
                                            .subscribe(new ErrorEvent(connectionErrorMessage));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    eventBus.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                                }
                            }
                        };
                        mainHandler.post(myRunnable);
                    }
                }

                // On failure the request is forgotten, the processing dialog closed and a
                // connection error published.
                @Override public void onFailure(Request failedRequest, IOException e) {
                    pendingRequests.remove(request.name);
                    dialog.dismiss();
                    eventBus.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            eventBus.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
        }
    }

    /**
     * Joins the derivative order ids and series symbols with commas, posts a cancel request to the
     * derivatives host, and handles the reply on the main looper.
     */
    private void cancelDerivativeOrders(ArrayList<StreamingOrder> orders, String pin) {

        SessionState sessionState = SessionState.getInstance();
        AccountDerivativesInfo derivativeInfo = sessionState.getDerivative(sessionState.getActiveAccount().accountNo);

        ArrayList<String> orderNos = new ArrayList<String>();
        ArrayList<String> seriesIDs = new ArrayList<String>();

        for (StreamingOrder order : orders) {
            String strOrderNo = "" + order.orderId;
            if (strOrderNo.length() > 0) {
                orderNos.add(strOrderNo);
            }

            // Orders with a null or empty symbol add no series id, so seriesId can list fewer
            // entries than orderNo.
            if (order.symbol != null && order.symbol.length() > 0) {
                seriesIDs.add(order.symbol);
            }
        }

        String orderNo = "";
        if (orderNos.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orderNos.size(); i++) {
                builder.append(orderNos.get(i));
                if (i != orderNos.size() - 1) {
                    builder.append(",");
                }
            }
            orderNo = builder.toString();
        }

        String seriesId = "";
        if (seriesIDs.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < seriesIDs.size(); i++) {
                builder.append(seriesIDs.get(i));
                if (i != seriesIDs.size() - 1) {
                    builder.append(",");
                }
            }
            seriesId = builder.toString();
        }

        try {
            final PropertyBag request = new PropertyBag();
            // The derivative URL uses a literal scheme with the derivatives host.
            request.value = "https://" +
                SessionState.getInstance().connection.derivativesHost +
                sessionState.loginMessage.getFvOrderDerivativesURL();

            // Sends the account, the cancel mode, the PIN, and the joined series ids and order
            // numbers.
            request.attributes.put("apiService", "iPhone");
            request.attributes.put("accountNo", derivativeInfo.accountNo);
            request.attributes.put("mode", "cancel");
            request.attributes.put("pin", pin);
            request.attributes.put("seriesId", seriesId);
            request.attributes.put("orderNo", orderNo);

            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(cancelOrderTitle);
            builder.setMessage(processingMessage);

            final AlertDialog dialog = builder.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The name is added to pendingRequests before send and removed in both callbacks.
            request.name = "Cancel.DV." + System.currentTimeMillis();
            pendingRequests.add(request.name);
            eventBus.getSession().send(request, new Callback() {
                @Override public void onResponse(Response response) throws IOException {
                    pendingRequests.remove(request.name);
                    dialog.dismiss();
                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        eventBus.getSession().subscribe(new ErrorEvent(connectionErrorMessage));
                        return;
                    }

                    final byte[] bytes = response.body().bytes();
                    // The body is read to a string on the callback's thread; only the parsing and
                    // UI work are posted to the main looper.
                    final String content = new String(bytes);

                    final Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override public void run() {
                            try {
                            if (content.length() > 0) {
                                String[] messages = content.split(Pattern.quote("~"));
                                // The reply must start with "DerivativeResponse". The count is at
                                // index 2 and the records start at index 3, so
                                // "DerivativeResponse~z~1~x^PlaceOrder^F^Msg" gives one record.
                                if ("DerivativeResponse".equals(messages[0])) {
                                    int count = Integer.parseInt(messages[2]);
                                    for (int i = 0; i < count; i++) {
                                        String mText = messages[3 + i];
                                        if (mText.charAt(0) != ' ') {
                                            String[] subMessages = mText.split(Pattern.quote("^"));
                                            if ("PlaceOrder".equals(subMessages[1])) {
                                                // Every PlaceOrder record resets the selection and
                                                // hides the owner, whether it succeeded or not.
                                                setSelectAll(false, false);
                                                ((OrderDVList) derivativeList.getTag()).adapter.checkedPositions.clear();
                                                cancelOrderBtn.setText("Please Select Order(s)");

                                                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                                                builder.setTitle(cancelOrderTitle);
                                                // Field 2 equal to "T" shows field 5 as the message;
                                                // any other value shows field 3.
                                                if ("T".equals(subMessages[2])) {
                                                    builder.setMessage(subMessages[5]);
                                                } else {
                                                    builder.setMessage(subMessages[3]);
                                                }
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override public void onClick(DialogInterface aDialogInterface, int aInt) {
                                                    }
                                                });
                                                AlertDialog dialog = builder.show();
                                                TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                                                messageText.setGravity(Gravity.CENTER);
                                                dialog.show();

                                                ClickOrderListDialog.this.callback.hide();
                                                eventBus.getSession().subscribe(new EmptyEventP());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // An empty reply body, or any exception while parsing it, shows
                                // the connection error dialog.
                                mainActivity.showMessageDialog("Error!", connectionErrorMessage);
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mainActivity.showMessageDialog("Error!", connectionErrorMessage);
                            }
                        }
                    };
                    mainHandler.post(myRunnable);
                }

                // The processing dialog is dismissed and the error shown inside a runnable posted
                // to the main looper.
                @Override public void onFailure(Request failedRequest, IOException e) {
                    pendingRequests.remove(request.name);
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override public void run() {
                            dialog.dismiss();
                            mainActivity.showMessageDialog("Error!", connectionErrorMessage);
                        }
                    };
                    mainHandler.post(myRunnable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or sending the request shows the connection message with
            // a "[2]" suffix.
            mainActivity.showMessageDialog("Error!", connectionErrorMessage + "[2]");
        }
    }
}
