/*
 * Click listener that flips the account list by passing the negation of accountListShown, with
 * false as the second argument.
 */
package com.brabetix.streaming;

import android.view.View;

final class MainActivity$23
  implements View.OnClickListener
{
  final MainActivity activity;

  MainActivity$23(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.toggleAccountList(!this.activity.accountListShown, false);
  }
}
