/*
 * Section header strip that inflates rt_sum_header into itself and binds its three children
 * through ButterKnife. On each setSummaryHeader call it sets the title, picks a market-status line
 * from the channel's status by market code, and repaints the background with the theme's
 * sub-header colour.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.binary.ChannelInfo;
import com.brabetix.binary.ChannelStatus;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.text.AutofitTextView;

public class SumHeaderView extends FrameLayout {
	
	@InjectView(R.id.sumHeadTxt)  StreamingTextView mSumHeadTxt; 
	@InjectView(R.id.rt_sum_header_mkt_status)  AutofitTextView mRtSumHeaderMktStatus;
	@InjectView(R.id.rt_sum_header_layout) LinearLayout layout;
	
	public SumHeaderView(Context context) {
		super(context);
		initViews();
	}
	
	public SumHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public SumHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.rt_sum_header, this);
		ButterKnife.inject(this);
	}

	/**
	 * Only codes 1 and 3 through 9 write a status line; 3 to 7 map to text2 to text6 and 9 maps to
	 * text7. Code 2, any other code, a null channel or a null status leaves the earlier status
	 * text in place.
	 */
	public void setSummaryHeader(String headerText, int marketCode, ChannelInfo channel) {
		mSumHeadTxt.setText(headerText);

		if (channel != null) {
            ChannelStatus channelStatus = channel.status;
            if(channelStatus != null){
            	if(marketCode == 1){
            		mRtSumHeaderMktStatus.setText(channelStatus.text1);
            	}else if(marketCode == 3){
            		mRtSumHeaderMktStatus.setText(channelStatus.text2);
            	}else if(marketCode == 4){
            		mRtSumHeaderMktStatus.setText(channelStatus.text3);
            	}else if(marketCode == 5){
            		mRtSumHeaderMktStatus.setText(channelStatus.text4);
            	}else if(marketCode == 6){
            		mRtSumHeaderMktStatus.setText(channelStatus.text5);
            	}else if(marketCode == 7){
            		mRtSumHeaderMktStatus.setText(channelStatus.text6);
            	}else if(marketCode == 8){
            		// Code 8 shows the same SET status (text1) as code 1.
            		mRtSumHeaderMktStatus.setText(channelStatus.text1);
            	}else if(marketCode == 9){
            		mRtSumHeaderMktStatus.setText(channelStatus.text7);
            	}
            }
        }
		// The background colour is read from ThemeManager on every call, including when channel is
		// null, so a theme change shows up at the next call.
		layout.setBackgroundColor(ThemeManager.getInstance().getComponentColor(
				ComponentColor.subHeaderBg));
	}
}
