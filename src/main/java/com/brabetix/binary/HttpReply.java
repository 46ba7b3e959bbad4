/*
 * Holds a status code, reason and raw body; isOk accepts only status 200.
 */
package com.brabetix.binary;

public final class HttpReply {
	public int statusCode;
	public String reason;
	public byte[] payload;

	public final boolean isOk() {
		return statusCode == 200;
	}

	/**
	 * Decodes payload with the platform default charset.
	 */
	public final String getText() {
		return new String(payload);
	}
}
