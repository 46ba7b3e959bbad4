/*
 * Binds the six views of one account summary row into PortACSumListItem: the equity and
 * derivatives labels, the detail container, the account number, and the unrealized and realized
 * texts. Each lookup fails if its id is missing from the inflated layout or if the view's class
 * does not fit the field. reset nulls all six fields.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class PortACSumListItem$$ViewInjector<T extends PortACSumListItem>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_eq, "field 'equityLabel'");
    target.equityLabel = finder.castView(view, R.id.account_eq, "field 'equityLabel'");
    view = finder.findRequiredView(source, R.id.account_dv, "field 'derivativesLabel'");
    target.derivativesLabel = finder.castView(view, R.id.account_dv, "field 'derivativesLabel'");
    view = finder.findRequiredView(source, R.id.account_detail, "field 'accountDetail'");
    // accountDetail is cast to a ViewGroup, so the layout must give this id to a container, not a
    // plain view.
    target.accountDetail = finder.castView(view, R.id.account_detail, "field 'accountDetail'");
    view = finder.findRequiredView(source, R.id.account_no, "field 'accountNo'");
    target.accountNo = finder.castView(view, R.id.account_no, "field 'accountNo'");
    view = finder.findRequiredView(source, R.id.unrealized, "field 'unrealized'");
    target.unrealized = finder.castView(view, R.id.unrealized, "field 'unrealized'");
    view = finder.findRequiredView(source, R.id.realized, "field 'realized'");
    target.realized = finder.castView(view, R.id.realized, "field 'realized'");
  }

  @Override public void reset(T target) {
    target.equityLabel = null;
    target.derivativesLabel = null;
    target.accountDetail = null;
    target.accountNo = null;
    target.unrealized = null;
    target.realized = null;
  }
}
