/*
 * Debounced click listener that forwards a tap to LogoutFragment's logout method.
 */
package com.brabetix.streaming.logout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LogoutFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final LogoutFragment$$ViewInjector injector;
    final LogoutFragment fragment;

    LogoutFragment$$ViewInjector$3(final LogoutFragment$$ViewInjector viewInjector, LogoutFragment fragment) {
        injector = viewInjector;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // This listener is attached to the confirm-logout control and runs the same logout path as
        // the other two.
        fragment.logout();
    }
}
