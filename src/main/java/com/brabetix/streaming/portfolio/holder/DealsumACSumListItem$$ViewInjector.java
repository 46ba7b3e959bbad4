/*
 * Fills the eight view fields of a DealsumACSumListItem, each by finding a required view with its
 * layout id and casting it to the field's type, TextView or ViewGroup. reset sets the same eight
 * fields back to null.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DealsumACSumListItem$$ViewInjector<T extends DealsumACSumListItem> implements Injector<T> {

    @Override
    public void inject(Finder finder, T target, Object source) {
        // Each description string names its field, so a missing id or a view of the wrong type
        // fails with a message pointing at that field rather than with a bare cast error.
        target.equityLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_eq, "field 'equityLabel'"), R.id.account_eq, "field 'equityLabel'");
        target.derivativesLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_dv, "field 'derivativesLabel'"), R.id.account_dv, "field 'derivativesLabel'");
        target.accountDetail = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.account_detail, "field 'accountDetail'"), R.id.account_detail, "field 'accountDetail'");
        target.accountNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_no, "field 'accountNo'"), R.id.account_no, "field 'accountNo'");
        target.feeAndVat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fee_and_vat, "field 'feeAndVat'"), R.id.fee_and_vat, "field 'feeAndVat'");
        target.netPaidReceived = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.net_paid_received, "field 'netPaidReceived'"), R.id.net_paid_received, "field 'netPaidReceived'");
        target.accountTotal = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.account_total, "field 'accountTotal'"), R.id.account_total, "field 'accountTotal'");
        // All eight ids must exist in the inflated layout; a required lookup that finds nothing
        // stops inject there, so the later fields stay unset.
        target.totalNetPaidReceived = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_net_paid_received, "field 'totalNetPaidReceived'"), R.id.total_net_paid_received, "field 'totalNetPaidReceived'");
    }

    @Override
    public void reset(T target) {
        // After clearing, the item keeps no view references, and any further use of these fields
        // needs a new inject.
        target.equityLabel = null;
        target.derivativesLabel = null;
        target.accountDetail = null;
        target.accountNo = null;
        target.feeAndVat = null;
        target.netPaidReceived = null;
        target.accountTotal = null;
        target.totalNetPaidReceived = null;
    }

}
