package com.brabetix.streaming.more;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeColors;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingMainTabFragment;

public class MoreFragment extends StreamingMainTabFragment {

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_more;
	}

	@Override
	protected final int getViewPagerId() {
		return R.id.mo_viewpage;
	}

	@Override
	protected final int getTabLayoutId() {
		return -1;
	}

	@Override
	protected final BaseTabPagerAdapter createAdapter() {
		return new MorePagerAdapter(getActivity(), getChildFragmentManager());
	}

	@Override
	protected final String[] getIndicatorColors() {
		return ThemeColors.topMenuBgHilightColors();
	}

	@Override
	protected final int getOffscreenPageLimit() {
		return 1;
	}
	
}
