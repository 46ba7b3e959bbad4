/*
 * Shows a dialog for changing a PIN: the user types the old PIN and the new one twice, local
 * checks run, and then both PINs are posted to a server whose reply decides the outcome. Submit
 * disables itself, validateInputs reports the first problem through the session's error events,
 * and a valid form is sent to a host chosen by the session's market while a modal "processing"
 * dialog is shown. The reply body is split on "|": a first field of "T" means success, and the
 * second field, if present, is the message. On success a result dialog is shown on the main
 * thread, a saved-PIN setting that is on is reset, and menuValue is refreshed; on any failure an
 * error event is raised and submit is re-enabled.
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
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public class ChangePINDialogFragment extends DialogFragment {
	
	private static Logger logger = org.slf4j.LoggerFactory.getLogger(ChangePasswordDialogFragment.class);
	/**
	 * The minimum and maximum are both 6, so each PIN field must be exactly six characters long.
	 */
	private final int minPinLength = 6;
	private final int maxPinLength = 6;
	private final int retryLimit = 4;
	/**
	 * Used as the title of the success dialog.
	 */
	private final String successMessage = "Successful !";
	
	/**
	 * Holds the names of requests that have been sent and not yet answered; a name is added before
	 * send and removed in both onResponse and onFailure.
	 */
	Set<String> pendingRequests = new HashSet<String>();
	Gateway client = GatewayImpl.getInstance();
	@InjectView(R.id.old_pin) EditText oldPass;
	@InjectView(R.id.new_pin) EditText newPass;
	@InjectView(R.id.re_enter_pin) EditText reEnterPass;
	@InjectView(R.id.submit_button) Button submitButton;
	@InjectView(R.id.cancel_button) Button cancelButton;

	/**
	 * Must be set before a change can succeed, because the success path calls refresh on it with
	 * no null check.
	 */
	public  Refreshable menuValue;


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_change_pin, null);

		// Fields are bound here, so the listener setup below depends on this step running first.
		ButterKnife.inject(this, view);
		builder.setView(view);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ChangePINDialogFragment fragment = ChangePINDialogFragment.this;
				// Submit is disabled at once to stop a second send. It is re-enabled when
				// validation fails and whenever the server request does not succeed.
				fragment.submitButton.setEnabled(false);
				if (validateInputs(ChangePINDialogFragment.this)) {
					SessionState sessionState = SessionState.getInstance();
					final PropertyBag request = new PropertyBag();
					// A system market of 'D' sends to the secondary host and any other value sends
					// to the primary host; both use the https prefix and the change-PIN path from
					// resources.
					if (sessionState.systemMarket == 'D') {
						request.value = fragment.getString(R.string.url_https) + sessionState.loginMessage.getFvSecondaryHost()
								+ fragment.getString(R.string.url_change_pin);
					} else {
						request.value = fragment.getString(R.string.url_https) + sessionState.loginMessage.getFvPrimaryHost()
								+ fragment.getString(R.string.url_change_pin);
					}
					// Only the old and new PINs are sent; the re-entered copy is checked only
					// locally.
					request.attributes.put(fragment.getString(R.string.change_pin_old_param), fragment.oldPass.getText().toString());
					request.attributes.put(fragment.getString(R.string.change_pin_new_param), fragment.newPass.getText().toString());
					
					AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
					builder.setTitle("Change PIN");
					builder.setMessage(fragment.getString(R.string.processing));
					
					// show() creates and displays the dialog; blocking touches outside keeps it
					// open while the request is pending.
					final AlertDialog dialog = builder.show();
					TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();					

					fragment.pendingRequests.add(request.name);
					fragment.client.getSession().send(request, new Callback() {

						@Override
						public void onResponse(Response response) {
							// The processing dialog is dismissed before the body is read, whatever
							// the outcome.
							fragment.pendingRequests.remove(request.name);                            

							dialog.dismiss();
							if (response.isSuccessful()) { // OK
								try {
									// The "|" is quoted because split takes a regex, where a bare
									// "|" would be alternation. Example: "T|PIN changed" gives
									// ["T", "PIN changed"], so success is true and the message is
									// "PIN changed"; "F" gives success false and an empty message.
									final String[] responses = response.body().string().split(Pattern.quote("|"));
									boolean changePINSuccess = "T".equals(responses[0]);

									final String message;
									if (responses.length > 1) {
										message = responses[1];
									} else {
										message = "";
									}

									if(changePINSuccess){
										// OkHttp callbacks run off the main thread, so the result
										// dialog is built and shown in a runnable posted to the
										// main looper.
										final Handler localhandler = new Handler(Looper.getMainLooper());
										final AlertDialog.Builder localbuilder = new AlertDialog.Builder(getActivity());
										localhandler.post(new Runnable() {
											public void run() {	
												String finalMessage = message;

												SettingManager settingManager = SettingManager.getInstance();
												boolean isSavePIN = settingManager.savePin;										
												// When a PIN was saved, it is cleared and the
												// resource text is appended to the server message to
												// tell the user.
												if(isSavePIN){
													settingManager.resetSavePin();
													finalMessage += getString(R.string.native_save_pin_clear_popup_dialog_add_msg);
												}

												localbuilder.setTitle(successMessage);
												localbuilder.setMessage(finalMessage);
												localbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														// do nothing
													}
												});
												AlertDialog localdialog = localbuilder.show();

												TextView messageTxt=(TextView)localdialog.findViewById(android.R.id.message);
												messageTxt.setGravity(Gravity.CENTER);
												localdialog.show();
												fragment.oldPass.getText().toString();
												fragment.newPass.getText().toString();
												fragment.menuValue.refresh();
											}
										});									
										// The PIN dialog closes on success, and the result dialog
										// comes from its own builder.
										fragment.dismiss();
									}else{
										// On a reply other than "T", the server's message is
										// raised as an error event, and all three fields are
										// cleared before submit is re-enabled.
										final String locallastMessage = message;
										final Handler lasthandler = new Handler(Looper.getMainLooper());
										lasthandler.post(new Runnable() {
											public void run() {

												fragment.client.getSession().subscribe(new ErrorEvent(locallastMessage));
												fragment.newPass.setText("");
												fragment.oldPass.setText("");
												fragment.reEnterPass.setText("");
												fragment.submitButton.setEnabled(true);
											}
										});	
									}
								}catch(Exception ex) {
									// An exception while reading or handling the body raises the
									// "[3]" connection error and re-enables submit on the main
									// thread.
									ex.printStackTrace();
									fragment.client.getSession().subscribe(new ErrorEvent("Unable to connect to server.\nPlease try again later.[3] (Change PIN)"));
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										public void run() {
											fragment.submitButton.setEnabled(true);
										}
									});
								}

							} else {
								// For a non-success HTTP status the body is closed unread, a
								// generic error is raised, and submit is re-enabled.
								Util.closeQuietly(response.body());
								fragment.client.getSession().subscribe(new ErrorEvent("Unable to connect to server.\nPlease try again later. (Change PIN)"));
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									public void run() {
										fragment.submitButton.setEnabled(true);
									}
								});
							}
						}                            

						@Override
						public void onFailure(Request failedRequest, IOException e) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									fragment.submitButton.setEnabled(true);
								}
							});
							fragment.pendingRequests.remove(request.name);

							dialog.dismiss();

							fragment.client.getSession().subscribe(new ErrorEvent("Unable to connect to server.\nPlease try again later. (Change PIN)"));
						}

					});

				} else {					
					fragment.submitButton.setEnabled(true);
				}
			}
		});
		// Cancel only closes the dialog; nothing is sent.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return builder.create();
	}

	/**
	 * Checks the old, the new and then the re-entered field, each for empty, too short and too
	 * long, and then requires the new PIN to differ from the old one and to match the re-entry.
	 * The first failing check raises its ErrorEvent, focuses a field and returns false. Example:
	 * old "123456" and new "12345" fails as too short on the new field; new "654321" with re-entry
	 * "654320" fails the match check, with focus on the new field.
	 */
	private static boolean validateInputs(ChangePINDialogFragment cpdf) {
		String old = cpdf.oldPass.getText().toString();
		String new1 = cpdf.newPass.getText().toString();
		String new2 = cpdf.reEnterPass.getText().toString();

		if (old.length() == 0) {
			cpdf.client.getSession().subscribe(new ErrorEvent("Please enter your old PIN."));
			cpdf.oldPass.requestFocus();
			return false;
		}
		if (old.length() < cpdf.minPinLength) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The old PIN's length must be at least " + cpdf.minPinLength + " characters."));
			cpdf.oldPass.requestFocus();
			return false;
		}
		if (old.length() > cpdf.maxPinLength) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The old PIN's length must be at most " + cpdf.maxPinLength + " characters."));
			cpdf.oldPass.requestFocus();
			return false;
		}
		if (new1.length() == 0) {
			cpdf.client.getSession().subscribe(new ErrorEvent("Please enter your new PIN."));
			cpdf.newPass.requestFocus();
			return false;
		}
		if (new1.length() < cpdf.minPinLength) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The new PIN's length must be at least " + cpdf.minPinLength + " characters."));
			cpdf.newPass.requestFocus();
			return false;
		}
		if (new1.length() > cpdf.maxPinLength) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The new PIN's length must be at most " + cpdf.maxPinLength + " characters."));
			cpdf.newPass.requestFocus();
			return false;
		}
		if (new2.length() == 0) {
			cpdf.client.getSession().subscribe(new ErrorEvent("Please enter your re-enter new PIN."));
			cpdf.reEnterPass.requestFocus();
			return false;
		}
		if (new2.length() < cpdf.minPinLength) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The re-enter new PIN's length must be at least " + cpdf.minPinLength + " characters."));
			cpdf.reEnterPass.requestFocus();
			return false;
		}
		if (new2.length() > cpdf.maxPinLength) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The re-enter new PIN's length must be at most " + cpdf.maxPinLength + " characters."));
			cpdf.reEnterPass.requestFocus();
			return false;
		}
		// The comparisons run only after all three lengths have passed.
		if (new1.equals(old)) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The new PIN is cannot be the same as the old one."));
			cpdf.newPass.requestFocus();
			return false;
		}
		if (! new1.equals(new2)) {
			cpdf.client.getSession().subscribe(new ErrorEvent("The values in new PIN and re-enter new password must be the same."));
			cpdf.newPass.requestFocus();
			return false;
		}

		return true;
	}
}
