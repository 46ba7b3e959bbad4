/*
 * Named value that sorts largest first, for example 5, 3, 1. Negating Double.compare also puts NaN
 * before every number.
 */
package com.brabetix.streaming.portfolio.value;

public final class ValueRankItem implements Comparable {
	// data
	public String name;
	public double value;

	@Override
	public int compareTo(Object another) {
		ValueRankItem other = (ValueRankItem) another;
		return Double.compare(value, other.value) * -1;
	}
}
