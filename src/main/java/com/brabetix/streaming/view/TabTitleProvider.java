/*
 * Contract for three levels of title text per tab position.
 */
package com.brabetix.streaming.view;

public interface TabTitleProvider {
	public String getPrimaryTitle(int position);
	public String getSecondaryTitle(int position);
	public String getTertiaryTitle(int position);
}
