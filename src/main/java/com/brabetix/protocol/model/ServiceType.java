/*
 * Enumerates six service kinds as plain constants with no fields or behaviour.
 */
package com.brabetix.protocol.model;

public enum ServiceType
{
    MM_HOST,
    USER_CHECK,
    GEN_KEY,
    BINARY_DATA_PROVIDER,
    STRING_DATA_PROVIDER,
    ORDER_PUSH_PROVIDER;
}
