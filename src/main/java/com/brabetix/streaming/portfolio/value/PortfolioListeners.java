/*
 * Static holders for the order-dialog callbacks, shared across the whole process; they stay null
 * until something assigns them.
 */
package com.brabetix.streaming.portfolio.value;

public final class PortfolioListeners {
	public static BvDialogCallback bvCallback;
	public static BmDialogCallback bmCallback;
}
