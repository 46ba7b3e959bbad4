/*
 * Renders one equity order row and offers cancellation of that order. The constructor inflates the
 * row layout into the view itself and binds its fields. setActionCancelOrder then shows the cancel
 * button only when the order's isAmend flag is set. Tapping that button builds a confirmation
 * dialog showing the symbol and account, the cancelled volume and the price, along with a PIN
 * field. The close and confirm buttons hand the dialog, and on confirm the order and typed PIN, to
 * PortfolioListeners.bvCallback. The soft keyboard is hidden whenever the PIN field loses focus or
 * the dialog is cancelled.
 */
package com.brabetix.streaming.portfolio.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.value.PortfolioListeners;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.view.text.CustomEditText;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderEQListItem extends FrameLayout {
    public static Logger logger = LoggerFactory.getLogger(OrderEQListItem.class);


    // Selection mode
    @InjectView(R.id.cancelled_checkbox)
    public ImageView cancelledCheckBox;

    // Summary part
    @InjectView(R.id.symbol)
    public TextView symbolItem;

    @InjectView(R.id.side)
    public TextView sideItem;

    @InjectView(R.id.price)
    public TextView priceItem;

    @InjectView(R.id.volume)
    public TextView volumeItem;

    @InjectView(R.id.status)
    public TextView statusItem;


    // Detail part
    @InjectView(R.id.order_detail_time_data)
    public TextView timeItem;

    @InjectView(R.id.order_detail_balance_data)
    public TextView balanceItem;

    @InjectView(R.id.order_detail_order_data)
    public TextView orderItem;

    @InjectView(R.id.order_detail_matched_data)
    public TextView matchedItem;

    @InjectView(R.id.order_detail_cancelled_data)
    public TextView cancelledItem;

    @InjectView(R.id.order_more_detail)
    public RelativeLayout moreDetail;

    @InjectView(R.id.btn_cancel_order)
    TextView btnCancelOrder;

    private Context context;



    public OrderEQListItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children directly to the row.
        mInflater.inflate(R.layout.pf_order_eq_list_item, this);
        // Injection must follow inflation because the fields are looked up in the newly inflated
        // children.
        ButterKnife.inject(this);
    }

    public void setActionCancelOrder(final StreamingSeosOrder order) {

        // Each call replaces the button's listener, so a click always acts on the order passed
        // most recently. Orders without isAmend get no button.
        if (order.isAmend) {
            btnCancelOrder.setVisibility(VISIBLE);
            btnCancelOrder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The dialog's layout is inflated fresh on each click, so every dialog has its
                    // own views.
                    View view = inflater.inflate(R.layout.dialog_cancel_order, null);

                    Button btnClose = (Button) view.findViewById(R.id.btnClose);
                    Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
                    final CustomEditText edPin = (CustomEditText) view.findViewById(R.id.edPin);

                    TextView tvSymbol = (TextView) view.findViewById(R.id.tvSymbol);
                    TextView tvVolume = (TextView) view.findViewById(R.id.tvVolume);
                    TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);

                    // The symbol and account are joined with no separator.
                    tvSymbol.setText(order.symbol + order.account);
                    // The volume is shown with 0 decimals and the price with 2.
                    tvVolume.setText(NumberUtil.formatDecimal(order.cancelledVolume, 0));
                    tvPrice.setText(NumberUtil.formatDecimal(order.price, 2));

                    // With a saved PIN, the field shows the saved option's name and is locked.
                    // Otherwise it is emptied and focused for typing.
                    if (SettingManager.getInstance().savePin) {
                        edPin.setText(SettingManager.getInstance().savePinOption.name);
                        edPin.setEnabled(false);
                    } else {
                        edPin.requestFocus();
                        edPin.setText("");
                        edPin.setSelected(true);
                    }

                    edPin.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Only losing focus hides the keyboard; gaining focus leaves it as it
                            // is.
                            if (!hasFocus) {
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(edPin.getWindowToken(), 0);
                            }
                        }
                    });


                    final AlertDialog dialog = new AlertDialog.Builder(OrderEQListItem.this.getContext())
                            .setView(view)
                            .setCancelable(true)
                            .create();

                    // Cancelling by back press or by touching outside runs this listener, which
                    // also hides the keyboard.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edPin.getWindowToken(), 0);
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    // The keyboard is raised on open only when the PIN has to be typed.
                    if (!SettingManager.getInstance().savePin) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                    // The button listeners below capture this dialog so the callback can act on
                    // it.
                    dialog.show();
                    btnClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing delegates to the callback rather than dismissing the dialog
                            // here.
                            PortfolioListeners.bvCallback.onCancel(dialog);
                        }
                    });

                    btnConfirm.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The PIN is read as text at the moment of the click.
                            PortfolioListeners.bvCallback.onSubmit(dialog, order, edPin.getText().toString());
                        }
                    });

                }
            });

        } else {
            btnCancelOrder.setVisibility(GONE);
        }
    }
}
