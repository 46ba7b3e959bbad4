/*
 * Realtime main tab. It hands its base tab fragment the layout, pager and tab ids, the indicator
 * colors and an adapter for the sub-tabs.
 */
package com.brabetix.streaming.realtime;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ThemeColors;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingMainTabFragment;

public class RealtimeFragment extends StreamingMainTabFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_realtime;
    }

    @Override
    public final int getViewPagerId() {
        return R.id.rt_viewpage;
    }

    @Override
    public final int getTabLayoutId() {
        return R.id.rt_slidingTab;
    }

    @Override
    public final BaseTabPagerAdapter createAdapter() {
        // The child fragment manager is used so the sub-tab pages are nested inside this fragment
        // and share its lifecycle.
        return new RealtimeTabAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public final String[] getIndicatorColors() {
        return ThemeColors.topMenuBgHilightColors();
    }
}
