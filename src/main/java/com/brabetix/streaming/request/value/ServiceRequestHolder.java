/*
 * Wraps a StreamRequestValue in one public, mutable field named request.
 */
package com.brabetix.streaming.request.value;

public final class ServiceRequestHolder {
	public StreamRequestValue request;
}
