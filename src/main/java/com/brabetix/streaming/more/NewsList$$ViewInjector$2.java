/*
 * Click listener on the EN flag that forwards each debounced click to NewsList.enFlagDidClick,
 * holding the injector and list it was created with.
 */
package com.brabetix.streaming.more;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NewsList$$ViewInjector$2 extends DebouncingOnClickListener {
  final NewsList$$ViewInjector injector;
  final NewsList list;

  NewsList$$ViewInjector$2(NewsList$$ViewInjector injector, NewsList list) {
    this.injector = injector;
    this.list = list;
  }

  @Override public final void doClick(View view) {
    list.enFlagDidClick();
  }
}
