/*
 * Long-click listener that the view injector attaches to the quoteDetail view; each long press
 * calls the fragment's openShortcut, whose boolean result tells Android whether the press was
 * consumed.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

final class QuoteFragment$$ViewInjector$1 implements View.OnLongClickListener {
    final QuoteFragment$$ViewInjector injector;
    final QuoteFragment fragment;

    QuoteFragment$$ViewInjector$1(QuoteFragment$$ViewInjector injector, QuoteFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.fragment.openShortcut();
    }
}
