/*
 * Parses a pipe-separated login reply. A leading "T" yields a PinRequest built from the next seven
 * fields. Anything else yields an AuthStep error whose message may also select a PasswordRequest.
 * Any exception, such as a short reply or null data, becomes a generic error.
 */
package com.brabetix.streaming.data.parse;

/**
 * Contain Login Response.
 *
 */
public final class AuthResponse {

    public boolean isError;
    public PinRequest success;
    public AuthStep error;
    public PasswordRequest passwordStep;
    public String rawResponse; //useful in case for the original raw data

    public AuthResponse() {}

    public AuthResponse(String data) {
        try {
            // With limit -1 trailing empty fields stay, so "T|a|b|c|d|e|f|" has eight fields;
            // "T|a|b" has three, and reading allWorking[3] throws into the catch.
            String[] allWorking = data.split("\\|", -1);

            if("T".equals(allWorking[0])) {
                isError = false;

                success = new PinRequest(this,
                    allWorking[1], allWorking[2], allWorking[3], allWorking[4], allWorking[5],allWorking[6],allWorking[7]);

                this.rawResponse = data;
            } else {
                isError = true;
                error = new AuthStep(this, allWorking[1]);
                // Message "password" gives a default request, "PIN…E" takes allWorking[2] as the
                // value, and "PIN…D" also sets hasPin; other messages leave passwordStep null.
                if(error.message.equals("password")) {
                    passwordStep = new PasswordRequest();
                } else if(error.message.startsWith("PIN")) {
                    if(error.message.endsWith("E")) {
                        passwordStep = new PasswordRequest(allWorking[2]);
                    } else if(error.message.endsWith("D")) {
                        passwordStep = new PasswordRequest(allWorking[2], (byte)0);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
            error = new AuthStep(this, "System error. Please try again.");
        }
    }

    public final void setError(String message) {
        isError = true;
        if (error == null) {
            error = new AuthStep(this, message);
        } else {
            error.message = message;
        }
    }
}
