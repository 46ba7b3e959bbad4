/*
 * Futures summary card that inflates rt_sum_futures into itself, binds its child widgets through
 * ButterKnife and fills them from one SubscriptionData snapshot. Every constructor runs initViews,
 * so the injected fields are ready before setExpandFuturesIndex is called. That method writes the
 * symbol, then the primary quote (price, change, volume, open interest), the second quote
 * (underlying price and change), the last-update text and the bid/offer chart. The progress bar
 * stays visible until the chart reports a visible series, and the caller's click listeners are
 * reattached on each call.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.binary.IntradayChart;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.model.SubscriptionData;
import com.brabetix.streaming.util.text.PressStateTouchListener;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.graph.DynamicLineChart;
import com.brabetix.streaming.view.text.AutofitTextView;
import com.brabetix.streaming.view.text.SmartTextView;

public class SumFutureExpandView extends FrameLayout {
	
	/**
	 * Fields are left non-private because the generated injector in this package assigns them
	 * directly.
	 */
	@InjectView(R.id.txtSymbol) AutofitTextView mTxtSymbol;
	@InjectView(R.id.txtIndex) SmartTextView mTxtIndex;
	@InjectView(R.id.txtChg) SmartTextView mTxtChg;
	@InjectView(R.id.txtUnderlying) AutofitTextView mTxtUnderlying;
	@InjectView(R.id.txtUIndex) SmartTextView mTxtUIndex;
	@InjectView(R.id.txtUChg) SmartTextView mTxtUChg;
	@InjectView(R.id.linearLayout) LinearLayout mLinearLayout;
	@InjectView(R.id.txtVol) SmartTextView mTxtVol;
	@InjectView(R.id.txtLastTradeDate) StreamingTextView mTxtLastTradeDate;
	@InjectView(R.id.txtOI) StreamingTextView mTxtOI;
	@InjectView(R.id.button_panel) LinearLayout mButtonPanel;
	@InjectView(R.id.info) ImageView mInfo;
	@InjectView(R.id.info_txt) StreamingTextView mInfoTxt;
	@InjectView(R.id.searchBtn) ImageView mSearchBtn;
	@InjectView(R.id.progressBar) ProgressBar progressBar;
	@InjectView(R.id.dynamic_chart) public DynamicLineChart dynamicLineChart;

	public SumFutureExpandView(Context context) {
		super(context);
		initViews();
	}

	public SumFutureExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SumFutureExpandView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Joins hours, minutes and seconds with colons and puts the default_zero string in front of
	 * any part below 10. For example, 9, 5, 30 gives default_zero + "9:" + default_zero + "5:30".
	 */
	private String formatTime(int h, int m, int s) {
		String time = "";
		time += (h < 10 ? getResources().getString(R.string.default_zero) + h : String.valueOf(h)) + ":";
		time += (m < 10 ? getResources().getString(R.string.default_zero) + m : String.valueOf(m)) + ":";
		time += (s < 10 ? getResources().getString(R.string.default_zero) + s : String.valueOf(s));
		return time;
	}

	/**
	 * The layout must be inflated into this view before ButterKnife.inject, since injection looks
	 * up the children by id. The two touch listeners are then given each button's normal and
	 * active drawables.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.rt_sum_futures, this);
		ButterKnife.inject(this);

        mSearchBtn.setOnTouchListener(new PressStateTouchListener(mSearchBtn,
                R.drawable.std_button_search, R.drawable.std_button_search_active));

        mInfo.setOnTouchListener(new PressStateTouchListener(mInfo,
                R.drawable.button_chart_information,
                R.drawable.button_chart_information_active));
	}

	public void setExpandFuturesIndex(SubscriptionData data, String symbolName,
			String currentUnderlying, int statusBid, int statusOffer,
			OnClickListener searchClickListener,
			OnClickListener chartClickListener) {

		/*
		 * Set Symbol
		 */
		mTxtSymbol.setText(symbolName);

		// With no data only the symbol changes; every other view and listener keeps whatever the
		// last call left.
		if (data == null) {
			return;
		}

		if (currentUnderlying != null) {
			mTxtUnderlying.setText(currentUnderlying);
		}

		final IntradayChart bidChart = data.bidQuote;
		final IntradayChart offerChart = data.offerQuote;

		/*
		 * A single series is drawn when the info type is 2
		 */		
		boolean isSingleChart = false;

		/*
		 * Bid Offer
		 */
		if (data.quote != null) {
			// An unloaded quote blanks change, volume and open interest but leaves mTxtIndex
			// showing its last price.
			if (!data.quote.loaded) {
				mTxtChg.setText("");
				mTxtVol.setText("");
				mTxtOI.setText("");
			} else {
				// The caption is bound onto mTxtSymbol, the same view that symbolName filled
				// above.
				data.quote.bindCaption(mTxtSymbol);
				data.quote.bindLastPrice(mTxtIndex);
				data.quote.bindChangePercent(mTxtChg, "%s");
				data.quote.bindVolume(mTxtVol);
				// Open interest is shown only when both previous and current carry a value.
				// Otherwise mTxtOI keeps its earlier text.
				if (data.quote.previous.priceSection != null && data.quote.current.priceSection != null) {
					data.quote.bindTurnover(mTxtOI); 
				}
				data.quote.highlighter.start();
				data.quote.applyPending();
				// Single-series mode is chosen only for a loaded bid/offer whose mode is
				// 2.
				isSingleChart = data.quote.current.mode == 2;
			}
		} else {
			mTxtChg.setText("");
			mTxtVol.setText("");
			mTxtOI.setText("");
		}

		/*
		 * Bid Offer V3
		 */
		if (data.secondQuote != null) {
			if (data.secondQuote.loaded) {
				// Every dot is removed from the second quote's symbol, so "AB.C.D" shows as
				// "ABCD". This overrides any currentUnderlying text set earlier.
				mTxtUnderlying.setText(data.secondQuote.current.symbol.replace(".", ""));
				data.secondQuote.bindLastPrice(mTxtUIndex);
				data.secondQuote.bindChangePercent(mTxtUChg, "%s");
				data.secondQuote.highlighter.start();
				data.secondQuote.applyPending();
			} else {
				mTxtUIndex.setText("");
				mTxtUChg.setText("");
			}
		} else {
			mTxtUIndex.setText("");
			mTxtUChg.setText("");
		}
		
		
		mSearchBtn.setOnClickListener(searchClickListener);

        /*
         * Last update time for info_txt
         */
		if(bidChart != null || offerChart != null){
			// When both charts exist the offer time is written last, so it is the one shown.
			if (bidChart != null) {
				mInfoTxt.setText(getResources().getString(R.string.last_update) + " " + 
						formatTime(bidChart.timeHour, bidChart.timeMin, bidChart.timeSec));
			}
			if (offerChart != null) {
				mInfoTxt.setText(getResources().getString(R.string.last_update) + " " +
						formatTime(offerChart.timeHour, offerChart.timeMin, offerChart.timeSec));
			}
			// The info button toggles mInfoTxt: INVISIBLE becomes VISIBLE, and VISIBLE or GONE
			// becomes INVISIBLE. The listener is only attached when a chart exists.
			mInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mInfoTxt.getVisibility() == View.INVISIBLE){
						mInfoTxt.setVisibility(View.VISIBLE);
					}else{
						mInfoTxt.setVisibility(View.INVISIBLE);
					}
				} 
			});
		}
		
		/*
		 * Show chart
		 */
		if (bidChart != null || offerChart != null) {

			// In single-series mode only bidChart is passed, so offerChart is not drawn.
			if (isSingleChart) {
				dynamicLineChart.setSingleSymbolChartData(bidChart);
			} else {
				dynamicLineChart.setSingleSymbolChartData(bidChart, offerChart);
			}
		}

		// Sizing and redraw run even with no chart data. In that case the progress bar stays
		// visible, because no series is visible.
		dynamicLineChart.setFitViewWidthHeight();
		dynamicLineChart.invalidate();
		if(dynamicLineChart.hasVisibleSeries()){
			progressBar.setVisibility(View.GONE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
		}
		/*
		 *  Chart Click Listener
		 */
		dynamicLineChart.setOnClickListener(chartClickListener);
	}
}
