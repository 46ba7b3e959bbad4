/*
 * Builds a vertical screen in code from the after-login message held by SessionState. It holds a
 * title, an optional close button, and a WebView filling the rest, which then loads the landing
 * page URL.
 */
package com.brabetix.streaming.popupactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.ks.R;

/**
 * The page the broker shows once after login: its title, the web page at fvLandingPageURL, and a
 * close button when fvHasButtonCloseLandingPage is set (otherwise back closes it).
 */
public class LandingPageActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read without a null check, so the session must already hold the after-login message when
        // this activity starts.
        final AfterLoginMessage loginMessage = SessionState.getInstance().loginMessage;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(loginMessage.getFvLandingPageTitle());
        title.setTextSize(18.0F);
        title.setPadding(20, 20, 20, 20);
        layout.addView(title);

        // A null flag counts as false, so no button is shown.
        if (Boolean.TRUE.equals(loginMessage.getFvHasButtonCloseLandingPage())) {
            Button close = new Button(this);
            close.setText(getString(R.string.alert_close));
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            layout.addView(close);
        }

        // Runs before the WebView is created and the page loaded, so whatever it syncs is in place
        // for that request.
        SessionState.syncCookies();
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links open inside this view instead of an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all the height left under the title and button.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        setContentView(layout);

        webView.loadUrl(loginMessage.getFvLandingPageURL());
    }
}
