/*
 * Sorts subscription parameters into batches keyed by service ID, then turns each batch into a
 * form-encoded POST. addPrimary routes IDs by the static tables: booleanServices into
 * primaryBatches, singleServices into secondaryBatches and tripleServices into tertiaryBatches.
 * addSecondary batches only tripleServices IDs, into quaternaryBatches. The URLs are plain fields
 * that must be set before building. Batches are never cleared here, so each build call returns
 * requests for everything added so far.
 */
package com.brabetix.pull;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.FormEncodingBuilder;
import com.brabetix.net.response.Tuple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

class ServiceRouter {

    private final static Logger logger = org.slf4j.LoggerFactory.getLogger(ServiceRouter.class);
    // Service IDs per endpoint: true lets one batch hold many parameters of
    // that service, false keeps a single parameter per batch.
    private static final Map<Byte, Boolean> booleanServices = new HashMap<>();
    /**
     * Only membership and the flag are read. The flag is false here, so each secondary batch holds
     * at most one parameter of such an ID.
     */
    private static final Map<Byte, Boolean> singleServices = new HashMap<>();
    /**
     * IDs here are batched by both add methods: into tertiaryBatches by addPrimary and into
     * quaternaryBatches by addSecondary.
     */
    private static final Map<Byte, Boolean> tripleServices = new HashMap<>();
    /**
     * IDs here are accepted but never batched. Only containsKey is checked, so the stored flag is
     * never read.
     */
    private static final Map<Byte, Boolean> knownServices = new HashMap<>();
    /**
     * Must be non-null before buildPrimaryRequests runs, because OkHttp's Request.Builder rejects
     * a null URL.
     */
    String primaryUrl;
    String secondaryUrl;
    String tertiaryUrl;
    /**
     * Each map is one batch: service ID to the parameters sent for it in a single request. Several
     * IDs can share a batch.
     */
    final List<Map<Byte, Set<Tuple<String>>>> primaryBatches = new ArrayList<>();
    final List<Map<Byte, Set<Tuple<String>>>> secondaryBatches = new ArrayList<>();
    private final List<Map<Byte, Set<Tuple<String>>>> tertiaryBatches = new ArrayList<>();
    private final List<Map<Byte, Set<Tuple<String>>>> quaternaryBatches = new ArrayList<>();

    /**
     * Builds one POST per primary batch in list order, each with a buildPullRequest form body. No
     * batches gives an empty list.
     */
    public final List<Request> buildPrimaryRequests() {
        List<Request> requests = new ArrayList<>();
        for (Map<Byte, Set<Tuple<String>>> query : primaryBatches) {
            FormEncodingBuilder body = PullRequestBuilder.buildPullRequest(query);
            Request request = new Request.Builder().url(primaryUrl).
                    method("POST", body.build()).build();
            requests.add(request);
        }
        return requests;
    }

    /**
     * Each parameter is placed on its own, so one call can spread args over several batches. For
     * an ID found only in knownServices the args are ignored. An unlisted ID throws
     * IllegalStateException at the first parameter. With empty args nothing is checked or thrown.
     */
    public final void addPrimary(byte serviceId, Set<Tuple<String>> args) {
        Iterator iterator = args.iterator();
        // The outer loop runs once, because the inner loop uses up the iterator and the return
        // follows it.
        do {
            while (iterator.hasNext()) {
                Tuple<String> param = (Tuple<String>) iterator.next();
                if (booleanServices.containsKey(serviceId)) {
                    boolean isPerfectParam = booleanServices.get(serviceId);
                    boolean inserted = false;
                    // First-fit scan: a true-flag ID takes the first batch, while a false-flag ID
                    // takes the first batch that has no parameter of that ID yet. Example with ID
                    // 10 (false), params a and b, and no batches: a opens batch 1; b finds batch 1
                    // taken and opens batch 2. A later ID 1 (true) param then joins batch 1 beside
                    // a.
                    for (Map<Byte, Set<Tuple<String>>> batch : primaryBatches) {
                        Set<Tuple<String>> subscriptions = batch.get(serviceId);
                        if (subscriptions == null) {
                            subscriptions = new HashSet<>();
                            batch.put(serviceId, subscriptions);
                        }
                        if (isPerfectParam) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                        if (subscriptions.isEmpty()) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                    }
                    // No batch fitted, or the list was empty, so a new batch holding just this
                    // parameter is appended.
                    if (!inserted) {
                        Map<Byte, Set<Tuple<String>>> map = new HashMap<>();
                        Set<Tuple<String>> subscriptions = new HashSet<>();
                        subscriptions.add(param);
                        map.put(serviceId, subscriptions);
                        primaryBatches.add(map);
                    }
                    continue;
                }
                // Same first-fit placement, but into secondaryBatches.
                if (singleServices.containsKey(serviceId)) {
                    boolean isPerfectParam = singleServices.get(serviceId);
                    boolean inserted = false;
                    for (Map<Byte, Set<Tuple<String>>> batch : secondaryBatches) {
                        Set<Tuple<String>> subscriptions = batch.get(serviceId);
                        if (subscriptions == null) {
                            subscriptions = new HashSet<>();
                            batch.put(serviceId, subscriptions);
                        }
                        if (isPerfectParam) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                        if (subscriptions.isEmpty()) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        Map<Byte, Set<Tuple<String>>> map = new HashMap<>();
                        Set<Tuple<String>> subscriptions = new HashSet<>();
                        subscriptions.add(param);
                        map.put(serviceId, subscriptions);
                        secondaryBatches.add(map);
                    }
                    continue;
                }
                // Same first-fit placement, into tertiaryBatches. The true flag gathers every
                // parameter of the ID into the first batch.
                if (tripleServices.containsKey(serviceId)) {
                    boolean isPerfectParam = tripleServices.get(serviceId);
                    boolean inserted = false;
                    for (Map<Byte, Set<Tuple<String>>> batch : tertiaryBatches) {
                        Set<Tuple<String>> subscriptions = batch.get(serviceId);
                        if (subscriptions == null) {
                            subscriptions = new HashSet<>();
                            batch.put(serviceId, subscriptions);
                        }
                        if (isPerfectParam) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                        if (subscriptions.isEmpty()) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        Map<Byte, Set<Tuple<String>>> map = new HashMap<>();
                        Set<Tuple<String>> subscriptions = new HashSet<>();
                        subscriptions.add(param);
                        map.put(serviceId, subscriptions);
                        tertiaryBatches.add(map);
                    }
                    continue;
                }
                // Reached only for IDs missing from the three batching tables. A knownServices ID
                // falls through to the next parameter without being stored.
                if (!knownServices.containsKey(serviceId)) {
                    logger.error("Invalid serviceID[{}]", serviceId);
                    throw new IllegalStateException("Invalid serviceID: " + serviceId);
                }
            }
            return;
        } while (true);
    }

