/*
 * Opens the notification settings page of the More tab and makes sure its switch starts off.
 * Switching it on shows a disclaimer, which is agreed to; the sound alert is then toggled and the
 * settings saved. The test checks that the session's stored setting flipped and the pager went
 * back to page 6. It also checks that the device's push token becomes registered with the test
 * server for "folio", then switches off, saves again and waits until the token is unregistered.
 */
package com.brabetix.streaming.more;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.notification.NotiSettingFragment;
import com.brabetix.streaming.notification.receiver.NotificationHelper;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Notification settings of the More tab against the stand-in: switching on through the disclaimer, saving, switching off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class NotificationSettingsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** A tap as ButterKnife's debounced listeners take it: one per main-loop turn. */
    static void click(View root, int id) {
        // Each tap is followed by idling the main looper so the debounce clears before the next
        // tap.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingOnAsksTheDisclaimerThenSaveKeepsTheSettings() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = MoreMenuJobTest.openMore(main, 7);
        NotiSettingFragment noti = (NotiSettingFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(7);
        await(() -> noti.fragmentResumed);
        View page = noti.getView();
        // The starting sound setting is recorded so the test holds whichever way the server
        // begins, and it later expects the opposite.
        boolean sound = SessionState.getInstance().loginMessage.getFvNotificationMobileSetting().getIsSoundAlert();

        // If the switch is already on, it is turned off first so the next tap is a switch-on,
        // which brings up the disclaimer.
        if (((android.widget.CompoundButton) page.findViewById(R.id.noti_switch)).isChecked()) click(page, R.id.noti_switch);
        click(page, R.id.noti_switch);
        // The disclaimer is found by its fragment tag after the looper has run.
        DialogFragment disclaimer = (DialogFragment) main.getFragmentManager().findFragmentByTag("NotiDisclaimerDialogFragment");
        disclaimer.getDialog().findViewById(R.id.agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.CompoundButton) page.findViewById(R.id.noti_switch)).isChecked());

        click(page, R.id.noti_sound_alert_switch);
        click(page, R.id.noti_setting_save);
        // Saving returns the More pager to its page 6.
        await(() -> more.viewPager.getCurrentItem() == 6);
        assertEquals(!sound, SessionState.getInstance().loginMessage.getFvNotificationMobileSetting().getIsSoundAlert());
        // the device's push registration id is registered with the stand-in, and unregistered once switched off and saved
        await(() -> StandInServer.pushRegistered("folio", NotificationHelper.getToken(main)));
        // The token is read once while it is registered and kept, so the later check asks about
        // the same id.
        String id = NotificationHelper.getToken(main);
        click(page, R.id.noti_switch);
        click(page, R.id.noti_setting_save);
        await(() -> !StandInServer.pushRegistered("folio", id));
    }
}
