/*
 * Hosts the buy/sell main tab, whose pager shows either an equity or a derivative set of sub-tabs
 * depending on the session's active account. onViewCreated builds both adapters and the tab strip.
 * onResume and account-selected events run resumeSelf, which swaps the adapter and titles when the
 * account type changes. resumeFragment and leaveFragment pass resume checks and pauses on to the
 * visible sub-tabs of the adapter that matches the account. The Callback is registered on the
 * gateway only between onResume and onPause.
 */
package com.brabetix.streaming.buysell;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.event.AccountSelectedEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeColors;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.NonSwipeableBSViewPager;
import com.brabetix.streaming.view.StreamingBSSlidingTabLayout;
import com.brabetix.streaming.view.StreamingMainTabFragment;
import com.brabetix.streaming.view.StreamingSubTabFragment;

public class BuySellFragment extends StreamingMainTabFragment implements Callback
{
    /**
     * Mode-1 adapter used for derivative accounts. It is null until onViewCreated runs.
     */
    BaseTabPagerAdapter derivAdapter;

    /**
     * Mode-0 adapter used for equity accounts. leaveFragment also falls back to it.
     */
    BaseTabPagerAdapter equityAdapter;

    private Gateway eventBus;

    /**
     * Fetched again from SessionState.getInstance() in onViewCreated, leaveFragment and
     * resumeFragment.
     */
    SessionState accountManager;

    boolean needsRefresh;

    /**
     * Market of the active account, recorded at the end of resumeSelf and cleared in onResume.
     */
    String currentAccount;

    public int currentPage;

    StreamingBSSlidingTabLayout slidingTab;

    NonSwipeableBSViewPager viewPager2;

    public BuySellFragment() {
        this.eventBus = GatewayImpl.getInstance();
        this.needsRefresh = true;
    }

    /**
     * Swaps the adapter only when the account type no longer matches the adapter in place, and
     * keeps the current item index across the swap. If the adapter already matches, only
     * currentAccount is updated. It dereferences the active account, so one must exist.
     */
    private void resumeSelf() {
        final AccountInfo activeAccount = this.accountManager.getActiveAccount();
        logTag();
        // This is read before setAdapter so it can be restored afterwards; for example, item 1
        // stays 1.
        final int currentItem = this.viewPager2.getCurrentItem();
        if (activeAccount.isEquity() && this.viewPager2.getAdapter() != this.equityAdapter) {
            logTag();
            this.viewPager2.setAdapter(this.equityAdapter);
            this.slidingTab.setTitles("Buy", "Sell", "Click");
            this.slidingTab.setViewPager(this.viewPager2);
            this.viewPager2.setCurrentItem(currentItem);
        }
        else if (activeAccount.isDerivative() && this.viewPager2.getAdapter() != this.derivAdapter) {
            logTag();
            this.viewPager2.setAdapter(this.derivAdapter);
            this.slidingTab.setTitles("Long", "Short", "Click");
            this.slidingTab.setViewPager(this.viewPager2);
            this.viewPager2.setCurrentItem(currentItem);
        }
        else if (!activeAccount.isEquity() && !activeAccount.isDerivative()) {
            logTag();
            this.viewPager2.setAdapter(null);
            this.slidingTab.setTitles("Buy", "Sell", "Click");
            logTag();
        }
        this.currentAccount = this.accountManager.getActiveAccount().market;
    }

