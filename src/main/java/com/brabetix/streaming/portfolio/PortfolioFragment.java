/*
 * Portfolio main tab: it hands the base tab fragment its layout, view pager and tab strip ids, a
 * PortfolioPagerAdapter for the pages, and the highlighted top-menu indicator colors.
 */
package com.brabetix.streaming.portfolio;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeColors;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingMainTabFragment;

public class PortfolioFragment extends StreamingMainTabFragment {
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_portfolio;
    }

    @Override
    public final int getViewPagerId() {
        return R.id.pf_viewpage;
    }

    @Override
    public final int getTabLayoutId() {
        return R.id.pf_slidingTab;
    }

    @Override
    public final BaseTabPagerAdapter createAdapter() {
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        return new PortfolioPagerAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public final String[] getIndicatorColors() {
        return ThemeColors.topMenuBgHilightColors();
    }
}
