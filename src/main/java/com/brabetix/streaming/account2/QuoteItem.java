package com.brabetix.streaming.account2;

/**
 * One symbol of the instrument list: its key, the group it is listed under (an underlying, or a
 * list name such as "SET50") and whether it has realtime data.
 */
public final class QuoteItem
{
	public String key;
	public String group;
	public boolean realtime;
	
	public QuoteItem(String key, String group, boolean realtime)
	{
		this.key = key;
		this.group = group;
		this.realtime = realtime;
	}
}
