/*
 * Supplies rows for a notification list from the public items list, reusing a recycled
 * NotificationListItem and creating one otherwise. Each row shows the headline and a time
 * re-formatted from the item's time string, which is parsed with the holder's full date format and
 * then printed with its time format.
 */
package com.brabetix.streaming.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.more.holder.NotificationListItem;
import com.brabetix.streaming.notification.model.NotiItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NotificationListAdapter extends BaseAdapter {

	public List<NotiItem> items = new ArrayList<NotiItem>();
	private final LayoutInflater inflater;
	private final Context context;
	public NotificationListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public NotiItem getNotificationItem(int index) {
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotificationItem(position);
	}

	/**
	 * Ids are positions, so they change if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled view of another class is not reused, because the holder cast below needs a
		// NotificationListItem.
		if (convertView == null || !(convertView instanceof NotificationListItem)) {
			view = new NotificationListItem(parent.getContext());

		} else {
			view = convertView;
		}

		final NotiItem notiItem = (NotiItem) items.get(position);
		final NotificationListItem holder = (NotificationListItem) view;
		try {
			String timeText = "";
			// A time that fails to parse leaves timeText empty, and the headline is still set
			// below.
			try{
				Date date = holder.fullDateFormat.parse(notiItem.time);			
				timeText = holder.timeFormat.format(date);			
			}catch(Exception ex){
				ex.printStackTrace();
			}
			holder.timeLabel.setText(timeText);			
			holder.headlineLabel.setText(notiItem.headline);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return view;
	}
}
