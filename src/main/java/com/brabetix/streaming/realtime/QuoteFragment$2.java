/*
 * Click listener that jumps the fragment's scrollView straight back to its top-left position (0,
 * 0), without animation.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

final class QuoteFragment$2 implements View.OnClickListener {
    final QuoteFragment fragment;

    QuoteFragment$2(QuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.scrollView.scrollTo(0, 0);
    }
}
