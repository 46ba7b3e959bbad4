/*
 * Sub-tab fragment for the notification center. onCreateView inflates a ViewFlipper with list and
 * detail pages, creates a NotiCenterList and a NotiCenterDetail controller for them, and stores
 * each in its page view's tag. showPage flips between the two pages and refreshes the list
 * whenever page 0 is shown. currentPage remembers the choice so doResumeFragment can restore it.
 * showPage reads the list tag, so it works only after onCreateView has run.
 */
package com.brabetix.streaming.more.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.Gateway;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.MoreFragment;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.util.HashSet;
import java.util.Set;

public class NotiCenterFragment extends StreamingSubTabFragment{
	@InjectView(R.id.flipper_noti) ViewFlipper flipper;
	@InjectView(R.id.noti_list) View notiList;
	@InjectView(R.id.noti_detail) View notiDetail;
		
	private Gateway session = GatewayImpl.getInstance();
	private Set<String> seenIds = new HashSet<String>();
	private int currentPage = 0;
	private MoreFragment moreFragment;
	
	/**
	 * Static factory that stores both indexes in the argument bundle under "tabIndex" and
	 * "subtabIndex".
	 */
	public static NotiCenterFragment newInstance(int tabIndex, int subtabIndex) {
		NotiCenterFragment fragment = new NotiCenterFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subtabIndex);
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * Index 0 refreshes the list before showing it, so returning from the detail page reloads it.
	 * Index 1 only flips. Any other index does nothing and leaves currentPage unchanged.
	 */
	public final void showPage(int index){
		switch (index) {
		case 0:
			this.currentPage = 0;
			((NotiCenterList)notiList.getTag()).refresh();
			flipper.setDisplayedChild(0);
			break;
		case 1:
			flipper.setDisplayedChild(1);
			this.currentPage = 1;
			break;
		}
	}
	
	/**
	 * Re-applies the remembered page, so resuming on the list page also refreshes it.
	 */
	@Override
	public final void doResumeFragment() {
		showPage(this.currentPage);
	}
	
	@Override
    public final String getScreenName() {
    	return PageName.Android_More_NotiCenter.toString();
    }
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View returnView = inflater.inflate(R.layout.fm_mo_noti_center, container, false);
		ButterKnife.inject(this, returnView);
		
		// Looks up the MoreFragment registered in MainActivity at the position the customizer
		// gives. The casts require that host activity and that fragment type.
		moreFragment = (MoreFragment) ((MainActivity) getActivity()).getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition());
		
    	NotiCenterList list = new NotiCenterList(notiList, this);
    	notiList.setTag(list);
    	NotiCenterDetail detail = new NotiCenterDetail(notiDetail, this);
    	notiDetail.setTag(detail);
    	
		return returnView;
	}
}
