/*
 * Shows one derivatives order in a portfolio list as a bound layout, and offers two actions on it.
 * The stop-detail action sends a request carrying accountNo and orderNo and shows a progress
 * dialog while it waits. It then parses the '^'-separated reply on the main thread and shows the
 * details, an information message, or an error event. setActionCancelOrder shows or hides the
 * cancel button according to the order. Its dialog collects a PIN and hands close and confirm to
 * the shared portfolio callback. accountNo and orderNo must be set before a stop-detail request,
 * because reqStopDetail reads them when it sends.
 */
package com.brabetix.streaming.portfolio.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.binary.StreamingOrder;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.value.PortfolioListeners;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.view.text.CustomEditText;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderDVListItem extends FrameLayout {
	public static Logger log = LoggerFactory.getLogger(OrderEQListItem.class);
    @InjectView(R.id.status)
    public TextView statusItem;
    @InjectView(R.id.side)
    public TextView sideItem;
    @InjectView(R.id.position)
    public TextView posItem;
	@InjectView(R.id.symbol)
	public TextView symbolItem;
    @InjectView(R.id.volume)
    public TextView volumeItem;
    @InjectView(R.id.price)
    public TextView priceItem;
    @InjectView(R.id.order_detail_date_data)
    public TextView dateItem;
    @InjectView(R.id.order_detail_balance_data)
    public TextView balanceItem;
    @InjectView(R.id.order_detail_time_data)
    public TextView timeItem;
    @InjectView(R.id.order_detail_matched_data)
    public TextView matchedItem;
    @InjectView(R.id.order_detail_order_data)
    public TextView orderNoItem;
    @InjectView(R.id.order_detail_cancelled_data)
    public TextView cancelledItem;
    @InjectView(R.id.order_detail_validity_data)
    public TextView validityItem;
    @InjectView(R.id.order_detail_validity_until_data)
    public TextView validityUntilItem;
    @InjectView(R.id.order_detail_tfex_data)
    public TextView tfexItem;
    @InjectView(R.id.cancelled_checkbox)
    public ImageView cancelledCheckBox;
    @InjectView(R.id.stop_detail)
    public TextView stopDetail;
    @InjectView(R.id.order_more_detail)
    public LinearLayout moreDetail;
    @InjectView(R.id.btn_cancel_order)
    TextView btnCancelOrder;

    /**
     * Used as the error text for every transport failure, non-success HTTP status, empty reply and
     * parsing exception in reqStopDetail.
     */
    private final String connectErrorMessage = "Cannot connect to server";
    Gateway client = GatewayImpl.getInstance();
    private Set<String> pendingRequestIds = new HashSet<String>();

    /**
     * Public, so the list code can set them for each order before the user taps stop detail. If
     * they are left at the default, empty strings are sent as the request attributes.
     */
    public String accountNo = "";
    public String orderNo= "";

    /**
     * The layout is inflated with this view as its root before ButterKnife.inject runs. The order
     * matters because injection requires every bound id to already exist in the hierarchy.
     */
    public OrderDVListItem(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.pf_order_dv_list_item, this);
        ButterKnife.inject(this);
    }

    /**
     * Turns a "day/month" string into day plus month name. For example "12/3" splits into ["12",
     * "3"], index 3 selects monthNames[2], and the result is "12 Mar". Any input that does not
     * split into exactly two parts is returned unchanged. A month that does not parse, or falls
     * outside 1..12, is also returned unchanged, because the exception is swallowed; "5/13" comes
     * back as "5/13". A null date throws, because split runs before the try block.
     */
    public static String formatDate(String date) {
        String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // Pattern.quote makes the separator a literal character rather than a regular expression.
        String[] dateArr = date.split(Pattern.quote("/"));
        String newDate = date;
        int index = 0;
        try {
            if (dateArr.length == 2) {
                String m = dateArr[1];
                index = Integer.parseInt(m);
                newDate = dateArr[0] + " " + monthNames[index - 1];
            }
        } catch (Exception e) {
            // unparsable month: keep the input as it is
        }
        return newDate;
    }

    @OnClick(R.id.stop_detail)
    public void reqStopDetail() {
        // A centred "processing" dialog is shown first and dismissed when the request completes.
        // setCanceledOnTouchOutside(false) stops a stray tap from closing it while the request is
        // still running.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Stop Order Detail");
        builder.setMessage(getContext().getString(R.string.processing));

        final AlertDialog dialog = builder.show();
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        SessionState sessionState = SessionState.getInstance();
        PropertyBag reqObj = new PropertyBag();
        // The URL is built from the HTTPS prefix resource, the derivatives host of the current
        // connection, and the stop-order-detail path from the login message. A session that is not
        // connected or logged in would fail here, before anything is sent.
        String url = getContext().getString(R.string.url_https) + SessionState.getInstance().connection.derivativesHost + sessionState.loginMessage.getFvStopOrderDetailDerivativesURL();
        reqObj.value = url;
        reqObj.attributes.put("accountNo", accountNo);
        reqObj.attributes.put("orderNo", orderNo);
        pendingRequestIds.add(reqObj.name);
        // The callbacks run off the UI thread, so any work that touches views or dialogs is posted
        // to the main looper.
        client.getSession().send(reqObj, new Callback() {
            @Override
            public void onFailure(Request failedRequest, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Failure is reported by passing an ErrorEvent to the session's subscribe
                        // rather than by showing a dialog from this view.
                        client.getSession().subscribe(new ErrorEvent(connectErrorMessage));
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                dialog.dismiss();
                if (!response.isSuccessful()) {
                    // On a non-success status the body is closed without being read, so the
                    // connection is released.
                    Util.closeQuietly(response.body());
                    client.getSession().subscribe(new ErrorEvent(connectErrorMessage));
                } else {
                    try {
                        // The body is read fully here on the callback thread, and only the
                        // resulting string is passed to the main thread for parsing and display.
                        byte[] body = response.body().bytes();
                        final String respJson = new String(body);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (respJson.length() > 0) {
                                        // The reply is split on literal '^'. The first character
                                        // of the first field is a status letter: 'T' shows
                                        // details, 'W' shows an information message, and 'F'
                                        // raises an error event. Any other letter does nothing.
                                        String[] result = respJson.split(Pattern.quote("^"));
                                        char status = result[0].charAt(0);
                                        if (status == 'T') {
                                            // Field 3 holds three '|'-separated parts. For
                                            // example, the reply "T^a^b^x|y|z" gives the rows x, y
                                            // and z, which are shown as "x - y z". A reply with
                                            // fewer than four '^' fields or fewer than three '|'
                                            // parts throws, and the catch below turns that into
                                            // the connection error event.
                                            String[] data = result[3].split(Pattern.quote("|"));
                                            String row1 = data[0];
                                            String row2 = data[1];
                                            String row3 = data[2];

                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                            builder.setTitle("Stop Order Details");
                                            String stop = row1 + " - " + row2 + " " + row3;
                                            builder.setMessage(stop);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            AlertDialog dialog = builder.show();
                                            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                                            messageText.setGravity(Gravity.CENTER);
                                        } else if (status == 'W') {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                            builder.setTitle("Information");
                                            builder.setMessage("No stop order details for this order.");
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            AlertDialog dialog = builder.show();
                                            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                                            messageText.setGravity(Gravity.CENTER);
                                        } else if (status == 'F') {
                                            client.getSession().subscribe(new ErrorEvent("Cannot get stop order details for this order."));
                                        }
                                    } else {
                                        // An empty reply is treated the same as a connection
                                        // failure.
                                        System.out.println(
                                                "[Request Stop Order ]Error : ResponseObject is nil or empty string.");
                                        client.getSession().subscribe(new ErrorEvent(connectErrorMessage));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    client.getSession().subscribe(new ErrorEvent(connectErrorMessage));
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        client.getSession().subscribe(new ErrorEvent(connectErrorMessage));
                    }

                }
            }
        });
    }

    /**
     * Must be called on each bind, because it either shows the button with a listener tied to this
     * order or hides it. The listener captures the final order passed in, so the dialog always
     * acts on the order of the latest bind. A hidden button keeps any earlier listener, but it
     * cannot be tapped.
     */
    public void setActionCancelOrder(final StreamingOrder order) {
        if(order.isAmend){
            btnCancelOrder.setVisibility(VISIBLE);
            btnCancelOrder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog layout is built fresh on every tap, so its fields start from the
                    // current order and settings each time.
                    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView =layoutInflater.inflate(R.layout.dialog_cancel_order, null);
                    Button btnClose = (Button) dialogView.findViewById(R.id.btnClose);
                    Button btnConfirm = (Button) dialogView.findViewById(R.id.btnConfirm);
                    final CustomEditText pinText = (CustomEditText) dialogView.findViewById(R.id.edPin);
                    TextView tvSymbol = (TextView) dialogView.findViewById(R.id.tvSymbol);
                    TextView tvVolume = (TextView) dialogView.findViewById(R.id.tvVolume);
                    TextView tvPrice = (TextView) dialogView.findViewById(R.id.tvPrice);

                    tvSymbol.setText(order.symbol);
                    tvVolume.setText(NumberUtil.formatDecimal(order.matchedVolume, 0));
                    tvPrice.setText(NumberUtil.formatDecimal(order.price,order.rejectCode));
                    // With a saved PIN, the field is prefilled from the saved option's name and
                    // locked. Otherwise it starts empty, enabled and focused, so the user can type
                    // straight away.
                    if(SettingManager.getInstance().savePin)
                    {
                        pinText.setText(SettingManager.getInstance().savePinOption.name);
                        pinText.setEnabled(false);
                    }else
                    {
                        pinText.requestFocus();
                        pinText.setText("");
                        pinText.setEnabled(true);
                    }
                    // Hides the keyboard when the PIN field loses focus, so it does not stay open
                    // over the list.
                    pinText.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if(!hasFocus) {
                                InputMethodManager imm = (InputMethodManager) getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pinText.getWindowToken(), 0);
                            }
                        }
                    });
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setView(dialogView).setCancelable(true);
                    final AlertDialog dialog = builder.create();
                    // Cancelling by back press or an outside tap also hides the keyboard. The
                    // focus listener alone may not fire when the window goes away.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            InputMethodManager imm = (InputMethodManager) getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(pinText.getWindowToken(), 0);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    // The keyboard is forced open only when the PIN has to be typed; a saved PIN
                    // needs no input.
                    if(!SettingManager.getInstance().savePin) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    } //show the soft keyboard for PIN entry
                    dialog.show();

                    // Both buttons hand the dialog to PortfolioListeners.bmCallback instead of
                    // acting here. Close passes only the dialog; confirm also passes the order and
                    // the PIN text as typed or prefilled.
                    btnClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PortfolioListeners.bmCallback.onCancel(dialog);
                        }
                    });

                    btnConfirm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PortfolioListeners.bmCallback.onSubmit(dialog, order, pinText.getText().toString());
                        }
                    });

                }
            });
        }else{
            // Only orders with isAmend set can be cancelled from this row.
            btnCancelOrder.setVisibility(GONE);
        }
    }

}
