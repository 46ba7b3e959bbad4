package com.brabetix.streaming.prelogin;

/**
 * In the dialog, 0 means success with an empty message, and -1 means failure with a message to
 * show.
 */
public interface PasswordChangeListener {
	void onPasswordResult(String newPassword, byte resultCode, String message);
}
