/*
 * Declares one no-argument, no-result method, refresh, for implementers.
 */
package com.brabetix.streaming.more.dialog;

public interface Refreshable {

	void refresh();
}
