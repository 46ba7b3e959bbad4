package com.brabetix.streaming.realtime.model;

import java.io.Serializable;

/**
 * Identifies the list a ListEntry stands for. key is the category type or list name
 * ("Favorite", "AccountEquity", "AccountDeriv" or a market list name), value the list or
 * account name and extra the board type; buildRequest sends all three.
 */
public final class CategoryChild implements Serializable {

	public String key;
	public String value;
	public String extra;

	public CategoryChild() {
		this("", "", "");
	}

	public CategoryChild(String key, String value, String extra) {
		this.key = key;
		this.value = value;
		this.extra = extra;
	}

	@Override
	public String toString() {
		return key + "," + value + "," + extra;
	}
}
