/*
 * Backs a pager of twelve More pages and builds each fragment on demand from its position. Except
 * for logout, each page gets the customizer's More tab position together with its own pager
 * position. getItem then adds the shared pager state, shareState under shareKey, to the fragment's
 * arguments. When position 6, the notification center, becomes the primary page, every queued
 * notification is marked read.
 */
package com.brabetix.streaming.more;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.TemplateCustomFragment;
import com.brabetix.streaming.logout.LogoutFragment;
import com.brabetix.streaming.more.notification.NotiAlertCriteriaFragment;
import com.brabetix.streaming.more.notification.NotiCenterFragment;
import com.brabetix.streaming.more.notification.NotiSettingFragment;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

public final class MorePagerAdapter extends BaseTabPagerAdapter {

	private Context context2;

	public MorePagerAdapter(Context context, FragmentManager fm) {
		super(context, fm);
		this.context2 = context;
	}

	@Override
	public int getCount() {
		// This must match the cases in createFragment, which returns null for any other position.
		return 12;
	}

	@Override
	public Fragment createFragment(int pos) {
		Fragment frag = null;
		switch (pos) {
		case 0:
			// For example, position 4 gives UserManualFragment.newInstance(morePosition, 4), which
			// stores these values as "tabIndex" and "subtabIndex".
			frag = MoreMoreFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 1:
			frag = CompareChartFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 2:
			frag = NewsFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 3:
			frag = SettingFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 4:
			frag = UserManualFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 5:
			// The custom template page also receives the customizer's current URL.
			frag = TemplateCustomFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos, SessionState.getInstance().customizer.getCurrentUrl());
		break;
		case 6:
			NotificationQueue.getInstance();
			frag = NotiCenterFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 7:
			frag = NotiSettingFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 8:
			frag = NotiAlertCriteriaFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 9:
			// LogoutFragment is built with no arguments, so getItem gives it a new Bundle.
			frag = new LogoutFragment();
		break;
		case 10:
			frag = ChangePINFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		break;
		case 11:
			frag = ChangePasswordFragment.newInstance(SessionState.getInstance().customizer.getMorePosition(), pos);
		}
		return frag;
	}

	@Override
	public Fragment getItem(int i) {
		Fragment item = createFragment(i);
		// An existing argument Bundle is reused, which keeps the indexes set by newInstance.
		// Otherwise a new Bundle holds only the shared state.
		if(item.getArguments() != null){
			item.getArguments().putParcelable(shareKey, shareState);
		}
		else {
			Bundle shareBundle = new Bundle();
			shareBundle.putParcelable(shareKey, shareState);
			item.setArguments(shareBundle);
		}
		// The shared state is read back as a Bundle and its current position is read from
		// currentPosKey. getItem throws if createFragment returned null.
		Bundle shareBundle = (Bundle) item.getArguments().getParcelable(shareKey);
		int pos = shareBundle.getInt(BaseTabPagerAdapter.currentPosKey);
		StringBuilder result = new StringBuilder();
		result.append(" More Page tabchange isShowStateChange setShare[");
		result.append(pos);
		result.append("]");
		return item;
	}
	

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Position 6 is NotiCenterFragment, so showing it marks the queue read, using the context
		// kept in context2.
		if (position == 6) {
			NotificationQueue.markAllRead(context2);
		}
	}

	@Override
	public CharSequence getPageTitle(int i) {
		// Every page title is empty.
		return "";
	}
}
