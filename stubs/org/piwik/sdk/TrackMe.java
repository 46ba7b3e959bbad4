/*
 * Plain stand-in for the Piwik analytics SDK's TrackMe: the values of one tracking call.
 */
package org.piwik.sdk;

import java.util.EnumMap;
import java.util.Map;

public final class TrackMe {

    private final Map<QueryParams, String> values = new EnumMap<QueryParams, String>(QueryParams.class);

    public TrackMe set(QueryParams param, String value) {
        values.put(param, value);
        return this;
    }
}
