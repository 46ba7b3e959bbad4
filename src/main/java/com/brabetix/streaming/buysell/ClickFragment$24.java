/*
 * Array adapter of strings that uses the platform's simple drop-down item layout for both views.
 * Drop-down rows are centered, and the closed view enlarges its text only for position 2.
 */
package com.brabetix.streaming.buysell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class ClickFragment$24 extends ArrayAdapter<String> {
    final ClickFragment fragment;
    
    ClickFragment$24(final ClickFragment fragment, final Context context, final List list) {
        super(context, android.R.layout.simple_spinner_dropdown_item, list);
        this.fragment = fragment;
    }

    @Override
    public final View getDropDownView(final int n, final View view, final ViewGroup viewGroup) {
        final View dropDownView = super.getDropDownView(n, view, viewGroup);
        ((TextView)dropDownView).setGravity(17);
        return dropDownView;
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        final View view2 = super.getView(n, view, viewGroup);
        // Only position 2 gets 20 sp text; other positions are not resized here.
        if (n == 2) {
            ((TextView)view2).setTextSize(20.0f);
        }
        return view2;
    }
}
