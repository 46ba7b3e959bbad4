package com.brabetix.streaming.more;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.CustomWebTabJobTest;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.model.MoreViewValue;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The More menu against the stand-in: its items open their pages, the user manual shows its web page, whose links to the
 * broker stay in the app; a user's custom pages are listed and open the broker's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class MoreMenuJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Opens the More tab at one of its pages as the bottom tab and the page tabs do; returns the tab. */
    public static MoreFragment openMore(MainActivity main, int page) {
        int tab = SessionState.getInstance().customizer.getMorePosition();
        main.navigateToPosition(tab);
        shadowOf(Looper.getMainLooper()).idle();
        main.selectSubTab(tab, page);
        return (MoreFragment) main.getRegisteredFragment(tab);
    }

    /** The menu list of the More tab's first page. */
    static ListView menu(MoreFragment more) {
        MoreMoreFragment menuPage = (MoreMoreFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(0);
        return (ListView) menuPage.getView().findViewById(R.id.mo_menu_list);
    }

    static int item(ListView menu, String name) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((MoreViewValue) menu.getAdapter().getItem(i)).menuName)) return i;
        }
        throw new AssertionError(name);
    }

    @Test
    public void menuItemsOpenTheirPagesAndTheUserManualItsWebPage() throws IOException {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = openMore(main, 0);
        ListView menu = menu(more);

        menu.performItemClick(null, item(menu, "Historical Chart"), 0);
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals("com.brabetix.streaming.popupactivity.RealtimeBigChartActivity", chart.getComponent().getClassName());

        menu.performItemClick(null, item(menu, "Settings"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, more.viewPager.getCurrentItem());
        SettingFragment settings = (SettingFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(3);
        await(() -> settings.fragmentResumed);
        settings.getView().findViewById(R.id.user_manual_layout).performClick();
        await(() -> more.viewPager.getCurrentItem() == 4);
        UserManualFragment manual = (UserManualFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(4);
        await(() -> shadowOf(manual.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(manual.webView).getLastLoadedUrl().endsWith("/realtime/android/androidNativeManualRedirect.jsp"));
        String page = AppStartTest.page(shadowOf(manual.webView).getLastLoadedUrl());
        assertTrue(page, page.contains("Portfolio shows positions and order status"));

        // the page's link to the broker's own pages opens in the app's web view, which keeps its JS bridge
        String link = page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        shadowOf(manual.webView).getWebViewClient().shouldOverrideUrlLoading(manual.webView, link);
        assertEquals(link, shadowOf(manual.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(manual.webView).getJavascriptInterface(main.getString(R.string.js_interface_class_name)));
    }

    @Test
    public void aLinkOutOfTheBrokersPagesWithNoAppToOpenItLeavesTheManualOpen() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = openMore(main, 4);
        UserManualFragment manual = (UserManualFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(4);
        await(() -> shadowOf(manual.webView).getLastLoadedUrl() != null);
        // no browser on the device: starting an activity nobody handles throws, as on a phone
        shadowOf(main.getApplication()).checkActivities(true);
        assertTrue(shadowOf(manual.webView).getWebViewClient().shouldOverrideUrlLoading(manual.webView, "https://www.example.com/"));
        assertEquals(4, more.viewPager.getCurrentItem());
    }

    @Test
    public void customMorePageIsListedWithItsThemeIconAndOpensTheBrokersPage() throws IOException {
        // stand-in data.json: user "branded", More pages Research and Seminars under "Broker", icons from the broker theme
        MainActivity main = AppStartTest.loginToMain("branded", "branded1234");
        MoreFragment more = openMore(main, 0);
        ListView menu = menu(more);
        int research = item(menu, "Research");
        assertEquals("Broker", ((MoreViewValue) menu.getAdapter().getItem(research - 1)).menuName);
        assertNotNull(SessionState.getInstance().customizer.getMoreImagesCache().get("more_research.png"));

        menu.performItemClick(null, research, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, more.viewPager.getCurrentItem());
        await(() -> main.webView != null && shadowOf(main.webView).getLastLoadedUrl() != null);
        String page = AppStartTest.page(shadowOf(main.webView).getLastLoadedUrl());
        assertTrue(page, page.contains("Daily research: the SET index is expected to trade between 1410 and 1440."));
    }

    @Test
    public void flaggedItemStartsTheInstalledAppOnceWithTheRepliedExtras() {
        CustomWebTabJobTest.installPartnerApp();
        MainActivity main = AppStartTest.loginToMain("partner", "partner1234");
        MoreFragment more = openMore(main, 0);
        MoreMoreFragment menuPage = (MoreMoreFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(0);

        // a flagged item: its pageUrl names the app, its link the stand-in's reply of the extras
        assertTrue(menuPage.launchExternalApp(main, "com.brabetix.partner", "https://127.0.0.1:18443/partner_sso"));
        Intent launched = AppStartTest.nextStarted(main);
        assertEquals(SessionState.getInstance().dataSession.token, launched.getStringExtra("ssoToken"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
