/*
 * A notification list row that inflates its layout into itself, binds the time and headline
 * labels, and carries two date formats.
 */
package com.brabetix.streaming.more.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

import java.text.SimpleDateFormat;

public class NotificationListItem extends FrameLayout {
	@InjectView(R.id.mo_noti_time) public TextView timeLabel;
	@InjectView(R.id.mo_noti_detail) public TextView headlineLabel;
	/**
	 * The pattern is twelve digits with no separators (year, month, day, hour 0-23, minute), while
	 * timeFormat gives 24-hour hours:minutes. Both use the default locale, since none is passed.
	 */
	public SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
	public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	public NotificationListItem(Context context) {
	    super(context);
	    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.fm_mo_noti_list_item, this);
	    ButterKnife.inject(this);
    }
}
