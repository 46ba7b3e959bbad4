/*
 * Feeds raw reply strings to ParsedResponse, which reads '|'-separated text, and to JsonResponse,
 * which reads JSON, and checks the fields they set when constructed. Both take a first status of
 * "T" as success; a failure status, or input that is not JSON, sets isError along with a message.
 */
package com.brabetix.streaming.data.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The derivative account list reply (text) and the equity account info reply (JSON). */
public class AccountReplyParseTest {

    @Test
    public void derivativeAccountListGivesAccountsAndSkipsEmptyEntries() {
        // Sections are separated by '|': status, main accounts, secondary accounts, then a last
        // section. Entries are separated by '~' as "accountNo,frontType,accountType,canTrade", and
        // the empty entry between "~~" is skipped, which leaves two accounts.
        ParsedResponse reply = new ParsedResponse("T|D001,F,C,true~~D002,F,M,no|S001,X,Y,TRUE|L1~L2");
        assertFalse(reply.isError);
        assertTrue(reply.order.hasOrders);
        assertEquals(2, reply.order.orders.size());
        AccountDerivativesRecord first = reply.order.orders.get(0);
        assertEquals("D001", first.accountNo);
        assertEquals("F", first.frontType);
        assertEquals("C", first.accountType);
        assertTrue(first.canTrade);
        // "true" reads as true and "no" reads as false.
        assertFalse(reply.order.orders.get(1).canTrade);
        assertEquals("S001", reply.order.secondaryOrders.get(0).accountNo);
    }

    @Test
    public void derivativeAccountListEndingInEmptySectionsGivesTheAccounts() {
        // Empty trailing sections still give the main accounts and an empty secondary list.
        ParsedResponse reply = new ParsedResponse("T|D001,F,C,true||");
        assertFalse(reply.isError);
        assertEquals("D001", reply.order.orders.get(0).accountNo);
        assertTrue(reply.order.secondaryOrders.isEmpty());
    }

    @Test
    public void derivativeAccountListFailureKeepsMessage() {
        // With status "F", the rest of the reply becomes the error text.
        ParsedResponse reply = new ParsedResponse("F|No derivatives account");
        assertTrue(reply.isError);
        assertEquals("No derivatives account", reply.text.text);
    }

    @Test
    public void equityAccountInfoGivesAccountsAndTurnovers() {
        JsonResponse reply = new JsonResponse("{\"result\":\"T\",\"accountInfoList\":[{\"accountNo\":\"E001\","
                + "\"canTrade\":true,\"clientType\":\"C\"}],\"turnoverList\":[{\"type\":\"T1\",\"list\":[\"PTT \"]}]}");
        assertFalse(reply.isError);
        assertEquals("E001", reply.success.result.getAccountInfoList().get(0).getAccountNo());
        // canTrade comes back as a Boolean object, so it is compared with Boolean.TRUE.
        assertEquals(Boolean.TRUE, reply.success.result.getAccountInfoList().get(0).getCanTrade());
        assertEquals("T1", reply.success.result.getTurnoverList().get(0).getType());
    }

    @Test
    public void equityAccountInfoFailureOrBadJsonIsError() {
        // A JSON result of "F" takes its message from errorMSG.
        JsonResponse refused = new JsonResponse("{\"result\":\"F\",\"errorMSG\":\"Session expired\"}");
        assertTrue(refused.isError);
        assertEquals("Session expired", refused.error.message);

        // Text that is not JSON is also an error, and it carries the generic message instead of
        // the reply's own text.
        JsonResponse broken = new JsonResponse("F|oops");
        assertTrue(broken.isError);
        assertEquals("System error. Please try again.", broken.error.message);
    }
}
