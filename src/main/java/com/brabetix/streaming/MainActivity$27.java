/*
 * Click listener that always hides the account list by calling toggleAccountList with false for
 * both arguments.
 */
package com.brabetix.streaming;

import android.view.View;

final class MainActivity$27
  implements View.OnClickListener
{
  final MainActivity activity;

  MainActivity$27(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.toggleAccountList(false, false);
  }
}
