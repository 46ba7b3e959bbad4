/*
 * Pull-to-refresh handler that disables the list view and reloads news for the selected source in
 * the current language; on every outcome, NewsList$4 later calls onRefreshComplete.
 */
package com.brabetix.streaming.more;

import com.brabetix.streaming.view.listview.OnRefreshListener;
import com.brabetix.streaming.view.listview.RefreshListView;

final class NewsList$2 implements OnRefreshListener {
	final NewsList list;

	NewsList$2(NewsList list) {
		this.list = list;
	}
	
	@Override
	public final void onRefresh(RefreshListView view) {
		view.setEnabled(false);
		NewsList list = this.list;
		String marketType = list.selectedSource.getType();
		list.loadNews(marketType, list.newsLanguage);
	}
}
