package com.brabetix.streaming.data.parse;

/**
 * Contains the success part of a Login System Response: "T|loginServer|dataServer|afterLoginServer|pushServer|key".
 * seed is set afterwards from the seed cookie of the same reply.
 */
public final class ReplyData {

    /**
     * Back-reference to the ReplyResponse that holds this.
     */
    @SuppressWarnings("unused")
    final ReplyResponse owner;
    public String loginServer;
    public String dataServer;
    public String afterLoginServer;
    public String pushServer;
    public String key;
    public String seed;

    public ReplyData(ReplyResponse owner, String loginServer, String dataServer, String afterLoginServer,
            String pushServer, String key) {
        this.owner = owner;
        this.loginServer = loginServer;
        this.dataServer = dataServer;
        this.afterLoginServer = afterLoginServer;
        this.pushServer = pushServer;
        this.key = key;
    }
}
