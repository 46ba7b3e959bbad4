/*
 * A mutable name/value pair that can produce an independent copy of itself.
 */
package com.brabetix.streaming.account2;

public final class CopyableRecord
{
	public String name;
	public int value;
	
	/**
	 * Defaults to an empty name and CODE_ZERO.
	 */
	public CopyableRecord() {
		this.name = "";
		this.value = CodeConstants.CODE_ZERO;
	}

	public CopyableRecord(String name, int value)
	{
		this.name = name;
		this.value = value;
	}
	
	public final CopyableRecord copy()
	{
		return new CopyableRecord(this.name, this.value);
	}
	
	/**
	 * Delegates to copy, so Object.clone is never called and the result is always a new
	 * CopyableRecord.
	 */
	@Override
	public final Object clone()
	{
		return this.copy();
	}
}
