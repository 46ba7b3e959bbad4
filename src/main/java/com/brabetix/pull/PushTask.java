/*
 * Runnable that turns register and unregister requests into wire strings when it is constructed.
 * When run, it writes each string to the ServiceManager session's channel, provided the channel
 * exists and is active. The constructor merges parameters per service ID into a
 * SubscriptionRegistry. run logs any exception and returns, so a failure does not end the
 * executing thread.
 */
package com.brabetix.pull;

import com.brabetix.net.response.Tuple;

import io.netty.channel.Channel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PushTask implements Runnable {

    final ServiceManager gateway;
    private final List<String> requests;

    public PushTask(ServiceManager gateway, List list) {
        this.gateway = gateway;
        SubscriptionRegistry registry = new SubscriptionRegistry();
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            ServiceIdProvider req = (ServiceIdProvider)iterator.next();
            if (req instanceof RegisterService) {
                RegisterService subReq = (RegisterService)req;
                registry.addSubscriptions(subReq.serviceID, subReq.parameters);
                continue;
            }
            // Items that are neither RegisterService nor UnregisterService are skipped. An item
            // that is not a ServiceIdProvider at all throws ClassCastException at the cast above.
            if (!(req instanceof UnregisterService))
                continue;
            UnregisterService unsubReq = (UnregisterService)req;
            byte serviceID = unsubReq.serviceId;
            Set<Tuple<String>> parameters = unsubReq.parameters;
            // Unregister parameters go straight into the registry's active map, and a set is
            // created for a service ID the first time it appears. For example, two unregisters of
            // service 3 merge into one set.
            Set<Tuple<String>> subs = registry.active.get(serviceID);
            if (subs == null) {
                subs = new HashSet<>();
                registry.active.put(serviceID, subs);
            }
            subs.addAll(parameters);
        } while (true);
        requests = registry.buildRequests();
    }

    @Override
    public final void run() {
        try {
            ServiceManager.log.info("Process push request[{}]", requests.size());
            Channel chan;
            // With a null or inactive channel the whole batch is dropped, not queued.
            if ((chan = gateway.session.channel) != null && chan.isActive()) {
                Iterator requests = this.requests.iterator();
                do {
                    if (!requests.hasNext())
                        break;
                    String msg = (String)requests.next();
                    chan.writeAndFlush(msg);
                } while (true);
            }
        } catch (Exception e) {
            ServiceManager.log.warn("Unexpected Error: Push Request", e);
        }
    }
}
