package com.brabetix.streaming.notification.model;

/**
 * Kind of a pushed alert; its name is what the push message carries as "type".
 */
public enum AlertType {
    price, volume, order, announcement
}
