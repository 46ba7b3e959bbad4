/*
 * Holds the state shared by the manager and its tasks: an HTTP client, two event buses, the
 * current Netty channel, the session config and the last reported connection mode. setNetworkState
 * stores the mode and then posts a ConnectionHolder, so subscribers hear of every change.
 */
package com.brabetix.pull;

import com.squareup.okhttp.OkHttpClient;
import com.brabetix.protocol.Config;
import com.brabetix.protocol.message.ConnectionHolder;
import com.brabetix.protocol.model.ConnectionMode;

import de.greenrobot.event.EventBus;

import io.netty.channel.Channel;

public final class PushContext {
  final OkHttpClient httpClient = new OkHttpClient();
  final EventBus eventBus = new EventBus();
  final EventBus serviceBus = new EventBus();
  Channel channel;
  Config session;
  ConnectionMode networkState = ConnectionMode.DISCONNECTED;

  public final void setNetworkState(ConnectionMode networkState) {
    if (networkState == null) {
      throw new IllegalArgumentException("Network is null");
    }
    this.networkState = networkState;
    eventBus.post(new ConnectionHolder(networkState));
  }


}
