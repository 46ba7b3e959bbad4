/*
 * Wraps the AccountTurnoverResponse of a successful JsonResponse, keeping a reference to the
 * response that built it.
 */
package com.brabetix.streaming.data.parse;

import com.brabetix.streaming.data.account.AccountTurnoverResponse;

/**
 * Contains Success response parsed data.
 *
 */
public final class ResultPayload {

    @SuppressWarnings("unused")
    final JsonResponse owner;
    public AccountTurnoverResponse result;

    public ResultPayload(JsonResponse owner, AccountTurnoverResponse result) {
        this.owner = owner;
        this.result = result;
    }
}
