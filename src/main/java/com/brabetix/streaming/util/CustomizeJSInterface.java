/*
 * Bridges page JavaScript in a WebView to the app. Each @JavascriptInterface method can be called
 * by the page once this object is exposed to it, and Android runs such calls on a background
 * thread, not the UI thread. Navigation requests start activities directly. Quote and order
 * requests become event objects handed to the shared gateway session, and the branch is chosen by
 * whether the hosting context is a TemplateCustomActivity or a MainActivity. Confirm dialogs send
 * the user's choice back to the page by running a script in the same WebView.
 */
package com.brabetix.streaming.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.TemplateCustomActivity;
import com.brabetix.streaming.event.ActivityResult;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.IntentRequest;
import com.brabetix.streaming.event.RetryConfig;
import com.brabetix.streaming.more.model.MoreViewValue;

public class CustomizeJSInterface {
    /**
     * Hosting screen, checked with instanceof to pick a branch; openWebviewActivity casts it to
     * Activity, so a non-Activity context there throws ClassCastException.
     */
    Context context;
    /**
     * Target for the confirm callbacks, which run script in this same page.
     */
    WebView webView;
    /**
     * Taken from the GatewayImpl singleton when the object is built, so every instance posts to
     * the same session.
     */
    Gateway eventBus = GatewayImpl.getInstance();

    public CustomizeJSInterface (Context context , WebView webView){
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void openWebviewActivity(String url, int titleId) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        MoreViewValue temp = new MoreViewValue("", url , (byte) 0);
        // The page's titleId travels in sortOrder of the parcelled value that
        // TemplateCustomActivity reads from the "webviewData" extra.
        temp.sortOrder = titleId;
        Intent newIntent = new Intent(context, TemplateCustomActivity.class);
        newIntent.putExtra("webviewData", temp);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Activity activity = (Activity) context;
        // Request code 3 lets the calling activity's onActivityResult tell this result apart; any
        // other context type fails at the cast above.
        activity.startActivityForResult(newIntent, 3);
    }

    @JavascriptInterface
    public void androidQuote(){
        // Contexts that are neither activity type are ignored. In a TemplateCustomActivity an
        // intent with order 2 is sent, the same value androidQuote(String) uses.
        if(context instanceof TemplateCustomActivity){
            Intent newIntent = new Intent();
            newIntent.putExtra("order", 2);
            eventBus.getSession().subscribe(new IntentRequest(newIntent));
        }else if(context instanceof MainActivity){
            eventBus.getSession().subscribe(new RetryConfig(SessionState.getInstance().customizer.getRealtimePosition()));
        }

    }

    @JavascriptInterface
    public void closeWebview(){
        // MainActivity is excluded, so the root screen cannot be closed from the page; other
        // activities behave as if Back were pressed.
        if(context instanceof Activity && !(context instanceof MainActivity)){
            Activity activity = (Activity) context;
            // getExtras() can be null when the launching intent carried no extras, and
            // bundle.toString() would then throw before onBackPressed runs.
            Bundle bundle = activity.getIntent().getExtras();
            new StringBuilder("Close Webview: ").append(bundle.toString());
            activity.onBackPressed();
        }

    }

    @JavascriptInterface
    public void androidOpenChrome(String url){
        if(!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        Intent intent = null;
        try {
            // ACTION_VIEW lets the system pick any app that handles the URL. If none exists, the
            // ActivityNotFoundException is caught and only printed, so the call quietly does
            // nothing.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }


    @JavascriptInterface
    public void androidQuote(String symbol){
        // Stored before the event is sent so whichever screen handles it reads the new symbol; a
        // null symbol throws here and sends nothing.
        SessionState.getInstance().marketFilter = symbol.toUpperCase();
        if(context instanceof TemplateCustomActivity){
            Intent newIntent = new Intent();
            newIntent.putExtra("order", 2);
            eventBus.getSession().subscribe(new IntentRequest(newIntent));
        }else if(context instanceof MainActivity){
            eventBus.getSession().subscribe(new RetryConfig(SessionState.getInstance().customizer.getRealtimePosition()));
        }
    }

    @JavascriptInterface
    public void setCurrentSymbol(String symbol){
        // Only updates the shared filter, with no event, so screens see the change the next time
        // they read SessionState.
        SessionState.getInstance().marketFilter = symbol.toUpperCase();
    }

    @JavascriptInterface
    public void androidAlert(String title, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        // The empty listener still gives an Ok button, and the dialog closes itself when it is
        // pressed.
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    @JavascriptInterface
    public void androidConfirm(String title, final String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);

        // Not cancelable, so Back or an outside tap cannot dismiss it; one of the two buttons must
        // be chosen, and the page always gets a callback.
        alert.setCancelable(false);
        alert.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // WebView methods must be called on the UI thread, so loadUrl is posted to the
                // main looper. The page must define $ (jQuery) and listen for 'confirmCallBack';
                // Confirm passes false.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:$(window).trigger('confirmCallBack', false)");
                    }
                });
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancel passes true to the same page event.
                        webView.loadUrl("javascript:$(window).trigger('confirmCallBack', true)");
                    }
                });
                dialog.dismiss();
            }
        });
        alert.show();
    }

    @JavascriptInterface
    public void androidBuySell(final String symbol, final String orderSide, final String price, final String volume){
        SessionState.getInstance().marketFilter = symbol.toUpperCase();
        int order = 0;
        // Side matching ignores case: "b" gives order 0 and "s" gives order 1. Anything else,
        // including null, sends an ErrorEvent, though symbol has already been upper-cased and
        // stored above.
        if("B".equalsIgnoreCase(orderSide) || "S".equalsIgnoreCase(orderSide)){
            if("S".equalsIgnoreCase(orderSide)){
                order = 1;
            }
            if(context instanceof TemplateCustomActivity){
                Intent newIntent = new Intent();
                newIntent.putExtra("order", order);
                newIntent.putExtra("Symbol", symbol.toUpperCase());
                // Price and volume are passed on as the page sent them, without parsing.
                newIntent.putExtra("price", price);
                newIntent.putExtra("volume", volume);
                eventBus.getSession().subscribe(new IntentRequest(newIntent));
            }else if(context instanceof MainActivity){
                // Unlike the branch above, this changes MainActivity's own launching intent, so
                // these extras stay on getIntent() after this call; order is sent as the
                // ActivityResult's first argument.
                Intent intent = ((MainActivity)context).getIntent();
                intent.putExtra("Symbol", symbol.toUpperCase());
                intent.putExtra("price", price);
                intent.putExtra("volume", volume);
                eventBus.getSession().subscribe(new ActivityResult(order, intent));
            }
        }else{
            eventBus.getSession().subscribe(new ErrorEvent("Wrong Format of Side!"));
        }
    }
}
