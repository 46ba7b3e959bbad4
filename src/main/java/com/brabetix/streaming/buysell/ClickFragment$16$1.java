/*
 * Main-thread task for a failed derivative cancel request: it dismisses the progress dialog and
 * shows a connection error.
 */
package com.brabetix.streaming.buysell;

final class ClickFragment$16$1 implements Runnable {
    final ClickFragment$16 callback;
    
    ClickFragment$16$1(final ClickFragment$16 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.dialog.dismiss();
        this.callback.fragment.mainActivity.showMessageDialog("Error!", "Cannot connect to server");
    }
}
