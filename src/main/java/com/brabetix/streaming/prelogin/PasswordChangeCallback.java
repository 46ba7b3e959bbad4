package com.brabetix.streaming.prelogin;

/**
 * Takes the same arguments as PasswordChangeListener: new password, result code and message.
 */
public interface PasswordChangeCallback {
	public void onResult(String newPassword, byte resultCode, String message);
}
