/*
 * Click listener that opens SymbolSelectorActivity from the fragment's host activity.
 */
package com.brabetix.streaming.realtime;

import android.content.Intent;
import android.view.View;

import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;

final class QuoteFragment$1 implements View.OnClickListener {
    final QuoteFragment fragment;

    QuoteFragment$1(QuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), SymbolSelectorActivity.class);
        // setFlags replaces any intent flags with this fixed value; both getActivity() calls need
        // the fragment attached when clicked.
        intent.setFlags(557842432);
        this.fragment.getActivity().startActivity(intent);
    }
}
