/*
 * Dialog click listener that, whichever button or dialog triggers it, asks the held MainActivity
 * to run performLogout.
 */
package com.brabetix.streaming;

import android.content.DialogInterface;

final class MainActivity$19
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  MainActivity$19(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.performLogout();
  }
}
