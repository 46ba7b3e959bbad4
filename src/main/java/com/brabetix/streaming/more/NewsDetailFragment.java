/*
 * Drives the news detail screen inside a NewsFragment's root view: views are bound in the
 * constructor, and NewsDetailCallback later fills newsItem, detailHtml and the web view. Tapping
 * the view-option button downloads the current item's attachment link from the session's equity
 * host through DownloadManager and opens it in a PDF viewer, or offers a store search when no
 * viewer is installed. The button stays disabled from the tap until the download result is handled
 * or the dialog is answered. The back control returns the parent fragment to sub-tab 0.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.holder.NewsItem;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A plain class, not an Android Fragment; it works on a view and activity owned by
 * newsListFragment.
 */
public class NewsDetailFragment {
  private View rootView;
  public NewsFragment newsListFragment;  
  NewsItem newsItem;
  /**
   * Names of news requests awaiting a reply; NewsDetailCallback removes a name when its response
   * or failure arrives.
   */
  Set<String> pendingRequests;
  Gateway apiClient = GatewayImpl.getInstance();
  String subtitle = "";
  /**
   * Last HTML rendered into wvNewsDetail, set by NewsDetailCallback.
   */
  String detailHtml = "";
  
  @InjectView(R.id.mo_news_change_view_option) Button viewOption;
  @InjectView(R.id.mo_news_detail_fm_title) TextView tvSymbol;
  @InjectView(R.id.fm_mo_news_webview) WebView wvNewsDetail;
  @InjectView(R.id.news_loading) View loadingView;
  @InjectView(R.id.pdf_loading_title)TextView pdfLoadingtv;
  @InjectView(R.id.news_loading_pdf) View pdfLoadingView;
  @OnClick(R.id.mo_setting_backtomore)
  public void gotoNewsListPage() {
    newsListFragment.selectSubTab(0);
  }
  
  public NewsDetailFragment(View rootView, NewsFragment newsListFragment) {
    this.pendingRequests  = new HashSet<String>();
    this.rootView = rootView;
    // Views are bound before newsListFragment is assigned; the binding touches only the view
    // fields.
    ButterKnife.inject(this, rootView);
    this.newsListFragment = newsListFragment;
  }
  
  class NewsDetailWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Every non-null URL is tracked and consumed, so the web view never navigates away from the
      // detail page.
      if (url != null) {
        EventTracker.track(newsListFragment.getActivity(), TrackEventFactory.openNewsURL(url));
        return true;
      }

      return false;
    }
  }
  
  @OnClick(R.id.mo_news_change_view_option)
  public void changeViewOptionDidClick() {
    // Kept disabled until the download result or a dialog answer, so repeated taps don't queue
    // more downloads.
    viewOption.setEnabled(false);
    String uri;
      
      PackageManager packageManager = newsListFragment.getActivity().getPackageManager();
      Intent testIntent = new Intent(Intent.ACTION_VIEW);
      testIntent.setType("application/pdf");
      // Looks for any activity able to view application/pdf; with none, the store dialog below is
      // shown instead of downloading.
      List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
      boolean isIntentSafe = list.size() > 0;
      
      if (isIntentSafe) {
        String ip = SessionState.getInstance().connection.equityHost;
        uri = "http://" + ip + newsItem.link;
     
        final Context context = newsListFragment.getActivity();
        final File oldTempFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newsTemp");
        // Any earlier download is removed so the fixed name "newsTemp" refers to this download
        // when it is opened.
        if(oldTempFile.exists())
        {
          oldTempFile.delete();
        }
        final ProgressDialog progressDialog = ProgressDialog.show(context,  context.getString(R.string.pdf_loading_titile),  context.getString(R.string.pdf_loading_context), true);
        DownloadManager.Request request =
            new DownloadManager.Request(Uri.parse(uri));
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "newsTemp");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        final DownloadManager systemService = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        
        // Receives every download-complete broadcast while registered and unregisters itself after
        // handling one while the dialog is showing.
        final BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
              
                // Once the progress dialog is gone, only the button is re-enabled and the receiver
                // stays registered.
                if(!progressDialog.isShowing()){
                  viewOption.setEnabled(true);
                  return;
                }
                context.unregisterReceiver(this);
                progressDialog.dismiss();
              
                // The broadcast's download id selects the row whose status decides between opening
                // the file and reporting the status and reason codes.
                long  extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(extraDownloadId);
                Cursor c = systemService.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        // Opens the saved file through a file Uri.
                        openPdf(context, Uri.fromFile(oldTempFile));
                    } else {
                      int status = c.getInt(columnIndex);
                      int cIndex = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                      int reason = c.getInt(cIndex);
                      apiClient.getSession().subscribe(new ErrorEvent("Unable to connect to server.\nPlease try again later." + "\n[status, reason]:" + status + "," + reason));
                    }
                }
                viewOption.setEnabled(true);
                c.close();
              
            }
        };
        // Registered before enqueueing so an early completion broadcast is not missed.
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        systemService.enqueue(request);
        
      }
      else{
        // No viewer installed: either dialog answer re-enables the button, and yes opens a store
        // search for PDF readers.
        final Context activity = newsListFragment.getActivity();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
 
        // Setting Dialog Title
        alertDialog.setTitle("Cannot open PDF Viewer.");
 
       alertDialog.setMessage("Do you want to download PDF Viewer from google play?");
 
    
        alertDialog.setPositiveButton(activity.getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
 
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.cancel();
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	    		      intent.setData(Uri.parse("http://play.google.com/store/search?q=pdf%20reader&c=apps"));
	    		      activity.startActivity(intent);
	    		      viewOption.setEnabled(true);
	            }
	        });
 
      alertDialog.setNegativeButton(activity.getString(R.string.alert_no), new DialogInterface.OnClickListener() {
 
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            viewOption.setEnabled(true);
        }
    });

    // Showing Alert Message
    alertDialog.create().show();
      
    }
  }
  
  /**
   * Opens a pdf uri with a PDF viewing app.
   *
   * @param context
   * @param file The uri of the PDF file to open
   */
  public static final void openPdf(Context context, Uri file) {
      // startActivity throws ActivityNotFoundException if no app handles the PDF type; the caller
      // above checks for a viewer first.
      Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
      pdfIntent.setDataAndType(file, "application/pdf");
      context.startActivity(pdfIntent);
   }
  
  
}
