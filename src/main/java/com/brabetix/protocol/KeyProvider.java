/*
 * Supplies the string key that GatewayImpl uses to find this provider's subscriptions when it is
 * removed.
 */
package com.brabetix.protocol;

public interface KeyProvider {
    String key();
}
