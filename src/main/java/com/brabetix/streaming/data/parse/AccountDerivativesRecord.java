/*
 * Value holder filled once through its constructor. canTrade holds the fourth, flag field as a
 * boolean, and the three texts are kept as given.
 */
package com.brabetix.streaming.data.parse;

/**
 * One "accountNo,frontType,accountType,flag" entry of a ParsedResponse account list.
 */
public final class AccountDerivativesRecord {

    public String accountNo;
    public String frontType;
    public String accountType;
    public boolean canTrade;

    public AccountDerivativesRecord(String accountNo, String frontType, String accountType, boolean canTrade) {
        this.accountNo = accountNo;
        this.frontType = frontType;
        this.accountType = accountType;
        this.canTrade = canTrade;
    }
}
