/*
 * AsyncTask that sends each string in the given tag set as text over the network manager's
 * session, off the main thread, and then returns null.
 */
package com.brabetix.streaming;

import android.os.AsyncTask;

import java.util.Set;

final class MainActivity$29 extends AsyncTask<Object, Object, Object>
{
  final MainActivity activity;
  final Set tags;

  MainActivity$29(MainActivity paramMainActivity, Set paramSet)
  {
    super();
    this.activity = paramMainActivity;
    this.tags = paramSet;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    for (String str : (Set<String>)this.tags)
      this.activity.networkManager.getSession().sendText(str);
    return null;
  }
}
