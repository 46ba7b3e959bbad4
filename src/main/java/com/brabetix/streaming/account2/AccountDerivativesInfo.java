/*
 * Holds one derivatives account's number, front type, account type and trading flag as plain
 * mutable fields. Its only behaviour is a toString that prints all four fields on one line.
 */
package com.brabetix.streaming.account2;

public final class AccountDerivativesInfo
{
	public String accountNo;
	public String frontType;
	String accountType;
	
	/**
	 * Package-private, like accountType, so only classes in this package can read it directly.
	 */
	boolean canTrade;
	
	public AccountDerivativesInfo(String no, String frontType, String accountType, boolean canTrade)
	{
		this.accountNo = no;
		this.frontType = frontType;		
		this.accountType = accountType;
		this.canTrade = canTrade;		
	}

	@Override
	public final String toString()
	{
		return "AccountDerivativesInfo{" +
				"accountNo='" + accountNo + '\'' +
				", frontType='" + frontType + '\'' +
				", accountType='" + accountType + '\'' +
				", canTrade=" + canTrade +
				'}';
	}
}
