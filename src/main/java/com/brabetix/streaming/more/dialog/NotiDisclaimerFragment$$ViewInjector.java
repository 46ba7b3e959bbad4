/*
 * Binds the disclaimer dialog's agree and disagree buttons to the fragment's fields by id, and
 * reset clears both references.
 */
package com.brabetix.streaming.more.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class NotiDisclaimerFragment$$ViewInjector<T extends NotiDisclaimerFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist, and the quoted text names the field in the failure
    // message.
    view = finder.findRequiredView(source, R.id.agree_button, "field 'agreeButton'");
    target.agreeButton = finder.castView(view, R.id.agree_button, "field 'agreeButton'");
    view = finder.findRequiredView(source, R.id.disagree_button, "field 'disagreeButton'");
    target.disagreeButton = finder.castView(view, R.id.disagree_button, "field 'disagreeButton'");
  }

  @Override public void reset(T target) {
    target.agreeButton = null;
    target.disagreeButton = null;
  }
}
