/*
 * Keeps a process-wide estimate of the server clock. syncTask asks the connected session's equity
 * host for the time, then stores the gap between the server's reported millis and the device
 * clock; getServerCalendar adds the stored offsets to the current device time. The offsets are
 * volatile because the OkHttp callback writes them on another thread while callers read them.
 * Failed, malformed or slow replies reschedule syncTask after 10 seconds on the single-thread
 * scheduler, and failures reset serverOffset to zero.
 */
package com.brabetix.streaming.util;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

public class ServerClock {

    public static final Logger LOG = org.slf4j.LoggerFactory.getLogger(ServerClock.class);

    private static final ServerClock INSTANCE = new ServerClock();

    /**
     * Used only to build calendars, and a Calendar's epoch millis do not depend on its zone.
     */
    final TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT+7");

    private Calendar calendar = Calendar.getInstance();

    /**
     * Both calendars report the same epoch instant, so this starts as only the milliseconds that
     * pass between the two calls.
     */
    volatile long clockOffset = Calendar.getInstance().getTimeInMillis() - Calendar.getInstance(gmtTimeZone).getTimeInMillis();

    volatile long serverOffset = 0;

    private ServerClock() {

    }

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public Runnable syncTask = new Runnable() {

        @Override
        public void run() {

            // When the session is not connected, nothing is requested and no retry is scheduled.
            if (SessionState.getInstance().isConnected()) {

                Gateway gateway = GatewayImpl.getInstance();

                final Request request = new Request.Builder().url("https://" + SessionState.getInstance().connection.equityHost + SessionState.getInstance().loginMessage.getFvSyncTimeURL()).build();

                final long startTime = System.currentTimeMillis();
                gateway.getClient().newCall(request).enqueue(new Callback() {

                    @Override
                    public void onResponse(Response response) {

                        final long l = System.currentTimeMillis();

                        if (response.isSuccessful()) {
                            try {
                                // Expects a body split by "|" whose second field is the server
                                // time in epoch millis; a missing field or a non-number lands in
                                // the catch below.
                                String[] time = response.body().string().split("\\|");

                                Calendar deviceCalendar = Calendar.getInstance(gmtTimeZone);
                                long deviceTime = deviceCalendar.getTimeInMillis();
                                clockOffset = l - deviceTime;
                                // For example, server 1,000,500 and device 1,000,000 give 500,
                                // which getServerCalendar adds to System.currentTimeMillis().
                                serverOffset = Long.parseLong(time[1]) - deviceTime;
                                LOG.info("Server {} device {} delay {} diff {}", Long.parseLong(time[1]), deviceTime, l - startTime, serverOffset);

                                // A round trip over one second keeps the new offsets but queues
                                // another sync in 10 seconds.
                                if (l - startTime > 1000) {
                                    LOG.warn("Sync slow: retry");
                                    scheduler.schedule(syncTask, 10, TimeUnit.SECONDS);
                                }
                            } catch (Exception e) {
                                LOG.warn("Sync fail: retry", e);
                                serverOffset = 0;
                                scheduler.schedule(syncTask, 10, TimeUnit.SECONDS);
                            }
                        } else {
                            Util.closeQuietly(response.body());
                            LOG.warn("Sync fail: retry");
                            serverOffset = 0;
                            scheduler.schedule(syncTask, 10, TimeUnit.SECONDS);
                        }

                    }

                    @Override
                    public void onFailure(Request failedRequest, IOException e) {
                        LOG.warn("Sync fail: retry", e);
                        serverOffset = 0;
                        scheduler.schedule(syncTask, 10, TimeUnit.SECONDS);
                    }
                });
            }
        }
    };

    /**
     * Synchronized because it mutates one shared Calendar; callers receive that same instance,
     * which the next call overwrites.
     */
    public synchronized Calendar getServerCalendar() {
        calendar.setTimeInMillis(System.currentTimeMillis() + clockOffset + serverOffset);
        return calendar;
    }

}
