/*
 * Shows a dialog that asks for a PIN and hands the typed text to a PinCallback when OK is pressed.
 * The caller sets the listener, and optionally showDetail, before the dialog is created.
 * onCreateDialog reads showDetail only once, and the OK button calls the listener without a null
 * check. The soft keyboard is shown while the input field has focus and hidden when focus leaves
 * or either button is pressed.
 */
package com.brabetix.streaming.portfolio.value;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;

public class CheckPINDialogFragment extends DialogFragment {
	PinCallback listener;
	EditText inputText;
	TextView detailText;

	public boolean showDetail = false;
	
	/**
	 * target must implement PinCallback; any other object makes the cast throw ClassCastException.
	 */
	public final void setListener(Object target) {
		listener = (PinCallback) target;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflated with a null parent because AlertDialog.Builder.setView attaches the view to the
		// dialog window.
		View dialogView = inflater.inflate(R.layout.dialog_check_pin, null);
		inputText = (EditText) dialogView.findViewById(R.id.inputText);
		detailText = (TextView) dialogView.findViewById(R.id.detailText);
		if(showDetail){
			detailText.setText("Enter PIN to submit order(s)");
		}
		
		// show the keyboard while the PIN field has focus, hide it otherwise
		inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View view, boolean hasFocus) {
		         if(hasFocus) { 
		              ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
		         } 
		    else {        
		         ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		    }   
		}});

		builder
				.setView(dialogView)
				// Add action buttons
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							     ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputText.getWindowToken(), 0);
                                 // The fragment itself is passed so the receiver can tell which
                                 // dialog produced the PIN. The text is passed as typed, even when
                                 // it is empty.
                                 listener.onPinEntered(CheckPINDialogFragment.this, inputText.getText().toString());
							}
						}
						)
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							     ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputText.getWindowToken(), 0);
							}
						});
		return builder.create();
	}
}
