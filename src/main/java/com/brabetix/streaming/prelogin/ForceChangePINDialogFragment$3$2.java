/*
 * Reports a rejected PIN change on the main thread. It re-enables submit and passes status -1 to
 * statusReporter.
 */
package com.brabetix.streaming.prelogin;

final class ForceChangePINDialogFragment$3$2 implements Runnable {

    final ForceChangePINDialogFragment$3 parent;
    final String messages[];

    ForceChangePINDialogFragment$3$2(ForceChangePINDialogFragment$3 f, String sa[]) {
        parent = f;
        messages = sa;
    }

    @Override
    public final void run() {
        parent.fragment.submitButton.setEnabled(true);
        PasswordChangeCallback cb = parent.fragment.statusReporter;
        parent.fragment.newPass.getText().toString();
        // Index 1 is the text after the first "|" in the reply, so "F|Wrong PIN" gives "Wrong
        // PIN".
        cb.onResult("", (byte) -1, messages[1]);
    }
}
