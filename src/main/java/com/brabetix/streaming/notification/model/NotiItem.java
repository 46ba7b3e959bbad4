package com.brabetix.streaming.notification.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One pushed notification. Built from the push message extras; two items are equal when they
 * carry the same type, symbol, price, time and message, so the unread queue can drop a copy.
 */
public class NotiItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public AlertType alertType;
    public String message;
    public String typeName;
    public String type;
    public String symbol;
    public String price;
    /** yyyyMMddHHmm */
    public String time;
    public boolean read;
    public boolean buySide;
    public String companyId;
    public String pressEvent;
    public String board;
    public String oid;
    public String headline;
    public String dateTime;

    /**
     * Reads the push extras: type (price, volume, order or announcement), message, time, symbol,
     * price, board, market ("D" for derivatives: long/short instead of buy/sell), companyId, pressEvent,
     * oid, headline and dateTime.
     */
    public static NotiItem fromBundle(Bundle extras) {
        NotiItem item = new NotiItem();
        item.type = extras.getString("type");
        for (AlertType alertType : AlertType.values()) {
            if (alertType.name().equalsIgnoreCase(item.type)) {
                item.alertType = alertType;
            }
        }
        item.typeName = item.alertType != null ? item.alertType.name() : item.type;
        item.message = extras.getString("message");
        item.time = extras.getString("time");
        item.symbol = extras.getString("symbol");
        item.price = extras.getString("price");
        item.board = extras.getString("board");
        item.buySide = !"D".equals(extras.getString("market"));
        item.companyId = extras.getString("companyId");
        item.pressEvent = extras.getString("pressEvent");
        item.oid = extras.getString("oid");
        item.headline = extras.getString("headline", item.message);
        item.dateTime = extras.getString("dateTime", item.time);
        return item;
    }

    /** Newest first. */
    public static Comparator<NotiItem> comparator() {
        return new Comparator<NotiItem>() {
            @Override
            public int compare(NotiItem a, NotiItem b) {
                return String.valueOf(b.time).compareTo(String.valueOf(a.time));
            }
        };
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotiItem)) {
            return false;
        }
        NotiItem other = (NotiItem) o;
        return same(type, other.type) && same(symbol, other.symbol) && same(price, other.price)
                && same(time, other.time) && same(message, other.message);
    }

    @Override
    public int hashCode() {
        return (String.valueOf(type) + symbol + price + time + message).hashCode();
    }

    @Override
    public String toString() {
        return "Message{type='" + type + "', symbol='" + symbol + "', price='" + price + "', time='" + time + "'}";
    }
}
