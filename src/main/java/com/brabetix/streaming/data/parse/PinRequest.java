package com.brabetix.streaming.data.parse;

/**
 * Contains the success part of a Login Response:
 * "T|secret|serverHost|token|sessionId|clientId|...". secret is the broker id and serverHost the
 * user id that the push sign-on sends before its token.
 */
public final class PinRequest {

    /**
     * Back-reference to the AuthResponse that holds this.
     */
    @SuppressWarnings("unused")
    final AuthResponse owner;
    public String secret;
    public String serverHost;
    public String token;
    public String sessionId;
    public String clientId;

    /**
     * Fields 6 and 7 of the reply are not used by the app.
     */
    public PinRequest(AuthResponse owner, String secret, String serverHost, String token, String sessionId,
            String clientId, String field6, String field7) {
        this.owner = owner;
        this.secret = secret;
        this.serverHost = serverHost;
        this.token = token;
        this.sessionId = sessionId;
        this.clientId = clientId;
    }
}
