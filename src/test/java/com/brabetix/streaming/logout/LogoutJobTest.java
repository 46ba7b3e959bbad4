/*
 * Logs in, stores a remembered login, and opens the Logout tab at the position the session's
 * customizer reports. It then ticks clear-data, taps logout and waits for the next activity start.
 * The test passes when SplashActivity is started, the session is disconnected and the remembered
 * username is empty. The test server is started once for the class before any test runs.
 */
package com.brabetix.streaming.logout;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.SplashActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.prefs.SavedLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The Logout tab against the stand-in: logging out with "clear data" forgets the saved login and returns to the splash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class LogoutJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void logoutWithClearDataForgetsTheSavedLogin() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        // The login is remembered first so that clearing has something to forget; without it, the
        // empty-username check would pass on its own.
        RememberMeStore.setRememberMe(main, new SavedLogin("folio", "011"), true);
        int tab = SessionState.getInstance().customizer.getLogoutPosition();
        main.navigateToPosition(tab);
        // Idling the main looper lets the tab's fragment be created and registered before
        // getRegisteredFragment looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        LogoutFragment logout = (LogoutFragment) main.getRegisteredFragment(tab);
        ((CheckBox) logout.getView().findViewById(R.id.lo_clear_data)).setChecked(true);
        logout.getView().findViewById(R.id.lo_logout_btn).performClick();

        final Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only read
        // effectively final locals. getNextStartedActivity removes the intent it returns, so the
        // one found must be kept rather than asked for again.
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(SessionState.getInstance().isConnected());
        // The forgotten login shows as an empty username, not a null one.
        assertEquals("", RememberMeStore.getRememberMe(main).username);
    }
}
