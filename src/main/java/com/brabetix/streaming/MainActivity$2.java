/*
 * Reacts to each BoolEvent by changing the activity's requested screen orientation. It acts only
 * when the event's flag differs from the activity's stored isActive state, so repeated events with
 * the same value do nothing.
 */
package com.brabetix.streaming;

import com.brabetix.streaming.event.BoolEvent;

import rx.functions.Action1;

final class MainActivity$2
  implements Action1
{
  final MainActivity activity;

  MainActivity$2(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void call(Object paramObject)
  {
    BoolEvent localBoolEvent = (BoolEvent)paramObject;
    MainActivity localMainActivity = this.activity;
    boolean bool = localBoolEvent.enabled;
    // isActive is written before the orientation call so later events compare against the new
    // value; for example, two true events in a row request orientation only once.
    if (localMainActivity.isActive != bool)
    {
      localMainActivity.isActive = bool;
      long l1 = System.currentTimeMillis();
      new StringBuilder("[").append(bool).append("]");
      // Portrait when enabled, otherwise follow the sensor
      if (bool)
        localMainActivity.setRequestedOrientation(1);
      else
        localMainActivity.setRequestedOrientation(2);
      long l2 = System.currentTimeMillis();
      new StringBuilder("[Time] ").append(l2 - l1);
    }
  }
}
