/*
 * Wraps the equity order ListView and drives the shared state of its OrderEQAdapter. That state is
 * the rows in items, checkedPositions (indexes of rows ticked for cancellation), lastSelected (the
 * count of orders whose isAmend flag is set), detailsExpanded (whether any such order exists) and
 * selectionMode. setOrders and addOrder keep lastSelected in step with items, and setSelectionMode
 * resets the ticks and shows or hides the select-all image. toggleSelectAll and
 * updateSelectedCount compare the ticks with lastSelected to set that image and the optional
 * summary text. The constructor must run first because it binds the views the other methods touch.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.adapter.OrderEQAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the equity order list view and its adapter.
 */
public class OrderEQList {
    @InjectView(R.id.listView)
    public ListView listView;
    public OrderEQAdapter orderAdapter;

    @InjectView(R.id.order_eq_loading)
    View loadingEquity;

    @InjectView(R.id.cancelled_all_checkbox)
    ImageView cancelAllBtn;

    /**
     * Mirrors whether the select-all image shows the checked state. toggleSelectAll flips it, and
     * updateSelectedCount and setSelectionMode overwrite it.
     */
    boolean allSelected = false;

    /**
     * Optional and assigned from outside. While it is null, toggleSelectAll leaves the summary
     * message alone.
     */
    public TextView summaryText = null;

    private View rootView;

    public OrderEQList(View rootView) {
        this.rootView = rootView;
        // Binding must come before the visibility calls below, which read the injected fields.
        ButterKnife.inject(this, this.rootView);

        // Both start hidden. The select-all image appears through setSelectionMode, or through
        // addOrder in selection mode; the spinner appears through showLoading.
        cancelAllBtn.setVisibility(View.GONE);
        loadingEquity.setVisibility(View.GONE);

        orderAdapter = new OrderEQAdapter(rootView.getContext());
        listView.setAdapter(orderAdapter);
    }

