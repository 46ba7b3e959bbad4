/*
 * Contract for a client session, the type GatewayImpl hands out backed by DeviceClient. Requests
 * go as property bags, either synchronously through request, which returns an HttpReply, or
 * asynchronously through send with an OkHttp callback. fetchItems resolves a tuple set and may
 * throw IOException. Text can be sent plainly, to a byte target or with a type tag. Lifecycle runs
 * through connect, disconnect, reset, flush and close, and config is read and replaced through
 * getConfig and setConfig.
 */
package com.brabetix.protocol;

import com.brabetix.binary.HttpReply;
import com.brabetix.binary.Response;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.net.response.TupleSet;
import com.brabetix.net.response.TypeTagged;
import com.brabetix.protocol.model.ConnectionMode;

import java.io.IOException;
import java.util.List;

public abstract interface Session {
    public abstract HttpReply request(PropertyBag bag);
    public abstract ConnectionMode getConnection();
    public abstract List<Response> fetchItems(TupleSet tuples) throws IOException;
    public abstract void setConfig(Config config);
    public abstract void send(PropertyBag bag, com.squareup.okhttp.Callback callback);
    public abstract void subscribe(Subscriber subscriber);
    public abstract void sendText(String message);
    public abstract void sendTo(String message, byte target);
    public abstract void sendWith(String message, TypeTagged tag);
    public abstract void connect();
    public abstract void disconnect();
    public abstract void reset();
    public abstract void flush();
    public abstract Config getConfig();
    public abstract void close();
}