    /**
     * Builds one POST per secondary batch against secondaryUrl, using the same pull form body as
     * the primary requests.
     */
    public final List<Request> buildSecondaryRequests() {
        List<Request> requests = new ArrayList<>();
        for (Map<Byte, Set<Tuple<String>>> query : secondaryBatches) {
            FormEncodingBuilder body = PullRequestBuilder.buildPullRequest(query);
            Request request = new Request.Builder().url(secondaryUrl).
                    method("POST", body.build()).build();
            requests.add(request);
        }
        return requests;
    }

    /**
     * Batches only tripleServices IDs, into quaternaryBatches. booleanServices, singleServices and
     * knownServices IDs are skipped, and any other ID throws IllegalStateException at its first
     * parameter.
     */
    public final void addSecondary(byte serviceId, Set<Tuple<String>> args) {
        Iterator iterator = args.iterator();
        do {
            while (iterator.hasNext()) {
                Tuple<String> param = (Tuple<String>) iterator.next();
                if (booleanServices.containsKey(serviceId)) continue;
                if (singleServices.containsKey(serviceId)) continue;
                if (tripleServices.containsKey(serviceId)) {
                    boolean isPerfectParam = tripleServices.get(serviceId);
                    boolean inserted = false;
                    // Same first-fit placement that addPrimary uses, applied to quaternaryBatches.
                    for (Map<Byte, Set<Tuple<String>>> batch : quaternaryBatches) {
                        Set<Tuple<String>> subscriptions = batch.get(serviceId);
                        if (subscriptions == null) {
                            subscriptions = new HashSet<>();
                            batch.put(serviceId, subscriptions);
                        }
                        if (isPerfectParam) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                        if (subscriptions.isEmpty()) {
                            subscriptions.add(param);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        Map<Byte, Set<Tuple<String>>> map = new HashMap<>();
                        Set<Tuple<String>> subscriptions = new HashSet<>();
                        subscriptions.add(param);
                        map.put(serviceId, subscriptions);
                        quaternaryBatches.add(map);
                    }
                    continue;
                }
                if (!knownServices.containsKey(serviceId)) {
                    logger.error("Invalid serviceID[{}]", serviceId);
                    throw new IllegalStateException("Invalid serviceID: " + serviceId);
                }
            }
            return;
        } while (true);
    }

    /**
     * Tertiary batches come first with the account form body, then quaternary batches with the
     * non-account body, all posted to tertiaryUrl. The returned list keeps that order.
     */
    public final List<Request> buildRequests() {
        List<Request> requests = new ArrayList<>();
        for (Map<Byte, Set<Tuple<String>>> query : tertiaryBatches) {
            FormEncodingBuilder body = PullRequestBuilder.buildAccountRequest(query);
            Request request = new Request.Builder().url(tertiaryUrl).
                    method("POST", body.build()).build();
            requests.add(request);
        }
        for (Map<Byte, Set<Tuple<String>>> query : quaternaryBatches) {
            FormEncodingBuilder body = PullRequestBuilder.buildNonAccountRequest(query);
            Request request = new Request.Builder().url(tertiaryUrl).
                    method("POST", body.build()).build();
            requests.add(request);
        }
        return requests;
    }

    static {
        // IDs 1 to 5 carry true, so each gathers all its parameters into one primary batch. The
        // other booleanServices IDs carry false and take one parameter per batch.
        booleanServices.put((byte) 1, true);
        booleanServices.put((byte) 2, true);
        booleanServices.put((byte) 3, true);
        booleanServices.put((byte) 4, true);
        booleanServices.put((byte) 5, true);
        booleanServices.put((byte) 10, false);
        booleanServices.put((byte) 11, false);
        booleanServices.put((byte) 13, false);
        booleanServices.put((byte) 16, false);
        booleanServices.put((byte) 18, false);
        booleanServices.put((byte) 21, false);
        booleanServices.put((byte) 32, false);
        // ID 12 is the only ID routed to the secondary endpoint, -1 the only one routed to
        // tertiaryUrl, and 22 is accepted but never batched.
        singleServices.put((byte) 12, false);
        tripleServices.put((byte) -1, true);
        knownServices.put((byte) 22, false);
    }
}
