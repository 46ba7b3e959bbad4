/*
 * Shows deal summaries on three flipper pages: one equity account, one derivative account with a
 * settlement picker, and a summary with total rows for every account. switchMode picks an account
 * from SessionState, sends one request through the gateway session and posts the parsed reply to
 * the main thread, where showEquity or showDerivatives fills the holder kept in the page's view
 * tag. summaryMode sends one request per account, gathers rows on the main thread and counts
 * replies down to showSummary. pendingKeys holds the names of requests in flight for
 * cancelPending. onCreateView must run first, since it creates the holders and lists.
 */
package com.brabetix.streaming.portfolio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.brabetix.binary.DealSummary;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.StreamingDvDealSummary;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosDealSummary;
import com.brabetix.binary.StreamingSeosDealSummaryTotal;
import com.brabetix.binary.TradeMessage;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.HideLoadingEvent;
import com.brabetix.streaming.event.RefreshEvent;
import com.brabetix.streaming.event.ResumeEvent;
import com.brabetix.streaming.event.ShowLoadingEvent;
import com.brabetix.streaming.event.StreamSubscriber;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.adapter.DealsumACSumAdapter;
import com.brabetix.streaming.portfolio.adapter.DealsumDVAdapter;
import com.brabetix.streaming.portfolio.adapter.DealsumEQAdapter;
import com.brabetix.streaming.portfolio.holder.DealsumACSumList;
import com.brabetix.streaming.portfolio.holder.DealsumDVList;
import com.brabetix.streaming.portfolio.holder.DealsumEQList;
import com.brabetix.streaming.portfolio.value.AccountValue;
import com.brabetix.streaming.portfolio.value.DealSumValue;
import com.brabetix.streaming.portfolio.value.PositionValue;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.listview.OnRefreshListener;
import com.brabetix.streaming.view.listview.RefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as a gateway listener while resumed, from doResumeFragment until
 * onFragmentLeave.
 */
public class DealSumFragment extends StreamingSubTabFragment implements Callback {
    static Logger logger = LoggerFactory.getLogger(DealSumFragment.class);
    /**
     * Static, so the chosen account is shared by every instance of this fragment in the process;
     * while it is empty, switchMode skips the lookup and falls back to the first stored account of
     * the right kind.
     */
    static String selectedAccount = "";
    private SessionState dataStore;
    /**
     * Settlement passed to switchMode by showTab; set from the picker dialog or from the bracketed
     * part of a clicked summary row.
     */
    String selectedSubtab;
    /**
     * Replies still expected in summary mode; set in summaryMode to the total account count and
     * lowered by onRequestDone.
     */
    private int pendingRequests;
    /**
     * Static lists that onCreateView resets to empty; switchMode redraws the current tab from them
     * when needsClear is set, which blanks the old rows before the new load.
     */
    private static List<PositionValue> equityItems;
    private static List<AccountValue> derivItems;
    /**
     * Header row with a fresh total, so showEquity also rewrites the totals text when a tab is
     * blanked.
     */
    private static PositionValue placeholderEquity;
    /**
     * Tab loaded by the last switchMode, 0 for equity and 1 for derivatives; it decides which tab
     * needsClear blanks and which one mainMode reloads.
     */
    public static int currentTab;
    /**
     * Set when a summary row is clicked; the next switchMode blanks the current tab once and
     * clears the flag.
     */
    boolean needsClear;
    /**
     * The three refresh lists, collected in onCreateView so one loop can install the
     * pull-to-refresh listener on each.
     */
    private ArrayList<RefreshListView> listViews;
    RefreshListView accountListView;
    RefreshListView derivListView;
    RefreshListView equityListView;
    /**
     * True while the summary page is up; the refresh listener uses it to rerun summaryMode instead
     * of mainMode.
     */
    boolean inSummary;
    /**
     * Set in doResumeFragment so the refreshData that follows skips the tab spinner; refreshData
     * clears it again.
     */
    private boolean justResumed;
    /**
     * Each of these three container views carries its list holder as its tag, set in onCreateView
     * and read by every show and hide method.
     */
    @InjectView(R.id.eq_list)
    View equityList;
    @InjectView(R.id.dv_list)
    View derivativeList;
    @InjectView(R.id.ac_list)
    View accountList;
    @InjectView(R.id.settlement_date)
    TextView settlementDate;
    @InjectView(R.id.back_label)
    TextView backLabel;
    @InjectView(R.id.summary_label)
    TextView summaryLabel;
    /**
     * Child 0 is the equity page, 1 the derivative page and 2 the summary page, as switchMode and
     * summaryMode select them.
     */
    @InjectView(R.id.flipper_dealsum)
    ViewFlipper flipper;

    /**
     * Always null; switchMode starts its account lookups from these before trying selectedAccount
     * and then the first stored account.
     */
    public static final AccountEquityInfo nullEquityAccount = null;
    public static final AccountDerivativesInfo nullDerivAccount = null;

