/*
 * Exercises OrderPlacer's equity and derivative paths against a JDK HttpServer that decodes every
 * form posted under /order into a map and queues it for the test thread. setUp redirects the
 * shared gateway client to that server, fills the session with order URLs and one equity and one
 * derivative account, and builds an activity for dialogs; tearDown undoes the interceptor and the
 * session. The equity test relies on order: the first reply brings up a Warning dialog, the reply
 * is then changed, and the dialog's positive button resends the order. The other tests read field
 * names and values off the first queued form, or check that none arrives.
 */
package com.brabetix.streaming.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Interceptor;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.account2.CookieStoreSetup;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.orderdata.PriceMode;
import com.brabetix.streaming.orderdata.PriceType;
import com.brabetix.streaming.orderdata.TimeInForce;
import com.brabetix.streaming.request.value.OrderRequestParams;
import com.brabetix.streaming.request.value.RequestHolder;
import com.brabetix.streaming.request.value.ServiceRequestHolder;
import com.brabetix.streaming.request.value.StreamRequestValue;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Placing orders: the form fields each order sends, and the warning reply that asks the user and
 * resends the same order with confirmedWarn=Y. A local plain-HTTP server stands in for the order
 * hosts; an interceptor only swaps the scheme and host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderPlacerTest {
    /**
     * The server's handler thread fills it and the test thread drains it, so a blocking queue with
     * timed polls hands the forms across.
     */
    private final LinkedBlockingQueue<Map<String, String>> forms = new LinkedBlockingQueue<Map<String, String>>();
    /**
     * The handler reads this on every request, so changing it changes what the next order
     * receives; the starting value is the reply the equity test expects to raise the warning.
     */
    private String reply = "StreamingResponse~1~x^PlaceOrder^W^^^Price is far from the last price";
    private HttpServer server;
    private Interceptor redirect;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        // Each test gets a fresh server and interceptor, bound to loopback on a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            // The request path is stored under the key "path" so tests can check which order URL
            // was used.
            form.put("path", exchange.getRequestURI().getPath());
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                // A field without '=' is kept with an empty value, and only the first '=' splits,
                // so a value may contain more of them.
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            forms.add(form);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String local = "http://127.0.0.1:" + server.getAddress().getPort();
        redirect = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The regex swaps only the https scheme and a host made of lowercase letters and
                // dots; the path stays, so /order/eq and /order/dv both reach the /order context.
                return chain.proceed(request.newBuilder().url(request.urlString().replaceFirst("https://[a-z.]+", local)).build());
            }
        };
        GatewayImpl.getInstance().getClient().interceptors().add(redirect);

        SessionState state = SessionState.getInstance();
        state.connection = new CookieStoreSetup("login.example", "equity.example", "setting.example", "deriv.example");
        state.loginMessage = new AfterLoginMessage();
        state.loginMessage.setFvOrderEquityURL("/order/eq");
        state.loginMessage.setFvOrderDerivativesURL("/order/dv");
        // Each account goes into both the session's list and its by-name map.
        AccountEquityInfo equity = new AccountEquityInfo("0011111", "F", "C", true, false, "N", "I");
        state.futures.add(equity);
        state.futuresByName.put("0011111", equity);
        AccountDerivativesInfo derivatives = new AccountDerivativesInfo("0011119", "F", "C", true);
        state.derivatives.add(derivatives);
        state.derivativesByName.put("0011119", derivatives);
        // The activity gives the placer a context for its string resources and the warning dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        GatewayImpl.getInstance().getClient().interceptors().remove(redirect);
        server.stop(0);
        // Resetting the singleton session keeps these accounts and URLs from leaking into later
        // tests.
        SessionState.getInstance().reset();
    }

    private Map<String, String> nextForm() throws InterruptedException {
        // Waits up to ten seconds for the handler to queue a form; null means nothing arrived.
        Map<String, String> form = forms.poll(10, TimeUnit.SECONDS);
        assertNotNull("no order request reached the server", form);
        return form;
    }

    @Test
    public void equityOrderSendsItsFieldsAndAWarningIsConfirmedByResending() throws Exception {
        SessionState.getInstance().setLastSelectedAccount(new AccountInfo("0011111", "E"));
        ServiceRequestHolder holder = new ServiceRequestHolder();
        holder.request = new StreamRequestValue("Android", "Android", "0011111", "B", "PTT", "1000", "35.25", "123456", "",
                PriceType.LIMIT, true, TimeInForce.DAY_EQ, "200", "", null);
        OrderPlacer.getInstance().placeEquityOrder(holder, activity.getString(R.string.click_page_id), activity, null);

        Map<String, String> form = nextForm();
        assertEquals("/order/eq", form.get("path"));
        assertEquals("PlaceOrder", form.get("Service"));
        assertEquals("place", form.get("type"));
        assertEquals("0011111", form.get("txtAccountNo"));
        assertEquals("B", form.get("txtBorS"));
        assertEquals("PTT", form.get("txtSymbol"));
        assertEquals("1000", form.get("txtQty"));
        assertEquals("35.25", form.get("txtPrice"));
        assertEquals("123456", form.get("txtPIN_new"));
        assertEquals("limit", form.get("txtPriceType"));
        assertEquals("2", form.get("txtNvdr"));
        assertEquals("Day", form.get("txtCondition"));
        assertEquals("200", form.get("txtPublishVol"));
        // The first send carries an empty confirmedWarn; only the resend sets it to Y.
        assertEquals("", form.get("confirmedWarn"));
        assertEquals("I", form.get("txtClientType"));

        AlertDialog warning = null;
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, and idles the main looper
        // each round so a dialog posted after the reply can show.
        for (int i = 0; i < 200 && warning == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // Only a dialog titled Warning counts; any other latest dialog keeps the loop waiting.
            if (latest != null && "Warning".equals(String.valueOf(Shadows.shadowOf(latest).getTitle()))) {
                warning = latest;
            } else {
                Thread.sleep(50);
            }
        }
        assertNotNull("no warning dialog", warning);
        // Changed before the click so the resend gets a different answer from the one that raised
        // the warning.
        reply = "StreamingResponse~1~x^PlaceOrder^T^^^ORD1^REF1";
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work on the main looper so the resend goes out.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> resent = nextForm();
        assertEquals("Y", resent.get("confirmedWarn"));
        assertEquals("PTT", resent.get("txtSymbol"));
    }

    @Test
    public void derivativeOrderSendsPositionValidityAndStopFields() throws Exception {
        SessionState.getInstance().setLastSelectedAccount(new AccountInfo("0011119", "D"));
        RequestHolder holder = new RequestHolder();
        holder.request = new OrderRequestParams("Android", "Android", "0011119", "S", "O", "S50H27", "3", "901.5", "654321", "",
                PriceMode.LIMIT, TimeInForce.DATE, "30/06/2027", "", "", "1", "905.0", "S50M27", "3", "");
        OrderPlacer.getInstance().placeDerivativeOrder(holder, activity.getString(R.string.click_page_id), activity, null);

        Map<String, String> form = nextForm();
        // The derivative path posts to its own URL, with field names that differ from the equity
        // form.
        assertEquals("/order/dv", form.get("path"));
        assertEquals("placePro", form.get("mode"));
        assertEquals("0011119", form.get("accountNo"));
        assertEquals("S", form.get("side"));
        assertEquals("O", form.get("position"));
        assertEquals("S50H27", form.get("seriesId"));
        assertEquals("3", form.get("volume"));
        assertEquals("901.5", form.get("price"));
        assertEquals("654321", form.get("pin"));
        assertEquals("LIMIT", form.get("priceType"));
        // TimeInForce.DATE is sent as validityType GTD together with the given date.
        assertEquals("GTD", form.get("validityType"));
        assertEquals("30/06/2027", form.get("validTillDate"));
        assertEquals("1", form.get("publishVolume"));
        // The stop series, price and condition come from the request's later arguments.
        assertEquals("S50M27", form.get("stopSeriesId"));
        assertEquals("905.0", form.get("stopPrice"));
        assertEquals("3", form.get("stopCondition"));
    }

    @Test
    public void derivativeOrderIsNotSentWhenTheDerivativeAccountHasNoNumber() throws Exception {
        // Leaves a single derivative account with an empty number, stored both in the list and
        // under the empty name.
        SessionState state = SessionState.getInstance();
        state.futures.clear();
        state.futuresByName.clear();
        AccountDerivativesInfo unnumbered = new AccountDerivativesInfo("", "F", "C", true);
        // set(0) replaces the account setUp added at index 0.
        state.derivatives.set(0, unnumbered);
        state.derivativesByName.clear();
        state.derivativesByName.put("", unnumbered);
        RequestHolder holder = new RequestHolder();
        holder.request = new OrderRequestParams("Android", "Android", "", "B", "O", "S50H27", "1", "900", "654321", "",
                PriceMode.LIMIT, TimeInForce.DAY_EQ, "", "", "", "", "", "", "", "");
        OrderPlacer.getInstance().placeDerivativeOrder(holder, activity.getString(R.string.click_page_id), activity, null);
        // Two seconds with no form reaching the server counts as no order sent.
        assertNull("an order went out without an account", forms.poll(2, TimeUnit.SECONDS));
    }
}
