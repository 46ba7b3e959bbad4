/*
 * A single-page tab adapter whose one page is a web-page fragment for the URL that the session's
 * customize manager holds for the account index given at construction. getItem builds that
 * fragment through createFragment and puts the pager's share state into its arguments, creating
 * the argument bundle when the fragment has none.
 */
package com.brabetix.streaming.customize;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

public final class CustomizePagerAdapter extends BaseTabPagerAdapter {

    private int accountIndex;

    public CustomizePagerAdapter(Context context, FragmentManager fm, int accountIndex) {
        super(context, fm);
        this.accountIndex = accountIndex;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = this.createFragment(position);
        if(fragment.getArguments() != null) {
            // Reusing an existing bundle keeps whatever arguments newInstance already stored, such
            // as the tab indices.
            fragment.getArguments().putParcelable(shareKey, this.shareState);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable(shareKey, this.shareState);
            fragment.setArguments(bundle);
        }

        Bundle shareBundle = (Bundle)fragment.getArguments().getParcelable(BaseTabPagerAdapter.shareKey);
        StringBuilder log = (new StringBuilder("tabchange isShowStateChange setShare[")).append(shareBundle.getInt(BaseTabPagerAdapter.currentPosKey)).append("]");
        return fragment;
    }

    @Override
    public final Fragment createFragment(int position) {
        CustomizeManager customizeManager = SessionState.getInstance().customizer;
        String pageUrl = customizeManager.getPageUrl(this.accountIndex);
        // Tab index 5 and sub-tab 0 are fixed, so TemplateCustomFragment.getScreenName maps this
        // page to pageSettings entry 5 - 5 = 0.
        return TemplateCustomFragment.newInstance(5, 0, pageUrl);
    }

    @Override
    public final int getCount() {
        // Only one page exists, which is why createFragment can ignore position.
        return 1;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return "";
    }
}
