/*
 * Backs a list view with the AccountDetail entries in items, which callers fill directly. Each row
 * inflates main_acc_detail_item once and is then reused through convertView, with accountNo
 * written into the attribute label and market into the value label.
 */
package com.brabetix.streaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;

import java.util.ArrayList;
import java.util.List;

final class AccountDetailAdapter extends BaseAdapter {
    final MainActivity activity;

    LayoutInflater inflater;

    public AccountDetailAdapter(MainActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private AccountDetail itemAt(int pos) {
    	return items.get(pos);
    }
    
    /**
     * Read by position in getCount, getItem and getView; an index outside 0..size-1 throws from
     * List.get.
     */
    List<AccountDetail> items = new ArrayList<AccountDetail>();

    Context context;

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return itemAt(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.main_acc_detail_item, parent, false);
		}
        TextView attrText = (TextView) view.findViewById(R.id.main_acc_detail_attr);
        TextView valueText = (TextView) view.findViewById(R.id.main_acc_detail_value);

        AccountDetail account = itemAt(position);
        attrText.setText(account.accountNo);
        valueText.setText(account.market);

		return view;
	}
}
