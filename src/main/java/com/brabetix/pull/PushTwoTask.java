package com.brabetix.pull;

/**
 * Works like PushOneTask on the secondary endpoint. On failure it moves to BUFFER1 and then to
 * pull on primary.
 */
final class PushTwoTask implements Runnable {
  final PushPullManager manager;

  private PushTwoTask(PushPullManager manager) {
    this.manager = manager;
  }

  PushTwoTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.PUSH2);
    //If connect failed!
    if (manager.context.channel == null && !manager.connectPush(false)) {
      //Failed
      manager.scheduler.execute(new BufferOneTask(manager, (byte) 0));
    }
    //Else if has channel -> still hold that channel
  }
}
