/*
 * Checks how the three login replies are parsed. ReplyResponse and AuthResponse split a
 * pipe-separated reply whose first field is a T or F flag, and LoginResponse reads the after-login
 * JSON into a message object. Each test builds a parser from a literal string, then asserts on its
 * isError flag, its success or error fields and the raw text it keeps. No state is shared, so the
 * tests are independent and can run in any order.
 */
package com.brabetix.streaming.data.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The three login steps' replies: login system, login and after-login JSON. */
public class LoginReplyParseTest {

    @Test
    public void loginSystemReplyGivesHostsAndKey() {
        // After the T flag come five fields in order: login host, data host, after-login host,
        // push host, then the key. The assertions below pin this positional mapping.
        String raw = "T|login.example:1|data.example:2|after.example:3|push.example:4|0a1b";
        ReplyResponse reply = new ReplyResponse(raw);
        assertFalse(reply.isError);
        assertEquals("login.example:1", reply.success.loginServer);
        assertEquals("data.example:2", reply.success.dataServer);
        assertEquals("after.example:3", reply.success.afterLoginServer);
        assertEquals("push.example:4", reply.success.pushServer);
        assertEquals("0a1b", reply.success.key);
        // The raw reply is kept only on success; the failure case below shows rawData left null.
        assertEquals(raw, reply.rawData);
    }

    @Test
    public void loginSystemFailureKeepsMessageAndShortReplyIsGenericError() {
        // With the F flag, the second field becomes the error message as it stands.
        ReplyResponse failed = new ReplyResponse("F|Server closed");
        assertTrue(failed.isError);
        assertEquals("Server closed", failed.error.message);
        assertNull(failed.rawData);

        // A T reply with only two fields, fewer than the five the success case reads, gives the
        // fixed generic message rather than partial hosts.
        ReplyResponse shortReply = new ReplyResponse("T|a|b");
        assertTrue(shortReply.isError);
        assertEquals("System error. Please try again.", shortReply.error.message);
    }

    @Test
    public void loginReplyGivesSessionFields() {
        // After T come secret, server host, token, session id and client id. The trailing x and y
        // are extra fields that nothing asserts on, so longer replies are accepted.
        String raw = "T|011|U1|tok|sid|cli|x|y";
        AuthResponse auth = new AuthResponse(raw);
        assertFalse(auth.isError);
        assertEquals("011", auth.success.secret);
        assertEquals("U1", auth.success.serverHost);
        assertEquals("tok", auth.success.token);
        assertEquals("sid", auth.success.sessionId);
        assertEquals("cli", auth.success.clientId);
        assertEquals(raw, auth.rawResponse);
    }

    @Test
    public void loginFailuresAskForPasswordOrPinChange() {
        // A bare "password" failure sets a password step with defaultFlag true instead of filling
        // error.message.
        AuthResponse password = new AuthResponse("F|password");
        assertTrue(password.isError);
        assertTrue(password.passwordStep.defaultFlag);

        // PINE and PIND both carry the value in the third field; only PIND sets hasPin.
        AuthResponse equityPin = new AuthResponse("F|PINE|123456");
        assertEquals("123456", equityPin.passwordStep.value);
        assertFalse(equityPin.passwordStep.hasPin);

        AuthResponse derivPin = new AuthResponse("F|PIND|654321");
        assertEquals("654321", derivPin.passwordStep.value);
        assertTrue(derivPin.passwordStep.hasPin);

        // Any other failure text becomes error.message and leaves passwordStep null.
        AuthResponse wrong = new AuthResponse("F|Invalid username or password");
        assertEquals("Invalid username or password", wrong.error.message);
        assertNull(wrong.passwordStep);
    }

    @Test
    public void afterLoginJsonGivesHostsListsAndNotificationCriteria() {
        // Covers each JSON shape the message reads: a plain string, an object holding a name and a
        // string array, arrays of such objects, and a nested settings object holding a list of
        // conditions.
        String json = "{\"isSuccess\":true,\"fvPrimaryHost\":\"p.example:1\",\"fvSystemMarket\":\"E\","
                + "\"fvSectorList\":{\"name\":\"Sector\",\"data\":[\"AGRO\",\"FOOD\"]},"
                + "\"fvTfexActiveList\":[{\"name\":\"SET50 Futures\",\"data\":[\"S50H25\"]}],"
                + "\"fvNewsSource\":[{\"name\":\"SET News\",\"type\":\"S\"}],"
                + "\"fvNotificationMobileSetting\":{\"priceVolConditionList\":[{\"type\":\"P\",\"condition\":\"PriceMoreEqual\","
                + "\"enable\":true,\"symbol\":\"PTT\",\"value\":\"34.25\"}]}}";
        LoginResponse login = new LoginResponse(json);
        assertFalse(login.isError);
        assertEquals(json, login.rawJson);
        assertEquals("p.example:1", login.success.message.getFvPrimaryHost());
        assertEquals("Sector", login.success.message.getFvSectorList().getName());
        assertEquals("FOOD", login.success.message.getFvSectorList().getData().get(1));
        assertEquals("S50H25", login.success.message.getFvTfexActiveList().get(0).getData().get(0));
        assertEquals("S", login.success.message.getFvNewsSource().get(0).getType());
        com.brabetix.streaming.data.message.PriceVolConditionList criteria =
                login.success.message.getFvNotificationMobileSetting().getPriceVolConditionList().get(0);
        assertEquals("PriceMoreEqual", criteria.getCondition());
        // enable is read as a Boolean wrapper, so it is compared with Boolean.TRUE.
        assertEquals(Boolean.TRUE, criteria.getEnable());
        // The value stays the string "34.25" and is not turned into a number.
        assertEquals("34.25", criteria.getValue());
    }

    @Test
    public void afterLoginFailureOrBadJsonIsError() {
        // isSuccess false makes the reply an error carrying errorMessage as its message.
        LoginResponse refused = new LoginResponse("{\"isSuccess\":false,\"errorMessage\":\"Account locked\"}");
        assertTrue(refused.isError);
        assertEquals("Account locked", refused.error.message);

        // Text that is not JSON gives the same generic message as a short pipe reply.
        LoginResponse broken = new LoginResponse("T|not json");
        assertTrue(broken.isError);
        assertEquals("System error. Please try again.", broken.error.message);
    }
}
