/*
 * Configures the More main tab for its base tab fragment: the layout and view pager to use, a
 * MorePagerAdapter on the child fragment manager, the theme's highlight colours for the indicator,
 * and one offscreen page kept on each side.
 */
package com.brabetix.streaming.more;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeColors;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingMainTabFragment;

public class MoreFragment extends StreamingMainTabFragment {

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_more;
	}

	@Override
	public final int getViewPagerId() {
		return R.id.mo_viewpage;
	}

	@Override
	public final int getTabLayoutId() {
		// No tab layout id is supplied for this tab.
		return -1;
	}

	@Override
	public final BaseTabPagerAdapter createAdapter() {
		return new MorePagerAdapter(getActivity(), getChildFragmentManager());
	}

	@Override
	public final String[] getIndicatorColors() {
		return ThemeColors.topMenuBgHilightColors();
	}

	@Override
	public final int getOffscreenPageLimit() {
		return 1;
	}
	
}
