/*
 * Stand-in for OkHttp 2's client under its minified name: hands on to com.squareup.okhttp.OkHttpClient.
 * Only the members the app calls. The fields are read when a call is made.
 */
package com.a.a;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class aa {

    final OkHttpClient client = new OkHttpClient();

    /** Dispatcher: cancels calls by tag. */
    public final Dispatcher d = new Dispatcher();

    public CookieHandler k_2;

    public SSLSocketFactory n;

    public HostnameVerifier o;

    public final List<x> interceptors = new ArrayList<x>();

    public aa() {
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(final Chain chain) throws IOException {
                ac request = new ac(chain.request());
                return new Link(chain, new ArrayList<x>(interceptors), 0, request).a(request).response;
            }
        });
    }

    public e a(ac request) {
        client.setCookieHandler(k_2);
        if (n != null) {
            client.setSslSocketFactory(n);
        }
        if (o != null) {
            client.setHostnameVerifier(o);
        }
        return new e(client.newCall(request.request));
    }

    public final class Dispatcher {
        public void a(String tag) {
            client.cancel(tag);
        }
    }

    /** Runs the app's interceptors in order, then the rest of OkHttp's chain. */
    static final class Link implements y {
        final Interceptor.Chain chain;
        final List<x> list;
        final int index;
        final ac request;

        Link(Interceptor.Chain chain, List<x> list, int index, ac request) {
            this.chain = chain;
            this.list = list;
            this.index = index;
            this.request = request;
        }

        @Override
        public ac a() {
            return request;
        }

        @Override
        public af a(ac next) throws IOException {
            if (index < list.size()) {
                return list.get(index).a(new Link(chain, list, index + 1, next));
            }
            return new af(chain.proceed(next.request));
        }
    }
}
