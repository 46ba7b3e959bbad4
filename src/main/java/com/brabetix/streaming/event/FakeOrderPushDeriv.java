/*
 * Subscriber event that pairs an order number with a RequestHolder payload and a system label. The
 * label is private and only appears in toString, which prints all three fields and renders
 * orderData with its own toString.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;
import com.brabetix.streaming.request.value.RequestHolder;

public final class FakeOrderPushDeriv implements Subscriber {
    private String system;
    public String orderNo;
    public RequestHolder orderData;

    public FakeOrderPushDeriv(String system, String orderNo, RequestHolder orderData) {
        this.system = system;
        this.orderNo = orderNo;
        this.orderData = orderData;
    }

    @Override
    public String toString() {
        return "FakeOrderPushDeriv{" +
                "system='" + system + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderData=" + orderData +
                '}';
    }
}
