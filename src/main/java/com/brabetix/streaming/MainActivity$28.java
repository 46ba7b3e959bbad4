package com.brabetix.streaming;

import android.os.CountDownTimer;

final class MainActivity$28 extends CountDownTimer
{
  final MainActivity activity;

  // Five-minute countdown ticking every second
  MainActivity$28(MainActivity paramMainActivity)
  {
    super(300000L, 1000L);
    this.activity = paramMainActivity;
  }

  @Override
  public final void onFinish()
  {
    // Ticks are ignored; only reaching zero after 300000 ms calls resetSavePin().
    this.activity.config.resetSavePin();
  }

  @Override
  public final void onTick(long paramLong)
  {
  }
}
