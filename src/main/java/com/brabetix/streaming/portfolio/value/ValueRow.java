package com.brabetix.streaming.portfolio.value;

public final class ValueRow implements Comparable {
	public String label;
	public double amount;
	public double percent;
	public double sortValue;

	@Override
	public int compareTo(Object another) {
		ValueRow other = (ValueRow) another;
		// Negated compare sorts rows by sortValue, largest first.
		return Double.compare(sortValue, other.sortValue) * -1;
	}
}
