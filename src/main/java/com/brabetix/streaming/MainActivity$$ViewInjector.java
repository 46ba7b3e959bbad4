/*
 * Binds MainActivity's view fields to views looked up by resource id under a source, and clears
 * them again. inject fetches each required view through the Finder and casts it to the field's
 * type where the field needs more than View. For the four account summary views (line, line label,
 * cash balance, cash balance label) it also attaches one of the four debounced click listeners,
 * which route to the activity's show/hide methods. reset sets the same seventeen fields back to
 * null but leaves those listeners on the views.
 */
package com.brabetix.streaming;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The bound on T lets one injector serve MainActivity or any subclass, because it only touches
 * fields declared on MainActivity.
 */
public class MainActivity$$ViewInjector<T extends com.brabetix.streaming.MainActivity> implements ButterKnife.Injector<T> {

	@Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, so each field must be assigned, and any
        // listener attached, before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.account_list_listview, "field 'accountListListview'");
        target.accountListListview = finder.castView(view, com.brabetix.streaming.ks.R.id.account_list_listview, "field 'accountListListview'");
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.bs_account_list, "field 'accountList'");
        target.accountList = finder.castView(view, com.brabetix.streaming.ks.R.id.bs_account_list, "field 'accountList'");
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.bs_account_detail, "field 'accountDetail'");
        target.accountDetail = finder.castView(view, com.brabetix.streaming.ks.R.id.bs_account_detail, "field 'accountDetail'");
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.account_detail_listview, "field 'accountDetailListview'");
        target.accountDetailListview = finder.castView(view, com.brabetix.streaming.ks.R.id.account_detail_listview, "field 'accountDetailListview'");
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.main_curr_acc_no, "field 'currectAccountNo'");
        target.currectAccountNo = finder.castView(view, com.brabetix.streaming.ks.R.id.main_curr_acc_no, "field 'currectAccountNo'");
        // The description names both the field and showHideAccountLine because this view also gets
        // a click listener two lines below.
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.main_curr_acc_line, "field 'accountLineAvailable' and method 'showHideAccountLine'");
        target.accountLineAvailable = finder.castView(view, com.brabetix.streaming.ks.R.id.main_curr_acc_line, "field 'accountLineAvailable'");
        // The listener is set on the uncast View, so it works whatever concrete type the field
        // has. Each listener keeps this injector and the target activity.
        view.setOnClickListener(new MainActivity$$ViewInjector$1(this, target));
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.main_curr_acc_line_label, "field 'accountLineAvailableLabel' and method 'showHideAccountLineLabel'");
        target.accountLineAvailableLabel = finder.castView(view, com.brabetix.streaming.ks.R.id.main_curr_acc_line_label, "field 'accountLineAvailableLabel'");
        view.setOnClickListener(new MainActivity$$ViewInjector$2(this, target));
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.main_curr_acc_cashbalance, "field 'accountCashBalance' and method 'showHideAccountCB'");
        target.accountCashBalance = finder.castView(view, com.brabetix.streaming.ks.R.id.main_curr_acc_cashbalance, "field 'accountCashBalance'");
        view.setOnClickListener(new MainActivity$$ViewInjector$3(this, target));
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.main_curr_acc_cashbalance_label, "field 'accountCashBalanceLabel' and method 'showHideAccountCBLabel'");
        target.accountCashBalanceLabel = finder.castView(view, com.brabetix.streaming.ks.R.id.main_curr_acc_cashbalance_label, "field 'accountCashBalanceLabel'");
        view.setOnClickListener(new MainActivity$$ViewInjector$4(this, target));
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.account_info_close, "field 'accountInfoClose'");
        target.accountInfoClose = finder.castView(view, com.brabetix.streaming.ks.R.id.account_info_close, "field 'accountInfoClose'");
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.account_list_done, "field 'accountListDone'");
        target.accountListDone = finder.castView(view, com.brabetix.streaming.ks.R.id.account_list_done, "field 'accountListDone'");
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.account_detail_show_hide, "field 'accountDetailBtn'");
        // These four fields take the plain View with no castView call, so their declared types
        // only need to accept a View.
        target.accountDetailBtn = view;
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.account_list_show_hide, "field 'accountListBtn'");
        target.accountListBtn = view;
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.account_tabs, "field 'acccountTab'");
        target.acccountTab = view;
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.linlaHeaderProgressLine, "field 'linlaHeaderProgressLine'");
        target.linlaHeaderProgressLine = view;
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.main_viewpage, "field 'viewpager'");
        // castView returns the view as the field's declared type, with the id and description
        // available for reporting a mismatch.
        target.viewpager = finder.castView(view, com.brabetix.streaming.ks.R.id.main_viewpage, "field 'viewpager'");
        view = finder.findRequiredView(source, com.brabetix.streaming.ks.R.id.main_slidingTab, "field 'slidingTab'");
        target.slidingTab = finder.castView(view, com.brabetix.streaming.ks.R.id.main_slidingTab, "field 'slidingTab'");
    }

	@Override
    public void reset(T target) {
        target.accountListListview = null;
        target.accountList = null;
        target.accountDetail = null;
        target.accountDetailListview = null;
        target.currectAccountNo = null;
        target.accountLineAvailable = null;
        target.accountLineAvailableLabel = null;
        target.accountCashBalance = null;
        target.accountCashBalanceLabel = null;
        target.accountInfoClose = null;
        target.accountListDone = null;
        target.accountDetailBtn = null;
        target.accountListBtn = null;
        target.acccountTab = null;
        target.linlaHeaderProgressLine = null;
        target.viewpager = null;
        target.slidingTab = null;
    }
}
