/*
 * Shows a live bid/offer list for the category held in the shared SessionState, and limits
 * streaming subscriptions to the rows on screen. On resume, doResumeFragment either reuses the
 * loaded list or builds a new one: from a watchlist, from an equity or derivatives portfolio
 * request, from the category's own sub list, or from a request whose reply arrives in
 * onEventMainThread(ReplyMessage). setSymbols feeds the adapter and calls refreshSubscriptions,
 * which sends only the visible window and remembers it. Incoming DataRecord events update the
 * matching row, and onFragmentLeave stops the stream and cancels pending portfolio requests.
 */
package com.brabetix.streaming.realtime;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.ReplyMessage;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.binary.StreamingSeosQuote;
import com.brabetix.binary.TradeMessage;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.net.response.SixStringSet;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.SymbolList;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.CategoryListActivity;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.portfolio.value.AccountItem;
import com.brabetix.streaming.portfolio.value.PositionItem;
import com.brabetix.streaming.realtime.adapter.BidOfferListAdapter;
import com.brabetix.streaming.realtime.model.ListEntry;
import com.brabetix.streaming.util.ActivityNavigator;
import com.brabetix.streaming.util.QuoteRenderer;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import io.netty.util.internal.ConcurrentSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * While resumed, the fragment is registered with the gateway as a listener. key returns the bids
 * display id that the display-specific session calls here also use.
 */
