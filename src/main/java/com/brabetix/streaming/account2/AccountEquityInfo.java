/*
 * Holds one equity account's identifiers and permission flags, all set through the constructor.
 * The is... methods classify the account by comparing frontType or accountType against fixed
 * codes.
 */
package com.brabetix.streaming.account2;

public final class AccountEquityInfo
{
	public String accountNo;
	public String frontType;
	public String accountType;

	boolean canTrade;
	boolean canUseBasket;
	
	String sblFlag;
	public String clientType;
	/** Tag the buy/sell forms hand to the order request; no reply sets it, and it is not sent. */
	public String orderTag;
	
	/**
	 * orderTag is not among the arguments, so it stays null until a caller assigns it.
	 */
	public AccountEquityInfo(String accountNo, String frontType, String accountType, boolean canTrade, boolean canUseBasket, String sblFlag, String clientType)
	{
		this.accountNo = accountNo;
		this.frontType = frontType;
		this.accountType = accountType;

		this.canTrade = canTrade;
		this.canUseBasket = canUseBasket;
		
		this.sblFlag = sblFlag;
		this.clientType = clientType;
	}

	/**
	 * The comparison starts from the literal, so a null frontType gives false instead of throwing.
	 * The same holds for isFis, isDgw and isCreditBalance.
	 */
	public final boolean isSeos()
	{
		return "SEOS".equals(frontType);
	}

	public final boolean isFis()
	{
		return "FIS".equals(frontType);
	}

	public final boolean isDgw()
	{
		return "DGW".equals(frontType);
	}

	public final boolean isCreditBalance()
	{
		return "CREDIT_BALANCE".equals(accountType);
	}
	
	@Override
	public final String toString()
	{
		return "AccountEquityInfo{" +
				"accountNo='" + accountNo + '\'' +
				", frontType='" + frontType + '\'' +
				", accountType='" + accountType + '\'' +
				", canTrade=" + canTrade +
				", canUseBasket=" + canUseBasket +
				", sblFlag='" + sblFlag + '\'' +
				", clientType='" + clientType + '\'' +
				'}';
	}
}
