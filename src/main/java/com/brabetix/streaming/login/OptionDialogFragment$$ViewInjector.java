/*
 * Wires OptionDialogFragment to its options layout. inject finds each required view by id and
 * stores it on the target field. For the four tier radio buttons it also installs a click listener
 * that forwards to onRadioButtonClicked; the two text fields and the checkbox get no listener.
 * reset clears the seven view fields but leaves the listeners on the views.
 */
package com.brabetix.streaming.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class OptionDialogFragment$$ViewInjector<T extends OptionDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_dev, "field 'loginDev' and method 'onRadioButtonClicked'");
    target.loginDev = finder.castView(view, R.id.login_dev, "field 'loginDev'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick. target
    // is final so the anonymous listener can reach it after inject returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Every tier button routes to the same handler, which tells them apart by view id.
      @Override public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qa, "field 'loginQa' and method 'onRadioButtonClicked'");
    target.loginQa = finder.castView(view, R.id.login_qa, "field 'loginQa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_prod, "field 'loginProd' and method 'onRadioButtonClicked'");
    target.loginProd = finder.castView(view, R.id.login_prod, "field 'loginProd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_ip, "field 'loginIP' and method 'onRadioButtonClicked'");
    target.loginIP = finder.castView(view, R.id.login_ip, "field 'loginIP'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClicked(p0);
      }
    });
    // loginIpUrl, loginOptionMa and loginMaUsername are only looked up and cast; the fragment
    // reads their state when Save is pressed.
    view = finder.findRequiredView(source, R.id.login_ip_url, "field 'loginIpUrl'");
    target.loginIpUrl = finder.castView(view, R.id.login_ip_url, "field 'loginIpUrl'");
    view = finder.findRequiredView(source, R.id.login_ma, "field 'loginOptionMa'");
    target.loginOptionMa = finder.castView(view, R.id.login_ma, "field 'loginOptionMa'");
    view = finder.findRequiredView(source, R.id.login_ma_username, "field 'loginMaUsername'");
    target.loginMaUsername = finder.castView(view, R.id.login_ma_username, "field 'loginMaUsername'");
  }

  /**
   * Only the fields are nulled; the click listeners set above stay attached to their views.
   */
  @Override public void reset(T target) {
    target.loginDev = null;
    target.loginQa = null;
    target.loginProd = null;
    target.loginIP = null;
    target.loginIpUrl = null;
    target.loginOptionMa = null;
    target.loginMaUsername = null;
  }
}
