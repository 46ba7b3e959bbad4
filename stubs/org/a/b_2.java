/*
 * Stand-in for slf4j's Logger under its minified name: hands on to org.slf4j.Logger
 * (b debug, c info, d warn, e error). A trailing Throwable among the arguments is logged as such.
 */
package org.a;

import org.slf4j.Logger;

public final class b_2 {

    private final Logger logger;

    b_2(Logger logger) {
        this.logger = logger;
    }

    public void b(String format, Object... arguments) {
        logger.debug(format, arguments);
    }

    public void c(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    public void d(String format, Object... arguments) {
        logger.warn(format, arguments);
    }

    public void e(String format, Object... arguments) {
        logger.error(format, arguments);
    }
}
