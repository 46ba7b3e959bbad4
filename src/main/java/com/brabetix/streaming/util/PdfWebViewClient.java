/*
 * Drives a WebView that shows themed pages. It shows a progress dialog while a page loads, passes
 * the current market filter into each finished page through a JavaScript call, and routes links.
 * onPageStarted and onPageFinished share the loading flag, so the dialog is dismissed one second
 * after a page finishes unless another load has started in the meantime. mailto links go to a mail
 * chooser, and URLs that ThemeFiles rejects open in an external app. Allowed URLs ending in pdf
 * are downloaded through DownloadManager, and other allowed URLs load in the same view.
 */
package com.brabetix.streaming.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;

import java.io.File;

public class PdfWebViewClient extends WebViewClient {

    private Activity activity;
    /**
     * Set to true when a load starts and to false when it finishes; the delayed dismiss in
     * onPageFinished reads it.
     */
    boolean loading = false;
    ProgressDialog loadingDialog;
    private Gateway bus = GatewayImpl.getInstance();
    /**
     * Its activity field supplies the context used for PDF downloads.
     */
    private AlertHelper pdfDownloader;

    public PdfWebViewClient(Activity activity) {

        this.activity = activity;
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("Loading. Please wait...");
        pdfDownloader = new AlertHelper(activity);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.stopLoading();
        loadingDialog.dismiss();
    }

    /**
     * Passes the selected symbol to the page and dismisses the loading dialog shortly afterwards
     */
    @Override
    public void onPageFinished(final WebView view, String url) {

        loading = false;
        // Only a non-empty filter is sent. The value is escaped so that it can sit inside the
        // single-quoted JavaScript string.
        if (!(SessionState.getInstance().marketFilter == null || SessionState.getInstance().marketFilter.length() == 0)) {

            view.loadUrl("javascript:setWebSymbol('" + escapeJsString(String.valueOf(SessionState.getInstance().marketFilter)) + "')");

        }
        super.onPageFinished(view, url);

        try {
            // The Handler is bound to the calling thread's looper, so the dismiss runs on that
            // thread one second later. If onPageStarted has set loading again in that time, the
            // dialog stays open.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!loading) loadingDialog.dismiss();
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append('\\').append('u').append("0000".substring(hex.length())).append(hex);
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // Replaces the failed page with a blank one.
        view.loadUrl("about:blank");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loading = true;
        try {

            // Any exception from show() is only printed, and the page load goes on.
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPageStarted(view, url, favicon);
    }

    /**
     * Sends mailto links to a mail app, loads allowed URLs here (downloading PDFs)
     * and opens all other URLs outside the app
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {


        // Always returns true, so the WebView never follows a link by itself, and even allowed
        // pages load only through the explicit loadUrl call below.
        if (url.startsWith("mailto:")) {
            // The parsed To and Cc values each become a one-element array, because EXTRA_EMAIL and
            // EXTRA_CC take string arrays.
            MailTo mt = MailTo.parse(url);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
            i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
            i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
            i.putExtra(Intent.EXTRA_CC, new String[]{mt.getCc()});
            i.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(i, "Send Email"));

        } else if (ThemeFiles.isAllowedUrl(url) == false) {

            Context context = view.getContext();
            // If no app can handle the URL, the ActivityNotFoundException is printed and nothing
            // opens.
            Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(browserIntent2);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {

            // The check runs on the raw URL text. A URL ending in a query string loads in the view
            // even when it points to a PDF, and any URL ending in pdf, with or without a dot, is
            // downloaded.
            if (url.endsWith("pdf")) {
                ProgressDialog dialog = null;
                try {
                    AlertHelper downloader = pdfDownloader;
                    SessionState.getInstance();
                    Context context = downloader.activity;
                    // Every download reuses the name pdfTemp in the app's external Downloads
                    // directory, and any older file there is deleted first.
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pdfTemp");
                    if (file.exists()) {
                        file.delete();
                    }
                    dialog = ProgressDialog.show(context, context.getString(R.string.pdf_loading_titile),
                            context.getString(R.string.pdf_loading_context), true);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "pdfTemp");
                    // The system shows a notification while downloading and after the download
                    // completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // On the first download-complete broadcast the dialog closes and the PDF opens
                    // in a viewer (or the failure is reported).
                    context.registerReceiver(new PdfDownloadReceiver(downloader, dialog, downloadManager, file),
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    // The receiver is registered before enqueue, so it cannot miss the completion
                    // broadcast.
                    downloadManager.enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null) dialog.dismiss();
                    // A failure in any of these steps closes the dialog if it was shown and passes
                    // an ErrorEvent to the gateway session.
                    bus.getSession().subscribe(new ErrorEvent("Error", "No apps can perform this action"));
                }
            } else {
                view.loadUrl(url);
            }
        }
        return true;
    }
}
