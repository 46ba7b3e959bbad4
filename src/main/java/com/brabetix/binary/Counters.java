/*
 * Decodes one counters block from a stream into ten int fields and ten long fields, plus two small
 * values unpacked from a leading byte. DataRecord.parse calls read after it has set the record's
 * mode and encoding flags, because read takes both from the record. For any mode other than 0, 1
 * or 2, read consumes no bytes and returns an object whose fields are all zero.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.DataInputStream;
import java.io.IOException;

public final class Counters {
	// Bit widths of the two values packed into the leading byte
	private static final int[] widths = new int[] { 4, 4 };
	/**
	 * kind and subKind are parts[0] and parts[1] of the single leading byte, split by
	 * BinaryCodec.splitBits using the widths table.
	 */
	public byte kind;
	public byte subKind;
	public int intA;
	public int intB;
	public int intC;
	public int intD;
	public int intE;
	public int intF;
	public int intG;
	public int intH;
	public int intI;
	public int intJ;
	public long longA;
	public long longB;
	public long longC;
	public long longD;
	public long longE;
	public long longF;
	public long longG;
	public long longH;
	public long longI;
	public long longJ;

	/**
	 * The stream must sit at the start of the block, and the fields are read in declaration order,
	 * so reordering any two reads misassigns every later value. An IOException, such as one from
	 * truncated input, propagates to the caller, which discards the whole record.
	 */
	public static Counters read(DataInputStream stream, DataRecord record) throws IOException {
		Counters counters = new Counters();
		if (record.mode == 0 || record.mode == 1 || record.mode == 2) {
			// This one byte supplies both kind and subKind, so the compact integers start on the
			// next byte.
			byte[] parts = BinaryCodec.splitBits(stream.readByte(), widths);
			counters.kind = parts[0];
			counters.subKind = parts[1];
			// Every int in this block uses the record's wideNumbers flag (bit 1 of the header
			// flags), so all ten share one encoding.
			counters.intA = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intB = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intC = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intD = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intE = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intF = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intG = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intH = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intI = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			counters.intJ = BinaryCodec.readCompactInt(stream, record.wideNumbers);
			// The longs switch to the separate wideLongs flag (bit 2), so a record can use one
			// width for ints and another for longs.
			counters.longA = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longB = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longC = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longD = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longE = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longF = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longG = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longH = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longI = BinaryCodec.readCompactLong(stream, record.wideLongs);
			counters.longJ = BinaryCodec.readCompactLong(stream, record.wideLongs);
		}
		return counters;
	}
}
