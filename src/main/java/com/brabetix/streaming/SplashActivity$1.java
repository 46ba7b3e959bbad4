/*
 * Handles the splash screen's retry button: it hides the button (8 is View.GONE), shows the
 * progress bar and version text (0 is View.VISIBLE), then runs tryAutoLogin again.
 */
package com.brabetix.streaming;

import android.view.View;

final class SplashActivity$1 
implements View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$1(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.retryButton.setVisibility(8);
        activity.progressBar.setVisibility(0);
        activity.versionText.setVisibility(0);
        activity.tryAutoLogin();
    }
}
