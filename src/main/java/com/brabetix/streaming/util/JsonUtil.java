/*
 * Reads a string from a JSONObject and turns any JSONException, such as for a missing key, into
 * null.
 */
package com.brabetix.streaming.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    public static String getStringOrNull(JSONObject obj, String key) {
        try {
            return obj.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
