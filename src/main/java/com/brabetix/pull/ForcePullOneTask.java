/*
 * Moves the manager into forced pull on the primary side and closes any open channel; it queues no
 * follow-up task itself.
 */
package com.brabetix.pull;

final class ForcePullOneTask implements Runnable {
  final PushPullManager manager;

  private ForcePullOneTask(PushPullManager manager) {
    this.manager = manager;
  }

  ForcePullOneTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    //Put state
    manager.setState(PushState.FORCE_PULL1);
    //Ensure the last connection is closed
    manager.disconnect();
  }
}
