/*
 * List adapter for derivatives orders with two tap behaviours that share list positions. Outside
 * selection mode, toggleItem expands at most one row and publishes that row's symbol as the
 * session market filter. In selection mode it checks or unchecks rows whose order isAmend, marking
 * them for cancellation. getView builds an OrderDVListItem from a StreamingOrder: it abbreviates
 * status, spells out side, formats price and volume, colors the row by side, fills the detail
 * block only when expanded, then wires the row's cancel action. Stored positions are indices into
 * items, so clear resets all three lists together.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.binary.StreamingOrder;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.holder.OrderDVListItem;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public final class OrderDVAdapter extends BaseAdapter {
    private static Logger logger = org.slf4j.LoggerFactory.getLogger(DealsumDVAdapter.class);
    private final Context context;
    private final LayoutInflater inflater;
    public boolean detailsExpanded = false;
    public List<StreamingOrder> items = new ArrayList<>();
    public int lastSelected = 0;
    /**
     * When true, taps toggle cancel checks and getView shows check boxes on amendable orders
     * instead of expanding rows.
     */
    public boolean selectionMode = false;
    /**
     * toggleItem keeps at most one index here: the currently expanded row.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Indices of rows checked for cancellation. toggleItem adds a position only when its order
     * isAmend.
     */
    public ArrayList<Integer> checkedPositions = new ArrayList<>();

    public OrderDVAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final StreamingOrder getValueAt(int position) {
        return items.get(position);
    }

    /**
     * Swaps in fresh empty lists rather than clearing them in place, so old position indices
     * cannot point into a new set of orders.
     */
    public final void clear() {
        items = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        checkedPositions = new ArrayList<>();
    }

    // In selection mode toggles the cancel check; otherwise expands or collapses the row.
    public final void toggleItem(int position) {
        // position is boxed for indexOf and contains, so they match by value. remove is then given
        // the found index, which matters because on a List of Integer, remove(int) removes by
        // index while remove(Object) removes by value.
        if (selectionMode) {
            int idx = checkedPositions.indexOf(position);
            if (checkedPositions.contains(position)) {
                checkedPositions.remove(idx);
            } else if (items.get(position).isAmend) {
                checkedPositions.add(position);
            }
        } else {
            // Every tap outside selection mode publishes the row's symbol as the session market
            // filter, including a tap that collapses the row.
            SessionState.getInstance().marketFilter = getValueAt(position).symbol;
            int indexOf2 = this.selectedPositions.indexOf(position);
            // Tapping the expanded row collapses it, and tapping another row moves the expansion.
            // For example, with 3 expanded, tapping 5 leaves only 5, and tapping 3 instead leaves
            // none.
            if (selectedPositions.contains(position)) {
                selectedPositions.clear();
            } else {
                selectedPositions.clear();
                selectedPositions.add(position);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getValueAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View content;
        // Creates a new row unless the recycled view is already an OrderDVListItem, which keeps
        // the cast below from failing.
        if (view == null || !(view instanceof OrderDVListItem)) {
            content = new OrderDVListItem(parent.getContext());
        } else {
            content = view;
        }

        StreamingOrder order = this.items.get(position);
        boolean checked = this.checkedPositions.contains(position);
        boolean expanded = this.selectedPositions.contains(position);
        OrderDVListItem item = (OrderDVListItem) content;
        boolean selectionMode = this.selectionMode;
        // An exception while binding is logged, and the row keeps whatever the earlier steps or a
        // recycled order left in it. The cancel action after the catch is still wired to this
        // order.
        try {
            item.symbolItem.setText(order.symbol);

            // accountNo and orderNo are stored on the row object for its own use and are not shown
            // through a text view here.
            item.accountNo = order.expiry;

            item.orderNo = "" + order.orderId;

            String status = order.status;

            // Known status words shrink to one letter (Open to O, Close to C, Auto to A); any
            // other value is shown unchanged.
            if ("Open".equals(status))
                status = "O";
            else if ("Close".equals(status))
                status = "C";
            else if ("Auto".equals(status))
                status = "A";

            item.posItem.setText(status);

            String strSide = order.account;
            // account holds the side code: L becomes Long and S becomes Short; any other code is
            // shown as received and later gets the default color.
            if ("L".equals(strSide))
                strSide = "Long";
            else if ("S".equals(strSide))
                strSide = "Short";

            item.sideItem.setText(strSide);

            if ("Limit".equals(order.priceType)) {
                // For limit orders, rejectCode is passed as formatDecimal's second argument when
                // it is non-negative, and 2 otherwise. For example, rejectCode 4 passes 4 and
                // rejectCode -1 passes 2. Other price types show their name in place of a number.
                int offset = (order.rejectCode >= 0) ? order.rejectCode : 2;
                item.priceItem.setText(NumberUtil.formatDecimal(order.price, offset));
            } else {
                item.priceItem.setText(order.priceType);
            }

            item.volumeItem.setText(NumberUtil.formatDecimal(order.volume, 0));

            String orderTime = order.orderTime;

            // Expects text like "10:15(Matched)". Splitting at "(" gives "10:15" and "Matched)",
            // and the row shows "Matched" over "10:15". Text with no "(" is shown as received.
            if (orderTime.length() > 1 && orderTime.contains("(")) {
                String[] times = orderTime.split(Pattern.quote("("));
                String stsText = times[1].replace(")", "");
                orderTime = times[0];
                // A cancelled order whose updatedBy is "Y" gets "(ST)" appended to the status word
                // shown above the time.
                if (order.isCancelled() && "Y".equals(order.updatedBy))
                    stsText += "(ST)";
                item.statusItem.setText(stsText + "\n" + orderTime);
            } else {
                item.statusItem.setText(orderTime);
            }
            String hexColor = "";
            // Color follows the spelled-out side, so the comparison uses Long and Short, not the
            // raw L and S codes.
            if (strSide.equals("Long"))
                hexColor = PriceColor.orderBuy.toString();
            else if (strSide.equals("Short"))
                hexColor = PriceColor.orderSell.toString();
            else
                hexColor = PriceColor.defaultText.toString();

            ColorUtil.setTextColor(item.symbolItem, hexColor);
            ColorUtil.setTextColor(item.sideItem, hexColor);
            ColorUtil.setTextColor(item.priceItem, hexColor);
            ColorUtil.setTextColor(item.volumeItem, hexColor);
            ColorUtil.setTextColor(item.statusItem, hexColor);
            ColorUtil.setTextColor(item.posItem, hexColor);

            // Detail fields are written only while the row is expanded; a collapsed row may hold
            // old detail text, but it stays hidden under GONE.
            if (expanded) {
                item.moreDetail.setVisibility(View.VISIBLE);
                item.dateItem.setText(OrderDVListItem.formatDate(order.channel));
                item.balanceItem.setText(NumberUtil.formatDecimal(order.matchedVolume, 0));
                item.timeItem.setText(order.side);
                item.matchedItem.setText(NumberUtil.formatDecimal((double) order.minVolume, 0));
                item.orderNoItem.setText("" + order.orderId);
                item.cancelledItem.setText(NumberUtil.formatDecimal((double) order.priceDecimals, 0));
                item.validityItem.setText(order.orderNo);
                item.validityUntilItem.setText(order.orderDate);
                item.tfexItem.setText(order.rejectReason);

                // For orders that are not cancelled, stopDetail is INVISIBLE rather than GONE, so
                // it still takes its space and the detail block keeps its height.
                if (order.isCancelled())
                    item.stopDetail.setVisibility(View.VISIBLE);
                else
                    item.stopDetail.setVisibility(View.INVISIBLE);
            } else {
                item.moreDetail.setVisibility(View.GONE);
            }
            // A check box appears only in selection mode and only for amendable orders, the same
            // orders toggleItem lets the user check.
            if (selectionMode && order.isAmend) {
                item.cancelledCheckBox.setVisibility(View.VISIBLE);
                if (checked)
                    item.cancelledCheckBox.setImageResource(R.drawable.checkbox_checked);
                else
                    item.cancelledCheckBox.setImageResource(R.drawable.checkbox_unchecked);

            } else {
                item.cancelledCheckBox.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            OrderDVListItem.log.error("OrderDVListItem : ", e.toString());
        }
        ((OrderDVListItem) content).setActionCancelOrder(order);
        return content;
    }
}
