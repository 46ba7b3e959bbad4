/*
 * Holds one leg row filled by ProductSpec.parse; it has no type field, so getType returns the
 * constant 20.
 */
package com.brabetix.binary;

public final class ProductLeg implements Response {
	public int index;
	public long openValue;
	public long highValue;
	public long lowValue;
	public int volume;
	public int openInterest;
	public int settleCount;

	@Override
	public final byte getType() {
		return 20;
	}
}
