/*
 * Shows the equity and derivative accounts of the shared SessionState as one list, with equity
 * rows first and derivative rows after them. getItem and getView map a row position onto the two
 * lists by the equity count, and getView highlights the row that matches the session's active
 * account. A click reads the account number and type label back from the row and turns the label
 * into a market code. It then stores a changed selection in SessionState and asks MainActivity to
 * hide the account list.
 */
package com.brabetix.streaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.view.StreamingTextView;

import java.util.List;

final class AccountListAdapter extends BaseAdapter {
    /**
     * The click handler uses it to check the list animation and to hide the list after a choice.
     */
    final MainActivity activity;

    LayoutInflater inflater;

    /**
     * Source data
     */
    SessionState dataSource = SessionState.getInstance();

    /**
     * Equity accounts
     */
    List<AccountEquityInfo> equityAccounts = dataSource.futures;

    /**
     * Derivative accounts
     */
    List<AccountDerivativesInfo> derivativeAccounts = dataSource.derivatives;

    /**
     * MainActivity context shared
     */
    Context context;

    public AccountListAdapter(MainActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private int equityCount() {
        return equityAccounts.size();
    }

    /**
     * Positions below the equity count belong to the equity list; every other position is treated
     * as a derivative row.
     */
    private boolean isEquityPosition(int index) {
        return index < equityCount();
    }

    private boolean isDerivativePosition(int index) {
        return !isEquityPosition(index);
    }

    @Override
    public final int getCount() {
        // Row count is the sum of both list sizes: 3 equity and 2 derivative accounts give 5 rows,
        // positions 0 to 4.
        return equityCount() + derivativeAccounts.size();
    }

    /**
     * Derivative rows are offset by the equity count: with 3 equity accounts, position 4 maps to
     * derivativeAccounts index 1.
     */
    @Override
    public final Object getItem(int position) {
        // Equity
        if (isEquityPosition(position)) return equityAccounts.get(position);
        // Derivate
        else if (isDerivativePosition(position)) return derivativeAccounts.get(position - equityCount());
        // NONE
        else return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the colours it was last given, so both branches below set the
        // background and text colours every time.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.main_acc_list_item, parent, false);
        }
        StreamingTextView accountNo = (StreamingTextView) view.findViewById(R.id.main_acc_detail_acc_no);
        StreamingTextView accountType = (StreamingTextView) view.findViewById(R.id.main_acc_detail_acc_type);

        // Current Selection
        AccountInfo selection = this.dataSource.getActiveAccount();
        // getItem has already picked the list, so data is cast below to the type that matches the
        // same position test.
        Object data = getItem(position);

        // Show Account for Streaming
        if (isEquityPosition(position)) {
            AccountEquityInfo item = (AccountEquityInfo) data;

            // Set Detail
            accountNo.setText(item.accountNo);
            accountType.setText("(Equity)");

            // Set background Selecting
            if(selection.matches(item.accountNo, "E")) {
                // The active account matches this number with market code E, so the row gets the
                // theme highlight background and the upper-cased names of the highlight colour
                // enums.
                view.setBackgroundColor(ThemeManager.getInstance().getComponentColor(ComponentColor.tabbarBgHilight));
                accountNo.setDefaultColor(ComponentColor.tabbarTextHilight.toString().toUpperCase());
                accountType.setDefaultColor(ComponentColor.tabbarTextHilight.toString().toUpperCase());
            } else {
                // Unselected rows get a transparent background and the label text colour.
                view.setBackgroundResource(R.color.transparent);
                accountNo.setDefaultColor(PriceColor.labelText.toString().toUpperCase());
                accountType.setDefaultColor(PriceColor.labelText.toString().toUpperCase());
            }
        } else if (isDerivativePosition(position)) {
            AccountDerivativesInfo item = (AccountDerivativesInfo) data;

            // Set Detail
            accountNo.setText(item.accountNo);
            accountType.setText("(Derivatives)");

            // Set background Selecting
            if(selection.matches(item.accountNo, "D")) {
                // Derivative rows follow the same highlight rule, matched with market code D.
                view.setBackgroundColor(ThemeManager.getInstance().getComponentColor(ComponentColor.tabbarBgHilight));
                accountNo.setDefaultColor(ComponentColor.tabbarTextHilight.toString().toUpperCase());
                accountType.setDefaultColor(ComponentColor.tabbarTextHilight.toString().toUpperCase());
            } else {
                view.setBackgroundResource(R.color.transparent);
                accountNo.setDefaultColor(PriceColor.labelText.toString().toUpperCase());
                accountType.setDefaultColor(PriceColor.labelText.toString().toUpperCase());
            }
        }

        // A new listener is attached on each bind and replaces the one left from the row's
        // previous position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check Animation
                // * Default Assume Not Animation
                // * If has animation then check its status effect
                if (activity.accountList.getAnimation() != null
                        && !activity.accountList.getAnimation()
                                .hasEnded()) {
                    // Disabled while animating
                    return;
                }

                // The account is recovered from the row's own labels, not from the adapter
                // position.
                TextView accountNo = (TextView) v.findViewById(R.id.main_acc_detail_acc_no);
                TextView accountType = (TextView) v.findViewById(R.id.main_acc_detail_acc_type);

                // Parse Market Type
                String newAccountNo = accountNo.getText().toString();
                String newMarket = accountType.getText().toString();

                String market = null;
                // The check is case-sensitive: "(Equity)" contains E and gives market E, while
                // "(Derivatives)" has no capital E but contains D and gives market D; any other
                // label gives an empty market.
                if (newMarket.indexOf("E") >= 0) {
                    newMarket = newAccountNo + "(E)";
                    market = "E";
                } else if (newMarket.indexOf("D") >= 0) {
                    newMarket = newAccountNo + "(D)";
                    market = "D";
                } else {
                    newMarket = newAccountNo;
                    market = "";
                }

                // Updating Account
                AccountInfo previous = dataSource.getActiveAccount();
                new StringBuilder().append("updateAccountNo from AccountNo[").append(previous.accountNo).append("] Market[").append(previous.market).append("] to AccountNo[").append(newAccountNo)
                        .append("] Market[").append(market).append("]");
                if (newMarket != null) {
                    // Update Active Account Setting
                    if (!previous.matches(newAccountNo, market)) {
                        dataSource.setLastSelectedAccount(new AccountInfo(newAccountNo, market));
                    }

                    // Hide The View
                    activity.toggleAccountList(false, true);
                }
            }
        });

        return view;
    }
}
