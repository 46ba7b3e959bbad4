package com.brabetix.pull;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Entered after a secondary push fails. Falls back to pull on the primary endpoint.
 */
final class BufferOneTask implements Runnable {
  final PushPullManager manager;

  private BufferOneTask(PushPullManager manager) {
    this.manager = manager;
  }

  BufferOneTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    //Put state
    manager.setState(PushState.BUFFER1);
    //Ensure the last connection is closed
    manager.disconnect();
    //Schedule for a new pull1
    final int randomNumber = new Random().nextInt(10) + 1;
    // nextInt(10) + 1 gives a delay of 1 to 10 seconds before PULL1.
    manager.scheduler.schedule(new PullOneTask(manager, (byte) 0), randomNumber, TimeUnit.SECONDS);
  }
}
