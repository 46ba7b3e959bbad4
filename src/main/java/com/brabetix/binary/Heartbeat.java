/*
 * Recognises a message that carries only a type byte: parse skips the first two bytes, reads the
 * third and returns the object only when it is 9; any other value, or an array under three bytes,
 * yields null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class Heartbeat implements Response {
	public byte type;

	public static Heartbeat parse(byte[] data) {
		Heartbeat endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			Heartbeat d = new Heartbeat();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 9) {
				endpoint = d;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return endpoint;
	}

	@Override
	public final byte getType() {
		return type;
	}
}
