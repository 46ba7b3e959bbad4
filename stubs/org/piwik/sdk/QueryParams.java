/*
 * Plain stand-in for the Piwik analytics SDK's QueryParams: the parameters the app sets.
 */
package org.piwik.sdk;

public enum QueryParams {
    USER_ID, URL_PATH, ACTION_NAME
}
