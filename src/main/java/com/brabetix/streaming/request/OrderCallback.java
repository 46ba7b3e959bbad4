/*
 * Marker interface carried through order placement and the warning resend; the shown code only
 * checks it for null.
 */
package com.brabetix.streaming.request;

public interface OrderCallback {
	
}
