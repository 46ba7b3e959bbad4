/*
 * Enumerates four connection modes; the shown code attaches no behaviour to them.
 */
package com.brabetix.protocol.model;

public enum ConnectionMode
{
    PUSH,
    PULL,
    SWITCHING,
    DISCONNECTED;
}
