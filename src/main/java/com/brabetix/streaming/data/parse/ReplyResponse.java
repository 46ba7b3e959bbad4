/*
 * Splits a pipe-separated reply. A leading "T" builds ReplyData from fields 1 to 5 and keeps the
 * raw string; otherwise field 1 becomes the error. A reply too short for its branch, or null data,
 * ends in a generic error.
 */
package com.brabetix.streaming.data.parse;

/**
 * Contains a parsed pipe-separated reply.
 *
 */
public final class ReplyResponse {

    public boolean isError;
    public ReplyData success;
    public ReplyError error;
    public String rawData; //useful in case for the original raw data

    public ReplyResponse() {}

    public ReplyResponse(String data) {
        try {
            // Limit -1 keeps trailing empty fields, so "T|a|b|c|d|" still has six fields and
            // succeeds.
            String[] allWorking = data.split("\\|", -1);

            if("T".equals(allWorking[0])) {
                isError = false;

                success = new ReplyData(this,
                    allWorking[1], allWorking[2], allWorking[3], allWorking[4], allWorking[5]);

                this.rawData = data;
            } else {
                isError = true;
                error = new ReplyError(this, allWorking[1]);

            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
            error = new ReplyError(this, "System error. Please try again.");
        }
    }

    public final void setError(String message) {
        isError = true;
        if (error == null) {
            error = new ReplyError(this, message);
        } else {
            error.message = message;
        }
    }
}
