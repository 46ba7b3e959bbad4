/*
 * Builds a change-password dialog whose submit button checks the three entered passwords locally
 * and, if they pass, sends the old and new values to the host chosen by the session's market.
 * ButterKnife injection fills the fields before the listeners are attached. The request goes
 * through the gateway session with a callback that first dismisses a processing alert. On success
 * it shows a success alert and closes this dialog; otherwise it reports an ErrorEvent and
 * re-enables submit. UI changes made from the callback are posted to the main looper.
 */
package com.brabetix.streaming.more.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangePasswordDialogFragment extends DialogFragment {
    @InjectView(R.id.old_password) EditText oldPass;
    @InjectView(R.id.new_password) EditText newPass;
    @InjectView(R.id.re_enter_password) EditText reEnterPass;
    @InjectView(R.id.submit_button) Button submitButton;
    @InjectView(R.id.cancel_button) Button cancelButton;

    public DialogMarker listener;


    private static Logger log = LoggerFactory.getLogger(ChangePasswordDialogFragment.class);
    /**
     * Holds the name of each change request from the moment it is sent until its response or
     * failure; the submit handler adds and removes the entries.
     */
    Set<String> pendingTokens = new HashSet<String>();
    Gateway alertService =  GatewayImpl.getInstance();


    /**
     * These are inclusive bounds applied to all three fields: lengths 6 through 10 pass, while 5
     * or 11 are rejected.
     */
    private final int maxPasswordLength = 10;
    private final int minPasswordLength = 6;
    private final String successMessage = "Successful !";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_change_password, null);
        // This must run before the listeners below, since it assigns submitButton and cancelButton
        // from the just-inflated layout.
        ButterKnife.inject(this, view);
        alertDialogBuilder.setView(view);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Submit stays disabled for the whole check and request so a second tap cannot send
            // again; every path that keeps this dialog open turns it back on.
            submitButton.setEnabled(false);
            boolean valid = true;
            String old = oldPass.getText().toString();
            String newPasswd = newPass.getText().toString();
            String reenter = reEnterPass.getText().toString();
            // Only the first failing check reports an error and takes focus, in the order old,
            // new, re-entered, then the equality checks. For example, old = "abc" has length 3 <
            // 6, so the at-least message is built as prefix + 6 + suffix and the later fields are
            // not checked.
            if (old.length() == 0){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_enter_old)));
                oldPass.requestFocus();
                valid = false;
            }else if (old.length() < minPasswordLength){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_enter_old_at_least) + minPasswordLength + getString(R.string.alert_enter_char) ));
                oldPass.requestFocus();
                valid = false;
            }else if(old.length() > maxPasswordLength){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_enter_old_at_most) + maxPasswordLength+ getString(R.string.alert_enter_char) ));
                oldPass.requestFocus();
                valid = false;
            }else if (newPasswd.length() == 0){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_enter_new)));
                newPass.requestFocus();
                valid = false;
            }else if(newPasswd.length() < minPasswordLength){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_enter_new_at_least) + minPasswordLength+ getString(R.string.alert_enter_char) ));
                newPass.requestFocus();
                valid = false;
            }else if(newPasswd.length() > maxPasswordLength){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_enter_new_at_most) + maxPasswordLength+ getString(R.string.alert_enter_char) ));
              newPass.requestFocus();
                valid = false;
            }else if (reenter.length() == 0){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_reenter)));
                reEnterPass.requestFocus();
                valid = false;
            }else if(reenter.length() < minPasswordLength){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_reenter_at_least)+ minPasswordLength+ getString(R.string.alert_enter_char) ));
                reEnterPass.requestFocus();
                valid = false;
            }else if (reenter.length() > maxPasswordLength){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_reenter_at_most)+ maxPasswordLength+ getString(R.string.alert_enter_char) ));
                reEnterPass.requestFocus();
                valid = false;
            }else if(newPasswd.equals(old)){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_cannot_sameold)));
                newPass.requestFocus();
                valid = false;
            }else if (!newPasswd.equals(reenter)){
                alertService.getSession().subscribe(new ErrorEvent(getString(R.string.alert_password_reenter_mustsame)));
                newPass.requestFocus();
                valid = false;
            }
            if(valid){
                final SessionState session = SessionState.getInstance();
                // The URL goes in value and the two passwords go in attributes under
                // resource-defined names; the re-entered copy is only checked here and never sent.
                final PropertyBag request = new PropertyBag();
                // Market 'D' is served by the derivatives host
                if (session.systemMarket == 'D'){
                    request.value = getString(R.string.url_https) + session.connection.derivativesHost + getString(R.string.url_change_password);
                }else {
                    request.value = getString(R.string.url_https) + session.connection.equityHost + getString(R.string.url_change_password);
                }
                request.attributes.put(getString(R.string.change_password_old_param),oldPass.getText().toString());
                request.attributes.put(getString(R.string.change_password_new_param),newPass.getText().toString());

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        getActivity());
                alertDialogBuilder.setTitle("Change Password");
                alertDialogBuilder.setMessage(getString(R.string.processing));
                // show() must run before the message view can be looked up and centred. Touching
                // outside is disabled so the processing alert stays up until the callback
                // dismisses it.
                final AlertDialog dialog = alertDialogBuilder.show();
                ((TextView)dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                pendingTokens.add(request.name);
                alertService.getSession().send(request, new Callback() {
                        @Override
                        public void onResponse(Response response) {
                            // The token is dropped and the processing alert closed first, so both
                            // happen whatever the response turns out to be.
                            pendingTokens.remove(request.name);
                            dialog.dismiss();
                            if (!response.isSuccessful()) {
                                // For a non-2xx status, the body is closed unread and a generic
                                // connection error is reported.
                                Util.closeQuietly(response.body());
                                alertService.getSession().subscribe(new ErrorEvent("Unable to connect to server.\nPlease try again later. (Change Password)"));
                                enableSubmitOnMainThread();
                                return;
                            } else {
                                try {
                                    // Reply is "<flag>|<message>", flag "T" meaning success
                                    String r = response.body().string();
                                    // split takes a regular expression, and a bare "|" would match
                                    // the empty string and split between characters, hence
                                    // Pattern.quote. "T|Password changed" gives ["T", "Password
                                    // changed"]; a reply of just "F" gives one element and an
                                    // empty message.
                                    String[] responses = r.split(Pattern.quote("|"));
                                    if("T".equals(responses[0])){
                                        final String message = (responses.length > 1)? responses[1] : "";
                                        // The success alert must be shown on the main thread, so
                                        // it is posted. This dialog is dismissed right after
                                        // posting, before the alert necessarily appears.
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        Runnable myRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                        getActivity());
                                                alertDialogBuilder.setTitle(getString(R.string.alert_successful));
                                                alertDialogBuilder.setMessage(message);
                                                // The empty handler is enough, because the positive
                                                // button closes the alert on its own.
                                                alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        });
                                                final AlertDialog dialog = alertDialogBuilder.show();
                                                ((TextView)dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                                                dialog.show();
                                            }
                                        };
                                        mainHandler.post(myRunnable);
                                        dismiss();
                                    }else{
                                        // Any flag other than T is a rejection. The server's text
                                        // is raised as an error, and all three fields are cleared
                                        // on the main thread, so the user re-types before submit
                                        // is enabled again.
                                        final String message2 = (responses.length > 1)? responses[1] : "";
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        alertService.getSession().subscribe(new ErrorEvent(message2));
                                        uiHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                newPass.setText("");
                                                oldPass.setText("");
                                                reEnterPass.setText("");
                                                submitButton.setEnabled(true);
                                            }
                                        });
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    alertService.getSession().subscribe(new ErrorEvent("Unable to connect to server.\nPlease try again later.[3] (Change Password)"));
                                    enableSubmitOnMainThread();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Request failedRequest, IOException e) {
                            enableSubmitOnMainThread();
                            pendingTokens.remove(request.name);
                            dialog.dismiss();
                            alertService.getSession().subscribe(new ErrorEvent("Unable to connect to server.\nPlease try again later. (Change Password)"));
                        }
                    });

            }else{
                // Validation failed on the click thread itself, so the button can be re-enabled
                // directly.
                submitButton.setEnabled(true);
            }
            }
        });

        // Cancel only closes the dialog; it neither cancels a sent request nor clears
        // pendingTokens.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The dialog is created rather than shown, because DialogFragment displays the returned
        // dialog itself.
        return alertDialogBuilder.create();
    }

    /**
     * The callback paths use this, and the code treats them as running off the UI thread. Posting
     * to the main looper keeps the button change on the thread that owns the view.
     */
    private void enableSubmitOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                submitButton.setEnabled(true);
            }
        });
    }
}
