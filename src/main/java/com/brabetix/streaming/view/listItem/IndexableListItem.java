/*
 * A FrameLayout list row that inflates indexable_list_item into itself and then binds that
 * layout's symbol TextView to symboltv.
 */
package com.brabetix.streaming.view.listItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

public class IndexableListItem extends FrameLayout {

	@InjectView(R.id.symbol)
	public TextView			symboltv;
	final String			headerMarker	= "thisIsheader^";

	public IndexableListItem(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.indexable_list_item, this);
		// Must run after inflate, because injection looks up R.id.symbol among the children that
		// inflate has just attached to this view.
		ButterKnife.inject(this);
	}
}
