/*
 * Callback contract for pages scrolling and being selected by position.
 */
package com.brabetix.streaming.view;

public interface TabPageListener {

	public void onPageScrolled(int position, float positionOffset);
	public void onPageSelected(int position);
}
