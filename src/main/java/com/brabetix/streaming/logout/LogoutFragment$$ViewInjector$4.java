/*
 * Debounced click listener that sends a cancel tap to LogoutFragment's gotoPreviousTab method.
 */
package com.brabetix.streaming.logout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LogoutFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final LogoutFragment$$ViewInjector injector;
    final LogoutFragment fragment;

    LogoutFragment$$ViewInjector$4(final LogoutFragment$$ViewInjector viewInjector, LogoutFragment fragment) {
        injector = viewInjector;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // The cancel control returns the user to the activity's current tab instead of logging
        // out.
        fragment.gotoPreviousTab();
    }
}
