/*
 * Small formatting helpers. isBlank treats null and the literal text null as blank.
 */
package com.brabetix.streaming.util;

import java.text.DecimalFormat;

public final class TextFormats {

    static DecimalFormat decimalFormat = new DecimalFormat();

    /**
     * Uses the shared static format and leaves its minimum fraction digits at 2, so 0 prints as
     * 0.00.
     */
    public static String zeroAmount() {
        decimalFormat.setMinimumFractionDigits(2);
        return decimalFormat.format(0);
    }

    public static <T> String valueOrEmpty(T obj) {
        String s = obj != null ? String.valueOf(obj) : "";
        return s;
    }

    /**
     * True for null, for an empty string, or for text equal to null in any case; whitespace is not
     * trimmed.
     */
    public static <T> boolean isBlank(T obj) {
        String s = valueOrEmpty(obj);
        return "null".equalsIgnoreCase(s) || s.isEmpty();
    }

}
