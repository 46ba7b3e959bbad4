package com.brabetix.streaming.more.notification;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;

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

/** The notification centre of the More tab: a price alert received earlier is listed, and opening the centre reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class NotificationCentreJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void receivedAlertIsListedAndMarkedRead() {
        Bundle extras = new Bundle();
        extras.putString("type", "price");
        extras.putString("message", "PTT reached 35.00");
        extras.putString("symbol", "PTT");
        extras.putString("price", "35.00");
        extras.putString("time", NotificationQueue.dateFormat.format(new Date()));
        MessageStorage.store(RuntimeEnvironment.getApplication(), new ArrayList<NotiItem>(Arrays.asList(NotiItem.fromBundle(extras))));

        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        MoreFragment more = MoreMenuJobTest.openMore(main, 6);
        NotiCenterFragment centre = (NotiCenterFragment) ((BaseTabPagerAdapter) more.viewPager.getAdapter()).getFragment(6);
        NotiCenterList list = (NotiCenterList) centre.notiList.getTag();
        await(() -> list.adapter.getCount() == 1);
        assertEquals("PTT reached 35.00", list.adapter.getNotificationItem(0).message);
        assertEquals(0, NotificationQueue.getUnreadCount());
    }
}