    Gateway eventBus;
    /**
     * Bound to the main looper; every UI change made from a network callback goes through it.
     */
    final Handler mainHandler;
    /**
     * Names of requests sent and not yet answered; synchronized because callbacks remove names
     * while cancelPending copies and clears the set.
     */
    Set<String> pendingKeys;
    /**
     * Summary rows added by the per-account replies in summaryMode, each on the main thread;
     * showSummary reads both lists.
     */
    List<DealSumValue> equityRows;
    List<DealSumValue> derivRows;
    /**
     * Settlement totals from the latest derivative reply, keyed by the note of each _TOTAL entry;
     * two or more keys enable the picker.
     */
    HashMap<String, DealSummary> settlementMap;
    /**
     * Settlement whose rows are on the derivative page; replaced only when a reply holds a
     * successful DealSummary message.
     */
    String selectedSettlement;

    /**
     * Fetches the session store and gateway singletons once; selectedSubtab starts empty, so the
     * first derivative load takes the first settlement it meets.
     */
    public DealSumFragment() {
        listViews = new ArrayList<>();
        this.dataStore = SessionState.getInstance();
        this.eventBus = GatewayImpl.getInstance();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pendingKeys = Collections.synchronizedSet(new HashSet<String>());
        this.equityRows = new ArrayList<DealSumValue>();
        this.derivRows = new ArrayList<DealSumValue>();
        this.selectedSubtab = "";
    }
    /**
     * Stores the tab and sub-tab indices in the arguments bundle under tabIndex and subtabIndex.
     */
    public static DealSumFragment newInstance(int tabIndex, int subtabIndex) {
        DealSumFragment fragment = new DealSumFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subtabIndex);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Loads the given tab with the settlement remembered in selectedSubtab.
     */
    private void showTab(final int index) {
        switchMode(index, this.selectedSubtab);
    }
    /**
     * Points selectedAccount at the session's active account and loads the tab for its kind,
     * equity to tab 0 and derivative to tab 1. An account of neither kind loads nothing and only
     * hides the three loading views. The tab spinner is shown unless this is the first refresh
     * after a resume.
     */
    private void refreshData() {
        final AccountInfo activeAccountInfo = this.dataStore.getActiveAccount();
        selectedAccount = activeAccountInfo.accountNo;
        if (activeAccountInfo.isEquity()) {
            // Skipped right after a resume; the request sent by showTab still shows the global
            // loading event.
            if (!this.justResumed) {
                ((DealsumEQList) this.equityList.getTag()).showLoading();
            }
            this.showTab(0);
        } else if (activeAccountInfo.isDerivative()) {
            if (!this.justResumed) {
                ((DealsumDVList) this.derivativeList.getTag()).showLoading();
            }
            this.showTab(1);
        } else {
            this.hideEquityLoading();
            this.hideDerivLoading();
            this.hideAccountLoading();
        }
        // Cleared here, so only the refresh right after doResumeFragment skips the spinner.
        this.justResumed = false;
    }

    /**
     * Takes every pending request name and empties pendingKeys under its lock, then passes each
     * name to the session's sendText in an AsyncTask on the thread pool, off the main thread. A
     * HideLoadingEvent is then given to the session's subscribe.
     */
    private void cancelPending() {
        // The copy lets the network work run outside the lock, and new requests can add names to
        // the emptied set straight away.
        final Set<String> old = new HashSet<String>();
        synchronized (this.pendingKeys) {
            old.addAll(this.pendingKeys);
            this.pendingKeys.clear();
        }
        new AsyncTask() {
            protected final Object doInBackground(final Object[] array) {
                for (final String s : old) {
                    DealSumFragment.this.eventBus.getSession().sendText(s);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
        this.eventBus.getSession().subscribe(new HideLoadingEvent());
    }

    // Shows the account summary once every account request has answered.
    final void onRequestDone() {
        // Every caller runs on the main looper, so the count is only changed on one thread.
        --this.pendingRequests;
        // For 2 futures and 1 derivative account the count starts at 3, and the third counted
        // reply builds the summary.
        if (this.pendingRequests == 0) {
            this.showSummary();
        }
    }

    /**
     * Counts a reply from a network callback by posting onRequestDone to the main looper, so
     * pendingRequests is only changed on that thread.
     */
    private void postRequestDone() {
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                DealSumFragment.this.onRequestDone();
            }
        });
    }

