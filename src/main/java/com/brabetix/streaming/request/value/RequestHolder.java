/*
 * Wraps order request parameters in one public, mutable field named request.
 */
package com.brabetix.streaming.request.value;

public final class RequestHolder {
	public OrderRequestParams request;
}
