/*
 * Decodes type 3 or 4 packets through PacketBase.parse, returning null on failure.
 */
package com.brabetix.binary;

public class ServiceInfo extends PacketBase implements Response {
    public static ServiceInfo fromBytes(byte[] data) {
        return PacketBase.parse(ServiceInfo.class, data);
    }
}
