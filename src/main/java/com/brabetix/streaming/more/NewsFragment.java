/*
 * Hosts the news screen as a sub-tab whose ViewFlipper has two pages: child 0 is the news list and
 * child 1 is the article detail. onCreateView inflates the layout, binds the views and looks up
 * the More fragment. It then builds a NewsList and a NewsDetailFragment controller and stores each
 * as the tag of its root view, so other code reaches them through getTag. selectSubTab switches
 * pages and, for page 0, refreshes the source picker and starts a news load; doResumeFragment
 * replays whichever page was last selected.
 */
package com.brabetix.streaming.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.util.HashSet;
import java.util.Set;

public class NewsFragment extends StreamingSubTabFragment {
	
	@InjectView(R.id.flipper_news) ViewFlipper flipper;
	@InjectView(R.id.news_list) View newsList;
	@InjectView(R.id.news_detial) View newsDetail;
	MoreFragment moreFragment;
	private Gateway apiClient = GatewayImpl.getInstance();
	private Set<String> seenIds = new HashSet<String>();
	private int currentSubTab = 0;
	/**
	 * The tab and sub-tab indexes are stored in the arguments bundle under "tabIndex" and
	 * "subtabIndex".
	 */
	public static NewsFragment newInstance(int index, int subTabIndex){
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt("tabIndex", index);
		b.putInt("subtabIndex", subTabIndex);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fm_mo_news, container, false);
		ButterKnife.inject(this, v);
		// Fetches the More fragment from MainActivity by the customizer's More position;
		// NewsList.back repeats this lookup if the field is still null.
		moreFragment = (MoreFragment) ((MainActivity)getActivity()).
				getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition());
		// The tags must be set here, before selectSubTab or a row tap runs, because both cast
		// getTag back to these controller types.
		NewsList newsList = new NewsList(this.newsList, this);
		this.newsList.setTag(newsList);
		NewsDetailFragment detail = new NewsDetailFragment(this.newsDetail, this);
		this.newsDetail.setTag(detail);
		return v;
	}

	public final void selectSubTab(int index) {
		switch(index) {
		case 0:
			currentSubTab = 0;
			NewsList newsList = (NewsList)this.newsList.getTag();
			newsList.changeLanguageView.setVisibility(View.GONE);
			newsList.newsSources = SessionState.getInstance().loginMessage.getFvNewsSource();
			// Falls back to the first configured source, so the source list is expected to hold at
			// least one entry; get(0) on an empty list throws.
			if (newsList.selectedSource == null)
				newsList.selectedSource = newsList.newsSources.get(0);
			String marketType = newsList.selectedSource.getType();
			newsList.typeLabel.setText(newsList.selectedSource.getName());
			// The picker is shown only when there is a choice: two sources show it, one hides it.
			if (newsList.newsSources.size() > 1)
				newsList.typePicker.setVisibility(View.VISIBLE);
			else
				newsList.typePicker.setVisibility(View.GONE);
			// If loadNews throws before sending, the spinner is hidden again here; replies and
			// transport failures are cleaned up by the NewsList$4 callback.
			try{
				newsList.loadingView.setVisibility(View.VISIBLE);
				newsList.loadNews(marketType, newsList.newsLanguage);
			}catch(Exception e){
				newsList.loadingView.setVisibility(View.GONE);
				e.printStackTrace();
			}
			flipper.setDisplayedChild(0);
			break;
		case 1:
			flipper.setDisplayedChild(1);
			currentSubTab = 1;
			break;
		}
	}
	@Override
	public final void doResumeFragment() {
		// Resuming on page 0 reloads the news, while resuming on the detail page only flips back
		// to it.
		selectSubTab(currentSubTab);
	}
	
	@Override
	public final String getScreenName() {
		
		return PageName.Android_More_News.toString();
	}
}
