/*
 * Lists the manager's states, each of which PushPullManager.setState maps to a connection mode and
 * a primary or secondary endpoint.
 */
package com.brabetix.pull;

enum PushState {
  INITIAL_PUSH_1,
  PUSH1,
  PULL1,
  FORCE_PULL1,
  INITIAL_PUSH_2,
  PUSH2,
  PUSH2_1,
  PULL2,
  FORCE_PULL2,
  BUFFER1,
  BUFFER2,
  OFFLINE
}
