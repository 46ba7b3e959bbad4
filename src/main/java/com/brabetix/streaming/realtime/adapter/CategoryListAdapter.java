/*
 * Adapts a list of ListEntry values to two row kinds. A dataType of 0 gives a group heading
 * showing the entry name. Any other value gives an item row with the name and a "more" marker. The
 * constructor keeps the given list as is, so later changes to it show up on the next redraw.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.model.ListEntry;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategoryListAdapter extends BaseAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(CategoryListAdapter.class);
    private final LayoutInflater inflater;
    private final Context context;
    private List<ListEntry> categories;

    public CategoryListAdapter(Context context, List<ListEntry> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    public final ListEntry getCategory(int position) {
        return this.categories.get(position);
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListEntry category = this.getCategory(position);

        if (convertView == null) {
            if (category.dataType == 0) {
                this.inflater.inflate(R.layout.activity_category_list_head, parent, false);
            } else {
                this.inflater.inflate(R.layout.activity_category_list_item, parent, false);
            }
        }

        // The returned view is always inflated anew from the layout matching dataType, so a row
        // never shows a reused view of the other kind.
        View v = null;

        // Display the category entry
        if (category.dataType == 0) // Group name
        {
            v = this.inflater.inflate(R.layout.activity_category_list_head, parent, false);

            TextView catGrName = (TextView) v.findViewById(R.id.cat_ls_group_name);
            catGrName.setText(category.name);
        } else {
            v = this.inflater.inflate(R.layout.activity_category_list_item, parent, false);

            // Bind item name
            TextView catItemName = (TextView) v.findViewById(R.id.cat_ls_item_name);
            catItemName.setText(category.name);

            // More
            TextView catItemMore = (TextView) v.findViewById(R.id.cat_ls_item_more);
            // Hidden by default and shown only when the entry has more set; INVISIBLE still
            // reserves the marker's space in the layout.
            catItemMore.setVisibility(View.INVISIBLE);

            if (category.more) {
                catItemMore.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

}
