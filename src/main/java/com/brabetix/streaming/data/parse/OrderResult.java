/*
 * Holds the primary and secondary order lists parsed by ParsedResponse, plus two optional labels.
 * The lists are stored as passed. The constructor sets hasOrders or hasSecondaryOrders only when
 * the matching list is non-empty.
 */
package com.brabetix.streaming.data.parse;

import java.util.List;

/**
 * Contains the parsed list data.
 *
 */
public final class OrderResult {
    @SuppressWarnings("unused")
    final ParsedResponse owner;
    public boolean hasOrders;
    public List<AccountDerivativesRecord> secondaryOrders;
    public List<AccountDerivativesRecord> orders;
    @SuppressWarnings("unused")
    private String labelA, labelB;
    private boolean hasSecondaryOrders;


    public OrderResult(ParsedResponse owner, List orders, List secondaryOrders, String labelA, String labelB) {
        this.owner = owner;
        this.orders = orders;
        this.secondaryOrders = secondaryOrders;
        this.labelA = labelA;
        this.labelB = labelB;

        // Calling size() means a null list throws here.
        if(orders.size() > 0) {
            hasOrders = true;
        }
        if(secondaryOrders.size() > 0) {
            hasSecondaryOrders = true;
        }
    }
}
