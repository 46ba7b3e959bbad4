/*
 * Closes the change-PIN dialog when cancel is pressed, without sending a request or calling the
 * status callback.
 */
package com.brabetix.streaming.prelogin;

import android.view.View;

final class ForceChangePINDialogFragment$2 implements View.OnClickListener {

    final ForceChangePINDialogFragment fragment;

    ForceChangePINDialogFragment$2(ForceChangePINDialogFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
