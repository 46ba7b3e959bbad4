/*
 * Pager adapter for the three portfolio pages. The titles array fixes the page count and the tab
 * labels. createFragment maps positions 0, 1 and 2 to the port, order and deal-summary fragments,
 * and gives each one the session's current portfolio position and its own tab index.
 */
package com.brabetix.streaming.portfolio;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingSubTabFragment;

public final class PortfolioPagerAdapter extends BaseTabPagerAdapter {

    private String[] titles;

    public PortfolioPagerAdapter( Context context, FragmentManager fm) {
        super(context, fm);
        this.titles = new String[]{"Portfolio", "Order", "Deal Sum"};
    }

    @Override
   public final Fragment createFragment(int position) {
        // Stays null for any position outside 0 to 2, so a fragment is returned only for indices
        // below getCount.
        StreamingSubTabFragment fragment = null;
        switch (position) {
            case 0:
                // Each case reads the portfolio position from the session customizer when the page
                // is created, so a page built later picks up whatever value is in effect at that
                // moment.
                int portfolioPosition0 = SessionState.getInstance().customizer.getPortfolioPosition();
                fragment = PortFragment.newInstance(portfolioPosition0, position);
                break;
            case 1:
                int portfolioPosition1 = SessionState.getInstance().customizer.getPortfolioPosition();
                fragment = OrderFragment.newInstance(portfolioPosition1, position);
                break;
            case 2:
                int portfolioPosition2 = SessionState.getInstance().customizer.getPortfolioPosition();
                fragment = DealSumFragment.newInstance(portfolioPosition2, position);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside 0 to 2.
        return titles[position];
    }
}
