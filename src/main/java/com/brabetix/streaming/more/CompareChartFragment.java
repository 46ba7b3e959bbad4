/*
 * Shows a two-symbol comparison screen in which each side has an autocomplete input, a search
 * button and a price/change/percent-change panel, and both sides share one percent line chart.
 * Keyboard entries, dropdown taps and selector results all lead to selectSymbol, which validates
 * the symbol, resets that side's panel, stores it in compareSymbols and sends a subscription for
 * both slots through the gateway session. Incoming IntradayChart messages reach onEventMainThread,
 * which matches them to a slot by symbol, fills that panel and redraws the chart. doResumeFragment
 * registers the fragment as a service key and restores or re-applies the selection.
 * onFragmentLeave unregisters the fragment and forgets the last subscription.
 */
package com.brabetix.streaming.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.IntradayChart;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.IntStringTripleSet;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.graph.DynamicLineChart;
import com.brabetix.streaming.view.text.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class CompareChartFragment extends StreamingSubTabFragment implements KeyProvider {
	/**
	 * Bundle key under which onSaveInstanceState stores compareSymbols and onCreateView reads it
	 * back.
	 */
	private static final String COMPARE_SYMBOL = "COMPARE_SYMBOL";

	QuoteListManager symbolRepository;
	AfterLoginMessage loginMessage;
	SessionState sessionState;
	QuoteViewBinder snapshot1;
	QuoteViewBinder snapshot2;
	Gateway streamManager;

	// widget
	@InjectView(R.id.symbolInput1)
	/* package */AutoCompleteTextView symbolInput1;
	@InjectView(R.id.searchBtn1)
	/* package */ImageView searchBtn1;
	@InjectView(R.id.snap_symbol_1)
	/* package */SmartTextView symbol1;
	@InjectView(R.id.snap_price_1)
	/* package */SmartTextView price1;
	@InjectView(R.id.snap_chg_1)
	/* package */SmartTextView chg1;
	@InjectView(R.id.snap_pchg_1)
	/* package */SmartTextView pchg1;

	@InjectView(R.id.symbolInput2)
	/* package */AutoCompleteTextView symbolInput2;
	@InjectView(R.id.searchBtn2)
	/* package */ImageView searchBtn2;
	@InjectView(R.id.snap_symbol_2)
	/* package */SmartTextView symbol2;
	@InjectView(R.id.snap_price_2)
	/* package */SmartTextView price2;
	@InjectView(R.id.snap_chg_2)
	/* package */SmartTextView chg2;
	@InjectView(R.id.snap_pchg_2)
	/* package */SmartTextView pchg2;

	@InjectView(R.id.comparechart)
	/* package */DynamicLineChart dynamicChart;
	@InjectView(R.id.mo_compare_backtomore)
	/* package */ImageView backBtn;

	/**
	 * Holds two entries: slot 0 for the first side and slot 1 for the second, where an empty
	 * string means the slot is empty. Code indexes it directly, so after onCreateView it must hold
	 * two non-null strings.
	 */
	String[] compareSymbols;
	/**
	 * Latest data per slot. selectSymbol keeps it when a side is reselected with the same symbol,
	 * so the panel can be refilled at once.
	 */
	IntradayChart quote1 = null;
	IntradayChart quote2 = null;
	BinaryPacket marketData1 = null;
	BinaryPacket marketData2 = null;
	String selectedSymbol1 = "";
	String selectedSymbol2 = "";
	/**
	 * The side a search button opened the selector for: 1 or 2, reset to 0 once doResumeFragment
	 * has applied the result.
	 */
	int pendingSymbolSlot;

	/* package */View rootView;

	ArrayAdapter<String> adapter1; // Adapter for setting symbol1 value
	ArrayAdapter<String> adapter2; // Adapter for setting symbol2 value

	private ArrayList<String> symbolList = new ArrayList<>();
	private ArrayList<String> symbols1 = new ArrayList<>(); // Suggestions for symbolInput1
	private ArrayList<String> symbols2 = new ArrayList<>(); // Suggestions for symbolInput2
	private ArrayList<String> blacklist = new ArrayList<>();
	/**
	 * Slot-0 symbols from the last subscription selectSymbol sent, used to skip resending an
	 * unchanged set. onFragmentLeave clears it, so the next visit subscribes again.
	 */
	private List<String> lastSubscribedSymbols = new ArrayList<>();

	public CompareChartFragment() {
	}

	public static CompareChartFragment newInstance(int mainIndex, int subIndex) {
		CompareChartFragment fragment = new CompareChartFragment();
		Bundle args = new Bundle();
		args.putInt("tabIndex", mainIndex);
		args.putInt("subtabIndex", subIndex);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Rebuilds one side's suggestions from all symbol keys minus the given symbol and installs a
	 * fresh adapter, so a side is not offered the symbol chosen on the other. Index 0 rebuilds the
	 * first input, and any other value rebuilds the second. Removal matches with equals, so a
	 * symbol typed in a different case from its stored key stays in the list.
	 */
	private void refreshSymbolAdapter(int symbolIndex, String symbol) {
		if (symbolIndex == 0) {
			symbols1.clear();
			symbols1.addAll(symbolRepository.allKeys);
			new StringBuilder("All Symbol Size: ").append(symbols1.size());
			symbols1.remove(symbol); // Remove input symbol from adapter
			new StringBuilder("All Symbol with Remove Size: ").append(symbols1.size());
			adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, symbols1);
			symbolInput1.setAdapter(adapter1);

		} else {
			symbols2.clear();
			symbols2.addAll(symbolRepository.allKeys);
			new StringBuilder("All Symbol Size: ").append(symbols2.size());
			symbols2.remove(symbol); // Remove input symbol from adapter
			new StringBuilder("All Symbol with Remove Size: ").append(symbols2.size());
			adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, symbols2);
			symbolInput2.setAdapter(adapter2); // Adapter for setting symbol2 value
		}
	}

	/**
	 * Serves as this fragment's service key, and selectSymbol also sends the subscription under
	 * this name.
	 */
	@Override
	public final String key() {
		return getString(R.string.comparechart_display_id);
	}

	public final void hideKeyboard(final View symbolInput) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(symbolInput.getWindowToken(), 0);
	}

	/**
	 * requestFrom picks the side (0 is the first, anything else the second). isClearInput empties
	 * the input after a choice, and updateSession copies the typed symbol to
	 * sessionState.marketFilter for the first side only. The steps run in order: reject
	 * duplicates, return early when the side already holds the symbol, validate, reset and store
	 * the side, resubscribe if the set changed, then replay cached quotes.
	 */
	public final void selectSymbol(final String symbol, final int requestFrom, boolean isClearInput, boolean updateSession) {

		// Canonical key for the typed symbol. The panel shows and stores it, and the subscription
		// uppercases it.
		final String realSymbol = this.symbolRepository.getKeyByUpper(symbol);
		// Reject a symbol already chosen on the other side
		if (requestFrom == 0) {
			if (symbol == null || compareSymbols[1].equalsIgnoreCase(symbol)) {
				symbolInput1.setText("");
				return;
			}
		} else if (requestFrom == 1) {
			if (symbol == null || compareSymbols[0].equalsIgnoreCase(symbol)) {
				symbolInput2.setText("");
				return;
			}
		}

		AutoCompleteTextView input1;
		if (requestFrom == 0) {
			input1 = symbolInput1;
			// An exact match with the stored key means nothing changes, so no subscription is
			// sent; the input is only tidied when asked.
			if (symbol != null && symbol.equals(this.compareSymbols[0])) {
				if (isClearInput) {
					symbolInput1.dismissDropDown();
					symbolInput1.setText("");
					symbolInput1.clearFocus();
				}

				return;
			}
		} else {
			input1 = symbolInput2;
			if (symbol != null && symbol.equals(this.compareSymbols[1])) {
				if (isClearInput) {
					symbolInput2.dismissDropDown();
					symbolInput2.setText("");
					symbolInput2.clearFocus();
				}
				return;
			}
		}
		// Validation uses the resolved key rather than the typed text, so typed case matters only
		// for whether getKeyByUpper resolves it to an entry of symbolList.
		if (symbol != null && symbol.length() > 0 && symbolList.contains(realSymbol)) {
			hideKeyboard(input1);
			if (requestFrom == 0) {
				this.snapshot1 = null;
				// The cached quote survives only when it is for the same symbol, so the previous
				// symbol's data never fills the new panel.
				if (this.quote1 != null && !this.quote1.symbol.equals(realSymbol))
					this.quote1 = null;

				if (isClearInput)
					this.symbolInput1.setText("");

				// Redraws with only the other side's data until this side's data arrives; the
				// panel text is blanked for the same reason.
				this.dynamicChart.setPercentChartData(null, this.quote2);
				this.dynamicChart.invalidate();

				this.symbol1.setText(realSymbol);
				this.price1.setText("");
				this.chg1.setText("");
				this.pchg1.setText("");
				this.compareSymbols[0] = realSymbol;
				if (updateSession)
					sessionState.marketFilter = symbol;

				// Remove symbol1 from symbol2 adapter
				refreshSymbolAdapter(1, symbol);

			} else {
				this.snapshot2 = null;
				if (this.quote2 != null && !this.quote2.symbol.equals(realSymbol))
					this.quote2 = null;

				if (isClearInput)
					this.symbolInput2.setText("");

				this.dynamicChart.setPercentChartData(this.quote1, null);
				this.dynamicChart.invalidate();

				this.symbol2.setText(realSymbol);
				this.price2.setText("");
				this.chg2.setText("");
				this.pchg2.setText("");
				this.compareSymbols[1] = realSymbol;

				// Remove symbol2 from symbol1 adapter
				refreshSymbolAdapter(0, symbol);
			}

			input1.dismissDropDown();

			// Subscribe
			List<String> selectedSymbol1 = new ArrayList<String>();
			List<String> selectedSymbol2 = new ArrayList<String>();

			for (int i = 0; i < this.compareSymbols.length; i++) {
				String s = compareSymbols[i];

				if (i == 0) {
					if (selectedSymbol1.contains(s) == false) {
						if (s.length() > 0) {
							selectedSymbol1.add(s.toUpperCase());
						}
					}
				} else {
					if (selectedSymbol2.contains(s) == false) {
						if (s.length() > 0) {
							selectedSymbol2.add(s.toUpperCase());
						}
					}
				}
			}
			if (selectedSymbol1.size() == 0)
				selectedSymbol1.add("");
			if (selectedSymbol2.size() == 0)
				selectedSymbol2.add("");

			// isSameSymbols is true only when lastSubscribedSymbols is non-empty and contains
			// every entry of both lists; in that case the send is skipped.
			boolean isSameSymbols = false;
			if (lastSubscribedSymbols.size() > 0) {
				boolean s1 = true;
				for (String sym : selectedSymbol1) {
					if (lastSubscribedSymbols.contains(sym) == false) {
						s1 = false;
						break;
					}
				}

				boolean s2 = true;
				for (String sym : selectedSymbol2) {
					if (lastSubscribedSymbols.contains(sym) == false) {
						s2 = false;
						break;
					}
				}

				if (s1 && s2) {
					isSameSymbols = true;
				}
			}

			if (isSameSymbols == false) {
				String[] S1 = selectedSymbol1.toArray(new String[0]);
				String[] S2 = selectedSymbol2.toArray(new String[0]);

				int[] chartMode = new int[S1.length];
				new StringBuilder("S1 Length: ").append(S1.length);
				new StringBuilder("S2 Length: ").append(S2.length);
				new StringBuilder("chartMode Length: ").append(chartMode.length);

				for (int i = 0; i < chartMode.length; i++) {
					chartMode[i] = 1;
				}
				IntStringTripleSet set = IntStringTripleSet.of(chartMode, S1, S2);
				streamManager.getSession().sendWith(getString(R.string.comparechart_display_id), set);

				// Only the slot-0 list is recorded for the next comparison.
				lastSubscribedSymbols.clear();
				lastSubscribedSymbols.addAll(selectedSymbol1);
			}

			// Replaying the kept quotes refills the panels and the chart without waiting for the
			// next message.
			if (this.quote1 != null)
				onEventMainThread(this.quote1);

			if (this.quote2 != null)
				onEventMainThread(this.quote2);

			input1.clearFocus();
		} else {
			// An unknown symbol clears the input and shows an error naming the side index, the
			// typed symbol and its resolved key.
			input1.dismissDropDown();
			input1.setText("");
			input1.clearFocus();

			AlertDialogs.showErrorAlert(getActivity(), getString(R.string.quote_symbol_not_found) + "At: " + requestFrom
					+ "Symbol: " + symbol + " realSymbol: " + realSymbol, null, true);
		}
	}

	/**
	 * Opens the selector with the full symbol list and the blacklist. Afterwards doResumeFragment
	 * reads sessionState.userFilter for the slot that the search button stored in
	 * pendingSymbolSlot.
	 */
	public final void openSymbolSelector() {
		Intent intent = new Intent(getActivity(), SymbolSelectorActivity.class);
		intent.setFlags(557842432);
		intent.putExtra("SYMBOL_LIST_KEY", symbolList);
		intent.putExtra("BLACKLIST_KEY", blacklist);
		intent.putExtra("IS_SET_CURRENT", false);
		getActivity().startActivity(intent);
	}

	/**
	 * Registers the fragment as a service key, then takes one of three paths: apply a pending
	 * selector result, re-apply the stored pair, or clear both panels and preselect
	 * sessionState.marketFilter on the first side. Any exception is printed, and the screen stays
	 * as far as it got.
	 */
	@Override
	public final void doResumeFragment() {
		super.doResumeFragment();
		streamManager.addServiceKey(this);
		try {
			if (pendingSymbolSlot > 0 && sessionState.userFilter != null && sessionState.userFilter.length() > 0) {
				String symbol = sessionState.userFilter;
				if (pendingSymbolSlot == 1) {
					symbolInput1.dismissDropDown();
					symbolInput1.setText(sessionState.userFilter);
					selectSymbol(symbol, 0, true, true);
				} else if (pendingSymbolSlot == 2) {
					symbolInput2.dismissDropDown();
					symbolInput2.setText(sessionState.userFilter);
					selectSymbol(symbol, 1, true, false);
				}

				// Both values are cleared so the same result is applied only once.
				pendingSymbolSlot = 0;
				sessionState.userFilter = "";
			} else if (compareSymbols != null && compareSymbols.length == 2
					&& (compareSymbols[0].length() > 0 || compareSymbols[1].length() > 0)) {
				String s1 = compareSymbols[0];
				String s2 = compareSymbols[1];
				// The slots are emptied first because selectSymbol returns early when a side
				// already holds the symbol. Without this step the stored pair would not be
				// resubscribed after onFragmentLeave.
				compareSymbols[0] = "";
				compareSymbols[1] = "";
				// The market filter replaces the first side unless it equals the second side's
				// symbol, since the second call would then reject s2 as a duplicate.
				if (sessionState.marketFilter != null) {
					if (s2.equals(sessionState.marketFilter) == false) {
						s1 = sessionState.marketFilter;
					}
				}
				selectSymbol(s1, 0, false, false);
				selectSymbol(s2, 1, false, false);
			} else {
				dynamicChart.clearData();
				dynamicChart.invalidate();

				symbol1.setText("");
				symbol2.setText("");

				price1.setText("");
				price2.setText("");

				chg1.setText("");
				chg2.setText("");

				pchg1.setText("");
				pchg2.setText("");

				compareSymbols = new String[] { "", "" };

				if (sessionState.marketFilter != null) {
					selectSymbol(sessionState.marketFilter, 0, false, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onFragmentLeave() {
		super.onFragmentLeave();
		lastSubscribedSymbols.clear();
		streamManager.removeServiceKey(this);
		dynamicChart.clearData();
	}

	@Override
	public final String getScreenName() {
		return PageName.Android_More_ComparisonChart.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores compareSymbols from saved state or starts with two empty slots. The symbol
		// lists are filled only while empty, so recreating the view does not duplicate entries.
		// Every widget call below depends on ButterKnife.inject having run first.
		streamManager = GatewayImpl.getInstance();

		if (savedInstanceState != null) {
			compareSymbols = savedInstanceState.getStringArray(COMPARE_SYMBOL);
		}

		if (compareSymbols == null) {
			compareSymbols = new String[] { "", "" };
		}

		sessionState = SessionState.getInstance();
		loginMessage = sessionState.loginMessage;
		symbolRepository = sessionState.symbols;
		if (symbolList.size() == 0) {
			symbolList.addAll(symbolRepository.allKeys);
		}
		if (symbols1.size() == 0) {
			symbols1.addAll(symbolRepository.allKeys);
		}
		if (symbols2.size() == 0) {
			symbols2.addAll(symbolRepository.allKeys);
		}
		rootView = inflater.inflate(R.layout.fm_mo_compare_chart, container, false);

		ButterKnife.inject(this, rootView);
		dynamicChart.setFitViewWidthHeightForCompareChart();
		dynamicChart.invalidate();

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).selectSubTab(SessionState.getInstance().customizer.getMorePosition(), 0);
			}
		});

		// Consuming background touches clears focus from both inputs; their focus listeners then
		// close the dropdown and hide the keyboard.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				symbolInput1.clearFocus();
				symbolInput2.clearFocus();
				return true;
			}
		});

		// Init Symbol1 AutoCompleteTextView
		adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, symbols1);
		symbolInput1.setAdapter(adapter1);
		symbolInput1.setThreshold(1);
		// Enter selects the trimmed text, or just hides the keyboard when the input is empty, and
		// consumes the key. Any other key refreshes and shows the dropdown and returns false, so
		// the key still reaches the text field.
		symbolInput1.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (symbolInput1.getText().length() > 0) {
						selectSymbol(symbolInput1.getText().toString().trim(), 0, true, true);
					} else {
						hideKeyboard(v);
					}
					return true;
				} else {
					adapter1.notifyDataSetChanged();
					symbolInput1.showDropDown();
					return false;
				}
			}
		});
		symbolInput1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					symbolInput1.dismissDropDown();
					hideKeyboard(symbolInput1);
				}
			}
		});

		// The input text already holds the tapped suggestion when this runs, so the symbol is read
		// from the input.
		symbolInput1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectSymbol(symbolInput1.getText().toString(), 0, true, true);
			}
		});

		// Init Symbol2 AutoCompleteTextView
		adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, symbols2);
		symbolInput2.setAdapter(adapter2);
		symbolInput2.setThreshold(1);
		// Works like the first input, except that its selections never update
		// sessionState.marketFilter.
		symbolInput2.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (symbolInput2.getText().length() > 0) {
						selectSymbol(symbolInput2.getText().toString().trim(), 1, true, false);
					} else {
						hideKeyboard(v);
					}
					return true;
				} else {
					adapter2.notifyDataSetChanged();
					symbolInput2.showDropDown();
					return false;
				}

			}
		});
		symbolInput2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					symbolInput2.dismissDropDown();
					hideKeyboard(symbolInput2);
				}
			}
		});

		symbolInput2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectSymbol(symbolInput2.getText().toString(), 1, true, false);
			}
		});

		// Remembering the side tells doResumeFragment which input the selector's result belongs
		// to.
		searchBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingSymbolSlot = 1;
				openSymbolSelector();
			}
		});

		searchBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingSymbolSlot = 2;
				openSymbolSelector();
			}
		});

		return rootView;
	}

	/**
	 * Checks the message against each slot separately, then redraws the chart with the current
	 * pair even when neither slot matches. Change is last minus previous close, and percent change
	 * is that divided by previous close, times 100: converted values of 105.0 and 100.0 give 5.0
	 * and 5.0%.
	 */
	public void onEventMainThread(IntradayChart msg) {
		if (msg.symbol.equals(compareSymbols[0])) {
			quote1 = msg;
			symbol1.setText(quote1.symbol);
			// A previous close of 0 or Integer.MIN_VALUE is treated as absent, which avoids
			// dividing by zero; the panel then gets NaN as its reference and shows only the last
			// price.
			if (quote1.prevClose != 0 && quote1.prevClose != Integer.MIN_VALUE) {
				double chgDouble = NumberUtil.toDecimal(quote1.last, 2) - NumberUtil.toDecimal(quote1.prevClose, 2);
				double pchgDouble = (chgDouble / NumberUtil.toDecimal(quote1.prevClose, 2)) * 100;

				price1.setPrice(NumberUtil.toDecimal(quote1.last, 2), NumberUtil.toDecimal(quote1.prevClose, 2), 2, true);
				chg1.setChange(chgDouble, 2, true);
				pchg1.setPercentChange(pchgDouble, true);
			} else {
				price1.setPrice(NumberUtil.toDecimal(quote1.last, 2), Double.NaN, 2, true);
				chg1.setChange(0.0, Double.NaN, quote1.last, 2, true);
				pchg1.setPercentChange(0.0, Double.NaN, quote1.last, true);
			}
		}
		if (msg.symbol.equals(compareSymbols[1])) {
			quote2 = msg;
			symbol2.setText(quote2.symbol);

			if (quote2.prevClose != 0 && quote2.prevClose != Integer.MIN_VALUE) {
				double chgDouble = NumberUtil.toDecimal(quote2.last, 2) - NumberUtil.toDecimal(quote2.prevClose, 2);
				double pchgDouble = (chgDouble / NumberUtil.toDecimal(quote2.prevClose, 2)) * 100;

				price2.setPrice(NumberUtil.toDecimal(quote2.last, 2), NumberUtil.toDecimal(quote2.prevClose, 2), 2, true);
				chg2.setChange(chgDouble, 2, true);
				pchg2.setPercentChange(pchgDouble, true);
			} else {
				price2.setPrice(NumberUtil.toDecimal(quote2.last, 2), Double.NaN, 2, true);
				chg2.setChange(0.0, Double.NaN, quote2.last, 2, true);
				pchg2.setPercentChange(0.0, Double.NaN, quote2.last, true);
			}
		}

		dynamicChart.setPercentChartData(quote1, quote2);
		dynamicChart.invalidate();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putStringArray(COMPARE_SYMBOL, compareSymbols);
	}
}
