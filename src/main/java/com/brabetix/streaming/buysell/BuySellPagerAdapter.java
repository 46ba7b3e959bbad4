/*
 * Supplies the two pages of a buy/sell pager. The mode field picks which first page and which
 * titles are used. createFragment builds a fragment from the mode and position, passing it the
 * customizer's buy-sell position. getItem then stores shareState under shareKey in the fragment's
 * arguments. It adds to an existing bundle, or creates one if there is none.
 */
package com.brabetix.streaming.buysell;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.StreamingSubTabFragment;

public final class BuySellPagerAdapter extends BaseTabPagerAdapter {

  /**
   * mode is compared only with DERIV_MODE, so any other value, including the default 0, gives the
   * equity pages.
   */
  private static int EQUITY_MODE = 0;
  private static int DERIV_MODE = 1;

  private String[] equityTitles = new String[] { "Buy", "Click" };
  private String[] derivTitles = new String[] { "Long", "Click" };

  /**
   * Package-visible and never set here, so it starts at 0, which means equity pages.
   */
  int mode;

  public BuySellPagerAdapter(Context context, FragmentManager fm) {
    super(context, fm);
  }

  @Override
  public Fragment createFragment(int position) {
    // getCount limits positions to 0 and 1, the only cases either switch handles.
    StreamingSubTabFragment fragment = null;

    if (mode == DERIV_MODE) {
      switch (position) {
      case 0:
        fragment = BuySellDerivFragment.newInstance(SessionState.getInstance().customizer.getBuySellPosition());
        break;

      case 1:
        fragment = ClickFragment.newInstance(SessionState.getInstance().customizer.getBuySellPosition());
        break;
      }
    } else {
      switch (position) {
      case 0:
        fragment = BuySellEquityFragment.newInstance(SessionState.getInstance().customizer.getBuySellPosition());
        break;
      case 1:
        fragment = ClickFragment.newInstance(SessionState.getInstance().customizer.getBuySellPosition());
        break;
      }
    }

    return fragment;
  }

  @Override
  public int getCount() {
    // Only two pages exist, one for each title in each array.
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = createFragment(position);
    // Adding to the existing bundle keeps whatever newInstance put there; replacing the bundle
    // would lose it.
    if (fragment.getArguments() != null) {
      fragment.getArguments().putParcelable(BaseTabPagerAdapter.shareKey, shareState);
    } else {
      Bundle args = new Bundle();
      args.putParcelable(BaseTabPagerAdapter.shareKey, shareState);
      fragment.setArguments(args);
    }
    Bundle shareArg = fragment.getArguments().getParcelable(BaseTabPagerAdapter.shareKey);
    shareArg.getInt(currentPosKey);

    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (mode == DERIV_MODE) {
      return derivTitles[position];
    } else {
      return equityTitles[position];
    }
  }
}
