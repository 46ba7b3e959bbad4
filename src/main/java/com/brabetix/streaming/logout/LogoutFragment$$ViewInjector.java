/*
 * Binds LogoutFragment's views once its layout is inflated. inject stores the clear-data checkbox
 * in the fragment's field and attaches four debounced listeners: three call logout and one calls
 * gotoPreviousTab. reset drops the checkbox reference.
 */
package com.brabetix.streaming.logout;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class LogoutFragment$$ViewInjector<T extends LogoutFragment> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is missing from source. The quoted text names the field
        // or method in that failure.
        target.clearData = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.lo_clear_data, "field 'clearData'"), R.id.lo_clear_data, "field 'clearData'");
        ((View) finder.findRequiredView(source, R.id.lo_logout_btn, "method 'logout'")).setOnClickListener(new LogoutFragment$$ViewInjector$1(this, target));
        ((View) finder.findRequiredView(source, R.id.lo_ic, "method 'logout'")).setOnClickListener(new LogoutFragment$$ViewInjector$2(this, target));
        ((View) finder.findRequiredView(source, R.id.lo_cfm_logout, "method 'logout'")).setOnClickListener(new LogoutFragment$$ViewInjector$3(this, target));
        ((View) finder.findRequiredView(source, R.id.lo_logout_cancel, "method 'gotoPreviousTab'")).setOnClickListener(new LogoutFragment$$ViewInjector$4(this, target));
    }

    @Override
    public void reset(T target) {
        // Only the checkbox field is nulled, because it is the only reference the fragment holds.
        // The listeners stay on their views.
        target.clearData = null;
    }
}
