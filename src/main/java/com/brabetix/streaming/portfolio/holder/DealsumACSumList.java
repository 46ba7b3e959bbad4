/*
 * Holds the account-summary list region: the constructor binds the loading view and the list from
 * rootView, then attaches a new DealsumACSumAdapter built on the root's context.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.adapter.DealsumACSumAdapter;

public class DealsumACSumList {

    private View rootView;
    public DealsumACSumAdapter adapter;

    @InjectView(R.id.dealsum_ac_loading)
    public View loadingAccount;
    @InjectView(R.id.listView)
    public ListView listView;

    public DealsumACSumList(View rootView) {
        this.rootView = rootView;
        // Must run before the adapter is set, because listView stays null until inject fills it.
        ButterKnife.inject(this, this.rootView);

        adapter = new DealsumACSumAdapter(rootView.getContext());
        listView.setAdapter(adapter);
    }
}