    @OnClick(R.id.cancelled_all_checkbox)
    public void toggleSelectAll() {
        allSelected = !allSelected;
        if (allSelected == true) {
            OrderEQAdapter adapter = this.orderAdapter;
            // Clearing first keeps an index from being added twice. The loop then ticks only rows
            // whose order has isAmend set.
            adapter.checkedPositions.clear();
            // Check every order that can be cancelled
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).isAmend) {
                    adapter.checkedPositions.add(Integer.valueOf(i));
                }
            }
            adapter.notifyDataSetChanged();
            cancelAllBtn.setImageResource(R.drawable.checkbox_checked);
            if (summaryText != null) {
                // updateSelectedCount also re-sets the image from the counts. For example, items
                // [amend, plain, amend] give checkedPositions {0, 2}; with lastSelected 2 it
                // returns 2, and the text reads "Submit to cancel 2 order".
                final int count = this.updateSelectedCount();
                if (count > 0) {
                    summaryText.setText("Submit to cancel " + count + " order");
                } else {
                    summaryText.setText("");
                }
            }
        } else {
            OrderEQAdapter adapter = this.orderAdapter;
            // Unticking removes every index, including ticks the user set row by row.
            adapter.checkedPositions.clear();
            adapter.notifyDataSetChanged();
            cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);
            if (summaryText != null) {
                summaryText.setText("");
            }
        }
    }

    /**
     * Updates the select-all checkbox from the number of checked orders and returns that number.
     */
    public final int updateSelectedCount() {
        // Equality with lastSelected means every cancellable order is ticked. For example, 3
        // ticked with lastSelected 3 gives the checked image, and 2 of 3 gives unchecked. When
        // both are zero, the image also shows checked.
        if (this.orderAdapter.checkedPositions.size() == this.orderAdapter.lastSelected) {
            allSelected = true;
            cancelAllBtn.setImageResource(R.drawable.checkbox_checked);
        } else {
            allSelected = false;
            cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);
        }
        return this.orderAdapter.checkedPositions.size();
    }


    /**
     * Only refresh item views currently show on screen
     */
    public final void refreshItemView(final int position) {

        // Only positions inside the visible range have a child view to rebind.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = listView.getLastVisiblePosition();
        if (position >= firstListItemPosition && position <= lastListItemPosition) {
            // Unlike refreshItemAt, this reads the child one slot past the offset from the first
            // visible row. For example, position 5 with first visible 3 reads child 3.
            final int childIndex = position - firstListItemPosition + 1;  // child index is offset by one here
            final View child = listView.getChildAt(childIndex);
            // The existing child is passed as the convertView so the adapter can rebind it. The
            // returned view is ignored.
            orderAdapter.getView(position, child, listView);
        }
    }

    /**
     * Only refresh item views currently show on screen
     */
    public final void refreshItemAt(int position) {
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = listView.getLastVisiblePosition();
        if (position >= firstListItemPosition && position <= lastListItemPosition) {
            // Position 5 with first visible 3 reads child 2, the row actually showing that
            // position.
            final int childIndex = position - firstListItemPosition;
            final View child = listView.getChildAt(childIndex);
            orderAdapter.getView(position, child, listView);
        }
    }

    public final StreamingSeosOrder getOrder(int position) {
        return orderAdapter.getValueAt(position);
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Add item to the beginning of the list
     */
    public final void addOrder(StreamingSeosOrder order) {
        // Inserting at index 0 moves every existing order down one row.
        orderAdapter.items.add(0, order);
        // Checked rows move down with their orders.
        for (int i = 0; i < orderAdapter.checkedPositions.size(); i++) {
            // For example, checked {0, 2} becomes {1, 3}, so the same orders stay ticked; the new
            // order starts unticked.
            orderAdapter.checkedPositions.set(i, orderAdapter.checkedPositions.get(i) + 1);
        }
        if (order.isAmend) {
            orderAdapter.detailsExpanded = true;
            // Keeps lastSelected equal to the number of cancellable orders. A full selection made
            // before this arrival now counts as partial, and updateSelectedCount switches the
            // image to unchecked.
            orderAdapter.lastSelected += 1;
            if (orderAdapter.selectionMode) {
                cancelAllBtn.setVisibility(View.VISIBLE);
                updateSelectedCount();
            }
        }

        // Update to view
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list content and counts the orders that can be cancelled
     */
    public final void setOrders(List<StreamingSeosOrder> orders) {
        OrderEQAdapter adapter = this.orderAdapter;

        // The old rows are cleared before the new ones are appended, so the list holds only the
        // given orders.
        adapter.clear();
        adapter.items.addAll(orders);


        adapter.detailsExpanded = false;
        adapter.lastSelected = 0;
        // Recomputes both values from scratch. For example, [amend, plain, amend] gives
        // lastSelected 2 and detailsExpanded true, while an empty list leaves 0 and false.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isAmend) {
                adapter.detailsExpanded = true;
                adapter.lastSelected += 1;
            }
        }


        // Update to view
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Switches selection mode on or off
     */
    public final void setSelectionMode(boolean selectMode, boolean shouldRefresh) {
        OrderEQAdapter adapter = this.orderAdapter;
        adapter.selectionMode = selectMode;
        // A fresh list drops every tick on each mode change. selectedPositions is replaced only
        // when entering selection mode.
        adapter.checkedPositions = new ArrayList<>();
        if (adapter.selectionMode) {
            adapter.selectedPositions = new ArrayList<>();
        }
        // Without shouldRefresh, rows keep drawing the old mode until the adapter is next
        // notified.
        if (shouldRefresh) {
            adapter.notifyDataSetChanged();
        }

        if (selectMode == true) {
            this.allSelected = false;
            // The select-all image is offered only when at least one cancellable order exists. It
            // always starts unchecked, in line with the emptied checkedPositions.
            if (this.orderAdapter.detailsExpanded == true) {
                cancelAllBtn.setVisibility(View.VISIBLE);
                cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);
            } else {
                cancelAllBtn.setVisibility(View.GONE);
            }
        } else {
            // Leaving the mode sets allSelected to true while the image is hidden. Entering the
            // mode again resets it to false.
            this.allSelected = true;
            cancelAllBtn.setVisibility(View.GONE);
            cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);
        }
    }

    public final void showLoading() {
        loadingEquity.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingEquity.setVisibility(View.GONE);
    }


}
