/*
 * Shows a full-screen chart for one symbol, made of a live quote panel, an intraday chart, and a
 * historical chart cut to 1M, 3M or 6M, or left whole for 1Y. Typing or picking a symbol in the
 * autocomplete box runs onSymbolEntered. It checks the symbol against the session's symbol keys,
 * drops the cached chart data and sends quote and chart requests through the shared Gateway
 * session under the chart_display_id key. Replies arrive in the three onEventMainThread handlers,
 * which compare the symbol before redrawing. onResume registers the activity as a listener and
 * replays the current symbol and period, while onPause removes it and resets the session. The
 * chosen period is saved in SessionState.mostActiveCount, so the next opening starts on it.
 */
package com.brabetix.streaming.popupactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.HolidayEntry;
import com.brabetix.binary.IntradayChart;
import com.brabetix.binary.MarketHolidays;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.IntStringPairSet;
import com.brabetix.net.response.IntStringTripleSet;
import com.brabetix.net.response.LoneStringSet;
import com.brabetix.net.response.StringListSet;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.PageTracker;
import com.brabetix.streaming.config.ScreenNamed;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.event.BoolEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.view.FontUtil;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.graph.DynamicLineChart;
import com.brabetix.streaming.view.graph.DynamicVolumeChart;
import com.brabetix.streaming.view.graph.HistoricalAreaGraph;
import com.brabetix.streaming.view.graph.HistoricalVolumeGraph;
import com.brabetix.streaming.view.text.AutofitTextView;
import com.brabetix.streaming.view.text.SmartTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RealtimeBigChartActivity extends Activity implements KeyProvider, Callback, ScreenNamed {

	/**
	 * These requests are built for the current symbol in onSymbolEntered and resent by
	 * showIntraday, showHistorical and onResume. showHistorical builds historicalRequest itself if
	 * it is still null.
	 */
	LoneStringSet historicalRequest;
	IntStringPairSet intradayRequest;
	IntStringTripleSet quoteRequest;
	/**
	 * Index of the period button now drawn as active: 0 intraday, 1 1M, 2 3M, 3 6M, 4 1Y.
	 * setPeriod reads it to clear the old highlight before setting the new one.
	 */
	int chartPeriod;
	/**
	 * Color written back to the symbol box when an unknown symbol is rejected. The Enter key
	 * handler replaces it with the box's default text color before each submission.
	 */
	int textColor = 0xffffffff;

	/**
	 * Shared gateway instance. Every send here goes through its session, and the activity is
	 * registered as its listener only between onResume and onPause.
	 */
	Gateway streamClient = GatewayImpl.getInstance();
	SessionState appState;
	QuoteViewBinder quotePresenter;
	OrientationEventListener orientationListener;

	@InjectView(R.id.logo) ImageView logo;
	@InjectView(R.id.txtSymbol) AutoCompleteTextView labelSymbol;
	@InjectView(R.id.txtLast) SmartTextView labelLast;
	@InjectView(R.id.txtHigh) SmartTextView labelHigh;
	@InjectView(R.id.txtVal) SmartTextView labelVal;
	@InjectView(R.id.txtChg) SmartTextView labelChg;
	@InjectView(R.id.txtLow) SmartTextView labelLow;
	@InjectView(R.id.txtVol) SmartTextView labelVol;
	@InjectView(R.id.labelVolume) AutofitTextView volLabel;

	//Control
	@InjectView(R.id.button_panel) LinearLayout buttonPanel;
	@InjectView(R.id.viewSwitcher) ViewSwitcher viewSwitcher;
	@InjectView(R.id.graph_view) DynamicLineChart areaGraph;
	@InjectView(R.id.vol_graph_view) DynamicVolumeChart volGraph;
	@InjectView(R.id.intraday_chart) RelativeLayout intradayChart;
	@InjectView(R.id.historical_chart) RelativeLayout historicalChart;
	@InjectView(R.id.hist_graph_view) HistoricalAreaGraph histAreaGraph;
	@InjectView(R.id.hist_vol_graph_view) HistoricalVolumeGraph histVolGraph;
	@InjectView(R.id.intraday_button) Button intradayBtn;
	@InjectView(R.id.hist_1m_button) Button hist1MBtn;
	@InjectView(R.id.hist_3m_button) Button hist3MBtn;
	@InjectView(R.id.hist_6m_button) Button hist6MBtn;
	@InjectView(R.id.hist_1y_button) Button hist1YBtn;
	@InjectView(R.id.info) ImageView infoBtn;
	@InjectView(R.id.info_txt) TextView infoTxt;
	@InjectView(R.id.labelValue) AutofitTextView valLabel;
	@InjectView(R.id.close_btn) ImageView closeBtn;

	/**
	 * Last historical data set received for the current symbol. It is kept so that a switch
	 * between historical periods can cut it again without a new request, and it is cleared on
	 * every symbol change.
	 */
	private MarketHolidays chartData;
	/**
	 * symbol is assigned only in onSymbolEntered. The intent value read in onCreate goes into a
	 * local variable and reaches this field through the text box on the first onResume, if it is a
	 * known key.
	 */
	private String symbol, fromPage;
	/**
	 * Previous symbol, read from quotePresenter before a new entry is checked, and written back
	 * into the box when the entry is rejected.
	 */
	String lastSymbol = "";
	private ArrayList<String> symbolList = new ArrayList<String>();
	/**
	 * 0 while the switcher shows the intraday chart and 1 while it shows the historical one.
	 * showIntraday and showHistorical flip the switcher only when this value changes.
	 */
	private int viewMode = 0;
	QuoteListManager symbolResolver;

	/**
	 * Selected period, numbered like chartPeriod. It decides which request onSymbolEntered sends
	 * and how far trimToPeriod cuts.
	 */
	int periodIndex = 0;
	/**
	 * Positions where the 6M, 3M and 1M windows start, in that order. They are computed once per
	 * symbol from the first list passed to trimToPeriod; null means not yet computed.
	 */
	private ArrayList<Integer> cutoffIndexes;

	/**
	 * 
	 * Trims the entries to the selected period (1M, 3M or 6M); other periods keep all entries.
	 */
	private List<HolidayEntry> trimToPeriod(List<HolidayEntry> entries) {
		// The first call after a symbol change builds the cutoff indexes. Later calls only read
		// them, so a newer list for the same symbol is cut at the old positions.
		int cutoffIndex = -1; // don't know yet
		if (cutoffIndexes == null) {
			cutoffIndexes = new ArrayList<Integer>();
			int numEntries = entries.size();
			if (numEntries > 0) {
				// Cutoffs count back from the date of the last entry, which is taken as the
				// newest. Calendar months are zero-based, hence month - 1.
				byte last_day = entries.get(numEntries-1).day;
    			byte last_month = entries.get(numEntries-1).month;
    			short last_year = entries.get(numEntries-1).year;
    			Calendar date = Calendar.getInstance();
    			date.set(Calendar.YEAR, last_year);
    			date.set(Calendar.MONTH, last_month-1);
    			date.set(Calendar.DATE, last_day);
    			Date last_date = date.getTime();
    			// add moves the same Calendar back step by step: -1, then -2 more, then -3 more,
    			// giving one, three and six months before the last date. For a last entry on the
    			// 20th of month M, the cutoffs are the 20th of M-1, M-3 and M-6.
    			date.add(Calendar.MONTH, -1);
    			Date cutoff_date_1m = date.getTime();
    			date.add(Calendar.MONTH, -2);
    			Date cutoff_date_3m = date.getTime();
    			date.add(Calendar.MONTH, -3);
    			Date cutoff_date_6m = date.getTime();
    			// collects the first index after the 6M, 3M and 1M cutoffs, in that order
    			for (int i = 0; i < entries.size(); i++) {
    				short year = entries.get(i).year;
                    byte day = entries.get(i).day;
                    byte month = entries.get(i).month;
                    // Only year, month and day change, so every compared Date keeps the time of
                    // day from Calendar.getInstance, and the comparison works by calendar date.
                    date.set(Calendar.YEAR, year);
                    date.set(Calendar.MONTH, month - 1);
                    date.set(Calendar.DATE, day);
                    Date temp = date.getTime(); 
                    // cutoff_date_6m serves as the current threshold. At the first entry after it,
                    // the index is recorded, the threshold moves to the 3M date and i-- tests the
                    // same entry again; the same happens for 1M. If entry 40 is the first after
                    // the 6M date and also after the 3M date, 40 is recorded twice. The last entry
                    // is later than all three cutoffs, so a non-empty list always yields three
                    // indexes.
                    if (temp.compareTo(cutoff_date_6m) > 0) {
                    	cutoffIndexes.add(i);
                    	if (cutoffIndexes.size() == 1) {
                    		cutoff_date_6m = cutoff_date_3m;
                    		i--;
                    	} else if (cutoffIndexes.size() == 2) {
                    		cutoff_date_6m = cutoff_date_1m;
                    		i--;
                    	} else if (cutoffIndexes.size() == 3) break;
                    }
                }
			}
		}
		
		// An empty list leaves cutoffIndexes empty and is returned as given. periodIndex 1, 2 and
		// 3 start the list at the 1M, 3M and 6M index, while 0 and 4 keep every entry. Index 0
		// means the whole list already lies in the window, so no sublist is taken. subList returns
		// a view on the list, not a copy.
		if (cutoffIndexes.size() > 0){
    		if (periodIndex == 1) {
    			cutoffIndex = cutoffIndexes.get(2);
        		if (cutoffIndex > 0) {
        			entries = entries.subList(cutoffIndex, entries.size());
        		}
    		} else if (periodIndex == 2) {
    			cutoffIndex = cutoffIndexes.get(1);
        		if (cutoffIndex > 0) {
        			entries = entries.subList(cutoffIndex, entries.size());
        		}
    		} else if (periodIndex == 3) {
    			cutoffIndex = cutoffIndexes.get(0);
        		if (cutoffIndex > 0) {
        			entries = entries.subList(cutoffIndex, entries.size());
        		}
    		}
    	}
		
		return entries;
	}

	@Override
	public final String key() {
		// The same string is passed as the key to every sendWith and sendTo call in this activity.
		return getString(R.string.chart_display_id);
	}

	/**
	 * Clears the highlight of the old chartPeriod's button, then marks the button for period. A
	 * value outside 0..4 still clears the old highlight and is stored, but it marks no button.
	 */
	public final void setPeriod(int period){
		if(this.chartPeriod == 0){
			intradayBtn.setBackgroundResource(R.drawable.button_empty);
		}else if(this.chartPeriod == 1){
			hist1MBtn.setBackgroundResource(R.drawable.button_empty);
		}else if(this.chartPeriod == 2){
			hist3MBtn.setBackgroundResource(R.drawable.button_empty);
		}else if(this.chartPeriod == 3){
			hist6MBtn.setBackgroundResource(R.drawable.button_empty);
		}else if(this.chartPeriod == 4){
			hist1YBtn.setBackgroundResource(R.drawable.button_empty);
		}
		if(period == 0){
			intradayBtn.setBackgroundResource(R.drawable.button_empty_active);
		}else if(period == 1){
			hist1MBtn.setBackgroundResource(R.drawable.button_empty_active);
		}else if(period == 2){
			hist3MBtn.setBackgroundResource(R.drawable.button_empty_active);
		}else if(period == 3){
			hist6MBtn.setBackgroundResource(R.drawable.button_empty_active);
		}else if(period == 4){
			hist1YBtn.setBackgroundResource(R.drawable.button_empty_active);
		}
		this.chartPeriod = period;
	}

	/**
	 * Submits the text in the symbol box; it is called by the Enter key handler, by a drop-down
	 * pick and by every onResume. Empty text, text equal to the current symbol and an unknown
	 * symbol load nothing. Only a known new symbol rebuilds the presenter and the requests.
	 */
	public final void onSymbolEntered(AutoCompleteTextView view){
		hideKeyboard(view);

		if(quotePresenter != null && quotePresenter.symbol != null) lastSymbol = quotePresenter.symbol;

		// if symbol has changed, update all relevant screens
		String id = view.getText().toString().trim();
		if (id == null || id.length() <= 0 ) return;
		labelSymbol.dismissDropDown();

		// The check against symbol uses the trimmed text as typed, but membership is tested with
		// the key that getKeyByUpper returns. When accepted, symbol stores the text, not that key.
		if (!id.equals(symbol)) {
			String key = symbolResolver.getKeyByUpper(id);
			if(!symbolList.contains(key)){
				if(quotePresenter != null && quotePresenter.symbol != null){
					labelSymbol.setText(lastSymbol);
					labelSymbol.setTextColor(textColor);
				}

				// A rejected entry leaves symbol, the requests and the charts untouched; the
				// dialog's button only closes it.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Error!");
				alert.setMessage("Symbol not found.");
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {	}
				});
				alert.show();
			} else {
				symbol = id;
				SessionState.getInstance().marketFilter = symbol;
				this.quotePresenter = new QuoteViewBinder(symbol);
				StringListSet quoteReq = StringListSet.of(new String[]{symbol});
				quoteRequest = IntStringTripleSet.of(new int[]{3}, new String[]{symbol.toUpperCase()}, new String[]{""});
				intradayRequest = IntStringPairSet.of(new int[]{3}, new String[]{symbol.toUpperCase()}, new String[]{""});
				historicalRequest = LoneStringSet.of(new String[]{symbol.toUpperCase()});
				// Clearing the caches before the request makes trimToPeriod rebuild its cutoffs
				// from the new symbol's data. The empty lists blank the historical graphs until
				// that data arrives.
				cutoffIndexes = null;
				chartData = null;
				histAreaGraph.prices = new ArrayList<>();
				histAreaGraph.decimalPlaces = 2;
				histAreaGraph.computeScale(1.0F);
				histAreaGraph.invalidate();
				histVolGraph.volumes = new ArrayList<>();
				histVolGraph.invalidate();
				// The quote subscription is always sent. The second request depends on the period:
				// quoteRequest for intraday (0) and historicalRequest otherwise. intradayRequest
				// goes out later, from showIntraday.
				streamClient.getSession().sendWith(getString(R.string.chart_display_id), quoteReq);
				if(periodIndex == 0){
					streamClient.getSession().sendWith(getString(R.string.chart_display_id), quoteRequest);
				}else{
					streamClient.getSession().sendWith(getString(R.string.chart_display_id), historicalRequest);
				}
				// finally, collapse dropdown
				labelSymbol.dismissDropDown();
			}
		}
		// Runs for every non-empty entry, accepted or not, so the focus listener closes the
		// drop-down and the keyboard.
		labelSymbol.clearFocus();
	}

	public final void showIntraday(){
		if (viewMode != 0) {
			viewSwitcher.showNext();
			viewMode = 0;
		}
		// Any exception from these sends is dropped silently, and the views keep what they showed.
		try {
			streamClient.getSession().sendWith(getString(R.string.chart_display_id), intradayRequest);
			// A single-byte sendTo follows each chart request: 18 after the intraday one here, 16
			// after the historical one in showHistorical.
			streamClient.getSession().sendTo(getString(R.string.chart_display_id), (byte) 18);
		} catch (Exception e) {
		}
	}

	public final void showHistorical(){
		// The request is sent only when leaving the intraday view. Moving between 1M, 3M, 6M and
		// 1Y only cuts chartData again below, without a new request.
		if (viewMode != 1){
			viewSwitcher.showPrevious();
			viewMode = 1;
			try {
				if (historicalRequest == null) historicalRequest = LoneStringSet.of(new String[]{symbol.toUpperCase()});
				streamClient.getSession().sendWith(getString(R.string.chart_display_id), historicalRequest);
				streamClient.getSession().sendTo(getString(R.string.chart_display_id), (byte) 16);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Both graphs get the list cut to periodIndex; the second trimToPeriod call reuses the
		// cutoffs the first one computed.
		if(chartData != null) {
			histAreaGraph.setDataPrice(trimToPeriod(chartData.holidays),
					(float)NumberUtil.toDecimal(chartData.count, chartData.mode));
			histVolGraph.setData(trimToPeriod(chartData.holidays));
		}
		histVolGraph.invalidate();
		histAreaGraph.invalidate();
	}

	public void hideKeyboard(View view){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * orientation is in degrees from OrientationEventListener, with -1 for unknown. When logged
	 * out, only readings within 30 degrees of 0 or 180 pass; when logged in, only readings
	 * strictly between 60 and 120 or between 240 and 300. The -1 test matters in the first case,
	 * since -1 is below 30. For example, 95 passes only when logged in and 10 only when logged
	 * out.
	 */
	public static boolean isRotationAllowed(int orientation) {
		boolean allow = false;
		if (!SessionState.getInstance().loggedIn) {
			if ((orientation > 330 ||
					orientation < 30 ||
					(orientation > 150 && orientation < 210)) && orientation != -1) {
				allow = true;
			}
		} else {
			if (((orientation > 60 && orientation < 120) ||	(orientation > 240 && orientation < 300)) && orientation != -1) {
				allow = true;
			}
		}
		return allow;
	}

	@Override
	public final String getScreenName() {
		return PageName.Android_HistoricalChart.toString();
	}

	@Override
	public void onBackPressed() {
		EventTracker.track(this, TrackEventFactory.dismissHistoricalChart("Back"));
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		new StringBuilder("Big Chart Orientation: ").append(newConfig.orientation);
		// checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			// Turning the device to portrait closes the chart; the dismissal is tracked with
			// reason Rotate before finish.
			EventTracker.track(this, TrackEventFactory.dismissHistoricalChart("Rotate"));
			finish();
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is set before setContentView. ButterKnife.inject must follow
		// setContentView because it looks up the views in that layout, and every @InjectView field
		// is null until then.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_big_chart);
		ButterKnife.inject(this);
		getApplicationContext();
		com.brabetix.streaming.view.FontUtil.setDefaultFont("SANS");
		// This is a local variable, so the symbol field is still null and the QuoteViewBinder
		// below is built with null. It is replaced when onSymbolEntered accepts a symbol.
		String symbol = getIntent().getStringExtra("Symbol");
		fromPage = getIntent().getStringExtra("FromPage");
		this.quotePresenter = new QuoteViewBinder(this.symbol);
		this.chartPeriod = 1;
		appState = SessionState.getInstance();
		symbolResolver = appState.symbols;
		// Filled only while empty, from the session's symbol keys. The autocomplete adapter and
		// the check in onSymbolEntered both read this list.
		if(symbolList.size() == 0) symbolList.addAll(symbolResolver.allKeys);
		// When the reading is in a range that isRotationAllowed accepts and system auto-rotate is
		// on, the requested orientation is handed to the sensor. Nothing in this class sets it
		// back.
		orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (isRotationAllowed(orientation) && DeviceInfo.isAutoRotateEnabled(getApplicationContext())) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
			}
		};
		orientationListener.enable();
		this.labelSymbol.setText(symbol);
		final SessionState sessionState = SessionState.getInstance();
		// When systemMarket is 'D', the period buttons are hidden and get no listeners, and
		// periodIndex stays 0. The info toggle is then installed only by the intraday handler.
		boolean holiday = sessionState.systemMarket == 'D' ? true : false;
		if(holiday){
			buttonPanel.setVisibility(View.GONE);
		}else{
			// Each period button runs the same steps with its own index: set periodIndex, show the
			// matching view, move the highlight and save the index in SessionState for the next
			// opening.
			intradayBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					periodIndex = 0;
					showIntraday();
					setPeriod(periodIndex);
					sessionState.mostActiveCount = periodIndex;
					EventTracker.track(getApplicationContext(), new TrackEvent(EventCategory.Android_HistoricalChart.toString(), EventAction.Select_Period.toString(), "1D"));
				}
			});
			hist1MBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					periodIndex = 1;
					showHistorical();
					setPeriod(periodIndex);
					sessionState.mostActiveCount = periodIndex;
					EventTracker.track(getApplicationContext(), new TrackEvent(EventCategory.Android_HistoricalChart.toString(), EventAction.Select_Period.toString(), "1M"));
				}
			});
			hist3MBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					periodIndex = 2;
					showHistorical();
					setPeriod(periodIndex);
					sessionState.mostActiveCount = periodIndex;
					EventTracker.track(getApplicationContext(), new TrackEvent(EventCategory.Android_HistoricalChart.toString(), EventAction.Select_Period.toString(), "3M"));
				}
			});
			hist6MBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					periodIndex = 3;
					showHistorical();
					setPeriod(periodIndex);
					sessionState.mostActiveCount = periodIndex;
					EventTracker.track(getApplicationContext(), new TrackEvent(EventCategory.Android_HistoricalChart.toString(), EventAction.Select_Period.toString(), "6M"));
				}
			});
			hist1YBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					periodIndex = 4;
					showHistorical();
					setPeriod(periodIndex);
					sessionState.mostActiveCount = periodIndex;
					EventTracker.track(getApplicationContext(), new TrackEvent(EventCategory.Android_HistoricalChart.toString(), EventAction.Select_Period.toString(), "1Y"));
				}
			});
			infoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(infoTxt.getVisibility() == View.INVISIBLE) {
						infoTxt.setVisibility(View.VISIBLE);
					} else {
						infoTxt.setVisibility(View.INVISIBLE);
					}
				}
			});
			// Restores the period saved by an earlier opening; onResume then shows that view.
			periodIndex = SessionState.getInstance().mostActiveCount;
			setPeriod(periodIndex);
		}

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(RealtimeBigChartActivity.this, R.layout.autocomplete_item, symbolList);
		this.labelSymbol.setAdapter(adapter);
		// A threshold of 1 lets the drop-down open after the first typed character.
		this.labelSymbol.setThreshold(1);
		this.labelSymbol.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				// Enter uppercases the text, records the box's default color for a later rejection
				// and submits. Every other key refreshes the adapter and reopens the drop-down.
				// Only Enter is reported as consumed.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					labelSymbol.setText(labelSymbol.getText().toString().toUpperCase());
					textColor = labelSymbol.getTextColors().getDefaultColor();
					onSymbolEntered(labelSymbol);
					consumed = true;
				} else {
					adapter.notifyDataSetChanged();
					labelSymbol.showDropDown();
				}
				return consumed;
			}
		});
		this.labelSymbol.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While the box has focus, it uses the theme's default text color; losing focus
				// closes the drop-down and the keyboard.
				if(hasFocus){
					labelSymbol.setTextColor(ThemeManager.getInstance().getPriceColor(PriceColor.defaultText));
				}else{
					labelSymbol.dismissDropDown();
					hideKeyboard(labelSymbol);
				}
			}
		});
		this.labelSymbol.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a suggestion submits it at once, without the uppercasing that the Enter
				// path applies.
				onSymbolEntered(labelSymbol);
			}
		});
		// update graph
		areaGraph.setFitViewWidthHeight();
		areaGraph.invalidate();
		volGraph.setFitViewWidthHeight();
		volGraph.invalidate();
		// disable & hide historical buttons for FSTHL
		if (".FSTHL".equalsIgnoreCase(symbol)) {
			// Compared, ignoring case, with the symbol from the intent. For this symbol the four
			// historical buttons are hidden and disabled, leaving only intraday.
			hist1MBtn.setVisibility(View.INVISIBLE);
			hist3MBtn.setVisibility(View.INVISIBLE);
			hist6MBtn.setVisibility(View.INVISIBLE);
			hist1YBtn.setVisibility(View.INVISIBLE);
			hist1MBtn.setEnabled(false);
			hist3MBtn.setEnabled(false);
			hist6MBtn.setEnabled(false);
			hist1YBtn.setEnabled(false);
		}

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tracks the close with reason Touch, passes BoolEvent(true) to the session's
				// subscribe, then finishes. The back key and rotation paths finish without that
				// call.
				EventTracker.track(getApplication(), TrackEventFactory.dismissHistoricalChart("Touch"));
				streamClient.getSession().subscribe(new BoolEvent(true));
				finish();
			}
		});
	}

	// only update current symbol
	public void onEventMainThread(IntradayChart event) {
		// Matching is exact and case-sensitive, unlike the historical handler, which uses
		// equalsIgnoreCase on title.
		if (event != null && symbol.equals(event.symbol)) {
			areaGraph.setSingleSymbolChartData(event);
			volGraph.setData(event);

			// time as HH:MM:SS, zero-padded
			String hour = event.timeHour < 10 ? getString(R.string.default_zero) + (int) event.timeHour : String.valueOf(event.timeHour);
			String minute = event.timeMin < 10 ? getString(R.string.default_zero) + (int) event.timeMin : String.valueOf(event.timeMin);
			String second = event.timeSec < 10 ? getString(R.string.default_zero) + (int) event.timeSec : String.valueOf(event.timeSec);
			infoTxt.setText(getResources().getString(R.string.last_update)+" "+hour+":"+minute+":"+second);
			// The info toggle is installed again on each update, with the same behavior as in
			// onCreate. When the market is 'D', this is the only place it gets installed.
			infoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(infoTxt.getVisibility() == View.INVISIBLE) {
						infoTxt.setVisibility(View.VISIBLE);
					} else {
						infoTxt.setVisibility(View.INVISIBLE);
					}
				}
			});

			// The intraday graphs are sized to their views again after new data, then redrawn.
			areaGraph.setFitViewWidthHeight();
			areaGraph.invalidate();
			volGraph.setFitViewWidthHeight();
			volGraph.invalidate();
		}
	}
	// only update current symbol
	public void onEventMainThread(MarketHolidays chartdata) {
		if (chartdata != null && symbol.equalsIgnoreCase(chartdata.title)) {
			// Kept for showHistorical, which cuts it again when the period changes. decimalPlaces
			// goes back to 2 before each new data set, the same value set when a symbol change
			// clears the graph.
			this.chartData = chartdata;
			histAreaGraph.decimalPlaces = 2;
			// trim data entries to the selected period
			histAreaGraph.setDataPrice(trimToPeriod(chartdata.holidays), 
					(float)NumberUtil.toDecimal(chartdata.count, chartdata.mode));
			histAreaGraph.invalidate();
			histVolGraph.setData(trimToPeriod(chartdata.holidays));
			histVolGraph.invalidate();
		}
	}
	// only update current symbol
	public void onEventMainThread(BinaryPacket event) {
		new StringBuilder("this.symbol:").append(symbol);
		new StringBuilder("event.instrumentID:").append(event.symbol);
		// A packet for the current symbol refreshes the quote panel; a packet for any other symbol
		// blanks the six value labels instead.
		if (event != null && symbol.equals(event.symbol)) {
			this.quotePresenter.update(event);
			// The title is not rewritten while the box has focus, so live updates do not overwrite
			// text being typed.
			if (!labelSymbol.hasFocus()) this.quotePresenter.bindTitle(labelSymbol);
			this.quotePresenter.bindLastPrice(labelLast);
			this.quotePresenter.bindChangeText(labelChg);
			this.quotePresenter.bindVolume(labelVol);
			// Quote mode 1 or 2 shows the last trading date caption with the price section's code.
			// Other modes show the value in thousands, colored with the theme default and
			// highlighted when the total differs from the previous packet.
			if (quotePresenter.current.mode == 1 || quotePresenter.current.mode == 2) {
				valLabel.setText(getString(R.string.chart_last_trading_date));
				if (quotePresenter.current.priceSection != null) {
					labelVal.setText(quotePresenter.current.priceSection.code);
				}
			} else {
				valLabel.setText(getString(R.string.chart_value_k));
				TextView valueView = labelVal;
				// Value is shown in thousands, rounded down: 1,234,567 becomes 1234 before
				// amountFormat applies.
				valueView.setText(quotePresenter.amountFormat.format(Math.floor(quotePresenter.current.quoteSection.total / 1000.0)));
				if (valueView instanceof StreamingTextView) {
					((StreamingTextView) valueView).setCurrentColor(PriceColor.defaultText.toString());
				} else {
					valueView.setTextColor(Color.parseColor(ThemeManager.getColorValue(PriceColor.defaultText.toString())));
				}
				if (quotePresenter.previous.quoteSection.total != quotePresenter.current.quoteSection.total) {
					quotePresenter.highlighter.addBackgroundView(valueView);
				}
			}
			// The volume caption follows the packet's own mode, not the presenter's: mode 3 gets
			// the thousands caption.
			if (event.mode == 3) {
				volLabel.setText("Volume(K)");
			} else {
				volLabel.setText("Volume");
			}
			this.quotePresenter.bindAsk(labelHigh);
			this.quotePresenter.bindBid(labelLow);
			// highlighter.start runs after every bind and addBackgroundView call, and applyPending
			// runs last.
			this.quotePresenter.highlighter.start();
			this.quotePresenter.applyPending();
		} else {
			this.labelLast.setText("");
			this.labelChg.setText("");
			this.labelVol.setText("");
			this.labelVal.setText("");
			this.labelHigh.setText("");
			this.labelLow.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the sensor callbacks enabled in onCreate.
		if (orientationListener != null) orientationListener.disable();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, no stream events reach this activity and the session is reset; onResume
		// sends the requests again.
		streamClient.removeListener(this);
		streamClient.getSession().reset();
	}

	@Override
	public void onResume() {
		super.onResume();
		// All four graphs are sized to their views before any data is replayed.
		areaGraph.setFitViewWidthHeight();
		volGraph.setFitViewWidthHeight();
		histAreaGraph.setFitViewWidthHeight();
		histVolGraph.setFitViewWidthHeight();
		streamClient.addListener(this);
		// Replays the box's text. On the first resume this sets symbol and sends the requests;
		// later resumes find the symbol unchanged and only clear focus. showIntraday always
		// resends its request, while showHistorical resends only when the view mode changes and
		// otherwise redraws the cached chartData.
		onSymbolEntered(labelSymbol);
		if(periodIndex == 0){
			this.periodIndex = 0;
			showIntraday();
			setPeriod(periodIndex);
			appState.mostActiveCount = periodIndex;
		}else{
			this.periodIndex = periodIndex;
			showHistorical();
			setPeriod(periodIndex);
			appState.mostActiveCount = periodIndex;
		}
		// flush runs after every send of this resume.
		streamClient.getSession().flush();
		PageTracker.trackScreen(this, this);
	}

}
