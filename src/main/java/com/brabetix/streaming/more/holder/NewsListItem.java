/*
 * A news list row: a FrameLayout that inflates its own layout into itself and then has ButterKnife
 * fill its four public view fields.
 */
package com.brabetix.streaming.more.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

public class NewsListItem extends FrameLayout {
	@InjectView(R.id.mo_news_time) public TextView timeLabel;
	@InjectView(R.id.mo_news_clip) public ImageView clipImage;
	@InjectView(R.id.mo_news_symbol) public TextView symbolLabel;
	@InjectView(R.id.mo_news_detail_header) public TextView headlineLabel;
	
	public NewsListItem(Context context) {
	    super(context);
	    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflation must come before inject, because the injector searches this view's children
	    // for the ids and would throw if they were not yet added.
	    inflater.inflate(R.layout.fm_mo_news_list_item, this);
	    ButterKnife.inject(this);
    }
}