    /**
     * Builds the summary list in this order: HEADER, equity rows, equity total, FOOTER, derivative
     * rows, derivative total. A total row is added only when its group has rows. For example, two
     * equity accounts and no derivatives give HEADER, A, B, TOTAL, FOOTER. Only the equity total
     * carries a netAmount, taken from DealSumValue.sumAsk.
     */
    private void showSummary() {
        // Rebuilt from scratch on every call, so a later refresh does not stack rows on the old
        // ones.
        final List<DealSumValue> list = new ArrayList<DealSumValue>();
        list.add(DealSumValue.headerValue);
        if (this.equityRows.size() > 0) {
            list.addAll(this.equityRows);
            final DealSumValue totalRow = new DealSumValue();
            final StreamingSeosDealSummaryTotal totalSummary = new StreamingSeosDealSummaryTotal();
            totalSummary.displayName = "_TOTAL";
            totalSummary.netAmount = DealSumValue.sumAsk(this.equityRows);
            totalRow.total = true;
            totalRow.showVolume = true;
            totalRow.dealSummary = totalSummary;
            list.add(totalRow);
        }
        // Added even when both groups are empty, so the list always has at least HEADER and
        // FOOTER.
        list.add(DealSumValue.totalValue);
        if (this.derivRows.size() > 0) {
            list.addAll(this.derivRows);
            final DealSumValue totalRow = new DealSumValue();
            final StreamingDvDealSummary totalSummary = new StreamingDvDealSummary();
            totalSummary.name = "_TOTAL";
            totalRow.total = true;
            totalRow.showAmount = true;
            totalRow.dealSummary = totalSummary;
            list.add(totalRow);
        }

        // The summary holder comes from the accountList tag set in onCreateView; its items are
        // replaced, not appended.
        final DealsumACSumList tag = (DealsumACSumList) this.accountList.getTag();
        final DealsumACSumAdapter adapter = tag.adapter;
        adapter.items.clear();
        adapter.items.addAll(list);
        tag.adapter.notifyDataSetChanged();
        // The listener is replaced on each build. needsClear is set before the header and total
        // check, so even a click on those rows makes the next switchMode blank its tab.
        tag.listView.setOnItemClickListener((AdapterView.OnItemClickListener) new AdapterView.OnItemClickListener() {
            public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                final DealSumValue valueAt = tag.adapter.getValueAt(position);
                DealSumFragment.this.needsClear = true;
                if (valueAt.header || valueAt.total) {
                    return;
                }
                // The row's symbol becomes selectedAccount, which switchMode later uses to look up
                // the account.
                DealSumFragment.selectedAccount = valueAt.dealSummary.getSymbol();
                // showVolume marks equity rows and showAmount derivative rows, as summaryMode sets
                // them; the subscriber gets "E" or "D" to match.
                if (valueAt.showVolume) {
                    StreamSubscriber.subscribe(DealSumFragment.selectedAccount, "E");
                } else if (valueAt.showAmount) {
                    // Derivative rows carry the settlement date in brackets after the account.
                    if (DealSumFragment.selectedAccount.contains(" ")) {
                        // For example "A1 (S1)" gives selectedAccount "A1" and selectedSubtab
                        // "S1"; only the first two space-separated parts are read, and the picker
                        // arrow is cleared until a derivative reply sets it again.
                        final String[] split = DealSumFragment.selectedAccount.split(" ");
                        DealSumFragment.selectedAccount = split[0].trim();
                        DealSumFragment.this.selectedSubtab = split[1].replace("(", "").replace(")", "").trim();
                        DealSumFragment.this.settlementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    StreamSubscriber.subscribe(DealSumFragment.selectedAccount, "D");
                }
            }
        });
        // Stops the summary spinners, then hands any names left in pendingKeys to cancelPending.
        this.hideAccountLoading();
        this.accountListView.onRefreshComplete();
        this.cancelPending();
        this.eventBus.getSession().subscribe(new HideLoadingEvent());
    }

