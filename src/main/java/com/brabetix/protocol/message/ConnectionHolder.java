/*
 * Immutable wrapper holding a single ConnectionMode, which is set once in the constructor.
 */
package com.brabetix.protocol.message;

import com.brabetix.protocol.model.ConnectionMode;

public final class ConnectionHolder {

    public final ConnectionMode connection;

    public ConnectionHolder(ConnectionMode connection) {
        this.connection = connection;
    }
}
