/*
 * Tests of what subscriptions turn into. On push, PushTask and ServiceManager write REG lines to a
 * Netty EmbeddedChannel, and written() reads them back. On pull, ServiceRouter builds OkHttp form
 * requests, and form() decodes their bodies into field maps. Unknown service ids throw in
 * ServiceRouter, and they do not stop DeviceClient's later subscriptions. ConnectionStateTest
 * reuses config() as a Config whose requests fail.
 */
package com.brabetix.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.squareup.okhttp.Request;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.Tuple;
import com.brabetix.net.response.TupleSet;
import com.brabetix.protocol.Config;
import com.brabetix.protocol.message.Ping;
import com.brabetix.protocol.model.ServiceType;

import io.netty.channel.embedded.EmbeddedChannel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a screen's subscription turns into: REG lines on the push channel, form fields on pull. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SubscriptionRequestTest {

    /** Every endpoint on a closed local port, so requests fail at once. */
    static Config config() {
        Config config = new Config();
        config.timeout = 180;
        config.secret = "s";
        config.serverHost = "h";
        for (ServiceType type : ServiceType.values()) {
            config.primaryValues.put(type, "http://127.0.0.1:1/" + type);
            config.secondaryValues.put(type, "http://127.0.0.1:1/" + type);
        }
        return config;
    }

    private static Set<Tuple<String>> tuples(String... items) {
        // Items are wrapped through Tuple.of into the set form that RegisterService.parameters and
        // ServiceRouter take.
        return new HashSet<>(Arrays.asList(Tuple.of(items)));
    }

    private static RegisterService register(int id, String... items) {
        RegisterService command = new RegisterService();
        command.serviceID = (byte) id;
        command.parameters.addAll(tuples(items));
        return command;
    }

    private static UnregisterService unregister(int id, String... items) {
        UnregisterService command = new UnregisterService();
        command.serviceId = (byte) id;
        command.parameters.addAll(tuples(items));
        return command;
    }

    private static List<String> written(EmbeddedChannel channel) {
        List<String> lines = new ArrayList<>();
        // readOutbound returns null once the outbound queue is empty, and each message is one
        // String line.
        for (Object line; (line = channel.readOutbound()) != null; ) {
            lines.add((String) line);
        }
        return lines;
    }

    private static Map<String, String> form(Request request) throws Exception {
        Buffer body = new Buffer();
        // The body is written into an okio Buffer, split on & and then on =. The -1 limit keeps an
        // empty value, so "newAccountNo=" maps to "". Both parts are URL-decoded, and a repeated
        // key keeps its last value.
        request.body().writeTo(body);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.readUtf8().split("&")) {
            String[] kv = pair.split("=", -1);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    private static ServiceManager managerOn(EmbeddedChannel channel) {
        PushContext context = new PushContext();
        context.session = config();
        // Setting the channel makes ServiceManager write its REG lines to this EmbeddedChannel.
        context.channel = channel;
        return new ServiceManager(context);
    }

    @Test
    public void pushCommandsBecomeRegLinesInServiceOrder() {
        EmbeddedChannel channel = new EmbeddedChannel();
        ServiceManager manager = managerOn(channel);
        // Commands are given out of order, and the lines come out sorted by service id, with one
        // line per service. For example, service 1's register PTT,0 and unregister KBANK,2 merge
        // into "REG|1^PTT^KBANK^0". Service 2's lone removal gives "REG|2^^AOT", and service 5
        // without items gives "REG|5".
        new PushTask(manager, Arrays.asList(
                register(22, "ACC1", "E"), register(5, "DEFAULT"),
                register(4, "Y", "E"), unregister(4, "N", "D"),
                register(3, "PTT"), register(1, "PTT", "0"), unregister(1, "KBANK", "2"),
                unregister(2, "AOT"))).run();
        assertEquals(Arrays.asList(
                "REG|1^PTT^KBANK^0",
                "REG|2^^AOT",
                "REG|3^PTT^",
                "REG|4^N^Y^D^E",
                "REG|5",
                "REG|22^ACC1^E"), written(channel));
    }

    @Test
    public void removalOnlyOfService22SendsNothing() {
        EmbeddedChannel channel = new EmbeddedChannel();
        // A service-22 removal with no registration writes no line at all.
        new PushTask(managerOn(channel), Arrays.asList(unregister(22, "ACC1", "E"))).run();
        assertEquals(new ArrayList<String>(), written(channel));
    }

    @Test
    public void pingResendsImmediateServicesAndRegistersAccount() {
        EmbeddedChannel channel = new EmbeddedChannel();
        ServiceManager manager = managerOn(channel);
        // Three services are stored, but the Ping resends only service 1, with an empty slot
        // between PTT and 0. Service 10 writes no line.
        manager.setServiceIdProvider(register(1, "PTT", "0"));
        manager.setServiceIdProvider(register(10, "PTT"));
        manager.setServiceIdProvider(register(-1, "ACC1", "E"));
        // the account registration goes to ORDER_PUSH_PROVIDER; it must not fail on a missing URL
        manager.onEventBackgroundThread(new Ping());
        assertEquals(Arrays.asList("REG|1^PTT^^0"), written(channel));
    }

    @Test
    public void pullFormCarriesFieldsPerService() throws Exception {
        ServiceRouter router = new ServiceRouter();
        router.primaryUrl = "http://localhost:18443/bin";
        router.secondaryUrl = "http://localhost:18443/str";
        // The SeqTracker singleton holds the sequence 57 for SEQTEST, so service 3's form carries
        // it as sequenceId.
        SeqTracker.getInstance().seqByKey.put("SEQTEST", 57L);
        router.addPrimary((byte) 1, tuples("PTT", "0"));
        router.addPrimary((byte) 3, tuples("SEQTEST"));
        router.addPrimary((byte) 4, tuples("Y", "E"));
        router.addPrimary((byte) 10, tuples("PTT"));
        router.addPrimary((byte) 10, tuples("AOT"));
        router.addPrimary((byte) 12, tuples(".A", "", "", "", "F", "T"));

        List<Request> binary = router.buildPrimaryRequests();
        assertEquals(2, binary.size());          // service 10 takes one symbol per request
        assertEquals("http://localhost:18443/bin", binary.get(0).urlString());
        Map<String, String> first = form(binary.get(0));
        // The service ids are joined with commas in the order they were added. Service 10
        // contributes PTT to the first request.
        assertEquals("1,3,4,10", first.get("service"));
        assertEquals("PTT", first.get("newInstInfo"));
        assertEquals("0", first.get("pageInfo"));
        assertEquals("SEQTEST", first.get("newInstTicker"));
        assertEquals("57", first.get("sequenceId"));
        assertEquals("Y", first.get("newSum2"));
        assertEquals("E", first.get("newMarket2"));
        assertEquals("PTT", first.get("volInstrument"));
        assertEquals("2", first.get("APIVersion"));
        // The second service-10 symbol gets a request of its own.
        assertEquals("AOT", form(binary.get(1)).get("volInstrument"));

        List<Request> text = router.buildSecondaryRequests();
        // Service 12 goes to the secondary URL. Its six items map to fields by position: the first
        // becomes mainListName, the fifth goldOnlyFlag and the sixth subBrokerFlag.
        Map<String, String> list = form(text.get(0));
        assertEquals("12", list.get("service"));
        assertEquals(".A", list.get("mainListName"));
        assertEquals("F", list.get("goldOnlyFlag"));
        assertEquals("T", list.get("subBrokerFlag"));
    }

    @Test
    public void accountRegistrationSendsOldAndNewAccount() throws Exception {
        ServiceRouter router = new ServiceRouter();
        router.tertiaryUrl = "http://localhost:18443/push";
        // For service -1, the primary entry adds ACC1 and the secondary entry drops ACC2.
        // buildRequests sends both to tertiaryUrl, in that order.
        router.addPrimary((byte) -1, tuples("ACC1", "E"));
        router.addSecondary((byte) -1, tuples("ACC2", "D"));
        List<Request> requests = router.buildRequests();
        Map<String, String> add = form(requests.get(0));
        assertEquals("ACC1", add.get("newAccountNo"));
        assertEquals("E", add.get("newMkt"));
        Map<String, String> drop = form(requests.get(1));
        assertEquals("ACC2", drop.get("oldAccountNo"));
        assertEquals("", drop.get("newAccountNo"));
        assertEquals("android", drop.get("clientType"));
    }

    @Test
    public void unknownServiceIsRejected() {
        try {
            // Id 99 has no service, so addPrimary throws IllegalStateException. fail() runs only
            // if nothing is thrown.
            new ServiceRouter().addPrimary((byte) 99, tuples("X"));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    private static void waitForKey(DeviceClient client, String key) throws InterruptedException {
        // The wait lasts up to 50 × 100 ms for the client to record the key.
        for (int i = 0; i < 50 && client.subscriptions.get(key) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(client.subscriptions.get(key));
    }

    @Test
    public void badServiceIdDoesNotStopLaterSubscriptions() throws Exception {
        DeviceClient client = new DeviceClient(new PushContext());
        client.setConfig(config());
        try {
            Thread.sleep(300);                   // the batch pipeline subscribes on another thread
            // Service type 99 is still recorded under "broken". The later "quote" subscription
            // showing up afterwards proves the pipeline kept going.
            client.sendWith("broken", new TupleSet() {
                @Override
                public Set<Tuple<String>> getTuples() {
                    return tuples("X");
                }

                @Override
                public byte getType() {
                    return 99;
                }
            });
            waitForKey(client, "broken");
            client.sendWith("quote", ArrayPairSet.of(new String[] {"PTT"}, new String[] {"0"}));
            waitForKey(client, "quote");
            Thread.sleep(200);
        } finally {
            // Closing the client clears its Config, which the final assertion checks.
            client.close();
        }
        assertNull(client.getConfig());
    }
}
