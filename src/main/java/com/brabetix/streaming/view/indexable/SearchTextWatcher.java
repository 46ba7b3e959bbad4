/*
 * Forwards every text change in an EditText to a SearchListener as the whole current text, not
 * just the edited span, while the before and after callbacks do nothing. A listener that filters a
 * list therefore recomputes from the complete query on each change.
 */
package com.brabetix.streaming.view.indexable;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class SearchTextWatcher implements TextWatcher 
{

	public SearchTextWatcher(EditText edittext, SearchListener searchlistener) 
	{
        		
		editText = edittext;
        		
		listener = searchlistener;
	}

	@Override
	public final void afterTextChanged(Editable editable) {}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) 
	{
        		listener.onQueryChanged(charsequence.toString());
	}
	
	private final EditText editText;
	private final SearchListener listener;
}
