/*
 * Shows a simple titled message dialog over the Activity it was built with, and keeps that
 * Activity in a package-visible field that other classes in this package read.
 */
package com.brabetix.streaming.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;

public final class AlertHelper {
    Activity                activity;
    private Gateway apiClient = GatewayImpl.getInstance();
    
    public AlertHelper(Activity _activity) {
        activity = _activity;
    }
    
    public final void showMessage(String header, String text) {

        // With no Activity there is no window to attach the dialog to, so the call quietly shows
        // nothing.
        if (this.activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
                builder.setTitle(header);
                builder.setMessage(text);
                // The listener is empty because a positive button closes the dialog by itself, so
                // nothing else needs to happen on "Ok".
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
        }
    }
}
