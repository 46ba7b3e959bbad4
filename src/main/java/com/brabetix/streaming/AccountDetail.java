/*
 * Plain holder that pairs an account number with its market string, plus the MainActivity that
 * made it.
 */
package com.brabetix.streaming;

public final class AccountDetail {
    
    final MainActivity activity;
    
    String accountNo;
    String market;

    public AccountDetail(MainActivity activity, String accountNo, String market) {
        super();
        this.activity = activity;
        this.accountNo = accountNo;
        this.market = market;
    }

}
