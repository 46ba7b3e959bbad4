/*
 * Robolectric tests for two things: parsing user check and GEN_KEY replies, and the state moves of
 * PushPullManager. A Recorder registered on the context's event bus collects the mode of each
 * ConnectionHolder and notes any Heartbeat. Because the moves happen on other threads, waitFor
 * polls manager.state. The config points every endpoint at a closed local port, so each request
 * fails. Repeated failures then walk the manager through FORCE_PULL1, FORCE_PULL2 and OFFLINE.
 */
package com.brabetix.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabetix.binary.PipeReply;
import com.brabetix.binary.UserCheck;
import com.brabetix.binary.UserCheckStatus;
import com.brabetix.protocol.message.ConnectionHolder;
import com.brabetix.protocol.message.Heartbeat;
import com.brabetix.protocol.model.ConnectionMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** User check and GEN_KEY replies, and the moves push -> pull -> offline they drive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionStateTest {

    public static final class Recorder {
        /**
         * Events reach this object from other threads while the test reads it, which is why the
         * list is copy-on-write and the flag is volatile.
         */
        final List<ConnectionMode> modes = new CopyOnWriteArrayList<>();
        volatile boolean sessionDead;

        public void onEvent(ConnectionHolder holder) {
            modes.add(holder.connection);
        }

        public void onEvent(Heartbeat heartbeat) {
            sessionDead = true;
        }
    }

    private PushContext context;
    private PushPullManager manager;
    private Recorder recorder;

    @Before
    public void setUp() {
        context = new PushContext();
        context.session = SubscriptionRequestTest.config();
        manager = new PushPullManager(context);
        recorder = new Recorder();
        context.eventBus.register(recorder);
    }

    private void waitFor(PushState state) throws InterruptedException {
        // The wait lasts up to 100 × 50 ms, about 5 s. The assertion afterwards reports the last
        // state seen if the expected one never came.
        for (int i = 0; i < 100 && manager.state != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, manager.state);
    }

    @Test
    public void userCheckRepliesGiveStatuses() {
        // Two Ts give US, and the third field becomes mode. Since mode equals "PUSH", the trailing
        // CRLF is not kept.
        UserCheck ok = UserCheck.parse("T|T|PUSH\r\n");
        assertEquals(UserCheckStatus.US, ok.getStatus());
        assertEquals("PUSH", ok.mode);
        assertEquals(UserCheckStatus.UF, UserCheck.parse("T|F").getStatus());
        assertEquals(UserCheckStatus.UE, UserCheck.parse("F|Session expired").getStatus());
        // An ok reply without the mode field gives null rather than a status.
        assertNull(UserCheck.parse("T|T"));
        assertEquals(UserCheckStatus.UH, UserCheck.ofError("Http error: 500").getStatus());
    }

    @Test
    public void genKeyReplyGivesDispatcher() {
        // Fields are read by position: the token goes to symbol, the host to text and the port to
        // count. A non-numeric port makes parse return null.
        PipeReply reply = PipeReply.parse("T|tok123|localhost|18000");
        assertTrue(reply.ok);
        assertEquals("tok123", reply.symbol);
        assertEquals("localhost", reply.text);
        assertEquals(18000, reply.count);
        PipeReply refused = PipeReply.parse("F|No dispatcher");
        assertFalse(refused.ok);
        assertEquals("No dispatcher", refused.message);
        assertNull(PipeReply.parse("T|tok|localhost|port"));
    }

    @Test
    public void unreachablePushFallsBackToPull() throws InterruptedException {
        // A pause lands in FORCE_PULL1 while still on the primary endpoints. On the way, the
        // recorded modes pass through SWITCHING and end at PULL.
        manager.pause();
        waitFor(PushState.FORCE_PULL1);
        assertEquals(ConnectionMode.PULL, context.networkState);
        assertTrue(context.session.primary);
        assertTrue(recorder.modes.contains(ConnectionMode.SWITCHING));
        assertEquals(ConnectionMode.PULL, recorder.modes.get(recorder.modes.size() - 1));
    }

    @Test
    public void failedUserChecksMoveToSecondaryThenOffline() throws InterruptedException {
        manager.pullNow();
        waitFor(PushState.FORCE_PULL1);
        // Each failed user check moves one step. The first moves to FORCE_PULL2 on the secondary
        // endpoints, and no Heartbeat is posted yet.
        new UserCheckTask(manager, (byte) 0).run();
        waitFor(PushState.FORCE_PULL2);
        assertFalse(context.session.primary);
        assertFalse(recorder.sessionDead);

        new UserCheckTask(manager, (byte) 0).run();
        waitFor(PushState.OFFLINE);
        assertEquals(ConnectionMode.DISCONNECTED, context.networkState);
        // The Heartbeat arrives after the state change, so the test polls for it for up to 50 × 20
        // ms.
        for (int i = 0; i < 50 && !recorder.sessionDead; i++) {
            Thread.sleep(20);
        }
        assertTrue(recorder.sessionDead);
    }
}
