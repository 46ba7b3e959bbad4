/*
 * Empty marker type; GatewayImpl registers implementations as listeners on two buses.
 */
package com.brabetix.protocol;

public interface Callback {}
