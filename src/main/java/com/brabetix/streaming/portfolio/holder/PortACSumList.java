/*
 * Shows account summary rows through a PortACSumAdapter bound to the list view. setCompact
 * switches the adapter's netMode and redraws the rows. Tapping a row that is not a header
 * subscribes the stream to that row's account, passing "E" for equity accounts and "D" otherwise.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.brabetix.streaming.event.StreamSubscriber;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.adapter.PortACSumAdapter;
import com.brabetix.streaming.portfolio.value.SummaryValue;

public class PortACSumList {
    @InjectView(R.id.listView)
    ListView listView;
    public final PortACSumAdapter adapter;

    public PortACSumList(View rootView) {
        // Views
        ButterKnife.inject(this, rootView);

        // The adapter is created after binding, so listView is set when it is attached.
        adapter = new PortACSumAdapter();
        listView.setAdapter(adapter);

    }

    public final void setCompact(boolean mode) {
        adapter.netMode = mode;
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.listView)
    public final void onItemClick(final int position) {
        final SummaryValue portAc = adapter.itemAt(position);
        // Header rows carry no account, so taps on them are ignored.
        if (!portAc.header) {
            StreamSubscriber.subscribe(portAc.accountName, portAc.isEquity ? "E" : "D");
        }
    }


}
