/*
 * Mutable holder of key, service ID and payload for session updates.
 */
package com.brabetix.pull;

import com.brabetix.net.response.TypeTagged;

final class PushEvent {

    public String key;
    public byte serviceId;
    public TypeTagged data;
}
