/*
 * Records a chosen account and announces it: subscribe wraps the account number and market in an
 * AccountInfo, stores it as the session's last selected account, and then posts an
 * AccountSelectedEvent on the shared gateway's session. Because the account is stored first, it is
 * already in SessionState when the event goes out. Both singletons are captured in static fields
 * when the class loads.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountInfo;

public final class StreamSubscriber {

    static Gateway tradeClient = GatewayImpl.getInstance();

    static SessionState session = SessionState.getInstance();

    public static void subscribe(String accNo, String market) {
        AccountInfo account = new AccountInfo(accNo, market);
        session.setLastSelectedAccount(account);
        tradeClient.getSession().subscribe(new AccountSelectedEvent());
    }
}
