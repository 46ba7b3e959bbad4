/*
 * Drives an equity order form with a buy side and a sell side. When a symbol is committed, the
 * fragment subscribes to its quote stream, asks for static data for the quick price dialog, and
 * asks for the account's holding of that symbol. Each quote event for the current symbol redraws
 * the quote panel and five depth levels, and can autofill the price for the current side. Submit
 * validates the fields, maps the picker choices to a price type and a time in force, optionally
 * shows a confirmation, and hands the order to OrderPlacer. The form is saved to
 * appState.pendingOrder when the user leaves and restored on resume, which also consumes one-shot
 * market data.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Request;
import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.buysell.adapter.PickerAdapter;
import com.brabetix.streaming.buysell.dialog.QuickPriceDialog;
import com.brabetix.streaming.buysell.dialog.QuickVolumeDialog;
import com.brabetix.streaming.buysell.holder.FormViewHolderEq;
import com.brabetix.streaming.buysell.holder.StringTriple;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.event.ChangeSideBuySell;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.PortfolioRefreshEvent;
import com.brabetix.streaming.event.RefreshEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.orderdata.OrderTypes;
import com.brabetix.streaming.orderdata.PriceType;
import com.brabetix.streaming.orderdata.TimeInForce;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.request.OrderCallback;
import com.brabetix.streaming.request.OrderPlacer;
import com.brabetix.streaming.request.value.ServiceRequestHolder;
import com.brabetix.streaming.request.value.StreamRequestValue;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.util.QuoteRenderer;
import com.brabetix.streaming.util.text.PressStateTouchListener;
import com.brabetix.streaming.view.BuySellFrameLayout;
import com.brabetix.streaming.view.StreamingSubTabFragment;
import com.brabetix.streaming.view.TabPageListener;
import com.brabetix.streaming.view.text.AutofitTextView;
import com.brabetix.streaming.view.text.CustomEditText;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Equity buy/sell form
 */
public class BuySellEquityFragment extends StreamingSubTabFragment implements KeyProvider, Callback, OrderCallback {
	/**
	 * Toggles condSection. The button is dimmed to 0.33 alpha while that section is open.
	 */
	@InjectView(R.id.bs_buy_btn_cond) Button conditionBtn;
	@InjectView(R.id.bs_search_stock) ImageView searchBtn;
	@InjectView(R.id.bs_eq_symbol) AutoCompleteTextView symbolInput;
	@InjectView(R.id.bs_eq_volume) CustomEditText volume;
	@InjectView(R.id.bs_eq_price) CustomEditText price;
	@InjectView(R.id.pin) CustomEditText pin;
	@InjectView(R.id.order_type) Spinner orderType;
	@InjectView(R.id.iceberg) CustomEditText iceberg;
	@InjectView(R.id.validity_type) Spinner validityType;
	@InjectView(R.id.bid_offer_pane) LinearLayout bidOfferPane;
	@InjectView(R.id.symbol) AutofitTextView symbolTxt;
	@InjectView(R.id.stock_price) AutofitTextView priceTxt;
	@InjectView(R.id.chg) AutofitTextView chgTxt;
	@InjectView(R.id.p_chg) AutofitTextView pChgTxt;
	@InjectView(R.id.high) AutofitTextView highTxt;
	@InjectView(R.id.low) AutofitTextView lowTxt;
	@InjectView(R.id.ceil) AutofitTextView ceilTxt;
	@InjectView(R.id.floor) AutofitTextView floorTxt;
	@InjectView(R.id.proj) AutofitTextView projTxt;
	@InjectView(R.id.avg) AutofitTextView avgTxt;
	/**
	 * Shows the volume held for the symbol from the last portfolio reply, or "0" when none
	 * matched. On the sell side a tap copies a non-zero value into volume.
	 */
	@InjectView(R.id.in_port_vol) AutofitTextView inPortTxt;
	@InjectView(R.id.fm_buy_vol) LinearLayout inPortBtn;
	@InjectView(R.id.buyBtn) Button submitBtn;
	@InjectView(R.id.clear) Button clear;
	/**
	 * Attached to the price field; it is told the current side and receives the spread values from
	 * the static data reply.
	 */
	@InjectView(R.id.quick_price_dialog) QuickPriceDialog quickPriceDialog;
	@InjectView(R.id.quick_vol_dialog) QuickVolumeDialog quickVolDialog;

	@InjectView(R.id.bs_buy_cond_section) LinearLayout condSection;
	@InjectView(R.id.buysell_eq_scroll) ScrollView scroll;
	@InjectView(R.id.outer_outer_layout) BuySellFrameLayout outerOuter;
	@InjectView(R.id.tableRow2) TableRow highLow1;
	@InjectView(R.id.tableRow) TableRow highLow2;
	@InjectView(R.id.blank_area) LinearLayout blankArea;
	@InjectView(R.id.inner_scroll) LinearLayout innerScroll;

	/**
	 * Five bid depth levels, indexed 0 to 4 in onEventMainThread together with bidQtys.
	 */
	@InjectViews({R.id.b_p_1, R.id.b_p_2, R.id.b_p_3, R.id.b_p_4, R.id.b_p_5}) AutofitTextView bidPxs[];
	@InjectViews({R.id.b_v_1, R.id.b_v_2, R.id.b_v_3, R.id.b_v_4, R.id.b_v_5}) AutofitTextView bidQtys[];
	@InjectViews({R.id.o_p_1, R.id.o_p_2, R.id.o_p_3, R.id.o_p_4, R.id.o_p_5}) AutofitTextView offerPxs[];
	@InjectViews({R.id.o_v_1, R.id.o_v_2, R.id.o_v_3, R.id.o_v_4, R.id.o_v_5}) AutofitTextView offerQtys[];

	/** 0 = Buy, 1 = Sell */
	public int side;

	/**
	 * Static; replaced by each newInstance call, so it refers to the most recently created
	 * fragment.
	 */
	static BuySellEquityFragment instance;

	SessionState appState;
	QuoteListManager symbolLists;
	AfterLoginMessage afterLogin;
	SettingManager accountInfo;
	/**
	 * Used both for streaming subscriptions under key() and for the HTTP requests sent through
	 * getSession().send.
	 */
	Gateway requestSender;
	/**
	 * Rebuilt for each newly selected symbol, and created lazily if a quote arrives first. Its
	 * previous record is the source for price autofill.
	 */
	QuoteRenderer quoteUpdater;

