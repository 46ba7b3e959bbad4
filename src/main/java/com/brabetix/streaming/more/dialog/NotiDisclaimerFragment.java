/*
 * Shows a disclaimer dialog from its layout with agree and disagree buttons. Agree calls the
 * listener's onHide and disagree calls its onShow, and either one then closes the dialog. The
 * dialog is also closed whenever the fragment pauses.
 */
package com.brabetix.streaming.more.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.ks.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotiDisclaimerFragment extends DialogFragment {

	@InjectView(R.id.agree_button) Button agreeButton;
	@InjectView(R.id.disagree_button) Button disagreeButton;

	private static Logger log = LoggerFactory.getLogger(SavePINDialogFragment.class);
	Gateway alertService =  GatewayImpl.getInstance();

	/**
	 * The listener must be assigned before either button is tapped, since both click handlers call
	 * it without a null check.
	 */
	public QuickPriceCallback listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_noti_disclaimer, null);
		// Injection fills the two button fields, so it has to come before the click listeners are
		// attached.
		ButterKnife.inject(this,view);

		alertDialogBuilder.setView(view);

		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onHide();
				dismiss();
			}
		});

		disagreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onShow();
				dismiss();
			}
		});

		return alertDialogBuilder.create();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.dismiss();
	}
}
