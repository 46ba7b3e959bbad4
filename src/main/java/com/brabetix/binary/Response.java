/*
 * Common view of the binary replies, exposing the type byte each one read.
 */
package com.brabetix.binary;

public interface Response {
    byte getType();
}
