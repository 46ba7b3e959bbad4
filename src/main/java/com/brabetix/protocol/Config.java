/*
 * Mutable settings: host, timeout, client id and secret, plus two string tables keyed by
 * ServiceType. lookup reads the primary or secondary table according to the flag it is passed, or
 * by default according to the primary field, which starts true, and gives null for an absent key.
 */
package com.brabetix.protocol;

import com.brabetix.protocol.model.ServiceType;

import java.util.HashMap;
import java.util.Map;

public final class Config {

  public String serverHost;
  public int timeout;
  public String clientId;
  public String secret;
  public boolean primary = true;
  public final Map<ServiceType, String> primaryValues = new HashMap<>();
  public final Map<ServiceType, String> secondaryValues = new HashMap<>();

  public final String lookup(boolean primary, ServiceType key) {
    return primary ? primaryValues.get(key) : secondaryValues.get(key);
  }

  public final String lookup(ServiceType key) {
    return lookup(primary, key);
  }
}
