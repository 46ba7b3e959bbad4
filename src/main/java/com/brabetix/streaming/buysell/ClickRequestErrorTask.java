/*
 * Runs on the main thread after a failed request. It hides the fragment's reload indicator and
 * shows a fixed error dialog through the hosting MainActivity.
 */
package com.brabetix.streaming.buysell;

import com.brabetix.streaming.MainActivity;

final class ClickRequestErrorTask implements Runnable {

	final ClickRequestCallback callback;

	ClickRequestErrorTask(ClickRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.setReloadVisible(false);
		((MainActivity) callback.fragment.getActivity()).showMessageDialog("Error!",
				"Cannot get equity trading user detail.(Request Lost)");
	}

}