	/**
	 * The last committed symbol, upper-cased and trimmed. It can differ from symbolInput's text
	 * while the user is typing, and submit validates this field rather than the text.
	 */
	String symbol;
	/**
	 * True once the price came from a quote or from promoted or pending data. Autofill then stays
	 * off while the price text is non-empty. selectSymbol resets it to false.
	 */
	boolean priceFilled;
	View root;
	/**
	 * The last request built. It is overwritten by each send, so the callbacks capture requestName
	 * instead of reading this field.
	 */
	PropertyBag request;
	/**
	 * The last real order type position. Choosing the spinner's final item snaps the selection
	 * back to this value.
	 */
	int lastOrderTypePos;
	int lastValidityPos;

	PriceType orderPriceType;
	TimeInForce validity;

	/**
	 * Filled once per fragment instance and sorted. It backs both the autocomplete adapter and
	 * every "is this a known symbol" check.
	 */
	ArrayList<String> symbols = new ArrayList<String>();
	ArrayList<String> blacklist = new ArrayList<>();
	/**
	 * Synchronized because the okhttp callbacks remove names on a background thread, while sends
	 * add them on the main thread. It holds the names of requests still in flight.
	 */
	Set<String> pendingRequests = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Updated from paramA on each quote for the current symbol.
	 */
	private byte marketStatus;
	/**
	 * Groups thousands and keeps two to three decimals. For example, 1000 × 12.5 = 12500 is
	 * formatted as "12,500.00".
	 */
	DecimalFormat volumeFormat = new DecimalFormat("#,##0.00#");

	/**
	 * Sets tabIndex and subtab 0. At this point views and accountInfo are still null, so
	 * selectBuySide only sets side to 0.
	 */
	public static BuySellEquityFragment newInstance(int tabIndex) {
		instance = new BuySellEquityFragment();
		Bundle args = new Bundle();
		args.putInt("tabIndex", tabIndex);
		args.putInt("subtabIndex", 0);
		instance.setArguments(args);
		instance.selectBuySide(); // Prepare to start on buy tab
		return instance;
	}

	/**
	 * Handles EditText, Spinner and Button; views of other types are left as they are. Disabling
	 * an EditText also empties it, so a price typed before switching to a non-limit order type is
	 * lost.
	 */
	public static void setViewEnabled(View s, boolean flag) {
		if (!flag) {
			if (s instanceof EditText) {
				s.setAlpha(0.33f);
				((EditText) s).setEnabled(false);
				((EditText) s).setText("");
			}
			if (s instanceof Spinner) {
				Spinner spinner = (Spinner) s;
				// The spinner's adapter must be a PickerAdapter, otherwise this cast throws.
				// refreshView redraws the selected item for its new state.
				PickerAdapter adapter = (PickerAdapter) spinner.getAdapter();
				spinner.setEnabled(false);
				adapter.refreshView(false, spinner.getSelectedItemPosition(), spinner.getSelectedView(), spinner);
			}
			if (s instanceof Button) {
				s.setAlpha(0.33f);
				s.setEnabled(false);
			}
		} else {
			// Re-enabling does not restore text that was cleared when the field was disabled.
			if (s instanceof EditText) {
				s.setAlpha(1.0f);
				((EditText) s).setEnabled(true);
			}
			if (s instanceof Spinner) {
				Spinner spinner = (Spinner) s;
				PickerAdapter adapter = (PickerAdapter) spinner.getAdapter();
				spinner.setEnabled(true);
				adapter.refreshView(true, spinner.getSelectedItemPosition(), spinner.getSelectedView(), spinner);
			}
			if (s instanceof Button) {
				s.setAlpha(1.0f);
				s.setEnabled(true);
			}
		}
	}

	/**
	 * Changes visibility of condition section
	 */
	public final void setConditionVisible(boolean b) {
		// Opening the condition section hides both high/low rows, and closing it shows them again,
		// so the two occupy the space in turn.
		if (b) {
			conditionBtn.setAlpha(0.33f);
			condSection.setVisibility(View.VISIBLE);
			highLow1.setVisibility(View.GONE);
			highLow2.setVisibility(View.GONE);
		} else {
			conditionBtn.setAlpha(1.0f);
			condSection.setVisibility(View.GONE);
			highLow1.setVisibility(View.VISIBLE);
			highLow2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the price field from the quote, depending on the current side
	 */
	private void fillPriceFromQuote(DataRecord r) {
		// Make sure the data we got is still valid
		if (r.text.equals(symbolInput.getText().toString()) && price.isEnabled()) {
			// Side 0 tries counters.intA first and side 1 tries counters.intF. Both then fall back
			// in the same order: statusBlock.intA, auxBlock.price, and finally priceBlock.valueA.
			// A value of 0 or Integer.MIN_VALUE counts as absent.
			if (side == 0) {
				if (r.counters.intA != 0 && r.counters.intA != Integer.MIN_VALUE) {
					// A non-zero, non-sentinel but negative intA leaves the price untouched and
					// does not move on to the fallbacks.
					if (r.counters.intA >= 0) {
						price.setText(NumberUtil.formatScaled(r.counters.intA, 2) + "");
					}
				} else if (r.statusBlock.intA != 0 && r.statusBlock.intA != Integer.MIN_VALUE) {
					price.setText(NumberUtil.formatScaled(r.statusBlock.intA, 2) + "");
				} else if (r.auxBlock.price != 0 && r.auxBlock.price != Integer.MIN_VALUE) {
					price.setText(NumberUtil.formatScaled(r.auxBlock.price, 2) + "");
				} else {
					// The final fallback is written without a check, so it is used even when it is
					// 0 or Integer.MIN_VALUE.
					price.setText(NumberUtil.formatScaled(r.priceBlock.valueA, 2) + "");
				}
			} else if (side == 1) {
				if (r.counters.intF != 0 && r.counters.intF != Integer.MIN_VALUE) {
					if (r.counters.intF >= 0) {
						price.setText(NumberUtil.formatScaled(r.counters.intF, 2) + "");
					}
				} else if (r.statusBlock.intA != 0 && r.statusBlock.intA != Integer.MIN_VALUE) {
					price.setText(NumberUtil.formatScaled(r.statusBlock.intA, 2) + "");
				} else if (r.auxBlock.price != 0 && r.auxBlock.price != Integer.MIN_VALUE) {
					price.setText(NumberUtil.formatScaled(r.auxBlock.price, 2) + "");
				} else {
					price.setText(NumberUtil.formatScaled(r.priceBlock.valueA, 2) + "");
				}
			} else {
				// Any side other than 0 or 1 skips the side-specific counter and starts with
				// statusBlock.intA.
				if (r.statusBlock.intA != 0 && r.statusBlock.intA != Integer.MIN_VALUE) {
					price.setText(NumberUtil.formatScaled(r.statusBlock.intA, 2) + "");
				} else if (r.auxBlock.price != 0 && r.auxBlock.price != Integer.MIN_VALUE) {
					price.setText(NumberUtil.formatScaled(r.auxBlock.price, 2) + "");
				} else {
					price.setText(NumberUtil.formatScaled(r.priceBlock.valueA, 2) + "");
				}
			}
			// Set whenever the symbol still matches and price is enabled, even if the branch above
			// wrote nothing.
			priceFilled = true;
		}
	}

	private String resString(int id) {
		return getResources().getString(id);
	}

	/**
	 * Returns true when the field is empty, i.e. when validation fails. Submit stays disabled
	 * until the alert is closed, by Ok or by dismissing it.
	 */
	private boolean validateNotEmpty(final EditText input, String message) {
		// Returns true on failure. Submit stays disabled until the alert is closed; pressing Ok
		// also moves focus back to the empty field.
		if (input.getText().length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Error!");
			builder.setMessage(message);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public final void onClick(DialogInterface dialog, int id) {
					setViewEnabled(submitBtn, true);
					input.requestFocus();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					setViewEnabled(submitBtn, true);
				}
			});
			builder.show();
			// Disabled after show(), so the listeners above are the only path that re-enables
			// submit for this failure.
			setViewEnabled(submitBtn, false);
			return true;
		}
		return false;
	}

