/*
 * Takes batches of PushEvent from an Rx stream, keeps only the latest event for each key and
 * service id, and applies them to a shared map of registrations per key. A TupleSet event replaces
 * that key's tuples for the service: newly added tuples go to the sender as a RegisterService, and
 * tuples no key still holds go as an UnregisterService. A ConstantType event removes the service
 * for that key and unregisters the tuples no other key holds. After a batch is applied,
 * sender.release() is called.
 */
package com.brabetix.pull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.brabetix.net.response.ConstantType;
import com.brabetix.net.response.TupleSet;

import org.slf4j.Logger;

public class ServiceRegistrationHandler implements rx.functions.Action1 {
  private static final Logger LOG = org.slf4j.LoggerFactory.getLogger(ServiceRegistrationHandler.class);
  private final DataPuller sender;
  /**
   * Maps each event key to service id and its current TupleSet. It is shared by reference with the
   * caller, and inner maps created here are ConcurrentHashMap.
   */
  private final Map<String, Map<Byte, TupleSet>> registrations;

  public ServiceRegistrationHandler(DataPuller sender,
                                    Map<String, Map<Byte, TupleSet>> registrations) {
    this.sender = sender;
    this.registrations = registrations;
  }

  /**
   * An empty removal set is not sent, so an update that drops nothing makes no unregister call.
   */
  private void dispatchRemoval(UnregisterService cmd) {
    if (!cmd.parameters.isEmpty()) {
      sender.setServiceIdProvider(cmd);
    }
  }

  /**
   * An empty addition set is not sent, so an update that only removes tuples makes no register
   * call.
   */
  private void dispatchRegistration(RegisterService cmd) {
    if (!cmd.parameters.isEmpty()) {
      sender.setServiceIdProvider(cmd);
    }
  }

  private void processRequests(List<PushEvent> requests) {
    for (PushEvent action : requests) {
      // TupleSet means add or replace for this key and service, ConstantType means remove, and any
      // other data type aborts the batch.
      if (action.data instanceof TupleSet) {
        TupleSet tupleSet = (TupleSet) action.data;
        Map<Byte, TupleSet> sessionRegistrations = registrations.get(action.key);
        if (sessionRegistrations == null) {
          sessionRegistrations = new ConcurrentHashMap<>();
          registrations.put(action.key, sessionRegistrations);
        }
        TupleSet oldParams = sessionRegistrations.get(action.serviceId);
        // With earlier tuples the two sets are diffed. For example, old {a,b} and new {b,c}
        // register {c} and unregister {a}, unless another key also holds a, in which case the
        // removal set is empty and nothing is sent.
        if (oldParams != null) {
          sessionRegistrations.put(action.serviceId, tupleSet);
          //Step #A compute addition
          RegisterService registerService = new RegisterService();
          registerService.serviceID = tupleSet.getType();
          registerService.parameters.addAll(tupleSet.getTuples());
          registerService.parameters.removeAll(oldParams.getTuples());
          dispatchRegistration(registerService);
          //Step #B compute reduction
          UnregisterService unregisterService = new UnregisterService();
          unregisterService.serviceId = tupleSet.getType();
          unregisterService.parameters.addAll(oldParams.getTuples());
          unregisterService.parameters.removeAll(tupleSet.getTuples());
          // Compares by identity to skip this key's own map; tuples any other key still holds for
          // the service stay registered.
          for (Map<Byte, TupleSet> session : registrations.values()) {
            if (session != sessionRegistrations) {
              TupleSet sp = session.get(action.serviceId);
              if (sp != null) {//Subtract other parameter set
                unregisterService.parameters.removeAll(sp.getTuples());
              }
            }
          }
          dispatchRemoval(unregisterService);
        } else {//Consider it as a registration
          sessionRegistrations.put(action.serviceId, tupleSet);
          RegisterService registerService = new RegisterService();
          registerService.serviceID = tupleSet.getType();
          registerService.parameters.addAll(tupleSet.getTuples());
          dispatchRegistration(registerService);
        }
      } else if (action.data instanceof ConstantType) {
        ConstantType removedParams = (ConstantType) action.data;
        Map<Byte, TupleSet> sessionRegistrations = registrations.get(action.key);
        if (sessionRegistrations != null) {
          // Removing the entry for this key; when the key had nothing for the service, no command
          // is sent.
          TupleSet oldParams = sessionRegistrations.remove(action.serviceId);
          if (oldParams != null) {
            UnregisterService unregisterService = new UnregisterService();
            // The service id comes from the ConstantType code, while the lookups use
            // action.serviceId.
            unregisterService.serviceId = removedParams.code;
            unregisterService.parameters.addAll(oldParams.getTuples());
            //Now find other
            for (Map<Byte, TupleSet> session : registrations.values()) {
              if (session != sessionRegistrations) {
                TupleSet sp = session.get(action.serviceId);
                if (sp != null) {
                  unregisterService.parameters.removeAll(sp.getTuples());
                }
              }
            }
            dispatchRemoval(unregisterService);
          }
        }
      } else {
        LOG.error("Invalid request {}", action.getClass());
        throw new IllegalStateException("Invalid request: " + action.getClass());
      }
    }
    // Reached only when every event in the batch was handled; an invalid event throws before this
    // call.
    sender.release();
  }

  @Override
  public void call(Object input) {
    // The cast is outside the try below, so a non-list input throws out of call.
    List<PushEvent> pushActions = (List<PushEvent>) input;
    Set<String> seen = new HashSet<>();
    // Walks a reversed copy so the first occurrence seen is the newest, then reverses again to
    // restore the original order. For example, [k1_3 A, k2_3 B, k1_3 C] reversed gives [C, B, A];
    // A is dropped, and reversing back yields [B, C].
    List<PushEvent> r = new ArrayList<>(pushActions);
    Collections.reverse(r);
    // Keep only the latest request per key and service
    for (Iterator<PushEvent> i = r.iterator(); i.hasNext(); ) {
      PushEvent e = i.next();
      // Concatenates key and service id with an underscore, so the same key with different
      // services is kept separately.
      String pk = e.key + "_" + e.serviceId;
      if (seen.contains(pk)) {
        i.remove();
      } else {
        seen.add(pk);
      }
    }
    Collections.reverse(r);
    // A throw here would end the subscription and every later batch with it.
    try {
      processRequests(r);
    } catch (RuntimeException e) {
      LOG.error("Cannot process requests", e);
    }
  }
}
