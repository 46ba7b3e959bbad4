/*
 * Enters OFFLINE, which reports DISCONNECTED, closes any channel and posts a Heartbeat on the
 * context event bus for its subscribers.
 */
package com.brabetix.pull;

import com.brabetix.protocol.message.Heartbeat;

final class OfflineTask implements Runnable {
  final PushPullManager manager;

  private OfflineTask(PushPullManager manager) {
    this.manager = manager;
  }

  OfflineTask(PushPullManager manager, byte b) {
    this(manager);
  }

  @Override
  public final void run() {
    manager.setState(PushState.OFFLINE);
    //Ensure the last connection is closed
    manager.disconnect();
    //Disconnected!!!
    manager.context.eventBus.post(new Heartbeat());
  }
}
