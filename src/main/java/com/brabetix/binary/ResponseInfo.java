/*
 * Decodes type 3 or 4 packets through PacketBase.parse, returning null on failure.
 */
package com.brabetix.binary;

public class ResponseInfo extends PacketBase {
    public static ResponseInfo fromBytes(byte[] data) {
        return PacketBase.parse(ResponseInfo.class, data);
    }
}
