/*
 * Static helpers build alert dialogs with a title, a message and one OK button wired to the
 * caller's listener. Three of them show the dialog at once. buildAlert instead returns the builder
 * unshown, so the caller can add to it before showing.
 */
package com.brabetix.streaming.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brabetix.streaming.ks.R;

public final class AlertDialogs {
    /**
     * The title is always the error string and back always cancels; canceled only controls
     * dismissal by a touch outside.
     */
    public static void showErrorAlert(final Context context, String message, final DialogInterface.OnClickListener callback, boolean canceled) {
        // Construct Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(context.getString(R.string.alert_error));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.alert_ok), callback);

        // Show Alert
        AlertDialog alert = builder.show();
        alert.setCanceledOnTouchOutside(canceled);
        return;
    }

    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener callback) {
        // Shorthand that leaves the dialog cancelable both by back and by an outside touch.
        AlertDialogs.showAlertDialog(context, title, message, callback, true);
        return;
    }

    /**
     * Here canceled governs both the back key and outside touches.
     */
    public static void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener callback, boolean canceled) {
        // Construct Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(canceled);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(context.getString(R.string.alert_ok), callback);

        // Show Alert
        AlertDialog alert = builder.show();
        alert.setCanceledOnTouchOutside(canceled);
        return;
    }

    /**
     * The returned builder is cancelable and not yet shown; nothing appears until the caller shows
     * or creates it.
     */
    public static AlertDialog.Builder buildAlert(Context context, String title, String message, DialogInterface.OnClickListener callback) {
        // Construct Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(context.getString(R.string.alert_ok), callback);

        // Return Builder Object to back
        return builder;
    }
}
