/*
 * Empty event posted on the event bus whenever a push channel closes.
 */
package com.brabetix.protocol.message;

public final class Disconnected {}
