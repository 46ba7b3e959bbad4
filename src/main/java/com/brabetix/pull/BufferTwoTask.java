package com.brabetix.pull;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Entered after a primary push fails. Retries push on the secondary endpoint.
 */
final class BufferTwoTask implements Runnable {
  final PushPullManager manager;

  private BufferTwoTask(PushPullManager manager) {
    this.manager = manager;
  }

  BufferTwoTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    //Put state
    manager.setState(PushState.BUFFER2);
    //Ensure the last connection is closed
    manager.disconnect();
    //Schedule for a new push2
    final int randomNumber = new Random().nextInt(10) + 1;
    // nextInt(10) + 1 gives a delay of 1 to 10 seconds before PUSH2.
    manager.scheduler.schedule(new PushTwoTask(manager, (byte) 0), randomNumber, TimeUnit.SECONDS);
  }
}
