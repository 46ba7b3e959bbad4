/*
 * Shows the in-app notification list inside a notification-center fragment and routes taps on its
 * rows. The constructor binds the views, attaches an adapter that shares the notiItems list by
 * reference, wires the row and button listeners, and only then registers itself with
 * StreamingNotiInAppCenter. Each received message posts refresh to the UI thread, and refresh
 * rebuilds notiItems from NotificationQueue and switches between the list and the empty text.
 * Price, volume and order alerts are dispatched as a buy action and marked read. Announcements
 * copy the session cookies into the WebView store and open the detail page.
 */
package com.brabetix.streaming.more.notification;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.Gateway;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.alert.NotificationDispatcher;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.message.FvNewsSource;
import com.brabetix.streaming.exception.StreamingException;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.MoreFragment;
import com.brabetix.streaming.more.adapter.NotificationListAdapter;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.notification.model.AlertType;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.notification.receiver.NotiListener;
import com.brabetix.streaming.notification.receiver.StreamingNotiInAppCenter;
import com.brabetix.streaming.config.TrackerConfig;
import com.brabetix.streaming.util.DeviceInfo;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotiCenterList implements NotiListener {
	private final String notiTypeCode = "13";
	private Gateway session = GatewayImpl.getInstance();

	@InjectView(R.id.noti_goto_setting) Button gotoSettingBtn;

	@InjectView(R.id.mo_setting_backtomore) ImageView backToMore;
	@InjectView(R.id.noti_listView) ListView notiListView;
	@InjectView(R.id.noti_list_empty) TextView emptyString;
	private View rootView;

	public NotiCenterFragment fragment;
	NotificationListAdapter adapter;

	private Set<String> selectedIds = new HashSet<String>();

	private List<FvNewsSource> newsSources = new ArrayList<FvNewsSource>();
	FvNewsSource newsSource = null;

	/**
	 * The adapter is given this same list object, so refresh must mutate it in place; assigning a
	 * new list here would leave the adapter showing stale rows.
	 */
	ArrayList<NotiItem> notiItems = new ArrayList<NotiItem>();

	/**
	 * Resolved once in the constructor and used by both header buttons.
	 */
	MoreFragment moreFragment;

	public NotiCenterList(View view, NotiCenterFragment notiCenterFragment) {
		rootView = view;
		// Must run before any @InjectView field is touched below.
		ButterKnife.inject(this, rootView);
		fragment = notiCenterFragment;

		// set adapter for notification list
		adapter = new NotificationListAdapter(rootView.getContext());
		notiListView.setAdapter(adapter);
		notiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				NotiItem notiItem = adapter.getNotificationItem(position);

				// Marking read follows both outcomes, so a dispatch that throws still shows the
				// item's message in an error alert and marks it read.
				if (notiItem.alertType == AlertType.price || notiItem.alertType == AlertType.volume
						|| notiItem.alertType == AlertType.order) {
					try {

						NotificationDispatcher.dispatchNotification(fragment.getActivity(), notiItem, Action.buy);

					} catch (StreamingException e) {
						e.printStackTrace();
						AlertDialogs.showErrorAlert(fragment.getActivity(), notiItem.message, null, true);
					}

					// Mark Read
					NotificationQueue.getInstance().markRead(fragment.getActivity(), notiItem);
				} else if (notiItem.alertType == AlertType.announcement) {
					EventTracker.track(fragment.getActivity(), new TrackEvent(
							EventCategory.Android_More_NotiCenter.toString(), EventAction.Read.toString()));
					// The detail controller is taken from the tag of the fragment's notiDetail
					// view, so that tag must already hold a NotiCenterDetail.
					NotiCenterDetail detail = (NotiCenterDetail) fragment.notiDetail.getTag();

					// copy the session cookies into the WebView cookie store
					List<HttpCookie> cookies = ((CookieManager) detail.session.getClient().getCookieHandler())
							.getCookieStore().getCookies();
					android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
					// From API 21 the WebView store is persisted with flush; older versions sync
					// through CookieSyncManager instead.
					if (Build.VERSION.SDK_INT >= 21) {
						if (cookies != null) {
							for (HttpCookie cookie : cookies) {
								webCookieManager.setCookie(cookie.getDomain(),
										cookie.getName() + "=" + cookie.getValue());
							}
						}
						webCookieManager.flush();
					} else {
						if (cookies != null) {
							for (HttpCookie cookie : cookies) {
								webCookieManager.setCookie(cookie.getDomain(),
										cookie.getName() + "=" + cookie.getValue());
							}
						}
						CookieSyncManager.getInstance().sync();
					}

					detail.wvNewsDetail.getSettings().setBuiltInZoomControls(true);
					detail.wvNewsDetail.getSettings().setSupportZoom(true);
					detail.wvNewsDetail.getSettings().setJavaScriptEnabled(true);
					Activity activity = detail.fragment.getActivity();
					// NotiCenterDetail$1 is installed before the load starts and is replaced by
					// NotiCenterDetail$2 after loadUrl returns.
					detail.wvNewsDetail.setWebViewClient(new NotiCenterDetail$1(detail));
					SessionState sessionState = SessionState.getInstance();
					// The URL joins the https prefix resource, the equity host, the news page
					// path, and query values for broker id, the item's oid and dateTime, and the
					// device platform.
					String url = activity.getString(R.string.url_https) + sessionState.connection.equityHost
							+ "/S08_BrokerAdminNewsDisplay.jsp?txtBrokerId=" + TrackerConfig.getBrokerId()
							+ "&oid=" + notiItem.oid + "&dt=" + notiItem.dateTime
							+ "&platform=" + DeviceInfo.getPlatform(detail.fragment.getActivity());
					detail.wvNewsDetail.loadUrl(url);
					detail.loadingView.setVisibility(View.GONE);
					detail.wvNewsDetail.setWebViewClient(new NotiCenterDetail$2(detail));

					// Switches the fragment to the detail page once the load has started.
					fragment.showPage(1);
				}
			}
		});

		try {
			adapter.items = notiItems;
		} catch (Exception e) {
			e.printStackTrace();
		}

		//get moreFragment for change state back
		moreFragment = ((MoreFragment) ((MainActivity) fragment.getActivity()).getRegisteredFragment(SessionState
				.getInstance().customizer.getMorePosition()));

		gotoSettingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				moreFragment.setCurrentTab(7, true);
			}
		});

		backToMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//Back to default Screen in More Tabs (MoreScreen)
				((MainActivity) moreFragment.getActivity()).selectSubTab(SessionState.getInstance().customizer
						.getMorePosition(), 0);
			}
		});

		// Registered last so a message can only trigger refresh once the views and adapter are
		// wired.
		StreamingNotiInAppCenter.addListener(this);
	}

	/**
	 * Rebuilds the list from the queue's sorted messages. A null or empty queue leaves it empty,
	 * which shows the empty text and hides the list.
	 */
	public final void refresh() {

		notiItems.clear();

		NotificationQueue.getInstance();
		if (NotificationQueue.getMessages() != null &&
				NotificationQueue.getMessages().size() > 0) {
			notiItems.addAll(NotificationQueue.getSortedMessages());
		}

		if (!notiItems.isEmpty()) {
			emptyString.setVisibility(View.GONE);
			notiListView.setVisibility(View.VISIBLE);
		} else {
			emptyString.setVisibility(View.VISIBLE);
			notiListView.setVisibility(View.GONE);
		}

		// Needed because the adapter reads the same list that was just refilled.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onMessageReceived(NotiItem notiItem) {
		// If the fragment is detached, getActivity returns null and the update is dropped;
		// otherwise refresh runs on the UI thread because it touches views.
		final Activity currActivity = fragment.getActivity();
		if (currActivity != null) {
			currActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}
	}

	/**
	 * Clearing or loading messages does not refresh the list here; only a received message does.
	 */
	@Override
	public final void onMessagesCleared() {
		//Nothing
	}

	@Override
	public final void onMessagesLoaded() {
		//Nothing
	}
}