public class BidsFragment extends StreamingSubTabFragment implements KeyProvider, Callback {
    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BidsFragment.class);

    final Gateway realtimeManager = GatewayImpl.getInstance();
    private final SessionState dataStore = SessionState.getInstance();
    /**
     * Main-looper handler used to move portfolio results and loading changes onto the UI thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ActivityNavigator popupHelper = ActivityNavigator.getInstance();
    /**
     * symbols is the full list the adapter shows. subscribedSymbols is the visible window last
     * sent, kept so that an unchanged window is not sent again.
     */
    final List<String> symbols = new ArrayList<String>();
    final List<String> subscribedSymbols = new ArrayList<String>();
    /**
     * Cleared in onFragmentLeave, so a deferred refreshSubscriptions body that runs afterward does
     * nothing. It is set again by doResumeFragment and by setSymbols.
     */
    boolean active = false;
    @InjectView(R.id.bids_menu) TextView symbolCategory;
    @InjectView(R.id.bids_3bids) TextView threeBids;
    @InjectView(R.id.bids_5bids) TextView fiveBids;
    @InjectView(R.id.bids_listview) ListView listView;
    @InjectView(R.id.rt_bid_filter) TextView filterTextView;
    @InjectView(R.id.linlaHeaderProgress)
    View progressLayout;
    private boolean fiveBidMode = false;
    private BidOfferListAdapter adapter = null;
    private String currentCategory = null;
    /**
     * True once a symbol list has been applied. doResumeFragment reuses the current list only
     * while this holds, and sets it false before a reload.
     */
    private boolean loaded = false;

    /**
     * Names of portfolio requests still awaiting a callback. It is a concurrent set because
     * request callbacks remove entries while unsubscribePending may be copying and clearing it.
     */
    final Set<String> pendingRequests = new ConcurrentSet<String>();
    /**
     * Stores the tab and sub-tab indices in the arguments bundle under the keys tabIndex and
     * subtabIndex.
     */
    public static BidsFragment newInstance(int tabIndex, int subtabIndex) {
        final BidsFragment fragment = new BidsFragment();
        final Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subtabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.bids_menu, R.id.bids_icon})
    public void openCategoryListSelector() {
        // With the single-top flag, an instance of the selector already at the top of the stack
        // receives the intent instead of a second one being stacked.
        Intent CategoryListSelectortIntent = new Intent(getActivity(), CategoryListActivity.class);
        CategoryListSelectortIntent
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getActivity().startActivity(CategoryListSelectortIntent);
    }

    /**
     * Shows the filter button only for symbol-based categories and labels the menu with the
     * category name. doResumeFragment later compares against that name to decide whether to
     * reload.
     */
    private void updateCategory(ListEntry category) {
        currentCategory = category.name;
        if (category.symbolBased) {
            filterTextView.setVisibility(View.VISIBLE);
        } else {
            filterTextView.setVisibility(View.GONE);
        }
        symbolCategory.setText(currentCategory);
    }

    /**
     * A null list keeps the current symbols and renderers, but still redraws and refreshes
     * subscriptions. A new list replaces the adapter rows with an empty array of matching size, so
     * renderers for the new symbols start fresh. Needs the view, because adapter is null after
     * onDestroyView.
     */
    private void setSymbols(List<String> newSymbols) {
        loaded = true;
        active = true;
        if (newSymbols != null) {
            symbols.clear();
            symbols.addAll(newSymbols);
            adapter.symbols = newSymbols;
            adapter.rows = new QuoteRenderer[adapter.symbols.size()];
        }
        adapter.notifyDataSetChanged();
        refreshSubscriptions();
    }


    /**
     * While loading, the list stops taking taps and the progress header is shown. Both are
     * restored together.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            listView.setEnabled(false);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setEnabled(true);
            progressLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rt_bid_filter)
    protected void openFilter() {
        popupHelper.open(getActivity(), ActivityNavigator.TYPE_FILTER_LIST);
    }

    // Cancels the portfolio requests that are still in flight
    private void unsubscribePending() {
        // The set is copied and cleared on the calling thread, so removals made later by callbacks
        // have nothing left to touch. Each copied name is then sent as a text message over the
        // session from a pool thread, which keeps the network calls off the caller's thread.
        final Set<String> set = new HashSet<String>();
        set.addAll(pendingRequests);
        pendingRequests.clear();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (String name : set) {
                    realtimeManager.getSession().sendText(name.toString());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Subscribes only the rows currently visible in the list
    final void refreshSubscriptions() {
        // The empty background step only defers onPostExecute, which runs later on the main
        // thread. The visible positions are therefore read after the caller's current main-thread
        // work, such as a notifyDataSetChanged, has been handled.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if (!active) {
                    return;
                }
                final int first = listView.getFirstVisiblePosition();
                final int last = listView.getLastVisiblePosition();
                // A negative position means the list reports no visible rows, so nothing is sent.
                if (first < 0 || last < 0) {
                    return;
                }

                LOG.info("dynamicSubscribe symbols[{}], first[{}], last[{}]", symbols.size(), first, last);
                // Example: with 20 symbols and rows 3 to 9 visible, symbols 3 through 9 are sent,
                // seven entries, each paired with flag I. If the list is shorter than last+1,
                // nothing is sent.
                if (symbols.size() >= last + 1) {
                    final List<String> subList = symbols.subList(first, last + 1);
                    // Same symbols in the same order as the last send, so the request is skipped.
                    if (subscribedSymbols.equals(subList)) {
                        LOG.info("dynamicSubscribe skip: no change");
                        return;
                    }
                    // This local array shadows the symbols field only within this block.
                    final String[] symbols = subList.toArray(new String[subList.size()]);
                    LOG.info("dynamicSubscribe {}", Arrays.toString(symbols));

                    String[] flags = new String[subList.size()];
                    Arrays.fill(flags, "I");
                    final ArrayPairSet request = ArrayPairSet.of(symbols, flags);
                    realtimeManager.getSession().sendWith(getString(R.string.bids_display_id), request);
                    // The window is recorded after the send, so the next call compares against
                    // what was actually requested.
                    subscribedSymbols.clear();
                    subscribedSymbols.addAll(subList);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the tapped row's symbol in SessionState.marketFilter. The adapter item is cast to
     * QuoteRenderer.
     */
    @OnItemClick(R.id.bids_listview)
    public void currentSymbol(int position) {
        final ListAdapter adapter = listView.getAdapter();
        final QuoteRenderer item = (QuoteRenderer) adapter.getItem(position);
        dataStore.marketFilter = item.symbol;
    }

    /**
     * Opens the buy/sell popup for the pressed row, passing the symbol and fromPage 1. Returning
     * true consumes the long press, so the list does not also deliver a click for it.
     */
    @OnItemLongClick(R.id.bids_listview)
    public boolean openShortcutActivity(int position) {
        final ListAdapter adapter = listView.getAdapter();
        final QuoteRenderer item = (QuoteRenderer) adapter.getItem(position);
        String symbol = item.symbol;
        Intent buySellActivityIntent = new Intent(getActivity(), PopupBuySellActivity.class);
        buySellActivityIntent.putExtra("Symbol", symbol);
        buySellActivityIntent.putExtra("fromPage", 1);
        buySellActivityIntent
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        getActivity().startActivityForResult(buySellActivityIntent, 0);
        return true;
    }

    /**
     * Acts only when five levels are showing. The toggle buttons swap, so only the button for the
     * other mode is visible. Subscriptions are refreshed on every tap, but the refresh sends only
     * if the visible window changed.
     */
    @OnClick(R.id.bids_3bids)
    public void changeModeTo3Bid() {
        if (fiveBidMode) {
            EventTracker.track(getActivity(), TrackEventFactory.realtimeBids(true));
            fiveBidMode = false;
            threeBids.setVisibility(View.GONE);
            fiveBids.setVisibility(View.VISIBLE);
            adapter.showFullDepth = fiveBidMode;
            adapter.notifyDataSetChanged();
        }
        refreshSubscriptions();
    }

    /**
     * Mirror of changeModeTo3Bid. The tracked event carries false here and true there.
     */
    @OnClick(R.id.bids_5bids)
    public void changeModeTo5Bid() {
        if (!fiveBidMode) {
            EventTracker.track(getActivity(), TrackEventFactory.realtimeBids(false));
            fiveBidMode = true;
            threeBids.setVisibility(View.VISIBLE);
            fiveBids.setVisibility(View.GONE);
            adapter.showFullDepth = fiveBidMode;
            adapter.notifyDataSetChanged();
        }
        refreshSubscriptions();
    }

    /**
     * Resolved through getString, so it needs the fragment to be attached.
     */
    @Override
    public final String key() {
        return getString(R.string.bids_display_id);
    }

    /**
     * The fragment registers as a listener even when no series is active, and then returns early.
     * It reuses the loaded list, refreshing only subscriptions, when the active series has the
     * current name, is neither editable nor symbol-based, is filterable, and a list was loaded.
     * Every other case relabels the category and reloads by category type.
     */
    @Override
    public final void doResumeFragment() {
        super.doResumeFragment();
        active = true;
        realtimeManager.addListener(this);
        if (dataStore.activeSeries == null) {
            return;
        }
        if (dataStore.activeSeries.name.equals(currentCategory)
                && !dataStore.activeSeries.editable
                && !dataStore.activeSeries.symbolBased
                && dataStore.activeSeries.filterable
                && loaded) {
            refreshSubscriptions();
        } else {
            final ListEntry series = dataStore.activeSeries;
            updateCategory(series);
            // Cancels the previous category's portfolio requests before anything new is issued.
            unsubscribePending();
            loaded = false;
            // Favorite: the symbols come from the stored watchlist named like the series. If no
            // such watchlist exists, setSymbols is not called and the previous rows stay.
            if (series.categoryType != null && "Favorite".equals(series.categoryType.key)) {
                List<String> watchlistsSymbols = new ArrayList<String>();
                if (dataStore.activeSeries != null) {
                    String watchlistId = dataStore.activeSeries.name;
                    SymbolList watchlist = dataStore.getWatchlist(watchlistId);
                    if (watchlist != null) {
                        List<String> symbols = watchlist.getSymbolList();
                        watchlistsSymbols.addAll(symbols);
                        setSymbols(watchlistsSymbols);
                    }

                }
            } else if (series.categoryType != null && "AccountEquity".equals(series.categoryType.key)) {
                // Equity portfolio: the list becomes the symbols held in the account, fetched by a
                // request that stays in pendingRequests until one of its callbacks runs.
                final AccountEquityInfo futuresContract = dataStore.getFuturesContract(series.categoryType.value);
                unsubscribePending();
                setLoading(true);

                // Sends byte 12 and then byte 1 to the bids display before requesting.
                // onFragmentLeave sends the same pair in the same order.
                realtimeManager.getSession().sendTo(getString(R.string.bids_display_id), (byte) 12);
                realtimeManager.getSession().sendTo(getString(R.string.bids_display_id), (byte) 1);

                final PropertyBag request = StreamingRequests.portfolioEquityRequest(futuresContract);
                pendingRequests.add(request.name);
                realtimeManager.getSession().send(request, new com.squareup.okhttp.Callback() {
                    @Override
                    public void onResponse(Response httpResponse) throws IOException {
                        // Removed first, so every outcome, success or not, stops tracking the
                        // request.
                        pendingRequests.remove(request.name);
                        if (httpResponse.isSuccessful()) {
                            // Reading the whole body also consumes it. The unsuccessful branch
                            // closes the body instead.
                            final byte[] bytes = httpResponse.body().bytes();
                            LOG.info("Response EQ {}", new String(bytes));
                            final List<StreamingResponse> ss = StreamingResponse.parse(bytes);
                            // A null or empty parse counts as an invalid response: an ErrorEvent
                            // goes to the session and loading is cleared on the UI thread.
                            if (ss == null || ss.isEmpty()) {
                                realtimeManager.getSession().subscribe(new ErrorEvent(getString(R.string.msg_invalid_response)));
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLoading(false);
                                    }
                                });
                                return;
                            }
                            final List<AccountItem> accountItems = new ArrayList<AccountItem>();
                            // Only trade responses of Portfolio type add rows, one per portfolio
                            // entry. Other types are only logged, and each non-trade response
                            // passes its error message on as an ErrorEvent.
                            for (StreamingResponse s : ss) {
                                if (s.isTrade) {
                                    if (StreamingResponseType.Portfolio == s.responseType) {
                                        for (StreamingSeosPortfolio portfolio : s.portfolio) {
                                            AccountItem item = new AccountItem();
                                            item.portfolio = portfolio;
                                            accountItems.add(item);
                                        }
                                    } else {
                                        LOG.error("Invalid service type {}", s.responseType);
                                    }
                                } else {
                                    LOG.warn("Response error message {}", s.errorMessage);
                                    realtimeManager.getSession().subscribe(new ErrorEvent(s.errorMessage));
                                }
                            }
                            Collections.sort(accountItems);
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Results that arrive after the fragment has left are dropped.
                                    // onFragmentLeave has already cleared loading.
                                    if (!fragmentResumed) {
                                        LOG.info("Suppress result!");
                                        return;
                                    }
                                    // The TreeSet drops duplicate symbols and orders them
                                    // alphabetically. For example, holdings in B, A and B become
                                    // the rows A and B.
                                    final SortedSet<String> symbolsSet = new TreeSet<String>();
                                    for (AccountItem item : accountItems) {
                                        symbolsSet.add(item.portfolio.symbol);
                                    }
                                    setSymbols(new ArrayList<String>(symbolsSet));
                                    setLoading(false);
                                }
                            });
                        } else {
                            // An unsuccessful status closes the body unread and raises the
                            // equity-specific error.
                            Util.closeQuietly(httpResponse.body());
                            realtimeManager.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_equity_info)));
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setLoading(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Request failedRequest, final IOException e) {
                        pendingRequests.remove(request.name);
                        LOG.warn("Request fail at requestEquityPortfolio", e);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!fragmentResumed) {
                                    LOG.info("Suppress error message!");
                                    return;
                                }
                                // An IOException whose message is Canceled raises no ErrorEvent.
                                // Loading is cleared in both cases.
                                if (!"Canceled".equals(e.getMessage())) {
                                    realtimeManager.getSession().subscribe(new ErrorEvent(getString(R.string.msg_connection_error_try_again)));
                                }
                                setLoading(false);
                            }
                        });
                    }
                });

            } else if (series.categoryType != null && "AccountDeriv".equals(series.categoryType.key)) {
                // Derivatives portfolio: same flow as the equity branch, except that the reply
                // parses as a TradeMessage list and successful PortInfo replies supply the
                // positions.
                final AccountDerivativesInfo derivative = dataStore.getDerivative(series.categoryType.value);
                unsubscribePending();
                setLoading(true);

                realtimeManager.getSession().sendTo(getString(R.string.bids_display_id), (byte) 12);
                realtimeManager.getSession().sendTo(getString(R.string.bids_display_id), (byte) 1);

                final PropertyBag request = StreamingRequests.portfolioDerivativesRequest(derivative);
                pendingRequests.add(request.name);
                realtimeManager.getSession().send(request, new com.squareup.okhttp.Callback() {
                    @Override
                    public void onResponse(Response httpResponse) throws IOException {
                        pendingRequests.remove(request.name);
                        if (httpResponse.isSuccessful()) {
                            final byte[] bytes = httpResponse.body().bytes();
                            LOG.info("Response DV {}", new String(bytes));
                            final List<TradeMessage> messages = TradeMessage.parseMessages(bytes);
                            if (messages == null || messages.isEmpty()) {
                                realtimeManager.getSession().subscribe(new ErrorEvent(getString(R.string.msg_invalid_response)));
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLoading(false);
                                    }
                                });
                                return;
                            }
                            final List<PositionItem> positionItems = new ArrayList<PositionItem>();
                            for (TradeMessage m : messages) {
                                if (m.success) {
                                    if (ReplyType.PortInfo == m.replyType) {
                                        for (StreamingSeosQuote portfolio : m.portEntries) {
                                            PositionItem item = new PositionItem();
                                            item.quote = portfolio;
                                            positionItems.add(item);
                                        }
                                    } else {
                                        LOG.info("Invalid service type {}", "" + m.replyType);
                                    }
                                } else {
                                    LOG.info("Response error message {}", m.errorMessage);
                                    realtimeManager.getSession().subscribe(new ErrorEvent(m.errorMessage));
                                }
                            }
                            Collections.sort(positionItems);
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!fragmentResumed) {
                                        LOG.info("Suppress result!");
                                        return;
                                    }
                                    final SortedSet<String> symbolsSet = new TreeSet<String>();
                                    for (PositionItem item : positionItems) {
                                        symbolsSet.add(item.quote.symbol);
                                    }
                                    setSymbols(new ArrayList<String>(symbolsSet));
                                    setLoading(false);
                                }
                            });
                        } else {
                            Util.closeQuietly(httpResponse.body());
                            realtimeManager.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_deriv_info)));
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setLoading(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Request failedRequest, final IOException e) {
                        pendingRequests.remove(request.name);
                        LOG.warn("Request fail at requestDerivativesPortfolio", e);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!fragmentResumed) {
                                    LOG.info("Suppress error message!");
                                    return;
                                }
                                if (!"Canceled".equals(e.getMessage())) {
                                    realtimeManager.getSession().subscribe(new ErrorEvent(getString(R.string.msg_connection_error_try_again)));
                                }
                                setLoading(false);
                            }
                        });
                    }
                });

            } else if (series.filterable && series.hasSubData()) {
                // A filterable series that already carries sub data uses that list directly,
                // without a request.
                setSymbols(series.subList);
            } else {
                // Otherwise the series builds its own request and sends it to the bids display.
                // The symbols come back in onEventMainThread(ReplyMessage), which clears loading.
                // A series without categoryType sends nothing, and the previous rows remain.
                unsubscribePending();
                if (series.categoryType != null) {
                    setLoading(true);
                    final SixStringSet request = series.buildRequest();
                    realtimeManager.getSession().sendWith(getString(R.string.bids_display_id), request);
                }
            }
        }
    }

    /**
     * Clears loading and sends the same byte pair as the portfolio branches. It forgets the
     * subscribed window so the next refresh sends again, stops deferred refreshes through active,
     * cancels pending requests and unregisters from events.
     */
    @Override
    public final void onFragmentLeave() {
        super.onFragmentLeave();
        setLoading(false);
        realtimeManager.getSession().sendTo(getString(R.string.bids_display_id), (byte) 12);
        realtimeManager.getSession().sendTo(getString(R.string.bids_display_id), (byte) 1);
        subscribedSymbols.clear();
        active = false;
        unsubscribePending();
        realtimeManager.removeListener(this);
    }

    @Override
    public final String getScreenName() {
        return PageName.Android_Realtime_Bids.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected before the adapter is attached, because listView must already be
        // bound at that point.
        final View view = inflater.inflate(R.layout.fm_rt_bids, container, false);
        ButterKnife.inject(this, view);
        adapter = new BidOfferListAdapter(getActivity());
        listView.setAdapter(adapter);
        BidsScrollListener scrollListener = new BidsScrollListener(this);
        listView.setOnScrollListener(scrollListener);
        if (dataStore.activeSeries != null) {
            updateCategory(dataStore.activeSeries);
        }
        // currentCategory is nulled after updateCategory has drawn the label. The next
        // doResumeFragment therefore sees a mismatch and reloads the list for this new view. Each
        // new view starts in three-bid mode, offering the five-bid button.
        currentCategory = null;
        fiveBidMode = false;
        threeBids.setVisibility(View.GONE);
        fiveBids.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references and the adapter. setSymbols, setLoading and the event handlers
        // rely on both, so they work only between onCreateView and this call.
        super.onDestroyView();
        ButterKnife.reset(this);
        adapter = null;
    }

    /**
     * Finds the row for a streamed record by its symbol text, and ignores symbols not in the list.
     * A visible row is updated and redrawn in place by passing its existing child to getView; for
     * example, with first visible 4 and index 6, child 2 is reused. An off-screen row only has the
     * record applied to its renderer through applyPending.
     */
    public void onEventMainThread(DataRecord record) {
        int index = symbols.indexOf(record.text);
        if (index >= 0) {
            final int first = listView.getFirstVisiblePosition();
            final int last = listView.getLastVisiblePosition();
            if (index >= first && index <= last) {
                View v = listView.getChildAt(index - first);
                QuoteRenderer quote = adapter.getRow(index);
                quote.update(record);
                listView.getAdapter().getView(index, v, listView);
            } else {
                QuoteRenderer quote = adapter.getRow(index);
                quote.update(record);
                quote.applyPending();
            }
        }
    }

    /**
     * Loading is cleared even while the fragment is not resumed, but nothing else happens then. A
     * null or failed reply yields an empty list; otherwise the symbols are the values of the
     * reply's first field. The reply is then handed to the active series.
     */
    public void onEventMainThread(ReplyMessage reply) {
        if (fragmentResumed) {
            final List<String> symbols;
            if (reply == null || !reply.ok) {
                symbols = new ArrayList<String>();
            } else {
                symbols = Arrays.asList(reply.fieldValues.get(reply.fields.get(0)));
            }
            setSymbols(symbols);
            dataStore.activeSeries.applyUpdate(reply);
        }
        setLoading(false);
    }
}