    /**
     * Loads one account page, tab 1 for derivatives and tab 0 for equity; any other value only
     * updates the labels and currentTab. The account is the one named by selectedAccount, else the
     * first stored account of that kind; with none, nothing is sent. Inside the callbacks,
     * selectedSettlement refers to this parameter, not to the field of the same name.
     */
    public final void switchMode(final int tab, final String selectedSettlement) {
        this.inSummary = false;
        // A click on a summary row left needsClear set: the page shown before is blanked from the
        // empty static lists and gets a spinner before the new load. currentTab still holds the
        // old tab here.
        if (this.needsClear) {
            this.needsClear = false;
            if (DealSumFragment.currentTab == 1) {
                this.showDerivatives(DealSumFragment.derivItems, "");
                ((DealsumDVList) this.derivativeList.getTag()).showLoading();
            } else if (DealSumFragment.currentTab == 0) {
                this.showEquity(DealSumFragment.equityItems, DealSumFragment.placeholderEquity);
                ((DealsumEQList) this.equityList.getTag()).showLoading();
            }
        }
        DealSumFragment.currentTab = tab;
        // Leaving summary mode: the summary link shows and the back link hides.
        this.summaryLabel.setVisibility(View.VISIBLE);
        this.backLabel.setVisibility(View.INVISIBLE);
        final AccountEquityInfo accountEquityInfo = nullEquityAccount;
        final AccountDerivativesInfo accountDerivativesInfo = nullDerivAccount;
        if (tab == 1) {
            AccountDerivativesInfo derivative = accountDerivativesInfo;
            // An empty selectedAccount skips the lookup, so the null start value leads to the
            // fallback below.
            if (!DealSumFragment.selectedAccount.equals("")) {
                derivative = this.dataStore.getDerivative(DealSumFragment.selectedAccount);
            }
            this.flipper.setDisplayedChild(1);
            final AccountInfo activeAccount = this.dataStore.getActiveAccount();
            // Without an active account number nothing is sent; the pull-to-refresh spinner is
            // just stopped after 200 ms.
            if (activeAccount.accountNo.equals("")) {
                this.mainHandler.postDelayed((Runnable) new Runnable() {
                    @Override
                    public final void run() {
                        DealSumFragment.this.derivListView.onRefreshComplete();
                    }
                }, 200L);
            } else {
                // A name that getDerivative does not match also falls back to the first derivative
                // account.
                if (derivative == null && this.dataStore.derivatives.size() != 0) {
                    derivative = this.dataStore.derivatives.get(0);
                }
                if (derivative != null) {
                    // Older requests go to cancelPending before this one is recorded, so
                    // afterwards only this request's name is pending.
                    this.cancelPending();
                    this.eventBus.getSession().subscribe(new ShowLoadingEvent());
                    final PropertyBag request = StreamingRequests.dealSummaryDerivativesRequest(derivative);
                    // Recorded so cancelPending can reach it; both callbacks remove it first.
                    this.pendingKeys.add(request.name);
                    this.eventBus.getSession().send(request, new com.squareup.okhttp.Callback() {
                        @Override
                        public final void onResponse(final Response httpResponse) throws IOException {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            // The tab spinner hides 200 ms later whatever the outcome.
                            DealSumFragment.this.mainHandler.postDelayed((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideDerivLoading();
                                }
                            }, 200L);
                            // Replies that arrive after the fragment stops being resumed are not
                            // read.
                            if (DealSumFragment.this.fragmentResumed) {
                                if (!httpResponse.isSuccessful()) {
                                    Util.closeQuietly(httpResponse.body());
                                    DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_cannot_get_deriv_info)));
                                } else {
                                    // Reads the whole body, then logs it as text before parsing
                                    // it.
                                    final byte[] bytes = httpResponse.body().bytes();
                                    DealSumFragment.this.logger.info("Response DV {}", new String(bytes));
                                    final List<TradeMessage> messages = TradeMessage.parseMessages(bytes);
                                    // A null or empty parse result reports an invalid response and
                                    // hides loading instead.
                                    if (messages != null && !messages.isEmpty()) {
                                        final List<AccountValue> derivItems = new ArrayList<AccountValue>();
                                        HashMap<String, DealSummary> settlements = null;
                                        String chosen = null;
                                        for (final TradeMessage tradeMessage : messages) {
                                            // Only successful DealSummary messages count; each one
                                            // starts a fresh map and chosen value, so the last
                                            // such message wins.
                                            if (tradeMessage.success && ReplyType.DealSummary == tradeMessage.replyType) {
                                                settlements = new HashMap<String, DealSummary>();
                                                chosen = selectedSettlement;
                                                // A DealSummary message without entries reports its
                                                // error message and leaves an empty map, which still
                                                // replaces settlementMap.
                                                if (tradeMessage.dealEntries == null) {
                                                    DealSumFragment.this.logger.warn("Response error message {}", tradeMessage.errorMessage);
                                                    DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(tradeMessage.errorMessage));
                                                } else {
                                                    for (final DealSummary dealSummary : tradeMessage.dealEntries) {
                                                        // With no settlement requested, the note of the
                                                        // first entry becomes the chosen one, even when that
                                                        // entry is a total.
                                                        if ("".equals(chosen)) {
                                                            chosen = dealSummary.note;
                                                        }
                                                        // Entries whose symbol ends in _TOTAL are
                                                        // per-settlement totals and go into the map by note;
                                                        // others become rows only when their note equals
                                                        // chosen. For example notes S1, S1, S2 plus totals
                                                        // for S1 and S2, with chosen empty, give rows for
                                                        // the two S1 entries and a map of S1 and S2.
                                                        if (dealSummary.symbol.endsWith("_TOTAL")) {
                                                            settlements.put(dealSummary.note, dealSummary);
                                                        } else if (dealSummary.note != null && dealSummary.note.equals(chosen)) {
                                                            final AccountValue accountValue = new AccountValue();
                                                            accountValue.dealSummary = dealSummary;
                                                            derivItems.add(accountValue);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Final copies so the main-thread runnable can capture
                                        // them.
                                        final HashMap<String, DealSummary> newSettlements = settlements;
                                        final String newSelection = chosen;
                                        DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                            @Override
                                            public final void run() {
                                                // When no successful DealSummary message arrived,
                                                // the previous map and selection stay.
                                                if (newSettlements != null) {
                                                    DealSumFragment.this.settlementMap = newSettlements;
                                                    DealSumFragment.this.selectedSettlement = newSelection;
                                                }
                                                // The picker arrow is drawn only when there are at
                                                // least two settlements, the same test
                                                // settleDateChooser uses before opening its dialog.
                                                if (DealSumFragment.this.settlementMap.keySet().size() > 1) {
                                                    DealSumFragment.this.settlementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.std_button_picker_small, 0);
                                                } else {
                                                    DealSumFragment.this.settlementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                                // Shows the new rows with the current selection as
                                                // the settlement text.
                                                DealSumFragment.this.showDerivatives(derivItems, DealSumFragment.this.selectedSettlement);
                                                DealSumFragment.this.eventBus.getSession().subscribe(new HideLoadingEvent());
                                            }
                                        });
                                    } else {
                                        DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_invalid_response)));
                                        DealSumFragment.this.eventBus.getSession().subscribe(new HideLoadingEvent());
                                    }
                                }
                            }
                        }

                        @Override
                        public final void onFailure(Request failedRequest, final IOException ex) {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            // As with a reply, the request name is dropped and the spinner hides
                            // 200 ms later.
                            DealSumFragment.this.mainHandler.postDelayed((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideDerivLoading();
                                }
                            }, 200L);
                            // A failure whose message is "Canceled" raises no error event; any
                            // other reports a connection error. A HideLoadingEvent is sent in both
                            // cases.
                            if (!"Canceled".equals(ex.getMessage())) {
                                DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_connection_error_try_again)));
                            }
                            DealSumFragment.this.eventBus.getSession().subscribe(new HideLoadingEvent());
                        }
                    });
                }
            }
        } else if (tab == 0) {
            // The equity lookup mirrors the derivative branch, using getFuturesContract and the
            // first entry of futures as the fallback.
            AccountEquityInfo futuresContract = accountEquityInfo;
            if (!DealSumFragment.selectedAccount.equals("")) {
                futuresContract = this.dataStore.getFuturesContract(DealSumFragment.selectedAccount);
            }
            this.flipper.setDisplayedChild(0);
            final AccountInfo activeAccount = this.dataStore.getActiveAccount();
            if (activeAccount.accountNo.equals("")) {
                this.mainHandler.postDelayed((Runnable) new Runnable() {
                    @Override
                    public final void run() {
                        DealSumFragment.this.equityListView.onRefreshComplete();
                    }
                }, 200L);
            } else {
                if (futuresContract == null && this.dataStore.futures.size() != 0) {
                    futuresContract = this.dataStore.futures.get(0);
                }
                if (futuresContract != null) {
                    // Same bookkeeping as the derivative branch: older pending names go to
                    // cancelPending, loading is shown and this name is recorded.
                    this.cancelPending();
                    this.eventBus.getSession().subscribe(new ShowLoadingEvent());
                    final PropertyBag request = StreamingRequests.dealSummaryEquityRequest(futuresContract);
                    this.pendingKeys.add(request.name);
                    this.eventBus.getSession().send(request, new com.squareup.okhttp.Callback() {
                        @Override
                        public final void onResponse(final Response httpResponse) throws IOException {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            DealSumFragment.this.mainHandler.postDelayed((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideEquityLoading();
                                }
                            }, 200L);
                            // Replies that arrive after the fragment stops being resumed are not
                            // read.
                            if (DealSumFragment.this.fragmentResumed) {
                                if (!httpResponse.isSuccessful()) {
                                    Util.closeQuietly(httpResponse.body());
                                    DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_cannot_get_equity_info)));
                                } else {
                                    final byte[] bytes = httpResponse.body().bytes();
                                    DealSumFragment.this.logger.info("Response DEALSUM_EQ {}", new String(bytes));
                                    List<StreamingResponse> responses = null;
                                    // A parse error is only printed; responses stays null and is
                                    // then reported as an invalid response.
                                    try {
                                        responses = StreamingResponse.parse(bytes);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    if (responses == null || responses.isEmpty()) {
                                        DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_invalid_response)));
                                        DealSumFragment.this.eventBus.getSession().subscribe(new HideLoadingEvent());
                                    } else {
                                        final List<PositionValue> list = new ArrayList<PositionValue>();
                                        // Carries the totals to showEquity; header stays false
                                        // unless a DealSummary response arrives, and then
                                        // showEquity leaves the old totals text on screen.
                                        final PositionValue positionValue = new PositionValue();
                                        for (final StreamingResponse streamingResponse : responses) {
                                            // A non-trade response shows its error message in a
                                            // dialog on the main thread and adds no rows.
                                            if (!streamingResponse.isTrade) {
                                                DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        AlertDialogs.showErrorAlert(DealSumFragment.this.getActivity(), streamingResponse.errorMessage, null, true);
                                                    }
                                                });
                                            } else if (StreamingResponseType.DealSummary == streamingResponse.responseType) {
                                                for (final StreamingSeosDealSummary streamingSeosDealSummary : streamingResponse.dealSummaries) {
                                                    DealSumFragment.this.logger.info(streamingSeosDealSummary.toString());
                                                    // Entries ending in _TOTAL are skipped here, since
                                                    // the totals come from dealSummaryTotal instead.
                                                    if (!streamingSeosDealSummary.stock.endsWith("_TOTAL")) {
                                                        final PositionValue row = new PositionValue();
                                                        row.dealSummary = streamingSeosDealSummary;
                                                        list.add(row);
                                                    }
                                                }
                                                positionValue.header = true;
                                                // With several DealSummary responses the rows of all
                                                // of them are kept, but only the last total.
                                                positionValue.dealSummaryTotal = streamingResponse.dealSummaryTotal;
                                            }
                                        }
                                        // Rows and totals are handed over on the main thread,
                                        // where the adapter is changed.
                                        DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                            @Override
                                            public final void run() {
                                                DealSumFragment.this.showEquity(list, positionValue);
                                                DealSumFragment.this.eventBus.getSession().subscribe(new HideLoadingEvent());
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        @Override
                        public final void onFailure(Request failedRequest, final IOException ex) {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            DealSumFragment.this.mainHandler.postDelayed((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideEquityLoading();
                                }
                            }, 200L);
                            // Logs the failure before deciding whether to report it; a "Canceled"
                            // failure stays silent.
                            DealSumFragment.this.logger.info("Request fail at requestDealsumEquity", ex.getMessage());
                            if (!"Canceled".equals(ex.getMessage())) {
                                DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_connection_error_try_again)));
                            }
                            DealSumFragment.this.eventBus.getSession().subscribe(new HideLoadingEvent());
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces the equity rows. The totals text changes only when hasTotal is set; otherwise the
     * previous totals stay on screen. The color of the net amount is unchange for 0, gainer for
     * more than 0 and loser for less than 0. Each text is getSignPrefix of the amount followed by
     * PositionValue.amountFormat of it. Must run on the main thread.
     */
    public final void showEquity(final List<PositionValue> list, final PositionValue positionValue) {
        // The holder comes from the equityList tag set in onCreateView.
        final DealsumEQList tag = (DealsumEQList) this.equityList.getTag();
        final DealsumEQAdapter adapter = tag.adapter;
        adapter.items.clear();
        adapter.items.addAll(list);
        if (positionValue.header) {
            final double totalAmount = positionValue.dealSummaryTotal.totalAmount;
            tag.settlementFee.setText(DealsumEQList.getSignPrefix(totalAmount) + PositionValue.amountFormat.format(totalAmount));
            final double netAmount = positionValue.dealSummaryTotal.netAmount;
            String s;
            if (netAmount == 0.0) {
                s = PriceColor.unchange.toString();
            } else if (netAmount > 0.0) {
                s = PriceColor.gainer.toString();
            } else {
                s = PriceColor.loser.toString();
            }
            ColorUtil.setTextColor(tag.netPaidReceived, s);
            tag.netPaidReceived.setText(DealsumEQList.getSignPrefix(netAmount) + PositionValue.amountFormat.format(netAmount));
        }
        tag.adapter.notifyDataSetChanged();
        // Stops the pull-to-refresh spinner as well as the page's own loading view.
        this.equityListView.onRefreshComplete();
        this.hideEquityLoading();
    }

    /**
     * Replaces the derivative rows and writes the settlement text. The footer is the sum of
     * summary.last over the rows, so every row needs a non-null summary. For example, 100.5 and
     * -20 give 80.5, formatted with AccountValue.amountFormat. An empty list gives 0.
     */
    public final void showDerivatives(final List<AccountValue> list, final String text) {
        // The settlement text is written before the rows, so it changes even when the list is
        // empty.
        this.settlementDate.setText(text);
        double total = 0.0;
        final DealsumDVList tag = (DealsumDVList) this.derivativeList.getTag();
        final DealsumDVAdapter adapter = tag.adapter;
        adapter.items.clear();
        adapter.items.addAll(list);
        for (final AccountValue accountValue : list) {
            total += accountValue.dealSummary.last;
        }
        ((TextView) tag.footerView.findViewById(R.id.total_dv)).setText(AccountValue.amountFormat.format(total));
        tag.adapter.notifyDataSetChanged();
        this.derivListView.onRefreshComplete();
        this.hideDerivLoading();
    }

    /**
     * Hides the equity page's loading view; like the two methods below, it needs the holder tag
     * set in onCreateView.
     */
    final void hideEquityLoading() {
        ((DealsumEQList) this.equityList.getTag()).loadingEquity.setVisibility(View.GONE);
    }

    final void hideDerivLoading() {
        ((DealsumDVList) this.derivativeList.getTag()).loadingDeriv.setVisibility(View.GONE);
    }

    final void hideAccountLoading() {
        ((DealsumACSumList) this.accountList.getTag()).loadingAccount.setVisibility(View.GONE);
    }

    /**
     * Adds this fragment as a gateway listener, marks the resume so refreshData skips the tab
     * spinner, sends a ResumeEvent and reloads, then logs how many milliseconds this took.
     */
    @Override
    public final void doResumeFragment() {
        final long currentTimeMillis = System.currentTimeMillis();
        super.doResumeFragment();
        this.eventBus.addListener(this);
        this.justResumed = true;
        this.eventBus.getSession().subscribe(new ResumeEvent());
        this.refreshData();
        this.logger.info("DealsumFragment doResumeFragment time: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Hands pending request names to cancelPending before removing the listener, then logs the
     * elapsed time.
     */
    @Override
    public final void onFragmentLeave() {
        final long currentTimeMillis = System.currentTimeMillis();
        super.onFragmentLeave();
        this.cancelPending();
        this.eventBus.removeListener(this);
        this.logger.info("DealsumFragment doLeaveFragment time: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Reports the screen under the portfolio deal-summary page name.
     */
    @Override
    public final String getScreenName() {
        return PageName.Android_Portfolio_DealSum.toString();
    }

    /**
     * Bound to the back label and also called on pull-to-refresh: reloads currentTab with the
     * remembered settlement, which also leaves summary mode.
     */
    @OnClick({R.id.back_label})
    public final void mainMode() {
        this.showTab(DealSumFragment.currentTab);
    }

    /**
     * Inflates the layout, injects the views, then builds the three list holders and stores each
     * one as its container's tag, where every show and hide method reads it. It also resets the
     * static equity and derivative lists and the placeholder total, and empties settlementMap, so
     * a new view starts blank.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        System.currentTimeMillis();
        final View inflate = layoutInflater.inflate(R.layout.fm_pf_dealsum, viewGroup, false);
        ButterKnife.inject(this, inflate);

        equityItems = new ArrayList<PositionValue>();
        placeholderEquity = new PositionValue();
        placeholderEquity.header = true;
        placeholderEquity.dealSummaryTotal = new StreamingSeosDealSummaryTotal();
        derivItems = new ArrayList<AccountValue>();
        final DealsumEQList equityHolder = new DealsumEQList(this.getActivity(), this.equityList);
        this.equityList.setTag(equityHolder);
        final DealsumDVList derivHolder = new DealsumDVList(this.getActivity(), this.derivativeList);
        this.derivativeList.setTag(derivHolder);

        settlementMap = new HashMap<>();
        final DealsumACSumList accountHolder = new DealsumACSumList(this.accountList);
        this.accountList.setTag(accountHolder);

        // Emptied first because onCreateView can run again for the same fragment instance, and the
        // list would otherwise keep the old views.
        this.listViews.clear();
        this.equityListView = (RefreshListView) this.equityList.findViewById(R.id.listView);
        this.listViews.add(this.equityListView);
        this.derivListView = (RefreshListView) this.derivativeList.findViewById(R.id.listView);
        this.listViews.add(this.derivListView);
        this.accountListView = (RefreshListView) this.accountList.findViewById(R.id.listView);
        this.listViews.add(this.accountListView);
        for (final RefreshListView listView : this.listViews) {
            // Each pull disables that list, then reloads the summary or the current tab depending
            // on inSummary.
            listView.setRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(final RefreshListView refreshListView) {
                    listView.setEnabled(false);
                    if (DealSumFragment.this.inSummary) {
                        DealSumFragment.this.summaryMode();
                    } else {
                        DealSumFragment.this.mainMode();
                    }
                }
            });
        }

        return inflate;
    }

    /**
     * Runs the injector's reset, which nulls the injected views once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Reloads for the session's active account whenever a RefreshEvent is delivered.
     */
    public void onEventMainThread(final RefreshEvent refreshEvent) {
        this.refreshData();
    }

    /**
     * Opens a list of settlement dates only when settlementMap has two or more keys; otherwise the
     * click does nothing. The order follows the map's key iteration, which HashMap does not fix.
     * Picking one stores it in selectedSubtab and reloads the derivative tab for it.
     */
    @OnClick(R.id.settlement_date)
    public void settleDateChooser() {
        int i = 0;
        final int size = this.settlementMap.keySet().size();
        if (size > 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            final String[] dates = new String[size];
            Iterator<String> iterator = this.settlementMap.keySet().iterator();
            while (iterator.hasNext()) {
                dates[i] = iterator.next();
                ++i;
            }
            builder.setCancelable(true);
            builder.setPositiveButton(this.getString(R.string.cancel), null);
            builder.setTitle(this.getString(R.string.settlement_date));
            builder.setItems(dates, new DialogInterface.OnClickListener() {
                public final void onClick(final DialogInterface dialogInterface, final int which) {
                    DealSumFragment.this.selectedSubtab = dates[which];
                    DealSumFragment.this.switchMode(1, dates[which]);
                }
            });
            ((AlertDialog) builder.show()).setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Records the view in tracking, flips to page 2 and asks every equity and derivative account
     * for its totals at once. Each reply, and each failure not canceled, counts one down on the
     * main thread, and showSummary runs when the count reaches 0. With no accounts the summary,
     * holding only header and footer, shows at once.
     */
    @OnClick(R.id.summary_label)
    public final void summaryMode() {
        EventTracker.track(
                this.getActivity(),
                new TrackEvent(EventCategory.Android_Portfolio_DealSum
                        .toString(), EventAction.View_Summary.toString(), "Summary A/C"));
        this.inSummary = true;
        this.summaryLabel.setVisibility(View.INVISIBLE);
        this.backLabel.setVisibility(View.VISIBLE);
        this.flipper.setDisplayedChild(2);
        this.cancelPending();
        this.eventBus.getSession().subscribe(new ShowLoadingEvent());
        // Set before any request is sent, so it holds the full count when the first reply is
        // counted.
        this.pendingRequests = this.dataStore.futures.size() + this.dataStore.derivatives.size();
        // Emptied here; the replies of this round add their rows afterwards.
        this.equityRows.clear();
        this.derivRows.clear();
        if (this.pendingRequests == 0) {
            this.showSummary();
            // Stops the refresh spinner 200 ms later, since no reply will do it.
            this.mainHandler.postDelayed((Runnable) new Runnable() {
                @Override
                public final void run() {
                    DealSumFragment.this.accountListView.onRefreshComplete();
                }
            }, 200L);
        } else {
            if (this.dataStore.futures.size() != 0) {
                for (final AccountEquityInfo equityInfo : this.dataStore.futures) {
                    final PropertyBag request = StreamingRequests.dealSummaryEquityRequest(equityInfo);
                    this.pendingKeys.add(request.name);
                    this.eventBus.getSession().send(request, new com.squareup.okhttp.Callback() {
                        @Override
                        public final void onResponse(final Response httpResponse) throws IOException {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            // The summary loading view is hidden as soon as any reply arrives.
                            DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideAccountLoading();
                                }
                            });
                            // Replies are only handled while the fragment is resumed.
                            if (DealSumFragment.this.fragmentResumed) {
                                if (!httpResponse.isSuccessful()) {
                                    Util.closeQuietly(httpResponse.body());
                                    DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_cannot_get_all_equity_info)));
                                    // A failed HTTP status still counts as answered, so one bad
                                    // account does not hold back the summary.
                                    DealSumFragment.this.postRequestDone();
                                } else {
                                    final byte[] bytes = httpResponse.body().bytes();
                                    // Parsing runs on the main thread, so equityRows is only
                                    // touched there.
                                    DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                        @Override
                                        public final void run() {
                                            try {
                                                final List<StreamingResponse> responses = StreamingResponse.parse(bytes);
                                                for (final StreamingResponse streamingResponse : responses) {
                                                    if (!streamingResponse.isTrade) {
                                                        AlertDialogs.showErrorAlert(DealSumFragment.this.getActivity(), streamingResponse.errorMessage, null, true);
                                                    } else if (StreamingResponseType.DealSummary == streamingResponse.responseType) {
                                                        // The total is relabeled with the account number so
                                                        // each summary row names its account.
                                                        streamingResponse.dealSummaryTotal.displayName = equityInfo.accountNo;
                                                        DealSumFragment.this.logger.info("DEALSUM TOTAL EQ = {} ", streamingResponse.dealSummaryTotal);
                                                        final DealSumValue row = new DealSumValue();
                                                        row.showVolume = true;
                                                        row.dealSummary = streamingResponse.dealSummaryTotal;
                                                        DealSumFragment.this.equityRows.add(row);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                AlertDialogs.showErrorAlert(DealSumFragment.this.getActivity(), DealSumFragment.this.getString(R.string.msg_cannot_connect_server), null, true);
                                            } finally {
                                                // Counted once per reply, after all of its responses
                                                // are handled.
                                                DealSumFragment.this.onRequestDone();
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public final void onFailure(Request failedRequest, final IOException ex) {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideAccountLoading();
                                    // A failure that is not canceled counts as answered; a
                                    // canceled one is not counted.
                                    if (!"Canceled".equals(ex.getMessage())) {
                                        DealSumFragment.this.onRequestDone();
                                    }
                                }
                            });
                            if (DealSumFragment.this.fragmentResumed && !"Canceled".equals(ex.getMessage())) {
                                DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_connection_error_try_again)));
                            }
                        }
                    });
                }
            }
            if (this.dataStore.derivatives.size() != 0) {
                for (final AccountDerivativesInfo derivativesInfo : this.dataStore.derivatives) {
                    final PropertyBag request = StreamingRequests.dealSummaryDerivativesRequest(derivativesInfo);
                    this.pendingKeys.add(request.name);
                    this.eventBus.getSession().send(request, new com.squareup.okhttp.Callback() {
                        @Override
                        public final void onResponse(final Response httpResponse) throws IOException {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideAccountLoading();
                                }
                            });
                            if (DealSumFragment.this.fragmentResumed) {
                                if (!httpResponse.isSuccessful()) {
                                    Util.closeQuietly(httpResponse.body());
                                    DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_cannot_get_all_deriv_info)));
                                    DealSumFragment.this.postRequestDone();
                                } else {
                                    final byte[] bytes = httpResponse.body().bytes();
                                    // Posted through a new main-looper handler, the same thread
                                    // that mainHandler uses.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            try {
                                                final List<TradeMessage> messages = TradeMessage.parseMessages(bytes);
                                                for (final TradeMessage tradeMessage : messages) {
                                                    // Any DealSummary message is used here, whatever its
                                                    // success flag.
                                                    if (ReplyType.DealSummary == tradeMessage.replyType) {
                                                        if (tradeMessage.dealEntries == null) {
                                                            // With no entries the error is shown, and the
                                                            // account still gets a row built from an empty
                                                            // DealSummary, so it appears in the summary.
                                                            AlertDialogs.showErrorAlert(DealSumFragment.this.getActivity(), tradeMessage.errorMessage, null, true);
                                                            final DealSumValue row = new DealSumValue();
                                                            row.showAmount = true;
                                                            row.dealSummary = new StreamingDvDealSummary(derivativesInfo.accountNo, new DealSummary());
                                                            DealSumFragment.this.derivRows.add(row);
                                                        } else {
                                                            for (final DealSummary dealSummary : tradeMessage.dealEntries) {
                                                                // One row per _TOTAL entry, so an account with two
                                                                // settlements gives two rows.
                                                                if (dealSummary.symbol.endsWith("_TOTAL")) {
                                                                    final DealSumValue row = new DealSumValue();
                                                                    row.showAmount = true;
                                                                    row.dealSummary = new StreamingDvDealSummary(derivativesInfo.accountNo, dealSummary);
                                                                    DealSumFragment.this.derivRows.add(row);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                AlertDialogs.showErrorAlert(DealSumFragment.this.getActivity(), DealSumFragment.this.getString(R.string.msg_cannot_connect_server), null, true);
                                            } finally {
                                                // Counted once per reply, whatever happened while
                                                // parsing.
                                                DealSumFragment.this.onRequestDone();
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public final void onFailure(Request failedRequest, final IOException ex) {
                            DealSumFragment.this.pendingKeys.remove(request.name);
                            DealSumFragment.this.mainHandler.post((Runnable) new Runnable() {
                                @Override
                                public final void run() {
                                    DealSumFragment.this.hideAccountLoading();
                                    // As for equity failures, only a failure that is not canceled
                                    // is counted.
                                    if (!"Canceled".equals(ex.getMessage())) {
                                        DealSumFragment.this.onRequestDone();
                                    }
                                }
                            });
                            if (DealSumFragment.this.fragmentResumed && !"Canceled".equals(ex.getMessage())) {
                                DealSumFragment.this.eventBus.getSession().subscribe(new ErrorEvent(DealSumFragment.this.getString(R.string.msg_connection_error_try_again)));
                            }
                        }
                    });
                }
            }
        }
    }
}
