package com.brabetix.streaming.customize;

import static com.brabetix.streaming.AppStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.ThemeFiles;
import com.brabetix.streaming.ks.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The broker's customizing as the stand-in's customize reply gives it: custom tabs of the main screen, a web tab (user
 * "webtab") and a partner app's tab (user "partner"); the broker theme downloaded at login (user "branded").
 */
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customTabShowsTheCustomizedPageInTheSharedWebView() {
        MainActivity main = openCustomTab(0);
        assertTrue(main.getRegisteredFragment(SessionState.getInstance().customizer.getCustom0Position()) instanceof TemplateCustomMainTabFragment);
        assertEquals("https://localhost:18443/openac", shadowOf(main.webView).getLastLoadedUrl());
        // the tab shows its icon: webtab_active.png/webtab_inactive.png from the broker theme's zip
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_slidingTab)).getChildAt(0);
        assertTrue(AppStartTest.shown(strip.getChildAt(SessionState.getInstance().customizer.getCustom0Position()).findViewById(R.id.bottom_icon)));
    }

    @Test
    public void customTabOpensInTheMediumThemeWhoseBackgroundIsAnImage() {
        MainActivity main = openCustomTab(1);
        assertTrue(ThemeManager.isImageValue(ComponentColor.mainBg.toString()));
        assertEquals("https://localhost:18443/openac", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void brokerThemeIsDownloadedAtLoginAndItsColoursApplied() {
        MainActivity main = AppStartTest.loginToMain("branded", "branded1234");
        // stand-in data.json: theme version 4, gainer 4fd67a, tabbarBg 08111b, tickerBlink 9fd8e626 (RRGGBBAA)
        assertEquals(4, ThemeFiles.getThemeVersion(main, "011"));
        assertTrue(ThemeManager.getInstance().themeAvailable);
        assertEquals(Color.parseColor("#4fd67a"), ThemeManager.getPriceColor(PriceColor.gainer));
        assertEquals(Color.parseColor("#08111b"), ThemeManager.getComponentColor(ComponentColor.tabbarBg));
        assertEquals(Color.parseColor("#269fd8e6"), ThemeManager.getPriceColor(PriceColor.tickerBlink));

        // the realtime pages, drawn, take the theme's page colour (mainBg 0c1724), on which its light text (eef4f8) reads
        View realtime = main.getRegisteredFragment(SessionState.getInstance().customizer.getRealtimePosition()).getView();
        realtime.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.parseColor("#0c1724"), ((ColorDrawable) realtime.getBackground()).getColor());
    }

    /** Makes the partner app (com.brabetix.partner) an installed app with a launcher start. */
    public static void installPartnerApp() {
        ResolveInfo partner = new ResolveInfo();
        partner.activityInfo = new ActivityInfo();
        partner.activityInfo.packageName = "com.brabetix.partner";
        partner.activityInfo.name = "com.brabetix.partner.Start";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brabetix.partner"), partner);
    }

    @Test
    public void partnerTabLaunchesThePartnerAppWithTheSessionsExtras() {
        installPartnerApp();
        MainActivity main = AppStartTest.loginToMain("partner", "partner1234");
        assertEquals(5, SessionState.getInstance().customizer.getMainCustomPageType());

        // a tap on the tab: the app posts to the tab's URL and launches the app with the reply's params as extras
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_slidingTab)).getChildAt(0);
        strip.getChildAt(SessionState.getInstance().customizer.getCustom0Position())
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent launched = AppStartTest.nextStarted(main);
        assertEquals("com.brabetix.partner.Start", launched.getComponent().getClassName());
        assertEquals(SessionState.getInstance().dataSession.token, launched.getStringExtra("ssoToken"));
        assertEquals("011", launched.getStringExtra("brokerId"));
    }
}