    @Override
    public final BaseTabPagerAdapter createAdapter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_buysell;
    }

    @Override
    public final String[] getIndicatorColors() {
        return ThemeColors.pageBgColors();
    }

    @Override
    public final String[] getTextSelectedColors() {
        return ThemeColors.topMenuTextAndHilightColors();
    }

    @Override
    public final String[] getTextUnselectedColors() {
        return ThemeColors.topMenuTextColorsTriple();
    }

    @Override
    public final int getTabLayoutId() {
        return R.id.bs_slidingTab;
    }

    @Override
    public final int getViewPagerId() {
        return R.id.bs_viewpage;
    }

    @Override
    public final void leaveFragment() {
        final long currentTimeMillis = System.currentTimeMillis();
        this.accountManager = SessionState.getInstance();
        BaseTabPagerAdapter baseTabPagerAdapter;
        if (this.accountManager.isConnected() && this.accountManager.getActiveAccount() != null && this.accountManager.getActiveAccount().isDerivative()) {
            baseTabPagerAdapter = this.derivAdapter;
        }
        else {
            baseTabPagerAdapter = this.equityAdapter;
        }
        // Null if onViewCreated has not yet built the adapters.
        if (baseTabPagerAdapter != null) {
            for (int i = 0; i < baseTabPagerAdapter.getCount(); ++i) {
                if (baseTabPagerAdapter.getFragment(i) instanceof StreamingSubTabFragment) {
                    final StreamingSubTabFragment streamingSubTabFragment = (StreamingSubTabFragment) baseTabPagerAdapter.getFragment(i);
                    if (streamingSubTabFragment.getUserVisibleHint()) {
                        streamingSubTabFragment.doPauseFragment();
                    }
                }
            }
        }
        logTag();
        new StringBuilder("CCC doLeaveFragment [").append(System.currentTimeMillis() - currentTimeMillis).append("]");
    }

    /**
     * Re-runs resumeSelf on an account switch so the pager and titles follow the new account's
     * type.
     */
    public void onEventMainThread(final AccountSelectedEvent accountChangeEvent) {
        this.needsRefresh = false;
        this.resumeSelf();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with addListener in onResume, so account events are ignored while paused.
        this.eventBus.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.eventBus.addListener(this);
        // Cleared first so that resumeSelf always records the market afresh.
        this.currentAccount = null;
        this.needsRefresh = true;
        this.resumeSelf();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        this.viewPager2 = (NonSwipeableBSViewPager) ButterKnife.findById(view, R.id.bs_viewpage);
        this.accountManager = SessionState.getInstance();
        // Both adapters share the child fragment manager and differ only in mode.
        final BuySellPagerAdapter equityAdapter = new BuySellPagerAdapter(this.getActivity(), this.getChildFragmentManager());
        equityAdapter.mode = 0;
        this.equityAdapter = equityAdapter;
        final BuySellPagerAdapter derivAdapter = new BuySellPagerAdapter(this.getActivity(), this.getChildFragmentManager());
        derivAdapter.mode = 1;
        this.derivAdapter = derivAdapter;
        logTag();
        final StringBuilder sb = new StringBuilder("Current Account");
        sb.append(this.accountManager.getActiveAccount());
        logTag();
        final StringBuilder sb2 = new StringBuilder("Current Account");
        sb2.append(this.accountManager.getActiveAccount().market);
        final StringBuilder sb3 = new StringBuilder("EQ Adapter Cnt: ");
        sb3.append(this.equityAdapter.getCount());
        final StringBuilder sb4 = new StringBuilder("DV Adapter Cnt: ");
        sb4.append(this.equityAdapter.getCount());
        final AccountInfo activeAccount = this.accountManager.getActiveAccount();
        // With no active account no adapter is set, but the titles below still fall back to
        // Buy/Sell.
        if (activeAccount != null) {
            if (activeAccount.isEquity()) {
                this.viewPager2.setAdapter(this.equityAdapter);
            }
            else if (activeAccount.isDerivative()) {
                this.viewPager2.setAdapter(this.derivAdapter);
            }
            else {
                logTag();
                this.viewPager2.setAdapter(null);
            }
        }
        this.currentPage = 0;
        logTag();
        this.slidingTab = (StreamingBSSlidingTabLayout) ButterKnife.findById(view, R.id.bs_slidingTab);
        // A derivative account shows Long/Short; every other case, including no account, shows
        // Buy/Sell.
        if (activeAccount == null || !activeAccount.isDerivative()) {
            this.slidingTab.setTitles("Buy", "Sell", "Click");
        }
        else {
            this.slidingTab.setTitles("Long", "Short", "Click");
        }
        this.slidingTab.setSelectedIndicatorColors(ThemeColors.pageBgColors());
        this.slidingTab.setTextSelectedColors(ThemeColors.topMenuTextAndHilightColors());
        this.slidingTab.setTextUnselectColors(ThemeColors.topMenuTextColorsTriple());
        this.slidingTab.setViewPager(this.viewPager2);
        this.slidingTab.setMainFragment(this);
    }

    @Override
    public final void resumeFragment() {
        this.needsRefresh = true;
        final long currentTimeMillis = System.currentTimeMillis();
        this.accountManager = SessionState.getInstance();
        BaseTabPagerAdapter baseTabPagerAdapter;
        if (this.accountManager.isConnected() && this.accountManager.getActiveAccount() != null && this.accountManager.getActiveAccount().isDerivative()) {
            baseTabPagerAdapter = this.derivAdapter;
        }
        else if (this.accountManager.isConnected() && this.accountManager.getActiveAccount() != null && this.accountManager.getActiveAccount().isEquity()) {
            baseTabPagerAdapter = this.equityAdapter;
        }
        else {
            baseTabPagerAdapter = null;
        }
        if (baseTabPagerAdapter != null) {
            for (int i = 0; i < baseTabPagerAdapter.getCount(); ++i) {
                if (baseTabPagerAdapter.getFragment(i) instanceof StreamingSubTabFragment) {
                    final StreamingSubTabFragment streamingSubTabFragment = (StreamingSubTabFragment) baseTabPagerAdapter.getFragment(i);
                    if (streamingSubTabFragment.getUserVisibleHint()) {
                        streamingSubTabFragment.doResumeCheck();
                    }
                }
            }
        }
        logTag();
        new StringBuilder("CCC doResumeFragment [").append(System.currentTimeMillis() - currentTimeMillis).append("]");
    }

    /**
     * Moves the tab indicator to tab n plus the given offset. It does nothing before onViewCreated
     * has set slidingTab.
     */
    public final void scrollTabs(final int n, final float indicatorPosition) {
        if (this.slidingTab != null) {
            this.slidingTab.onViewPagerPageChanged(n, indicatorPosition);
        }
    }

    /**
     * Passes the index to the first fragment of the matching adapter rather than to this pager.
     * The casts assume fragment 0 is BuySellEquityFragment or BuySellDerivFragment.
     */
    public final void selectPage(final int n) {
        final AccountInfo activeAccount = SessionState.getInstance().getActiveAccount();
        if (activeAccount != null) {
            if (activeAccount.isEquity()) {
                ((BuySellEquityFragment)this.equityAdapter.getFragment(0)).swipeToPage(n);
            }
            else if (activeAccount.isDerivative()) {
                ((BuySellDerivFragment)this.derivAdapter.getFragment(0)).outerOuter.setCurrentSwipeToPage(n);
            }
        }
    }

    /**
     * Maps the outer tab index onto two pager items. Tabs 0 and 1 show item 0, and higher tabs
     * show item 1; for example, tab 2 puts the indicator on 2 with offset 0 and selects item 1.
     */
    public final void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
        this.scrollTabs(currentPage, 0.0f);
        if (currentPage <= 1) {
            this.viewPager2.setCurrentItem(0);
        }
        else {
            this.viewPager2.setCurrentItem(1);
        }
    }
}
