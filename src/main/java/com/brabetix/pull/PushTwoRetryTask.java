/*
 * Queued when a check in PUSH2 gets US from the primary side; it marks PUSH2_1 and drops the
 * secondary channel. After one second it starts primary push, which reconnects because the channel
 * is gone. PUSH2_1 is skipped by the Disconnected handler, so this deliberate close queues no
 * extra restart.
 */
package com.brabetix.pull;

import java.util.concurrent.TimeUnit;

final class PushTwoRetryTask implements Runnable {
  final PushPullManager manager;

  private PushTwoRetryTask(PushPullManager manager) {
    this.manager = manager;
  }

  PushTwoRetryTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.PUSH2_1);
    //Disconnect!
    manager.disconnect();
    //Then, trigger next push1
    manager.scheduler.schedule(new PushOneTask(manager, (byte) 0), 1, TimeUnit.SECONDS);
  }
}
