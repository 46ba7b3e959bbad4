/*
 * Click handler that opens SymbolSelectorActivity with the symbols a summary row may switch to,
 * plus a blacklist of symbols not to offer. The category, taken from the row's market, picks the
 * source list from the fragment's marketInfo. Before the activity starts, the clicked position is
 * stored in the fragment's selectedRow.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Intent;
import android.view.View;

import com.brabetix.streaming.account2.QuoteItem;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.realtime.SumFragment;

import java.util.ArrayList;
import java.util.List;

final class SymbolSelectorClickListener implements android.view.View.OnClickListener {

    int category;

    int position;

    final SummaryAdapter adapter;

    SymbolSelectorClickListener(SummaryAdapter adapter, int category, int position) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SumFragment fragment = (SumFragment) adapter.fragment;
        int position = this.position;
        int category = this.category;
        Intent intent = new Intent(fragment.getActivity(), SymbolSelectorActivity.class);
        ArrayList<String> symbols = new ArrayList<String>();
        ArrayList<String> blacklist = new ArrayList<String>();
        // Category 0 offers the page names and always excludes ".SET" and ".SET50".
        if (category == 0) {
            symbols.addAll(fragment.marketInfo.pageNames);
            blacklist.add(".SET");
            blacklist.add(".SET50");
        } else {
            List<QuoteItem> items;
            switch (category) {
                case 1:
                    items = fragment.marketInfo.bucket0Items;
                    break;
                case 2:
                    items = fragment.marketInfo.bucket1Items;
                    break;
                case 3:
                    items = fragment.marketInfo.bucket2Items;
                    break;
                case 4:
                    items = fragment.marketInfo.bucket3Items;
                    break;
                case 5:
                    items = fragment.marketInfo.bucket4Items;
                    break;
                case 6:
                    items = fragment.marketInfo.bucket5Items;
                    break;
                case 7:
                    items = fragment.marketInfo.bucket6Items;
                    break;
                case 8:
                    items = fragment.marketInfo.unbucketedItems;
                    break;
                case 9:
                    items = fragment.marketInfo.extraItems;
                    break;
                // An unlisted category gets an empty symbol list.
                default:
                    items = new ArrayList<QuoteItem>();
                    break;
            }
            symbols = SumFragment.symbolsOf(items);
            // Exclude the symbol shown in the neighbouring row of the same group
            if (category != 8 && category != 1 && category != 2) {
                if (fragment.rows.get(position - 1).rowType == 0) {
                    blacklist.add(fragment.rows.get(position + 2).name);
                } else {
                    blacklist.add(fragment.rows.get(position - 2).name);
                }
            }
        }
        fragment.selectedRow = position;
        intent.putExtra("SYMBOL_LIST_KEY", symbols);
        intent.putExtra("BLACKLIST_KEY", blacklist);
        intent.putExtra("IS_SHOW_BAR", false);
        intent.putExtra("IS_SET_CURRENT", false);
        // setFlags replaces any flags already on the intent with this combined value.
        intent.setFlags(557842432);
        fragment.getActivity().startActivity(intent);
    }

}
