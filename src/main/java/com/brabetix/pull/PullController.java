package com.brabetix.pull;

/**
 * DeviceClient calls setPullInterval before init, and reset on close.
 */
interface PullController {
	/**
	 * start the pull mechanism
	 */
	void init();
	
	/**
	 * set pull interval
	 */
	void setPullInterval(final int seconds);
	
	/**
	 * stop pull mechanism
	 */
	void reset();
	
	void pause();
	
	/**
	 * pull immediately
	 */
	void pullNow();
}
