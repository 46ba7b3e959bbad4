/*
 * Main-thread task for a failed derivatives order-detail request: it hides the reload indicator,
 * then shows a "Request Lost" error dialog.
 */
package com.brabetix.streaming.buysell;

import com.brabetix.streaming.MainActivity;

final class ClickFragment$10$1 implements Runnable {
    final ClickFragment$10 callback;
    
    ClickFragment$10$1(final ClickFragment$10 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.setReloadVisible(false);
        ((MainActivity)this.callback.fragment.getActivity()).showMessageDialog("Error!", "Cannot get derivatives trading user detail.(Request Lost)");
    }
}
