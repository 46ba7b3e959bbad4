/*
 * Makes the secondary push attempt after the primary one failed; success hands over to secondary
 * push, and failure drops to forced pull on the primary side.
 */
package com.brabetix.pull;

final class InitialPushTwoTask implements Runnable {
  final PushPullManager manager;

  private InitialPushTwoTask(PushPullManager manager) {
    this.manager = manager;
  }

  InitialPushTwoTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.INITIAL_PUSH_2);
    boolean success = manager.connectPush(false);
    if (success) {
      manager.scheduler.execute(new PushTwoTask(manager, (byte) 0));
    } else {
      manager.scheduler.execute(new ForcePullOneTask(manager, (byte) 0));
    }
  }
}
