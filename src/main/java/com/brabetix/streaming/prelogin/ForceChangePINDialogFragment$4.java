/*
 * Reports a connection failure on the main thread. It passes an empty user id and status -1 to
 * statusReporter with the localized cannot-connect message, read through the new-PIN field's
 * context.
 */
package com.brabetix.streaming.prelogin;

import com.brabetix.streaming.ks.R;

final class ForceChangePINDialogFragment$4 implements Runnable {

    final ForceChangePINDialogFragment fragment;

    ForceChangePINDialogFragment$4(ForceChangePINDialogFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        PasswordChangeCallback cb = fragment.statusReporter;
        fragment.newPass.getText().toString();

        cb.onResult("", (byte) -1, fragment.newPass.getContext().getString(R.string.alert_force_password_cannot_connect_server));
    }
}
