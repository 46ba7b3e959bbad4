/*
 * Switches the manager to forced pull on the secondary side; unlike FORCE_PULL1, it leaves any
 * channel as it is.
 */
package com.brabetix.pull;

final class ForcePullTwoTask implements Runnable {
  final PushPullManager manager;

  private ForcePullTwoTask(PushPullManager manager) {
    this.manager = manager;
  }

  ForcePullTwoTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.FORCE_PULL2);
  }
}
