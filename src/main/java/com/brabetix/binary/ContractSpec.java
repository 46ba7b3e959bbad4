/*
 * Decodes one binary message into a ContractSpec through the static parse method, reading
 * big-endian fields with DataInputStream in a fixed order. The variant byte read early decides
 * which optional blocks follow: a subVariant byte for variants 1 and 2, two counts for variant 0,
 * and a trailing block of ten fields for variant 2. Any other variant reads none of them. getType
 * returns the type byte taken from the message.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class ContractSpec implements Response {
	public byte type;
	public boolean compact;
	public String name;
	public byte variant;
	public byte subVariant;
	public String shortLabel;
	public String longLabel;
	public int level;
	public long startTime;
	public long endTime;
	public byte priority;
	public byte kind;
	public long lowerBound;
	public long upperBound;
	public byte marginA;
	public byte marginB;
	public long baseA;
	public long baseB;
	public byte ruleA;
	public byte ruleB;
	public int countT;
	public int countU;
	public boolean enabled;
	public int limitX;
	public int limitY;
	public byte modeA;
	public byte extraByteA;
	public int extraIntA;
	public int extraIntB;
	public byte extraByteB;
	public byte extraByteC;

	/**
	 * Returns null unless the third byte (after the two discarded by readShort) is 10, and also
	 * when reading fails: an array too short throws EOFException, which is caught and printed.
	 * endpoint is assigned only after the last read, so a half-filled object is never returned,
	 * while bytes past the last field are ignored.
	 */
	public static ContractSpec parse(byte[] data) {
		ContractSpec endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			ContractSpec d = new ContractSpec();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 10) {
				int flag = dis.readByte();
				// Only bit 0 of the flag byte is used; it becomes the mode passed to each of the
				// three length-prefixed string reads.
				d.compact = (flag & 1) > 0;
				d.name = BinaryCodec.readLengthPrefixedString(dis, d.compact);
				d.variant = dis.readByte();
				if (d.variant == 1 || d.variant == 2) {
					d.subVariant = dis.readByte();
				}
				d.shortLabel = BinaryCodec.readLengthPrefixedString(dis, d.compact);
				d.longLabel = BinaryCodec.readLengthPrefixedString(dis, d.compact);
				d.level = dis.readInt();
				d.startTime = dis.readLong();
				d.endTime = dis.readLong();

				d.priority = dis.readByte();
				d.kind = dis.readByte();
				d.lowerBound = dis.readLong();
				d.upperBound = dis.readLong();
				d.marginA = dis.readByte();
				d.marginB = dis.readByte();
				d.baseA = dis.readLong();
				d.baseB = dis.readLong();
				d.ruleA = dis.readByte();
				d.ruleB = dis.readByte();
				if (d.variant == 0) {
					d.countT = dis.readInt();
					d.countU = dis.readInt();
				}
				if (d.variant == 2) {
					d.enabled = dis.readBoolean();
					d.limitX = dis.readInt();
					d.limitY = dis.readInt();
					d.modeA = dis.readByte();
					d.extraByteA = dis.readByte();
					d.extraIntA = dis.readInt();
					d.extraIntB = dis.readInt();
					d.extraByteB = dis.readByte();
					d.extraByteC = dis.readByte();
				}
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
