/*
 * Describes the password or PIN step a login asks for through flags. The no-argument form sets
 * defaultFlag, the one-string form sets hasValue, and the byte overload adds hasPin.
 */
package com.brabetix.streaming.data.parse;

/**
 * Contains the password or PIN step requested.
 *
 */
public final class PasswordRequest {

    public boolean defaultFlag;
    public boolean hasValue;
    public boolean hasPin;
    public String value;

    public PasswordRequest() {
        defaultFlag = true;
    }

    public PasswordRequest(String value) {

        hasValue = true;
        this.value = value;
    }

    public PasswordRequest(String value, byte onlyforThis) {

        hasPin = true;
        hasValue = true;
        this.value = value;
    }
}
