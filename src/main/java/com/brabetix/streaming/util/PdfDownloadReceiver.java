/*
 * Handles the broadcast sent when a PDF download ends, then either opens the downloaded file in a
 * PDF viewer or reports the failure. It shares the progress dialog shown during the download. It
 * shows errors through the given AlertHelper, or through MainActivity when that is the helper's
 * Activity.
 */
package com.brabetix.streaming.util;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.brabetix.streaming.MainActivity;

import java.io.File;

final class PdfDownloadReceiver extends BroadcastReceiver {

    final AlertHelper helper;
    final ProgressDialog dialog;
    final DownloadManager manager;
    final File file;

    PdfDownloadReceiver(AlertHelper helper, ProgressDialog dialog, DownloadManager manager, File file) {
        super();
        this.helper = helper;
        this.dialog  = dialog;
        this.manager = manager;
        this.file = file;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        // The showing progress dialog acts as a one-shot flag: the first broadcast unregisters
        // this receiver and dismisses the dialog, so any later broadcast is not handled.
        if (dialog.isShowing()) {

            context.unregisterReceiver(this);
            dialog.dismiss();

            // A missing id falls back to -1. Such an id matches no row, so the cursor is empty and
            // nothing is shown.
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = manager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {

                    // The file is opened by its file URI with the PDF MIME type, so Android
                    // chooses among installed PDF viewers.
                    String mimeType = "application/pdf";
                    Uri uri = Uri.fromFile(file);
                    try {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setDataAndType(uri, mimeType);
                        context.startActivity(intent2);

                    } catch (Exception e) {
                        // When no installed app can open the file, startActivity throws.
                        // MainActivity gets its own dialog method, and any other Activity falls
                        // back to the plain helper dialog.
                        if (helper.activity instanceof MainActivity) {
                            MainActivity activity = (MainActivity) helper.activity;
                            activity.showMessageDialog("Error", "No apps can perform this action");

                        } else {
                            helper.showMessage("Error", "No apps can perform this action");
                        }
                    }

                } else {

                    // For a failed download, the numeric status and reason codes are added to the
                    // message, for example "[status, reason]:16,1000".
                    int columnReason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                    String errorMsg = "[status, reason]:" + status + "," + columnReason;

                    helper.showMessage(
                            "Error",
                            "Unable to connect to server.\nPlease try again later.\n" + errorMsg);
                }
            }
            c.close();
        }
    }
}
