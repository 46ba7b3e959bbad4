/*
 * Holds the seven account figures that StreamingResponse.parse reads from an AccountInfo record,
 * plus a helper that turns the literal "null" into an empty string.
 */
package com.brabetix.binary;

public final class StreamingSeosAccountInfo {

	public double creditLimit;
	public double cashBalance;
	public double lineAvailable;
	public String accountType;
	public double additionalData;
	public String clientType;
	/**
	 * NaN when the reply sent "N/A", which keeps it distinct from a reported zero.
	 */
	public double netSettlementLine;

	/**
	 * Package-private so that StreamingResponse can reuse it for the account type and client type.
	 */
	static String nullToEmpty(String value) {
		return "null".equals(value) ? "" : value;
	}

	@Override
	public String toString() {
		return "StreamingSeosAccountInfo{" +
				"creditLimit=" + creditLimit +
				", cashBalance=" + cashBalance +
				", lineAvailable=" + lineAvailable +
				", accountType='" + accountType + '\'' +
				", additionalData=" + additionalData +
				", clientType='" + clientType + '\'' +
				", netSettlementLine='" + netSettlementLine + '\'' +
				'}';
	}

}
