/*
 * Declares the pull source contract: open, close and release its lifecycle, take a service id
 * provider, and fetch responses for a service id's tuples.
 */
package com.brabetix.pull;

import com.brabetix.binary.Response;
import com.brabetix.net.response.Tuple;

import java.io.IOException;
import java.util.List;
import java.util.Set;

interface DataPuller {
    void setServiceIdProvider(ServiceIdProvider provider);
    void open();
    void close();
    void release();

    List<Response> pull(final byte serviceId, final Set<Tuple<String>> tuples) throws IOException;
}
