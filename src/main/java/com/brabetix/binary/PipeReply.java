/*
 * Splits a trimmed text line on literal pipes: a first field of T marks ok and fills symbol, text
 * and count from fields 1 to 3; anything else marks failure with message from field 1.
 */
package com.brabetix.binary;

import java.util.regex.Pattern;

public final class PipeReply {
	public boolean ok;
	public String message;
	public String symbol;
	public String text;
	public int count;

	public static PipeReply parse(String line) {
		PipeReply m = new PipeReply();
		try {
			String[] parts = line.trim().split(Pattern.quote("|"));
			if ("T".equals(parts[0])) {
				m.ok = true;
				m.symbol = parts[1];
				m.text = parts[2];
				m.count = Integer.parseInt(parts[3]);
			} else {
				m.ok = false;
				m.message = parts[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
			m = null;
		}
		return m;
	}
}
