/*
 * Shows one index row in collapsed form: a caption, a last value and a percent change. Each
 * constructor inflates the row layout into this frame and then injects the three text fields, so
 * both setters work on any constructed instance. setCollapseSumIndex prefers a loaded live quote,
 * which is bound to the fields. Failing that, it decodes a snapshot from channelInfo.detail,
 * picking one of six value pairs by matching the title against index name strings.
 * setCollapseViewFuturesIndex binds a futures quote binder and has no snapshot fallback.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.binary.ChannelInfo;
import com.brabetix.binary.IndexQuote;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.model.SubscriptionData;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.QuoteViewBinder;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.text.SmartTextView;

public class SumCollapseView extends FrameLayout {
	@InjectView(R.id.txtSymbol) StreamingTextView tvSymbol;
	@InjectView(R.id.txtSumIndexValue) SmartTextView tvIndexVal;
	@InjectView(R.id.txtSumIndexPercent) SmartTextView tvIndexPChg;

	public SumCollapseView(Context context) {
		super(context);
		initView();
	}

	public SumCollapseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SumCollapseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	/**
	 * Inflation must come before inject, because the injector finds the three required ids among
	 * the children just added to this frame.
	 */
	private void initView(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.rt_sum_index_child, this);
		ButterKnife.inject(this);
	}
	/**
	 * The caption and its default colour are applied before any data check. With null data, the
	 * value and percent fields keep whatever they showed before.
	 */
	public void setCollapseSumIndex(SubscriptionData data, ChannelInfo channelInfo, String title){
		
		tvSymbol.setText(title);
		tvSymbol.setCurrentColor(PriceColor.defaultText.toString());
		if(data != null){
			// A loaded quote takes priority over the snapshot. The fields are bound before the
			// highlighter starts and pending data is applied.
			if(data.quote != null && data.quote.loaded){
				data.quote.bindLastPrice(tvIndexVal);
				data.quote.bindChangePercent(tvIndexPChg, "%s");
				data.quote.highlighter.start();
				data.quote.applyPending();
			}else if(channelInfo != null && channelInfo.detail != null){
				IndexQuote quoteIndex = channelInfo.detail;
				// index values are sent scaled by 100
				if(getResources().getString(R.string.sum_set).equals(title)){
					double last = quoteIndex.firstBlockInt1/100.0d;
					double chg = quoteIndex.firstBlockCompact1/100.0d;
					tvIndexVal.setPrice(last, last-chg, 2, true);
					tvIndexPChg.setPercentChange(chg/(last-chg)*100, true);
				}
				if(getResources().getString(R.string.sum_set50).equals(title)){
					double last = quoteIndex.secondBlockInt1/100.0d;
					double chg = quoteIndex.secondBlockCompact1/100.0d;
					tvIndexVal.setPrice(last, last-chg, 2, true);
					tvIndexPChg.setPercentChange(chg/(last-chg)*100, true);
				}
				if(getResources().getString(R.string.sum_mai).equals(title)){
					double last = quoteIndex.thirdBlockInt1/100.0d;
					double chg = quoteIndex.thirdBlockCompact1/100.0d;
					tvIndexVal.setPrice(last, last-chg, 2, true);
					tvIndexPChg.setPercentChange(chg/(last-chg)*100, true);
				}
				if(getResources().getString(R.string.sum_set100).equals(title)){
					double last = quoteIndex.fourthBlockInt1/100.0d;
					double chg = quoteIndex.fourthBlockCompact1/100.0d;
					tvIndexVal.setPrice(last, last-chg, 2, true);
					tvIndexPChg.setPercentChange(chg/(last-chg)*100, true);
				}
				if(getResources().getString(R.string.sum_sethd).equals(title)){
					double last = quoteIndex.fifthBlockInt1/100.0d;
					double chg = quoteIndex.fifthBlockCompact1/100.0d;
					tvIndexVal.setPrice(last, last-chg, 2, true);
					tvIndexPChg.setPercentChange(chg/(last-chg)*100, true);
				}
				if(getResources().getString(R.string.sum_fsthl).equals(title)){
					double last = quoteIndex.sixthBlockInt1/100.0d;
					double chg = quoteIndex.sixthBlockCompact1/100.0d;
					tvIndexVal.setPrice(last, last-chg, 2, true);
					tvIndexPChg.setPercentChange(chg/(last-chg)*100, true);
				}
			}else{
				// With neither a loaded quote nor a snapshot, both value fields are blanked so an
				// old reading does not remain.
				tvIndexVal.setText("");
				tvIndexPChg.setText("");
			}
		}
		
	}

	/**
	 * When the binder is loaded, bindCaption may replace the title that was just set. A null
	 * binder leaves the value and percent fields untouched.
	 */
	public void setCollapseViewFuturesIndex(QuoteViewBinder quoteViewBinder, String title) {
		tvSymbol.setText(title);
		tvSymbol.setCurrentColor(PriceColor.defaultText.toString());
		if(quoteViewBinder != null){
			if(quoteViewBinder.loaded){
				quoteViewBinder.bindCaption(tvSymbol);
				quoteViewBinder.bindLastPrice(tvIndexVal);
				quoteViewBinder.bindChangePercent(tvIndexPChg, "%s");
				quoteViewBinder.highlighter.start();
				quoteViewBinder.applyPending();
			}else{
				tvIndexVal.setText("");
				tvIndexPChg.setText("");
			}
		}
	}
	
}
