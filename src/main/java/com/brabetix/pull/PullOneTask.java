/*
 * Switches the manager to pulling from the primary side; setState reports PULL mode and leaves any
 * channel untouched.
 */
package com.brabetix.pull;

final class PullOneTask implements Runnable {
  final PushPullManager manager;

  private PullOneTask(PushPullManager manager) {
    this.manager = manager;
  }

  PullOneTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.PULL1);
  }
}
