/*
 * A plain mutable holder for one string key and its string value.
 */
package com.brabetix.binary;

public final class StreamingPair {

    public String key;
    public String value;

}
