/*
 * Plain stand-in for the Piwik analytics SDK's dispatcher: h is the dispatch interval, a() would start
 * dispatching; nothing is sent.
 */
package org.piwik.sdk;

public final class b {

    public long h;

    public void a() {
    }
}
