/*
 * Integer result codes, held in static non-final fields: 0 success, 1 error, 2 pending.
 */
package com.brabetix.streaming.orderdata;

public final class ResultCodes {
    public static int successCode = 0;
    public static int errorCode = 1;
    public static int pendingCode = 2;
}
