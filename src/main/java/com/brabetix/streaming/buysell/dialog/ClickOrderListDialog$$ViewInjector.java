/*
 * Binds the click-order dialog's layout views to the dialog's fields: inject looks up each
 * required view by id in the given source and casts it to the field's type, and reset sets the
 * same fields back to null.
 */
package com.brabetix.streaming.buysell.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class ClickOrderListDialog$$ViewInjector<T extends ClickOrderListDialog> implements ButterKnife.Injector<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails
     * here with a message naming the field. castView then checks that the found view fits the
     * field's type; for example, the flipper id must inflate a ViewFlipper.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.equityList = (View) finder.findRequiredView(source, R.id.order_click_eq_list, "field 'equityList'");
        target.derivativeList = (View) finder.findRequiredView(source, R.id.order_click_dv_list, "field 'derivativeList'");
        target.cancelOrderBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bs_click_order_description, "field 'cancelOrderBtn'"), R.id.bs_click_order_description, "field 'cancelOrderBtn'");
        target.backBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bs_click_order_backtoclick, "field 'backBtn'"), R.id.bs_click_order_backtoclick, "field 'backBtn'");
        target.allEqChecked = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bs_click_all_order_eq_checked, "field 'allEqChecked'"), R.id.bs_click_all_order_eq_checked, "field 'allEqChecked'");
        target.allDvChecked = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bs_click_all_order_dv_checked, "field 'allDvChecked'"), R.id.bs_click_all_order_dv_checked, "field 'allDvChecked'");
        target.flipper = (ViewFlipper) finder.castView((View) finder.findRequiredView(source, R.id.flipper_click_order, "field 'flipper'"), R.id.flipper_click_order, "field 'flipper'");
    }

    /**
     * Nulls all seven fields that inject assigns, so the target no longer refers to the inflated
     * views.
     */
    @Override public void reset(T target) {
        target.equityList = null;
        target.derivativeList = null;
        target.cancelOrderBtn = null;
        target.backBtn = null;
        target.allEqChecked = null;
        target.allDvChecked = null;
        target.flipper = null;
    }
}
