/*
 * Plain holder for one row's values; the rank argument is stored in market, count in rowType and
 * enabled in hasNote.
 */
package com.brabetix.streaming.realtime.model;

public final class ListItemInfo {

	public int market;
	public String name;
	public SubscriptionData data;
	public int rowType;
	public boolean hasNote;
	public String note;

	public ListItemInfo(String name, int rank, SubscriptionData detail, int count, boolean enabled, String note) {
		this.market = rank;
		this.name = name;
		this.data = detail;
		this.rowType = count;
		this.hasNote = enabled;
		this.note = note;
	}
}
