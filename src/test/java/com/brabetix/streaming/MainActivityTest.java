/*
 * Checks the main screen reached through AppStartTest.loginToMain or loginToMainScreen. The tests
 * cover account figures and switching, the tab bar, a widget request passed in through
 * StartupActivity, session expiry, price alerts, the saved-PIN timer, the keep-screen-on setting,
 * back navigation and a landing page. As in AppStartTest, StandInServer starts once per class and
 * each test begins logged out with no pending external request. Asynchronous results are waited
 * for with await, and tab indexes come from SessionState's customizer, not from fixed numbers.
 */
package com.brabetix.streaming;

import static com.brabetix.streaming.AppStartTest.await;
import static com.brabetix.streaming.AppStartTest.loginToMain;
import static com.brabetix.streaming.AppStartTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.event.SessionExpiredEvent;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.popupactivity.LandingPageActivity;
import com.brabetix.streaming.ks.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** The main screen after a login at the stand-in: account panel, external requests, session end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void loggedOut() {
        SessionState.getInstance().reset();
        ExternalIntentManager.getInstance().reset();
    }

    @Test
    public void accountPanelShowsFiguresAndSwitchesAccount() {
        final MainActivity main = loginToMain();
        // The figures arrive from the server after login, so the test waits for the available line
        // before reading the rest of the panel.
        await(() -> "2,000,000.00".equals(main.accountLineAvailable.getText().toString()));
        assertEquals("0011111(E)", main.currectAccountNo.getText().toString());
        // The demo user's account list holds three accounts.
        assertEquals(3, main.accountListAdapter.getCount());

        // Moves to the buy/sell tab, where the account bar shows, before the list is opened.
        main.navigateToTab(SessionState.getInstance().customizer.getBuySellPosition(), -1, false);
        main.accountListBtn.performClick();
        await(() -> main.accountListShown);
        // getView builds the row of the third account and the click acts as a tap on it. Its
        // number ends in (D), which isDerivative then confirms.
        main.accountListAdapter.getView(2, null, main.accountListListview).performClick();
        await(() -> "0011119(D)".equals(main.currectAccountNo.getText().toString()));
        assertTrue(SessionState.getInstance().getActiveAccount().isDerivative());
    }

    @Test
    public void touchOnTheBuySellTabShowsTheAccountBar() {
        MainActivity main = loginToMain();
        int buySell = SessionState.getInstance().customizer.getBuySellPosition();
        ViewGroup strip = (ViewGroup) main.slidingTab.getChildAt(0);
        // Widths are read only after the tab strip has no pending layout.
        await(() -> !main.slidingTab.isLayoutRequested());
        // the five tabs share the bar's width, each label on one line
        for (int i = 0; i < 5; i++) {
            // The 1 px tolerance covers integer division. A 1080 px bar gives exactly 216 per tab,
            // but a 1082 px bar also gives 216 from the division while the tabs themselves may be
            // 216 or 217 px wide.
            assertEquals(main.slidingTab.getWidth() / 5, strip.getChildAt(i).getWidth(), 1);
            assertEquals(1, ((TextView) strip.getChildAt(i).findViewById(R.id.bottom_icon_label)).getLineCount());
        }
        View tab = strip.getChildAt(buySell);
        // A single ACTION_DOWN at 0,0 is sent with no ACTION_UP, so the tab must switch on touch
        // down.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(buySell, main.viewpager.getCurrentItem());
        assertEquals(buySell, main.currentTab);
        assertEquals(View.VISIBLE, main.acccountTab.getVisibility());
    }

    @Test
    public void widgetQuoteTapOpensTheQuoteOfItsSymbol() {
        ActivityController<MainActivity> running = AppStartTest.loginToMainScreen("demo", "demo1234");
        // The screen is paused first so that the new intent reaches an activity in the background,
        // as when the widget is in front.
        running.pause();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class)
                .putExtra("Action", "Quote").putExtra("Symbol", "PTT");
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, tap).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, nextStarted(startup)).setup().get();
        // the running main screen is brought to the front (CLEAR_TOP) and resumes
        running.newIntent(nextStarted(splash)).resume();
        MainActivity main = running.get();
        // intentData is cleared once the main screen has handled the Quote request.
        await(() -> ExternalIntentManager.getInstance().intentData == null);
        assertEquals("PTT", SessionState.getInstance().marketFilter);
        assertEquals(SessionState.getInstance().customizer.getRealtimePosition(), main.viewpager.getCurrentItem());
    }

    @Test
    public void expiredSessionLogsOutToTheLoginWithThanks() {
        MainActivity main = loginToMain();
        // Calls the handler directly on the test thread, without posting through a bus.
        main.onEventMainThread(new SessionExpiredEvent());
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent splash = nextStarted(main);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("SHOW_LOGGOUT_MSG", false));
        assertFalse(SessionState.getInstance().isConnected());
        // The saved login is cleared, so a later splash cannot restore this session.
        assertEquals("", main.getSharedPreferences("LOGIN_VALUE", 0).getString("LOGIN_SYSTEM", ""));
    }

    @Test
    public void priceAlertInTheAppOffersBuyAndOpensTheBuyScreen() {
        final MainActivity main = loginToMain();
        Bundle extras = new Bundle();
        extras.putString("type", "price");
        extras.putString("message", "PTT reached 35.00");
        extras.putString("symbol", "PTT");
        extras.putString("board", "M");
        // The time is formatted with the queue's own dateFormat so that fromBundle can parse it
        // back.
        extras.putString("time", NotificationQueue.dateFormat.format(new java.util.Date()));
        NotificationQueue.notifyReceivers(NotiItem.fromBundle(extras));
        // The wait also requires the negative button, because the popup may be found before its
        // buttons exist.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("PTT reached 35.00", ((TextView) shadowOf(popup).getView()).getText().toString());
        // The negative button is the buy choice: it moves to the buy/sell tab with the alert's
        // symbol as the filter.
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> main.viewpager.getCurrentItem() == SessionState.getInstance().customizer.getBuySellPosition());
        assertEquals("PTT", SessionState.getInstance().marketFilter);
    }

    @Test
    public void savedPinIsForgottenAfterFiveMinutes() {
        MainActivity main = loginToMain();
        main.config.savePin = true;
        main.sessionTimer.start();
        // idleFor moves the looper clock forward 5 minutes at once, running the timer's delayed
        // tasks without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(main.config.savePin);
    }

    @Test
    public void alwaysOnSettingKeepsTheScreenOn() {
        // commit writes synchronously, so the setting is stored before the main screen reads it at
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF_GROUP_SETTING", 0).edit()
                .putBoolean("SETTING_IS_ALWAYS_ON_MODE", true).commit();
        MainActivity main = loginToMain();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void backGoesToTheDefaultTabThenLeavesTheAppRunning() {
        MainActivity main = loginToMain();
        int home = SessionState.getInstance().customizer.getDefaultPosition();
        main.navigateToTab(SessionState.getInstance().customizer.getPortfolioPosition(), -1, false);
        // The first back press from another tab returns to the default tab.
        main.onBackPressed();
        await(() -> main.viewpager.getCurrentItem() == home);
        // A second back press on the default tab moves the task to the back instead of finishing
        // the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void loginOpensTheLandingPageWithItsUrlTitleAndCloseButton() throws Exception {
        // The landing user's login makes the main screen start LandingPageActivity.
        MainActivity main = loginToMain("landing", "landing1234");
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, nextStarted(main)).setup().get();
        assertEquals("https://127.0.0.1:18443/landing", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(AppStartTest.page(shadowOf(page.webView).getLastLoadedUrl()).contains("<p>The office is closed on 31 December;"));
        // The title and the close button are read as siblings of the web view in its parent
        // layout, at children 0 and 1.
        ViewGroup layout = (ViewGroup) page.webView.getParent();
        assertEquals("Broker News", ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }
}