	/** Collects submit data and sends order */
	final void submitOrder() {
		String empty = "";
		String symbol = symbolInput.getText().toString();
		ServiceRequestHolder sr = new ServiceRequestHolder();
		// Side 0 becomes "B" and any other side "S". Commas are stripped from volume, and price
		// goes through formatDecimalText with 2 decimals. The final argument is the order tag of
		// the active account's futures contract, or empty when the account number or the contract
		// is null. orderPriceType and validity must be set by the submit handler first, because
		// this method reads the fields as they are.
		StreamRequestValue value = new StreamRequestValue("Android", "Android", appState.getActiveAccount().accountNo, side == 0 ? "B" : "S", symbol,
							volume.getText().toString().replaceAll(",", ""), "" + NumberUtil.formatDecimalText(price.getText().toString(), 2), pin.getText().toString(), empty, orderPriceType, accountInfo.nvdr,
							validity, iceberg.getText().toString(), empty, appState.getActiveAccount().accountNo != null && appState.getFuturesContract(appState.getActiveAccount().accountNo) != null ? appState.getFuturesContract(appState.getActiveAccount().accountNo).orderTag : empty);
		sr.request = value;
		try {
			// This fragment is passed as the OrderCallback. When the call returns without
			// throwing, the form is reset but the symbol text is put back, so another order for
			// the same stock can follow. The pending order is dropped so that a later resume does
			// not restore the old values.
			OrderPlacer.getInstance().placeEquityOrder(sr, empty, getActivity(), this);
			resetForm();
			// resetForm emptied symbolInput; this.symbol itself is not touched, so it still
			// matches the restored text.
			symbolInput.setText(symbol);
			appState.pendingOrder = null;
			EventTracker.track(getActivity(), TrackEventFactory.equityPlaceOrder("Normal"));
		} catch (Exception e) {
			Log.e("Place Order Exception", e.getMessage() + "");
			e.printStackTrace();
			requestSender.getSession().subscribe(new ErrorEvent("Can't Connect To Server"));
		}
	}

