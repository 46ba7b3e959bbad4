/*
 * A main tab whose pager holds a single customize page. The page is built by CustomizePagerAdapter
 * with tabType as its account index, inside the fragment_cust layout and its cust_viewpage pager.
 */
package com.brabetix.streaming.customize;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeColors;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingMainTabFragment;

public class TemplateCustomMainTabFragment extends StreamingMainTabFragment {
    public int tabType;

    @Override
    public final BaseTabPagerAdapter createAdapter() {
        // tabType is read only here, so it must be set before the adapter is created.
        return new CustomizePagerAdapter(getActivity(), getChildFragmentManager(), tabType);
    }

    @Override
    public final int getTabLayoutId() {
        return -1;
    }

    @Override
    public final String[] getIndicatorColors() {
        return ThemeColors.topMenuBgHilightColors();
    }

    @Override
    public final int getViewPagerId() {
        return R.id.cust_viewpage;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_cust;
    }
}
