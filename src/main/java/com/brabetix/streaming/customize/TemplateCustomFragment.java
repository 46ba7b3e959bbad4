/*
 * A sub-tab page that hosts MainActivity's shared web view inside its own FrameLayout and sends
 * the results of trade requests to the buy/sell screen. newInstance records the tab indices and
 * page URL. doResumeFragment loads the page into the layout and onFragmentLeave removes it. The
 * wasPaused and fromResume flags, set in onPause and onResume, tell a lifecycle pause or resume
 * apart from a tab switch. While shown, the fragment listens on the gateway for ActivityResult and
 * RetryConfig events.
 */
package com.brabetix.streaming.customize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.buysell.BuySellFragment;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.event.AccountSelectedEvent;
import com.brabetix.streaming.event.ActivityResult;
import com.brabetix.streaming.event.FlagEvent;
import com.brabetix.streaming.event.RetryConfig;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.StreamingSubTabFragment;

public class TemplateCustomFragment extends StreamingSubTabFragment implements Callback {

    Gateway eventBus = GatewayImpl.getInstance();

    private int tabIndex;
    private int subTabIndex;

    @InjectView(R.id.main_fm_customize_webview)
    FrameLayout layout;

    /**
     * The indices go into the argument bundle and into fields. Later code reads only the fields,
     * and webPage is kept only as a field.
     */
    public static TemplateCustomFragment newInstance(int subTabID, int ID, String webPage) {
        TemplateCustomFragment fragment = new TemplateCustomFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", subTabID);
        args.putInt("subtabIndex", ID);
        fragment.setArguments(args);
        fragment.webPage = webPage;
        fragment.tabIndex = subTabID;
        fragment.subTabIndex = ID;
        return fragment;
    }

    /**
     * Set in onResume and cleared at the end of each doResumeFragment, so it marks a resume caused
     * by the lifecycle rather than a tab switch.
     */
    boolean fromResume = false;

    @Override
    public final void doResumeFragment() {
        super.doResumeFragment();
        eventBus.addListener(this);

        String log = "Fragment From Tab: " + tabIndex + " SubTab: " + subTabIndex;

        // Posts FlagEvent(false) on entering the page, paired with FlagEvent(true) in
        // onFragmentLeave.
        eventBus.getSession().subscribe(new FlagEvent(false));

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The first display always loads the page. After a lifecycle resume, it reloads only when
        // the shared web view is not already a child of this layout, which avoids reloading a page
        // that is still attached.
        if (!fromResume) {
            mainActivity.loadWebView(layout, webPage);
        } else {
            // reload only when the shared web view is not attached to this layout
            FrameLayout rootView = layout;
            boolean exists = false;
            if (mainActivity.webView != null && mainActivity.webView.getParent() != null) {
                exists = mainActivity.webView.getParent().equals(rootView);
            }
            if (!exists) {
                mainActivity.loadWebView(layout, webPage);
            }
        }

        fromResume = false;
    }

    /**
     * Set in onPause and cleared at the end of onFragmentLeave. Leaving because of a pause keeps
     * the web view in place.
     */
    boolean wasPaused = false;

    @Override
    public final void onFragmentLeave() {
        super.onFragmentLeave();
        eventBus.getSession().subscribe(new FlagEvent(true));

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mainActivity.setSlidingTabVisible(true);

        // On a real tab switch, hides the keyboard if an EditText has focus, then detaches the
        // shared web view from this layout.
        if (!wasPaused) {
            if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus() instanceof EditText) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            mainActivity.removeWebView(layout);
        }
        eventBus.removeListener(this);

        wasPaused = false;
    }

    @Override
    public final String getScreenName() {
        CustomizeManager customizeManager = SessionState.getInstance().customizer;

        String log = "tabIndex: " + tabIndex + ", subTabIndex: " + subTabIndex;

        // customize menu pages start at tab index 5
        if (tabIndex > 4) {
            int menuIndex = tabIndex - 5;
            int pageIndex = menuIndex < 0 ? 0 : menuIndex;
            EventTracker.track(getActivity(), TrackEventFactory.customizePageMenu(customizeManager.pageSettings.get(pageIndex).name));
        }

        return null;
    }

    public String webPage;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedState) {
        View view = layoutInflater.inflate(R.layout.fm_mo_customize_webview, parent, false);
        ButterKnife.inject(this, view);

        return view;
    }

    /**
     * Picks the account for the returned symbol, then copies price and volume into MainActivity's
     * intent, navigates to the buy/sell tab and opens the page given by the result code.
     */
    public void onEventMainThread(ActivityResult activityResult) {
        SessionState sessionState = SessionState.getInstance();
        if (activityResult.intent.getExtras() != null && activityResult.intent.getExtras().getString("Symbol") != null) {
            String symbol = activityResult.intent.getExtras().getString("Symbol");

            QuoteListManager symbols = sessionState.symbols;
            boolean existInTemplateView = false;
            for (int i = 0; i < symbols.plainItems.size(); i++) {
                if (symbol.equals(symbols.plainItems.get(i).key)) {
                    existInTemplateView = true;
                    break;
                }
            }
            // A symbol found in plainItems switches to the first futures account, but only when
            // the active account is not equity and a futures account exists. A symbol found there
            // while the account is equity falls through to the realtimeItems check below.
            if (existInTemplateView && !sessionState.getActiveAccount().isEquity()) {
                if (sessionState.futures.size() > 0) {
                    sessionState.setLastSelectedAccount(sessionState.getFirstFuturesAccount());

                    eventBus.getSession().subscribe(new AccountSelectedEvent());
                }
            } else {
                boolean existInRealtimeView = false;
                for (int i = 0; i < symbols.realtimeItems.size(); i++) {
                    if (symbol.equals(symbols.realtimeItems.get(i).key)) {
                        existInRealtimeView = true;
                        break;
                    }
                }
                // A symbol in realtimeItems switches to the first derivative account only when the
                // active account is not derivative and a derivative account exists.
                if (existInRealtimeView && !sessionState.getActiveAccount().isDerivative() && sessionState.derivatives.size() > 0) {
                    sessionState.setLastSelectedAccount(sessionState.getFirstDerivativeAccount());

                    eventBus.getSession().subscribe(new AccountSelectedEvent());
                }
            }
        }

        // Load existing MainActivity Intent and put required params
        Intent currentIntent = getActivity().getIntent();
        currentIntent.putExtra("price", activityResult.intent.getExtras().getString("price"));
        currentIntent.putExtra("volume", activityResult.intent.getExtras().getString("volume"));

        ((MainActivity) getActivity()).navigateToPosition(SessionState.getInstance().customizer.getBuySellPosition());
        ((BuySellFragment) ((MainActivity) getActivity()).getRegisteredFragment(SessionState.getInstance().customizer.getBuySellPosition())).setCurrentPage(activityResult.resultCode);
    }

    /**
     * Passes the event's delay and retry limit on to MainActivity's sub-tab selection.
     */
    public void onEventMainThread(final RetryConfig config) {
        ((MainActivity) getActivity()).selectSubTab(config.delay, config.maxRetries);
    }

    @Override
    public void onPause() {
        String fragmentTag = this.getFragmentTag();

        // Marks the next onFragmentLeave as a pause, so it keeps the web view attached.
        wasPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        String fragmentTag = this.getFragmentTag();

        // Marks the next doResumeFragment as a resume, so it checks the web view's parent before
        // reloading.
        fromResume = true;
        super.onResume();
    }
}
