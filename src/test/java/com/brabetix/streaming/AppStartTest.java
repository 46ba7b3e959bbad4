/*
 * Drives the app's start under Robolectric against StandInServer: the launcher intent through
 * StartupActivity and SplashActivity to the login screen, then login, forced password and PIN
 * changes, session restore and the open-account form. The server starts once per class, and each
 * test begins with SessionState and ExternalIntentManager reset, so no login is left in memory
 * from an earlier test. The static helpers build on each other. openLogin frees stuck clicks and
 * bus posts, then follows each started intent with nextStarted and start, and loginToMainScreen
 * adds typeAndLogin and waits for the session to be customized. MainActivityTest reuses these
 * helpers. Results produced on background threads show up only once await pumps the main looper.
 */
package com.brabetix.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Interceptor;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.pull.PushContext;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.ks.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

/** The start as the launcher runs it against the stand-in server: pre-login data, login, saved session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void loggedOut() {
        // Both singletons are static instances that can outlast one test, so clearing them gives
        // each test a logged-out start with no pending external request.
        SessionState.getInstance().reset();
        ExternalIntentManager.getInstance().reset();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void await(BooleanSupplier condition) {
        // The deadline is 30 s of wall-clock time. The condition is checked first, so one that
        // already holds returns at once without touching the looper.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Advancing the paused main looper's clock by 20 ms runs whatever background tasks
            // have posted there, plus any delayed posts that fall due in that window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The real sleep gives background threads, such as network calls to the server,
                // wall-clock time to finish before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True when the view is on screen with a size a finger can hit (a view drawn 0 px wide is gone to a user). */
    public static boolean shown(android.view.View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Fails when a value runs into the next column of its row (laid out): each text ends some pixels before the next begins. */
    public static void apart(TextView... columns) {
        for (int i = 1; i < columns.length; i++) {
            TextView left = columns[i - 1];
            // The left text ends at its left edge plus its left padding plus the painted width of
            // its text. For example, left 10, padding 4 and text 50 px give 64, so the next column
            // must begin at 68 or later, the 4 px gap the assertion demands.
            float end = left.getLeft() + left.getTotalPaddingLeft() + left.getPaint().measureText(left.getText().toString());
            assertTrue(left.getText() + " runs into " + columns[i].getText(), end + 4 <= columns[i].getLeft());
        }
    }

    public static Intent nextStarted(final Activity activity) {
        // The one-element array lets the lambda store the intent, since a lambda cannot assign a
        // local. getNextStartedActivity removes the intent it returns, so each call yields the
        // next started activity and never the same intent twice.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A page that the app sends to a web view or the browser, fetched as the web view does (the app's client, its session cookies). */
    public static String page(String url) throws IOException {
        // The call runs synchronously on the test thread through GatewayImpl's shared client, so
        // that client's cookies and interceptors apply; the whole body is read into one string.
        return GatewayImpl.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checking the target class first makes a wrong hop fail with both class names, rather
        // than building the wrong activity; setup then takes it through create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launcher -> Startup -> Splash (pre-login data) -> the login screen it opens. */
    static LoginActivity openLogin() {
        // This must run before StartupActivity is built, so that the splash's data events and the
        // login screen's clicks are delivered in this test.
        clicksOn();
        // This is the same intent a home launcher sends: ACTION_MAIN with the LAUNCHER category,
        // aimed at StartupActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        SplashActivity splash = start(SplashActivity.class, nextStarted(startup));
        Intent loginIntent = nextStarted(splash);
        // FROM_SPLASH marks a login screen opened by the splash rather than by another path.
        assertTrue(loginIntent.getBooleanExtra("FROM_SPLASH", false));
        return start(LoginActivity.class, loginIntent);
    }

    /**
     * ButterKnife's debouncing turns clicks back on with a post to the main looper, and the app's
     * buses wait for their own post there before the next; a test that ended before that post ran
     * leaves every later click dead and every later data event undelivered, so each start frees both.
     */
    static void clicksOn() {
        try {
            // enabled is a static field, hence the null receiver in setBoolean.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The buses are reached through the GatewayImpl singleton's context field, a
            // PushContext holding both eventBus and serviceBus.
            Field context = GatewayImpl.class.getDeclaredField("context");
            context.setAccessible(true);
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            for (String name : new String[] {"eventBus", "serviceBus"}) {
                Field bus = PushContext.class.getDeclaredField(name);
                bus.setAccessible(true);
                Object mainThread = poster.get(bus.get(context.get(GatewayImpl.getInstance())));
                // While handlerActive is true, EventBus's main-thread poster assumes a handler
                // message is still pending and only queues new events behind it. Setting it to
                // false makes the next post send a fresh message.
                Field waiting = mainThread.getClass().getDeclaredField("handlerActive");
                waiting.setAccessible(true);
                waiting.setBoolean(mainThread, false);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field becomes a test failure here instead of a checked
            // exception that every caller would have to declare.
            throw new AssertionError(e);
        }
    }

    static void typeAndLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.pre_login_et_username)).setText(user);
        ((EditText) login.findViewById(R.id.pre_login_et_password)).setText(password);
        login.findViewById(R.id.pre_login_btn_login).performClick();
        // idle runs only what the click has posted so far; the server's reply comes later, so
        // callers use await or nextStarted to see the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the stand-in's demo user and returns the main screen it opens. */
    public static MainActivity loginToMain() {
        return loginToMain("demo", "demo1234");
    }

    /** The same for another user of the stand-in (a user of its own keeps a test class's session from being replaced). */
    public static MainActivity loginToMain(String user, String password) {
        return loginToMainScreen(user, password).get();
    }

    /** The same, keeping the main screen's controller (to pause and resume it). */
    static ActivityController<MainActivity> loginToMainScreen(String user, String password) {
        LoginActivity login = openLogin();
        typeAndLogin(login, user, password);
        // nextStarted blocks until the login reply has started the next screen.
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // Returning only once customized is set lets tests read the customizer's tab positions
        // without racing the session setup.
        await(() -> SessionState.getInstance().customized);
        return controller;
    }

    @Test
    public void launcherFetchesPreLoginDataAndShowsLogin() {
        LoginActivity login = openLogin();
        // preLoginSession is filled by the splash's pre-login fetch.
        assertNotNull(((StreamingApplication) RuntimeEnvironment.getApplication()).preLoginSession);
        // The broker table from the pre-login data maps the name KS to the id 011.
        assertEquals("011", login.brokerNameToId.get("KS"));
        // Pre-login data alone leaves the session disconnected until someone logs in.
        assertFalse(SessionState.getInstance().isConnected());
    }

    @Test
    public void aLinkWithoutQueryStillOpensTheApp() {
        // This is a view link whose URI has no query part at all.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("brabetixks://open"))
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, link).setup().get();
        assertEquals(SplashActivity.class.getName(), nextStarted(startup).getComponent().getClassName());
    }

    @Test
    public void anAppBelowTheMinimumVersionIsSentToTheUpdatePage() throws IOException {
        // The mutable package info lets the test lower the installed version name before startup
        // compares it with the server's minimum.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "0.9";   // stand-in data.json: minVersion 1.0
        Intent update = nextStarted(openLogin());
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The update URL carries the broker id 011 taken from the pre-login data.
        assertEquals("https://localhost:18443/update_app?txtBrokerId=011", update.getDataString());
        // Fetching the page with the app's own client shows what the browser would receive.
        assertTrue(page(update.getDataString()).contains("needs version 1.0 or later of the app"));
    }

    @Test
    public void loginOpensMainScreenAndSavesTheSession() {
        LoginActivity login = openLogin();
        typeAndLogin(login, "demo", "demo1234");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        SessionState session = SessionState.getInstance();
        assertTrue(session.isConnected());
        assertEquals("demo", session.dataSession.username);
        // A non-empty LOGIN_SYSTEM value is the saved login that
        // splashRestoresTheSavedSessionWithoutTyping depends on.
        assertFalse(login.getSharedPreferences("LOGIN_VALUE", 0).getString("LOGIN_SYSTEM", "").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStaysLoggedOut() {
        LoginActivity login = openLogin();
        typeAndLogin(login, "demo", "wrong");
        // The error dialog follows the server's reply, which arrives on a background thread;
        // waiting for the progress dialog to close waits for that reply.
        await(() -> !login.progressDialog.isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The expected message is the server's own text, shown as it was received.
        assertEquals("Invalid username or password", shadowOf(alert).getMessage().toString());
        assertFalse(SessionState.getInstance().isConnected());
    }

    @Test
    public void expiredPasswordAsksForANewOne() {
        LoginActivity login = openLogin();
        // For the user newpass this password draws an expired-password reply, so the change dialog
        // opens and the login screen stays open.
        typeAndLogin(login, "newpass", "temp1234");
        await(() -> login.getFragmentManager().findFragmentByTag("ChangePasswordDialogFragment") != null);
        assertFalse(login.isFinishing());
    }

    /** Sends a forced change where the stand-in serves nothing, so its reply fails (404); the login screen must say so. */
    private static void failedForcedChangeIsReported(String user, String password, String tag, int[] fields, String... values) {
        LoginActivity login = openLogin();
        typeAndLogin(login, user, password);
        // The dialog fragment appears only after the login reply. Fields and values are paired by
        // index, so values needs at least as many entries as fields.
        await(() -> login.getFragmentManager().findFragmentByTag(tag) != null);
        android.app.Dialog dialog = ((android.app.DialogFragment) login.getFragmentManager().findFragmentByTag(tag)).getDialog();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // Rewriting "/change_" to "/gone_" sends the change request to a path the server does not
        // serve, which yields the 404; other URLs pass through unchanged.
        Interceptor gone = chain -> chain.proceed(chain.request().newBuilder().url(chain.request().urlString().replace("/change_", "/gone_")).build());
        // The client is the shared singleton, so this interceptor rewrites every request until it
        // is removed.
        GatewayImpl.getInstance().getClient().interceptors().add(gone);
        try {
            dialog.findViewById(R.id.submit_button).performClick();
            String expected = login.getString(R.string.alert_force_password_cannot_connect_server);
            // The wait checks the message text and not just for a dialog, because another dialog
            // may still be the latest one when the wait starts.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && expected.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        } finally {
            // Removing the interceptor in finally keeps later requests from being rewritten even
            // when the wait times out.
            GatewayImpl.getInstance().getClient().interceptors().remove(gone);
        }
    }

    @Test
    public void failedForcedPasswordChangeIsReported() {
        // Field ids and values line up by index: old password, new password, and the repeated new
        // password.
        failedForcedChangeIsReported("newpass", "temp1234", "ChangePasswordDialogFragment",
                new int[] {R.id.old_password, R.id.new_password, R.id.re_enter_password}, "temp1234", "new12345", "new12345");
    }

    @Test
    public void failedForcedPinChangeIsReported() {
        // The PIN dialog has two fields: the new PIN and its repeat.
        failedForcedChangeIsReported("newpin", "pin12345", "ChangePINDialogFragment",
                new int[] {R.id.new_pin, R.id.re_enter_pin}, "654321", "654321");
    }

    @Test
    public void splashRestoresTheSavedSessionWithoutTyping() {
        loginToMain();
        // as after the process was ended: nothing in memory, the login values saved
        SessionState.getInstance().reset();
        // Closing the gateway session as well leaves only the saved login values for the splash to
        // restore from.
        GatewayImpl.getInstance().getSession().close();
        // The splash is started directly with FROM_MAIN, skipping StartupActivity.
        Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("FROM_MAIN", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fromMain).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(SessionState.getInstance().isConnected());
        assertEquals("demo", SessionState.getInstance().dataSession.username);
    }

    @Test
    public void firstRunDisclaimerIsAcceptedOnceAndRememberedUserIsFilledIn() {
        LoginActivity login = openLogin();
        // On a first run, the latest dialog after openLogin is the disclaimer.
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.alert_disclaimer_title), shadowOf(disclaimer).getTitle().toString());
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the acceptance is stored before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSharedPreferences("DISCLAIMER_ACCEPTED", 0).getBoolean("DISCLAIMER_ACCEPTED", false));

        ((android.widget.CheckBox) login.findViewById(R.id.pre_login_ic_remember)).setChecked(true);
        typeAndLogin(login, "demo", "demo1234");
        // Waits until the login has started MainActivity, so the remembered user is saved before
        // memory is cleared.
        nextStarted(login);
        SessionState.getInstance().reset();
        // reset clears only memory, so the second openLogin reads the remembered user and the
        // disclaimer acceptance from preferences.
        LoginActivity again = openLogin();
        assertEquals("demo", ((EditText) again.findViewById(R.id.pre_login_et_username)).getText().toString());
        // no disclaimer any more: the last dialog is the server's announcement
        assertEquals("Announcement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void hiddenCodeUnlocksTheServerOption() {
        LoginActivity login = openLogin();
        assertEquals(android.view.View.GONE, login.btnOption.getVisibility());
        // An empty user with this password makes btnOption visible and sets trackerReady, as the
        // following assertions check.
        typeAndLogin(login, "", "1111111111");
        assertEquals(android.view.View.VISIBLE, login.btnOption.getVisibility());
        assertTrue(((StreamingApplication) RuntimeEnvironment.getApplication()).trackerReady);
        // a long press on it shows the data detail, its values under their labels
        login.btnOption.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog detail = ((android.app.DialogFragment) login.getFragmentManager()
                .findFragmentByTag(login.getString(R.string.data_detail))).getDialog();
        for (int id : new int[] {R.id.Title, R.id.projectID_label, R.id.token_label}) {
            assertTrue(((android.widget.TextView) detail.findViewById(id)).getText().length() > 0);
        }
    }

    @Test
    public void openAccountShowsTheBrokersFormAndItsEndIsReported() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.pre_login_btn_openac).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OpenACActivity form = start(OpenACActivity.class, nextStarted(login));
        org.robolectric.shadows.ShadowWebView web = shadowOf(form.webView);
        // The form loads the account-opening page with type=new.
        assertEquals("https://localhost:18443/openac?type=new", web.getLastLoadedUrl());
        // Calling the web view client's onPageStarted with the close URL acts as if the form had
        // navigated to its end page, which finishes the activity.
        web.getWebViewClient().onPageStarted(form.webView, "https://localhost:18443/openac_close", null);
        assertTrue(form.isFinishing());
        // A fresh start through the launcher shows the outcome on the next login screen.
        LoginActivity back = openLogin();
        boolean reported = false;
        // Several dialogs can be shown during this start, so every shown dialog is searched rather
        // than only the latest.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            reported |= shown instanceof AlertDialog && back.getString(R.string.openac_success_message)
                    .equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()));
        }
        assertTrue(reported);
    }
}
