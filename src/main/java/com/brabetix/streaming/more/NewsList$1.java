/*
 * Handles a tap on a news row. It marks the item read, records an analytics event, prepares the
 * detail page, requests the article body and flips to the detail page. The NewsDetailFragment
 * comes from the tag set in NewsFragment.onCreateView, and NewsDetailCallback receives the reply
 * together with the same request object.
 */
package com.brabetix.streaming.more;

import android.view.View;
import android.widget.AdapterView;

import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.more.cache.ReadStatusCache;
import com.brabetix.streaming.more.holder.NewsItem;

final class NewsList$1 implements AdapterView.OnItemClickListener {
	final NewsList list;

	NewsList$1(NewsList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		
		NewsItem newsItem = list.adapter.getNewsItem(position);
		// cache read status
		String typeId = newsItem.getTypeId();
		// The read-status map is created lazily, so the first tap works even if the cache was
		// never initialised.
		if (ReadStatusCache.statusMap == null)
			ReadStatusCache.initialize();
		ReadStatusCache.statusMap.put(typeId, Boolean.TRUE);
		NewsFragment newsFragment = list.newsFragment;
		String market = list.selectedSource.getType();
		EventTracker.track(newsFragment.getActivity(), 
				new TrackEvent(EventCategory.Android_More_News.toString(),
						EventAction.Read.toString()));
		NewsDetailFragment fm = ((NewsDetailFragment)newsFragment.newsDetail.getTag());
		// load by api					
		fm.loadingView.setVisibility(View.VISIBLE);
		fm.pdfLoadingView.setVisibility(View.GONE);
		fm.wvNewsDetail.getSettings().setBuiltInZoomControls(false);
		fm.wvNewsDetail.getSettings().setSupportZoom(false);
		fm.newsItem = newsItem;
		fm.viewOption.setText("View PDF");
		fm.viewOption.setVisibility(View.INVISIBLE);
		// For the "IQ" market the symbol line shows the item's source; every other market shows
		// its instrument id.
		if ("IQ".equals(market)) {
			fm.tvSymbol.setText(newsItem.source);
		} else {
			fm.tvSymbol.setText(newsItem.instrumentId);
		}
		fm.subtitle = market;
		String host = SessionState.getInstance().connection.settingHost;
		String filePath = "https://" + host + newsItem.filePath;
		PropertyBag newsGetter = new PropertyBag();
		newsGetter.value = filePath;
		newsGetter.attributes.put("newsSymbol", "_ALL");
		fm.pendingRequests.add(newsGetter.name);
		fm.apiClient.getSession().send(newsGetter, new NewsDetailCallback(fm, newsGetter));
		// The page flips right after the send, so the detail page shows its loading view until the
		// reply arrives.
		newsFragment.selectSubTab(1);
	}
}
