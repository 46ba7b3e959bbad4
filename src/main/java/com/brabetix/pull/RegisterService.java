/*
 * Carries a register command, a service id and the set of parameter tuples to add, which is passed
 * to a DataPuller as its ServiceIdProvider.
 */
package com.brabetix.pull;

import java.util.HashSet;
import java.util.Set;

import com.brabetix.net.response.Tuple;

public final class RegisterService implements ServiceIdProvider {
  public byte serviceID;
  public final Set<Tuple<String>> parameters = new HashSet<>();

  @Override
  public final Byte getServiceId() {
    // Autoboxes the byte field, so the result is never null.
    return serviceID;
  }

  @Override
  public final String toString() {
    return "RegisterService{" +
        "serviceID=" + serviceID +
        ", parameters=" + parameters +
        '}';
  }
}
