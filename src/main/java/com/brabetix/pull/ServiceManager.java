/*
 * Coordinates interval-based HTTP pulls and pushed subscriptions for one PushContext. open groups
 * the service IDs from ServiceGroups.ALL_SERVICES by their static pull interval and schedules one
 * IntervalPullTask per interval on a single-thread scheduler. setServiceIdProvider records
 * parameters and queues each command; release later drains that queue into PushTask or
 * CommandTask. pull performs one blocking request and needs open to have been called first. Each
 * Ping event resends the immediate-service subscriptions over the channel. close cancels queued
 * work and resets all shared state.
 */
package com.brabetix.pull;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.internal.Util;
import com.brabetix.binary.Response;
import com.brabetix.binary.ReplyMessage;
import com.brabetix.binary.StreamingMessageParser;
import com.brabetix.io.BinaryCodec;
import com.brabetix.net.response.Tuple;
import com.brabetix.protocol.message.Ping;
import com.brabetix.sdk.model.ServiceGroups;
import com.brabetix.protocol.model.ServiceType;

import io.netty.channel.Channel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

public final class ServiceManager implements DataPuller {

    static final Logger log = org.slf4j.LoggerFactory.getLogger(ServiceManager.class);

    /**
     * Services missing from this map never get interval pulls; open consults it only for IDs
     * listed in ServiceGroups.ALL_SERVICES.
     */
    private static final Map<Byte, Integer> intervalByService = new HashMap<>();

    /**
     * While the channel is active, release routes these IDs to PushTask and IntervalPullTask skips
     * them; each Ping resends their parameters over the channel.
     */
    static final Set<Byte> immediateServices = new HashSet<>();

    /**
     * First-item values that IntervalPullTask keeps for service 12; other tuples of that service
     * are not pulled on its interval.
     */
    static final Set<String> rankingKeys = new HashSet<>();

    /**
     * A process-wide singleton, so every ServiceManager writes the same sequence values and close
     * resets them for all of them.
     */
    final SeqTracker tracker = SeqTracker.getInstance();

    final PushContext session;

    /**
     * Maps an interval in seconds to the service IDs pulled at that interval; open rebuilds it,
     * close clears it and each IntervalPullTask reads it.
     */
    final Map<Integer, Set<Byte>> servicesByInterval = new HashMap<>();

    /**
     * Accumulated parameters per service ID; every access in this class is in a synchronized
     * method, and IntervalPullTask copies entries while holding the same lock.
     */
    final Map<Byte, Set<Tuple<String>>> paramsByService = new HashMap<>();

    /**
     * A single thread, so runs of CommandTask, PushTask and IntervalPullTask never overlap; only
     * their HTTP callbacks run on other threads.
     */
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    /**
     * Commands recorded since the last release; release drains it and close discards it.
     */
    private final List<ServiceIdProvider> pendingCommands = new ArrayList<>();

    // Pull interval in seconds per service ID
    static {
        intervalByService.put((byte) 1, 5);
        intervalByService.put((byte) 2, 5);
        intervalByService.put((byte) 3, 5);
        intervalByService.put((byte) 4, 5);
        intervalByService.put((byte) 5, 15);
        intervalByService.put((byte) 10, 60);
        intervalByService.put((byte) 11, 60);
        intervalByService.put((byte) 12, 300);
        intervalByService.put((byte) 13, 300);
        intervalByService.put((byte) 16, 180);
        intervalByService.put((byte) 18, 3600);
        intervalByService.put((byte) 21, 3600);
        intervalByService.put((byte) 32, 180);
    }

    static {
        Collections.addAll(immediateServices, ServiceGroups.IMMEDIATE_SERVICES);
    }

    static {
        rankingKeys.add(".most active value");
        rankingKeys.add(".most active volume");
        rankingKeys.add(".top gainer");
        rankingKeys.add(".top loser");
        rankingKeys.add(".top swing");
    }

    /**
     * Makes pull fail before open and turns repeated open or close calls into warnings.
     */
    private boolean started = false;

    public ServiceManager(PushContext session) {
        this.session = session;
        // Subscribes this instance to the session event bus, through which onEventBackgroundThread
        // receives Ping messages.
        this.session.eventBus.register(this);
    }

    /**
     * Blocks on one request; unlike the asynchronous paths, a non-success status or any
     * unparseable message throws IOException and discards the messages already parsed.
     */
    private List<Response> pullSync(Request request) throws IOException {
        OkHttpClient client = session.httpClient;

        logDebugUrl(request);
        com.squareup.okhttp.Response res = client.newCall(request).execute();
        if (!res.isSuccessful()) {
            Util.closeQuietly(res.body());
            throw new IOException("Cannot request pull: " + res);
        }

        List<Response> responses = new ArrayList<>();
        for (byte[] msg : StreamingMessageParser.splitMessages(res.body().bytes())) {
            Response response = StreamingMessageParser.parseMessage(msg);
            if (response != null) {
                responses.add(response);
            } else {
                throw new IOException("Cannot request pull: " + res);
            }
        }
        return responses;
    }

