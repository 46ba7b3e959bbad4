/*
 * Implements Session on top of an OkHttp client, a pull source and a pull controller, all built
 * from one PushContext. request runs a form POST synchronously and turns an I/O failure into a
 * reply with status -1, while send queues the same request asynchronously. sendTo and sendWith
 * wrap a key into a PushEvent. Those events are gathered into batches that end after 50 ms without
 * a new event, and each batch goes to ServiceRegistrationHandler with the pull source and the
 * shared subscriptions map. reset and flush send signals that are throttled for 2 s before
 * PullSignalHandler sees them. setConfig must run before close and close before any later
 * setConfig, because each throws when the config is in the wrong state.
 */
package com.brabetix.pull;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.brabetix.protocol.Config;
import com.brabetix.protocol.Session;
import com.brabetix.protocol.Subscriber;
import com.brabetix.binary.HttpReply;
import com.brabetix.binary.Response;
import com.brabetix.io.BinaryCodec;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.net.response.ConstantType;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.net.response.TupleSet;
import com.brabetix.net.response.TypeTagged;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

import rx.Observable;
import rx.Subscription;

public class DeviceClient implements Session {
    private static final Logger log = org.slf4j.LoggerFactory.getLogger(DeviceClient.class);

    final PullController controller;
    final PushContext session;
    final rx.h.a<PushEvent> updates = rx.h.a.a();
    /**
     * share() lets the debounce and buffer chains below use one upstream subscription, so every
     * event reaches both chains.
     */
    private final Observable<PushEvent> sharedUpdates = updates.share().subscribeOn(rx.schedulers.Schedulers.computation());

    /**
     * Only the timing of this stream matters, because it is the boundary for buffer. For example,
     * events at 0, 20 and 40 ms followed by silence make it fire at about 90 ms, and buffer then
     * emits a list of three.
     */
    private final Observable<PushEvent>  debouncedUpdates = sharedUpdates.debounce(50, TimeUnit.MILLISECONDS);
    // events collected until no new one arrives for the debounce period
    private final Observable<List<PushEvent>> batchedUpdates = sharedUpdates.buffer(debouncedUpdates);

    private final DataPuller pullSource;

    /**
     * Keyed by event key and then by service id. It is handed to ServiceRegistrationHandler, which
     * runs on the computation scheduler, and close clears it on the caller's thread.
     */
    final Map<String, Map<Byte, TupleSet>> subscriptions = new ConcurrentHashMap<>();

    /**
     * Null until setConfig subscribes, and set back to null by close; the same holds for
     * connectSubscription.
     */
    private Subscription batchSubscription = null;
    private Subscription connectSubscription = null;
    private final rx.h.a<PullSignal> connectSubject = rx.h.a.a();
    /**
     * Only the last signal of a burst passes, after 2 s without a newer one. For example, reset()
     * followed by flush() within 2 s delivers only DO_NOTHING, so that pull never happens.
     */
    private final Observable<PullSignal> connectStream = connectSubject.subscribeOn(rx.schedulers.Schedulers.computation())
            .throttleWithTimeout(2000, TimeUnit.MILLISECONDS);

    /**
     * Nothing is subscribed and the pull source is not opened here; setConfig does both.
     */
    public DeviceClient(final PushContext session) {
        this.session = session;
        this.pullSource = new ServiceManager(session);
        this.controller = new PushPullManager(session);
    }

    /**
     * Turns each attribute into a form field and POSTs it to the URL in message.value. It tags the
     * request with message.name so that sendText can later cancel it by that name.
     */
    private static Request buildHttpRequest(final PropertyBag message) {
        final FormEncodingBuilder requestBuilder = new FormEncodingBuilder();
        for (final Map.Entry<String, String> entry : message.attributes.entrySet()) {
            requestBuilder.add(entry.getKey(), entry.getValue());
        }

        final RequestBody requestBody = requestBuilder.build();

        final Request.Builder requestENV = new Request.Builder().url(message.value).method("POST", requestBody);
        requestENV.tag(message.name);
        final Request request = requestENV
                .addHeader("User-Agent", "MobileTrading")
                .build();

        log.info("DEBUG_URL {}", BinaryCodec.formatMessage(request));
        return request;
    }

