/*
 * Decodes a byte array into a record by reading, in order, a fixed header, a byte of presence bits
 * and up to six optional blocks. The header holds a skipped short, a version that must be 1,
 * encoding flags, a text and a mode, followed by zero to two mode-specific bytes. The flags and
 * the mode read in the header steer every later read, so the layout of each block depends on mode
 * and, in mode 0, on subMode as well. If parsing fails at any point, parse returns null instead of
 * a partial record.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class DataRecord implements Response {

	/**
	 * parse rejects any version other than 1, so getType returns 1 for every record parse
	 * produces.
	 */
	public byte version;
	/**
	 * These three flags are set once from the header byte and passed to every compact read, so all
	 * blocks share one encoding.
	 */
	public boolean wideStrings;
	public boolean wideNumbers;
	public boolean wideLongs;
	public String text;
	/**
	 * Modes 0 to 3 have their own branches; for any other value only the fields read
	 * unconditionally are decoded.
	 */
	public byte mode;
	/**
	 * subMode is read only in mode 0 and otherwise stays 0, which is why each subMode test sits
	 * inside a mode 0 branch.
	 */
	public byte subMode;
	public byte paramA;
	public byte paramB;
	/**
	 * Each block field stays null when its presence bit is clear.
	 */
	public PriceBand priceBlock;
	public OrderBlock orderBlock;
	public Counter tradeBlock;
	public StatusBlock statusBlock;
	public Counters counters;
	public TradeRecord auxBlock;

	/**
	 * Reads strictly in stream order with no offsets, so each conditional read must match the
	 * writer exactly, or every later field shifts.
	 */
	public static DataRecord parse(byte[] data) {
		DataRecord record = null;
		try {
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bytes);
			record = new DataRecord();
			// The first two bytes are read and discarded only so that the next read lands on the
			// version byte.
			in.readShort();
			record.version = in.readByte();
			// Returns before the flags are read, so an unknown version yields no partial data.
			if (record.version != 1) {
				return null;
			}
			// Encoding flags: bit 0 strings, bit 1 ints, bit 2 longs
			byte flags = in.readByte();
			// For example, a flags byte of 5 gives wideStrings true, wideNumbers false and
			// wideLongs true.
			record.wideStrings = (flags & 1) > 0;
			record.wideNumbers = (flags & 2) > 0;
			record.wideLongs = (flags & 4) > 0;
			record.text = BinaryCodec.readLengthPrefixedString(in, record.wideStrings);
			record.mode = in.readByte();
			// Mode 0 consumes one extra byte, modes 1 and 2 consume two, and any other mode
			// consumes none.
			if (record.mode == 0) {
				record.subMode = in.readByte();
			} else if (record.mode == 1 || record.mode == 2) {
				record.paramA = in.readByte();
				record.paramB = in.readByte();
			}
			// Presence bits of the optional blocks that follow
			byte blockBits = in.readByte();
			// Bits 5 down to 0 map to the blocks in the order they are read, and bits 6 and 7 are
			// ignored; for example, blockBits 34 (32 + 2) selects only the price and counters
			// blocks.
			boolean hasPrice = (blockBits & 32) > 0;
			boolean hasOrder = (blockBits & 16) > 0;
			boolean hasCounter = (blockBits & 8) > 0;
			boolean hasStatus = (blockBits & 4) > 0;
			boolean hasCounters = (blockBits & 2) > 0;
			boolean hasAux = (blockBits & 1) > 0;
			// The price block always has three ints, adds D and E in modes 0 to 2 and F and G in
			// modes 1 and 2, so mode 1 reads seven values, mode 0 five and mode 3 three.
			if (hasPrice) {
				PriceBand priceBand = new PriceBand();
				priceBand.valueA = BinaryCodec.readCompactInt(in, record.wideNumbers);
				priceBand.valueB = BinaryCodec.readCompactInt(in, record.wideNumbers);
				priceBand.valueC = BinaryCodec.readCompactInt(in, record.wideNumbers);
				if (record.mode == 0 || record.mode == 1 || record.mode == 2) {
					priceBand.valueD = BinaryCodec.readCompactInt(in, record.wideNumbers);
					priceBand.valueE = BinaryCodec.readCompactInt(in, record.wideNumbers);
				}
				if (record.mode == 1 || record.mode == 2) {
					priceBand.valueF = BinaryCodec.readCompactInt(in, record.wideNumbers);
					priceBand.valueG = BinaryCodec.readCompactInt(in, record.wideNumbers);
				}
				record.priceBlock = priceBand;
			}
			if (hasOrder) {
				OrderBlock orderBlock = new OrderBlock();
				if (record.mode == 0 || record.mode == 1 || record.mode == 2) {
					orderBlock.textA = BinaryCodec.readLengthPrefixedString(in, record.wideStrings);
				}
				// The mode 0 layout fills intA to intC here, whereas mode 3 reads the same fields
				// later and only after a long.
				if (record.mode == 0) {
					orderBlock.intA = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intB = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intC = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intD = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intE = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intF = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.textB = BinaryCodec.readString(in, 10);
					orderBlock.textC = BinaryCodec.readString(in, 10);
					orderBlock.intG = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intH = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intI = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.textD = BinaryCodec.readLengthPrefixedString(in, record.wideStrings);
					orderBlock.intJ = BinaryCodec.readCompactInt(in, record.wideNumbers);
					// subMode 3 reads this group and also the next one, subMode 2 reads only this
					// group, and subMode 4 reads only a single raw int.
					if (record.subMode == 2 || record.subMode == 3) {
						orderBlock.doubleA = in.readDouble();
						orderBlock.textE = BinaryCodec.readString(in, 10);
						orderBlock.flagA = in.readBoolean();
						orderBlock.textF = BinaryCodec.readLengthPrefixedString(in, record.wideStrings);
					}
					if (record.subMode == 3) {
						orderBlock.textG = BinaryCodec.readString(in, 1);
						orderBlock.intK = BinaryCodec.readCompactInt(in, record.wideNumbers);
						orderBlock.textH = BinaryCodec.readString(in, 10);
						// DataInputStream.readInt always takes four big-endian bytes, whatever
						// wideNumbers says.
						orderBlock.intL = in.readInt();
					}
					if (record.subMode == 4) {
						orderBlock.intM = in.readInt();
					}
				}
				// Modes 1 and 2 reuse intE, intF, textB and textC at different stream positions
				// than mode 0, and mode 2 then appends flagB and intP.
				if (record.mode == 1 || record.mode == 2) {
					orderBlock.intE = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intF = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.textB = BinaryCodec.readString(in, 10);
					orderBlock.textC = BinaryCodec.readString(in, 10);
					orderBlock.intN = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.textI = BinaryCodec.readString(in, 10);
					orderBlock.textJ = BinaryCodec.readLengthPrefixedString(in, record.wideStrings);
					orderBlock.textK = BinaryCodec.readLengthPrefixedString(in, record.wideStrings);
					orderBlock.intO = in.readInt();
				}
				if (record.mode == 2) {
					orderBlock.flagB = in.readBoolean();
					orderBlock.intP = in.readInt();
				}
				// Mode 3 skips textA and reads one long followed by three ints.
				if (record.mode == 3) {
					orderBlock.longA = BinaryCodec.readCompactLong(in, record.wideLongs);
					orderBlock.intA = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intB = BinaryCodec.readCompactInt(in, record.wideNumbers);
					orderBlock.intC = BinaryCodec.readCompactInt(in, record.wideNumbers);
				}
				record.orderBlock = orderBlock;
			}
			// Only mode 0 consumes bytes here; in other modes a set bit still yields a Counter
			// whose value is 0.
			if (hasCounter) {
				Counter counter = new Counter();
				if (record.mode == 0) {
					counter.value = BinaryCodec.readCompactInt(in, record.wideNumbers);
				}
				record.tradeBlock = counter;
			}
			// Every mode starts this block with three ints and one long; the mode-specific groups
			// that follow are read in the order 0–2, 3, 0, 1–2, 2.
			if (hasStatus) {
				StatusBlock statusBlock = new StatusBlock();
				statusBlock.intA = BinaryCodec.readCompactInt(in, record.wideNumbers);
				statusBlock.intB = BinaryCodec.readCompactInt(in, record.wideNumbers);
				statusBlock.intC = BinaryCodec.readCompactInt(in, record.wideNumbers);
				statusBlock.longA = BinaryCodec.readCompactLong(in, record.wideLongs);
				if (record.mode == 0 || record.mode == 1 || record.mode == 2) {
					statusBlock.intD = BinaryCodec.readCompactInt(in, record.wideNumbers);
					statusBlock.textA = BinaryCodec.readLengthPrefixedString(in, record.wideStrings);
					statusBlock.byteA = in.readByte();
					statusBlock.byteB = in.readByte();
				}
				if (record.mode == 3) {
					statusBlock.longB = BinaryCodec.readCompactLong(in, record.wideLongs);
				}
				// The subMode handling here follows the same pattern as in the order block: 2 and
				// 3 share a group, and 4 reads one raw int.
				if (record.mode == 0) {
					statusBlock.longC = BinaryCodec.readCompactLong(in, record.wideLongs);
					statusBlock.intE = BinaryCodec.readCompactInt(in, record.wideNumbers);
					statusBlock.intF = BinaryCodec.readCompactInt(in, record.wideNumbers);
					if (record.subMode == 2 || record.subMode == 3) {
						statusBlock.intG = BinaryCodec.readCompactInt(in, record.wideNumbers);
						statusBlock.intH = BinaryCodec.readCompactInt(in, record.wideNumbers);
						statusBlock.intI = BinaryCodec.readCompactInt(in, record.wideNumbers);
						statusBlock.intJ = BinaryCodec.readCompactInt(in, record.wideNumbers);
						statusBlock.intK = in.readInt();
					}
					if (record.subMode == 4) {
						statusBlock.intL = in.readInt();
					}
				}
				if (record.mode == 1 || record.mode == 2) {
					statusBlock.intM = BinaryCodec.readCompactInt(in, record.wideNumbers);
					statusBlock.intN = BinaryCodec.readCompactInt(in, record.wideNumbers);
					statusBlock.intO = BinaryCodec.readCompactInt(in, record.wideNumbers);
					statusBlock.intP = BinaryCodec.readCompactInt(in, record.wideNumbers);
				}
				// Mode 2 reads intM to intP, shared with mode 1, and then adds intQ, intR and a
				// raw four-byte intS.
				if (record.mode == 2) {
					statusBlock.intQ = BinaryCodec.readCompactInt(in, record.wideNumbers);
					statusBlock.intR = BinaryCodec.readCompactInt(in, record.wideNumbers);
					statusBlock.intS = in.readInt();
				}
				record.statusBlock = statusBlock;
			}
			if (hasCounters) {
				// Counters.read gets the record so that it can take the mode and encoding flags
				// set above.
				record.counters = Counters.read(in, record);
			}
			if (hasAux) {
				TradeRecord tradeRecord = new TradeRecord();
				// Modes 0 to 2 share price, volume, count and a flag byte, mode 0 adds a timestamp
				// and modes 1 and 2 add three quantities, while mode 3 gets an empty TradeRecord.
				if (record.mode == 0 || record.mode == 1 || record.mode == 2) {
					tradeRecord.price = BinaryCodec.readCompactInt(in, record.wideNumbers);
					tradeRecord.volume = BinaryCodec.readCompactInt(in, record.wideNumbers);
					tradeRecord.count = BinaryCodec.readCompactInt(in, record.wideNumbers);
					tradeRecord.flag = in.readByte();
				}
				if (record.mode == 0) {
					tradeRecord.timestamp = BinaryCodec.readCompactLong(in, record.wideLongs);
				}
				if (record.mode == 1 || record.mode == 2) {
					tradeRecord.openQty = BinaryCodec.readCompactInt(in, record.wideNumbers);
					tradeRecord.closeQty = BinaryCodec.readCompactInt(in, record.wideNumbers);
					tradeRecord.highQty = BinaryCodec.readCompactInt(in, record.wideNumbers);
				}
				record.auxBlock = tradeRecord;
			}
		} catch (Exception e) {
			// Any exception, including EOFException from data that ends mid-block, is printed and
			// turned into null, so callers must check for null.
			e.printStackTrace();
			return null;
		}
		// Bytes left over after the last present block are not checked and are ignored.
		return record;
	}

	/**
	 * Returns the version byte, not the mode, so every parsed record reports the same type.
	 */
	@Override
	public final byte getType() {
		return version;
	}
}
