/*
 * Carries the order number and reference from a successful PlaceOrder reply.
 */
package com.brabetix.binary;

public final class PlaceOrderResult {

    public String orderNo;
    public String orderRef;
    
}
