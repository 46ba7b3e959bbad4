/*
 * Binds LoginActivity's views and handlers for the login screen. inject looks up each required
 * view by resource id in the given source, casts it into the activity's field, and attaches click,
 * long-click and touch listeners that call back into the activity's methods. reset nulls those
 * fields again. The option and login buttons each get a debounced click handler and a long-click
 * handler on the same View. inject must therefore run after a layout containing all these ids has
 * been set, as LoginActivity.onCreate does before calling ButterKnife.inject.
 */
package com.brabetix.streaming;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each field lookup passes its description twice. findRequiredView reports it if the id is
        // absent from the source, and castView reports it if the found view does not fit the
        // field's type.
        target.username = finder.castView((View) finder.findRequiredView(
                source, R.id.pre_login_et_username, "field 'username'"),
                R.id.pre_login_et_username, "field 'username'");
        target.password = finder.castView((View) finder.findRequiredView(
                source, R.id.pre_login_et_password, "field 'password'"),
                R.id.pre_login_et_password, "field 'password'");
        target.brokerList = finder
                .castView((View) finder.findRequiredView(source,
                        R.id.pre_login_spinner_c_broker,
                        "field 'brokerList'"), R.id.pre_login_spinner_c_broker,
                        "field 'brokerList'");
        target.rememberIcon = finder.castView((View) finder.findRequiredView(
                source, R.id.pre_login_ic_remember, "field 'rememberIcon'"),
                R.id.pre_login_ic_remember, "field 'rememberIcon'");
        target.versionString = finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.pre_login_tv_copyright, "field 'versionString'"),
                R.id.pre_login_tv_copyright, "field 'versionString'");

        View view;
        // One lookup serves the option button's field and both of its listeners, so the
        // description names all three bindings that depend on this id.
        view = finder.findRequiredView(source, R.id.pre_login_btn_option,
                "field 'btnOption', method 'doOption', and method 'doOpenDetail'");
        target.btnOption = finder.castView(view,
                R.id.pre_login_btn_option, "field 'btnOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doOption(view);
            }
        });
        // The long-click result is the activity's own boolean. doOpenDetail always returns true,
        // so Android treats the long press as consumed and no click follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return target.doOpenDetail(view);
            }

        });

        // The login button gets no field, only a debounced doLogin click and a doLoginDetail long
        // press, so a lookup failure here names the two methods.
        view = finder.findRequiredView(source, R.id.pre_login_btn_login,
                "method 'doLogin' and method 'doLoginDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doLogin(view);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return target.doLoginDetail(view);
            }

        });


        view = finder.findRequiredView(source, R.id.pre_login_btn_openac,
                "method 'doOpenAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doOpenAccount(view);
            }
        });
        view = finder.findRequiredView(source, R.id.login_page_layout,
                "method 'pageTouch'");
        // The page layout's touch listener returns pageTouch's result, which is always true, so
        // the layout consumes every touch it receives.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return target.pageTouch();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.username = null;
        target.password = null;
        target.brokerList = null;
        target.rememberIcon = null;
        target.versionString = null;
        target.btnOption = null;
    }
}
