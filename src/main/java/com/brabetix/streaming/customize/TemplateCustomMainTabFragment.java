package com.brabetix.streaming.customize;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeColors;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingMainTabFragment;

public class TemplateCustomMainTabFragment extends StreamingMainTabFragment {
    public int tabType;

    @Override
    protected final BaseTabPagerAdapter createAdapter() {
        return new CustomizePagerAdapter(getActivity(), getChildFragmentManager(), tabType);
    }

    @Override
    protected final int getTabLayoutId() {
        return -1;
    }

    @Override
    protected final String[] getIndicatorColors() {
        return ThemeColors.topMenuBgHilightColors();
    }

    @Override
    protected final int getViewPagerId() {
        return R.id.cust_viewpage;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_cust;
    }
}
