/*
 * Validates the three PIN fields when submit is pressed and, if every check passes, sends the
 * change-PIN request. Submit is disabled first so that further taps do nothing while this runs. It
 * is re-enabled here only when validation fails, and otherwise by the response callbacks. The
 * validated values go into a PropertyBag whose name is recorded in the fragment's pendingRequests
 * before the gateway session sends it. ForceChangePINDialogFragment$3 handles the reply.
 */
package com.brabetix.streaming.prelogin;

import android.view.View;

import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.LoginActivity;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.ks.R;

final class ForceChangePINDialogFragment$1 implements View.OnClickListener {

    /**
     * Fragment whose fields, gateway and helpers this listener uses. It is set once in the
     * constructor.
     */
    final ForceChangePINDialogFragment fragment;

    ForceChangePINDialogFragment$1(ForceChangePINDialogFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitButton.setEnabled(false);
        String oldPassword = fragment.oldPass.getText().toString();
        String newPassword = fragment.newPass.getText().toString();
        String retypeNewPassword = fragment.reEnterPass.getText().toString();
        boolean isParameterValid = true;
        // The checks run in order, and only the first failing one shows an alert and moves focus
        // to its field. Each field must be exactly six characters, so an old PIN of "12345" has
        // length 5 and stops at the at-least-6 check.
        if (oldPassword.length() == 0) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "Please enter your old PIN." , null);
            fragment.oldPass.requestFocus();
            isParameterValid = false;
        } else if (oldPassword.length() < 6) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The old PIN's length must be at least " + 6 + " characters.", null);
            fragment.oldPass.requestFocus();
            isParameterValid = false;
        } else if (oldPassword.length() > 6) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The old PIN's length must be at most " + 6 + " characters.",null);
            fragment.oldPass.requestFocus();
            isParameterValid = false;
        } else if (newPassword.length() == 0) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "Please enter your new PIN.", null);
            fragment.newPass.requestFocus();
            isParameterValid = false;
        } else if (newPassword.length() < 6) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The new PIN's length must be at least " + 6 + " characters.", null);
            fragment.newPass.requestFocus();
            isParameterValid = false;
        } else if (newPassword.length() > 6) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The new PIN's length must be at most " + 6 + " characters.", null);
            fragment.newPass.requestFocus();
            isParameterValid = false;
        } else if (retypeNewPassword.length() == 0) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "Please enter your re-enter new PIN.", null);
            fragment.reEnterPass.requestFocus();
            isParameterValid = false;
        } else if (retypeNewPassword.length() < 6) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The re-enter new PIN's length must be at least " + 6 + " characters.", null);
            fragment.reEnterPass.requestFocus();
            isParameterValid = false;
        } else if (retypeNewPassword.length() > 6) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The re-enter new PIN's length must be at most " + 6 + " characters.", null);
            fragment.reEnterPass.requestFocus();
            isParameterValid = false;
        } else if (newPassword.equals(oldPassword)) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The new PIN is cannot be the same as the old one." , null);
            fragment.newPass.requestFocus();
            isParameterValid = false;
        } else if (!newPassword.equals(retypeNewPassword)) {
            AlertDialogs.showAlert((LoginActivity)fragment.getActivity(), fragment.getString(R.string.alert_error), "The values in new PIN and re-enter new password must be the same.", null);
            fragment.newPass.requestFocus();
            isParameterValid = false;
        }
        if (isParameterValid) {
            final ForceChangePINDialogFragment f = fragment;
            final PropertyBag request = new PropertyBag();
            request.value = f.getChangePinUrl();
            ForceChangePINDialogFragment.logger.info("URL call : " + f.getChangePinUrl());
            // Parameter names and the force-flag value come from string resources. The texts are
            // read again from the fields, which still hold the values that passed validation.
            request.attributes.put(f.getString(R.string.change_pin_old_param), f.oldPass.getText().toString());
            request.attributes.put(f.getString(R.string.change_pin_new_param), f.newPass.getText().toString());
            request.attributes.put(f.getString(R.string.change_pin_force_flag), f.getString(R.string.change_pin_force_flag_y));

            // The name is recorded before sending so that the response callback can remove it. A
            // HashSet stores a repeated name only once.
            f.pendingRequests.add(request.name);
            try {
                // A synchronous exception from send goes to showConnectError, which reports the
                // failure through the status callback on the main thread.
                f.gateway.getSession().send(request, new ForceChangePINDialogFragment$3(f, request));
            } catch (Exception e) {
                e.printStackTrace();
                f.showConnectError();
            }
        } else {
            // This is reached only on a validation failure, so the user can correct the fields and
            // submit again.
            fragment.submitButton.setEnabled(true);
        }
    }
}
