/*
 * A FrameLayout row that edits one price or volume alert condition inside a
 * NotiAlertCriteriaFragment. It switches between a read-only summary layout and an edit layout.
 * getPriceVolConditionList and setPriceVolConditionList translate between the row's views and a
 * PriceVolConditionList whose condition is one of three fixed strings. setSymbolEdt stores the
 * symbol and starts two background loads: static spread data over HTTP and instrument info through
 * the gateway. Their results reach the SmartPricePopup attached to the value field on the main
 * thread. Most user actions end in the fragment's updateTitle, so the fragment's header tracks the
 * row's state.
 */
package com.brabetix.streaming.more.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.brabetix.protocol.Gateway;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.Response;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.ArrayPairSet;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.data.message.PriceVolConditionList;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.NumberUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotiPriceCriteriaItem extends FrameLayout {
	
	@InjectView(R.id.noti_price_show) LinearLayout showLayout;
	@InjectView(R.id.noti_price_edit) LinearLayout editLayout;
	@InjectView(R.id.noti_price_enable) CheckBox criteriaEnable;
	@InjectView(R.id.noti_price_symbol_txt) TextView symbolTxt;
	@InjectView(R.id.noti_price_cri_txt) TextView priceCriteriaTxt;
	@InjectView(R.id.noti_price_value_txt) TextView priceValueTxt;
	@InjectView(R.id.noti_price_cri_spinner) Spinner priceCriteriaSpinner;
	@InjectView(R.id.noti_price_symbol_edt) TextView symbolEdt;
	@InjectView(R.id.noti_price_type_txt) TextView priceType;
	@InjectView(R.id.noti_price_less_more) TextView moreOrLess;
	@InjectView(R.id.noti_price_value) EditText priceValue;
	@InjectView(R.id.noti_price_delete_img) ImageView deleteCriteriaImg;
	@InjectView(R.id.noti_open_text_section_img) ImageView textCriteriaImg;
	@InjectView(R.id.noti_open_edit_section_img) ImageView editCriteriaImg;
	
	/**
	 * The owning fragment; the row calls it to remove itself, to refresh its title and buttons,
	 * and to open the symbol selector.
	 */
	NotiAlertCriteriaFragment criteriaFragment;
	ScrollView scrollView;
	
	PopupWindow popupWindow = null;
	SmartPricePopup smartPricePopup = null;

	PropertyBag criteriaRequest;
	/**
	 * Symbol last passed to setSymbolEdt; it starts as empty text, and the constructor sets it
	 * again to empty text.
	 */
	String symbol = "";
	/**
	 * Synchronized because names are added on the main thread in setSymbolEdt but removed from the
	 * HTTP callback thread.
	 */
	List<String> pendingRequests = Collections.synchronizedList(new ArrayList<String>());
	Gateway apiClient = GatewayImpl.getInstance();

	/**
	 * The order matters here: the layout must be inflated before ButterKnife.inject finds its ids,
	 * and smartPricePopup must exist before setSymbolEdt and updatePriceTypeMode call it.
	 */
	public NotiPriceCriteriaItem(Context context, NotiAlertCriteriaFragment criteriaFragment, ScrollView scrollView) {
		super(context);
		this.criteriaFragment = criteriaFragment;
		this.scrollView = scrollView;
		LayoutInflater inflater = (LayoutInflater)
				getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fm_mo_noti_alert_price, this);
		ButterKnife.inject(this);
		// Spinner position 0 is treated as price and position 1 as volume by
		// getPriceVolConditionList and setPriceVolConditionList.
		ArrayAdapter adapter = new ArrayAdapter(
				getContext(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.noti_price_type));
		priceCriteriaSpinner.setAdapter(adapter);
		priceCriteriaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updatePriceTypeMode(position);
				changeSettingData();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		symbolEdt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands this row to the fragment, so the chosen symbol can be written back into
				// it.
				NotiPriceCriteriaItem.this.criteriaFragment.openSymbolSelector(NotiPriceCriteriaItem.this, 1);
			}
		});
		smartPricePopup = new SmartPricePopup(getContext());
		// The popup window is created non-focusable, and clipping is disabled so it may extend
		// past the screen edges next to the value field.
		popupWindow = new PopupWindow(smartPricePopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setClippingEnabled(false);
		smartPricePopup.setupSmartPriceVolumeComponent(priceValue, popupWindow, this.scrollView, editLayout, this.criteriaFragment);
		// Every edit of the value field made through the popup's watcher refreshes the fragment
		// title.
		smartPricePopup.setTextWatcher(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				changeSettingData();
			}
		});

		// New rows start enabled, in price mode with "more", and with empty symbol, value and
		// summary texts.
		setSymbolEdt("");
		criteriaEnable.setChecked(true);
		priceValue.setText("");
		priceCriteriaSpinner.setSelection(0);
		updatePriceTypeMode(0);
		priceCriteriaTxt.setText("");
		priceValueTxt.setText("");
	}
	
	/**
	 * Mode 0 (price) lets the user toggle more/less. Mode 1 (volume) pins it to "more", with no
	 * background and no clicks, because VolumeMoreEqual is the only volume condition. mode must be
	 * a valid index into noti_price_type_criteria.
	 */
	private void updatePriceTypeMode(int mode)
	{
		getPrefix();
		new StringBuilder("changePriceTypeMode mode[").append(mode).append("]");
		// The text is reset to "more" on every mode change, so a price row set to "less" that is
		// switched to volume and back shows "more" again.
		moreOrLess.setText(getResources().getString(R.string.noti_price_vol_more));
		if (mode == 0)
		{
			moreOrLess.setBackgroundResource(R.drawable.mo_noti_edittext);
			moreOrLess.setClickable(true);
		}
		else
		{
			moreOrLess.setBackground(null);
			moreOrLess.setClickable(false);
		}
		priceType.setText(getResources().getStringArray(R.array.noti_price_type_criteria)[mode]);
		smartPricePopup.setMode(mode);
	}
	
	private String getPrefix()
	{
		return "SmartPricePopup[" + symbol + "]";
	}
	
	/**
	 * The row is removed from the fragment's list before the add buttons and title are refreshed,
	 * so both see the list without this row.
	 */
	public final void removeCriteriaView()
	{
		criteriaFragment.priceCriteriaList.removeView(this);
		criteriaFragment.updateAddButtons();
		criteriaFragment.updateTitle();
	}

	public final void setEditMode(boolean isEdit) {
		if (isEdit)
		{
			showLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// Leaving edit mode first copies the edited type, direction and raw value text into
			// the summary views, so the summary matches what was typed.
			priceCriteriaTxt.setText(priceType.getText().toString() + " " + moreOrLess.getText().toString());
			priceValueTxt.setText(priceValue.getText().toString());
			showLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
		}
	}
	
	@OnClick({R.id.noti_price_enable})
	public void changeSettingData()
	{
		criteriaFragment.updateTitle();
	}
	
	@OnClick({R.id.noti_price_delete_img})
	protected void clickDeleteCriteria()
	{
		// A row without a symbol is removed at once; a row with a symbol needs a Yes in the
		// dialog, which cannot be dismissed by tapping outside it.
		if (symbolEdt.getText().toString().trim().isEmpty())
			removeCriteriaView();
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle("Delete");
			builder.setMessage("Do you want to delete alert criteria ?\n" + symbolEdt.getText()
					+ " " + getResources().getStringArray(R.array.noti_price_type)[priceCriteriaSpinner.getSelectedItemPosition()]
					+ " " + moreOrLess.getText().toString() + " " + priceValue.getText().toString())
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							removeCriteriaView();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	@OnClick({R.id.noti_open_text_section_img, R.id.noti_open_edit_section_img})
	public void clickEditCriteria()
	{
		// A visible summary means the row is not being edited, so each click flips the row into
		// the other mode.
		setEditMode(showLayout.getVisibility() == View.VISIBLE);
		criteriaFragment.updateTitle();
	}

	@OnClick({R.id.noti_price_less_more})
	public void clickPriceLessMore()
	{
		// The current text is compared with the "more" resource; any other text, "less" included,
		// flips back to "more".
		if (getResources().getString(R.string.noti_price_vol_more).equals(moreOrLess.getText().toString()))
			moreOrLess.setText(getResources().getString(R.string.noti_price_vol_less));
		else
			moreOrLess.setText(getResources().getString(R.string.noti_price_vol_more));
		changeSettingData();
	}
	
	/**
	 * Spinner position 1 always maps to VolumeMoreEqual, whatever the direction text says.
	 * Otherwise "more" gives PriceMoreEqual and anything else gives PriceLessEqual. The value is
	 * passed on as raw, unparsed text.
	 */
	public PriceVolConditionList getPriceVolConditionList()
	{
		PriceVolConditionList priceCri = new PriceVolConditionList();
		priceCri.setSymbol(symbolTxt.getText().toString());
		priceCri.setEnable(criteriaEnable.isChecked());
		priceCri.setValue(priceValue.getText().toString());
		if (priceCriteriaSpinner.getSelectedItemPosition() == 1)
			priceCri.setCondition("VolumeMoreEqual");
		else
		{
			if (getResources().getString(R.string.noti_price_vol_more).equals(moreOrLess.getText().toString()))
				priceCri.setCondition("PriceMoreEqual");
			else
				priceCri.setCondition("PriceLessEqual");
		}
		return priceCri;
	}
	public void setPriceVolConditionList(PriceVolConditionList priceCri)
	{
		setSymbolEdt(priceCri.getSymbol());
		// A missing enable flag leaves the checkbox unchecked.
		criteriaEnable.setChecked(priceCri.getEnable() != null ? priceCri.getEnable() : false);
		// Commas are stripped before parsing, so "1,234.5" gives 1234.5; a null or unparsable
		// value is caught and leaves fixValue at 0.
		double fixValue = 0;
		try {
			fixValue = Double.parseDouble(priceCri.getValue().replace(",", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A condition other than the three known strings matches no branch, so only the symbol and
		// the enable state are applied.
		if ("PriceMoreEqual".equals(priceCri.getCondition()))
		{
			priceCriteriaSpinner.setSelection(0);
			updatePriceTypeMode(0);
			// Set after updatePriceTypeMode, because that call always resets the text to "more".
			moreOrLess.setText(getResources().getString(R.string.noti_price_vol_more));
			smartPricePopup.setDefaultValue(fixValue);
			priceCriteriaTxt.setText(getResources().getStringArray(R.array.noti_price_type_criteria)[0]
					+ " " + getResources().getString(R.string.noti_price_vol_more));
			// Price values are shown with 2 decimals here, and volume values with 0 decimals in
			// the volume branch.
			priceValueTxt.setText(NumberUtil.formatDecimal(fixValue, 2));
		}
		else if ("PriceLessEqual".equals(priceCri.getCondition()))
		{
			priceCriteriaSpinner.setSelection(0);
			updatePriceTypeMode(0);
			moreOrLess.setText(getResources().getString(R.string.noti_price_vol_less));
			smartPricePopup.setDefaultValue(fixValue);
			priceCriteriaTxt.setText(getResources().getStringArray(R.array.noti_price_type_criteria)[0]
					+ " " + getResources().getString(R.string.noti_price_vol_less));
			priceValueTxt.setText(NumberUtil.formatDecimal(fixValue, 2));
		}
		else if ("VolumeMoreEqual".equals(priceCri.getCondition()))
		{
			priceCriteriaSpinner.setSelection(1);
			updatePriceTypeMode(1);
			moreOrLess.setText(getResources().getString(R.string.noti_price_vol_more));
			smartPricePopup.setDefaultValue(fixValue);
			priceCriteriaTxt.setText(getResources().getStringArray(R.array.noti_price_type_criteria)[1]
					+ " " + getResources().getString(R.string.noti_price_vol_more));
			// Volume values are shown without decimals, for example 1500.0 is shown with no
			// fractional part.
			priceValueTxt.setText(NumberUtil.formatDecimal(fixValue, 0));
		}
	}
	public void setSymbolEdt(String symbol)
	{
		this.symbol = symbol;
		symbolEdt.setText(symbol);
		symbolTxt.setText(symbol);
		// The popup is reset for the new symbol before either background load begins, so the loads
		// later fill a popup that is already cleared.
		smartPricePopup.reset(symbol);

		// The market code depends on which symbol list knows the symbol
		String market = null;
		QuoteListManager symbols = SessionState.getInstance().symbols;
		// The page list is checked first, so a symbol found in both lists gets market "E".
		if (symbols.getPageItem(symbol) != null) {
			market = "E";
		} else if (symbols.getItem(symbol) != null) {
			market = "D";
		}
		if (market != null) {
			// Fetch the static data ("|"-separated spread constraints) for the symbol
			criteriaRequest = new PropertyBag();
			// The static-data URL is the session's equity host plus the login message's
			// static-data path; market and symbol go along as request attributes.
			criteriaRequest.value = "https://" + SessionState.getInstance().connection.equityHost +
					SessionState.getInstance().loginMessage.getFvGetStaticDataURL();
			criteriaRequest.attributes.put("market", market);
			criteriaRequest.attributes.put("symbol", symbol);
			pendingRequests.add(criteriaRequest.name);
			apiClient.getSession().send(criteriaRequest, new Callback() {
				@Override
				public void onResponse(final com.squareup.okhttp.Response res) throws IOException {
					// The request name is removed on both the success and failure paths.
					pendingRequests.remove(criteriaRequest.name);
					if (res.isSuccessful()) {
						// The body is read as a string on success and closed directly on failure;
						// an empty body leaves the popup unchanged.
						String s = res.body().string();
						if (s.length() > 0) {
							// The pipe must be escaped because split takes a regular expression in
							// which a bare "|" means alternation.
							final String[] segments = s.split("\\|");
							// The callback runs off the main thread, so the popup update is posted
							// to the main looper.
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new Runnable() {
								public void run() {
									if (segments.length > 0 && smartPricePopup != null) {
										smartPricePopup.setSpreadFromConstraints(segments);
									}
								}
							});
						}
					} else {
						res.body().close();
					}
				}
				@Override
				public void onFailure(Request failedRequest, IOException e) {
					pendingRequests.remove(criteriaRequest.name);
					e.printStackTrace();
				}
			});
		}

		// doInBackground returns the first DataRecord among the fetched items, or null if none
		// comes back or the fetch throws; onPostExecute then passes that result to the popup on
		// the main thread, null included.
		AsyncTask asyncLoadInstrumentInfo = new AsyncTask() {

			private DataRecord loadInstrumentInfo() {
				try {
					for (Response res : apiClient.getSession().fetchItems(ArrayPairSet.of(new String[] {symbol}, new String[] {"M"}))) {
						if (res instanceof DataRecord) {
							return (DataRecord) res;
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return loadInstrumentInfo();
			}

			@Override
			protected void onPostExecute(Object o) {
				DataRecord instrumentRecord = (DataRecord) o;
				if (smartPricePopup != null) {
					smartPricePopup.setInstrumentInfo(instrumentRecord);
				}
			}
		};
		// THREAD_POOL_EXECUTOR lets loads from several rows run in parallel, instead of queuing on
		// AsyncTask's default serial executor.
		asyncLoadInstrumentInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
