/*
 * Runs one batch of queued subscription commands. The constructor sorts them into a ServiceRouter
 * bound to three endpoints looked up from the session, and run sends the requests that router
 * builds. Primary responses are split into binary messages, types 3 and 4 update the manager's
 * SeqTracker, and each message is posted to the session event bus. Each secondary response is
 * parsed as one ReplyMessage and posted. The remaining requests go to
 * ServiceManager.sendPullRequests. ServiceManager.release builds each task and runs it on the
 * manager's scheduler.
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
import com.brabetix.protocol.model.ServiceType;

import java.io.IOException;
import java.util.List;

public final class CommandTask implements Runnable {

    /**
     * Read by the anonymous callbacks through CommandTask.this to reach the tracker and event bus
     * after run has returned.
     */
    final ServiceManager manager;

    /**
     * Filled only in the constructor, so run sends exactly the commands passed at construction.
     */
    private final ServiceRouter requests;

    public CommandTask(ServiceManager manager, List<ServiceIdProvider> commands) {
        this.manager = manager;
        this.requests = new ServiceRouter();
        // Endpoints are resolved once here, not when run executes.
        this.requests.primaryUrl = manager.session.session.lookup(ServiceType.BINARY_DATA_PROVIDER);
        this.requests.secondaryUrl = manager.session.session.lookup(ServiceType.STRING_DATA_PROVIDER);
        this.requests.tertiaryUrl = manager.session.session.lookup(ServiceType.ORDER_PUSH_PROVIDER);

        for (ServiceIdProvider command : commands) {
            // An unknown service id is logged and skipped; the rest of the batch still goes.
            try {
            // RegisterService parameters go into the primary batches and UnregisterService
            // parameters into the secondary batches; any other ServiceIdProvider type is ignored.
            if (command instanceof RegisterService) {
                RegisterService r = (RegisterService) command;

                this.requests.addPrimary(r.serviceID, r.parameters);
            } else if (command instanceof UnregisterService) {
                UnregisterService r = (UnregisterService) command;

                this.requests.addSecondary(r.serviceId, r.parameters);
            }
            } catch (IllegalStateException e) {
                ServiceManager.log.warn("Unexpected Error: Pull Request", e);
            }
        }
    }

    @Override
    public final void run() {
        try {
            // The three lists are handled in this order, but primary and secondary calls are only
            // enqueued, so their responses may arrive after the tertiary requests have been sent.
            List<Request> primaryRequests = this.requests.buildPrimaryRequests();
            if (!primaryRequests.isEmpty()) {
                OkHttpClient client = this.manager.session.httpClient;

                for (Request req : primaryRequests) {
                    ServiceManager.logDebugUrl(req);

                    // enqueue returns at once; the callback runs later on the HTTP client's
                    // threads, outside the try block in run, so its errors are not caught there.
                    client.newCall(req).enqueue(new Callback() {

                        @Override
                        public final void onResponse(com.squareup.okhttp.Response res) throws IOException {
                            // A non-success status closes the body so the connection is released,
                            // and nothing from that response is posted.
                            if (!res.isSuccessful()) {
                                ServiceManager.log.warn("Cannot request pull {}", res);
                                res.body().close();
                                return;
                            }

                            // One message that fails to parse is logged as hex, and the loop goes
                            // on with the next message.
                            for (byte[] msg : StreamingMessageParser.splitMessages(res.body().bytes())) {
                                Response message = StreamingMessageParser.parseMessage(msg);
                                if (message != null) {
                                    // Depth packets update the sequence tracker
                                    if (message.getType() == 3
                                        || message.getType() == 4) {
                                        SeqTracker tracker = CommandTask.this.manager.tracker;

                                        // serviceType 0 or 3 writes orderSeq and any other value
                                        // writes tradeSeq; for example serviceType 3, sequence 42
                                        // and symbol S set orderSeq to 42 and seqByKey[S] to 42.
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

                                    // Every parsed message is posted, whether or not it touched
                                    // the tracker.
                                    CommandTask.this.manager.session.eventBus.post(message);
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

            List<Request> secondaryRequests = this.requests.buildSecondaryRequests();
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

                            // The whole body is read as text and parsed into one ReplyMessage; a
                            // null result is dropped without logging.
                            ReplyMessage response = ReplyMessage.parse(res.body().string());
                            if (response != null) {
                                CommandTask.this.manager.session.eventBus.post(response);
                            }
                        }

                        @Override
                        public final void onFailure(Request failedRequest, IOException e) {
                            ServiceManager.log.warn("Cannot request pull", e);
                        }
                    });
                }
            }

            List<Request> tertiaryRequests = this.requests.buildRequests();
            if (!tertiaryRequests.isEmpty()) {
                // The manager only logs a non-success status for these and discards their bodies.
                this.manager.sendPullRequests(tertiaryRequests);
            }
        } catch (Exception e) {
            ServiceManager.log.warn("Unexpected Error: Pull Request", e);
        }
    }

}
