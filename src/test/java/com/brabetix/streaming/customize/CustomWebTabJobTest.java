package com.brabetix.streaming.customize;

import static com.brabetix.streaming.AppStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Custom tabs of the main screen, as the stand-in's customize reply gives them: a web tab (user "webtab"), a partner app's tab (user "partner"). */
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
    public void partnerTabLaunchesThePartnerAppWithTheSessionsExtras() {
        ResolveInfo partner = new ResolveInfo();
        partner.activityInfo = new ActivityInfo();
        partner.activityInfo.packageName = "com.brabetix.partner";
        partner.activityInfo.name = "com.brabetix.partner.Start";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brabetix.partner"), partner);
        MainActivity main = AppStartTest.loginToMain("partner", "partner1234");
        assertEquals(5, SessionState.getInstance().customizer.getMainCustomPageType());

        // a tap on the tab: the app posts to the tab's URL and launches the app with the reply's params as extras
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_slidingTab)).getChildAt(0);
        strip.getChildAt(SessionState.getInstance().customizer.getCustom0Position())
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent launched = AppStartTest.nextStarted(main);
        assertEquals("com.brabetix.partner.Start", launched.getComponent().getClassName());
        assertEquals(SessionState.getInstance().dataSession.token, launched.getStringExtra("ssoToken"));
        assertEquals("011", launched.getStringExtra("brokerId"));
    }
}
