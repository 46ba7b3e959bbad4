/*
 * Two-method callback interface with no-argument onShow and onHide notifications.
 */
package com.brabetix.streaming.more.dialog;

public interface QuickPriceCallback {
	
	public void onShow();
	
	public void onHide();
}
