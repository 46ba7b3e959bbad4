/*
 * Shows either the active account's equity or derivative positions, or a summary across all
 * accounts, together with a totals panel, a pie chart and a bar chart. Requests go through the
 * shared gateway session. Responses are parsed on the network thread, then posted to mainHandler,
 * where the apply methods store them in the list fields, fill the list adapters and call
 * updateTotals. Live BinaryPacket events reprice held symbols in place and refresh totals. The
 * label handlers set viewMode, portMode and pricingMode, and every UI method reads them. Each new
 * load first calls cancelRequests, and registration with the gateway is tied to doResumeFragment
 * and onFragmentLeave.
 */
package com.brabetix.streaming.portfolio;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.HttpReply;
import com.brabetix.binary.PortTotal2;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.binary.StreamingSeosPortfolioTotal;
import com.brabetix.binary.StreamingSeosQuote;
import com.brabetix.binary.TradeMessage;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.net.response.StringListSet;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.event.AccountSelectedEvent;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.PortfolioShownEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.holder.PortACSumList;
import com.brabetix.streaming.portfolio.holder.PortDVList;
import com.brabetix.streaming.portfolio.holder.PortEQList;
import com.brabetix.streaming.portfolio.holder.PortTotal;
import com.brabetix.streaming.portfolio.holder.PortTotalAccount;
import com.brabetix.streaming.portfolio.holder.PortTotalBar;
import com.brabetix.streaming.portfolio.holder.PortTotalPie;
import com.brabetix.streaming.portfolio.holder.PortTotalPort;
import com.brabetix.streaming.portfolio.value.AccountItem;
import com.brabetix.streaming.portfolio.value.DealSummary;
import com.brabetix.streaming.portfolio.value.PositionItem;
import com.brabetix.streaming.portfolio.value.PositionSummary;
import com.brabetix.streaming.portfolio.value.SummaryValue;
import com.brabetix.streaming.portfolio.value.ValueRankItem;
import com.brabetix.streaming.portfolio.value.ValueRow;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.listview.OnRefreshListener;
import com.brabetix.streaming.view.listview.RefreshListView;

import io.netty.util.internal.ConcurrentSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

/**
 * Each bound view keeps its holder object in its tag, and methods cast getTag() back to that
 * holder type. For that reason onCreateView must run before any method that touches the lists or
 * the totals.
 */
public class PortFragment extends StreamingSubTabFragment implements KeyProvider, Callback {
    static final Logger logger = org.slf4j.LoggerFactory.getLogger(PortFragment.class);

    @InjectView(R.id.summary_label) TextView summaryLabel;
    @InjectView(R.id.back_label) TextView backLabel;
    @InjectView(R.id.cost_label) TextView costLabel;
    @InjectView(R.id.settle_label) TextView settleLabel;

    @InjectView(R.id.eq_list) View equityList;
    @InjectView(R.id.dv_list) View derivativeList;
    @InjectView(R.id.ac_list) View accountList;
    @InjectView(R.id.total) View total;

    @InjectView(R.id.total_ac) View totalAccount;
    @InjectView(R.id.total_port) View totalPort;
    @InjectView(R.id.total_pie) View totalPie;
    @InjectView(R.id.total_bar) View totalBar;

    @InjectView(R.id.flipper_ports) ViewFlipper flipperPorts;
    @InjectView(R.id.flipper_total) ViewFlipper flipperTotal;

    @InjectView(R.id.port_acc_loading) View loadingAccount;
    @InjectView(R.id.port_eq_loading) View loadingEquity;
    @InjectView(R.id.port_dv_loading) View loadingDeriv;

    /**
     * When true, the next load neither clears the lists nor shows the full-screen loading view.
     * doResumeFragment and pull-to-refresh set it. reloadSelection and each request method read it
     * and then reset it to false.
     */
    boolean skipLoading;

    /**
     * Network callbacks run on OkHttp or pool threads, so every view update and every change to
     * the lists is posted here.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each held symbol to the last price applied to it. The keys decide which BinaryPacket
     * events are handled, and the values act as a cache so an unchanged price is skipped. Equity
     * prices are seeded from portfolio.bid, and derivative prices from quote.high.
     */
    final Map<String, Double> equityPrices = new HashMap<String, Double>();
    final Map<String, Double> derivPrices = new HashMap<String, Double>();
    /**
     * Kept in the same order as the list adapter's items, so an index into these lists is also the
     * row index passed to refreshRow.
     */
    final List<AccountItem> equityPositions = new ArrayList<AccountItem>();
    final List<PositionItem> derivPositions = new ArrayList<PositionItem>();
    /**
     * Holds the per-account rows from the last summary load, split by kind. The summary pie and
     * bar charts are built from these lists.
     */
    final List<SummaryValue> accountEquitySummaries = new ArrayList<SummaryValue>();
    final List<SummaryValue> accountDerivSummaries = new ArrayList<SummaryValue>();

    /**
     * One PositionSummary serves both the equity and the derivative positions: update(list) is
     * used for equity, and update(list, flag) for derivatives.
     */
    final PositionSummary equityTotals = new PositionSummary();
    final DealSummary accountTotals = new DealSummary();

    RefreshListView equityListView, derivListView, accountListView;
    private final ArrayList<RefreshListView> listViews = new ArrayList<RefreshListView>();

    final Gateway client = GatewayImpl.getInstance();
    /**
     * Holds the names of requests still in flight. A concurrent set is used because OkHttp
     * callback threads remove names while cancelRequests reads and clears the set on the main
     * thread.
     */
    final Set<String> pendingRequests = new ConcurrentSet<String>();

    /**
     * Holds the account whose lists were last loaded. Empty strings mean no account, so the next
     * reloadSelection treats any active account as a change.
     */
    private final AccountInfo selection = new AccountInfo("", "");

    /**
     * ALL renders per-portfolio totals from equityTotals. OPEN, set by toSummaryMode, renders
     * per-account totals from accountTotals and routes pull-to-refresh to loadAccountSummary.
     */
    int viewMode = FilterMode.ALL;
    /**
     * showEquityPorts sets ASCENDING and showDerivativePorts sets DESCENDING. Refresh, charts and
     * live price updates branch on this value.
     */
    int portMode = SortOrder.ASCENDING; // Or DESCENDING for Derivatives
    /**
     * LIST is the cost mode and GRID is the settle mode. The value changes which derivative fields
     * feed the totals, the summary pie and the bar charts.
     */
    int pricingMode = ViewMode.LIST;

