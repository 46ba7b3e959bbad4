/*
 * Switches the manager to pulling from the secondary side; setState reports PULL mode and leaves
 * any channel untouched.
 */
package com.brabetix.pull;

final class PullTwoTask implements Runnable {
  final PushPullManager manager;

  private PullTwoTask(PushPullManager manager) {
    this.manager = manager;
  }

  PullTwoTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.PULL2);
  }
}
