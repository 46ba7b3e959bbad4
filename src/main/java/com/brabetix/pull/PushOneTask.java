/*
 * Enters primary push and keeps any channel already held; with no channel it connects to the
 * primary endpoint, and on failure it moves to BUFFER2, which retries push on the secondary side 1
 * to 10 seconds later.
 */
package com.brabetix.pull;

final class PushOneTask implements Runnable {
  final PushPullManager manager;

  private PushOneTask(PushPullManager manager) {
    this.manager = manager;
  }

  PushOneTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.PUSH1);
    //If connect failed!
    if (manager.context.channel == null && !manager.connectPush(true)) {
      //Failed
      manager.scheduler.execute(new BufferTwoTask(manager, (byte) 0));
    }
  }
}