	private void requestPortfolio() {
		request = new PropertyBag();
		// The URL is the https prefix, then the equity host, then the portfolio path. The name is
		// made unique with the current time and used to track the request in pendingRequests.
		request.value = getString(R.string.url_https) + appState.connection.equityHost + afterLogin.getFvOrderEquityURL();
		request.attributes.put("Service", "Portfolio");
		request.attributes.put("txtAccountNo", appState.getActiveAccount().accountNo);
		request.attributes.put("txtAccountType", appState.getActiveAccount().accountNo != null && appState.getFuturesContract(appState.getActiveAccount().accountNo) != null ? appState.getFuturesContract(appState.getActiveAccount().accountNo).accountType : "");
		request.name = "Port.EQ." + System.currentTimeMillis();
		final String requestName = request.name;
		pendingRequests.add(requestName);
		requestSender.getSession().send(request, new com.squareup.okhttp.Callback() {
			@Override
			public final void onResponse(Response response) throws IOException {
				pendingRequests.remove(requestName);
				if (response.isSuccessful()) {
					// The body is read here, on the callback thread, and only the parsing and view
					// updates are posted to the main thread.
					final byte[] bytes = response.body().bytes();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public final void run() {

							try {
								List<StreamingResponse> responseList = StreamingResponse.parse(bytes);
								for (StreamingResponse r : responseList) {
									if (StreamingResponseType.Portfolio == r.responseType) {
										List<StreamingSeosPortfolio> portList = new ArrayList<>();
										boolean received = false;
										// With nvdr set, an entry matches only if its trimmed name
										// is "-R"; otherwise its name must be empty. The symbol
										// must also match this.symbol.
										String nameMatch = accountInfo.nvdr ? "-R" : "";
										for (StreamingSeosPortfolio p : r.portfolio) {
											if (p.symbol.equals(symbol) && nameMatch.equals(p.name.trim())) {
												// If several entries match, the last one wins.
												inPortTxt.setText(p.numTrades + "");
												received = true;
											}
										}
										if (!received) {
											// No matching entry shows "0", which also makes the
											// inPortTxt click handler ignore taps.
											inPortTxt.setText(0 + "");
										}
									}
								}
							} catch (Exception e) {
								// Parse errors are only printed, so inPortTxt keeps its previous
								// value.
								e.printStackTrace();
							}

						}
					});
				} else {
					// Unsuccessful responses only have their body closed, which releases the
					// connection; no message is shown.
					response.body().close();
				}
			}

			@Override
			public final void onFailure(Request failedRequest, IOException error) {
				pendingRequests.remove(requestName);
				error.printStackTrace();
			}
		});
	}

	/**
	 * Required for keyProvider interface.
	 * 
	 * @return key of this screen's subscriptions
	 */
	@Override
	public final String key() {
		// Must equal the "buysell.equity" literal used with sendWith and sendTo elsewhere in this
		// class.
		return "buysell.equity";
	}

	public final void hideKeyboard(View anchor) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
	}

	public final void showKeyboard(View anchor) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(anchor, 0);
	}

	/**
	 * Normalizes the text to upper case and trims it. The stream and static data are re-requested
	 * only when the symbol changed, but the holding is refreshed on every commit. The focus
	 * request followed by clearFocus drops focus from the field.
	 */
	public final void onSymbolEntered(AutoCompleteTextView symbolInput) {
		hideKeyboard(symbolInput);
		String symbol = symbolInput.getText().toString().toUpperCase().trim();
		this.symbolInput.dismissDropDown();
		if (!symbol.equals(this.symbol)) {
			this.symbol = symbol;
			selectSymbol(symbol);
		}
		requestPortfolio();
		this.symbolInput.requestFocus(View.FOCUS_FORWARD);
		this.symbolInput.clearFocus();
	}

	/** Clear all input fields */
	public final void resetForm() {
		setViewEnabled(submitBtn, true);
		setViewEnabled(volume, true);

		symbolInput.setText("");
		volume.setText("");
		price.setText("");
		// With savePin set, the pin field keeps its saved value and its disabled state.
		if (!accountInfo.savePin) {
			pin.setEnabled(true);
			pin.setText("");
		}
		inPortTxt.setText("0");
		// The default positions are both 0. The form leaves the condition section closed.
		orderType.setSelection(DEFAULT_SELECTION_TYPE);
		iceberg.setText("");
		validityType.setSelection(DEFAULT_SELECTION_VALIDITY);
		setConditionVisible(false);

		symbolInput.clearFocus();
		volume.clearFocus();
		price.clearFocus();
		pin.clearFocus();
		iceberg.clearFocus();
	}

	/**
	 * The null guards let this run before onCreateView, for example from newInstance. With
	 * autoFillPrice on, the price is refilled for the buy side from the last quote.
	 */
	public final void selectBuySide() {
		side = 0;
		if (quickPriceDialog != null) {
			quickPriceDialog.setCurrentSide(side);
		}
		if (accountInfo != null && quoteUpdater != null && quoteUpdater.previous != null && quoteUpdater.previous.text != null) {
			if (accountInfo.autoFillPrice) {
				fillPriceFromQuote(quoteUpdater.previous);
			}
		}
	}

	/**
	 * Mirrors selectBuySide for side 1, so switching sides with autofill on replaces the price
	 * with the sell-side value.
	 */
	public final void selectSellSide() {
		side = 1;
		if (quickPriceDialog != null) {
			quickPriceDialog.setCurrentSide(side);
		}
		if (accountInfo != null && quoteUpdater != null && quoteUpdater.previous != null && quoteUpdater.previous.text != null) {
			if (accountInfo.autoFillPrice) {
				fillPriceFromQuote(quoteUpdater.previous);
			}
		}
	}

	private void selectSymbol(String symbol) {
		// An unknown symbol only raises an ErrorEvent; symbol, stream and price all stay as they
		// were.
		if (!symbols.contains(symbol)) {
			requestSender.getSession().subscribe(new ErrorEvent("Symbol not found."));
		} else {
			this.symbol = symbol;
			// Stored in the shared session so that doResumeFragment can bring the same symbol
			// back.
			SessionState.getInstance().marketFilter = symbol;
			this.quoteUpdater = new QuoteRenderer(symbol);
			// Cleared so that the first quote for the new symbol is allowed to autofill the price.
			this.priceFilled = false;

			ArrayPairSet pairs = ArrayPairSet.of(new String[] { symbol, symbol }, new String[] { "I", "M" });
			requestSender.getSession().sendWith("buysell.equity", pairs);

			// Emptied so that a price for the previous symbol does not carry over.
			price.setText("");

			request = new PropertyBag();
			request.value = getString(R.string.url_https) + appState.connection.equityHost + afterLogin.getFvGetStaticDataURL();
			request.attributes.put("market", "E");
			request.attributes.put("symbol", symbolInput.getText().toString());
			request.name = "StaticData.EQ." + System.currentTimeMillis();
			final String requestName = request.name;
			pendingRequests.add(requestName);
			requestSender.getSession().send(request, new com.squareup.okhttp.Callback() {
				@Override
				public final void onResponse(Response response) throws IOException {
					pendingRequests.remove(requestName);
					if (response.isSuccessful()) {
						String str = response.body().string();
						if (str.length() > 0) {
							// The reply is split on '|'. A non-empty string always yields at least
							// one element, which is handed to the quick price dialog on the main
							// thread.
							final String[] arr = str.split("\\|");
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public final void run() {
									if (arr.length > 0) {
										quickPriceDialog.setSpreadFromConstraints(arr);
									}
								}
							});
						}
					} else {
						response.body().close();
					}
				}

				@Override
				public final void onFailure(Request failedRequest, IOException error) {
					pendingRequests.remove(requestName);
					error.printStackTrace();
				}
			});

			symbolInput.dismissDropDown();
			bidOfferPane.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void doResumeFragment() {
		super.doResumeFragment();
		if (((BuySellFragment) getParentFragment()).needsRefresh) {
			requestSender.getSession().subscribe(new RefreshEvent());
		}
		side = ((BuySellFragment) getParentFragment()).currentPage;
		requestSender.addServiceKey(this);
		requestSender.addListener(this);

		try {
			AccessData promoted = appState.marketData;
			// Only buy or sell actions may promote a price and volume; anything else is dropped.
			// The data is cleared from appState either way, so it applies to one resume only.
			if (promoted != null && promoted.action != Action.buy && promoted.action != Action.sell) {
				promoted = null;
			}
			appState.marketData = null;

			String newSymbol = appState.marketFilter;
			// Restoring a symbol needs one that is non-empty, does not start with '.', and is in
			// the known list.
			if (newSymbol != null && newSymbol.length() > 0 && newSymbol.charAt(0) != '.' && symbols.contains(newSymbol)) {
				symbolInput.setText(newSymbol);
				// appState is the same SessionState instance, so this re-checks the filter read
				// above and then selects it, which re-subscribes and re-requests the static data
				// and holding.
				if (SessionState.getInstance().marketFilter != null) {
					this.symbolInput.dismissDropDown();
					selectSymbol(SessionState.getInstance().marketFilter);
					requestPortfolio();
				}

				this.symbol = newSymbol;
				this.bidOfferPane.setVisibility(View.VISIBLE);

				if (appState.pendingOrder != null) {
					// A saved price is only reused for the same symbol. The other saved fields are
					// restored whatever the symbol.
					if (appState.pendingOrder.symbol != null && appState.pendingOrder.symbol.equals(this.symbol)) {
						price.setText(appState.pendingOrder.price);
					} else {
						price.setText("");
					}
					volume.setText(appState.pendingOrder.volume);
					setConditionVisible(appState.pendingOrder.conditionShow);
					orderType.setSelection(appState.pendingOrder.priceTypeEnum);
					validityType.setSelection(appState.pendingOrder.validityTypeEnum);
					iceberg.setText(appState.pendingOrder.iceberg);
					// Restoring the flag keeps the next quote from overwriting a price that was
					// restored.
					priceFilled = appState.pendingOrder.performAutoPrice;
				}

				String promotedPrice = promoted != null ? promoted.price : null;
				if (promotedPrice != null) {
					// Promoted data overrides the pending form. "ATO" or "ATC" selects order type
					// position 1; any other price selects position 0 and fills the price. Either
					// way priceFilled is set so that quotes do not replace it.
					if ("ATO".equals(promotedPrice) || "ATC".equals(promotedPrice)) {
						orderType.setSelection(1);
						updateValidityControls();
					} else {
						orderType.setSelection(0);
						price.setText(promotedPrice);
					}
					priceFilled = true;
				}

				String promotedVolume = promoted != null ? promoted.volume : null;
				if (promotedVolume != null) {
					this.volume.setText(promotedVolume);
				}

				// Run after every selection has been made, so the price, iceberg and validity
				// enabled states match the final order type.
				updateValidityControls();

				appState.marketData = null;
			} else {
				// Without a usable symbol the form is cleared. The depth pane becomes INVISIBLE,
				// which keeps its space in the layout.
				symbolInput.setText("");
				price.setText("");
				this.bidOfferPane.setVisibility(View.INVISIBLE);
			}

			if (accountInfo.savePin) {
				// A saved pin shows savePinOption.name and locks the field.
				pin.setText(accountInfo.savePinOption.name);
				pin.setEnabled(false);
			} else {
				pin.setText("");
				pin.setEnabled(true);
			}

			setViewEnabled(submitBtn, true);

		} catch (Exception e) {
			// An exception anywhere in the restore block is only printed, and the background and
			// page are still set below.
			e.printStackTrace();
		}

		if (side == 0) {
			// The background and swipe page follow side, which was just read from the parent.
			scroll.setBackgroundResource(R.drawable.bs_buy_bg);
			swipeToPage(side);
		} else {
			scroll.setBackgroundResource(R.drawable.bs_sell_bg);
			swipeToPage(side);
		}

	}

	public final void swipeToPage(int index) {
		outerOuter.setCurrentSwipeToPage(index);
	}

	/** Keeps the form content in the session state for the next visit */
	@Override
	public final void onFragmentLeave() {
		super.onFragmentLeave();
		requestSender.getSession().sendTo("buysell.equity", (byte) 1);
		requestSender.removeServiceKey(this);
		requestSender.removeListener(this);
		FormViewHolderEq pending = new FormViewHolderEq();
		String symbol = this.symbol;
		String price = this.price.getText().toString();
		String volume = this.volume.getText().toString().replaceAll(",", "");
		boolean conditionShow = this.condSection.getVisibility() == View.VISIBLE;
		int priceTypeEnum = this.orderType.getSelectedItemPosition();
		int validityTypeEnum = this.validityType.getSelectedItemPosition();
		String iceberg = this.iceberg.getText().toString();
		boolean performAutoPrice = this.priceFilled;

		pending.symbol = symbol;
		pending.price = price;
		pending.volume = volume;
		pending.conditionShow = conditionShow;
		pending.priceTypeEnum = priceTypeEnum;
		pending.validityTypeEnum = validityTypeEnum;
		pending.iceberg = iceberg;
		pending.performAutoPrice = performAutoPrice;
		appState.pendingOrder = pending;
	}

	@Override
	public final String getScreenName() {
		return PageName.Android_BuySell_Equity.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Singletons are read again on each view creation, before anything below uses them.
		appState = SessionState.getInstance();
		afterLogin = appState.loginMessage;
		symbolLists = appState.symbols;
		accountInfo = SettingManager.getInstance();
		requestSender = GatewayImpl.getInstance();

		// Only the first creation builds the list. It takes the page items' names and removes
		// page, group, section and index names, leaving the entries that can be ordered.
		if (symbols.size() == 0) {
			// Add all symbols from symbol lists
			for (int i = 0; i < symbolLists.pageItems.size(); i++) {
				symbols.add(symbolLists.pageItems.get(i).accountName);
			}
			symbols.removeAll(symbolLists.pageNames);
			symbols.removeAll(symbolLists.groupNames);
			symbols.removeAll(symbolLists.sectionNames);
			symbols.removeAll(symbolLists.indexNames);
		}
		Collections.sort(symbols);

		root = inflater.inflate(R.layout.fm_bs_buysell_equity, container, false);
		// Must run before any view field is used below.
		ButterKnife.inject(this, root);

		getArguments();

		// Releasing a touch on the inner area clears focus from all fields
		innerScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					symbolInput.clearFocus();
					volume.clearFocus();
					price.clearFocus();
					iceberg.clearFocus();
					pin.clearFocus();
				}
				// Returning true makes the inner area consume every touch it receives.
				return true;
			}
		});

		conditionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (condSection.getVisibility() == View.GONE) {
					setConditionVisible(true);
				} else {
					setConditionVisible(false);
				}
			}
		});

		// Auto complete symbol field
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_item, symbols);
		symbolInput.setAdapter(adapter);
		// Suggestions start after one typed character.
		symbolInput.setThreshold(1);
		symbolInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				price.clearFocus();
				pin.clearFocus();
				iceberg.clearFocus();
				volume.clearFocus();
			}
		});

		symbolInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				// Enter upper-cases and commits the symbol, once per press (on key down). Any other
				// key refreshes and reopens the suggestions.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						symbolInput.setText(symbolInput.getText().toString().toUpperCase());
						onSymbolEntered(symbolInput);
					}
					// Enter is consumed on both down and up, but the symbol is committed only on
					// down, so one press commits once.
					consumed = true;
				} else {
					// User is modifying the field
					adapter.notifyDataSetChanged();
					symbolInput.showDropDown();
				}
				return consumed;
			}
		});

		symbolInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public final void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Clear focus from other fields when symbol input focus is back
					price.clearFocus();
					pin.clearFocus();
					iceberg.clearFocus();
					volume.clearFocus();
				} else {
					symbolInput.dismissDropDown();
					hideKeyboard(symbolInput);
				}
			}
		});

		symbolInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				onSymbolEntered(symbolInput);
			}
		});

		price.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				clearFocusExcept(v);
			}
		});

		pin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				// The keyboard is managed only while the pin can be edited, that is, when it is
				// not saved.
				if (!accountInfo.savePin) {
					if (hasFocus) {
						showKeyboard(pin);
					} else {
						hideKeyboard(pin);
					}
				}
			}
		});

		pin.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				clearFocusExcept(v);
				showKeyboard(v);
			}
		});

		pin.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					pin.clearFocus();
					consumed = true;
				}
				return consumed;
			}
		});

		iceberg.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Enter in iceberg moves focus to pin.
					pin.requestFocus();
					consumed = true;
				}
				return consumed;
			}
		});

		iceberg.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				clearFocusExcept(v);
			}
		});

		iceberg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideKeyboard(iceberg);
				}
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getActivity(), SymbolSelectorActivity.class);
				nextScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// The full symbol list and the blacklist are passed to the selector screen as
				// extras.
				nextScreen.putExtra("SYMBOL_LIST_KEY", symbols);
				nextScreen.putExtra("BLACKLIST_KEY", blacklist);
				getActivity().startActivity(nextScreen);
			}
		});
		searchBtn.setOnTouchListener(new PressStateTouchListener(searchBtn, R.drawable.std_button_search, R.drawable.std_button_search_active));

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Disabled at once to block a double submit. Each exit path turns it back on: the
				// empty-field alerts, the unknown-symbol branch, the confirmation dialog's buttons
				// and cancel, and resetForm inside submitOrder.
				setViewEnabled(v, false);
				
				if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus() instanceof EditText) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}

				if (validateNotEmpty(symbolInput, resString(R.string.bs_validate_symbol))) {
					return;
				}
				// Checks the committed symbol, not the typed text, so text typed but never
				// committed fails this check.
				if (!symbols.contains(symbol)) {
					requestSender.getSession().subscribe(new ErrorEvent(resString(R.string.bs_validate_symbol_not_found)));
					setViewEnabled(v, true);
					return;
				}
				if (validateNotEmpty(volume, resString(R.string.bs_validate_volume))) {
					return;
				}
				// Must always have an order type
				String orderTypeLabel = ((StringTriple) orderType.getSelectedItem()).second;
				// In limit order case, price needs validation
				if (("Limit".equals(orderTypeLabel) && validateNotEmpty(price, resString(R.string.bs_validate_price)))) {
					return;
				}
				if (validateNotEmpty(pin, resString(R.string.bs_validate_pin))) {
					return;
				}

				symbolInput.clearFocus();
				volume.clearFocus();
				price.clearFocus();
				pin.clearFocus();

				String vol = volume.getText().toString();
				String priceTxt;
				String totalTxt;
				// Each known label selects its PriceType and shows "N/A" as the total. Any other
				// label is treated as LIMIT, with total = volume × price. For example, volume
				// "1,000" and price "12.50" give 1000 × 12.5 = 12500, shown as "12,500.00".
				if (PriceType.ATO_ATC.label.equals(orderTypeLabel)) {
					orderPriceType = PriceType.ATO_ATC;
					totalTxt = "N/A";
					priceTxt = PriceType.ATO_ATC.label;
				} else if (PriceType.MP.label.equals(orderTypeLabel)) {
					orderPriceType = PriceType.MP;
					totalTxt = "N/A";
					priceTxt = PriceType.MP.label;
				} else if (PriceType.MP_MKT.label.equals(orderTypeLabel)) {
					orderPriceType = PriceType.MP_MKT;
					totalTxt = "N/A";
					priceTxt = PriceType.MP_MKT.label;
				} else if (PriceType.MP_MTL.label.equals(orderTypeLabel)) {
					orderPriceType = PriceType.MP_MTL;
					totalTxt = "N/A";
					priceTxt = PriceType.MP_MTL.label;
				} else {
					orderPriceType = PriceType.LIMIT;
					priceTxt = price.getText().toString();
					double tempValue = Double.parseDouble(volume.getText().toString().replaceAll(",", ""));
					double tempPrice = Double.parseDouble(price.getText().toString().replaceAll(",", ""));
					totalTxt = volumeFormat.format(tempValue * tempPrice);
				}

				String validityLabel = ((StringTriple) validityType.getSelectedItem()).second;
				// When the label matches none of the three, validity keeps its value from the
				// previous submit.
				if (TimeInForce.DAY_EQ.label.equals(validityLabel)) {
					validity = TimeInForce.DAY_EQ;
				} else if (TimeInForce.FOK.label.equals(validityLabel)) {
					validity = TimeInForce.FOK;
				} else if (TimeInForce.IOC.label.equals(validityLabel)) {
					validity = TimeInForce.IOC;
				}

				boolean noticeEnabled = accountInfo.confirmationPopup;
				boolean nvdr = accountInfo.nvdr;
				if (noticeEnabled) {
					StringBuffer buffer = new StringBuffer();
					// The message lists side, symbol (with "-R" when nvdr is set), volume and
					// price. The iceberg line appears only for DAY_EQ with non-empty iceberg text;
					// FOK and IOC show a validity line instead.
					buffer.append((side == 0 ? getResources().getString(R.string.bs_side_buy) : getResources().getString(R.string.bs_side_sell)) + ":\t").append(symbolInput.getText());
					if (nvdr) {
						buffer.append("-R");
					}
					buffer.append("\nVolume:\t").append(vol).append("\nPrice:\t").append(priceTxt);
					if (TimeInForce.DAY_EQ.equals(validity)) {
						if (iceberg.getText().length() > 0) {
							buffer.append("\nIceberg Volume:\t").append(iceberg.getText().toString());
						}
					} else if (TimeInForce.FOK.equals(validity)) {
						buffer.append("\nValidity:\tFOK");
					} else if (TimeInForce.IOC.equals(validity)) {
						buffer.append("\nValidity:\tIOC");
					}
					buffer.append("\n\nTotal:\t").append(totalTxt).append(" baht\n(Commission and VAT not include)");
					String message = buffer.toString();
					TextView tv = new TextView(getActivity());
					tv.setText(message);
					tv.setPadding(30, 30, 30, 30);
					tv.setGravity(Gravity.CENTER);

					TextView tvT = new TextView(getActivity());
					tvT.setText("Place Order Confirmation");
					tvT.setTextColor(getResources().getColor(R.color.txt_alert_title));
					tvT.setTextSize(23f);

					tvT.setPadding(40, 40, 40, 40);
					tvT.setGravity(Gravity.CENTER);

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setView(tv);
					builder.setCustomTitle(tvT);
					builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int id) {
							// Confirm places the order and then re-enables submit. Cancel and
							// dismissal only re-enable it.
							submitOrder();
							setViewEnabled(submitBtn, true);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog, int which) {
							setViewEnabled(submitBtn, true);
						}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							setViewEnabled(submitBtn, true);
						}
					});
					builder.show();
				} else {
					submitOrder();
				}
			}
		});

		inPortTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the held volume into volume only on the sell side, and only when the
				// value is not "0".
				if (side == 1 && !"0".equals(inPortTxt.getText().toString())) {
					volume.setText(inPortTxt.getText());
				}
			}
		});

		quickVolDialog.setupQuickVolumeDialog(volume, getActivity(), "bs_outer_equity");
		volume.setAttached(quickVolDialog);

		quickPriceDialog.setupQuickPriceDialog(price, getActivity(), "bs_outer_equity");
		quickPriceDialog.setParentScroll(scroll);
		// The quick price dialog is given the scroll view and the first bid cell to work with.
		quickPriceDialog.setFirstBidRow(bidPxs[0]);
		price.setAttached(quickPriceDialog);

		// buildOrderTypes pairs each label in the first array with the one at the same index in
		// the second. If the lengths differ, the picker gets no items.
		PickerAdapter orderTypesA = new PickerAdapter(getActivity(), buildOrderTypes(OrderTypes.priceTypeLabels, OrderTypes.priceTypeLabelsNoCancel));
		orderType.setAdapter(orderTypesA);

		PickerAdapter validityTypesA = new PickerAdapter(getActivity(), buildOrderTypes(OrderTypes.validityLabels, OrderTypes.validityLabelsNoCancel));
		validityType.setAdapter(validityTypesA);

		orderType.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the order type closes an open quick price dialog. Returning false still
				// lets the spinner open.
				if (quickPriceDialog.getVisibility() == View.VISIBLE) {
					quickPriceDialog.hide();
				}
				return false;
			}
		});

		orderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				clearFocusExcept(view);

				// The final item is not a real choice. Picking it calls
				// setSelection(lastOrderTypePos); for example, with five items, position 4 returns
				// to the previous choice, and only real choices are recorded.
				if (position == orderType.getCount() - 1) {
					orderType.setSelection(lastOrderTypePos);
				} else {
					lastOrderTypePos = position;
				}

				updateValidityControls();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		validityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				clearFocusExcept(view);

				// Same snap-back rule for validity, tracked separately in lastValidityPos.
				if (position == validityType.getCount() - 1) {
					validityType.setSelection(lastValidityPos);
				} else {
					lastValidityPos = position;
				}

				updateValidityControls();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Init side (either BUY or SELL)
		submitBtn.setText(side == 0 ? "Buy" : "Sell");
		// The initial look follows side, which is 0 from newInstance unless it changed before the
		// view was created.
		submitBtn.setBackgroundResource(side == 0 ? R.drawable.bs_buy_button : R.drawable.bs_sell_button);
		if (side == 0) {
			scroll.setBackgroundResource(R.drawable.bs_buy_bg);
		} else {
			scroll.setBackgroundResource(R.drawable.bs_sell_bg);
		}

		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetForm();
				// Clearing also drops the saved form, so the next resume does not bring it back.
				appState.pendingOrder = null;
			}
		});

		outerOuter.setSwipeListener(new TabPageListener() {
			@Override
			public final void onPageSelected(int position) {
				((BuySellFragment) getParentFragment()).scrollTabs(position, 0);
				// A swipe updates the parent's tabs, the button label and color, the background,
				// and side. Through selectBuySide or selectSellSide it may also refill the price.
				submitBtn.setText(position == 0 ? getResources().getString(R.string.bs_side_buy) : getResources().getString(R.string.bs_side_sell));
				submitBtn.setBackgroundResource(position == 0 ? R.drawable.bs_buy_button : R.drawable.bs_sell_button);
				scroll.setBackgroundResource(position == 0 ? R.drawable.bs_buy_bg : R.drawable.bs_sell_bg);
				if (position == 0) {
					selectBuySide();
					((BuySellFragment) getParentFragment()).setCurrentPage(0);
				} else {
					selectSellSide();
					((BuySellFragment) getParentFragment()).setCurrentPage(1);
				}
			}

			@Override
			public final void onPageScrolled(int position, float percentage) {
				((BuySellFragment) getParentFragment()).scrollTabs(position, percentage);
			}
		});
		getParentFragment();
		return root;
	}

	private static final int DEFAULT_SELECTION_TYPE = 0;
	private static final int DEFAULT_SELECTION_VALIDITY = 0;

	public final void clearFocusExcept(View v) {
		// A null view clears nothing; otherwise every one of the five inputs except v loses focus.
		if (v != null) {
			if (!v.equals(symbolInput)) {
				symbolInput.clearFocus();
			}
			if (!v.equals(volume)) {
				volume.clearFocus();
			}
			if (!v.equals(price)) {
				price.clearFocus();
			}
			if (!v.equals(iceberg)) {
				iceberg.clearFocus();
			}
			if (!v.equals(pin)) {
				pin.clearFocus();
			}
		}
	}

	public final void updateValidityControls() {
		// Checks the first label, while submit checks the second. A non-limit type disables and
		// empties price and iceberg, and resets validity to position 0 and disables it.
		if (!((StringTriple) orderType.getSelectedItem()).first.equals("Limit")) {
			setViewEnabled(price, false);
			setViewEnabled(iceberg, false);
			validityType.setSelection(DEFAULT_SELECTION_VALIDITY);
			setViewEnabled(validityType, false);
		} else {
			setViewEnabled(price, true);
			setViewEnabled(validityType, true);
			// With a limit order, iceberg is enabled only for the "Day" validity. For example,
			// Limit with FOK disables iceberg and clears its text.
			if (!(((StringTriple) validityType.getSelectedItem()).first.equals("Day"))) {
				setViewEnabled(iceberg, false);
			} else {
				setViewEnabled(iceberg, true);
			}
		}
	}

	/**
	 * Pairs the two arrays into picker items.
	 * 
	 * @return StringTriple[] array, empty when an array is missing or the lengths differ
	 */
	private static StringTriple[] buildOrderTypes(String[] n, String[] v) {
		// A null array or a length mismatch both give an empty array, never null. Otherwise item i
		// pairs n[i] with v[i].
		if (n != null && v != null) {

			if (n.length != v.length) {
				return new StringTriple[] {};
			}
			StringTriple[] buyOrderTypes = new StringTriple[v.length];

			for (int i = 0; i < v.length; i++) {
				buyOrderTypes[i] = new StringTriple(n[i], v[i]);
			}
			return buyOrderTypes;
		}

		return new StringTriple[] {};
	}

	/**
	 * Quote update for the current symbol.
	 */
	public void onEventMainThread(DataRecord data) {
		// Created here if a quote arrives before any symbol was selected.
		if (quoteUpdater == null) {
			quoteUpdater = new QuoteRenderer(symbol);
		}
		// Quotes for other symbols are ignored. If symbol is null, equals returns false and
		// nothing is drawn.
		if (data != null && data.text.equals(symbol)) {
			marketStatus = data.paramA;
			quoteUpdater.update(data);

			quoteUpdater.setTitleAndHighlight(symbolTxt);

			quoteUpdater.setChangeValue(priceTxt);

			quoteUpdater.setPercentChange(chgTxt);
			quoteUpdater.setFormattedPercent(pChgTxt, "(%s)");

			quoteUpdater.setSellCount(floorTxt);

			quoteUpdater.setBidSizeValue(highTxt);
			quoteUpdater.setAskSizeValue(lowTxt);

			quoteUpdater.setBidSize(ceilTxt);

			int theoPrice = Integer.MIN_VALUE;
			// Which field feeds the projected-price cell depends on the projection mode in
			// auxBlock.flag: the aux block carries one projected price (auxBlock.price) for every
			// projecting mode, 6 takes the last price and 7 and 8 the prior close. An unlisted mode
			// leaves theoPrice at Integer.MIN_VALUE, the same "no value" marker used in
			// fillPriceFromQuote.
			switch (quoteUpdater.current.auxBlock.flag) {
			case 1:
				theoPrice = quoteUpdater.current.auxBlock.price;
				break;
			case 2:
				theoPrice = quoteUpdater.current.auxBlock.price;
				break;
			case 3:
				theoPrice = quoteUpdater.current.mode == 0 ? quoteUpdater.current.auxBlock.price : quoteUpdater.current.auxBlock.price;
				break;
			case 4:
				theoPrice = quoteUpdater.current.auxBlock.price;
				break;
			case 5:
				theoPrice = quoteUpdater.current.auxBlock.price;
				break;
			case 6:
				theoPrice = quoteUpdater.current.statusBlock.intA;
				break;
			case 7:
				theoPrice = quoteUpdater.current.priceBlock.valueA;
				break;
			case 8:
				theoPrice = quoteUpdater.current.priceBlock.valueA;
				break;
			case 9:
				theoPrice = quoteUpdater.current.auxBlock.price;
				break;
			case 10:
				theoPrice = quoteUpdater.current.auxBlock.price;
				break;
			case 11:
				theoPrice = quoteUpdater.current.auxBlock.price;
				break;
			default:
				break;
			}
			quoteUpdater.applyPriceColor(projTxt, theoPrice);

			quoteUpdater.setLastTradeValue(avgTxt);

			// Five levels on each side, drawn from the same renderer state.
			for (int i = 0; i < 5; i += 1) {
				quoteUpdater.setDepthLevel(bidPxs[i], bidQtys[i], true, i);
				quoteUpdater.setDepthLevel(offerPxs[i], offerQtys[i], false, i);
			}
			quoteUpdater.highlighter.start();
			quoteUpdater.applyPending();

			quoteUpdater.highlighter.start();
			quoteUpdater.applyPending();

			// Only apply quote price automatically if not dirty
			if (accountInfo.autoFillPrice) {
				// Autofills when no price has been filled yet or when the field is empty, so
				// clearing the price lets the next quote fill it again.
				if (!priceFilled || price.getText().length() <= 0) {
					fillPriceFromQuote(quoteUpdater.previous);
				}
			}
			// The quick price dialog's smart price is refreshed on every quote for the symbol.
			quickPriceDialog.setupSmartPrice(quoteUpdater.previous);

			// There is a value that needs to be formatted
			if (price.getText().length() > 0) {
				try {
					// Reformats the price to two decimals. Text the parser rejects, such as
					// "1,000.00" with a comma, is left as it is.
					String formatted = NumberUtil.formatDecimal(Double.parseDouble(price.getText().toString()), 2);
					price.setText(formatted);
				} catch (Exception ignore) {
					// Data wasn't valid
				}
			}

		}
	}

	/**
	 * Refreshes the portfolio. Runs only when visible.
	 */
	public void onEventMainThread(PortfolioRefreshEvent nothing) {
		// Runs only while this page is visible and a symbol is committed.
		if (getUserVisibleHint() && symbol != null && symbol.length() > 0) {
			requestPortfolio();
		}
	}

	/**
	 * Switches the side and optionally loads the given symbol, price and volume
	 */
	public void onEventMainThread(ChangeSideBuySell event) {
		event.toString();
		((BuySellFragment) getParentFragment()).scrollTabs(event.mode, 0);
		submitBtn.setText(event.mode == 0 ? getResources().getString(R.string.bs_side_buy) : getResources().getString(R.string.bs_side_sell));
		submitBtn.setBackgroundResource(event.mode == 0 ? R.drawable.bs_buy_button : R.drawable.bs_sell_button);
		scroll.setBackgroundResource(event.mode == 0 ? R.drawable.bs_buy_bg : R.drawable.bs_sell_bg);
		if (event.mode == 0) {
			selectBuySide();
		} else {
			selectSellSide();
		}

		// Optional data load
		event.toString();
		String symbol = event.symbol;
		// Uses the same symbol rules as resume. The symbol is reselected only when it changed, so
		// the promoted price and volume can apply to the symbol already shown.
		if (symbol != null && symbol.length() > 0 && symbol.charAt(0) != '.' && symbols.contains(symbol)) {

			symbolInput.setText(symbol);
			if (!symbol.equals(this.symbol)) {
				this.symbolInput.dismissDropDown();
				selectSymbol(symbol);
				requestPortfolio();
			}

			String promotedPrice = event != null ? event.price : null;
			if (promotedPrice != null) {
				// Uses the same promoted-price mapping as doResumeFragment: "ATO" or "ATC" selects
				// order type position 1; any other value selects position 0 and fills the price.
				if ("ATO".equals(promotedPrice) || "ATC".equals(promotedPrice)) {
					orderType.setSelection(1);
					updateValidityControls();
				} else {
					orderType.setSelection(0);
					price.setText(promotedPrice);
				}
				priceFilled = true;
			}

			String promotedVolume = event != null ? event.volume : null;
			if (promotedVolume != null) {
				this.volume.setText(promotedVolume);
			}
		}
	}
}
