/*
 * Same behaviour as MainActivity$25: any click calls toggleAccountDetail on the held activity.
 */
package com.brabetix.streaming;

import android.view.View;

final class MainActivity$26
  implements View.OnClickListener
{
  final MainActivity activity;

  MainActivity$26(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.toggleAccountDetail();
  }
}
