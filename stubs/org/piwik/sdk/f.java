/*
 * Plain stand-in for the Piwik analytics SDK's tracker under its minified name.
 */
package org.piwik.sdk;

import android.content.Context;

public final class f extends Tracker {

    f(Context context) {
        super(context);
    }
}
