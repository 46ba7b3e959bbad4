/*
 * Shows a dialog that makes the user replace their password and sends the change to the server.
 * onCreateDialog reads the login name and broker ID from the arguments, inflates the layout, binds
 * its views and wires the two buttons. Submitting checks the three fields in a fixed order, then
 * posts the old and new passwords with the broker and login to the equity host's change-password
 * URL through the shared gateway session. Each outcome reaches resultListener on the main thread,
 * with result code 0 for success or -1 and a message for failure, and the submit button is
 * re-enabled after every failure.
 */
package com.brabetix.streaming.prelogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.brabetix.streaming.LoginActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.ks.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public class ForceChangePasswordDialogFragment extends DialogFragment {
    private static Logger logger = org.slf4j.LoggerFactory.getLogger(ForceChangePasswordDialogFragment.class);
	
    @InjectView(R.id.detailText)
    TextView titleDialog;
    @InjectView(R.id.old_password)
    EditText oldPass;
    @InjectView(R.id.new_password)
    EditText newPass;
    @InjectView(R.id.re_enter_password)
    EditText reEnterPass;
    @InjectView(R.id.submit_button)
    Button submitButton;
    @InjectView(R.id.cancel_button)
    Button cancelButton;

    /**
     * Names of requests that have been sent but not yet answered; an entry is added before send
     * and removed when a response arrives.
     */
    HashSet<String> pendingRequests = new HashSet<String>();
    Gateway gateway = GatewayImpl.getInstance();
    
    /**
     * Must be set by the host before submitting, because every result path calls it directly.
     */
    public PasswordChangeListener resultListener;
    
    /**
     * Filled from the fragment arguments in onCreateDialog and sent with the change request.
     */
    String loginName;
    String brokerId;

    /**
     * Tells the listener that the server could not be reached, with code -1 and a localized
     * message. It is posted to the main looper so the field read and the listener call happen on
     * the UI thread, whichever thread calls it.
     */
    final void reportConnectionError() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
		    public final void run() {
		    	resultListener.onPasswordResult(newPass.getText().toString(), (byte) -1, newPass.getContext().getString(R.string.alert_force_password_cannot_connect_server));
		    } 
		});
    }

    /**
     * Re-enables submit on the UI thread, for use from the response callbacks.
     */
    private void enableSubmitButton() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
		    public final void run() {
		    	submitButton.setEnabled(true);
		    }
		});
    }
    
    /**
     * Inclusive length bounds applied to all three fields: 6 to 10 characters pass, so "abc12" (5)
     * and "abcdefghijk" (11) are rejected.
     */
    private final int maxPasswordLength = 10;
    private final int minPasswordLength = 6;
    private final String successMessage = "Successful !";

    public ForceChangePasswordDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	// Argument key "0" holds the login name and "1" the broker ID; the arguments bundle must
    	// be set before the dialog is created.
    	loginName = getArguments().getString("0");
    	brokerId = getArguments().getString("1");
    	
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_change_password, null);

        // Views must be bound before the title and listeners below touch them.
        ButterKnife.inject(this, layout);

        titleDialog.setText(getString(R.string.force_change_password));
        builder.setView(layout);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean isPassed = true;

                // disabled while validating and sending; re-enabled whenever the change fails
                submitButton.setEnabled(false);

                String oldPassword = oldPass.getText().toString();
                String newPassword = newPass.getText().toString();
                String reEnter = reEnterPass.getText().toString();
                
                String headAlertError = getString(R.string.alert_error);
                String maxAlert = getString(R.string.alert_enter_char);

                // Checks run in order: old, new and re-entered lengths, then sameness and match.
                // Only the first failing rule shows its alert and takes focus. Each length alert
                // joins a prefix string, the bound and the suffix string, as prefix + 6 + suffix.
                if (oldPassword.length() == 0) {

                    AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError, getString(R.string.alert_password_enter_old), null);
                    oldPass.requestFocus();
                    isPassed = false;

                } else if (oldPassword.length() < minPasswordLength) {

                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_enter_old_at_least) + minPasswordLength + maxAlert, null);
                    oldPass.requestFocus();
                    isPassed = false;

                } else if (oldPassword.length() > maxPasswordLength) {

                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_enter_old_at_most) + maxPasswordLength + maxAlert, null);
                    oldPass.requestFocus();
                    isPassed = false;

                } else if (newPassword.length() == 0) {
                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_enter_new), null);
                    newPass.requestFocus();
                    isPassed = false;
                } else if (newPassword.length() < minPasswordLength) {

                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_enter_new_at_least) + minPasswordLength + maxAlert, null);
                    newPass.requestFocus();
                    isPassed = false;

                } else if (newPassword.length() > maxPasswordLength) {

                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_enter_new_at_most) + maxPasswordLength + maxAlert, null);
                    newPass.requestFocus();
                    isPassed = false;

                } else if (reEnter.length() == 0) {

                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_reenter), null);
                    reEnterPass.requestFocus();
                    isPassed = false;

                } else if (reEnter.length() < minPasswordLength) {

                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_reenter_at_least) + minPasswordLength + maxAlert, null);
                    reEnterPass.requestFocus();
                    isPassed = false;

                } else if (reEnter.length() > maxPasswordLength) {

                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_reenter_at_most) + maxPasswordLength + maxAlert, null);
                    reEnterPass.requestFocus();
                    isPassed = false;

                } else if (newPassword.equals(oldPassword)) {
                	
                	// Reached only when all three lengths are valid; a new password equal to the
                	// old one is refused before the re-entry match is checked.
                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_cannot_sameold), null);
                    newPass.requestFocus();
                    isPassed = false;

                }else if (!newPassword.equals(reEnter)) {
                	
                	// A mismatch puts focus on the new-password field rather than the re-entry
                	// field.
                	AlertDialogs.showAlert(((LoginActivity) getActivity()), headAlertError,
                			getString(R.string.alert_password_reenter_mustsame), null);
                    newPass.requestFocus();
                    isPassed = false;
                }

                if (isPassed) {
                    SessionState sessionState = SessionState.getInstance();
                    final PropertyBag request = new PropertyBag();
                    // The URL is the https prefix, the current session connection's equity host
                    // and the change-password path, joined without separators.
                    request.value = getString(R.string.url_https) + sessionState.connection.equityHost + getString(R.string.url_change_password);
                    request.attributes.put(getString(R.string.change_password_old_param), oldPass.getText().toString());
                    request.attributes.put(getString(R.string.change_password_new_param), newPass.getText().toString());
                    request.attributes.put(getString(R.string.change_password_broker_param), brokerId);
                    request.attributes.put(getString(R.string.change_password_login_param), loginName);
                    pendingRequests.add(request.name);

                    try {
                        gateway.getSession().send(request, new Callback() {
                            @Override
                            public void onResponse(final Response response) throws IOException {
                            	// The dialog is dismissed as soon as any HTTP response arrives,
                            	// before its status or body is read.
                            	pendingRequests.remove(request.name);
                            	ForceChangePasswordDialogFragment.this.dismiss();

                            	// On a non-2xx status the body is closed unread so the connection
                            	// is released, then the failure is reported as a connection error.
                            	if(!response.isSuccessful()) {
                            		Util.closeQuietly(response.body());
                            		enableSubmitButton();
                            		reportConnectionError();
                                	return;
                                }

	                            // string() reads the whole body and closes it; an empty body is
	                            // treated like a connection failure.
	                            String content = response.body().string();
	        					if(content.length() == 0) {	// error
                                    enableSubmitButton();
                                    reportConnectionError();
	        						return;
	        					}

	        					// split takes a regex, so the bar is quoted. "T|ok" gives
	        					// ["T","ok"] and counts as success, while "X|Bad password" gives
	        					// the failure message at index 1.
	        					final String[] splits = content.split(Pattern.quote("|"));

	        					Handler handler = new Handler(Looper.getMainLooper());
	        					// if success
	        					if("T".equals(splits[0])) {
	        						// Success reports code 0 and an empty message along with the
	        						// new password.
	        						handler.post(new Runnable() {
		        						@Override
		        					    public void run() {
                                            resultListener.onPasswordResult(newPass.getText().toString(), (byte) 0, "");
		        					    }
		        					});
	        					} else {	// not success
	        						// A rejected change passes the reply's second field to the
	        						// listener as the message, so the reply must contain one.
	        						handler.post(new Runnable() {
		        						@Override
		        					    public void run() {
                                            submitButton.setEnabled(true);
                                            resultListener.onPasswordResult(newPass.getText().toString(), (byte) -1, splits[1]);
		        					    }
		        					});
	        					}
                            }
                            // Transport failures leave the dialog open and report a connection
                            // error.
                            @Override
                            public void onFailure(Request failedRequest, final IOException exception) {
                                enableSubmitButton();
                                reportConnectionError();
                            }
                        });
                    } catch (Exception e) {
                        // send threw before any callback. This still runs on the click's UI
                        // thread, so the button is re-enabled directly.
                        e.printStackTrace();
                        submitButton.setEnabled(true);
                        reportConnectionError();
                    }

                }else{
                    // Validation failed and its alert is already shown, so the user can simply try
                    // again.
                    submitButton.setEnabled(true);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is not told.
                ForceChangePasswordDialogFragment.this.dismiss();
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
