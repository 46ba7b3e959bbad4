/*
 * Empty message class with no fields, so only its type carries meaning.
 */
package com.brabetix.protocol.message;

public final class Ack {}
