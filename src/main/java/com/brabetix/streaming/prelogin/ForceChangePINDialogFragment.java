/*
 * Shows a dialog that makes the user replace a six-character PIN whose current value is passed in
 * the arguments, then sends the change to an equity or a derivatives host. onCreateDialog reads
 * the arguments, injects the views, and wires submit and cancel to ForceChangePINDialogFragment$1
 * and $2. The request goes through the gateway session, its reply is handled by
 * ForceChangePINDialogFragment$3, and every reported outcome reaches statusReporter on the main
 * thread.
 */
package com.brabetix.streaming.prelogin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.dialog.ChangePasswordDialogFragment;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForceChangePINDialogFragment extends DialogFragment {

	@InjectView(R.id.detailText) TextView titleDialog;
	@InjectView(R.id.old_pin) EditText oldPass;
	@InjectView(R.id.new_pin) EditText newPass;
	@InjectView(R.id.re_enter_pin) EditText reEnterPass;
	@InjectView(R.id.submit_button) Button submitButton;
	@InjectView(R.id.cancel_button) Button cancelButton;

	
	/**
	 * This must be set before the dialog submits, because the result Runnables call it without a
	 * null check.
	 */
	public PasswordChangeCallback statusReporter;
	private String initialPin;
    private boolean derivatives;

	String userId;

	static Logger logger = LoggerFactory.getLogger(ChangePasswordDialogFragment.class);
	/**
	 * Holds the names of requests that were sent and not yet answered. Names are added on submit
	 * and removed in onResponse.
	 */
	Set<String> pendingRequests = new HashSet<String>();
	Gateway gateway = GatewayImpl.getInstance();

	SessionState config = SessionState.getInstance();
    

    private final int pinLength = 6;
    private final int pinMaxLength = 6;
    private final int otpLength = 4;
    private final String successMessage = "Successful !";
    
    // Derivatives accounts use their own host for the change-PIN request
    final String getChangePinUrl() {
        // The URL is built from an https prefix, the host and the change-PIN path. The prefix and
        // path come from string resources, and the host comes from the shared session's
        // connection.
        final String url;
        if (derivatives)
            url = getString(R.string.url_https) + config.connection.derivativesHost + getString(R.string.url_change_pin);
        else
            url = getString(R.string.url_https) + config.connection.equityHost + getString(R.string.url_change_pin);

        return url;
    }

	final void showConnectError() {
		// Posting to the main looper lets network callback threads call this method.
		new Handler(Looper.getMainLooper()).post(new ForceChangePINDialogFragment$4(this));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // In the arguments, key "1" is the derivatives flag, "0" the current PIN and "2" the user
        // id. getArguments must not return null.
        Bundle args = getArguments();
        derivatives = args.getBoolean("1");
        initialPin = args.getString("0");
        userId = args.getString("2");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_change_pin, null);
		
		// This must run before any view field below is used, because inject is what fills those
		// fields.
		ButterKnife.inject(this, view);

        String title = getString(R.string.force_change_pin);
        if (derivatives)
            title += " " + getString(R.string.force_change_pin_derivatives);

        titleDialog.setText(title);
        oldPass.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The old PIN is read-only here: it is not focusable and has no key listener, so it keeps
        // the passed-in value that the submit checks validate.
        oldPass.setFocusable(false);
        oldPass.setKeyListener(null);
        oldPass.setText(initialPin);
		newPass.requestFocus();
		builder.setView(view);

		submitButton.setOnClickListener(new ForceChangePINDialogFragment$1(this));
		cancelButton.setOnClickListener(new ForceChangePINDialogFragment$2(this));
		AlertDialog dialog = builder.create();
		return dialog;
	}
}
