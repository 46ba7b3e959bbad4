/*
 * Holds a set of warrant figures in public mutable fields and formats them as one line of text. It
 * does no calculation; values are set through the constructor or assigned directly.
 */
package com.brabetix.streaming.util;

public final class WarrantMetrics {
	
	public double effectiveGearing;
	public double intrinsicValue;
	public double breakEvenPrice;
	public String warrantStatus;
	public double allInPremium;
	public double gearingRatio;
	public double basis;
	
	/**
	 * The no-argument constructor sets every number to 0.0 and the status to an empty string, so
	 * toString never prints a null status from this path.
	 */
	public WarrantMetrics(){
		this(0.0,0.0,0.0,"",0.0,0.0,0.0);
	}
	
	public WarrantMetrics(double effectiveGearing, double intrinsicValue,
			double breakEvenPrice, String warrantStatus, double allInPremium,
			double gearingRatio, double basis) {
		super();
		this.effectiveGearing = effectiveGearing;
		this.intrinsicValue = intrinsicValue;
		this.breakEvenPrice = breakEvenPrice;
		this.warrantStatus = warrantStatus;
		this.allInPremium = allInPremium;
		this.gearingRatio = gearingRatio;
		this.basis = basis;
	}
	@Override
	public String toString() {
		// Prints "name = value" pairs joined by commas in field order, for example
		// "effectiveGearing = 0.0,intrinsicValue = 0.0,…".
		return new StringBuilder().append("effectiveGearing = ").append(effectiveGearing).append(",")
		.append("intrinsicValue = ").append(intrinsicValue).append(",")
		.append("breakEvenPrice = ").append(breakEvenPrice).append(",")
		.append("warrantStatus = ").append(warrantStatus).append(",")
		.append("allInPremium = ").append(allInPremium).append(",")
		.append("gearingRatio = ").append(gearingRatio).append(",")
		.append("basis = ").append(basis).toString();
	}
	
}
