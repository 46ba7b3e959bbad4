/*
 * Makes the first push attempt against the primary endpoint after closing any previous channel;
 * success hands over to primary push, and failure falls through to the secondary initial attempt.
 */
package com.brabetix.pull;

final class InitialPushOneTask implements Runnable {
  final PushPullManager manager;

  private InitialPushOneTask(PushPullManager manager) {
    this.manager = manager;
  }

  InitialPushOneTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.INITIAL_PUSH_1);
    manager.disconnect();
    boolean success = manager.connectPush(true);
    if (success) {
      // PushOneTask finds the channel that connectPush just stored, so it keeps it instead of
      // connecting again.
      manager.scheduler.execute(new PushOneTask(manager, (byte) 0));
    } else {
      //Try initial push two then
      manager.scheduler.execute(new InitialPushTwoTask(manager, (byte) 0));
    }
  }
}