    /**
     * Blocks until the call completes. reason always echoes message.name. On IOException the
     * status is -1 and the payload is the exception message's bytes, or an empty array when the
     * message is null.
     */
    @Override
    public final HttpReply request(final PropertyBag message) {
        final Request request = buildHttpRequest(message);

        final OkHttpClient client = session.httpClient;
        HttpReply reply;
        try {
            final com.squareup.okhttp.Response answer = client.newCall(request).execute();
            reply = new HttpReply();
            reply.reason = message.name;
            reply.statusCode = answer.code();
            // Reads the whole response body into memory at once.
            reply.payload = answer.body().bytes();

        } catch (IOException e) {
            reply = new HttpReply();
            reply.reason = message.name;
            reply.statusCode = -1;
            reply.payload = e.getMessage() == null ? new byte[0] : e.getMessage().getBytes();
        }

        return reply;
    }

    @Override
    public final ConnectionMode getConnection() {
        return session.networkState;
    }

    /**
     * Uses the TupleSet's type byte as the service id passed to the pull source.
     */
    @Override
    public final List<Response> fetchItems(final TupleSet element) throws IOException {
        return pullSource.pull(element.getType(), element.getTuples());
    }

    /**
     * Order: store the config, set the pull interval from its timeout, open the pull source, start
     * the controller, then subscribe the batch and signal streams. A second call without close in
     * between throws before any of this runs.
     */
    @Override
    public final synchronized void setConfig(final Config sessionInfo) {
        log.info("Update firmware[{}][{}]", sessionInfo.serverHost, sessionInfo.clientId);
        if (session.session != null) {
            throw new IllegalStateException("Firmware was set");
        }

        session.session = sessionInfo;
        controller.setPullInterval(sessionInfo.timeout);
        pullSource.open();
        controller.init();

        if (batchSubscription != null && !batchSubscription.isUnsubscribed()) {
            batchSubscription.unsubscribe();
            batchSubscription = null;
        }
        batchSubscription = batchedUpdates.subscribe(new ServiceRegistrationHandler(pullSource, subscriptions));

        connectSubscription = connectStream.subscribe(new PullSignalHandler(this));
    }

    /**
     * Runs asynchronously; the request is built and tagged the same way as in request, and the
     * callback receives the result.
     */
    @Override
    public final void send(final PropertyBag message, final Callback ticket) {
        final Request request = buildHttpRequest(message);
        session.httpClient.newCall(request).enqueue(ticket);
    }

    @Override
    public final void subscribe(final Subscriber callback) {
        session.serviceBus.post(callback);
    }

    /**
     * OkHttp cancels every call whose tag equals payload, which here is the message.name given to
     * buildHttpRequest.
     */
    @Override
    public final void sendText(final String payload) {
        session.httpClient.cancel(payload);
    }

    /**
     * The event's data is a ConstantType built from the same service id.
     */
    @Override
    public final void sendTo(final String key, final byte serviceId) {
        final PushEvent transmission = new PushEvent();
        transmission.key = key;
        transmission.serviceId = serviceId;
        transmission.data = new ConstantType(serviceId);
        updates.onNext(transmission);
    }

    /**
     * The service id comes from the message's own type, so it always matches the data.
     */
    @Override
    public final void sendWith(final String key, final TypeTagged message) {
        final PushEvent transmission = new PushEvent();
        transmission.key = key;
        transmission.serviceId = message.getType();
        transmission.data = message;
        updates.onNext(transmission);
    }

    @Override
    public final void connect() {
        controller.pause();
    }

    @Override
    public final void disconnect() {
        controller.pullNow();
    }

    /**
     * Leads to a pull only if no other signal follows within 2 s and the network state is PUSH
     * when PullSignalHandler runs.
     */
    @Override
    public final void reset() {
        connectSubject.onNext(PullSignal.CONNECT_PULL);
    }

    /**
     * Because the stream is throttled, this replaces a CONNECT_PULL still waiting in the 2 s
     * window.
     */
    @Override
    public final void flush() {
        connectSubject.onNext(PullSignal.DO_NOTHING);
    }

    @Override
    public final Config getConfig() {
        return session.session;
    }

    /**
     * Undoes setConfig in reverse order: stop both subscriptions, close the pull source, reset the
     * controller, and drop all subscriptions. It then clears the config so that setConfig can be
     * called again.
     */
    @Override
    public final synchronized void close() {
        log.info("Restore factory setting");
        if (session.session == null) {
            throw new IllegalStateException("Firmware was factory settings");
        }

        if (batchSubscription != null && !batchSubscription.isUnsubscribed()) {
            batchSubscription.unsubscribe();
            batchSubscription = null;
        }

        if (connectSubscription != null && !connectSubscription.isUnsubscribed()) {
            connectSubscription.unsubscribe();
            connectSubscription = null;
        }

        pullSource.close();
        controller.reset();

        subscriptions.clear();

        session.session = null;
    }
}
