/*
 * Seeds MessageStorage with one received notification before logging in, then opens a page of the
 * More tab and checks what the centre did with it. A price alert is listed and marked read, and it
 * stays unread while only the settings page is open. An announcement opens as a web page whose URL
 * and text come from the server. openCentreWith does the seeding, login and opening that two tests
 * share, and returns once the list shows its single item.
 */
package com.brabetix.streaming.more.notification;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.more.MoreFragment;
import com.brabetix.streaming.more.MoreMenuJobTest;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.notification.model.MessageStorage;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The notification centre of the More tab: a price alert received earlier is listed, and opening the centre reads it;
 * a broker announcement opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class NotificationCentreJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Stores a received notification of the given push extras, logs in and opens the centre with it listed. */
    static NotiCenterFragment openCentreWith(String... extrasPairs) {
        Bundle extras = new Bundle();
        // Arguments alternate key and value, so an odd count makes the read at i + 1 run past the
        // end of the array and throw.
        for (int i = 0; i < extrasPairs.length; i += 2) extras.putString(extrasPairs[i], extrasPairs[i + 1]);
        // The time is now, in NotificationQueue's format, so the message falls inside the one-day
        // window and is not dropped on load.
        extras.putString("time", NotificationQueue.dateFormat.format(new Date()));
        // Storing before login means the centre finds the message when it first loads.
        MessageStorage.store(RuntimeEnvironment.getApplication(), new ArrayList<NotiItem>(Arrays.asList(NotiItem.fromBundle(extras))));

        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = MoreMenuJobTest.openMore(main, 6);
        NotiCenterFragment centre = (NotiCenterFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(6);
        // The list view's tag holds the NotiCenterList that owns the adapter. The await waits
        // until the adapter has the one seeded item.
        NotiCenterList list = (NotiCenterList) centre.notiList.getTag();
        await(() -> list.adapter.getCount() == 1);
        return centre;
    }

    @Test
    public void receivedAlertIsListedAndMarkedRead() {
        NotiCenterFragment centre = openCentreWith("type", "price", "message", "PTT reached 35.00", "symbol", "PTT", "price", "35.00");
        NotiCenterList list = (NotiCenterList) centre.notiList.getTag();
        assertEquals("PTT reached 35.00", list.adapter.getNotificationItem(0).message);
        // Opening the centre marks the listed message read, so the queue has no unread message
        // left.
        assertEquals(0, NotificationQueue.getUnreadCount());
    }

    @Test
    public void alertStaysUnreadWhileOnlyTheNotificationSettingsBesideTheCentreAreOpen() {
        // Seeds the message by hand, because openCentreWith opens page 6, the centre itself, which
        // would mark the message read.
        Bundle extras = new Bundle();
        extras.putString("type", "price");
        extras.putString("message", "PTT reached 35.00");
        extras.putString("time", NotificationQueue.dateFormat.format(new Date()));
        MessageStorage.store(RuntimeEnvironment.getApplication(), new ArrayList<NotiItem>(Arrays.asList(NotiItem.fromBundle(extras))));
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = MoreMenuJobTest.openMore(main, 7);
        NotiSettingFragment settings = (NotiSettingFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(7);
        await(() -> settings.fragmentResumed);
        // With page 7 resumed the count is still 1, so showing the settings page does not mark the
        // message read.
        assertEquals(1, NotificationQueue.getUnreadCount());
    }

    @Test
    public void announcementOpensItsPageWithItsText() throws IOException {
        // stand-in data.json: announcement A1001
        NotiCenterFragment centre = openCentreWith("type", "announcement", "message", "New trading hours", "oid", "A1001");
        NotiCenterList list = (NotiCenterList) centre.notiList.getTag();
        // A click on row 0 opens the detail view, whose web view is reached through the tag of
        // notiDetail.
        list.notiListView.performItemClick(null, 0, 0);
        NotiCenterDetail detail = (NotiCenterDetail) centre.notiDetail.getTag();
        String url = shadowOf(detail.wvNewsDetail).getLastLoadedUrl();
        // The oid is matched with an ampersand on both sides, so it must sit between other
        // parameters rather than as the prefix of a longer value.
        assertTrue(url, url.contains("/S08_BrokerAdminNewsDisplay.jsp?") && url.contains("&oid=A1001&"));
        // Fetches the page at that URL so its text can be checked, not just the address.
        String page = AppStartTest.page(url);
        assertTrue(page, page.contains("From 4 January the afternoon session opens at 14:00."));
    }
}
