/*
 * Names a trading account with an optional sub-account that starts unset.
 */
package com.brabetix.streaming.account2;

public final class TradeAccount
{
	public String accountName;
	public String subAccount;
	
	public TradeAccount(String account)
	{
		this.accountName = account;
		this.subAccount = null;
	}
	
	/**
	 * True only for a non-null sub-account with at least one non-whitespace character; "  " counts
	 * as no sub-account.
	 */
	public final boolean hasSubAccount()
	{
		if (subAccount != null)
		{
			if (subAccount.trim().length() > 0)
			{
				return true;
			}
		}
		return false;
	}
}
