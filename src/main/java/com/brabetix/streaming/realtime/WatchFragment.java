/*
 * Shows quote symbols for the category held in SessionState and keeps the visible rows fed with
 * live prices. handleWatchState chooses the source: a saved watchlist, an equity or derivatives
 * portfolio fetched over OkHttp, a category's sub list, or a session request whose ReplyMessage is
 * handled in onEventMainThread. Successful paths end in loadSymbols and showSymbols, which refill
 * the adapter and symbols, and then subscribeVisibleSymbols sends only the on-screen slice.
 * BinaryPacket events update the row whose index matches in symbols. Edit mode stops updates and
 * enables dragging, and doResumeFragment settles the pending add or rename flags after another
 * activity returns.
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.ReplyMessage;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.binary.StreamingSeosQuote;
import com.brabetix.binary.TradeMessage;
import com.brabetix.io.BinaryCodec;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.net.response.SixStringSet;
import com.brabetix.net.response.StringListSet;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.SymbolList;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.CategoryListActivity;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.portfolio.value.AccountItem;
import com.brabetix.streaming.portfolio.value.PositionItem;
import com.brabetix.streaming.realtime.adapter.WatchAdapter;
import com.brabetix.streaming.realtime.model.ListEntry;
import com.brabetix.streaming.realtime.model.SymbolItem;
import com.brabetix.streaming.util.ActivityNavigator;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.util.SymbolListUpdater;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import io.netty.util.internal.ConcurrentSet;

import org.slf4j.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class WatchFragment extends StreamingSubTabFragment implements KeyProvider, Callback {

    static final Logger logger = org.slf4j.LoggerFactory.getLogger(WatchFragment.class);

    @InjectView(R.id.rt_watch_symbol_category)
    TextView symbolCategory;

    @InjectView(R.id.rt_watch_filter)
    TextView filterTextView;

    @InjectView(R.id.rt_watch_edit)
    TextView editTextView;

    @InjectView(R.id.rt_watch_add)
    TextView addTextView;

    @InjectView(R.id.rt_watch_listView)
    DynamicListView listView;

    @InjectView(R.id.symbol_header)
    TextView symbol;

    @InjectView(R.id.price_header)
    TextView px;

    @InjectView(R.id.chg_pChg_header)
    LinearLayout changePChange;

    @InjectView(R.id.bid_offer_header)
    LinearLayout bidOffer;

    @InjectView(R.id.proj_close_header)
    LinearLayout projPxClose;

    @InjectView(R.id.high_low_header)
    LinearLayout highLow;

    @InjectView(R.id.vol_header)
    TextView volume;

    @InjectView(R.id.val_header)
    TextView value;

    @InjectView(R.id.linlaHeaderProgress)
    LinearLayout progressLayout;

    /**
     * Ranges over 0 to 5, and each value shows exactly one extra column beside the price in
     * updateViewMode. changeColMode advances it with wraparound.
     */
    public int colMode = 0;

    /**
     * This gateway is shared by the whole app. Calling addListener and removeListener with this
     * fragment turns its event delivery on and off.
     */
    final Gateway connection = GatewayImpl.getInstance();

    /**
     * Symbol strings in the same order as the adapter rows. onEventMainThread(BinaryPacket) turns
     * a symbol into a row index with indexOf, and subscribeVisibleSymbols slices this list by
     * visible position, so it must be rebuilt whenever rows change.
     */
    final List<String> symbols = new ArrayList<String>();
    /**
     * The slice last sent by subscribeVisibleSymbols. It is compared with the current visible
     * slice so the same subscription is not sent twice, and it is cleared so the next call
     * resends.
     */
    final List<String> subscribedSymbols = new ArrayList<String>();
    /**
     * subscribeVisibleSymbols sends nothing while this is false. loadSymbols and doResumeFragment
     * set it, and edit mode and onFragmentLeave clear it.
     */
    boolean loading = false;

    /**
     * Name of the category whose state was last applied. onCreateView resets it to null, so on the
     * next resume the name test in doResumeFragment fails and a full reload follows.
     */
    private String category = null;

    private WatchAdapter adapter;
    /**
     * Backing list for the adapter. It is created only when null, so the same list object carries
     * over when the view is rebuilt.
     */
    private List<SymbolItem> items;

    /**
     * Takes the value 0 for normal mode or 1 for edit mode. Only isEditMode reads it.
     */
    private int editMode = 0;

    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent set, because OkHttp callback threads remove names while the main thread adds
     * and clears them. It holds the names of portfolio requests still in flight.
     */
    final Set<String> pendingRequests = new ConcurrentSet<String>();

    /**
     * Set just before the symbol selector opens. While it is set, onFragmentLeave keeps edit mode,
     * and doResumeFragment appends the chosen symbol instead of reloading.
     */
    private boolean awaitingSymbolAdd = false;

    /**
     * While this is set, doResumeFragment treats watchData.userFilter as the new name for the row
     * that holds originalSymbol, then clears both values.
     */
    public boolean renamingSymbol = false;

    public String originalSymbol = "";

    private final ActivityNavigator filterHelper = ActivityNavigator
            .getInstance();

    /**
     * Session-wide state, assigned in onCreateView. It supplies the active series, the saved
     * watchlists, the user's choice (userFilter) and the tapped symbol (marketFilter).
     */
    private SessionState watchData;

    /**
     * handleWatchState sets this to false and loadSymbols sets it to true. A true value lets
     * doResumeFragment skip reloading a fixed category whose list is already loaded.
     */
    private boolean portfolioRequested = false;

    /**
     * Keeps the tab and sub-tab indexes in the argument bundle, which Android restores when the
     * fragment is re-created.
     */
    public static WatchFragment newInstance(int tabIndex, int subIndex) {
        WatchFragment realtimeWatch = new WatchFragment();

        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subIndex);

        realtimeWatch.setArguments(args);
        return realtimeWatch;
    }

    /**
     * Records the category name, shows Edit only for an editable entry and Filter only for a
     * symbol-based one, and puts the name in the header.
     */
    private void applyWatchState(ListEntry c1) {
        this.category = c1.name;

        if (c1.editable) {
            editTextView.setVisibility(View.VISIBLE);
        } else {
            editTextView.setVisibility(View.GONE);
        }

        if (c1.symbolBased) {
            filterTextView.setVisibility(View.VISIBLE);
        } else {
            filterTextView.setVisibility(View.GONE);
        }

        symbolCategory.setText(category);
    }

    /**
     * Sets both flags before posting, so the subscription step inside showSymbols finds loading
     * true. Posting to the main-looper handler runs showSymbols after the current main-thread work
     * has finished.
     */
    private void loadSymbols(final List<String> list) {
        portfolioRequested = true;
        loading = true;

        handler.post(new Runnable() {
            @Override
            public void run() {
                showSymbols(list);
            }
        });
    }

    /**
     * Applies the entry to the header, then picks one of five sources by the key of categoryType
     * or by the entry's flags. The derivatives and equity paths show the spinner until their
     * callback clears it.
     */
    private void handleWatchState(ListEntry c1) {
        applyWatchState(c1);

        // Cancelling first stops a late reply for the previous category from replacing the list
        // loaded for this one.
        cancelPendingRequests();

        portfolioRequested = false;

        // When there is no active series or no saved watchlist under its name, nothing is loaded
        // and the rows already shown remain.
        if (c1.categoryType != null
                && "Favorite".equals(c1.categoryType.key)) {
            List<String> symbols = new ArrayList<String>();

            if ((watchData.activeSeries) != null) {

                String watchlistKey = watchData.activeSeries.name;
                SymbolList watchListData = watchData.getWatchlist(watchlistKey);

                if (watchListData != null) {
                    symbols.addAll(watchListData.getSymbolList());
                    loadSymbols(symbols);
                }
            }
        }

        else if (c1.categoryType != null
                && "AccountEquity".equals(c1.categoryType.key)) {
            final AccountEquityInfo equity = watchData
                    .getFuturesContract(c1.categoryType.value);

            cancelPendingRequests();
            setLoading(true);
            connection.getSession().sendTo("realtime.watch", (byte) 12);
            connection.getSession().sendTo("realtime.watch", (byte) 2);
            final PropertyBag request = StreamingRequests
                    .portfolioEquityRequest(equity);
            // The name is recorded so that cancelPendingRequests can cancel this request by name
            // if the category changes or the fragment leaves first.
            pendingRequests.add(request.name);

            connection.getSession().send(request, new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request failedRequest, final IOException e) {
                    pendingRequests.remove(request.name);
                    logger.warn("Request fail at requestEquityPortfolio", e);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // fragmentResumed comes from the superclass. When the fragment is not
                            // resumed, no error is shown and the spinner is not cleared here.
                            if (!fragmentResumed) {
                                logger.info("Suppress error message!");
                            } else {
                                // OkHttp reports a cancelled call with the message Canceled. A
                                // request dropped through cancelPendingRequests therefore only
                                // hides the spinner and shows no error.
                                if (!"Canceled".equals(e.getMessage())) {
                                    connection.getSession().subscribe(
                                            new ErrorEvent(getString(
                                                    R.string.msg_connection_error_try_again)));
                                }
                                setLoading(false);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Response response)
                        throws IOException {
                    pendingRequests.remove(request.name);
                    // The body is closed without being read, an error event is raised, and the
                    // spinner is cleared on the main thread.
                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        connection.getSession().subscribe(
                                new ErrorEvent(getString(
                                        R.string.msg_cannot_get_equity_info)));

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setLoading(false);
                            }
                        });
                    } else {
                        byte[] content = response.body().bytes();
                        // Parse equity response
                        logger.info("Response EQ {}", new String(content));
                        List<StreamingResponse> rs = StreamingResponse
                                .parse(content);

                        // A null or empty parse result is treated as an invalid response, and no
                        // portfolio is loaded.
                        if (rs != null && !rs.isEmpty()) {

                            final List<AccountItem> portfolios = new ArrayList<AccountItem>();

                            for (StreamingResponse r : rs) {
                                // An entry that is not a trade shows its server message, but the
                                // loop continues, so the portfolios from other entries are still
                                // loaded.
                                if (r.isTrade) {
                                    if (StreamingResponseType.Portfolio == r.responseType) {
                                        for (StreamingSeosPortfolio p : r.portfolio) {
                                            AccountItem a = new AccountItem();
                                            a.portfolio = p;
                                            portfolios.add(a);
                                        }
                                    } else {
                                        logger.error("Invalid service type {}",
                                                r.responseType);
                                    }
                                } else {
                                    logger.warn(
                                            "Response error message {}",
                                            r.errorMessage);
                                    connection.getSession().subscribe(
                                            new ErrorEvent(r.errorMessage));
                                }
                            }

                            Collections.sort(portfolios);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!fragmentResumed) {
                                        logger.info("Suppress result!");
                                    } else {

                                        // The TreeSet removes duplicates and sorts by symbol name.
                                        // For example, holdings A1, B2 and A1 in different
                                        // portfolios give the rows A1 and B2.
                                        SortedSet<String> symbols = new TreeSet<String>();
                                        for (AccountItem a : portfolios) {
                                            symbols.add(a.portfolio.symbol);
                                        }
                                        loadSymbols(new ArrayList<String>(
                                                symbols));
                                        setLoading(false);
                                    }

                                }
                            });
                        } else {
                            connection.getSession().subscribe(
                                    new ErrorEvent(getString(R.string.msg_invalid_response)));

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setLoading(false);
                                }
                            });
                        }
                    }
                }
            });
        } else if (c1.categoryType != null
                && "AccountDeriv".equals(c1.categoryType.key)) {
            final AccountDerivativesInfo deriv = watchData
                    .getDerivative(c1.categoryType.value);

            cancelPendingRequests();
            setLoading(true);
            connection.getSession().sendTo("realtime.watch", (byte) 12);
            connection.getSession().sendTo("realtime.watch", (byte) 2);
            final PropertyBag request = StreamingRequests
                    .portfolioDerivativesRequest(deriv);
            pendingRequests.add(request.name);

            connection.getSession().send(request, new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request failedRequest, final IOException e) {
                    pendingRequests.remove(request.name);
                    logger.warn("Request fail at requestDerivativesPortfolio",
                            e);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!fragmentResumed) {
                                logger.info("Suppress error message!");
                            } else {
                                if (!"Canceled".equals(e.getMessage())) {
                                    connection.getSession().subscribe(
                                            new ErrorEvent(getString(
                                                    R.string.msg_connection_error_try_again)));
                                }
                                setLoading(false);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Response response)
                        throws IOException {
                    pendingRequests.remove(request.name);
                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body());
                        connection.getSession().subscribe(
                                new ErrorEvent(getString(
                                        R.string.msg_cannot_get_deriv_info)));

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setLoading(false);
                            }
                        });
                    } else {
                        // The derivatives body is read and parsed only while the fragment is
                        // visible to the user. Otherwise this branch does nothing further.
                        if (getUserVisibleHint()) {
                            byte[] content = response.body().bytes();

                            // Parse derivatives response
                            logger.info("Response DV {}", new String(content));
                            List<TradeMessage> rs = TradeMessage
                                    .parseMessages(content);
                            if (rs != null && !rs.isEmpty()) {

                                final List<PositionItem> portfolios = new ArrayList<PositionItem>();

                                // A failed message shows its error, a reply of the wrong type is
                                // only logged, and PortInfo replies contribute their port entries
                                // as positions.
                                for (TradeMessage r : rs) {
                                    if (r.success) {
                                        if (ReplyType.PortInfo == r.replyType) {
                                            for (StreamingSeosQuote p : r.portEntries) {
                                                PositionItem a = new PositionItem();
                                                a.quote = p;
                                                portfolios.add(a);
                                            }
                                        } else {
                                            logger.info(
                                                    "Invalid service type {}",
                                                    "" + r.replyType);
                                        }
                                    } else {
                                        logger.info("Response error message {}",
                                                r.errorMessage);
                                        connection.getSession().subscribe(
                                                new ErrorEvent(r.errorMessage));
                                    }
                                }

                                Collections.sort(portfolios);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!fragmentResumed) {
                                            logger.info("Suppress result!");
                                        } else {

                                            // As on the equity path, the symbols are sorted and
                                            // duplicates removed before loadSymbols, for example
                                            // C, A, C becomes A, C.
                                            SortedSet<String> symbols = new TreeSet<String>();
                                            for (PositionItem a : portfolios) {
                                                symbols.add(a.quote.symbol);
                                            }
                                            loadSymbols(new ArrayList<String>(
                                                    symbols));
                                            setLoading(false);
                                        }

                                    }
                                });
                            } else {
                                connection.getSession().subscribe(
                                        new ErrorEvent(getString(R.string.msg_invalid_response)));
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLoading(false);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } else if (c1.filterable && c1.hasSubData()) {
            // The list comes from the entry itself, with no request and no spinner.
            loadSymbols(c1.subList);

        } else {

            // When categoryType is present, the spinner stays up until
            // onEventMainThread(ReplyMessage) calls setLoading(false). With no categoryType,
            // nothing is requested and the list is left unchanged.
            cancelPendingRequests();

            if (c1.categoryType != null) {
                setLoading(true);
                SixStringSet d1 = c1.buildRequest();
                connection.getSession().sendWith("realtime.watch", d1);
            }
        }
    }

    /**
     * A null list redraws and resubscribes without changing rows, which is how the column and edit
     * mode switches refresh the display.
     */
    private void showSymbols(List<String> list) {
        if (list != null) {
            // symbols is refilled in the same order as the adapter so that index lookups for
            // incoming quotes match the rows.
            symbols.clear();
            symbols.addAll(list);

            List<SymbolItem> items = new ArrayList<SymbolItem>();

            for (String s : list) {
                items.add(new SymbolItem(s));
            }

            adapter.clear();
            adapter.addAll(items);
        }
        adapter.notifyDataSetChanged();

        subscribeVisibleSymbols();
    }

    /**
     * The list is disabled while the progress layout is shown, so rows cannot be tapped during a
     * load.
     */
    private void setLoading(boolean flag) {
        if (flag) {
            listView.setEnabled(false);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setEnabled(true);
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void cancelPendingRequests() {

        // Copying the names and then clearing the set means a callback that removes its name
        // afterwards affects only the live set, and the loop below works on a fixed snapshot.
        final Set<String> set = new HashSet<String>();
        set.addAll(pendingRequests);
        pendingRequests.clear();

        // The cancel messages are sent from the thread pool rather than the main thread, one
        // sendText per pending request name.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                for (String id : set) {
                    connection.getSession().sendText(id);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Edit mode hides the price and all six extra columns and lets updateAddButton decide on Add.
     * Normal mode hides Add, shows the price, hides all six columns and then shows only the one
     * chosen by colMode. For example, colMode 3 shows high/low.
     */
    private void updateViewMode() {
        if (isEditMode()) {
            editTextView.setText(getString(R.string.watch_done));
            updateAddButton();
            px.setVisibility(View.GONE);
            changePChange.setVisibility(View.GONE);
            bidOffer.setVisibility(View.GONE);
            projPxClose.setVisibility(View.GONE);
            highLow.setVisibility(View.GONE);
            volume.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
        } else {
            editTextView.setText(getString(R.string.watch_edit));
            addTextView.setVisibility(View.GONE);
            px.setVisibility(View.VISIBLE);
            changePChange.setVisibility(View.GONE);
            bidOffer.setVisibility(View.GONE);
            projPxClose.setVisibility(View.GONE);
            highLow.setVisibility(View.GONE);
            volume.setVisibility(View.GONE);
            value.setVisibility(View.GONE);

            if (colMode == 0) {
                changePChange.setVisibility(View.VISIBLE);
            } else if (colMode == 1) {
                bidOffer.setVisibility(View.VISIBLE);
            } else if (colMode == 2) {
                projPxClose.setVisibility(View.VISIBLE);
            } else if (colMode == 3) {
                highLow.setVisibility(View.VISIBLE);
            } else if (colMode == 4) {
                volume.setVisibility(View.VISIBLE);
            } else if (colMode == 5) {
                value.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final String key() {
        // This string matches the target used with sendTo and sendWith throughout the fragment.
        return "realtime.watch";
    }

    public final void setDragEnabled(boolean flag) {
        if (flag) {
            // Dragging starts from the view with id watch_item_chg_seq inside each row.
            listView.setDraggableManager(new TouchViewDraggableManager(
                    R.id.watch_item_chg_seq));
            listView.enableDragAndDrop();
        } else {
            listView.disableDragAndDrop();
        }
    }

    public final void updateAddButton() {
        // Caps the list at 20 symbols. With 19 rows Add stays visible, and once a 20th row is
        // added it is hidden.
        if (adapter.getCount() >= 20) {
            addTextView.setVisibility(View.GONE);
        } else {
            addTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once a deleted row has slid out and left the adapter: symbols follows the adapter
     * rows again and the add button comes back below 20 symbols.
     */
    public final void onItemRemoved() {
        // Rebuilding from the adapter matters because rows after the removed one shift up, and
        // quote updates look rows up by index in symbols.
        symbols.clear();
        for (SymbolItem item : adapter.getItems()) {
            symbols.add(item.symbol);
        }
        updateAddButton();
    }

    @OnClick({ R.id.chg_pChg_header, R.id.high_low_header, R.id.bid_offer_header,
        R.id.vol_header, R.id.val_header, R.id.proj_close_header })
    protected void changeColMode() {
        colMode++;
        colMode = colMode % 6;

        String title = "Undefined";
        switch(colMode){
		case 0:
			title = "Chg%Chg";
			break;
		case 1:
			title = "BidOffer";
			break;
		case 2:
			title = "Proj.Close";
			break;
		case 3:
			title = "HighLow";
			break;
		case 4:
			title = "Vol";
			break;
		case 5:
			title = "Val";
			break;
        	
        }
        EventTracker.track(getActivity(), 
        		new TrackEvent(EventCategory.Android_Realtime_Watch.toString(), 
        					   EventAction.Select_Mode.toString(), 
        					   title));
        updateViewMode();
        showSymbols(null);
    }

    @OnClick(R.id.rt_watch_edit)
    protected void changeEditMode() {
        if (!isEditMode()) {
            // Entering edit mode unsubscribes and stops listening. Clearing subscribedSymbols
            // makes the slice resend later, and loading false keeps subscribeVisibleSymbols from
            // resubscribing while rows are edited.
            connection.getSession().sendTo("realtime.watch", (byte) 2);
            connection.removeListener(this);
            listView.enableDragAndDrop();
            editMode = 1;
            updateViewMode();
            subscribedSymbols.clear();
            loading = false;
            showSymbols(null);
        } else {
            // Leaving edit mode first saves the dragged or edited order under the active series
            // name, then reloads through handleWatchState, which resubscribes the visible rows.
            connection.addListener(this);

            listView.disableDragAndDrop();
            editMode = 0;
            loading = true;
            updateViewMode();

            // Update (EDIT) WatchList
            List<SymbolItem> currentList = adapter.getItems();
            List<String> newList = new ArrayList<String>();
            for (SymbolItem item : currentList) {
                newList.add(item.symbol);
            }

            new SymbolListUpdater().updateSymbolList(
                    watchData.activeSeries.name, newList);

            // Re-request quotes based on current active category
            handleWatchState(watchData.activeSeries);
        }
    }

    @OnItemClick(R.id.rt_watch_listView)
    public void currentSymbol(int position) {
        if (!isEditMode()) {
            ListAdapter adapter = listView.getAdapter();
            SymbolItem item = (SymbolItem) adapter.getItem(position);
            watchData.marketFilter = item.symbol;
        }
    }

    public final boolean isEditMode() {
        return editMode == 1;
    }

    @Override
    public final void doResumeFragment() {
        super.doResumeFragment();
        loading = true;

        if (awaitingSymbolAdd) {
            SymbolList watchList = watchData.getWatchlist(category);
            if (watchList != null) {
                try {

                    String valueChoose = watchData.userFilter;
                    if (valueChoose != null && valueChoose.trim().length() > 0) {
                        valueChoose = valueChoose.trim();
                        boolean existing = false;
                        // The loop checks every row, so a duplicate anywhere leaves the list
                        // unchanged and shows the already-on-the-list error.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            SymbolItem item = (SymbolItem) adapter.getItem(i);
                            existing = existing
                                    || valueChoose.equals(item.symbol);
                        }

                        if (!existing) {
                            adapter.add(new SymbolItem(valueChoose));
                            adapter.notifyDataSetChanged();
                        } else {
                            connection.getSession().subscribe(
                                    new ErrorEvent(
                                            valueChoose
                                            + " is already on the list, Please try another one."));
                        }

                        updateAddButton();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both the flag and userFilter are cleared even when no watchlist was found, so a
            // later resume does not add the same choice again.
            awaitingSymbolAdd = false;
            watchData.userFilter = null;
        } else if (renamingSymbol) {
            SymbolList watchList = watchData.getWatchlist(category);
            if (watchList != null) {
                try {
                    String valueChoose = watchData.userFilter;
                    if (valueChoose != null && valueChoose.trim().length() > 0) {
                        valueChoose = valueChoose.trim();

                        // Renaming to the same name changes nothing. Otherwise idx ends at the row
                        // that holds originalSymbol, and the new symbol replaces it at that
                        // position, for example row 4 stays row 4.
                        if (!valueChoose.equals(originalSymbol)) {

                            boolean existing = false;
                            int idx = -1;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                SymbolItem item = (SymbolItem) adapter
                                        .getItem(i);
                                existing = existing
                                        || valueChoose.equals(item.symbol);

                                idx = originalSymbol.equals(item.symbol) ? i
                                        : idx;
                            }

                            if (!existing) {
                                adapter.remove(idx);
                                adapter.add(idx, new SymbolItem(valueChoose));
                                adapter.notifyDataSetChanged();
                            } else {
                                connection.getSession().subscribe(
                                        new ErrorEvent(
                                                valueChoose
                                                + " is already on the list, Please try another one."));
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            renamingSymbol = false;
            originalSymbol = "";
            watchData.userFilter = null;

        } else {
            connection.addListener(this);

            if (watchData.activeSeries != null) {

                // Only a fixed, filterable category that is neither editable nor symbol-based, is
                // the same category as before and is already loaded skips the reload. The first
                // resume after onCreateView always reloads, because category is null then.
                if (watchData.activeSeries.name.equals(category)
                        && !watchData.activeSeries.editable
                        && !watchData.activeSeries.symbolBased
                        && watchData.activeSeries.filterable
                        && portfolioRequested) {

                    // Just re-subscribe data, not refresh contents
                    subscribeVisibleSymbols();
                } else {
                    handleWatchState(watchData.activeSeries);
                }
            }
        }
    }

    @Override
    public final void onFragmentLeave() {
        super.onFragmentLeave();

        if (isEditMode()) {
            // Update (EDIT) WatchList
            List<SymbolItem> currentList = adapter.getItems();
            List<String> newList = new ArrayList<String>();
            for (SymbolItem item : currentList) {
                newList.add(item.symbol);
            }

            new SymbolListUpdater().updateSymbolList(
                    watchData.activeSeries.name, newList);
        }

        setLoading(false);

        connection.getSession().sendTo("realtime.watch", (byte) 2);
        connection.getSession().sendTo("realtime.watch", (byte) 12);

        cancelPendingRequests();
        connection.removeListener(this);
        loading = false;

        if (!awaitingSymbolAdd && !renamingSymbol) {
            subscribedSymbols.clear();
            listView.disableDragAndDrop();
            editMode = 0;
            // Invalidating the data set makes the list rebuild its row views when it is next
            // shown.
            adapter.notifyDataSetInvalidated();
            updateViewMode();
        }
    }

    @Override
    public final String getScreenName() {
        return PageName.Android_Realtime_Watch.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // SessionState is fetched here, before any other method reads watchData.
        watchData = SessionState.getInstance();

        getActivity().getApplicationContext();

        final View view = inflater.inflate(R.layout.fm_rt_watch, container,
                false);

        ButterKnife.inject(this, view);

        if (items == null) {
            items = new ArrayList<SymbolItem>();
        }

        // The adapter is given this fragment, so the rows can call back into it, for example
        // onItemRemoved.
        adapter = new WatchAdapter(getActivity(), items, this);
        listView.setAdapter(adapter);
        listView.setDraggableManager(new TouchViewDraggableManager(
                R.id.watch_item_chg_seq));

        WatchScrollListener scrollListener = new WatchScrollListener(this);
        listView.setOnScrollListener(scrollListener);

        updateViewMode();

        if (watchData.activeSeries != null) {
            applyWatchState(watchData.activeSeries);
        }

        // Clearing category after the header has been applied forces a full reload on the next
        // resume (see doResumeFragment).
        category = null;
        return view;
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(ReplyMessage r) {
        if (getUserVisibleHint()) {
            List<String> values = new ArrayList<String>();
            if (r == null || !r.ok) {

            } else {
                values = Arrays.asList(r.fieldValues.get(r.fields.get(0)));
            }
            watchData.activeSeries.applyUpdate(r);
            loadSymbols(values);
        }
        setLoading(false);
    }

    public void onEventMainThread(BinaryPacket message) {
        logger.info("Receive {}", BinaryCodec.toJson(message));
        // Quotes for symbols that are not in the list are ignored.
        final int ix = symbols.indexOf(message.symbol);
        if (ix >= 0) {

            // perform update display
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();

            // For example, with rows 10 to 17 on screen, index 12 is child 2. That row's view is
            // rebound at once, while an off-screen row only updates its stored quote and applies
            // its pending values.
            if ((ix >= firstVisiblePosition) && (ix <= lastVisiblePosition)) {

                View v = listView.getChildAt(ix - firstVisiblePosition);

                adapter.getItem(ix).getQuote(true).update(message);
                listView.getAdapter().getView(ix, v, listView);

            } else {
                QuoteViewBinder binder = adapter.getItem(ix).getQuote(true);
                binder.update(message);
                binder.applyPending();
            }
        }
    }

    @OnClick({ R.id.watch_icon, R.id.rt_watch_symbol_category })
    public void openCategoryListSelector() {
        // The selector does not open in edit mode, so the category cannot change while the list is
        // being edited.
        if (!isEditMode()) {
            Intent intent = new Intent(getActivity(),
                    CategoryListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.rt_watch_filter)
    protected void openFilter() {
        // Opens the filter list screen through the shared navigator.
        filterHelper
                .open(getActivity(), ActivityNavigator.TYPE_FILTER_LIST);
    }

    @OnItemLongClick(R.id.rt_watch_listView)
    public boolean openShortcutActivity(int position) {
        if (!isEditMode()) {
            // Show quick trade
            ListAdapter adapter = listView.getAdapter();
            SymbolItem item = (SymbolItem) adapter.getItem(position);
            String symbolAtCurrentPosition = item.symbol;

            Intent popBuySell = new Intent(getActivity(),
                    PopupBuySellActivity.class);
            popBuySell.putExtra("Symbol", symbolAtCurrentPosition);
            popBuySell.putExtra("fromPage", 1);
            popBuySell.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            getActivity().startActivityForResult(popBuySell, 0);
        } else {
            listView.startDragging(position - listView.getHeaderViewsCount());
        }
        return true;
    }

    @OnClick(R.id.rt_watch_add)
    public void showSymbolSelector() {
        Intent intent = new Intent(getActivity(), SymbolSelectorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        // The flag is set before the selector starts, so onFragmentLeave keeps the edit state and
        // doResumeFragment adds the returned choice from watchData.userFilter.
        awaitingSymbolAdd = true;
        intent.putExtra("IS_SET_CURRENT", false);
        getActivity().startActivity(intent);
    }

    final void subscribeVisibleSymbols() {
        // The background step does nothing. The subscription runs in onPostExecute on the main
        // thread, after a round trip through the pool, which defers it to a later main-thread turn
        // so the list can lay out the new rows first.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Nothing is sent in edit mode or while loading is false.
                if (isEditMode() || !loading) return;

                int p1 = listView.getFirstVisiblePosition();
                int p2 = listView.getLastVisiblePosition();

                // The visible positions are -1 until the list has laid out its children.
                if ((p1 < 0) || (p2 < 0)) return;

                logger.info("dynamicSubscribe symbols[{}], first[{}], last[{}]",
                        symbols.size(), p1, p2);

                // A slice is sent only when symbols covers the last visible position. For example,
                // with 8 symbols and positions 0 to 7, subList(0, 8) is sent.
                if (symbols.size() >= p2 + 1) {
                    List<String> subString = symbols.subList(p1, p2 + 1);

                    // Scrolling from rows 0 to 7 to rows 1 to 8 changes the slice and sends a new
                    // set. Redrawing at the same scroll position sends nothing.
                    if (!subscribedSymbols.equals(subString)) {
                        String[] x1 = subString.toArray(new String[subString
                                                                   .size()]);

                        logger.info("dynamicSubscribe {}", Arrays.toString(x1));

                        {
                            StringListSet d3 = StringListSet.of(x1);
                            connection.getSession().sendWith("realtime.watch", d3);
                        }

                        // The slice just sent is recorded so the next call can compare against it.
                        subscribedSymbols.clear();
                        subscribedSymbols.addAll(subString);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
