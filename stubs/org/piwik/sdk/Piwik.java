/*
 * Plain stand-in for the Piwik analytics SDK's instance: d holds its preferences.
 */
package org.piwik.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class Piwik {

    public final SharedPreferences d;

    Piwik(Context context) {
        d = context.getSharedPreferences("org.piwik.sdk", Context.MODE_PRIVATE);
    }
}
