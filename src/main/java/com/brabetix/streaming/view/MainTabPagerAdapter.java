/*
 * Builds the main-screen tab pages for a fragment pager from the session's customization settings.
 * The constructor caches tab icons, labels and drawables from the session customizer, and the
 * label array sets both the page count and the page titles. For each position, getItem asks
 * createFragment for a new fragment chosen by matching the position against the customizer's
 * configured slots. It then attaches the adapter's shared state to that fragment's arguments
 * before handing it to the pager.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.buysell.BuySellFragment;
import com.brabetix.streaming.customize.CustomizeManager;
import com.brabetix.streaming.customize.TemplateCustomMainTabFragment;
import com.brabetix.streaming.logout.LogoutFragment;
import com.brabetix.streaming.more.MoreFragment;
import com.brabetix.streaming.portfolio.PortfolioFragment;
import com.brabetix.streaming.realtime.RealtimeFragment;

public final class MainTabPagerAdapter extends BaseTabPagerAdapter {
	
	/**
	 * Slots are tested in a fixed order, so if two customizer positions hold the same value the
	 * earlier one wins. For example, if realtimePosition and morePosition were both 3, position 3
	 * gives a RealtimeFragment. A position that matches no slot gets an empty plain Fragment
	 * rather than null.
	 */
	@Override
	public final Fragment createFragment(int position) {
		final Fragment fragmentTab;
		final CustomizeManager customizer = SessionState.getInstance().customizer;
		
		if (position == customizer.realtimePosition) {
			fragmentTab = new RealtimeFragment();
		} else if (position == customizer.buySellPosition) {
			fragmentTab = new BuySellFragment();
		} else if (position == customizer.portfolioPosition) {
			fragmentTab = new PortfolioFragment();
		} else if (position == customizer.morePosition) {
			fragmentTab = new MoreFragment();
		} else if(position == customizer.logoutPosition) {
			fragmentTab = new LogoutFragment();
	} else if(position == customizer.custom0Position) {
			// The three custom slots share one fragment class and are told apart only by tabType
			// 0, 1 or 2.
			final TemplateCustomMainTabFragment customFragmentTab = new TemplateCustomMainTabFragment();
			customFragmentTab.tabType = 0;
			fragmentTab = customFragmentTab;
		} else if (position == customizer.custom1Position) {
			final TemplateCustomMainTabFragment customFragmentTab = new TemplateCustomMainTabFragment();
			customFragmentTab.tabType = 1;
			fragmentTab = customFragmentTab;
		} else if(position == customizer.custom2Position) {
			final TemplateCustomMainTabFragment customFragmentTab = new TemplateCustomMainTabFragment();
			customFragmentTab.tabType = 2;
			fragmentTab = customFragmentTab;
		} else {
			fragmentTab = new Fragment();
		}
		
		return fragmentTab;
	}
	
	private int[] mainTabIcons;
	private String[] mainTabLabels;
	Drawable[] mainTabDrawables = null;
	
	public MainTabPagerAdapter(Context context, FragmentManager fragmentManager) {
		super(context, fragmentManager);
		
		final SessionState session = SessionState.getInstance();
		mainTabIcons = session.customizer.getMainTabIcons();
		mainTabLabels = session.customizer.getMainTabLabels();
		
		mainTabDrawables = session.customizer.getMainTabDrawables();
	}
	
	@Override
	public final int getCount() {
		// Only the label array sets the count; the icon and drawable arrays are not consulted
		// here.
		return mainTabLabels.length;
	}

	@Override
	public final Fragment getItem(int position) {
		final Fragment fragment = createFragment(position);
		
		// A fragment whose constructor already set arguments keeps them and just gains the shared
		// entry; otherwise a new bundle is made to carry it.
		if (fragment.getArguments() != null) {
			fragment.getArguments().putParcelable(shareKey, shareState);
		} else {
			final Bundle bundle = new Bundle();
			bundle.putParcelable(shareKey, shareState);
			fragment.setArguments(bundle);
		}
		
		return fragment;
	}
	
	@Override
	public final CharSequence getPageTitle(int position) {
		// Position must be below getCount(), or the array lookup throws.
		final CharSequence title = mainTabLabels[position];
		return title;
	}

}
