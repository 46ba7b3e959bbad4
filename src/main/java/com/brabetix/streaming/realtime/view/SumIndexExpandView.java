/*
 * Shows a summary card for one index symbol: the symbol, its last level with change and percent
 * change, high and low each with a change, volume, value, gainer/loser/unchanged counts, a line
 * chart, a volume chart and a last-update time. The constructors inflate the layout and bind the
 * views through initView. setExpandViewEquityIndex then refills everything on each call. Figures
 * come from a loaded streaming quote through QuoteViewBinder, or otherwise from the IndexQuote
 * detail of the channel, where the symbol, matched against string resources, picks which numbered
 * block of fields to read. The initialized flag carries over between calls so the charts get sized
 * at least once.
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

import com.brabetix.binary.ChannelInfo;
import com.brabetix.binary.IndexQuote;
import com.brabetix.binary.IntradayChart;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.model.SubscriptionData;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.util.text.PressStateTouchListener;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.graph.DynamicLineChart;
import com.brabetix.streaming.view.graph.DynamicVolumeChart;
import com.brabetix.streaming.view.text.AutofitTextView;
import com.brabetix.streaming.view.text.SmartTextView;

/**
 * FrameLayout whose children come from inflating rt_sum_index into it. Because injection uses
 * required lookups, every widget field below is non-null once a constructor returns.
 */
public class SumIndexExpandView extends FrameLayout {

	@InjectView(R.id.searchBtn)
	ImageView mSearchBtn;
	
	@InjectView(R.id.txtSymbol)
	AutofitTextView mTxtSymbol;
	
	@InjectView(R.id.txtIndex)
	SmartTextView mTxtIndex;
	
	@InjectView(R.id.txtGainer)
	SmartTextView mTxtGainer;
	
	@InjectView(R.id.txtUnchanged)
	SmartTextView mTxtUnchanged;
	
	@InjectView(R.id.txtLoser)
	SmartTextView mTxtLoser;
	
	@InjectView(R.id.txtChg)
	SmartTextView mTxtChg;
	
	@InjectView(R.id.txtPChg)
	SmartTextView mTxtPChg;
	
	@InjectView(R.id.txtHigh)
	SmartTextView mTxtHigh;
	
	@InjectView(R.id.txtHighChange)
	SmartTextView mTxtHighChange;
	
	@InjectView(R.id.txtVol)
	SmartTextView mTxtVol;
	
	@InjectView(R.id.txtLow)
	SmartTextView mTxtLow;
	
	@InjectView(R.id.txtLowChange)
	SmartTextView mTxtLowChange;
	
	@InjectView(R.id.txtVal)
	SmartTextView mTxtVal;
	
	@InjectView(R.id.info)
	ImageView mInfo;
	
	@InjectView(R.id.info_txt)
	StreamingTextView mInfoTxt;
	

	@InjectView(R.id.sumIndexLayout)
	LinearLayout mSumIndexLayout;
	
	@InjectView(R.id.progressBar)
	ProgressBar progressBar;
	
	/**
	 * Public, so code outside this view can reach the charts directly. Both charts are resized and
	 * redrawn by setExpandViewEquityIndex.
	 */
	@InjectView(R.id.new_graph_view)
	public DynamicLineChart dynamicLineChart;
	@InjectView(R.id.Vol_graph_view_dynamic)
	public DynamicVolumeChart dynamicVolumeChart;
	
	/**
	 * Set true the first time setExpandViewEquityIndex sizes the charts, and never reset. The
	 * fallback sizing at the end of that method therefore runs on one call at most.
	 */
	boolean initialized = false;
	
