/*
 * Parses the news list reply on the main thread and refreshes the adapter. A result of "T" means
 * success: each element of data becomes a NewsItem, and the language button is hidden for the "IQ"
 * type. Any other result reads strMsg without showing it. Every path, parse errors included, ends
 * by hiding the spinner and completing the refresh.
 */
package com.brabetix.streaming.more;

import android.view.View;

import com.brabetix.streaming.more.adapter.NewsListAdapter;
import com.brabetix.streaming.more.holder.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NewsList$4$3 implements Runnable {
	final NewsList$4 parent;
	final byte[] bytes;

	NewsList$4$3(NewsList$4 parent, byte[] bytes) {
		this.parent = parent;
		this.bytes = bytes;
	}

	@Override
	public final void run(){
		try {
			// ISO-8859-1 maps each byte to exactly one char, so decoding cannot fail, but
			// multibyte UTF-8 text ends up as several separate characters.
			String json = new String(bytes, "ISO-8859-1");
			JSONObject jsonObject = new JSONObject(json);
			Object result = jsonObject.get("result");
			String text = "";
			if ("T".equals(result)) {
				if (parent.type.equalsIgnoreCase("IQ")){
					parent.list.langLabel.setVisibility(View.INVISIBLE);
				}
				else{
					parent.list.langLabel.setVisibility(View.VISIBLE);
				}
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				List<NewsItem> newsItems = new ArrayList<NewsItem>();
				for (int i =0; i < jsonArray.length(); i++) {
					JSONObject newsItemJson = (JSONObject)jsonArray.get(i);
					newsItems.add(new NewsItem(newsItemJson));
				}
				NewsListAdapter adapter = parent.list.adapter;
				String newsType = parent.type;
				// replace the items only when the list has changed
				if (adapter.items != null && adapter.items.hashCode() != newsItems.hashCode()) {
					try {
						adapter.items = newsItems;
						adapter.market = newsType;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// notifyDataSetChanged runs even when the items were kept, which redraws rows with
				// updated read status.
				parent.list.adapter.notifyDataSetChanged();								
			} else {
				text = jsonObject.getString("strMsg");
				if (text != null && text.length() > 0) {
					// the message is not shown
				}
			}
			parent.list.loadingView.setVisibility(View.GONE);
			parent.list.refreshListView.onRefreshComplete();
		}catch(Exception ex){
			parent.list.loadingView.setVisibility(View.GONE);
			parent.list.refreshListView.onRefreshComplete();
			ex.printStackTrace();
		}
	}
}
