/*
 * Parses a login JSON string into AfterLoginMessage with Jackson. A successful message is wrapped
 * in SuccessResult and the raw JSON is kept. An unsuccessful one records its error message, and
 * any exception, such as malformed JSON, records a generic message with isError true.
 */
package com.brabetix.streaming.data.parse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brabetix.streaming.data.message.AfterLoginMessage;

/**
 * Contain Login Response.
 *
 */
public final class LoginResponse {
    public boolean isError;
    public SuccessResult success;
    public ErrorResult error;
    public String rawJson; //useful in case for the original raw data

    public LoginResponse() {}

    public LoginResponse(String rawJson) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            AfterLoginMessage resultMessage =  mapper.readValue(rawJson, AfterLoginMessage.class);
            if (resultMessage.getIsSuccess()) {
                isError = false;
                // The success result wraps this second parse of the same JSON, an instance
                // separate from resultMessage.
                AfterLoginMessage value = mapper.readValue(rawJson, AfterLoginMessage.class);
                success = new SuccessResult(this, value);
                this.rawJson = rawJson;

            }
            else
            {
                isError = true;
                error = new ErrorResult(this, resultMessage.getErrorMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
            error = new ErrorResult(this, "System error. Please try again.");
        }


    }

    /**
     * Sets isError even on a successful response, without clearing success or rawJson.
     */
    public final void setError(String message) {
        isError = true;
        if (error == null) {
            error = new ErrorResult(this, message);
        } else {
            error.message = message;
        }
    }
}
