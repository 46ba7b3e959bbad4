/*
 * Stand-in for slf4j's LoggerFactory under its minified name: hands on to org.slf4j.LoggerFactory.
 */
package org.a;

import org.slf4j.LoggerFactory;

public final class c {

    private c() {
    }

    public static b_2 a(Class<?> type) {
        return new b_2(LoggerFactory.getLogger(type));
    }
}
