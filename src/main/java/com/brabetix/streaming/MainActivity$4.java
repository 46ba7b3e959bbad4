/*
 * Runnable that consults the ExternalIntentManager singleton. When access is allowed, it hands the
 * stored intentData to handleAccessData; otherwise it shows an unauthorized-access error and
 * resets the manager.
 */
package com.brabetix.streaming;

import com.brabetix.streaming.customize.ExternalIntentManager;

final class MainActivity$4
  implements Runnable
{
  final MainActivity activity;

  MainActivity$4(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void run()
  {
    if (ExternalIntentManager.getInstance().allowed)
    {
      this.activity.handleAccessData(ExternalIntentManager.getInstance().intentData);
      // The allowed path returns here without resetting the manager.
      return;
    }
    this.activity.showMessageDialog("Error!", "Unauthorized Access Application");
    ExternalIntentManager.getInstance().reset();
  }
}
