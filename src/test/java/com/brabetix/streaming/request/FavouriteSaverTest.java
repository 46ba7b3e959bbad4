/*
 * Checks that FavouriteSaver.postFavourites builds its URL from the session's setting host and
 * fvSettingURL and sends the list as one URL-encoded setting field. A JDK HttpServer on a free
 * local port records the body and answers with a fixed text. An interceptor on the shared gateway
 * client records the URL the saver built, then rewrites it to the local server. The interceptor
 * and the session are undone after each test, so other tests get the client and session unchanged.
 */
package com.brabetix.streaming.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Interceptor;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.CookieStoreSetup;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.request.value.FavouriteRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Saving a watch list posts one form field, setting=[{"data":{...},"service":"Favourite"}], to
 * https://settingHost + fvSettingURL and hands back the reply text. A local plain-HTTP server
 * stands in for the setting host; an interceptor only swaps the scheme and host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavouriteSaverTest {
    private HttpServer server;
    private Interceptor redirect;

    @After
    public void tearDown() {
        // The gateway client is a singleton, so the interceptor must come off or later requests
        // would still be redirected.
        GatewayImpl.getInstance().getClient().interceptors().remove(redirect);
        if (server != null) {
            server.stop(0);
        }
        SessionState.getInstance().reset();
    }

    @Test
    public void postsTheListAsFavouriteSettingJson() throws Exception {
        final AtomicReference<String> form = new AtomicReference<String>();
        // Port 0 lets the system pick a free port, which is read back below to build the local
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/setting", exchange -> {
            form.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "T|saved".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        final String local = "http://127.0.0.1:" + server.getAddress().getPort();
        final AtomicReference<String> sentUrl = new AtomicReference<String>();
        redirect = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Recorded before rewriting, so the assertion sees the https URL the saver
                // produced.
                sentUrl.set(request.urlString());
                return chain.proceed(request.newBuilder().url(request.urlString().replace("https://settings.example:18443", local)).build());
            }
        };
        GatewayImpl.getInstance().getClient().interceptors().add(redirect);

        SessionState state = SessionState.getInstance();
        // The third host is the one the expected URL uses for settings.
        state.connection = new CookieStoreSetup("login.example", "equity.example", "settings.example:18443", "deriv.example");
        state.loginMessage = new AfterLoginMessage();
        state.loginMessage.setFvSettingURL("/setting");

        // The saver returns the reply body as text, here the server's fixed answer.
        String reply = FavouriteSaver.postFavourites(new FavouriteRequest(
                new FavouriteRequest.Data("My list", 2, new String[] {"AAA", "BBB"}, "E")));

        assertEquals("T|saved", reply);
        assertEquals("https://settings.example:18443/setting", sentUrl.get());
        String body = form.get();
        // "setting=" is eight characters, which is why the JSON is taken from index 8 on.
        assertEquals("setting=", body.substring(0, 8));
        ObjectMapper json = new ObjectMapper();
        // Comparing parsed trees makes the check independent of key order and spacing in the
        // posted JSON.
        assertEquals(json.readTree("[{\"data\":{\"index\":2,\"listName\":\"My list\",\"market\":\"E\",\"symbolList\":[\"AAA\",\"BBB\"]},\"service\":\"Favourite\"}]"),
                json.readTree(URLDecoder.decode(body.substring(8), "UTF-8")));
    }
}
