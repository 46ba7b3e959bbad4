/*
 * Handles the reply to the change-PIN request. It clears the pending entry, closes the dialog, and
 * then classifies the reply as success or failure. The matching Runnable is posted to the main
 * looper, where statusReporter and the views are used.
 */
package com.brabetix.streaming.prelogin;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;
import java.util.regex.Pattern;

final class ForceChangePINDialogFragment$3 implements Callback {

    final ForceChangePINDialogFragment fragment;
    final PropertyBag request;

    ForceChangePINDialogFragment$3(ForceChangePINDialogFragment f, PropertyBag pb) {
        fragment = f;
        request = pb;
    }

    @Override
    public final void onResponse(Response r) throws IOException {
        fragment.pendingRequests.remove(request.name);
        fragment.dismiss();

        if (!r.isSuccessful()) {
            // A non-successful HTTP status closes the unread body and is reported as a connection
            // error.
            Util.closeQuietly(r.body());
            fragment.showConnectError();
            return;
        }

        // Response body is "T" on success, otherwise "<flag>|<message>"
        String s = r.body().string();
        String messages[];
        if (s.length() == 0) {
            fragment.showConnectError();
            return;
        } else {
            // Pattern.quote is needed because split takes a regex, and a bare "|" would match the
            // empty string between every character.
            messages = s.split(Pattern.quote("|"));
        }
        Handler h = new Handler(Looper.getMainLooper());
        // Only a first field of exactly "T" counts as success.
        if ("T".equals(messages[0]))
            h.post(new ForceChangePINDialogFragment$3$1(this));
        else
            h.post(new ForceChangePINDialogFragment$3$2(this, messages));
    }

    @Override
    public final void onFailure(Request failedRequest, IOException io) {
        fragment.submitButton.setEnabled(true);
        io.printStackTrace();
        fragment.showConnectError();
    }
}
