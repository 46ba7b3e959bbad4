/*
 * A full-screen picker that shows symbols in an indexed list with alphabet sections and a search
 * box, and stores the chosen symbol in SessionState. onCreate takes the symbols from the intent's
 * SYMBOL_LIST_KEY list, or from the session's symbol keys if that list is absent. It removes any
 * BLACKLIST_KEY entries and hands a copy to IndexableListAdapter. Typing filters the static
 * symbolList by prefix and swaps the adapter's items. A click on a non-header row, or the enter
 * key, calls selectSymbol, which writes marketFilter or userFilter according to IS_SET_CURRENT and
 * closes the screen with a fade.
 */
package com.brabetix.streaming.popupactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.text.PressStateTouchListener;
import com.brabetix.streaming.view.indexable.IndexableListAdapter;
import com.brabetix.streaming.view.listview.IndexableListView;
import com.brabetix.streaming.view.text.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SymbolSelectorActivity extends FragmentActivity {

	private static final Logger logger = LoggerFactory.getLogger(SymbolSelectorActivity.class);

	/**
	 * Static, so it is shared by every instance; each onCreate clears and refills it, and the
	 * search filter reads it as the full set to match against.
	 */
	public static ArrayList<String> symbolList;
	/**
	 * Compares upper-cased copies, so "abc" and "ABC" compare as 0 and "b" sorts after "A".
	 */
	public static Comparator<String> symbolComparator = new Comparator<String>() {

		@Override
		public int compare(String left, String right) {

			left = left.toUpperCase();
			right = right.toUpperCase();

			return left.compareTo(right);
		}
	};

	@InjectView(R.id.symbol_search)
	ClearableAutoCompleteTextView autoCompleteTextView;
	@InjectView(R.id.all_symbol_listview)
	IndexableListView symbolListView;
	@InjectView(R.id.symbol_sel_close_button)
	Button closeButton;
	@InjectView(R.id.sticky_header)
	TextView stickyHeader;
	/**
	 * Read from IS_SHOW_BAR; it controls the alphabet bar, the sticky header and whether the
	 * scroll listener is installed.
	 */
	boolean showBar;
	/**
	 * True writes the choice to marketFilter, false to userFilter.
	 */
	boolean isSetCurrent;

	/**
	 * Replaces the list's contents with the session's symbol keys, sorted in natural String order,
	 * which is case-sensitive, unlike symbolComparator.
	 */
	private static void loadSymbols(ArrayList<String> list) {
		list.clear();
		list.addAll(SessionState.getInstance().symbols.allKeys);
		Collections.sort(list);
	}

	/**
	 * Shared by row clicks and the enter key; it closes the screen right after storing the symbol.
	 */
	public final void selectSymbol(String selectedSymbol) {
		if (isSetCurrent)
			SessionState.getInstance().marketFilter = selectedSymbol;
		else
			SessionState.getInstance().userFilter = selectedSymbol;

		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> symbolList2 = null;
		ArrayList<String> blacklist = null;
		setContentView(R.layout.activity_symbol_selector);
		ButterKnife.inject(this);
		autoCompleteTextView.symbolMode = true;

		// The static list can still hold symbols from an earlier instance, so it is emptied before
		// refilling.
		if (symbolList == null)
			symbolList = new ArrayList<String>();

		symbolList.clear();

		// If the intent has no extras, getExtras returns null and the exception is caught, leaving
		// symbolList2 null; that falls through to loading the session's symbols below.
		try {
			symbolList2 = this.getIntent().getExtras().getStringArrayList("SYMBOL_LIST_KEY");
		} catch (Exception e) {
		}

		try {
			blacklist = this.getIntent().getExtras().getStringArrayList("BLACKLIST_KEY");
		} catch (Exception e) {
		}

		isSetCurrent = true;

		try {
			isSetCurrent = this.getIntent().getBooleanExtra("IS_SET_CURRENT", true);

		} catch (Exception e) {
		}

		// The adapter gets this separate copy, so later setItems calls and symbolList are not the
		// same list object at the start.
		final ArrayList<String> mirrorList = new ArrayList<String>();

		// A caller list has the blacklist removed before both copies are filled. Without one, only
		// symbolList is loaded and filtered, and mirrorList copies it.
		if (symbolList2 != null) {
			if (blacklist != null)
				symbolList2.removeAll(blacklist);
			symbolList.addAll(symbolList2);
			mirrorList.addAll(symbolList2);
		} else {
			loadSymbols(symbolList);
			if (blacklist != null)
				symbolList.removeAll(blacklist);
			mirrorList.addAll(symbolList);
		}

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		closeButton.setOnTouchListener(new PressStateTouchListener(closeButton));

		showBar = true;
		try {
			showBar = this.getIntent().getBooleanExtra("IS_SHOW_BAR", true);
			this.getIntent().getBooleanExtra("IS_SHOW_NORMAL_LISTVIEW", false);
		} catch (Exception e) {
		}

		// The adapter's entries include section headers; isHeader and getEntry are used below to
		// tell them from symbols.
		final IndexableListAdapter adapter = new IndexableListAdapter(this, showBar, mirrorList);
		adapter.notifyDataSetChanged();

		stickyHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		stickyHeader.setPadding(10, 2, 10, 2);
		if (showBar)
			stickyHeader.setVisibility(View.VISIBLE);
		else
			stickyHeader.setVisibility(View.GONE);

		symbolListView.setAlwaysShowBar(showBar);
		symbolListView.setAdapter(adapter);

		symbolListView.setFastScrollEnabled(true);
		symbolListView.setIndexAlphabetShow(true);
		symbolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!adapter.isHeader(position)) {
					String selectedSymbol = adapter.getEntry(position);
					selectSymbol(selectedSymbol);
				}
			}
		});

		if (showBar) {
			symbolListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int nextVisibleItem, int totalItemCount, int arg3) {
					// The callback's first argument is the first visible row; firstVisibleItem is
					// the row just below it. With no list header views and row 5 on top,
					// firstVisibleItem is 6, firstVisibleItemPosition is 5 and position is 1: the
					// second child on screen.
					int firstVisibleItem = nextVisibleItem + 1;
					int firstVisibleItemPosition = symbolListView.getFirstVisiblePosition()
							- symbolListView.getHeaderViewsCount();
					int position = firstVisibleItem - firstVisibleItemPosition;
					if (position >= 0 && position < symbolListView.getChildCount()) {
						View firstListItemView = symbolListView.getChildAt(position);
						int itemHeight = firstListItemView.getHeight();
						// Header entries carry a "thisIsheader^" prefix, and the text after the
						// caret is the section label.
						String firstVisibleItemName = adapter.getEntry(firstVisibleItemPosition);
						if (firstVisibleItemName.contains("thisIsheader^"))
							firstVisibleItemName = (firstVisibleItemName.split(java.util.regex.Pattern.quote("^")))[1];

						// Only the first character is kept: a letter is shown as is, "." becomes
						// ".INDEX", and anything else becomes "0-9". For example, "3XY" shows
						// "0-9".
						firstVisibleItemName = String.valueOf(firstVisibleItemName.charAt(0));

						if (!firstVisibleItemName.matches("[a-zA-Z]+")) {
							if (firstVisibleItemName.equals("."))
								firstVisibleItemName = ".INDEX";
							else
								firstVisibleItemName = "0-9";
						}
						stickyHeader.setText(firstVisibleItemName);
						// itemHeight now holds the sticky header's own height.
						itemHeight = stickyHeader.getHeight();
						// When the next section header reaches the sticky header, the sticky
						// header is shifted up by the overlap (bottom minus height is the row's
						// top). With the row's top at 20 and a header height of 30, translationY
						// is -10.
						if (adapter.isHeader(firstVisibleItem) && firstListItemView.getTop() < itemHeight)
							stickyHeader
									.setTranslationY(firstListItemView.getBottom() - firstListItemView.getHeight()
											- itemHeight);
						else
							stickyHeader.setTranslationY(0);

					}
				}
			});
		} else {
			symbolListView.setVerticalScrollBarEnabled(true);
			symbolListView.setSmoothScrollbarEnabled(true);
		}

		autoCompleteTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				autoCompleteTextView.setEnabled(true);

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
				autoCompleteTextView.setEnabled(true);

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				new StringBuilder("text CharSequence: ").append(s.toString()).append(", allSymbol=")
						.append(adapter.getCount());
				// Clearing the search restores the full list with its index and header; any other
				// text shows only the symbols that start with it.
				if (s.toString().equals("")) {
					symbolListView.setIndexAlphabetShow(true);
					adapter.setItems(symbolList, true);
					if (showBar)
						stickyHeader.setVisibility(View.VISIBLE);
					else
						stickyHeader.setVisibility(View.GONE);
				} else {
					symbolListView.setIndexAlphabetShow(false);
					ArrayList<String> showOnly = new ArrayList<String>();
					for (String text : symbolList) {
						// Only the query is upper-cased: typing "ab" looks for "AB", which matches
						// "ABC" but not "XAB".
						if (text.startsWith(s.toString().toUpperCase()))
							showOnly.add(text);
					}
					adapter.setItems(showOnly, false);
					stickyHeader.setVisibility(View.GONE);
					// Jumps back to the top so the first match is visible.
					symbolListView.setSelectionAfterHeaderView();
				}
			}
		});
		autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (adapter.getCount() != 0) {
						// Enter picks the first entry, skipping position 0 when it is a section
						// header.
						if (adapter.isHeader(0))
							selectSymbol(adapter.getEntry(1));
						else
							selectSymbol(adapter.getEntry(0));
					}
				}
				// Returning false lets the key event continue to the text view's own handling.
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the flush in onResume, so the gateway session is reset whenever this screen
		// leaves the foreground.
		GatewayImpl.getInstance().session.reset();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GatewayImpl.getInstance().session.flush();
	}

}
