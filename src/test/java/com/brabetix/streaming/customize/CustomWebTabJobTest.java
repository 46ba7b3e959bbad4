package com.brabetix.streaming.customize;

import static com.brabetix.streaming.AppStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** A custom web tab of the main screen, as the stand-in's customize reply for user "webtab" gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class CustomWebTabJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Logs in as "webtab" with the theme setting (0 broker/dark, 1 medium, 2 light) and opens the custom tab. */
    private static MainActivity openCustomTab(int themeStyle) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF_GROUP_SETTING", 0).edit()
                .putInt("SETTINT_THEME_STYLE", themeStyle).commit();
        MainActivity main = AppStartTest.loginToMain("webtab", "webtab1234");
        main.navigateToPosition(SessionState.getInstance().customizer.getCustom0Position());
        await(() -> main.webView != null && shadowOf(main.webView).getLastLoadedUrl() != null);
        return main;
    }

    @Test
    public void customTabShowsTheCustomizedPageInTheSharedWebView() {
        MainActivity main = openCustomTab(0);
        assertTrue(main.getRegisteredFragment(SessionState.getInstance().customizer.getCustom0Position()) instanceof TemplateCustomMainTabFragment);
        assertEquals("https://localhost:18443/openac", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void customTabOpensInTheMediumThemeWhoseBackgroundIsAnImage() {
        MainActivity main = openCustomTab(1);
        assertTrue(ThemeManager.isImageValue(ComponentColor.mainBg.toString()));
        assertEquals("https://localhost:18443/openac", shadowOf(main.webView).getLastLoadedUrl());
    }
}
