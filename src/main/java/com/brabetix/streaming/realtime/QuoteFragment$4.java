package com.brabetix.streaming.realtime;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

final class QuoteFragment$4 implements View.OnKeyListener {
	final QuoteFragment fragment;
	final ArrayAdapter adapter;

	QuoteFragment$4(QuoteFragment fragment, ArrayAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter submits on key-down only, and consumes the event on both key-down
		// and key-up. Any other key refreshes the suggestions and lets the key through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				fragment.submitSymbol(fragment.quoteInput);
			}
			return true;
		} else {
			adapter.notifyDataSetChanged();
			fragment.quoteInput.showDropDown();
			return false;
		}
	}
}
