/*
 * Signals passed through DeviceClient's throttled connect stream.
 */
package com.brabetix.pull;

enum PullSignal {
    CONNECT_PULL,
    DO_NOTHING
}
