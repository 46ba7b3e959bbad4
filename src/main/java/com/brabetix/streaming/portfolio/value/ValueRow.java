/*
 * Labelled value with min and max bounds that sorts by value, largest first. min and max play no
 * part in the ordering.
 */
package com.brabetix.streaming.portfolio.value;

public final class ValueRow implements Comparable {
	public String label;
	public double value;
	public double min;
	public double max;

	@Override
	public int compareTo(Object another) {
		ValueRow other = (ValueRow) another;
		return Double.compare(value, other.value) * -1;
	}
}
