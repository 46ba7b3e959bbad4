package com.brabetix.streaming.data.access;

/**
 * Input source of an access request.
 */
public enum Source {
    /**
     * Lower-case names, so string lookups must match case exactly.
     */
    widget,
    noti,
    externalApp,
    internalApp
}
