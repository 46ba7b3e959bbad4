/*
 * Maps a JSON string onto AccountTurnoverResponse with Jackson and sorts the outcome into success
 * or error. Result "T" wraps the parsed object in a ResultPayload. Any other result, including a
 * missing one, records its error message, and a parse failure records a generic message.
 */
package com.brabetix.streaming.data.parse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brabetix.streaming.data.account.AccountTurnoverResponse;

/**
 * Contains a parsed JSON result response.
 *
 */
public final class JsonResponse {
    public boolean isError;
    public ResultPayload success;
    public ErrorMessageResult error;

    public JsonResponse() {}

    public JsonResponse(String rawJson) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            AccountTurnoverResponse resultMessage =  mapper.readValue(rawJson, AccountTurnoverResponse.class);

            // Comparing against the literal first means a null result goes to the error branch
            // instead of throwing.
            if ("T".equals(resultMessage.getResult())) {

                isError = false;
                success = new ResultPayload(this, resultMessage);

            }
            else
            {
                isError = true;
                error = new ErrorMessageResult(this, resultMessage.getErrorMSG());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
            error = new ErrorMessageResult(this, "System error. Please try again.");
        }


    }

    /**
     * Reuses an existing error object, so anything already holding it sees the new message.
     */
    public final void setError(String message) {
        this.isError = true;
        if (error == null) {
            error = new ErrorMessageResult(this, message);
        } else {
            error.message = message;
        }
    }
}
