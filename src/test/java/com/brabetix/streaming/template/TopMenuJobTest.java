/*
 * Logs in to the main screen against the server that StandInServer starts, finds the header
 * fragment by its container id, and then waits on its views and fields. It waits because index
 * data, mode changes and pushed alerts all arrive asynchronously. It checks the formatted index
 * figures first. It then toggles the connection mode twice by long press, each time waiting until
 * the gateway session and the fragment's own connectionMode field agree. Last, a push intent is
 * fed straight into the messaging service and followed to the alert text, the unread badge and,
 * through a touch on the bell, the notifications tab.
 */
package com.brabetix.streaming.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetix.protocol.Session;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.notification.StreamingGcmIntentService;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The index header above the main screen: the SET index from the stand-in, the push/pull toggle, the notification badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class TopMenuJobTest {

    /**
     * Runs once for the class, so every test here shares one running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void headerShowsIndexTogglesPushPullAndCountsNotifications() {
        final MainActivity main = AppStartTest.loginToMain();
        final TopMenuFragment top = (TopMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.top_menu);
        // The header stays empty until the first index update arrives, so the assertions below
        // first wait for any text at all.
        AppStartTest.await(() -> top.mainIndexCurrentIndex.getText().length() > 0);
        // Index level and change share one view, separated by two spaces; the change carries an
        // explicit plus sign.
        assertEquals("1,425.75  +5.25", top.mainIndexCurrentIndex.getText().toString());
        assertEquals("45,800.00 M", top.mainIndexCurrentTradeValue.getText().toString());

        // a long press on the mode icon forces pull, the next one goes back to push
        final Session session = GatewayImpl.getInstance().getSession();
        // Both the session and the fragment must report PUSH before the first long press, so that
        // press is known to go from push to pull.
        AppStartTest.await(() -> session.getConnection() == ConnectionMode.PUSH && top.connectionMode == ConnectionMode.PUSH);
        top.pushPullMode.performLongClick();
        AppStartTest.await(() -> session.getConnection() == ConnectionMode.PULL && top.connectionMode == ConnectionMode.PULL);
        top.pushPullMode.performLongClick();
        AppStartTest.await(() -> session.getConnection() == ConnectionMode.PUSH && top.connectionMode == ConnectionMode.PUSH);

        // an alert pushed while the app is in front: its text and the unread badge; touching the bell opens the list
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "announcement")
                .putExtra("message", "Market opens late").putExtra("time", NotificationQueue.dateFormat.format(new Date()));
        // Creating the service and calling startCommand hands it the intent directly, as if the
        // push channel had delivered it.
        Robolectric.buildService(StreamingGcmIntentService.class, push).create().startCommand(0, 1);
        // The badge has no field of its own; it is reached as the second child of the bell's
        // parent, so this depends on the layout's child order.
        final TextView badge = (TextView) ((ViewGroup) top.notify.getParent()).getChildAt(1);
        AppStartTest.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals("Market opens late", top.notification_alert_textview.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (0,0) is enough to open the list; no ACTION_UP is sent.
        top.notify.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Opening the list switches the main activity to the tab whose position the customizer
        // reports for the More page.
        AppStartTest.await(() -> main.currentTab == SessionState.getInstance().customizer.getMorePosition());
        // Once the list is open the unread count is cleared and the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
