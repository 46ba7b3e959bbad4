/*
 * List adapter for equity orders with two tap behaviours that share list positions. Outside
 * selection mode, toggleItem expands at most one row and publishes its symbol as the session
 * market filter. In selection mode it checks or unchecks amendable orders for cancellation.
 * getView builds an OrderEQListItem from a StreamingSeosOrder: it joins symbol and account, shows
 * price or price type, splits the status text into word and time, colors by B or S side, fills the
 * detail block only when expanded, and then wires the cancel action. clear resets items and both
 * position lists together.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.holder.OrderEQListItem;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public final class OrderEQAdapter extends BaseAdapter {
    private static Logger logger = org.slf4j.LoggerFactory.getLogger(DealsumEQAdapter.class);
    private final Context context;
    private final LayoutInflater inflater;
    public boolean detailsExpanded = false;
    public List<StreamingSeosOrder> items = new ArrayList<>();
    public int lastSelected = 0;
    /**
     * When true, taps toggle cancel checks and check boxes show on amendable orders, instead of
     * rows expanding.
     */
    public boolean selectionMode = false;
    /**
     * toggleItem keeps at most one index here: the expanded row.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Indices of rows checked for cancellation; toggleItem adds only positions whose order
     * isAmend.
     */
    public ArrayList<Integer> checkedPositions = new ArrayList<>();

    public OrderEQAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final StreamingSeosOrder getValueAt(int position) {
        return items.get(position);
    }

    /**
     * Replaces all three lists with new empty ones, so old indices cannot refer into a new set of
     * orders.
     */
    public final void clear() {
        items = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        checkedPositions = new ArrayList<>();
    }

    // In selection mode toggles the cancel check; otherwise expands or collapses the row.
    public final void toggleItem(int position) {
        if (selectionMode) {
            // position is boxed, so indexOf and contains match by value. remove is then given the
            // found index, because on a List of Integer remove(int) works by index, not by value.
            int idx = checkedPositions.indexOf(position);
            if (checkedPositions.contains(position)) {
                checkedPositions.remove(idx);
            } else if (items.get(position).isAmend) {
                checkedPositions.add(position);
            }
        } else {
            // Every tap outside selection mode sets the session market filter to the row's symbol,
            // including a tap that collapses the row.
            SessionState.getInstance().marketFilter = getValueAt(position).symbol;
            int indexOf2 = this.selectedPositions.indexOf(position);
            // Tapping the expanded row collapses it, and tapping another row moves the expansion.
            // For example, with 2 expanded, tapping 4 leaves only 4, while tapping 2 leaves none.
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
        // Creates a new row unless the recycled view is already an OrderEQListItem, which keeps
        // the cast below from failing.
        if (view == null || !(view instanceof OrderEQListItem)) {
            content = new OrderEQListItem(parent.getContext());
        } else {
            content = view;
        }

        StreamingSeosOrder order = this.items.get(position);
        boolean checked = this.checkedPositions.contains(position);
        boolean expanded = this.selectedPositions.contains(position);
        OrderEQListItem item = (OrderEQListItem) content;
        boolean selectionMode = this.selectionMode;
        // An exception while binding is logged, and the row keeps what earlier steps or a recycled
        // order left in it. The cancel action after the catch is still set.
        try {
            // Symbol and account are joined with no separator into one label.
            item.symbolItem.setText(order.symbol + order.account);
            item.sideItem.setText(order.side);

            // An empty priceType means a priced order, shown as formatDecimal(price, 2); any other
            // priceType is shown as text instead of a number.
            if ("".equals(order.priceType))
                item.priceItem.setText(NumberUtil.formatDecimal(order.price, 2));
            else
                item.priceItem.setText(order.priceType);

            item.volumeItem.setText(NumberUtil.formatDecimal(order.volume, 0));
            String orderTime = order.orderStatusText;
            // Expects text like "10:15(Matched)", which shows as "Matched" over "10:15". Text
            // with nothing after a "(" is shown as it is.
            String[] times = orderTime.split(Pattern.quote("("));
            // With no "(", split returns one element and the text is shown unchanged. A trailing
            // "(" such as "10:15(" also gives one element, because split drops trailing empty
            // strings.
            if (orderTime.length() > 1 && times.length > 1) {
                String stsText = times[1].replace(")", "");
                orderTime = times[0];
                item.statusItem.setText(stsText + "\n" + orderTime);
            } else {
                item.statusItem.setText(orderTime);
            }
            String hexColor = "";
            // Color is chosen from the raw side code: B takes the buy color, S the sell color, and
            // anything else the default text color.
            if (order.side.equals("B"))
                hexColor = PriceColor.orderBuy.toString();
            else if (order.side.equals("S"))
                hexColor = PriceColor.orderSell.toString();
            else
                hexColor = PriceColor.defaultText.toString();

            ColorUtil.setTextColor(item.symbolItem, hexColor);
            ColorUtil.setTextColor(item.sideItem, hexColor);
            ColorUtil.setTextColor(item.priceItem, hexColor);
            ColorUtil.setTextColor(item.volumeItem, hexColor);
            ColorUtil.setTextColor(item.statusItem, hexColor);

            // Detail fields are written only while the row is expanded; a collapsed row keeps
            // older text hidden under GONE.
            if (expanded) {
                item.moreDetail.setVisibility(View.VISIBLE);
                item.timeItem.setText(order.channel);
                item.balanceItem.setText(NumberUtil.formatDecimal(order.cancelledVolume, 0));
                item.matchedItem.setText(NumberUtil.formatDecimal(order.matchedVolume, 0));
                item.cancelledItem.setText(NumberUtil.formatDecimal(order.remainingVolume, 0));
                item.orderItem.setText(order.orderNo);
            } else {
                item.moreDetail.setVisibility(View.GONE);
            }
            // A check box shows only in selection mode and only for amendable orders, the same
            // orders toggleItem accepts for checking.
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
            OrderEQListItem.logger.error("OrderEQListItem : ", e.toString());
        }
        ((OrderEQListItem) content).setActionCancelOrder(order);
        return content;
    }
}