    private static final String IntentTabIndex = "tabIndex";
    private static final String IntentSubtabIndex = "subtabIndex";

    private AsyncTask accountTask = null;

    /**
     * Stores both indices in the arguments Bundle, so the platform can restore them when it
     * recreates the fragment.
     */
    public static PortFragment newInstance(int tabIndex, int subtabIndex) {
        PortFragment fragment = new PortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntentTabIndex, tabIndex);
        bundle.putInt(IntentSubtabIndex, subtabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Switches to the summary across all accounts: flipperPorts shows child 2, pricing goes back
     * to LIST, and the total holders are flagged as showing a portfolio or summary. updateTotals
     * first renders whatever accountTotals already holds. loadAccountSummary then fetches fresh
     * rows and renders again when they arrive.
     */
    @OnClick(R.id.summary_label) public final void toSummaryMode() {
        EventTracker.track(this.getActivity(), new TrackEvent(EventCategory.Android_Portfolio_Portfolio.toString(), EventAction.Show_Summary_AC.toString()));
        viewMode = FilterMode.OPEN;
        pricingMode = ViewMode.LIST;
        summaryLabel.setVisibility(View.INVISIBLE);
        backLabel.setVisibility(View.VISIBLE);
        costLabel.setVisibility(View.VISIBLE);
        settleLabel.setVisibility(View.INVISIBLE);
        flipperPorts.setDisplayedChild(2);
        flipperTotal.setDisplayedChild(0);
        ((PortTotal)total.getTag()).portOrSummaryShown = true;
        ((PortTotalPie)totalPie.getTag()).portOrSummaryShown = true;
        ((PortTotalBar)totalBar.getTag()).portOrSummaryShown = true;
        updateTotals();
        loadAccountSummary();
    }

    /**
     * resetToSummary restores the portfolio view for the current portMode. clearSelection then
     * empties the stored account, so reloadSelection clears the lists and requests the active
     * account's positions again.
     */
    @OnClick(R.id.back_label) public final void toNormalMode() {
        resetToSummary();
        updateTotals();
        clearSelection();
    }

    /**
     * applyPricingMode must run before updateTotals, because it recomputes the derivative and
     * summary totals that updateTotals then renders.
     */
    @OnClick(R.id.cost_label) public final void settleMode() {
        pricingMode = ViewMode.GRID;
        costLabel.setVisibility(View.INVISIBLE);
        settleLabel.setVisibility(View.VISIBLE);
        applyPricingMode();
        updateTotals();
    }

    @OnClick(R.id.settle_label) public final void costMode() {
        pricingMode = ViewMode.LIST;
        costLabel.setVisibility(View.VISIBLE);
        settleLabel.setVisibility(View.INVISIBLE);
        applyPricingMode();
        updateTotals();
    }

    /**
     * The gateway registers this fragment under this key. The session calls sendTo and sendWith
     * use the same string.
     */
    @Override public final String key() {
        return "portfolio.ports";
    }

    /**
     * The fragment is registered as a service key and as a listener before any request is made.
     * skipLoading keeps the rows already in the lists while reloadSelection reloads them.
     */
    @Override public final void doResumeFragment() {
        super.doResumeFragment();

        // Register
        client.addServiceKey(this);
        client.addListener(this);

        skipLoading = true;
        client.getSession().subscribe(new PortfolioShownEvent());

        reloadSelection();
    }

    /**
     * Cancels in-flight work, then empties the price maps. With the maps empty, containsKey fails,
     * so stray price events change nothing until positions are loaded again.
     */
    @Override public final void onFragmentLeave() {
        super.onFragmentLeave();
        cancelRequests();

        equityPrices.clear();
        derivPrices.clear();
        equityPositions.clear();
        derivPositions.clear();
        accountEquitySummaries.clear();
        accountDerivSummaries.clear();

        // Unregister
        client.removeServiceKey(this);
        client.removeListener(this);
    }

    @Override public final String getScreenName() {
        return PageName.Android_Portfolio_Portfolio.toString();
    }

    /**
     * Creates one holder per bound view and stores it in that view's tag. The three total holders
     * also receive flipperTotal.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_pf_port, container, false);
        ButterKnife.inject(this, view);

        PortEQList equityHolder = new PortEQList(getActivity(), equityList);
        equityList.setTag(equityHolder);
        PortDVList derivHolder = new PortDVList(getActivity(), derivativeList);
        derivativeList.setTag(derivHolder);
        PortACSumList accountHolder = new PortACSumList(accountList);
        accountList.setTag(accountHolder);

        PortTotal totalHolder = new PortTotal(total, flipperTotal);
        total.setTag(totalHolder);
        PortTotalAccount totalAccountHolder = new PortTotalAccount(totalAccount, flipperTotal);
        totalAccount.setTag(totalAccountHolder);
        PortTotalPort totalPortHolder = new PortTotalPort(totalPort, flipperTotal);
        totalPort.setTag(totalPortHolder);
        PortTotalPie totalPieHolder = new PortTotalPie(totalPie, flipperTotal);
        totalPie.setTag(totalPieHolder);
        PortTotalBar totalBarHolder = new PortTotalBar(totalBar, flipperTotal);
        totalBar.setTag(totalBarHolder);

        // Cleared first because onCreateView can run again for the same fragment after
        // onDestroyView. Without the clear, listeners would be added to stale list views.
        listViews.clear();
        equityListView = (RefreshListView)equityList.findViewById(R.id.listView);
        listViews.add(equityListView);
        derivListView = (RefreshListView)derivativeList.findViewById(R.id.listView);
        listViews.add(derivListView);
        accountListView = (RefreshListView)accountList.findViewById(R.id.listView);
        listViews.add(accountListView);

        // Each list's pull-to-refresh reloads the summary in OPEN mode. Otherwise it reloads the
        // current portMode's portfolio. If the session has no info for the active account, the
        // refresh indicator is stopped after 200 ms, because no response will do it.
        for (final RefreshListView listView : listViews) {
            listView.setRefreshListener(new OnRefreshListener() {
                @Override public void onRefresh(RefreshListView view) {
                    // Set so the full-screen loading view stays hidden while the list shows its
                    // own refresh indicator.
                    skipLoading = true;
                    listView.setEnabled(false);
                    if (viewMode == FilterMode.OPEN) {
                        loadAccountSummary();
                    } else {
                        SessionState session = SessionState.getInstance();
                        final AccountInfo active = session.getActiveAccount();

                        if (portMode == SortOrder.ASCENDING) {
                            AccountEquityInfo equity = session.getFuturesContract(active.accountNo);
                            if (equity != null) {
                                requestEquityPortfolio(equity);
                            } else {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override public void run() {
                                        listView.onRefreshComplete();
                                    }
                                }, 200);
                            }
                        } else {
                            AccountDerivativesInfo derivative = session.getDerivative(active.accountNo);
                            if (derivative != null) {
                                requestDerivativesPortfolio(derivative);
                            } else {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override public void run() {
                                        listView.onRefreshComplete();
                                    }
                                }, 200);
                            }
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Resetting both fields to empty strings makes the active account count as changed in
     * reloadSelection, unless skipLoading is set.
     */
    private void clearSelection() {
        selection.accountNo = "";
        selection.market = "";

        reloadSelection();
    }

    /**
     * Compares the stored selection with the session's active account. Example: with selection
     * ("", "") and active account ("A1", m), unchanged is false, so all three adapters are emptied
     * and the selection becomes ("A1", m). The method then requests the derivative or equity
     * portfolio when the session holds info for that account.
     */
    private void reloadSelection() {
        SessionState session = SessionState.getInstance();
        final AccountInfo active = session.getActiveAccount();

        // Selection cleared if actually changed
        boolean unchanged = selection.accountNo != null && selection.market != null
                && selection.accountNo.equals(active.accountNo) && selection.market.equals(active.market);
        if (!unchanged && !skipLoading) {
            PortEQList tag = (PortEQList)equityList.getTag();
            tag.adapter.items.clear();
            tag.adapter.notifyDataSetChanged();
            PortDVList dvTag = (PortDVList)derivativeList.getTag();
            dvTag.adapter.items.clear();
            dvTag.adapter.notifyDataSetChanged();
            PortACSumList acTag = (PortACSumList)accountList.getTag();
            acTag.adapter.items.clear();
            acTag.adapter.notifyDataSetChanged();

            if (active != null) {
                selection.accountNo = active.accountNo;
                selection.market = active.market;
            }
        }
        // Reset before the request below, so that request shows the loading view when the list is
        // empty.
        skipLoading = false;

        if (active.isDerivative()) {
            AccountDerivativesInfo derivative = session.getDerivative(active.accountNo);
            if (derivative != null) {
                showDerivativePorts();
                resetToSummary();
                requestDerivativesPortfolio(derivative);
            }
        } else if (active.isEquity()) {
            AccountEquityInfo equity = session.getFuturesContract(active.accountNo);
            if (equity != null) {
                showEquityPorts();
                resetToSummary();
                requestEquityPortfolio(equity);
            }
        }
    }

    /**
     * Returns to ALL mode and reapplies the current portMode's labels and flipper child. It also
     * clears the flag that toSummaryMode set on the total holders.
     */
    private void resetToSummary() {
        viewMode = FilterMode.ALL;
        summaryLabel.setVisibility(View.VISIBLE);
        backLabel.setVisibility(View.INVISIBLE);

        if (portMode == SortOrder.ASCENDING) showEquityPorts();
        else showDerivativePorts();

        flipperTotal.setDisplayedChild(0);
        ((PortTotal)total.getTag()).portOrSummaryShown = false;
        ((PortTotalPie)totalPie.getTag()).portOrSummaryShown = false;
        ((PortTotalBar)totalBar.getTag()).portOrSummaryShown = false;
    }

    /**
     * Both pricing labels are hidden because pricingMode only changes derivative figures.
     */
    private void showEquityPorts() {
        portMode = SortOrder.ASCENDING;
        flipperPorts.setDisplayedChild(0);
        costLabel.setVisibility(View.INVISIBLE);
        settleLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Derivatives always start in cost mode, with the cost label showing.
     */
    private void showDerivativePorts() {
        portMode = SortOrder.DESCENDING;
        flipperPorts.setDisplayedChild(1);
        pricingMode = ViewMode.LIST;
        costLabel.setVisibility(View.VISIBLE);
        settleLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels earlier work, optionally shows the loading view, records the request name, and sends
     * the request asynchronously. On success the TradeMessages are turned into sorted
     * PositionItems and applied on the main thread. Every failure path hides the loading view
     * while the fragment is resumed.
     */
    private void requestDerivativesPortfolio(AccountDerivativesInfo account) {
        cancelRequests();
        // The loading view appears only when the list is empty and skipLoading is false, so a
        // refresh over existing rows keeps those rows visible.
        if ((derivativeList == null || ((PortDVList)derivativeList.getTag()).adapter.getCount() <= 0)
                && !skipLoading) {
            loadingDeriv.setVisibility(View.VISIBLE);
        }
        skipLoading = false;

        client.getSession().sendTo("portfolio.ports", (byte) 2);
        final PropertyBag request = StreamingRequests.portfolioDerivativesRequest(account);
        // The name is added before send so that a cancelRequests call made during the request can
        // find it.
        pendingRequests.add(request.name);

        client.getSession().send(request, new com.squareup.okhttp.Callback() {
            @Override public final void onResponse(final Response response) throws IOException {
                // Removed first, so a later cancelRequests does not target a request that has
                // already answered.
                pendingRequests.remove(request.name);

                if (!response.isSuccessful()) {
                    // The body of a failed response is never read, so it is closed here to release
                    // the connection.
                    Util.closeQuietly(response.body());
                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            // The answer can arrive after the fragment has left. In that case it
                            // is only logged and no view is touched.
                            if (!fragmentResumed) {
                                logger.info("Suppress error message!");
                            } else {
                                client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_deriv_info)));
                                loadingDeriv.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    List<TradeMessage> messages;
                    byte[] body = response.body().bytes();
                    logger.info("Response DV {}", new String(body));
                    messages = TradeMessage.parseMessages(body);

                    // Returns after posting to the main thread to hide the loading view and
                    // complete the pull-to-refresh.
                    if (messages == null || messages.isEmpty()) {
                        client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_invalid_response)));
                        mainHandler.post(new Runnable() {
                            @Override public void run() {
                                if (fragmentResumed) {
                                    loadingDeriv.setVisibility(View.GONE);
                                    derivListView.onRefreshComplete();
                                }
                            }
                        });
                        return;
                    }

                    // A message with success false raises an ErrorEvent, but the remaining
                    // messages are still collected. The result can therefore be partial or empty
                    // without taking the early return above.
                    final List<PositionItem> list = new ArrayList<PositionItem>();
                    for (TradeMessage message : messages) {
                        if (message.success) {
                            if (ReplyType.PortInfo == message.replyType) {
                                for (StreamingSeosQuote entry : message.portEntries) {
                                    PositionItem item = new PositionItem();
                                    item.quote = entry;
                                    list.add(item);
                                }
                            } else {
                                logger.error("Invalid service type {}", message.replyType);
                            }
                        } else {
                            logger.warn("Response error message {}", message.errorMessage);
                            client.getSession().subscribe(new ErrorEvent(message.errorMessage));
                        }
                    }

                    // Sorting uses PositionItem's own ordering. This order becomes the adapter
                    // order and the index order that refreshRow relies on.
                    Collections.sort(list);

                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            if (!fragmentResumed) {
                                logger.info("Suppress result!");
                            } else {
                                applyDerivPositions(list);
                                loadingDeriv.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            // OkHttp reports a cancelled call as an IOException with the message "Canceled". That
            // case hides the loading view without showing a connection error.
            @Override public final void onFailure(Request failedRequest, final IOException e) {
                pendingRequests.remove(request.name);
                logger.warn("Request fail at requestDerivativesPortfolio", e);

                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (!fragmentResumed) {
                            logger.info("Suppress error message!");
                        } else {
                            if (!"Canceled".equals(e.getMessage())) {
                                client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_connection_error_try_again)));
                            }
                            loadingDeriv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the same steps as requestDerivativesPortfolio, but parses StreamingResponse messages
     * into AccountItems and applies them through applyEquityPositions.
     */
    private void requestEquityPortfolio(AccountEquityInfo account) {
        cancelRequests();
        if ((equityList == null || ((PortEQList)equityList.getTag()).adapter.getCount() <= 0)
                && !skipLoading) {
            loadingEquity.setVisibility(View.VISIBLE);
        }
        skipLoading = false;

        client.getSession().sendTo("portfolio.ports", (byte) 2);
        final PropertyBag request = StreamingRequests.portfolioEquityRequest(account);
        pendingRequests.add(request.name);

        client.getSession().send(request, new com.squareup.okhttp.Callback() {
            @Override public final void onResponse(final Response response) throws IOException {
                pendingRequests.remove(request.name);

                if (!response.isSuccessful()) {
                    Util.closeQuietly(response.body());
                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            if (!fragmentResumed) {
                                logger.info("Suppress error message!");
                            } else {
                                client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_cannot_get_equity_info)));
                                loadingEquity.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    List<StreamingResponse> messages;
                    byte[] body = response.body().bytes();
                    logger.info("Response EQ {}", new String(body));
                    messages = StreamingResponse.parse(body);

                    // Same early return as the derivative path: the loading and refresh states
                    // are cleared.
                    if (messages == null || messages.isEmpty()) {
                        client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_invalid_response)));
                        mainHandler.post(new Runnable() {
                            @Override public void run() {
                                if (fragmentResumed) {
                                    loadingEquity.setVisibility(View.GONE);
                                    equityListView.onRefreshComplete();
                                }
                            }
                        });
                        return;
                    }

                    final List<AccountItem> list = new ArrayList<AccountItem>();
                    for (StreamingResponse message : messages) {
                        // Messages with isTrade false carry an error text that is published as an
                        // ErrorEvent. Other messages still contribute their portfolio entries.
                        if (message.isTrade) {
                            if (StreamingResponseType.Portfolio == message.responseType) {
                                for (StreamingSeosPortfolio entry : message.portfolio) {
                                    AccountItem item = new AccountItem();
                                    item.portfolio = entry;
                                    list.add(item);
                                }
                            } else {
                                logger.error("Invalid service type {}", message.responseType);
                            }
                        } else {
                            logger.warn("Response error message {}", message.errorMessage);
                            client.getSession().subscribe(new ErrorEvent(message.errorMessage));
                        }
                    }

                    Collections.sort(list);

                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            if (!fragmentResumed) {
                                logger.info("Suppress result!");
                            } else {
                                applyEquityPositions(list);
                                loadingEquity.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override public final void onFailure(Request failedRequest, final IOException e) {
                pendingRequests.remove(request.name);
                logger.warn("Request fail at requestEquityPortfolio", e);

                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (!fragmentResumed) {
                            logger.info("Suppress error message!");
                        } else {
                            if (!"Canceled".equals(e.getMessage())) {
                                client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_connection_error_try_again)));
                            }
                            loadingEquity.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Called on the main thread with a sorted list of AccountItem. It rebuilds the price cache
     * from each portfolio.bid; for a duplicated symbol, the later item's bid wins. It then
     * replaces equityPositions and the adapter rows, recomputes totals, stops the refresh
     * indicator, and finally passes the held symbols to sendWith.
     */
    private void applyEquityPositions(List list) {
        equityPrices.clear();
        for (AccountItem item : ((List<AccountItem>)list)) {
            equityPrices.put(item.portfolio.symbol, item.portfolio.bid);
        }
        equityPositions.clear();
        equityPositions.addAll(list);

        PortEQList tag = (PortEQList)equityList.getTag();
        tag.adapter.items.clear();
        tag.adapter.items.addAll(equityPositions);
        tag.adapter.notifyDataSetChanged();

        equityTotals.update(equityPositions);
        updateTotals();

        equityListView.onRefreshComplete();

        Set<String> set = equityPrices.keySet();
        StringListSet symbols = StringListSet.of(set.toArray(new String[set.size()]));
        client.getSession().sendWith("portfolio.ports", symbols);
    }

    /**
     * The derivative counterpart of applyEquityPositions. It caches quote.high per symbol, and the
     * holder's expanded state and the totals follow the current pricingMode.
     */
    private void applyDerivPositions(List list) {
        derivPrices.clear();
        for (PositionItem item : ((List<PositionItem>)list)) {
            derivPrices.put(item.quote.symbol, item.quote.high);
        }
        derivPositions.clear();
        derivPositions.addAll(list);

        PortDVList tag = (PortDVList)derivativeList.getTag();
        tag.setExpanded(pricingMode == ViewMode.LIST);
        tag.adapter.items.clear();
        tag.adapter.items.addAll(derivPositions);
        tag.adapter.notifyDataSetChanged();

        equityTotals.update(derivPositions, pricingMode == ViewMode.LIST);
        updateTotals();

        derivListView.onRefreshComplete();

        Set<String> set = derivPrices.keySet();
        StringListSet symbols = StringListSet.of(set.toArray(new String[set.size()]));
        client.getSession().sendWith("portfolio.ports", symbols);
    }

    /**
     * The adapter list is built as HEADER, equity rows, FOOTER, derivative rows. Example: two
     * equity accounts and one derivative account give five rows. accountTotals is updated from
     * both lists before updateTotals renders.
     */
    private void applyAccountSummaries(List list1, List list2) {
        accountEquitySummaries.clear();
        accountEquitySummaries.addAll(list1);
        accountDerivSummaries.clear();
        accountDerivSummaries.addAll(list2);

        List<SummaryValue> list = new ArrayList<SummaryValue>();
        list.add(SummaryValue.HEADER);
        list.addAll(list1);
        list.add(SummaryValue.FOOTER);
        list.addAll(list2);

        PortACSumList tag = (PortACSumList)accountList.getTag();
        tag.adapter.items.clear();
        tag.adapter.items.addAll(list);
        tag.adapter.notifyDataSetChanged();
        tag.setCompact(pricingMode == ViewMode.LIST);

        accountTotals.update(accountEquitySummaries);
        accountTotals.update(accountDerivSummaries, pricingMode == ViewMode.LIST);
        updateTotals();

        accountListView.onRefreshComplete();
    }

    /**
     * Runs one blocking request per equity account and then one per derivative account on a pool
     * thread. Cancellation is checked before and after each request, and break stops the remaining
     * accounts. A cancelled task runs onCancelled instead of onPostExecute, so the partial list is
     * discarded.
     */
    final void loadAccountSummary() {
        cancelRequests();
        if (!skipLoading) {
            loadingAccount.setVisibility(View.VISIBLE);
        }
        skipLoading = false;
        client.getSession().sendTo("portfolio.ports", (byte) 2);

        accountTask = new AsyncTask() {
            @Override protected final Object doInBackground(Object[] params) {
                List items = new ArrayList();

                SessionState session = SessionState.getInstance();

                for (AccountEquityInfo futures : session.futures) {
                    if (isCancelled()) break;

                    PropertyBag request = StreamingRequests.portfolioEquityRequest(futures);
                    HttpReply response = client.getSession().request(request);
                    if (isCancelled()) break;

                    SummaryValue item = new SummaryValue();
                    item.accountName = futures.accountNo;
                    item.isEquity = true;
                    // If the reply is not OK, the item is still added, with its amounts left
                    // unset, after the error is published.
                    if (response.isOk()) {
                        List<StreamingResponse> messages = StreamingResponse.parse(response.payload);
                        if (messages == null || messages.isEmpty()) {
                            client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_invalid_response)));
                            // continue skips items.add, so an account whose payload parses to
                            // nothing is left out of the summary.
                            continue;
                        } else {
                            for (StreamingResponse message : messages) {
                                if (message.isTrade) {
                                    if (message.responseType == StreamingResponseType.Portfolio) {
                                        StreamingSeosPortfolioTotal total = message.portfolioTotal;
                                        item.vatAmount = total.vatAmount;
                                        item.netAmount = total.netAmount;
                                        item.feeAmount = total.feeAmount;
                                        // Only the first Portfolio message supplies totals for
                                        // this account. Later messages are ignored.
                                        break;
                                    } else {
                                        logger.error("Invalid service type {}", message.responseType);
                                    }
                                } else {
                                    logger.warn("Response error message {}", message.errorMessage);
                                    client.getSession().subscribe(new ErrorEvent(message.errorMessage));
                                }
                            }
                        }
                    } else {
                        logger.warn("HTTP reqId[{}], code[{}], result[{}]", response.reason, response.statusCode, response.getText());
                        client.getSession().subscribe(new ErrorEvent("Cannot request to server[" + response.statusCode + "]"));
                    }
                    items.add(item);
                }

                for (AccountDerivativesInfo derivatives : session.derivatives) {
                    if (isCancelled()) break;

                    PropertyBag request = StreamingRequests.portfolioDerivativesRequest(derivatives);
                    HttpReply response = client.getSession().request(request);
                    if (isCancelled()) break;

                    SummaryValue item = new SummaryValue();
                    item.accountName = derivatives.accountNo;
                    item.isDerivative = true;
                    if (response.isOk()) {
                        List<TradeMessage> messages = TradeMessage.parseMessages(response.payload);
                        if (messages == null || messages.isEmpty()) {
                            client.getSession().subscribe(new ErrorEvent(getString(R.string.msg_invalid_response)));
                            continue;
                        } else {
                            for (TradeMessage message : messages) {
                                if (message.success) {
                                    if (message.replyType == ReplyType.PortInfo) {
                                        PortTotal2 total = message.portTotal;
                                        item.vatAmount = total.prevClose;
                                        item.unrealized = total.change;
                                        item.netAmount = total.bidPrice;
                                        item.realized = total.askPrice;
                                        item.feeAmount = total.low;
                                        item.marketValue = total.close;
                                        break;
                                    } else {
                                        logger.error("Invalid service type {}", message.replyType);
                                    }
                                } else {
                                    logger.warn("Response error message {}", message.errorMessage);
                                    client.getSession().subscribe(new ErrorEvent(message.errorMessage));
                                }
                            }
                        }
                    } else {
                        logger.warn("HTTP reqId[{}], code[{}], result[{}]", response.reason, response.statusCode, response.getText());
                        client.getSession().subscribe(new ErrorEvent("Cannot request to server[" + response.statusCode + "]"));
                    }
                    items.add(item);
                }
                return items;
            }

            @Override protected final void onCancelled() {
                logger.info("Account summary request is cancelled!");
            }

            // Runs on the main thread. Rows are split by their kind flags and are dropped when the
            // fragment is no longer resumed.
            @Override protected final void onPostExecute(Object result) {
                List items = (List)result;
                if (fragmentResumed) {
                    List list1 = new ArrayList();
                    List list2 = new ArrayList();
                    for (SummaryValue item : (List<SummaryValue>)items) {
                        if (item.isEquity) list1.add(item);
                        if (item.isDerivative) list2.add(item);
                    }
                    applyAccountSummaries(list1, list2);
                    loadingAccount.setVisibility(View.GONE);
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
        // AsyncTasks on the serial executor.
        accountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Recomputes the figures that depend on pricingMode. It does not render anything, so callers
     * must follow it with updateTotals.
     */
    private void applyPricingMode() {
        ((PortDVList)derivativeList.getTag()).setExpanded(pricingMode == ViewMode.LIST);
        ((PortACSumList)accountList.getTag()).setCompact(pricingMode == ViewMode.LIST);
        equityTotals.update(derivPositions, pricingMode == ViewMode.LIST);
        accountTotals.update(accountDerivSummaries, pricingMode == ViewMode.LIST);
    }

    /**
     * In ALL mode it renders equityTotals into the total and portfolio panels, then rebuilds the
     * pie and bar for the current portMode. In any other mode it renders accountTotals into the
     * total and account panels, then rebuilds the summary charts. Each figure gets its sign prefix
     * and price color.
     */
    final void updateTotals() {
        if (viewMode == FilterMode.ALL) {
            PortTotal tag = (PortTotal)total.getTag();
            PositionSummary summary = equityTotals;

            TextView bigNumber = tag.total;
            bigNumber.setText(PositionSummary.sign(summary.priceSum) + summary.format.format(summary.priceSum));
            PositionSummary.applyPriceColor(bigNumber, summary.priceSum);

            PortTotalPort portTag = (PortTotalPort)totalPort.getTag();
            // Cost and MV always positive, not set color
            portTag.amount.setText(summary.format.format(summary.denominator));
            portTag.marketValue.setText(summary.format.format(summary.totalValue));
            // Unrealized and realized
            String text = PositionSummary.sign(summary.numerator);
            // The same sign prefix is applied to both the amount and the percentage. For numerator
            // 150 and percent 3.5, the text is the sign plus the formatted 150, followed by the
            // sign plus the formatted 3.5 and a "%" inside parentheses.
            portTag.unrealized.setText(String.format("%s (%s)", text + summary.format.format(summary.numerator),
                    text + summary.format.format(summary.percent) + "%"));
            PositionSummary.applyPriceColor(portTag.unrealized, summary.numerator);
            portTag.realized.setText(PositionSummary.sign(summary.priceSum) + summary.format.format(summary.priceSum));
            PositionSummary.applyPriceColor(portTag.realized, summary.priceSum);

            if (portMode == SortOrder.ASCENDING) {
                buildEquityPie();
                buildEquityBar();
            } else {
                buildDerivPie();
                buildDerivBar();
            }
        } else {
            PortTotal tag = (PortTotal)total.getTag();
            DealSummary summary = accountTotals;

            TextView bigNumber = tag.total;
            // In summary mode the headline number is equity realized plus derivative realized.
            double realized = summary.realizedEq + summary.realizedDv;
            bigNumber.setText(DealSummary.signPrefix(realized) + summary.formatter.format(realized));
            DealSummary.colorize(bigNumber, realized);

            PortTotalAccount accountTag = (PortTotalAccount)totalAccount.getTag();
            // Unrealized and realized
            String text = DealSummary.signPrefix(summary.unrealizedEq);
            accountTag.unrealizedEQ.setText(String.format("%s (%s)", text + summary.formatter.format(summary.unrealizedEq),
                            text + summary.formatter.format(summary.unrealizedEqPct) + "%"));
            DealSummary.colorize(accountTag.unrealizedEQ, summary.unrealizedEq);
            accountTag.realizedEQ.setText(DealSummary.signPrefix(summary.realizedEq) + summary.formatter.format(summary.realizedEq));
            DealSummary.colorize(accountTag.realizedEQ, summary.realizedEq);
            text = DealSummary.signPrefix(summary.unrealizedDv);
            accountTag.unrealizedDV.setText(String.format("%s (%s)", text + summary.formatter.format(summary.unrealizedDv),
                    text + summary.formatter.format(summary.unrealizedDvPct) + "%"));
            DealSummary.colorize(accountTag.unrealizedDV, summary.unrealizedDv);
            accountTag.realizedDV.setText(DealSummary.signPrefix(summary.realizedDv) + summary.formatter.format(summary.realizedDv));
            DealSummary.colorize(accountTag.realizedDV, summary.realizedDv);

            buildSummaryPie();
            buildSummaryBar();
        }
    }

    /**
     * Only items whose isValid returns true are charted, each valued by portfolio.last. Live price
     * updates keep last equal to netVolume times bid.
     */
    private void buildEquityPie() {
        List<ValueRankItem> list = new ArrayList<ValueRankItem>();
        for (AccountItem item : equityPositions) {
            if (item.isValid()) {
                ValueRankItem value = new ValueRankItem();
                value.value = item.portfolio.last;
                value.name = item.portfolio.symbol;
                list.add(value);
            }
        }
        updatePie(list);
    }

    private void buildEquityBar() {
        List<ValueRow> list = new ArrayList<ValueRow>();
        for (AccountItem item : equityPositions) {
            if (item.isValid()) {
                ValueRow value = new ValueRow();
                value.value = item.portfolio.high;
                // The label is the symbol followed directly by the trimmed name, with no
                // separator. A blank or null name gives the symbol alone.
                if (item.portfolio.name != null && item.portfolio.name.trim().length() > 0) {
                    value.label = item.portfolio.symbol + item.portfolio.name.trim();
                } else {
                    value.label = item.portfolio.symbol;
                }
                list.add(value);
            }
        }
        updateBar(list);
    }

    private void buildDerivPie() {
        List<ValueRankItem> list = new ArrayList<ValueRankItem>();
        for (PositionItem item : derivPositions) {
            // Keeps positions whose close is not at or below zero. A NaN close passes this test,
            // because every comparison with NaN is false.
            if (!(item.quote.close <= 0)) {
                ValueRankItem value = new ValueRankItem();
                value.value = item.quote.close;
                value.name = item.quote.symbol;
                list.add(value);
            }
        }
        updatePie(list);
    }

    /**
     * Every position gets a bar, with no filter. In LIST mode the value is changePercent;
     * otherwise it is average.
     */
    private void buildDerivBar() {
        List<ValueRow> list = new ArrayList<ValueRow>();
        for (PositionItem item : derivPositions) {
            ValueRow value = new ValueRow();
            if (pricingMode == ViewMode.LIST) {
                value.value = item.quote.changePercent;
            } else {
                value.value = item.quote.average;
            }
            value.label = item.quote.symbol;
            list.add(value);
        }
        updateBar(list);
    }

    /**
     * Equity accounts are always valued by feeAmount. Derivative accounts are valued by
     * pricingMode and labelled with "(D)", so an account number shared by both kinds stays
     * distinguishable.
     */
    private void buildSummaryPie() {
        List<ValueRankItem> list = new ArrayList<ValueRankItem>();
        for (SummaryValue item : accountEquitySummaries) {
            ValueRankItem value = new ValueRankItem();
            value.value = item.feeAmount;
            value.name = item.accountName;
            list.add(value);
        }
        for (SummaryValue item : accountDerivSummaries) {
            ValueRankItem value = new ValueRankItem();
            // Cost mode: MV
            // Settle mode: Fee
            if (pricingMode == ViewMode.LIST) {
                value.value = item.marketValue;
            } else {
                value.value = item.feeAmount;
            }
            value.name = item.accountName + "(D)";
            list.add(value);
        }
        updatePie(list);
    }

    private void buildSummaryBar() {
        List<ValueRow> list = new ArrayList<ValueRow>();
        for (SummaryValue item : accountEquitySummaries) {
            ValueRow value = new ValueRow();
            value.value = item.getPercent();
            value.label = item.accountName;
            list.add(value);
        }
        for (SummaryValue item : accountDerivSummaries) {
            ValueRow value = new ValueRow();
            if (pricingMode == ViewMode.LIST) {
                // A zero or negative market value gives 0 instead of a division. Example:
                // unrealized 50 with marketValue 1000 gives 5.
                value.value = item.marketValue > 0 ? item.unrealized / item.marketValue * 100 : 0;
            } else {
                value.value = item.getPercent();
            }
            value.label = item.accountName + "(D)";
            list.add(value);
        }
        updateBar(list);
    }

    /**
     * Sorts the items by ValueRankItem's ordering. When there are more than five, items 4 onward
     * are summed into one "Other" slice placed at index 4. Example: seven items keep slots 0 to 3
     * and merge items 4, 5 and 6 into slot 4. Each slice's bullet shows its value as a share of
     * the sum of the shown slices, so the holder needs at least five bullets.
     */
    private void updatePie(List<ValueRankItem> items) {
        Collections.sort(items);
        if (items.size() > 5) {
            ValueRankItem item = new ValueRankItem();
            item.name = "Other";
            for (int i = 4; i < items.size(); i++) {
                item.value += items.get(i).value;
            }
            items.set(4, item);
        }

        PortTotalPie tag = (PortTotalPie)totalPie.getTag();
        List<ValueRankItem> list = items.subList(0, Math.min(5, items.size()));
        tag.pie.values.clear();
        for (TextView label : tag.bullet) {
            label.setVisibility(View.INVISIBLE);
        }
        double total = 0;
        for (ValueRankItem item : list) {
            total += item.value;
        }
        for (int i = 0; i < list.size(); i++) {
            ValueRankItem entry = list.get(i);
            tag.pie.values.add(entry.value);
            tag.bullet[i].setText(entry.name + " , " + tag.formatter.format(entry.value / total * 100) + "%");
            tag.bullet[i].setVisibility(View.VISIBLE);
        }
        tag.pie.invalidate();
    }

    /**
     * The scale starts at -10..+10 and widens to include every value, and all rows share the same
     * min and max so the bars are comparable. Example: values 3 and -25 give min -25 and max 10.
     */
    private void updateBar(List<ValueRow> items) {
        Collections.sort(items);
        double min = -10, max = +10;
        for (ValueRow item : items) {
            min = Math.min(item.value, min);
            max = Math.max(item.value, max);
        }
        for (ValueRow item : items) {
            item.min = min;
            item.max = max;
        }
        PortTotalBar tag = (PortTotalBar)totalBar.getTag();
        tag.adapter.items.clear();
        tag.adapter.items.addAll(items);
        tag.adapter.notifyDataSetInvalidated();
    }

    /**
     * Snapshots and clears the pending names, then passes each name to sendText on a pool thread,
     * keeping that network call off the main thread. It also cancels the summary task and hides
     * all three loading views. A callback that answers later still posts its result, which is
     * applied only while the fragment is resumed.
     */
    private void cancelRequests() {
        final Set<String> set = new HashSet<String>();
        set.addAll(pendingRequests);
        pendingRequests.clear();

        new AsyncTask() {
            @Override protected final Object doInBackground(Object[] params) {
                for (String name : set) {
                    client.getSession().sendText(name);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // cancel(true) may interrupt the blocking request. Clearing the field lets the next
        // loadAccountSummary start a fresh task.
        if (accountTask != null && !accountTask.isCancelled()) accountTask.cancel(true);
        accountTask = null;

        client.getSession().sendTo("portfolio.ports", (byte) 2);
        loadingAccount.setVisibility(View.GONE);
        loadingDeriv.setVisibility(View.GONE);
        loadingEquity.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread. It first copies quoteSection.total into every matching row of the
     * shown portfolio. It then derives a price and, if that price differs from the cached one,
     * recomputes the matching positions, totals and price cache.
     */
    public void onEventMainThread(BinaryPacket event) {
        logger.info("Receive InstrumentSnapshot {}", event.symbol);

        final String symbol = event.symbol;

        if (event.quoteSection != null) {
            if (portMode == SortOrder.ASCENDING) {
                if (equityPrices.containsKey(symbol)) {
                    PortEQList tag = (PortEQList)equityList.getTag();

                    int index = 0;
                    for (AccountItem item : equityPositions) {
                        if (item.portfolio.symbol.equals(symbol)) {
                            item.totalVolume = event.quoteSection.total;
                            tag.refreshRow(index);
                        }
                        index++;
                    }
                }
            } else {
                if (derivPrices.containsKey(symbol)) {
                    PortDVList tag = (PortDVList)derivativeList.getTag();

                    int index = 0;
                    for (PositionItem item : derivPositions) {
                        if (item.quote.symbol.equals(symbol)) {
                            item.totalVolume = event.quoteSection.total;
                            tag.refreshRow(index);
                        }
                        index++;
                    }
                }
            }
        }

        double price = 0;
        // Modes 0 and 3 read only the last price (quote index), divided by 100. Other modes try the
        // quote rank scaled by 10^hasTrailer, then the index and then the price section's
        // startTime, both scaled by 10^modeOneValue. Integer.MIN_VALUE or 0 skips a field. Example: price 12345 with
        // hasTrailer 2 gives 123.45.
        if (event.mode != 0 && event.mode != 3) {
            if (event.quoteSection != null && event.quoteSection.rank != Integer.MIN_VALUE && event.quoteSection.rank != 0) {
                price = event.quoteSection.rank / Math.pow(10, event.hasTrailer);
            } else if (event.quoteSection != null && event.quoteSection.index != Integer.MIN_VALUE && event.quoteSection.index != 0) {
                price = event.quoteSection.index / Math.pow(10, event.modeOneValue);
            } else if (event.priceSection != null && event.priceSection.startTime != Integer.MIN_VALUE && event.priceSection.startTime != 0) {
                price = event.priceSection.startTime / Math.pow(10, event.modeOneValue);
            }
        } else {
            if (event.quoteSection != null && event.quoteSection.index != Integer.MIN_VALUE) {
                price = event.quoteSection.index / 100.0d;
            }
        }

        // The cache map is chosen by event.mode, not by portMode: modes 0 and 3 read the equity
        // prices and every other mode reads the derivative prices.
        double cache = 0;
        if (event.mode != 0 && event.mode != 3) {
            Double store = derivPrices.get(event.symbol);
            if (store != null) {
                cache = store;
            }
        } else {
            Double store = equityPrices.get(event.symbol);
            if (store != null) {
                cache = store;
            }
        }
        logger.info("Receive {} Market Px {} Cache {}", symbol, price, cache);
        // A zero price means no usable field was found. A price equal to the cache means nothing
        // changed. Either way, the volume refresh above has already run.
        if (price == 0 || price == cache) return;

        boolean dirty = false;
        if (portMode == SortOrder.ASCENDING) {
            if (equityPrices.containsKey(symbol)) {
                PortEQList tag = (PortEQList)equityList.getTag();

                int index = 0;

                // Recomputes the row from the new bid. Example: netVolume 100 at bid 12.5 gives
                // last 1250. change is last minus ask, minus prev, minus vat, and high is change
                // as a percentage of ask. With ask 1000 and change 200, high is 20. An ask near
                // zero sets high to 0 instead of dividing.
                for (AccountItem item : equityPositions) {
                    if (item.portfolio.symbol.equals(symbol)) {
                        if (item.portfolio.bid != price) {
                            item.highlighted = true;
                            item.portfolio.bid = price;
                            item.portfolio.last = item.portfolio.netVolume * item.portfolio.bid;
                            item.portfolio.isNotAvailable = false;
                            double prev = item.portfolio.last * item.portfolio.prevClose;
                            double vat = item.portfolio.dividend * prev;
                            item.portfolio.change = item.portfolio.last - item.portfolio.ask - prev - vat;
                            if (Math.abs(item.portfolio.ask) < 0.00001) {
                                item.portfolio.high = 0;
                            } else {
                                item.portfolio.high = item.portfolio.change / item.portfolio.ask * 100;
                            }
                        }

                        // Reads item.highlighted after the block, so a row already flagged from an
                        // earlier tick also makes this tick dirty.
                        dirty |= item.highlighted;

                        if (event.quoteSection != null) {
                            item.totalVolume = event.quoteSection.total;
                        }

                        tag.refreshRow(index);
                    }
                    index++;
                }

                if (dirty) {
                    equityTotals.update(equityPositions);
                    // The cached price is replaced only when some row is dirty. A symbol that
                    // matches no row keeps its old cache value.
                    equityPrices.put(symbol, price);
                }
            }
        } else {
            if (derivPrices.containsKey(symbol)) {
                PortDVList tag = (PortDVList)derivativeList.getTag();

                int index = 0;
                for (PositionItem item : derivPositions) {
                    if (item.quote.symbol.equals(symbol)) {
                        if (item.quote.high != price) {
                            item.highlighted = true;
                            item.quote.high = price;
                            // close is totalVolume × high × numOrders. A "Long" position gains
                            // when close rises above low and turnoverPercent; any other side uses
                            // the reversed differences. Example: a Long position with close 1100
                            // and low 1000 gives prevClose 100 and average 10.
                            item.quote.close = item.quote.totalVolume * item.quote.high * item.quote.numOrders;
                            // Profit direction depends on the position side
                            if ("Long".equals(item.quote.market)) {
                                item.quote.prevClose = item.quote.close - item.quote.low;
                                item.quote.change = item.quote.close - item.quote.turnoverPercent;
                            } else {
                                item.quote.prevClose = item.quote.low - item.quote.close;
                                item.quote.change = item.quote.turnoverPercent - item.quote.close;
                            }
                            if (Math.abs(item.quote.low) < 0.00001) {
                                item.quote.average = 0;
                            } else {
                                item.quote.average = item.quote.prevClose / item.quote.low * 100;
                            }
                            if (Math.abs(item.quote.turnoverPercent) < 0.00001) {
                                item.quote.changePercent = 0;
                            } else {
                                item.quote.changePercent = item.quote.change / item.quote.turnoverPercent * 100;
                            }
                        }

                        dirty |= item.highlighted;

                        if (event.quoteSection != null) {
                            item.totalVolume = event.quoteSection.total;
                        }

                        tag.refreshRow(index);
                    }
                    index++;
                }

                if (dirty) {
                    equityTotals.update(derivPositions, pricingMode == ViewMode.LIST);
                    derivPrices.put(symbol, price);
                }
            }
        }

        if (dirty) updateTotals();
    }

    /**
     * Clearing the stored selection makes reloadSelection treat the newly active account as a
     * change, so its lists are emptied and requested again.
     */
    public void onEventMainThread(AccountSelectedEvent event) {
        logger.info("Receive AccountSelectedEvent");

        clearSelection();
    }
}