    /**
     * Fire-and-forget: every response body is closed unread, so only a non-success status is
     * logged and nothing is posted.
     */
    void sendPullRequests(List<Request> requests) {
        OkHttpClient client = session.httpClient;

        for (Request req : requests) {
            logDebugUrl(req);
            client.newCall(req).enqueue(new Callback() {

                @Override
                public final void onResponse(com.squareup.okhttp.Response res) {
                    if (!res.isSuccessful()) {
                        log.warn("Cannot request pull {}", res);
                    }
                    Util.closeQuietly(res.body());
                }

                @Override
                public final void onFailure(Request failedRequest, IOException e) {
                    log.warn("Cannot request pull", e);
                }

            });
        }
    }

    static void logDebugUrl(Request request) {
        // The marker is concatenated onto the formatted log text only; the request object is not
        // changed.
        log.info("DEBUG_URL {}", BinaryCodec.formatMessage(request) + "&debugValue=true");
    }

    private void scheduleIntervalPulls() {
        for (int interval : this.servicesByInterval.keySet()) {
            IntervalPullTask task = new IntervalPullTask(this, interval);
            // The initial delay and the fixed delay both equal the interval, so the first pull
            // comes one interval after open and each later run starts one interval after the
            // previous run ends.
            this.scheduler.scheduleWithFixedDelay(task, interval, interval, TimeUnit.SECONDS);
        }
    }

    /**
     * Drops cancelled tasks, then removes each queued task so no interval pull or pending command
     * runs; the executor is not shut down, so a later open can schedule onto it again.
     */
    private synchronized void purgeQueue() {
        this.scheduler.purge();
        for (Runnable r : this.scheduler.getQueue()) {
            this.scheduler.remove(r);
        }
        this.scheduler.purge();
    }

    @Override
    public final List<Response> pull(byte serviceID, Set<Tuple<String>> data) throws IOException {
        if (!this.started) {
            throw new IllegalStateException("Not login");
        }

        // Only the primary and secondary endpoints are set; the primary batches are checked first
        // and decide the path.
        ServiceRouter router = new ServiceRouter();
        router.primaryUrl = session.session.lookup(ServiceType.BINARY_DATA_PROVIDER);
        router.secondaryUrl = session.session.lookup(ServiceType.STRING_DATA_PROVIDER);

        router.addPrimary(serviceID, data);

        if (!router.primaryBatches.isEmpty()) {
            List<Request> requests = router.buildPrimaryRequests();
            // Only the first built request is executed; any further requests from the router are
            // not sent.
            return pullSync(requests.get(0));
        } else if (!router.secondaryBatches.isEmpty()) {
            List<Request> requests = router.buildSecondaryRequests();
            List<Response> responses = new ArrayList<>();

            Request request = requests.get(0);

            OkHttpClient client = session.httpClient;

            logDebugUrl(request);
            com.squareup.okhttp.Response res = client.newCall(request).execute();
            if (res.isSuccessful()) {
                // A successful body must parse as one ReplyMessage or IOException is thrown, so
                // the returned list holds exactly one message.
                ReplyMessage message = ReplyMessage.parse(res.body().string());
                if (message != null) {
                    responses.add(message);
                } else {
                    throw new IOException("Cannot request pull: " + res);
                }
            } else {
                Util.closeQuietly(res.body());
                throw new IOException("Cannot request pull: " + res);
            }
            return responses;

        } else {
            // Reached when addPrimary filled neither batch list.
            throw new IllegalArgumentException("ServiceID: " + serviceID + " Parameters: " + data);
        }
    }

    @Override
    public final synchronized void open() {
        if (this.started) {
            log.warn("ServiceManager has already started!");
            return;
        }

        // Rebuilt from scratch so a reopen after close starts from the static tables; if
        // ALL_SERVICES held only 1 and 5, this would become {5: [1], 15: [5]} with two scheduled
        // tasks.
        this.servicesByInterval.clear();
        for (int i = 0; i < ServiceGroups.ALL_SERVICES.length; i++) {
            if (intervalByService.containsKey(ServiceGroups.ALL_SERVICES[i])) {
                int interval = intervalByService.get(ServiceGroups.ALL_SERVICES[i]);
                if (!this.servicesByInterval.containsKey(interval)) {
                    this.servicesByInterval.put(interval, new HashSet<>());
                }
                this.servicesByInterval.get(interval).add(ServiceGroups.ALL_SERVICES[i]);
            }
        }

        this.scheduleIntervalPulls();

        this.started = true;
    }

