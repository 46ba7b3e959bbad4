/*
 * Click listener that calls toggleAccountDetail on the held activity and ignores which view was
 * clicked.
 */
package com.brabetix.streaming;

import android.view.View;

final class MainActivity$25
  implements View.OnClickListener
{
  final MainActivity activity;

  MainActivity$25(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.toggleAccountDetail();
  }
}
