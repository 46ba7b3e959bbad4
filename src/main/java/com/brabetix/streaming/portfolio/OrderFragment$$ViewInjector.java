/*
 * Binds the seven views of the OrderFragment layout to its fields and clears them again. inject
 * looks up each id in source through ButterKnife's finder, which fails with the quoted field
 * description when a required view is missing, and casts to the field type where that type is not
 * a plain View. reset sets the same fields back to null.
 */
package com.brabetix.streaming.portfolio;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class OrderFragment$$ViewInjector<T extends OrderFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.multicancel = finder.castView(finder.findRequiredView(source, R.id.pf_order_tv_multicancel, "field 'multicancel'"), R.id.pf_order_tv_multicancel, "field 'multicancel'");
        target.dealData = finder.castView(finder.findRequiredView(source, R.id.pf_order_tv_dealdata, "field 'dealData'"), R.id.pf_order_tv_dealdata, "field 'dealData'");
        // The two list containers are plain View fields, so the found view is assigned without a
        // cast.
        target.equityList = finder.findRequiredView(source, R.id.eq_list, "field 'equityList'");
        target.derivativeList = finder.findRequiredView(source, R.id.dv_list, "field 'derivativeList'");
        target.equityHeader = finder.castView(finder.findRequiredView(source, R.id.order_eq_header, "field 'equityHeader'"), R.id.order_eq_header, "field 'equityHeader'");
        target.derivHeader = finder.castView(finder.findRequiredView(source, R.id.order_dv_header, "field 'derivHeader'"), R.id.order_dv_header, "field 'derivHeader'");
        target.flipper = finder.castView(finder.findRequiredView(source, R.id.flipper_dealsum, "field 'flipper'"), R.id.flipper_dealsum, "field 'flipper'");
    }

    @Override public void reset(T target) {
        target.multicancel = null;
        target.dealData = null;
        target.equityList = null;
        target.derivativeList = null;
        target.equityHeader = null;
        target.derivHeader = null;
        target.flipper = null;
    }
}
