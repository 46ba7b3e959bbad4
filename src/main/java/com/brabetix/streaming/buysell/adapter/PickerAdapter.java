/*
 * Array adapter for a spinner over StringTriple items, showing each item's first string. getView
 * builds the closed spinner face from bs_spinner_show; when the adapter is disabled it dims the
 * text and button to a third. getDropDownView builds the list rows from bs_spinner_item. It
 * centres the last row's text and left-aligns every other row.
 */
package com.brabetix.streaming.buysell.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brabetix.streaming.buysell.holder.StringTriple;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.AutofitTextView;

public final class PickerAdapter extends ArrayAdapter {

	Context context;
	/**
	 * Read only by getView; starts true and changes only through refreshView.
	 */
	boolean enabled;

	public PickerAdapter(Context context, StringTriple[] resource) {
		super(context, R.layout.bs_spinner_item, resource);
		this.context = context;
		this.enabled = true;
	}

	private StringTriple getPickerItem(int position) {
		return (StringTriple) super.getItem(position);
	}

	/**
	 * Sets the flag and re-runs getView on the given convertView, so an existing view is restyled
	 * in place. The view getView returns is discarded, so a null convertView changes nothing on
	 * screen.
	 */
	public void refreshView(boolean status, int positionRemove, View convertView, ViewGroup parent) {
		this.enabled = status;
		this.getView(positionRemove, convertView, parent);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused when given; a new row is inflated only when convertView is
		// null.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.bs_spinner_item, parent, false);
		}

		StringTriple pickerItem = getPickerItem(position);
		((AutofitTextView) v.findViewById(R.id.textView))
			.setText(pickerItem.first);
		
		this.getClass().getName();
		this.getClass().getName();
		new StringBuilder("Get Count: ").append(getCount());
		// With 4 items, only position 3 is centred.
		if(position == getCount() - 1) {
			((AutofitTextView) v.findViewById(R.id.textView)).setGravity(Gravity.CENTER);
		} else {
			((AutofitTextView) v.findViewById(R.id.textView)).setGravity(Gravity.LEFT);
		}
		return v;
	}

	@Override
	public Object getItem(int position) {
		return getPickerItem(position);
	}

	@Override
	public int getPosition(Object item) {
		return super.getPosition((StringTriple) item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.bs_spinner_show, parent, false);
		}
		
		StringTriple pickerItem = getPickerItem(position);
		((AutofitTextView) v.findViewById(R.id.picker_show_val))
				.setText(pickerItem.first);
		if (enabled) {
			v.findViewById(R.id.picker_show_val).setAlpha(1f);
			v.findViewById(R.id.btn_picker).setAlpha(1f);
		} else {
			v.findViewById(R.id.picker_show_val).setAlpha(0.33f);
			v.findViewById(R.id.btn_picker).setAlpha(0.33f);
		}
		return v;
	}
}
