/*
 * Mutable request naming a service ID and the parameter tuples to drop. PushTask merges these into
 * its registry before building wire strings.
 */
package com.brabetix.pull;

import com.brabetix.net.response.Tuple;

import java.util.HashSet;
import java.util.Set;

public final class UnregisterService implements ServiceIdProvider {

    public byte serviceId;
    public final Set<Tuple<String>> parameters = new HashSet<>();

    @Override
    public final Byte getServiceId() {
        return serviceId;
    }

    @Override
    public final String toString() {
        return "UnregisterService{serviceID=" + serviceId + ", parameters=" + parameters + '}';
    }
}
