/*
 * Subscriber event that pairs an order number with a ServiceRequestHolder payload and a system
 * label. The label is private and is only visible through toString, which prints all three fields
 * and renders orderData through that object's own toString.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;
import com.brabetix.streaming.request.value.ServiceRequestHolder;

public final class FakeOrderPush implements Subscriber {
    private String system;
    public String orderNo;
    public ServiceRequestHolder orderData;

    public FakeOrderPush(String system, String orderNo, ServiceRequestHolder orderData) {
        this.system = system;
        this.orderNo = orderNo;
        this.orderData = orderData;
    }

    @Override
    public String toString() {
        return "FakeOrderPush{" +
                "system='" + system + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderData=" + orderData +
                '}';
    }
}
