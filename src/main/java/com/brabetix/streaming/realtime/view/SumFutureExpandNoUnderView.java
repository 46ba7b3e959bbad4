/*
 * Shows an expanded quote panel: caption, last price, percent change, volume, turnover in mTxtOI,
 * and an intraday line chart with a last-update caption. Construction inflates the layout, injects
 * the fields, fits the chart and gives the search and info buttons press-state images.
 * setExpandFuturesIndex then takes a SubscriptionData. A loaded quote is bound to the text fields,
 * and bidQuote, if present, fills the chart and the update time that the info button shows or
 * hides. The progress bar stays visible until the chart reports a visible series.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class SumFutureExpandNoUnderView extends FrameLayout {
	@InjectView(R.id.searchBtn) ImageView mSearchBtn;
	@InjectView(R.id.txtSymbol) AutofitTextView mTxtSymbol;
	@InjectView(R.id.txtIndex) SmartTextView mTxtIndex;
	@InjectView(R.id.txtChg) SmartTextView mTxtChg;
	@InjectView(R.id.txtVol) SmartTextView mTxtVol;
	@InjectView(R.id.txtLastTradeDate) StreamingTextView mTxtLastTradeDate;
	@InjectView(R.id.txtOI) StreamingTextView mTxtOI;
	@InjectView(R.id.graph_view) public DynamicLineChart mGraphView;
	@InjectView(R.id.info) ImageView mInfo;
	@InjectView(R.id.info_txt) StreamingTextView mInfoTxt;
	@InjectView(R.id.progressBar) ProgressBar progressBar;

	public SumFutureExpandNoUnderView(Context context) {
		super(context);
		initView();
	}
	public SumFutureExpandNoUnderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public SumFutureExpandNoUnderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	/**
	 * Fitting the chart and attaching touch listeners use injected fields, so these steps must
	 * follow inject, which in turn must follow inflation.
	 */
	private void initView(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.rt_sum_futures_no_underlying, this);
		ButterKnife.inject(this);		
		mGraphView.setFitViewWidthHeight();
		
		mSearchBtn.setOnTouchListener(new PressStateTouchListener(mSearchBtn, R.drawable.std_button_search, R.drawable.std_button_search_active));
		mInfo.setOnTouchListener(new PressStateTouchListener(mInfo , R.drawable.button_chart_information, R.drawable.button_chart_information_active));
	}
	/**
	 * The title is shown first. With null data, nothing else changes, including the click
	 * listeners set by earlier calls.
	 */
	public void setExpandFuturesIndex(SubscriptionData data
			, String title
			, int bgRightColor
			, int bgRightColorPressed
			, OnClickListener searchListener
			, OnClickListener chartListener){
		mTxtSymbol.setText(title);
		if(data != null){
			if(data.quote != null){
				if(data.quote.loaded){
					data.quote.bindCaption(mTxtSymbol);
					data.quote.bindLastPrice(mTxtIndex);
					data.quote.bindChangePercent(mTxtChg, "%s");
					data.quote.bindVolume(mTxtVol);
					// Turnover is bound only when both the previous and current priceSection
					// exist; otherwise mTxtOI is cleared.
					if(data.quote.previous.priceSection != null && data.quote.current.priceSection != null){
						data.quote.bindTurnover(mTxtOI);
					}else{
						mTxtOI.setText("");
					}
					data.quote.highlighter.start();
					data.quote.applyPending();
				}else{
					// When the quote is not loaded, the four value fields are blanked.
					mTxtIndex.setText("");
					mTxtChg.setText("");
					mTxtVol.setText("");
					mTxtOI.setText("");
				}
			}
			if(data.bidQuote != null){
				IntradayChart ic = data.bidQuote;
				// The chart is fed from bidQuote, and its time fields give the caption. The
				// default_zero string is prefixed only to values below 10, so an hour of 9 gets it
				// and an hour of 14 does not.
				mGraphView.setSingleSymbolChartData(ic);
				// last update time as HH:mm:ss, each part zero-padded
				mInfoTxt.setText(getResources().getString(R.string.last_update)+" "
						+ ""+((ic.timeHour<10)?(getResources().getString(R.string.default_zero)+ic.timeHour):String.valueOf(ic.timeHour))+":"
						+ ""+((ic.timeMin<10)?(getResources().getString(R.string.default_zero)+ic.timeMin):String.valueOf(ic.timeMin))+":"
						+ ""+((ic.timeSec<10)?(getResources().getString(R.string.default_zero)+ic.timeSec):String.valueOf(ic.timeSec)));
				
				OnClickListener onClickListener = new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only INVISIBLE switches to VISIBLE. From VISIBLE or GONE, a click sets
						// INVISIBLE.
						if(mInfoTxt.getVisibility() == View.INVISIBLE){
							mInfoTxt.setVisibility(View.VISIBLE);
						}else{
							mInfoTxt.setVisibility(View.INVISIBLE);
						}
					}
				};
				// A new listener replaces the old one on each call that has a bidQuote. A call
				// without bidQuote keeps the previous listener.
				mInfo.setOnClickListener(onClickListener);
			}
			
			// The chart is refitted and redrawn on every call with data, even when no new bidQuote
			// arrived.
			mGraphView.setFitViewWidthHeight();
			mGraphView.scaleFactor = 0.05f;
			mGraphView.invalidate();
			if(mGraphView.hasVisibleSeries()){
				progressBar.setVisibility(View.GONE);
			}else{
				progressBar.setVisibility(View.VISIBLE);
			}

			// The listeners are replaced on every call with data. Passing null removes the
			// previous click handler.
			mSearchBtn.setOnClickListener(searchListener);
			mGraphView.setOnClickListener(chartListener);
		}	
	}
}
