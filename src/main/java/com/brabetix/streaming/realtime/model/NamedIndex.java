/*
 * Pairs an integer index with a display label.
 */
package com.brabetix.streaming.realtime.model;

public final class NamedIndex {

	public int index;
	public String label;

	public NamedIndex(int index, String label) {
		this.index = index;
		this.label = label;
	}
}
