package com.brabetix.streaming.realtime.model;

public final class ListItemInfo {

	public int rank;
	public String name;
	public SubscriptionData detail;
	public int count;
	public boolean enabled;
	public String note;

	/**
	 * Name comes before rank here, unlike the field order, so the two are easy to swap.
	 */
	public ListItemInfo(String name, int rank, SubscriptionData detail, int count, boolean enabled, String note) {
		this.rank = rank;
		this.name = name;
		this.detail = detail;
		this.count = count;
		this.enabled = enabled;
		this.note = note;
	}
}
