package com.brabetix.streaming.customize;

import static com.brabetix.streaming.AppStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.ThemeFiles;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The broker's customizing as the stand-in's customize reply gives it: a custom web tab of the main screen (user
 * "webtab"), the broker theme downloaded at login (user "branded").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class CustomWebTabJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void customTabShowsTheCustomizedPageInTheSharedWebView() {
        MainActivity main = AppStartTest.loginToMain("webtab", "webtab1234");
        int tab = SessionState.getInstance().customizer.getCustom0Position();
        main.navigateToPosition(tab);
        await(() -> main.webView != null && shadowOf(main.webView).getLastLoadedUrl() != null);
        assertTrue(main.getRegisteredFragment(tab) instanceof TemplateCustomMainTabFragment);
        assertEquals("https://localhost:18443/openac", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void brokerThemeIsDownloadedAtLoginAndItsColoursApplied() {
        MainActivity main = AppStartTest.loginToMain("branded", "branded1234");
        // stand-in data.json: theme version 3, gainer 1a8f2e, tabbarBg 0b4f8a, tickerBlink 0000001a (RRGGBBAA)
        assertEquals(3, ThemeFiles.getThemeVersion(main, "011"));
        assertTrue(ThemeManager.getInstance().themeAvailable);
        assertEquals(Color.parseColor("#1a8f2e"), ThemeManager.getPriceColor(PriceColor.gainer));
        assertEquals(Color.parseColor("#0b4f8a"), ThemeManager.getComponentColor(ComponentColor.tabbarBg));
        assertEquals(Color.parseColor("#1a000000"), ThemeManager.getPriceColor(PriceColor.tickerBlink));
    }
}
