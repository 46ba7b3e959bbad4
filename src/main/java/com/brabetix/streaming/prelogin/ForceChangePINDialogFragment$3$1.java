/*
 * Reports a successful PIN change on the main thread by passing the fragment's userId to
 * statusReporter with status 0 and no message.
 */
package com.brabetix.streaming.prelogin;

final class ForceChangePINDialogFragment$3$1 implements Runnable {

    final ForceChangePINDialogFragment$3 parent;

    ForceChangePINDialogFragment$3$1(ForceChangePINDialogFragment$3 f) {
        parent = f;
    }

    @Override
    public final void run() {
        PasswordChangeCallback cb = parent.fragment.statusReporter;
        parent.fragment.newPass.getText().toString();

        cb.onResult(parent.fragment.userId, (byte) 0, null);
    }
}
