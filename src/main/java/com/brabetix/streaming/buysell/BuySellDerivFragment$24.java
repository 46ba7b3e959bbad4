/*
 * Keeps the fragment in step with the long/short pager. Scrolling moves the parent's tab
 * indicator. Selecting a page relabels and recolours the submit button, passes the side to the
 * scroll view, calls the buy or sell handler and records the page on the parent. Page 0 is long
 * and buy, and any other page is short and sell; open/close styling is applied last, after the
 * side has switched.
 */
package com.brabetix.streaming.buysell;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.BounceScrollView;
import com.brabetix.streaming.view.TabPageListener;

final class BuySellDerivFragment$24
        implements TabPageListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$24(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float offset)
    {
        fragment.parentBuySell().scrollTabs(position, offset);
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Offset 0 places the tab indicator exactly on the selected page.
        fragment.parentBuySell().scrollTabs(position, 0.0F);
        fragment.submitBtn.setText(position == 0 ? fragment.getString(R.string.buysell_deriv_long)
                : fragment.getString(R.string.buysell_deriv_short));
        fragment.submitBtn.setBackgroundResource(position == 0 ? R.drawable.bs_buy_button : R.drawable.bs_sell_button);
        ((BounceScrollView)fragment.scrollView).setSide(position);
        if (position == 0)
        {
            fragment.onBuySelected();
            fragment.parentBuySell().setCurrentPage(0);
        }
        else
        {
            fragment.onSellSelected();
            fragment.parentBuySell().setCurrentPage(1);
        }
        fragment.applyOpenCloseStyle(fragment.rootView, fragment.openCloseOption);
    }
}
