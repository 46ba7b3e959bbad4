/*
 * Subscriber action that ignores the emitted value and calls MainActivity.access$2400 with the
 * held activity on every emission.
 */
package com.brabetix.streaming;

import rx.functions.Action1;

final class MainActivity$30
  implements Action1
{
  final MainActivity activity;

  MainActivity$30(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void call(Object paramObject)
  {
    MainActivity.access$2400(this.activity);
  }
}
