/*
 * Pairs an account number with a one-letter market code, where E marks equity and D marks
 * derivative. It offers null-tolerant checks for matching and validity.
 */
package com.brabetix.streaming.account2;

public final class AccountInfo
{
	public String accountNo;
	public String market;
	
	public AccountInfo(String no, String market)
	{
		this.accountNo = no;
		this.market = market;
	}
	
	public final boolean isEquity()
	{
		return "E".equals(market);
	}
	
	/**
	 * Gives false whenever either stored field is null, even if both arguments are null too;
	 * otherwise both fields must be equal. Example: a stored pair ("A1", "E") matches only the
	 * arguments "A1" and "E".
	 */
	public final boolean matches(String accountNo, String market)
	{
		return (this.accountNo != null && this.market != null)
				&& (this.accountNo.equals(accountNo) && this.market.equals(market));
	}
	
	public final boolean isDerivative()
	{
		return "D".equals(market);
	}

	public final boolean isValid()
	{
		// Valid needs both fields non-null and non-empty. Each later check runs only if the
		// earlier one passed, so length() is never called on null.
		boolean ret = (accountNo != null && market != null);
		if(ret)
		{
			ret = accountNo.length() > 0;
		}
		if(ret)
		{
			ret = market.length() > 0;
		}
		return ret;
	}
	
	@Override
	public final String toString()
	{
		return "AccountInfo{" +
				"accountNo='" + (accountNo) + '\'' +
				", market='" + market + '\'' +
				'}';
	}
	
}
