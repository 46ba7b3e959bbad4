/*
 * Decodes a message of type 8 holding a single string, read through BinaryCodec with the flag
 * fixed at true rather than taken from a flag byte as the other parsers do; any other type or a
 * read failure gives null.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class Notice implements Response {
	public byte type;
	public String notice;

	public static Notice parse(byte[] data) {
		Notice endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			Notice d = new Notice();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 8) {
				d.notice = BinaryCodec.readLengthPrefixedString(dis, true);
				endpoint = d;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return endpoint;
	}

	@Override
	public final byte getType() {
		return type;
	}
}
