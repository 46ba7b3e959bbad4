package com.brabetix.sdk.model;

/**
 * Service ids grouped by how ServiceManager handles them.
 */
public final class ServiceGroups {

    /**
     * Pushed over the TCP channel while it is active (the ids SubscriptionRegistry builds REG
     * lines for); interval pulls skip them then.
     */
    public static final Byte[] IMMEDIATE_SERVICES = {1, 2, 3, 4, 5, 22};

    /**
     * Every service polled on a timer.
     */
    public static final Byte[] ALL_SERVICES = {1, 2, 3, 4, 5, 10, 11, 12, 13, 16, 18, 21, 32};

    private ServiceGroups() {}
}
