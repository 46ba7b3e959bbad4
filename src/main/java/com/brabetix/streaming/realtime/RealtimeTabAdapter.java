/*
 * Supplies the five realtime sub-tabs to a pager. The titles array fixes the page count and
 * labels, and createFragment builds the matching fragment for each index.
 */
package com.brabetix.streaming.realtime;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingSubTabFragment;

public final class RealtimeTabAdapter extends BaseTabPagerAdapter {

	public RealtimeTabAdapter(Context context, FragmentManager childFragmentManager) {
		super(context, childFragmentManager);
	}
	
	/**
	 * The order here must stay in step with the cases in createFragment, since getCount and
	 * getPageTitle read only this array.
	 */
	private String[] titles = {"Sum","Watch","Quote","Bids","Ticker"};
	
	/**
	 * Every tab receives the customizer's current realtime position plus its own index. An index
	 * outside 0 to 4 falls through the switch and returns null.
	 */
	@Override
	public Fragment createFragment(int position) {
		StreamingSubTabFragment fragment = null;
		switch(position){
		case 0:
			fragment = SumFragment.newInstance(
					SessionState.getInstance().customizer.getRealtimePosition(),
					position);
			break;
		case 1:
			fragment = WatchFragment.newInstance(
					SessionState.getInstance().customizer.getRealtimePosition(),
					position);
			break;
		case 2:
			fragment = QuoteFragment.newInstance(
					SessionState.getInstance().customizer.getRealtimePosition(),
					position);
			break;
		case 3:
			fragment = BidsFragment.newInstance(
					SessionState.getInstance().customizer.getRealtimePosition(),
					position);
			break;
		case 4:
			fragment = TickerFragment.newInstance(
					SessionState.getInstance().customizer.getRealtimePosition(),
					position);
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// There is no bounds check, so a position outside the array throws
		// ArrayIndexOutOfBoundsException.
		return titles[position];
	}

}
