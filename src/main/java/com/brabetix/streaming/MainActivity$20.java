/*
 * Dialog click handler that tries to open the external app named by appLink through launchApp.
 * When launchApp returns false, it sends the user to a store details page built from the
 * customizer's main app link. After every click, including one with a null or empty link, the
 * ExternalIntentManager singleton is reset.
 */
package com.brabetix.streaming;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.ExternalIntentManager;

final class MainActivity$20
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final String appLink;

  MainActivity$20(MainActivity paramMainActivity, String paramString)
  {
    this.activity = paramMainActivity;
    this.appLink = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if ((this.appLink != null) && (!"".equals(this.appLink)))
    {
      try
      {
        // Falls back to the store page when the app cannot be launched
        if (!this.activity.launchApp(this.appLink))
          this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SessionState.getInstance().customizer.getMainCustomAppLink())));
      }
      catch (Exception localException)
      {
        // Any exception from launching, such as startActivity finding no handler for the VIEW
        // intent, is shown in a dialog with its message instead of being thrown.
        this.activity.showMessageDialog("Error!", localException.getMessage());
      }
    }
    ExternalIntentManager.getInstance().reset();
  }
}
