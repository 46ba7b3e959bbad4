package com.brabetix.streaming.data.parse;

/**
 * Use for contain only message when error occur.
 * Contain for wrap Error message.
 */
public final class StringResult {
    /**
     * Error text holder; owner is kept only as a back-reference.
     */
    @SuppressWarnings("unused")
    final ParsedResponse owner;
    public String text;

    public StringResult(ParsedResponse owner, String text) {
        this.owner = owner;
        this.text = text;
    }
}
