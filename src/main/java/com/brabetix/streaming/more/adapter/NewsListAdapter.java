/*
 * Supplies rows for a news list view from the public items list. A recycled view is reused when it
 * is a NewsListItem, and a new one is built otherwise. Each row shows a symbol (the news source
 * when market is "IQ", otherwise the instrument id), the date and time, a clip icon only for items
 * with attachments, and the headline. Headlines whose type id is a key in the shared
 * ReadStatusCache map get the label colour, and all others get the default colour.
 */
package com.brabetix.streaming.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.more.cache.ReadStatusCache;
import com.brabetix.streaming.more.holder.NewsItem;
import com.brabetix.streaming.more.holder.NewsListItem;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of News Item List View
 * Store arraylist of NewsItem as a adapter "item"
 */
public final class NewsListAdapter extends BaseAdapter {

	/**
	 * Public and filled by callers; getCount, getItem and getView all read it, so every position
	 * is an index into this list.
	 */
	public List<NewsItem> items = new ArrayList<NewsItem>();
	private final LayoutInflater inflater;
	private final Context context;
	/**
	 * Compared with "IQ" in getView; any other value, including the empty default, shows
	 * instrument ids.
	 */
	public String market = "";
	
	public NewsListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public NewsItem getNewsItem(int index) {
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so an item's id changes if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled views of any other class are dropped because the holder cast below needs a
		// NewsListItem.
		if (convertView == null || !(convertView instanceof NewsListItem)) {
			view = new NewsListItem(parent.getContext());

		} else {
			view = convertView;
		}

		final NewsItem newsItem = (NewsItem) items.get(position);
		final NewsListItem holder = (NewsListItem) view;
		// Any exception while filling the row is printed, and the view is still returned, possibly
		// only partly filled.
		try {
			//For IQ, use source instead of instrument id
			String symbolText = "";
			if("IQ".equals(market)){
				symbolText = newsItem.source;
			}else{
				symbolText = newsItem.instrumentId;
			}
			holder.symbolLabel.setText(symbolText);			

			holder.timeLabel.setText(newsItem.date + " " + newsItem.time);

			// When hasAttach is true the clip is shown; INVISIBLE keeps the icon's space, so rows
			// with and without it share one layout.
			boolean toBeEnabled = !newsItem.hasAttach;
			if (toBeEnabled) {
				holder.clipImage.setVisibility(View.INVISIBLE);
			} else {
				holder.clipImage.setVisibility(View.VISIBLE);
			}
			holder.headlineLabel.setText(newsItem.title);

			// to set color to feel like readed
			String id = newsItem.getTypeId();
			// The map is created on first use so that containsKey below never runs on a null map.
			if (ReadStatusCache.statusMap == null) {
				ReadStatusCache.initialize();
			}
			// Only the presence of the key counts; the stored Boolean is not read.
			if (ReadStatusCache.statusMap.containsKey(id)) {
				ColorUtil.setTextColor(holder.headlineLabel,PriceColor.labelText.toString());
			} else {
				ColorUtil.setTextColor(holder.headlineLabel,PriceColor.defaultText.toString());
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return view;
	}
}
