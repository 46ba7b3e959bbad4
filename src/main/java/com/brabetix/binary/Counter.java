/*
 * Wraps one public mutable int value, with no methods or checks.
 */
package com.brabetix.binary;

public final class Counter {

    public int value;

}
