/*
 * Fills in StreamingMainTabFragment with empty values: zero for the layout, tab layout and view
 * pager ids, an empty indicator-color array, and a null adapter. This main tab therefore provides
 * no pager of its own.
 */
package com.brabetix.streaming.logout;

import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingMainTabFragment;

public class LogoutMainTabFragment
        extends StreamingMainTabFragment {

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    public final int getTabLayoutId() {
        return 0;
    }

    @Override
    public final int getViewPagerId() {
        return 0;
    }

    @Override
    public final String[] getIndicatorColors() {
        return new String[0];
    }

    @Override
    public final BaseTabPagerAdapter createAdapter() {
        return null;
    }
}
