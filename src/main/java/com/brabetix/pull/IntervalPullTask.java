/*
 * Performs one scheduled pull for all services that share one interval. It reads the service IDs
 * filed under that interval, copies each one's registered parameters under the manager's lock, and
 * adds the non-empty sets to a lazily created ServiceRouter. Responses are handled as in
 * CommandTask: primary responses are split into binary messages, types 3 and 4 update the shared
 * SeqTracker, and each message is posted to the event bus. Each secondary response becomes one
 * ReplyMessage, and tertiary requests go to ServiceManager.sendPullRequests.
 * ServiceManager.scheduleIntervalPulls creates one instance per interval and reruns it with a
 * fixed delay of that interval.
 */
package com.brabetix.pull;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Callback;
import com.brabetix.binary.PacketBase;
import com.brabetix.binary.ReplyMessage;
import com.brabetix.binary.Response;
import com.brabetix.binary.StreamingMessageParser;
import com.brabetix.io.BinaryCodec;
import com.brabetix.net.response.Tuple;
import com.brabetix.protocol.model.ServiceType;

import io.netty.channel.Channel;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class IntervalPullTask implements Runnable {

    final ServiceManager manager;

    /**
     * Both the key into servicesByInterval and, through scheduleIntervalPulls, the delay in
     * seconds between runs.
     */
    private final int seconds;

    public IntervalPullTask(ServiceManager manager, int seconds) {
        this.manager = manager;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        // Becomes true only once a router exists and decides whether the closing log line reports
        // a pull or a skip.
        boolean pulled = false;
        try {

            // close clears servicesByInterval, so a run that fires afterwards finds no key and
            // returns at once.
            if (!this.manager.servicesByInterval.containsKey(this.seconds)) {
                ServiceManager.log.info("Skip: Interval Pull[{} seconds]", this.seconds);
                return;
            }

            Channel channel = manager.session.channel;
            // Evaluated once per run; a channel that becomes active mid-run does not change which
            // services are skipped.
            boolean isWebSocket = channel != null && channel.isActive();

            Set<Byte> services = this.manager.servicesByInterval.get(this.seconds);

            // Stays null when no service has parameters, so nothing is sent and the run logs a
            // skip.
            ServiceRouter router = null;

            for (byte serviceID : services) {

                // Immediate services arrive over the active channel instead
                if (isWebSocket && ServiceManager.immediateServices.contains(serviceID)) {
                    continue;
                }

                // Copied under the manager's lock, which guards paramsByService against
                // setServiceIdProvider on another thread.
                Set<Tuple<String>> data;
                synchronized (this.manager) {
                    data = this.manager.paramsByService.get(serviceID);
                    data = data == null ? null : new HashSet<Tuple<String>>(data);
                }
                // An unregistered service has no entry, and setServiceIdProvider removes entries
                // that become empty, so both cases are skipped.
                if (data == null || data.isEmpty()) {
                    continue;
                }

                // Special Case: service 12 only pulls the ranking keys
                if (12 == serviceID) {
                    // Keeps only tuples whose first item is one of ServiceManager.rankingKeys; a
                    // tuple starting with ".top gainer" is pulled and any other is not. If none
                    // match, addPrimary still gets the empty set and pulled still becomes true.
                    Set<Tuple<String>> data2 = new HashSet<Tuple<String>>();
                    for (Tuple<String> tuple : data) {
                        if (ServiceManager.rankingKeys.contains(tuple.items[0])) {
                            data2.add(tuple);
                        }
                    }

                    // The setup is the same in both branches: the endpoints are looked up when the
                    // first eligible service is reached.
                    if (router == null) {
                        router = new ServiceRouter();
                        router.primaryUrl = manager.session.session.lookup(ServiceType.BINARY_DATA_PROVIDER);
                        router.secondaryUrl = manager.session.session.lookup(ServiceType.STRING_DATA_PROVIDER);
                        router.tertiaryUrl = manager.session.session.lookup(ServiceType.ORDER_PUSH_PROVIDER);
                    }

                    router.addPrimary(serviceID, data2);
                } else {
                    if (router == null) {
                        router = new ServiceRouter();
                        router.primaryUrl = manager.session.session.lookup(ServiceType.BINARY_DATA_PROVIDER);
                        router.secondaryUrl = manager.session.session.lookup(ServiceType.STRING_DATA_PROVIDER);
                        router.tertiaryUrl = manager.session.session.lookup(ServiceType.ORDER_PUSH_PROVIDER);
                    }

                    router.addPrimary(serviceID, data);
                }
            }

            if (router != null) {
                pulled = true;

                List<Request> primaryRequests = router.buildPrimaryRequests();
                if (!primaryRequests.isEmpty()) {
                    OkHttpClient client = this.manager.session.httpClient;

                    for (Request req : primaryRequests) {
                        ServiceManager.logDebugUrl(req);

                        // Callbacks run later on the HTTP client's threads, outside the try block,
                        // so their outcome does not affect pulled or the closing log line.
                        client.newCall(req).enqueue(new Callback() {

                            @Override
                            public final void onResponse(com.squareup.okhttp.Response res) throws IOException {
                                // A non-success status closes the body so the connection is
                                // released, and nothing from that response is posted.
                                if (!res.isSuccessful()) {
                                    ServiceManager.log.warn("Cannot request pull {}", res);
                                    res.body().close();
                                    return;
                                }

                                // A message that fails to parse is logged as hex and skipped; the
                                // rest of the body is still processed.
                                for (byte[] msg : StreamingMessageParser.splitMessages(res.body().bytes())) {
                                    Response message = StreamingMessageParser.parseMessage(msg);
                                    if (message != null) {

                                        // Depth packets update the sequence tracker
                                        if (message.getType() == 3
                                            || message.getType() == 4) {
                                            SeqTracker tracker = IntervalPullTask.this.manager.tracker;

                                            // serviceType 0 or 3 writes orderSeq and any other
                                            // writes tradeSeq; for example serviceType 5, sequence
                                            // 7 and symbol S set tradeSeq to 7 and seqByKey[S] to
                                            // 7.
                                            PacketBase depth = (PacketBase) message;

                                            long seq = depth.sequence;
                                            String key = depth.symbol;

                                            byte serviceID = depth.serviceType;
                                            if (serviceID == 0 || serviceID == 3) {
                                                tracker.orderSeq = seq;
                                            } else {
                                                tracker.tradeSeq = seq;
                                            }

                                            tracker.seqByKey.put(key, seq);
                                        }

                                        // Every parsed message is posted, whether or not it
                                        // touched the tracker.
                                        IntervalPullTask.this.manager.session.eventBus.post(message);
                                    } else {
                                        ServiceManager.log.warn("Cannot parse g5 pull msg: {}", BinaryCodec.toHex(msg));
                                    }
                                }
                            }

                            @Override
                            public final void onFailure(Request failedRequest, IOException e) {
                                ServiceManager.log.warn("Cannot request pull", e);
                            }
                        });
                    }
                }

                List<Request> secondaryRequests = router.buildSecondaryRequests();
                if (!secondaryRequests.isEmpty()) {
                    OkHttpClient client = this.manager.session.httpClient;

                    for (Request req : secondaryRequests) {
                        ServiceManager.logDebugUrl(req);

                        client.newCall(req).enqueue(new Callback() {

                            @Override
                            public final void onResponse(com.squareup.okhttp.Response res) throws IOException {
                                if (!res.isSuccessful()) {
                                    ServiceManager.log.warn("Cannot request pull {}", res);
                                    res.body().close();
                                    return;
                                }

                                // The body is parsed as one ReplyMessage; a null result is dropped
                                // without logging.
                                ReplyMessage response = ReplyMessage.parse(res.body().string());
                                if (response != null) {
                                    IntervalPullTask.this.manager.session.eventBus.post(response);
                                }
                            }

                            @Override
                            public final void onFailure(Request failedRequest, IOException e) {
                                ServiceManager.log.warn("Cannot request pull", e);
                            }
                        });
                    }
                }

                List<Request> tertiaryRequests = router.buildRequests();
                if (!tertiaryRequests.isEmpty()) {
                    // The manager only status-checks these and discards their bodies.
                    this.manager.sendPullRequests(tertiaryRequests);
                }
            }
        } catch (Exception e) {
            // Returning here skips the closing log line; because the exception is not rethrown,
            // the scheduler still runs the task again after the next delay.
            ServiceManager.log.warn("Unexpected Error: Interval Pull[{} seconds]", this.seconds, e);
            return;
        }

        // Reports a pull whenever a router was built, even if every request list it built was
        // empty.
        if (pulled) {
            ServiceManager.log.info("Interval Pull[{} seconds]", this.seconds);
        } else {
            ServiceManager.log.info("Skip: Interval Pull[{} seconds]", this.seconds);
        }
    }

}
