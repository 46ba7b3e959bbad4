/*
 * Controls the news list page: it binds its views, owns the adapter and the RefreshListView, and
 * loads news for the selected source and language through the gateway session. Loads are triggered
 * by NewsFragment.selectSubTab, pull-to-refresh, the type dialog and the language flags, and
 * NewsList$4 handles each reply. Row taps go to NewsList$1, which opens the detail page.
 * selectedSource must be set, normally by selectSubTab, before the flag, refresh or dialog paths
 * run.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.data.message.FvNewsSource;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.adapter.NewsListAdapter;
import com.brabetix.streaming.view.listview.RefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsList {
	
	@InjectView(R.id.mo_news_fm_title) TextView titleLabel;
	@InjectView(R.id.mo_news_change_lang) Button langLabel;
	@InjectView(R.id.listView) ListView listView;
	@InjectView(R.id.change_language_view) LinearLayout changeLanguageView;
	@InjectView(R.id.en_flag)ImageView enFlag;
	@InjectView(R.id.th_flag)ImageView thFlag;
	@InjectView(R.id.mo_news_type_picker)ImageView typePicker;
	@InjectView(R.id.mo_news_fm_type) TextView typeLabel;
	@InjectView(R.id.news_loading) View loadingView;
	private final String serviceId = "13";
	private Gateway apiClient = GatewayImpl.getInstance();
	private Set<String> pendingRequestIds = new HashSet<String>();
	NewsFragment newsFragment;
	/**
	 * Starts as "TH"; only the flag handlers change it, and every other reload reuses it.
	 */
	String newsLanguage="TH";
	List<FvNewsSource> newsSources = new ArrayList<FvNewsSource>();
	FvNewsSource selectedSource = null;
	/**
	 * Created in the constructor before listView receives it, and later read by NewsList$1 and
	 * NewsList$4$3.
	 */
	final NewsListAdapter adapter;
	private View rootView;
	RefreshListView refreshListView;
	
	public NewsList(View v, NewsFragment f){
		rootView = v;
		// Injection has to come first, because the listView calls below would otherwise hit a null
		// field.
		ButterKnife.inject(this,rootView);
		newsFragment = f;
		adapter = new NewsListAdapter(rootView.getContext());
		listView.setAdapter(adapter);
		NewsList$1 listener = new NewsList$1(this);
		listView.setOnItemClickListener(listener);
		// The cast requires the R.id.listView widget to be a RefreshListView.
		refreshListView = (RefreshListView) listView;
		refreshListView.setRefreshListener(new NewsList$2(this));
	}
	
	public final void loadNews(String newsType, String language){
		PropertyBag request = new PropertyBag();
		SessionState sessionState = SessionState.getInstance();
		String host = sessionState.connection.settingHost;
		String path = sessionState.loginMessage.getFvGetNewsURL();
		request.value = "https://" + host + path;
		request.attributes.put("service", serviceId);
		request.attributes.put("newsSymbol", "_ALL");
		request.attributes.put("newsType", newsType);
		request.attributes.put("newsLanguage", language);
		pendingRequestIds.add(request.name);
		apiClient.getSession().send(request, new NewsList$4(this, newsType));
	}
	@OnClick(R.id.mo_setting_backtomore) 
	public void back() {
		// Looks up the More fragment again if NewsFragment's earlier lookup left the field null.
		if (newsFragment.moreFragment == null) {
			newsFragment.moreFragment = (MoreFragment) ((MainActivity)newsFragment.getActivity()).
					getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition());
		}
		newsFragment.moreFragment.setCurrentTab(0, false);
	}
	
	@OnClick(R.id.mo_news_change_lang) 
	public void changeLanguageButtonDidClick() {
		// Toggles the flag panel; the flag and type handlers always close it.
		if (changeLanguageView.getVisibility() == View.VISIBLE)
			changeLanguageView.setVisibility(View.GONE);
		else
			changeLanguageView.setVisibility(View.VISIBLE);
	}
	
	@OnClick(R.id.en_flag) 
	public void enFlagDidClick() {
		langLabel.setText("EN");	
		String newsType = selectedSource.getType();
		typeLabel.setText(selectedSource.getName());
		loadingView.setVisibility(View.VISIBLE);
		// The language is remembered here so that refreshes and source changes keep it.
		newsLanguage ="EN";
		loadNews(newsType, "EN");
		changeLanguageView.setVisibility(View.GONE);
	}	
	
	@OnClick(R.id.th_flag) 
	public void thFlagDidClick() {
		langLabel.setText("TH");
		String newsType = selectedSource.getType();
		typeLabel.setText(selectedSource.getName());
		loadingView.setVisibility(View.VISIBLE);
		changeLanguageView.setVisibility(View.GONE);
		loadNews(newsType, "TH");
		newsLanguage ="TH";
		
	}
	@OnClick(R.id.mo_news_type_picker) 
	public void newsTypePickerDidClick() {
		changeLanguageView.setVisibility(View.GONE);
		// With a single source there is nothing to choose, so a tap only closes the panel.
		if (newsSources.size() > 1)
			showNewsTypeDialog();
	}
	@OnClick(R.id.mo_news_fm_type) 
	public void newsTypeLabelDidClick() {
		changeLanguageView.setVisibility(View.GONE);
		if (newsSources.size() > 1)
			showNewsTypeDialog();
	}
	/**
	 * Dialog items follow newsSources order, so NewsList$3 can index the list with the tapped
	 * position; e.g. the third name maps to newsSources.get(2).
	 */
	private void showNewsTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(newsFragment.getActivity());
		String[] items = new String[newsSources.size()];
		int i = 0;
		for (FvNewsSource newsSource : newsSources)
			items[i++] = newsSource.getName();
		builder.setCancelable(true);
		builder.setTitle("News Type");
		builder.setItems(items, new NewsList$3(this));
		Dialog dialog = builder.show();
		// A tap outside the dialog dismisses it without changing the source.
		dialog.setCanceledOnTouchOutside(true);
	}	
	
}