    @Override
    public final synchronized void setServiceIdProvider(ServiceIdProvider serviceIDProvider) {

        // Duplicate parameters collapse in the set; an unregister that empties a set removes the
        // key, so interval pulls stop for that service.
        if (serviceIDProvider instanceof RegisterService) {
            RegisterService subscribe = (RegisterService) serviceIDProvider;

            Set<Tuple<String>> services = this.paramsByService.get(subscribe.serviceID);
            if (services == null) {
                services = new HashSet<>();
                this.paramsByService.put(subscribe.serviceID, services);
            }
            services.addAll(subscribe.parameters);
        } else if (serviceIDProvider instanceof UnregisterService) {
            UnregisterService unsubscribe = (UnregisterService) serviceIDProvider;

            Set<Tuple<String>> services = this.paramsByService.get(unsubscribe.serviceId);
            if (services != null) {
                services.removeAll(unsubscribe.parameters);
                if (services.isEmpty()) {
                    this.paramsByService.remove(unsubscribe.serviceId);
                }
            }
        }

        // Every provider is queued, even types neither branch handles; nothing is sent until
        // release.
        this.pendingCommands.add(serviceIDProvider);
    }

    @Override
    public final synchronized void close() {
        if (!this.started) {
            log.warn("ServiceManager has already stopped!");
            return;
        }

        this.purgeQueue();

        this.servicesByInterval.clear();

        this.paramsByService.clear();

        // Resets the shared singleton, so later sequence tracking starts from zero.
        this.tracker.orderSeq = 0;
        this.tracker.tradeSeq = 0;
        this.tracker.seqByKey.clear();

        this.pendingCommands.clear();

        this.started = false;
    }

    @Override
    public final void release() {
        // Does nothing when no command has arrived since the last release or close.
        if (this.pendingCommands.isEmpty()) {
            return;
        }

        log.info("Process {} commands", this.pendingCommands.size());

        Channel channel = this.session.channel;
        // With an active channel, commands for immediate services go to PushTask and the rest to
        // CommandTask; without one, every command is pulled over HTTP.
        if (channel != null && channel.isActive()) {

            List<ServiceIdProvider> pulls = new ArrayList<>();
            List<ServiceIdProvider> pushs = new ArrayList<>();

            for (ServiceIdProvider command : this.pendingCommands) {
                if (immediateServices.contains(command.getServiceId())) {
                    pushs.add(command);
                } else {
                    pulls.add(command);
                }
            }

            if (!pushs.isEmpty()) {
                PushTask pushCommand = new PushTask(this, pushs);
                this.scheduler.execute(pushCommand);
            }

            if (!pulls.isEmpty()) {
                CommandTask pullCommand = new CommandTask(this, pulls);
                this.scheduler.execute(pullCommand);
            }

        } else {
            // The CommandTask constructor copies the commands into its router, so clearing the
            // list afterwards does not affect the scheduled task.
            CommandTask pullCommand = new CommandTask(this, this.pendingCommands);
            this.scheduler.execute(pullCommand);
        }

        this.pendingCommands.clear();
    }

    /**
     * For each Ping, writes subscription messages for every immediate service that has parameters
     * to the active channel. It then sends the parameters registered under service -1 through the
     * tertiary endpoint.
     */
    public final synchronized void onEventBackgroundThread(Ping message) {
        SubscriptionRegistry requests = new SubscriptionRegistry();

        for (int i = 0; i < ServiceGroups.IMMEDIATE_SERVICES.length; i++) {
            byte serviceID = ServiceGroups.IMMEDIATE_SERVICES[i];
            Set<Tuple<String>> data = this.paramsByService.get(serviceID);
            if (data != null) {
                requests.addSubscriptions(serviceID, data);
            }
        }

        List<String> realtimeRequests = requests.buildRequests();

        Channel channel = this.session.channel;
        // The messages are built even when the channel is down and are then simply not written.
        if (channel != null && channel.isActive()) {
            for (String msg : realtimeRequests) {
                channel.writeAndFlush(msg);
            }
        }

        ServiceRouter router = new ServiceRouter();
        router.tertiaryUrl = session.session.lookup(ServiceType.ORDER_PUSH_PROVIDER);

        // These requests go through sendPullRequests, so their responses are only checked for
        // status.
        Set<Tuple<String>> set = this.paramsByService.get((byte) -1);
        if (set != null) {
            router.addPrimary((byte) -1, set);

            List<Request> requests2 = router.buildRequests();
            sendPullRequests(requests2);
        }
    }

}
