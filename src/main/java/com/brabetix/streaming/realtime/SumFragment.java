/*
 * Shows a live summary list of SET indices and futures groups, with a server clock and a
 * market-status line. onCreateView builds a fixed list of rows from the session's quote slots and
 * attaches SumListListener. doResumeFragment registers for events, requests the default data set,
 * starts a one-second clock tick and, after 300 ms, subscribes the visible rows through
 * updateVisibleRange. The onEventMainThread handlers write incoming ListingInfo, IntradayChart,
 * BinaryPacket and ChannelInfo data into rows matched by name or by underlying note, then redraw
 * those rows if they are on screen. Turning to landscape while visible opens
 * RealtimeBigChartActivity for the most visible symbol, and onFragmentLeave sends leave messages
 * and stops listeners and the clock.
 */
package com.brabetix.streaming.realtime;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.ChannelInfo;
import com.brabetix.binary.IntradayChart;
import com.brabetix.binary.ListingInfo;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.DefaultSet;
import com.brabetix.net.response.IntStringTripleSet;
import com.brabetix.net.response.StringListSet;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.QuoteItem;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.event.BoolEvent;
import com.brabetix.streaming.event.FragmentLeaveEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.RealtimeBigChartActivity;
import com.brabetix.streaming.realtime.adapter.SummaryAdapter;
import com.brabetix.streaming.realtime.model.ListItemInfo;
import com.brabetix.streaming.realtime.model.SubscriptionData;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.util.ServerClock;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import io.netty.util.internal.ConcurrentSet;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class SumFragment extends StreamingSubTabFragment implements KeyProvider, Callback {
	@InjectView(R.id.txtSystemTime)
	TextView vPresentTime;
	@InjectView(R.id.rt_sum_listView)
	ListView listView;
	@InjectView(R.id.mktStatusMain)
	TextView tvMarketStatus;

	/**
	 * Backing list shared with the adapter, so a row index here is also its list position.
	 * quoteIndexes, selectedRow and the index lookups all depend on the order built in
	 * onCreateView. Rows built there use rowType 0 for group titles, 1 and 2 for symbol rows and 5
	 * for blank spacers; spacers have a null name and market -1.
	 */
	public List<ListItemInfo> rows;
	SummaryAdapter adapter;
	public QuoteListManager marketInfo;

	/**
	 * Drained in onFragmentLeave, which copies it first so the background sender iterates a
	 * snapshot rather than the live set.
	 */
	private final Set<String> subscribedSymbols = new ConcurrentSet<String>();
	
	/**
	 * Last range handled by updateVisibleRange. Setting both to -1 makes the next call resubscribe
	 * even if the list did not move.
	 */
	int firstPosition, lastPosition;
	SimpleDateFormat timeFormat = new SimpleDateFormat(
			"dd MMM yyyy HH:mm:ss");
	/**
	 * Set instead of redrawing when an event arrives while updateDepth is nonzero.
	 */
	boolean pendingUpdate;

	OrientationEventListener orientationListener;
	/**
	 * Positions of every rowType 0, 1 or 2 row, all redrawn on each ChannelInfo event.
	 */
	int[] quoteIndexes;
	
	DefaultSet sumQuoteRequest;
	/**
	 * When true, updateVisibleRange rebuilds its lists even if first and last are unchanged.
	 */
	boolean forceRefresh;

	/**
	 * Fallback for getVisibleSymbol when no quotable row is on screen; its last element is used.
	 */
	ArrayDeque<ListItemInfo> recentRows;
	
	private boolean listReady;
	
	MainActivity activity;
	View rootView;
	
	Gateway eventBus = GatewayImpl.getInstance();
	
	SessionState appConfig;
	
	/**
	 * Last chart and trade lists that were sent. updateVisibleRange compares new lists against
	 * them with order-sensitive equals and skips sending when they match.
	 */
	ArrayList<String> lastChartSymbols = new ArrayList<String>();
	ArrayList<String> lastTradeSymbols = new ArrayList<String>();
	boolean subscriptionsUpdated;
	
	public static SumFragment newInstance(int param1, int param2){
		SumFragment fragment = new SumFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("tabIndex", param1);
		bundle.putInt("subtabIndex", param2);

		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Position of the row that doResumeFragment overwrites with SessionState.userFilter; -1 means
	 * none.
	 */
	public int selectedRow = -1;
	
	public SumFragment() {
		recentRows = new ArrayDeque<ListItemInfo>(20);
	}

	/**
	 * While nonzero, event handlers defer redraws by setting pendingUpdate; onCreateView resets it
	 * to 0.
	 */
	int updateDepth = 0;
	/**
	 * Returned by shouldCheckOrientation. It starts true and is cleared only when the orientation
	 * listener sees a landscape angle while the fragment is visible.
	 */
	boolean orientationLocked = true;
	ServerClock serverClock = ServerClock.getInstance();
	boolean toastShown;
	View toastView;
	Toast toast;
	boolean rotatePending;
	
	protected final Handler handler = new Handler();
    /**
     * Updates the clock and reposts itself every second. Each doResumeFragment posts it again, and
     * onFragmentLeave removes every pending post.
     */
    protected final Runnable refreshTask = new Runnable(){
    		@Override
    		public final void run(){
    			updateClock();
    			handler.postDelayed(this, 1000L);
    		}
    	};
    	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rows = new ArrayList<ListItemInfo>();
		firstPosition = lastPosition = -1;
		appConfig = SessionState.getInstance();
		marketInfo = appConfig.symbols;

		if (savedInstanceState != null) {
			// Restores whether the start toast has been shown, so it appears at most once across
			// recreation.
			toastShown = savedInstanceState.getBoolean("isShowToast", false);
		} else {
			toastShown = false;
		}
		// The clock and any formatted time always use GMT+7, whatever the device time zone is.
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+7"));
	}

	/**
	 * Collects the positions of rows with rowType 0, 1 or 2. For example, when systemMarket is 'E'
	 * the rows are SET(2), spacer, SET50(1), spacer, mai(1), giving [0, 2, 4].
	 */
	private int[] getHeaderIndexes() {
		ArrayList<Integer> headers = new ArrayList<Integer>();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).rowType == 0)
				headers.add(new Integer(i));
			if (rows.get(i).rowType == 1)
				headers.add(new Integer(i));
			if (rows.get(i).rowType == 2)
				headers.add(new Integer(i));
		}
		return toIntArray(headers);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.activity = (MainActivity) getActivity();
		rootView = inflater.inflate(R.layout.fm_rt_sum, container, false);
		ButterKnife.inject(this, rootView);
		updateClock();
		// Resetting depth and clearing the last-sent lists makes the first updateVisibleRange
		// after this view is created send both subscription lists.
		updateDepth = 0;
		lastChartSymbols = new ArrayList<String>();
		lastTradeSymbols = new ArrayList<String>();
		try {
			if (rows == null)
				rows = new ArrayList<ListItemInfo>();
			adapter = new SummaryAdapter(this, rows);
			listView.setAdapter(adapter);

			// Slot indexes 0 to 14 are read below; symbolOf and descriptionOf turn a null slot
			// into "".
			QuoteItem[] items = marketInfo.slots;
			// The list is rebuilt from scratch on every view creation, so rows changed earlier
			// (such as a userFilter replacement) are discarded.
			rows.clear();
			rows.add(new ListItemInfo("SET", 0, new SubscriptionData(".SET"), 2, false, null));
			rows.add(new ListItemInfo(null, -1, null, 5, false, null));
			rows.add(new ListItemInfo("SET50", 0, new SubscriptionData(".SET50"), 1, false, null));
			rows.add(new ListItemInfo(null, -1, null, 5, false, null));
			rows.add(new ListItemInfo("mai", 0, new SubscriptionData(".MAI"), 1, false, null));
			// Only when the system market is not 'E'.
			if (appConfig.systemMarket != 'E') {
				rows.add(new ListItemInfo("Equity Index Futures", 
										1, new SubscriptionData(), 
										0, false, null));
				// Rows with a note carry their slot's group as the underlying. The
				// SubscriptionData gets "." plus the group for index futures and options (slots 0,
				// 1, 12) but the bare group for single stock futures (10, 11). This matches the
				// rule in updateVisibleRange and the BinaryPacket handler that prefixes '.' for
				// markets 1, 2 and 8.
				rows.add(new ListItemInfo(symbolOf(items[0]), 1, 
										new SubscriptionData(symbolOf(items[0]), "." + descriptionOf(items[0])), 
										1, true, descriptionOf(items[0])));
				rows.add(new ListItemInfo(null, -1, null, 5, false, null));
				rows.add(new ListItemInfo(symbolOf(items[1]), 2, 
										new SubscriptionData(symbolOf(items[1]), "." + descriptionOf(items[1])), 
										1, true, descriptionOf(items[1])));
	
				
				rows.add(new ListItemInfo("Precious Metal Futures", 
										3, new SubscriptionData(), 
										0, false, null));
				rows.add(new ListItemInfo(symbolOf(items[2]), 3,
										new SubscriptionData(symbolOf(items[2])),
										1, false, null));
				rows.add(new ListItemInfo(null, -1, null, 5, false, null));
				rows.add(new ListItemInfo(symbolOf(items[3]), 3,
										new SubscriptionData(symbolOf(items[3])),
										1, false, null));
				
				rows.add(new ListItemInfo("Energy Futures", 
										4, new SubscriptionData(), 
										0, false, null));
				rows.add(new ListItemInfo(symbolOf(items[4]), 4,
										new SubscriptionData(symbolOf(items[4])),
										1, false, null));
				rows.add(new ListItemInfo(null, -1, null, 5, false, null));
				rows.add(new ListItemInfo(symbolOf(items[5]), 4,
										new SubscriptionData(symbolOf(items[5])),
										1, false, null));		
	
				rows.add(new ListItemInfo("Currency Futures", 
										5, new SubscriptionData(), 
										0, false, null));
				rows.add(new ListItemInfo(symbolOf(items[6]), 5,
										new SubscriptionData(symbolOf(items[6])),
										1, false, null));
				rows.add(new ListItemInfo(null, -1, null, 5, false, null));
				rows.add(new ListItemInfo(symbolOf(items[7]), 5,
											new SubscriptionData(symbolOf(items[7])),
										1, false, null));
	
				rows.add(new ListItemInfo("Interest Rate Futures", 
										6, new SubscriptionData(), 
										0, false, null));
				rows.add(new ListItemInfo(symbolOf(items[8]), 6,
										new SubscriptionData(symbolOf(items[8])),
										1, false, null));
				rows.add(new ListItemInfo(null, -1, null, 5, false, null));
				rows.add(new ListItemInfo(symbolOf(items[9]), 6,
										new SubscriptionData(symbolOf(items[9])),
										1, false, null));
	
				rows.add(new ListItemInfo("Single Stock Futures", 
										7, new SubscriptionData(), 
										0, false, null));
				rows.add(new ListItemInfo(symbolOf(items[10]), 7,
										new SubscriptionData(symbolOf(items[10]), descriptionOf(items[10])),
										1, true, descriptionOf(items[10])));
				rows.add(new ListItemInfo(null, -1, null, 5, false, null));
				rows.add(new ListItemInfo(symbolOf(items[11]), 7,
										new SubscriptionData(symbolOf(items[11]), descriptionOf(items[11])),
										1, true, descriptionOf(items[11])));
				
	
				// The agricultural group is added only when extraItems is non-empty and both slots
				// 13 and 14 are filled; otherwise none of its rows appear.
				if (marketInfo.extraItems.size() > 0) {
					if (items[13] != null && items[14] != null) {
						rows.add(new ListItemInfo("Agricultural Futures", 
											9, new SubscriptionData(), 
											0, false, null));
						rows.add(new ListItemInfo(symbolOf(items[13]), 9,
											new SubscriptionData(symbolOf(items[13])),
											1, false, null));
						rows.add(new ListItemInfo(null, -1, null, 5, false, null));
						rows.add(new ListItemInfo(symbolOf(items[14]), 9,
											new SubscriptionData(symbolOf(items[14])),
											1, false, null));
					}
				}
				
				rows.add(new ListItemInfo("Index Options", 
										8, new SubscriptionData(), 
										0, false, null));
				rows.add(new ListItemInfo(symbolOf(items[12]), 8,
										new SubscriptionData(symbolOf(items[12]), "." + descriptionOf(items[12])),
										1, true, descriptionOf(items[12])));

			}
			adapter.items = rows;
			adapter.notifyDataSetChanged();

			listReady = true;
			// One listener handles scroll, layout change, click and selection; per the
			// updateVisibleRange note, it is what subscribes rows as the list moves.
			SumListListener l = new SumListListener(this);
			listView.setOnScrollListener(l);
			listView.addOnLayoutChangeListener(l);
			listView.setOnItemClickListener(l);
			listView.setOnItemSelectedListener(l);
			// Computed only after the rows are final, because the indexes are list positions.
			quoteIndexes = getHeaderIndexes();
		} catch (Exception e) {
			// Any failure while building rows is printed and the view is still returned, possibly
			// with a partial list.
			e.printStackTrace();
		}
		// Created once per fragment instance and reused across view recreations; doResumeFragment
		// enables it and onFragmentLeave disables it.
		if (orientationListener == null) {
			orientationListener = new OrientationEventListener(getActivity().getApplicationContext(),
					SensorManager.SENSOR_DELAY_NORMAL) {
				@Override
				public void onOrientationChanged(int orientation) {
					// A hidden fragment always stays locked. A landscape angle unlocks it, clears
					// rotatePending and posts BoolEvent(false). Any other angle locks it and marks
					// rotatePending.
					if (getUserVisibleHint() == false) {
						// Lock orientation
						orientationLocked = true;
					} else if (isLandscapeAngle(orientation)) {
						orientationLocked = false;
						rotatePending = false;
						eventBus.getSession().subscribe(new BoolEvent(orientationLocked));
					} else {
						// Lock orientation
						orientationLocked = true;
						rotatePending = true;
					}
				}
			};
		}
		// Inflated against a container found in the activity layout; doResumeFragment uses it as
		// the body of the one-time toast.
		toastView = inflater.inflate(R.layout.rt_sum_toast_start, (ViewGroup) getActivity().findViewById(R.id.sum_toast_layout));
		return rootView;
	}
	
	@Override
	public final String getScreenName() {
		String screenName = PageName.Android_Realtime_Sum.toString();
		return screenName;
	}
	
	
	/**
	 * The accepted angle ranges flip with login state. When logged in, 10 or 180 returns true and
	 * 90 returns false. When logged out, 90 or 270 returns true and 0 returns false. The -1 check
	 * matters only in the logged-in case, where -1 < 30 would otherwise pass.
	 */
	public static boolean isLandscapeAngle(int orientation) {
		boolean isLandscape;
		if(SessionState.getInstance().loggedIn)
		{			
			isLandscape = ((orientation > 330 || orientation < 30) || (orientation > 150 && orientation < 210))
					&& orientation != -1;		
		} else {
			isLandscape = ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300))
					&& orientation != -1;
		}
		return isLandscape;
	}

	/**
	 * Returns the Symbol of the "most visible" item in the current ListView.
	 */
	private String getVisibleSymbol(){
		
		// Returned unchanged if anything below throws.
		final String defaultSymbol = ".SET";
		String symbol = defaultSymbol;
		try {
			int fvItem = listView.getFirstVisiblePosition();
			int lvItem = listView
					.getLastVisiblePosition();
			ArrayList<String> visibleSymbols = new ArrayList<String>();
			// Only rows of rowType 2, 3 or 4 are candidates. Their names are re-looked up by
			// indexOfSymbol, so the first row with a given name is the one measured.
			for (int i = fvItem; i <= lvItem; i++) {
				ListItemInfo row = adapter.getEntry(i);
				if(row.rowType == 2 || row.rowType == 3
						|| row.rowType == 4){
					visibleSymbols.add(row.name);
				}
			}
			if (visibleSymbols.size() == 0) {
				// With nothing quotable on screen, the last recentRows entry is used, and its name
				// is prefixed with '.' when its market is 0.
				if (recentRows.size() > 0) {
					symbol = recentRows.getLast().name;
					if (recentRows.getLast().market == 0)
						symbol = "." + symbol;
				} else {
					symbol = defaultSymbol;
				}
			} else {
				//Add "SET" if it is available.
				if(listView.getFirstVisiblePosition() == 0){
					visibleSymbols.add("SET");
				}
				if (visibleSymbols.size() == 1) {
					symbol = visibleSymbols.get(0);
					if (adapter.getEntry(indexOfSymbol(symbol)).market == 0)
						symbol = "." + symbol;
				} else {
					symbol = visibleSymbols.get(0);
					int max = Integer.MIN_VALUE;
					int idx = 0;
					// Picks the candidate with the most on-screen pixels. With a list 1000 px
					// high, a row spanning -40..80 shows 80 px and one spanning 900..1020 shows
					// 100 px, so the second wins. Ties keep the earlier candidate, because the
					// comparison is strict.
					for (int i = 0; i < visibleSymbols.size(); i++) {
						int viewIdx = indexOfSymbol(visibleSymbols.get(i)) - listView.getFirstVisiblePosition();
						View v = listView.getChildAt(viewIdx);
						int height = v.getHeight();
						int vTop = v.getTop();
						int vBot = v.getBottom();
						int dh = listView.getHeight();
						int invisible = 0;
						if (vTop < 0)
							invisible += Math.abs(vTop);
						if (vBot > dh)
							invisible += Math.abs(vBot - dh);
						int visible = height - invisible;
						if (visible > max) {
							max = visible;
							idx = i;
						}
					}
					symbol = visibleSymbols.get(idx);
					if (adapter.getEntry(indexOfSymbol(symbol)).market == 0)
						symbol = "." + symbol;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Upper-casing turns a lowercase index name such as "mai" into "MAI" after the '.' prefix
		// is added.
		return symbol.toUpperCase();		
	}

	/** Strips the leading '.' of an index symbol; MAI becomes lowercase. */
	private static String normalizeSymbol(String symbol) {
		if (symbol != null && symbol.length() > 0 && symbol.charAt(0) == '.') {
			// Make sure MAI Index is "mai" (lowercase)
			symbol = symbol.substring(1, symbol.length());
			if ("MAI".equals(symbol)) {
				symbol = symbol.toLowerCase();
			}
		}
		return symbol;
	}

	/**
	 * Returns the first row whose name equals the symbol ignoring case, or -1 for null or no
	 * match.
	 */
	private int indexOfSymbol(String symbol) {
		if (symbol != null) {
			for (int i = 0; i < rows.size(); i++) {
				if (symbol.equalsIgnoreCase(rows.get(i).name))
					return i;
			}
		}
		return -1;
	}

	/**
	 * Returns every matching position in list order. With no match or a null symbol it returns the
	 * sentinel {-1}, so callers test element 0 before looping.
	 */
	private int[] indexesOfSymbol(String symbol) {
		if (symbol != null) {
			ArrayList<Integer> indexes = new ArrayList<Integer>();
			for (int i = 0; i < rows.size(); i++) {
				if (symbol.equalsIgnoreCase(rows.get(i).name)) {
					indexes.add(new Integer(i));
				}
			}
			if (indexes.size() > 0) {
				int[] index = new int[indexes.size()];
				for (int j = 0; j < indexes.size(); j++) {
					index[j] = indexes.get(j);
				}
				indexes.clear();
				return index;
			}
			indexes.clear();
		}
		return new int[] { -1 };
	}

	/**
	 * Same search as indexesOfSymbol, but against each row's note (its underlying) instead of its
	 * name.
	 */
	private int[] indexesOfUnderlying(String symbol) {
		if (symbol != null) {
			ArrayList<Integer> indexes = new ArrayList<Integer>();
			for (int i = 0; i < rows.size(); i++) {
				if (symbol.equalsIgnoreCase(rows.get(i).note)) {
					indexes.add(new Integer(i));
				}
			}
			if (indexes.size() > 0) {
				int[] index = new int[indexes.size()];
				for (int j = 0; j < indexes.size(); j++) {
					index[j] = indexes.get(j);
				}
				indexes.clear();
				return index;
			}
			indexes.clear();
		}
		return new int[] { -1 };
	}

	@Override
	public final String key(){
		// Used as the sender key in every session message this fragment sends.
		return "fragment.sum";
	}


	/**
	 * Redraws a row only when it is on screen, by handing the adapter the existing child view to
	 * rebind in place. Off-screen rows pick up the new data when they are scrolled into view.
	 */
	public final void refreshRow(int row) {
		if (row >= listView.getFirstVisiblePosition()
				&& row <= listView.getLastVisiblePosition())
			adapter.getView(row, listView.getChildAt(row
					- listView.getFirstVisiblePosition()), listView);
	}

	@Override
	public final boolean shouldCheckOrientation() {
		return orientationLocked;
	}

	/**
	 * Rows whose name matches the normalized title get data.detail, and rows with null data are
	 * skipped. Rows whose note matches get data.summary, with a new SubscriptionData created when
	 * needed. Events are ignored while the fragment is not visible.
	 */
	public void onEventMainThread(ListingInfo event){
		if (event == null || getUserVisibleHint() == false) {
			return;
		}
		
		String symbol = event.title;
		if (symbol.charAt(0) == '.') {
			symbol = normalizeSymbol(symbol);
		}
			
		int[] indexes = indexesOfUnderlying(symbol);
		// For dual realquotes
		int[] symbolIndexes = indexesOfSymbol(symbol);
		
		if(symbolIndexes[0] >= 0){
			for(int i = 0; i < symbolIndexes.length; i++){
				ListItemInfo item = rows.get(symbolIndexes[i]);
				if (item.data != null){
					SubscriptionData data = item.data;
					data.detail = event;
					for(int j=0; j<data.detail.items.size(); j++){
						new StringBuilder("Data[").append(j).append("] :")
							.append(data.detail.items.get(j).value);
					}
					item.data = data;
					rows.set(symbolIndexes[i], item);
					SummaryAdapter sAdapter = (SummaryAdapter)listView.getAdapter();
					sAdapter.setEntry(symbolIndexes[i], item);
					if(updateDepth == 0){
						refreshRow(symbolIndexes[i]);
					} else {
						pendingUpdate = true;
					}
				}
			}
		}
		if (indexes[0] >= 0) {
			for(int i = 0; i < indexes.length; i++){	
				ListItemInfo item = rows.get(indexes[i]);
				if (indexes[i] >= 0) {
					if (item.data != null) {
						item.data.summary = event;
						rows.set(indexes[i], item);
					} else {
						item.data = new SubscriptionData();
						item.data.summary = event;
						rows.set(indexes[i], item);
					}
					if (updateDepth == 0) {
						refreshRow(indexes[i]);
					} else {
						pendingUpdate = true;
					}
				}
			}
		}
	}

	/**
	 * Stores the event on the adapter as a whole, redraws every quoteIndexes row (or defers the
	 * redraws), then shows event.detail.text as the market status.
	 */
	public void onEventMainThread(ChannelInfo event) {
		if (event == null || getUserVisibleHint() == false) {
			return;
		}
			
		((SummaryAdapter) listView.getAdapter()).symbolInfo = event;
		if (rows != null && rows.size() > 0) {
			for(int i = 0; i < quoteIndexes.length; i++){
				if (updateDepth == 0)
					refreshRow(quoteIndexes[i]);
				else
					pendingUpdate = true;
			}
		}
		String marketStatus = event.detail.text;
		tvMarketStatus.setText(marketStatus);
	}

	/**
	 * Same matching as the ListingInfo handler: rows matched by name get bidQuote, and rows
	 * matched by note get offerQuote.
	 */
	public void onEventMainThread(IntradayChart event) {
		if (event == null || getUserVisibleHint() == false)
			return;

		new StringBuilder("Event[] :")
			.append(event.toString());
		String symbol = event.symbol;
		if (symbol.charAt(0) == '.') {
			// Make sure MAI Index is "mai" (lowercase)
			symbol = normalizeSymbol(symbol);
		}
			
		new StringBuilder("===========================")
			.append(symbol)
			.append("======================");
		for(int i=0; i<event.valueCount; i++){
			new StringBuilder("Data: ")
				.append(event.valueList.get(i).toString());
		}
		
		int[] indexes = indexesOfUnderlying(symbol);
		// For dual realquotes
		int[] symbolIndexes = indexesOfSymbol(symbol);
		
		if(symbolIndexes[0] >= 0){
			for(int i = 0; i < symbolIndexes.length; i++){
				ListItemInfo item = rows.get(symbolIndexes[i]);
				if (item.data != null){
					SubscriptionData data = item.data;
					data.bidQuote = event;
					item.data = data;
					rows.set(symbolIndexes[i], item);
					SummaryAdapter sAdapter = (SummaryAdapter)listView.getAdapter();
					sAdapter.setEntry(symbolIndexes[i], item);
					if(updateDepth == 0){
						refreshRow(symbolIndexes[i]);
					} else {
						pendingUpdate = true;
					}
				}
			}
		}
		if (indexes[0] >= 0) {
			for(int i = 0; i < indexes.length; i++){	
				ListItemInfo item = rows.get(indexes[i]);
				if (indexes[i] >= 0) {
					if (item.data != null){
						item.data.offerQuote = event;
						rows.set(indexes[i], item);
					}else {
						item.data = new SubscriptionData();
						item.data.offerQuote = event;
						rows.set(indexes[i], item);
					}
					if (updateDepth == 0) {
						refreshRow(indexes[i]);
					} else {
						pendingUpdate = true;
					}
				}
			}
		}
	}

	/**
	 * Only the first row matched by name is updated. Its QuoteViewBinder is keyed by the raw event
	 * symbol, so an index keeps its leading '.'. Every row matched by note updates secondQuote,
	 * which is created on first use.
	 */
	public void onEventMainThread(BinaryPacket event) {
		if (event == null || getUserVisibleHint() == false)
			return;

		String symbol = event.symbol;
		if (symbol.charAt(0) == '.') {
			symbol = normalizeSymbol(symbol);
		}
		
		int index = this.indexOfSymbol(symbol);
		int[] indexes = indexesOfUnderlying(symbol);

		if (index >= 0) {
			ListItemInfo item = rows.get(index);
			if (item.data != null){
				if (item.data.quote == null){
					item.data.quote = new QuoteViewBinder(event.symbol);
				}
				item.data.quote.update(event);
				rows.set(index, item);
				adapter.setEntry(index, item);
			} else {
				item.data = new SubscriptionData(event);
				rows.set(index, item);
				adapter.setEntry(index, item);
			}
			if (updateDepth == 0) {
				refreshRow(index);
			} else {
				pendingUpdate = true;
			}
		}
		if (indexes[0] >= 0) {
			for(int i = 0; i < indexes.length; i++){	
				ListItemInfo item = rows.get(indexes[i]);
				if (indexes[i] >= 0) {
					if (item.data != null) {
						if (item.data.secondQuote == null){
							// Markets 1, 2 and 8 quote their underlying as an index (leading '.')
							String underlying = item.market != 1 && item.market != 2 && item.market != 8
									? item.note : "." + item.note;
							item.data.secondQuote = new QuoteViewBinder(underlying);
						}
						item.data.secondQuote.update(event);
						rows.set(indexes[i], item);
					} else {
						item.data = new SubscriptionData();
						item.data.secondQuote.update(event);
						rows.set(indexes[i], item);
					}
					if (updateDepth == 0) {
						refreshRow(indexes[i]);
					} else {
						pendingUpdate = true;
					}
				}
			}
		}
	}
	
	/**
	 * Called once when the view is created and then by refreshTask every second.
	 */
	public final void updateClock() {
		vPresentTime.setText(timeFormat.format(serverClock.getServerCalendar().getTime()));
	}

	private static int[] toIntArray(ArrayList<Integer> in) {
		int length = in.size();
		int[] out = new int[length];
		for (int i = 0; i < length; i++)
			out[i] = in.get(i).intValue();
		return out;
	}

	private static String[] toStringArray(ArrayList<String> in){
		int length = in.size();
		String[] out = new String[length];
		for(int i = 0; i < length; i++)
			out[i] = in.get(i);
		return out;
	}

	/**
	 * A null list yields an empty list; otherwise the result holds each item's key in order.
	 */
	public static ArrayList<String> symbolsOf(List<QuoteItem> item) {
		ArrayList<String> symbolList;
		if (item == null)
			symbolList = new ArrayList<String>();
		else{
			symbolList = new ArrayList<String>();
			for(int i = 0; i < item.size(); i++)
				symbolList.add(item.get(i).key);
		}
		return symbolList;
	}

	private static String symbolOf(QuoteItem item) {
		return item == null ? "" : item.key;
	}

	private static String descriptionOf(QuoteItem item) {
		return item == null ? "" : item.group;
	}

	/**
	 * A landscape change opens the big chart only when this fragment and its parent are visible.
	 * The symbol comes from getVisibleSymbol, and the activity starts it with request code 7005.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		new StringBuilder("New Config: ").append(config.orientation);
		new StringBuilder("Get User Visible Hint: ").append(getUserVisibleHint());
		
		super.onConfigurationChanged(config);
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& this.getUserVisibleHint() 
				&& isParentVisible()) {
			EventTracker.track(getActivity(), TrackEventFactory.showHistoricalChart("Rotate"));
			rotatePending = false;
			if (getActivity() != null) {
				Intent intent = new Intent(getActivity(), RealtimeBigChartActivity.class);
				intent.putExtra("Symbol", getVisibleSymbol());
				intent.putExtra("FromPage", "Sum");
				getActivity().startActivityForResult(intent, 7005);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isShowToast", toastShown);
	}

	@Override
	public void onPause() {
		super.onPause();
		// doResumeFragment re-adds the listener.
		eventBus.removeListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Subscribes the rows first..last when the visible range or forceRefresh changed: charts for
	 * visible rows, trades (with underlyings) for expanded ones. Called by SumListListener and by
	 * the delayed task of doResumeFragment.
	 */
	static void updateVisibleRange(SumFragment fragment, int first, int last) {
		// Static entry point so SumListListener can reach the private method.
		fragment.updateVisibleRange(first, last);
	}

	private void updateVisibleRange(int first, int last) {
        	// Runs only when the range changed or forceRefresh is set, and the list is non-empty.
        	// forceRefresh is not cleared here.
        	if((first != firstPosition || last != lastPosition || forceRefresh)
        			&& (rows != null && rows.size() != 0)){
        		ArrayList<String> streamSymbols = new ArrayList<String>();
    			ArrayList<String> tradeSymbols = new ArrayList<String>();
    			ArrayList<String> sub2Symbols = new ArrayList<String>();
    			ArrayList<Integer> sub2Types = new ArrayList<Integer>();
    			// Example: a range covering SET, a spacer and SET50 gives chart [".SET",
    			// ".SET50"], trade [".SET"], underlyings [""] and types [3]. Every trade entry
    			// adds exactly one underlying and one type, which keeps the three arrays parallel.
    			for (int i = first; i <= last; i++) {
    				ListItemInfo row = adapter.getEntry(i);
    				// Spacers and rows without a name are skipped. Market-0 rows are index rows:
    				// the rowType 2 one (SET) is charted and traded with type 3, and other index
    				// rows are only charted, all with a '.' prefix.
    				if ((row.market == -1) || (row.market == 0) || (row.name == null)) { // Scrolling to blank, header or null space 
    					if(row.market == 0){
    						if(row.rowType == 2){
    							streamSymbols.add("." + row.name);

    							tradeSymbols.add("." + row.name);
    			    			sub2Symbols.add("");
    			    			sub2Types.add(new Integer(3));
    						} else {
    							streamSymbols.add("." + row.name);
    						}
    					}
    					continue;
    				}
    				
    				if (row.rowType == 1){
    					streamSymbols.add(row.name);
    				} else if (row.rowType == 3 || row.rowType == 4){
    						streamSymbols.add(row.name);
    		    			tradeSymbols.add(row.name);
    			    		sub2Types.add(new Integer(0));

    			    		// An underlying is also added to the chart list once, unless it is
    			    		// already there.
    			    		if(row.hasNote && row.note != null){ // Underlying Symbol is not null
    			    			String underlying;
    			    			if(row.market != 1 
    			    					&& row.market != 2
    			    					&& row.market != 8){
    			    				underlying = row.note;
    			    			} else {
    			    				underlying = "." + row.note;
    			    			}
    			    			if(!streamSymbols.contains(underlying))
    			    				streamSymbols.add(underlying);
    			    			sub2Symbols.add(underlying);
    			    		} else {
    			    			sub2Symbols.add("");
    			    		}
    				}
    			}
    			// The chart list is sent only when it differs from the last one; an empty list is
    			// recorded but not sent.
    			if(streamSymbols.equals(lastChartSymbols) == false){
    				String chartSymbols[] = toStringArray(streamSymbols);
    				if(chartSymbols.length > 0){
    					StringListSet chartSymbolSet = StringListSet.of(chartSymbols);
    					eventBus.getSession().sendWith("fragment.sum", chartSymbolSet);
    				}
    				lastChartSymbols = streamSymbols;
    			}
    			if(tradeSymbols.equals(lastTradeSymbols) == false){
    				if(tradeSymbols.size() > 0){
    					String[] realquoteSymbols = toStringArray(tradeSymbols);
    					String[] underlyingSymbols = toStringArray(sub2Symbols);
    					int[] underlyingTypes = toIntArray(sub2Types);
    					new StringBuilder("Subscribe New Chart: ").append(realquoteSymbols[0]);
    					new StringBuilder("Subscribe New Chart: ")
    								.append(realquoteSymbols.length).append(" | ")
    								.append(underlyingSymbols.length).append(" | ")
    								.append(underlyingTypes.length);
    					if(realquoteSymbols.length > 0){
    						IntStringTripleSet quoteSet;
    						quoteSet = IntStringTripleSet.of(underlyingTypes, realquoteSymbols,
    								underlyingSymbols);
    						eventBus.getSession().sendWith("fragment.sum", quoteSet);
    					}
    				} else {
    					eventBus.getSession().sendTo("fragment.sum", (byte)16);
    					eventBus.getSession().sendTo("fragment.sum", (byte)32);	
    				}
    				lastTradeSymbols = tradeSymbols;
    			}
    			
    			// The range is recorded only after the lists are handled, so a call that skips at
    			// the top leaves the old range in place.
    			firstPosition = first;
    			lastPosition = last;
    			subscriptionsUpdated = true;
        	}
	}

	@Override
	public final void doResumeFragment(){
		rotatePending = false;
		orientationLocked = true;

		new StringBuilder("doResume isOrientationLock: ").append(orientationLocked);
		
		// The orientation listener is enabled only when the device can report orientation;
		// onFragmentLeave disables it under the same check.
		if (orientationListener.canDetectOrientation()){
			getFragmentTag();
			orientationListener.enable();
		}
		super.doResumeFragment();
		eventBus.addListener(this);

        // The delayed task runs after the resets below, so it sees a -1 range and empty last lists
        // and resends both subscriptions. It does nothing if the fragment is no longer visible by
        // then.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
        	if (getUserVisibleHint()) {
        	updateVisibleRange(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
        	}
          }
        }, 300L);
        pendingUpdate = false;
		forceRefresh = false;
		firstPosition = -1;
		lastPosition = -1;
		
		lastChartSymbols.clear();
		lastTradeSymbols.clear();
		
		sumQuoteRequest = DefaultSet.of();
		eventBus.getSession().sendWith("fragment.sum", sumQuoteRequest);
		
		// Applies a pending userFilter once. The selected row takes the normalized symbol and, if
		// it has a note, the group of that symbol's item, plus empty data. The range is reset so
		// the row is resubscribed, and userFilter is cleared.
		if(SessionState.getInstance().userFilter != null && selectedRow != -1){
			String symbol = SessionState.getInstance().userFilter;
			ListItemInfo item = rows.get(selectedRow);
			item.name = normalizeSymbol(symbol);
			if (item.hasNote){
				item.note = marketInfo.getItem(symbol).group;
			}
			item.data = new SubscriptionData();
			rows.set(selectedRow, item);
			SummaryAdapter sAdapter = (SummaryAdapter)listView.getAdapter();
			sAdapter.setEntry(selectedRow, item);
			refreshRow(selectedRow);
			firstPosition = -1;
			lastPosition = -1;
			SessionState.getInstance().userFilter = null;
		}
		adapter.notifyDataSetChanged();
		
		// Shown once, offset upward from the bottom by half the screen height minus the list's
		// top. For example, a 1920 px screen with the list at y=300 gives 660 px.
		if (!toastShown) {
			try {
				toastShown = true;
				toast = new Toast(getActivity().getApplicationContext());
				int[] location = new int[2];
				listView.getLocationOnScreen(location);
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						size.y / 2 - location[1]);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(toastView);
				toast.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The clock tick starts one second after resume.
		handler.postDelayed(refreshTask, 1000L);
	}
	
	@Override
	public final void onFragmentLeave(){
		super.onFragmentLeave();
		orientationLocked = true;

		new StringBuilder("doLeave isOrientationLock: ").append(orientationLocked);

		if(toast != null)
			toast.cancel();
		
		// Sends three leave bytes, then the snapshot of subscribed symbols via sendText on the
		// thread pool.
		eventBus.getSession().sendTo("fragment.sum", (byte)5);
		eventBus.getSession().sendTo("fragment.sum", (byte)2);
		eventBus.getSession().sendTo("fragment.sum", (byte)16);
		
		final Set<String> set = new HashSet<String>();
		set.addAll(subscribedSymbols);
		subscribedSymbols.clear();
		new AsyncTask() {
			@Override
			protected final Object doInBackground(Object[] params) {
				for(String s : set)
					eventBus.getSession().sendText(s);
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

		// After posting FragmentLeaveEvent, it stops receiving events, disables orientation
		// sensing and cancels the clock.
		eventBus.getSession().subscribe(new FragmentLeaveEvent());
		eventBus.removeListener(this);
		
		if (orientationListener.canDetectOrientation()){
			getFragmentTag();
			orientationListener.disable();
		}
		handler.removeCallbacks(refreshTask);
		getFragmentTag();
	}
}
