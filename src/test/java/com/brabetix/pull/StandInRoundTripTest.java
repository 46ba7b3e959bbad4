/*
 * End-to-end Robolectric tests that log in to the local server run by server.StandInServer, build
 * a Config from its replies and start the app's session. Each test then checks what reaches a
 * Screen registered on the gateway. The cases are a PTT quote over push, the same quote after a
 * move to pull, and a drop to DISCONNECTED with a Heartbeat when a user check follows logout.
 * GatewayImpl is a singleton, so its session outlives each test. setUp and tearDown therefore
 * close any session that still has a Config, and they add or remove the screen.
 */
package com.brabetix.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brabetix.binary.DataRecord;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.protocol.Config;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.protocol.Session;
import com.brabetix.protocol.message.ConnectionHolder;
import com.brabetix.protocol.message.Disconnected;
import com.brabetix.protocol.message.Heartbeat;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.protocol.model.ServiceType;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.data.parse.AuthResponse;
import com.brabetix.streaming.data.parse.LoginResponse;
import com.brabetix.streaming.data.parse.ReplyResponse;
import com.brabetix.streaming.ks.R;

import java.lang.reflect.Method;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in, connect, subscribe and receive against the stand-in (stubs/server), through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class StandInRoundTripTest {

    /** PTT's last price in stubs/server/data.json (34.25), as the frames carry it. */
    private static final int PTT_LAST = 3425;

    /** A screen on the data bus, as the app's fragments register through Gateway.addServiceKey. */
    public static final class Screen implements KeyProvider {
        /**
         * Bus threads add events to this queue and await takes them on the test thread, in arrival
         * order.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        @Override
        public String key() {
            // Subscriptions sent with this key are tied to this screen, as subscribeQuote does.
            return "standin.quote";
        }

        public void onEvent(DataRecord quote) {
            events.add(quote);
        }

        public void onEvent(ConnectionHolder holder) {
            // Only the mode is queued, so await can match it with equals against a ConnectionMode.
            events.add(holder.connection);
        }

        public void onEvent(Heartbeat sessionDead) {
            events.add(sessionDead);
        }

        public void onEvent(Disconnected closed) {
            events.add(closed);
        }

        /** Waits for the first event equal to, or of the class of, what is wanted; others are skipped. */
        Object await(Object wanted) throws InterruptedException {
            // All polls share one 10 s deadline, and each poll waits only for the time left.
            // Events that do not match are consumed, so awaits must follow arrival order. For
            // example, forcedPullBringsSameQuote relies on Disconnected arriving after PULL.
            long end = System.currentTimeMillis() + 10000;
            for (Object e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                // A wanted value is matched with equals. A wanted Class is matched against the
                // exact runtime class, so subclasses do not match.
                if (e.equals(wanted) || e.getClass() == wanted) {
                    return e;
                }
            }
            throw new AssertionError("no " + wanted + " within 10 s");
        }
    }

    private final GatewayImpl gateway = GatewayImpl.getInstance();
    private final Session session = gateway.getSession();
    private final Screen screen = new Screen();
    private AfterLoginMessage afterLogin;

    @BeforeClass
    public static void startServer() throws Exception {
        server.StandInServer.stop();                        // fresh data: other classes may have traded PTT
        server.StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.StandInServer.stop();
    }

    @Before
    public void setUp() {
        // A non-null Config means an earlier test left a session running on the shared gateway.
        if (session.getConfig() != null) {
            session.close();
        }
        gateway.addServiceKey(screen);
    }

    @After
    public void tearDown() {
        if (session.getConfig() != null) {
            session.close();
        }
        gateway.removeServiceKey(screen);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String post(String url, String... fields) throws Exception {
        PropertyBag bag = new PropertyBag();
        bag.value = url;
        // Fields are given as name, value pairs. An odd count throws at the last name.
        for (int i = 0; i < fields.length; i += 2) {
            bag.attributes.put(fields[i], fields[i + 1]);
        }
        // The reply bytes are decoded with WINDOWS-874 rather than the platform default.
        return new String(session.request(bag).payload, "WINDOWS-874");
    }

    /**
     * Logs in as demo the way LoginActivity does (login-system with its seed cookie, login with the key built
     * from both, after-login) and starts the session with the Config that LoginActivity builds from the replies.
     */
    private void loginAndConnect() throws Exception {
        CookieManager cookies = new CookieManager();
        // Accepting all cookies keeps the seed cookie that login-system sets, so it can be read
        // back below.
        cookies.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        gateway.getClient().setCookieHandler(cookies);
        ReplyResponse system = new ReplyResponse(post(string(R.string.url_https) + string(R.string.default_url)
                + string(R.string.url_login_system), "txtUserName", "demo", "txtBrokerId", "011"));
        // The seed stays empty if no cookie named seed exists. If several exist, the last one
        // wins.
        String seed = "";
        for (HttpCookie c : cookies.getCookieStore().getCookies()) {
            seed = "seed".equals(c.getName()) ? c.getValue() : seed;
        }
        // LoginActivity's static buildLoginKey is called through reflection with a null target, so
        // the key is built exactly as the app builds it. setAccessible allows the call whatever
        // the method's access.
        Method buildKey = Class.forName("com.brabetix.streaming.LoginActivity")
                .getDeclaredMethod("buildLoginKey", String.class, String.class);
        buildKey.setAccessible(true);
        AuthResponse auth = new AuthResponse(post(string(R.string.url_https) + system.success.loginServer
                + string(R.string.url_login_mm), "txtUserName", "demo", "txtPassword", "demo1234", "txtBrokerId", "011",
                "txtKey", (String) buildKey.invoke(null, system.success.key, seed)));
        // An error reply fails here, before its success fields are read.
        assertFalse(auth.isError);
        afterLogin = new LoginResponse(post(string(R.string.url_https) + system.success.afterLoginServer
                + string(R.string.url_after_login_2014))).success.message;
        Config config = new Config();
        config.serverHost = auth.success.serverHost;
        config.clientId = auth.success.clientId;
        config.secret = auth.success.secret;
        // Index 0 fills primaryValues and index 1 fills secondaryValues. Each map gets the host
        // and every service URL, each prefixed with url_https and that host.
        String[] hosts = {afterLogin.getFvPrimaryHost(), afterLogin.getFvSecondaryHost()};
        for (int i = 0; i < 2; i++) {
            java.util.Map<ServiceType, String> values = i == 0 ? config.primaryValues : config.secondaryValues;
            String prefix = string(R.string.url_https) + hosts[i];
            values.put(ServiceType.MM_HOST, hosts[i]);
            values.put(ServiceType.GEN_KEY, prefix + afterLogin.getFvGenerateKeyURL());
            values.put(ServiceType.USER_CHECK, prefix + afterLogin.getFvUserCheckURL());
            values.put(ServiceType.BINARY_DATA_PROVIDER, prefix + afterLogin.getFvDataProviderBinURL());
            values.put(ServiceType.STRING_DATA_PROVIDER, prefix + afterLogin.getFvDataProviderStrURL());
            values.put(ServiceType.ORDER_PUSH_PROVIDER, prefix + afterLogin.getFvOrderPushRegisterURL());
        }
        config.timeout = 180;
        session.setConfig(config);
        // The wait for PUSH ensures that every test starts from a connected push channel.
        screen.await(ConnectionMode.PUSH);
    }

    private DataRecord subscribeQuote() throws InterruptedException {
        // This sends one pair, PTT with I, under the screen's key, then waits for the first
        // DataRecord to arrive.
        session.sendWith(screen.key(), ArrayPairSet.of(new String[] {"PTT"}, new String[] {"I"}));
        return (DataRecord) screen.await(DataRecord.class);
    }

    @Test
    public void pushRegistrationBringsQuoteFrameOnDataBus() throws Exception {
        loginAndConnect();
        // The check reaches through the gateway's inner session to its Netty channel.
        assertTrue(gateway.session.session.channel.isActive());
        DataRecord quote = subscribeQuote();
        assertEquals("PTT", quote.text);
        assertEquals(PTT_LAST, quote.statusBlock.intA);
        assertEquals(3400, quote.counters.intA);          // best bid 34.00
    }

    @Test
    public void forcedPullBringsSameQuote() throws Exception {
        loginAndConnect();
        // After the disconnect, the mode must become PULL, so the quote below is fetched by pull
        // and must carry the same last price.
        session.disconnect();
        screen.await(ConnectionMode.PULL);
        screen.await(Disconnected.class);                  // the push channel is closed
        DataRecord quote = subscribeQuote();
        assertEquals("PTT", quote.text);
        assertEquals(PTT_LAST, quote.statusBlock.intA);
    }

    @Test
    public void userCheckAfterLogoutGoesOffline() throws Exception {
        loginAndConnect();
        post(string(R.string.url_https) + afterLogin.getFvPrimaryHost() + afterLogin.getFvLogoutURL());
        screen.await(ConnectionMode.PULL);                  // push dropped and refused: forced pull
        PushPullManager manager = (PushPullManager) gateway.session.controller;
        // This runs a user check on the manager's own scheduler. After logout it fails, which
        // posts a Heartbeat and leaves the connection DISCONNECTED.
        manager.scheduler.execute(new UserCheckTask(manager, (byte) 0));
        assertNotNull(screen.await(Heartbeat.class));
        assertEquals(ConnectionMode.DISCONNECTED, session.getConnection());
    }
}
