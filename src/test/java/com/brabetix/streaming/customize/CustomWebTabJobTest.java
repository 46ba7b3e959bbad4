package com.brabetix.streaming.customize;

import static com.brabetix.streaming.AppStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    @Test
    public void customTabShowsTheCustomizedPageInTheSharedWebView() {
        MainActivity main = AppStartTest.loginToMain("webtab", "webtab1234");
        int tab = SessionState.getInstance().customizer.getCustom0Position();
        main.navigateToPosition(tab);
        await(() -> main.webView != null && shadowOf(main.webView).getLastLoadedUrl() != null);
        assertTrue(main.getRegisteredFragment(tab) instanceof TemplateCustomMainTabFragment);
        assertEquals("https://localhost:18443/openac", shadowOf(main.webView).getLastLoadedUrl());
    }
}