	/**
	 * All three constructors end in initView, so a view built from XML or from code gets the same
	 * layout and bindings.
	 */
	public SumIndexExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SumIndexExpandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public SumIndexExpandView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Inflating with attachToRoot true adds the layout's views as children of this FrameLayout.
	 * That has to happen before ButterKnife.inject, because injection throws for any id that does
	 * not exist yet.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.rt_sum_index, this, true);
		ButterKnife.inject(this);
		
		dynamicLineChart.setFitViewWidthHeight();
		dynamicVolumeChart.setFitViewWidthHeight();
		
		// PressStateTouchListener swaps each button's drawable between the normal and active
		// images given here. The click handlers are attached later, in setExpandViewEquityIndex.
		mSearchBtn.setOnTouchListener(new PressStateTouchListener(mSearchBtn,
				R.drawable.std_button_search,
				R.drawable.std_button_search_active));
		
		mInfo.setOnTouchListener(new PressStateTouchListener(mInfo,
     			R.drawable.button_chart_information,
     			R.drawable.button_chart_information_active));
	}
	
	/**
	 * Refreshes the card from the latest data in a fixed order, where later steps overwrite
	 * earlier ones. First come the streaming quote or IndexQuote figures. Next, IndexQuote high
	 * and low are used when the quote has no current price section. Then value and counts come
	 * from IndexQuote whenever it is present. Last, the charts and the time come from
	 * streamingData.bidQuote.
	 */
	public void setExpandViewEquityIndex(SubscriptionData streamingData,
			ChannelInfo channelInfo,
			String symbol,
	 		int index,
			int stockIndexlength, 
			View.OnClickListener searchClickListener, OnClickListener chartClickListener) {
		
		QuoteViewBinder streamingQuote = null;
		IndexQuote sumIndex = null;
		// Either source may be null. The locals then stay null, and each later use checks them
		// before reading.
		if (streamingData != null) {
			streamingQuote = streamingData.quote;
		}
		
		if (channelInfo != null) {
			sumIndex = channelInfo.detail;
		}
		
		// With no streaming data the whole update is skipped, leaving the previous values, charts
		// and listeners on screen.
		if(streamingData  != null){
		
		
			mTxtSymbol.setText(symbol);
			// The symbol is always drawn in PriceColor.defaultText, whatever the quote's
			// direction.
			mTxtSymbol.setCurrentColor(PriceColor.defaultText.toString());
			
			// Gainer, loser and unchanged counts are shown only for the sum_set symbol. INVISIBLE,
			// unlike GONE, keeps their space in the layout.
			if(!getResources().getString(R.string.sum_set).equals(symbol)) {
				mTxtGainer.setVisibility(View.INVISIBLE);
				mTxtLoser.setVisibility(View.INVISIBLE);
				mTxtUnchanged.setVisibility(View.INVISIBLE);
			} else {
				mTxtGainer.setVisibility(View.VISIBLE);
				mTxtLoser.setVisibility(View.VISIBLE);
				mTxtUnchanged.setVisibility(View.VISIBLE);
			}
			
			// For sum_set and sum_set50 the search button is GONE. For any other symbol it is
			// shown and gets the caller's listener.
			if(getResources().getString(R.string.sum_set).equals(symbol) || getResources().getString(R.string.sum_set50).equals(symbol)) {
				mSearchBtn.setVisibility(View.GONE);
			} else {
				mSearchBtn.setVisibility(View.VISIBLE);
				mSearchBtn.setOnClickListener(searchClickListener);
			}
			
			
			
			// A quote that is present but not yet loaded falls through to the IndexQuote branch
			// below, so channel figures are shown until streaming data arrives.
			if (streamingQuote != null && streamingQuote.loaded) {
				streamingQuote.bindLastPrice(mTxtIndex);
				streamingQuote.bindChange(mTxtChg);
				streamingQuote.bindChangePercent(mTxtPChg, "(%s)");
				streamingQuote.bindVolume(mTxtVol);
			
				// High and low need both price sections: the current one for the values and the
				// previous one to spot which values changed, which is checked after each row.
				if(streamingQuote.previous.priceSection != null) {
					if(streamingQuote.current.priceSection != null) {
						streamingQuote.bindAsk(mTxtHigh);
						// markets 0 and 3 measure the change against basePrice, the others against prevClose
						if (QuoteViewBinder.isValid(streamingQuote.current.priceSection.recordType)
								&& 
								(streamingQuote.current.mode != 0 && streamingQuote.current.mode != 3 ?
								QuoteViewBinder.isValid(streamingQuote.current.priceSection.startTime) : QuoteViewBinder.isValid(streamingQuote.current.priceSection.status))) {
							// change stays 0 unless the quote section has a valid index and a
							// nonzero amount or total. Otherwise it is recordType minus startTime
							// for modes other than 0 and 3, or minus status for those two. For
							// example, mode 1, recordType 1520 and startTime 1500 give 20, which
							// is divided by divisor, formatted through priceFormat after signOf's
							// prefix, and wrapped in parentheses.
							int change = 0;
				
							if(QuoteViewBinder.isValid(streamingQuote.current.quoteSection.index) && (streamingQuote.current.quoteSection.amount != 0L || streamingQuote.current.quoteSection.total != 0)) {
								change = streamingQuote.current.priceSection.recordType 
										- (streamingQuote.current.mode != 0 && streamingQuote.current.mode != 3 ?
										streamingQuote.current.priceSection.startTime : streamingQuote.current.priceSection.status);
							}
							mTxtHighChange.setText(String.format("(%s)"
									, QuoteViewBinder.signOf(change) + streamingQuote.priceFormat.format(change / streamingQuote.divisor)));
							streamingQuote.bindLastColor(mTxtHighChange, streamingQuote.current.priceSection.recordType);
						} else {
							// When the value or its reference is invalid, the text is cleared
							// instead of keeping a stale change.
							mTxtHighChange.setText("");
						}
						// Only rows whose raw value differs from the previous update are added to
						// the highlighter. start is called once below, after all rows are queued.
						if(streamingQuote.previous.priceSection.recordType != streamingQuote.current.priceSection.recordType) {
							streamingQuote.highlighter.addBackgroundView(mTxtHighChange);
						}
				
						streamingQuote.bindBid(mTxtLow);
						if (QuoteViewBinder.isValid(streamingQuote.current.priceSection.count)
								&& 
								(streamingQuote.current.mode != 0 && streamingQuote.current.mode != 3 ?
								QuoteViewBinder.isValid(streamingQuote.current.priceSection.startTime) : QuoteViewBinder.isValid(streamingQuote.current.priceSection.status))) {
				
							// Same rule as the high row, with count in place of recordType. For
							// example, mode 3, count 980 and status 1000 give -20 when the index,
							// amount and total allow it.
							int change = 0;
							if(QuoteViewBinder.isValid(streamingQuote.current.quoteSection.index) && (streamingQuote.current.quoteSection.amount != 0L || streamingQuote.current.quoteSection.total != 0)) {
								change = streamingQuote.current.priceSection.count 
										- (streamingQuote.current.mode != 0 && streamingQuote.current.mode != 3 ?
										streamingQuote.current.priceSection.startTime : streamingQuote.current.priceSection.status);
							}
							mTxtLowChange.setText(String.format("(%s)"
									, QuoteViewBinder.signOf(change) + streamingQuote.priceFormat.format(change / streamingQuote.divisor)));
							streamingQuote.bindLastColor(mTxtLowChange, streamingQuote.current.priceSection.count);
						} else {
							mTxtLowChange.setText("");
						}
						if(streamingQuote.previous.priceSection.count != streamingQuote.current.priceSection.count) {
							streamingQuote.highlighter.addBackgroundView(mTxtLowChange);
						}
					}
				}
				// Runs after every addBackgroundView call of this update, and runs for any loaded
				// quote, even one whose price sections were missing.
				streamingQuote.highlighter.start();
				streamingQuote.applyPending();
				
				} else if(sumIndex != null) {
					
					if(getResources().getString(R.string.sum_set).equals(symbol)) {

					// The change is subtracted from the level to give the reference passed to
					// setPrice, and the percent is taken against that reference. For example,
					// firstBlockInt1 150025 and firstBlockCompact1 1025 give level 1500.25, change
					// 10.25, reference 1490.00 and about 0.69 percent. When the level equals the
					// change the divisor is zero and the double result is infinite or NaN.
					double open = sumIndex.firstBlockInt1 / 100.0;
					double change = sumIndex.firstBlockCompact1 / 100.0;
					mTxtIndex.setPrice(open, (open - change), 2, true);
					mTxtChg.setChange(change, 2, true);
					mTxtPChg.setPercentChange((change / (open - change)) * 100, true);
					
					// High and low follow the same pattern: the Int field is the level, the
					// Compact field the change, and level minus change the reference.
					double indexHighLevel = sumIndex.firstBlockInt2 / 100.0;
					double indexHigh = sumIndex.firstBlockCompact2 / 100.0;
					mTxtHigh.setPrice(indexHighLevel, (indexHighLevel - indexHigh), 2, true);
					mTxtHighChange.setChange(indexHigh, 2, true);
					new StringBuilder("indexHighChange: ").append(sumIndex.firstBlockCompact2);
					new StringBuilder("indexLowChange: ").append(sumIndex.firstBlockCompact3);
					new StringBuilder("indexHigh: ").append(sumIndex.firstBlockInt2);
					new StringBuilder("indexLow: ").append(sumIndex.firstBlockInt3);
					
					double indexLowLevel = sumIndex.firstBlockInt3 / 100.0;
					double indexLow = sumIndex.firstBlockCompact3 / 100.0;
					mTxtLow.setPrice(indexLowLevel, (indexLowLevel - indexLow), 2, true);
					mTxtLowChange.setChange(indexLow, 2, true);
					
					// Only the sum_set block sets volume here, from longValue. For the other
					// symbols mTxtVol keeps what it showed before.
					long volume = sumIndex.longValue;
					mTxtVol.setVolume(volume, true);
					
					// The same number is passed as value and reference, so setPrice is given no
					// difference. mTxtVal is written again from the same field in the step after
					// the fallback.
					double value = sumIndex.firstBlockTail / 100.0;
					mTxtVal.setPrice(value, value, 2, true);
					
					}
					
					// The blocks that follow repeat this layout without volume: second for
					// sum_set50, third for sum_mai, fourth for sum_set100, fifth for sum_sethd and
					// sixth for sum_fsthl.
					if(getResources().getString(R.string.sum_set50).equals(symbol)) {
					
					double sumSet50Open = sumIndex.secondBlockInt1 / 100.0;
					double sumSet50Change = sumIndex.secondBlockCompact1 / 100.0;
					mTxtIndex.setPrice(sumSet50Open, (sumSet50Open - sumSet50Change), 2, true);
					mTxtChg.setChange(sumSet50Change, 2, true);
					mTxtPChg.setPercentChange((sumSet50Change / (sumSet50Open - sumSet50Change)) * 100, true);
					
					double sumSet50High = sumIndex.secondBlockInt2 / 100.0;
					double sumSet50HighChange = sumIndex.secondBlockCompact2 / 100.0;
					mTxtHigh.setPrice(sumSet50High, (sumSet50High - sumSet50HighChange), 2, true);
					mTxtHighChange.setChange(sumSet50HighChange, 2, true);
					
					double sumSet50Low = sumIndex.secondBlockInt3 / 100.0;
					double sumSet50LowChange = sumIndex.secondBlockCompact3 / 100.0;
					mTxtLow.setPrice(sumSet50Low, (sumSet50Low - sumSet50LowChange), 2, true);
					mTxtLowChange.setChange(sumSet50LowChange, 2, true);

					double valueSet50 = sumIndex.secondBlockTail / 100.0;
					mTxtVal.setPrice(valueSet50, valueSet50, 2, true);
					
					}
					
					if(getResources().getString(R.string.sum_mai).equals(symbol)) {
					
					double sumMaiOpen = sumIndex.thirdBlockInt1 / 100.0;
					double sumMaiChange = sumIndex.thirdBlockCompact1 / 100.0;
					mTxtIndex.setPrice(sumMaiOpen, (sumMaiOpen - sumMaiChange), 2, true);
					mTxtChg.setChange(sumMaiChange, 2, true);
					mTxtPChg.setPercentChange((sumMaiChange / (sumMaiOpen - sumMaiChange)) * 100, true);
					
					double sumMaiHigh = sumIndex.thirdBlockInt2 / 100.0;
					double sumMaiHighChange = sumIndex.thirdBlockCompact2 / 100.0;
					mTxtHigh.setPrice(sumMaiHigh, (sumMaiHigh - sumMaiHighChange), 2, true);
					mTxtHighChange.setChange(sumMaiHighChange, 2, true);
					
					double sumMaiLow = sumIndex.thirdBlockInt3 / 100.0;
					double sumMaiLowChange = sumIndex.thirdBlockCompact3 / 100.0;
					mTxtLow.setPrice(sumMaiLow, (sumMaiLow - sumMaiLowChange), 2, true);
					mTxtLowChange.setChange(sumMaiLowChange, 2, true);
					
					double valueMai = sumIndex.thirdBlockTail / 100.0;
					mTxtVal.setPrice(valueMai, valueMai, 2, true);
					
					}
					
					if(getResources().getString(R.string.sum_set100).equals(symbol)) {
					
					double sumSet100Open = sumIndex.fourthBlockInt1 / 100.0;
					double sumSet100Change = sumIndex.fourthBlockCompact1 / 100.0;
					mTxtIndex.setPrice(sumSet100Open, (sumSet100Open - sumSet100Change), 2, true);
					mTxtChg.setChange(sumSet100Change, 2, true);
					mTxtPChg.setPercentChange((sumSet100Change / (sumSet100Open - sumSet100Change)) * 100, true);
					
					double sumSet100High = sumIndex.fourthBlockInt2 / 100.0;
					double sumSet100HighChange = sumIndex.fourthBlockCompact2 / 100.0;
					mTxtHigh.setPrice(sumSet100High, (sumSet100High - sumSet100HighChange), 2, true);
					mTxtHighChange.setChange(sumSet100HighChange, 2, true);
					
					double sumSet100Low = sumIndex.fourthBlockInt3 / 100.0;
					double sumSet100LowChange = sumIndex.fourthBlockCompact3 / 100.0;
					mTxtLow.setPrice(sumSet100Low, (sumSet100Low - sumSet100LowChange), 2, true);
					mTxtLowChange.setChange(sumSet100LowChange, 2, true);
					
					double valueSet100 = sumIndex.fourthBlockTail / 100.0;
					mTxtVal.setPrice(valueSet100, valueSet100, 2, true);
					
					}
					
					if(getResources().getString(R.string.sum_sethd).equals(symbol)) {
					
					double sumSetHDOpen = sumIndex.fifthBlockInt1 / 100.0;
					double sumSetHDChange = sumIndex.fifthBlockCompact1 / 100.0;
					mTxtIndex.setPrice(sumSetHDOpen, (sumSetHDOpen - sumSetHDChange), 2, true);
					mTxtChg.setChange(sumSetHDChange, 2, true);
					mTxtPChg.setPercentChange((sumSetHDChange / (sumSetHDOpen - sumSetHDChange)) * 100, true);
					
					double sumSetHDHigh = sumIndex.fifthBlockInt2 / 100.0;
					double sumSetHDHighChange = sumIndex.fifthBlockCompact2 / 100.0;
					mTxtHigh.setPrice(sumSetHDHigh, (sumSetHDHigh - sumSetHDHighChange), 2, true);
					mTxtHighChange.setChange(sumSetHDHighChange, 2, true);
					
					double sumSetHDLow = sumIndex.fifthBlockInt3 / 100.0;
					double sumSetHDLowChange = sumIndex.fifthBlockCompact3 / 100.0;
					mTxtLow.setPrice(sumSetHDLow, (sumSetHDLow - sumSetHDLowChange), 2, true);
					mTxtLowChange.setChange(sumSetHDLowChange, 2, true);
					
					double valueSetHD = sumIndex.fifthBlockTail / 100.0;
					mTxtVal.setPrice(valueSetHD, valueSetHD, 2, true);
					
					}
					
					if(getResources().getString(R.string.sum_fsthl).equals(symbol)) {
					
					double sumFSTTHLOpen = sumIndex.sixthBlockInt1 / 100.0;
					double sumFSTHLChange = sumIndex.sixthBlockCompact1 / 100.0;
					mTxtIndex.setPrice(sumFSTTHLOpen, (sumFSTTHLOpen - sumFSTHLChange), 2, true);
					mTxtChg.setChange(sumFSTHLChange, 2, true);
					mTxtPChg.setPercentChange((sumFSTHLChange / (sumFSTTHLOpen - sumFSTHLChange)) * 100, true);
					
					double sumFSTHLHigh = sumIndex.sixthBlockInt2 / 100.0;
					double sumFSTHLHighChange = sumIndex.sixthBlockCompact2 / 100.0;
					mTxtHigh.setPrice(sumFSTHLHigh, (sumFSTHLHigh - sumFSTHLHighChange), 2, true);
					mTxtHighChange.setChange(sumFSTHLHighChange, 2, true);
					
					double sumFSTHLLow = sumIndex.sixthBlockInt3 / 100.0;
					double sumFSTHLLowChange = sumIndex.sixthBlockCompact3 / 100.0;
					mTxtLow.setPrice(sumFSTHLLow, (sumFSTHLLow - sumFSTHLLowChange), 2, true);
					mTxtLowChange.setChange(sumFSTHLLowChange, 2, true);
					
					double valueFSTHL = sumIndex.sixthBlockTail / 100.0;
					mTxtVal.setPrice(valueFSTHL, valueFSTHL, 2, true);
					
					}
				}
				
			// A quote without a current price section got no high or low rows above, loaded or
			// not, so those rows are filled from the matching IndexQuote block. When there is no
			// quote this step is skipped.
			if(streamingQuote != null) {
				if(streamingQuote.current.priceSection == null) {
					if(sumIndex != null) {
					
					if(getResources().getString(R.string.sum_set).equals(symbol)) {
						
						double indexHighLevel = sumIndex.firstBlockInt2 / 100.0;
						double indexHigh = sumIndex.firstBlockCompact2 / 100.0;
						mTxtHigh.setPrice(indexHighLevel, (indexHighLevel - indexHigh), 2, true);
						mTxtHighChange.setChange(indexHigh, 2, true);
						
						double indexLowLevel = sumIndex.firstBlockInt3 / 100.0;
						double indexLow = sumIndex.firstBlockCompact3 / 100.0;
						mTxtLow.setPrice(indexLowLevel, (indexLowLevel - indexLow), 2, true);
						mTxtLowChange.setChange(indexLow, 2, true);
					}
					
					if(getResources().getString(R.string.sum_set50).equals(symbol)) {
						
						double sumSet50High = sumIndex.secondBlockInt2 / 100.0;
						double sumSet50HighChange = sumIndex.secondBlockCompact2 / 100.0;
						mTxtHigh.setPrice(sumSet50High, (sumSet50High - sumSet50HighChange), 2, true);
						mTxtHighChange.setChange(sumSet50HighChange, 2, true);
						
						double sumSet50Low = sumIndex.secondBlockInt3 / 100.0;
						double sumSet50LowChange = sumIndex.secondBlockCompact3 / 100.0;
						mTxtLow.setPrice(sumSet50Low, (sumSet50Low - sumSet50LowChange), 2, true);
						mTxtLowChange.setChange(sumSet50LowChange, 2, true);
					}
					
					if(getResources().getString(R.string.sum_mai).equals(symbol)) {
						
						double sumMaiHigh = sumIndex.thirdBlockInt2 / 100.0;
						double sumMaiHighChange = sumIndex.thirdBlockCompact2 / 100.0;
						mTxtHigh.setPrice(sumMaiHigh, (sumMaiHigh - sumMaiHighChange), 2, true);
						mTxtHighChange.setChange(sumMaiHighChange, 2, true);
						
						double sumMaiLow = sumIndex.thirdBlockInt3 / 100.0;
						double sumMaiLowChange = sumIndex.thirdBlockCompact3 / 100.0;
						mTxtLow.setPrice(sumMaiLow, (sumMaiLow - sumMaiLowChange), 2, true);
						mTxtLowChange.setChange(sumMaiLowChange, 2, true);
					}
					
					if(getResources().getString(R.string.sum_set100).equals(symbol)) {
						
						double sumSet100High = sumIndex.fourthBlockInt2 / 100.0;
						double sumSet100HighChange = sumIndex.fourthBlockCompact2 / 100.0;
						mTxtHigh.setPrice(sumSet100High, (sumSet100High - sumSet100HighChange), 2, true);
						mTxtHighChange.setChange(sumSet100HighChange, 2, true);
						
						double sumSet100Low = sumIndex.fourthBlockInt3 / 100.0;
						double sumSet100LowChange = sumIndex.fourthBlockCompact3 / 100.0;
						mTxtLow.setPrice(sumSet100Low, (sumSet100Low - sumSet100LowChange), 2, true);
						mTxtLowChange.setChange(sumSet100LowChange, 2, true);
					}
					
					if(getResources().getString(R.string.sum_sethd).equals(symbol)) {
						
						double sumSetHDHigh = sumIndex.fifthBlockInt2 / 100.0;
						double sumSetHDHighChange = sumIndex.fifthBlockCompact2 / 100.0;
						mTxtHigh.setPrice(sumSetHDHigh, (sumSetHDHigh - sumSetHDHighChange), 2, true);
						mTxtHighChange.setChange(sumSetHDHighChange, 2, true);
						
						double sumSetHDLow = sumIndex.fifthBlockInt3 / 100.0;
						double sumSetHDLowChange = sumIndex.fifthBlockCompact3 / 100.0;
						mTxtLow.setPrice(sumSetHDLow, (sumSetHDLow - sumSetHDLowChange), 2, true);
						mTxtLowChange.setChange(sumSetHDLowChange, 2, true);
					}
					
					if(getResources().getString(R.string.sum_fsthl).equals(symbol)) {
						
						double sumFSTHLHigh = sumIndex.sixthBlockInt2 / 100.0;
						double sumFSTHLHighChange = sumIndex.sixthBlockCompact2 / 100.0;
						mTxtHigh.setPrice(sumFSTHLHigh, (sumFSTHLHigh - sumFSTHLHighChange), 2, true);
						mTxtHighChange.setChange(sumFSTHLHighChange, 2, true);
						
						double sumFSTHLLow = sumIndex.sixthBlockInt3 / 100.0;
						double sumFSTHLLowChange = sumIndex.sixthBlockCompact3 / 100.0;
						mTxtLow.setPrice(sumFSTHLLow, (sumFSTHLLow - sumFSTHLLowChange), 2, true);
						mTxtLowChange.setChange(sumFSTHLLowChange, 2, true);
					}
					}
				}
			}
			
			// Runs whatever the quote state. Whenever IndexQuote is present, mTxtVal ends up from
			// the matching block's Tail field, overwriting the streaming or fallback value. For
			// sum_set, the gainer, loser and unchanged counts come from compactValue1 to 3.
			if(sumIndex != null) {
				if(getResources().getString(R.string.sum_set).equals(symbol)) {
				mTxtGainer.setVolume(sumIndex.compactValue1, true);
				mTxtLoser.setVolume(sumIndex.compactValue2, true);
				mTxtUnchanged.setVolume(sumIndex.compactValue3, true);
				
				double value = sumIndex.firstBlockTail / 100.0;
				mTxtVal.setPrice(value, value, 2, true);
				}
				
				if(getResources().getString(R.string.sum_set50).equals(symbol)) {

				double valueSet50 = sumIndex.secondBlockTail / 100.0;
				mTxtVal.setPrice(valueSet50, valueSet50, 2, true);
				}
				
				if(getResources().getString(R.string.sum_mai).equals(symbol)) {

				double valueMai = sumIndex.thirdBlockTail / 100.0;
				mTxtVal.setPrice(valueMai, valueMai, 2, true);
				}
				
				if(getResources().getString(R.string.sum_set100).equals(symbol)) {

				double valueSet100 = sumIndex.fourthBlockTail / 100.0;
				mTxtVal.setPrice(valueSet100, valueSet100, 2, true);
				}
				
				if(getResources().getString(R.string.sum_sethd).equals(symbol)) {
				
				double valueSetHD = sumIndex.fifthBlockTail / 100.0;
				mTxtVal.setPrice(valueSetHD, valueSetHD, 2, true);
				}
				
				if(getResources().getString(R.string.sum_fsthl).equals(symbol)) {
				
				double valueFSTHL = sumIndex.sixthBlockTail / 100.0;
				mTxtVal.setPrice(valueFSTHL, valueFSTHL, 2, true);
				}
				
			}
			
			// bidQuote drives both charts and the update time. Without it the charts keep their
			// earlier data.
			IntradayChart quote = streamingData.bidQuote;
			
			if (quote != null) {
					dynamicLineChart.setSingleSymbolChartData(quote);
					dynamicVolumeChart.setData(quote);
				
			
				// Any of hour, minute and second below 10 gets the default_zero string in front,
				// and otherwise shows its plain number. The three are joined with colons after the
				// last_update label.
				mInfoTxt.setText(getResources().getString(R.string.last_update) + " " + ((quote.timeHour < 10) 
						? (getResources().getString(R.string.default_zero) + quote.timeHour) :  (String.valueOf(quote.timeHour)))
						+ ":" + ((quote.timeMin < 10) 
						? (getResources().getString(R.string.default_zero) + quote.timeMin) : (String.valueOf(quote.timeMin))) 
						+ ":" + ((quote.timeSec < 10) 
						? (getResources().getString(R.string.default_zero) + quote.timeSec) : (String.valueOf(quote.timeSec))));
			
				// A new listener replaces the previous one on each update. A click flips mInfoTxt
				// between VISIBLE and INVISIBLE; any other state, such as GONE, becomes VISIBLE on
				// the first click.
				mInfo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(mInfoTxt.getVisibility() == View.INVISIBLE) {
							mInfoTxt.setVisibility(View.VISIBLE);
						} else {
							mInfoTxt.setVisibility(View.INVISIBLE);
						}
						
					}
				});
			
			
				// The charts are resized and redrawn on every update that carries chart data, not
				// only the first.
				dynamicLineChart.setFitViewWidthHeight();
				dynamicLineChart.invalidate();
				
				dynamicVolumeChart.setFitViewWidthHeight();
				dynamicVolumeChart.invalidate();
				
				initialized = true;
			}
			
			// When the first call brings no chart data, the charts are still sized and drawn once,
			// empty. The flag then stops this from repeating.
			if (!initialized) {
				dynamicLineChart.setFitViewWidthHeight();
				dynamicLineChart.invalidate();
				
				dynamicVolumeChart.setFitViewWidthHeight();
				dynamicVolumeChart.invalidate();
				
				initialized = true;
			}
			
			// The progress bar stays visible until the line chart has a visible series, so it also
			// shows while no chart data has arrived.
			if(dynamicLineChart.hasVisibleSeries()) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			
			
			// Set on every update, replacing any listener from an earlier call.
			dynamicLineChart.setOnClickListener(chartClickListener);
			
		}
		
	}

}
