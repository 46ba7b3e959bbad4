/*
 * Wraps a ListView of StreamingOrder rows with a selection mode in which amendable orders can be
 * checked for cancellation. New items are prepended to adapter.items, and adapter.lastSelected
 * counts the amendable ones so updateSelectAll can tell whether all of them are checked.
 * setSelectionMode resets the checked list, toggleSelectAll fills or empties it, and addItem
 * shifts stored positions when a row is inserted at the top.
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

import com.brabetix.binary.StreamingOrder;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.adapter.OrderDVAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderDVList {
	@InjectView(R.id.listView)
	public ListView listView;
	@InjectView(R.id.order_dv_loading)
	View loadingDeriv;
	@InjectView(R.id.cancelled_all_checkbox)
	ImageView cancelAllBtn;
	/**
	 * Mirrors the select-all checkbox; toggleSelectAll flips it, and updateSelectAll and
	 * setSelectionMode overwrite it.
	 */
	boolean allSelected = false;
	/**
	 * Optional; toggleSelectAll writes the cancel summary here only when a caller has set it.
	 */
	public TextView summaryText = null;
	public OrderDVAdapter adapter;
	private View rootView;
	
	public OrderDVList(View rootView){
		this.rootView = rootView;
		// Injection must run first, since every later line in the constructor dereferences the
		// injected views.
		ButterKnife.inject(this, this.rootView);
		cancelAllBtn.setVisibility(View.GONE);
		loadingDeriv.setVisibility(View.GONE);
		adapter = new OrderDVAdapter(rootView.getContext());
		listView.setAdapter(adapter);
	}
	
	public final int updateSelectAll(){
		// All amendable rows count as checked when the checked count equals lastSelected, e.g. 3
		// amendable orders with 3 checked positions shows the checked image.
		if(adapter.checkedPositions.size() == adapter.lastSelected){
			allSelected = true;
			cancelAllBtn.setImageResource(R.drawable.checkbox_checked);
		}else{
			allSelected = false;
			cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);
		}
		return adapter.checkedPositions.size();
	}
	
    public final void refreshItem(int pos) {
        int firstVisible = this.listView.getFirstVisiblePosition();
        int lastVisible = this.listView.getLastVisiblePosition();
        if (pos < firstVisible || pos > lastVisible)
            return; // We can just ignore since it's not visible
        final View view = listView.getChildAt(pos - firstVisible + 1);
        adapter.getView(pos, view, listView);
     }

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public final void addItem(StreamingOrder item) {
		// Inserting at index 0 pushes every existing row down one, which is why the checked
		// positions below are incremented, e.g. [0, 2] becomes [1, 3].
		adapter.items.add(0, item);
		if(item.isAmend){
			adapter.detailsExpanded = true;
			adapter.lastSelected++;
			if(adapter.selectionMode){
				cancelAllBtn.setVisibility(View.VISIBLE);
			}
		}
		if(adapter.selectionMode){
			for(int i=0; i<adapter.checkedPositions.size(); i++){
				adapter.checkedPositions.set(i, adapter.checkedPositions.get(i) + 1);
			}
		}
		adapter.notifyDataSetChanged();
		if(adapter.selectionMode){
			updateSelectAll();
		}
	}

	public final void setItems(List<StreamingOrder> items) {
		adapter.clear();
		adapter.items.addAll(items);
		adapter.detailsExpanded = false;
		adapter.lastSelected = 0;
		// Recounts amendable orders from scratch so lastSelected matches the new list;
		// detailsExpanded ends true if at least one is found.
		for(int i=0; i<adapter.items.size(); i++){
			if(adapter.items.get(i).isAmend){
				adapter.detailsExpanded = true;
				adapter.lastSelected++;
			}
		}
		adapter.notifyDataSetChanged();
	}

	public final void setSelectionMode(boolean mode, boolean isNotify) {
		adapter.selectionMode = mode;
		// Checked positions are discarded on every mode change, while selectedPositions is
		// replaced only when entering selection mode.
		adapter.checkedPositions = new ArrayList<Integer>();
		if(adapter.selectionMode){
			adapter.selectedPositions = new ArrayList<Integer>();
		}
		if(isNotify){
			adapter.notifyDataSetChanged();
		}
		
		if(mode){
			allSelected = false;
			// The select-all checkbox is shown only when some order is amendable, as recorded by
			// setItems or addItem.
			if(adapter.detailsExpanded){
				cancelAllBtn.setVisibility(View.VISIBLE);
				cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);	
			}else{
				cancelAllBtn.setVisibility(View.GONE);
			}
		}else{
			allSelected = true;
			cancelAllBtn.setVisibility(View.GONE);
			cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);
		}
			
	}
	
	public final void showLoading() {
		loadingDeriv.setVisibility(View.VISIBLE);
	}
	
    public final void updateItem(int pos) {
        int firstVisible = this.listView.getFirstVisiblePosition();
        int lastVisible = this.listView.getLastVisiblePosition();
        if (pos < firstVisible || pos > lastVisible)
            return; // We can just ignore since it's not visible
        // getChildAt indexes only the rows currently laid out, so the adapter position is offset
        // by the first visible one; getView rebinds that existing row in place.
        View view = listView.getChildAt(pos - firstVisible);
        adapter.getView(pos, view, listView);
    }

	public final StreamingOrder getItem(int position) {
		return adapter.getValueAt(position);
	}

	public final void hideLoading() {
		loadingDeriv.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.cancelled_all_checkbox)
	public void toggleSelectAll(){
		allSelected = !allSelected;
		if(allSelected){
			adapter.checkedPositions.clear();
			// Selecting all checks exactly the positions of amendable orders; with 2 of them the
			// summary reads "Submit to cancel 2 order".
			for(int i=0; i<adapter.items.size(); i++){
				StreamingOrder order = adapter.items.get(i);
				if(order.isAmend){
					adapter.checkedPositions.add(i);
				}
			}
			adapter.notifyDataSetChanged();
			cancelAllBtn.setImageResource(R.drawable.checkbox_checked);
			if(summaryText != null){
				// updateSelectAll also re-derives allSelected and the checkbox image from the
				// count it returns.
				int selected = updateSelectAll();
				if (selected > 0) {
					String require = "Submit to cancel " + selected + " order";
					summaryText.setText(require);
				} else {
					summaryText.setText("");
				}
			}
		}else{
			adapter.checkedPositions.clear();
			adapter.notifyDataSetChanged();
			cancelAllBtn.setImageResource(R.drawable.checkbox_unchecked);
			if(summaryText != null){
				summaryText.setText("");
			}
		}
	}

}
