/*
 * Process-wide singleton that ties one PushContext to one DeviceClient session and forwards
 * registrations onto the context's two buses. Key providers go on eventBus. Listener callbacks go
 * on serviceBus, and on eventBus only if they are not already there, because greenrobot EventBus
 * throws on a second registration of the same subscriber. Removing a key provider also unregisters
 * it and emits updates for its subscriptions.
 */
package com.brabetix.pull;

import com.squareup.okhttp.OkHttpClient;
import com.brabetix.net.response.ConstantType;
import com.brabetix.net.response.TupleSet;
import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.protocol.Session;

import java.util.Map;

public final class GatewayImpl implements Gateway {

    private final static GatewayImpl instance = new GatewayImpl();
    private final PushContext context = new PushContext();
    public final DeviceClient session = new DeviceClient(context);

    private GatewayImpl() {}

    public final static GatewayImpl getInstance() {
        return instance;
    }

    @Override
    public final Session getSession() {
        return session;
    }

    @Override
    public final void addServiceKey(KeyProvider keyProvider) {
        context.eventBus.register(keyProvider);
    }

    @Override
    public final void addListener(Callback callback) {
        context.serviceBus.register(callback);
        // Data events travel on the event bus; a screen that also added itself as a key is there already.
        if (!context.eventBus.isRegistered(callback)) {
            context.eventBus.register(callback);
        }
    }

    @Override
    public final OkHttpClient getClient() {
        return context.httpClient;
    }

    @Override
    public final void removeServiceKey(KeyProvider keyProvider) {
        context.eventBus.unregister(keyProvider);
        DeviceClient session = this.session;
        String key = keyProvider.key();
        // One PushEvent goes onto the update stream for each service ID recorded under this key,
        // carrying a ConstantType that wraps that ID. For example, a key with services 1 and 5
        // yields two events. A key with no entry yields none.
        Map<Byte, TupleSet> map = session.subscriptions.get(key);
        if (map != null) {
            for (Byte id : map.keySet()) {
                PushEvent event = new PushEvent();
                event.key = key;
                event.serviceId = id;
                event.data = new ConstantType(id);
                session.updates.onNext(event);
            }
        }
    }

    @Override
    public final void removeListener(Callback callback) {
        context.serviceBus.unregister(callback);
        context.eventBus.unregister(callback);
    }
}
