/*
 * Carries the parameters of one access request in public mutable fields: the action, its source,
 * and optional broker, account, symbol and order details. The two short constructors set only the
 * action and source, plus the symbol in the second. They leave every other string and the market
 * null and both flags false. The full constructor copies each argument as given, and toString
 * renders the fields for logging.
 */
package com.brabetix.streaming.data.access;

/**
 * Data passed to the main activity.
 *
 */
public final class AccessData {
    public Action action;
    public ProductType market;
    public Source source;
    /**
     * Price, volume and position are held as strings, so any numeric parsing is left to the code
     * that reads them.
     */
    public String brokerId, username, accountNo, urlCallBack, symbol, price, volume, position, board;
    public boolean isCheckLoginData, isChangeAccountNo;

    public AccessData(Action action, Source source) {
        this.action = action;
        brokerId = null;
        username = null;
        market = null;
        accountNo = null;
        symbol = null;
        price = null;
        volume = null;
        position = null;
        urlCallBack = null;
        // Both flags start false; only the full constructor can set them true.
        isCheckLoginData = false;
        isChangeAccountNo = false;
        this.source = source;
    }

    public AccessData(Action action, String symbol, Source source) {
        this.action = action;
        brokerId = null;
        username = null;
        market = null;
        accountNo = null;
        this.symbol = symbol;
        price = null;
        volume = null;
        position = null;
        urlCallBack = null;
        isCheckLoginData = false;
        isChangeAccountNo = false;
        this.source = source;
    }

    public AccessData(
        Action action,
        String brokerId,
        String username,
        ProductType market,
        String accountNo,
        String symbol,
        String price,
        String volume,
        String position,
        String urlCallBack,
        boolean isCheckLoginData,
        boolean isChangeAccountNo,
        Source source
    ) {
        this.action = action;
        this.brokerId = brokerId;
        this.username = username;
        this.market = market;
        this.accountNo = accountNo;
        this.symbol = symbol;
        this.price = price;
        this.volume = volume;
        this.position = position;
        this.urlCallBack = urlCallBack;
        this.isCheckLoginData = isCheckLoginData;
        this.isChangeAccountNo = isChangeAccountNo;
        this.source = source;
    }

    /**
     * Unset strings print as 'null' inside quotes; action, market and source print through their
     * enum toString, which is the constant name.
     */
    @Override
    public String toString() {
        // The output is prefixed AccessMainActivityData rather than the class name, so log
        // searches must match that prefix.
        final StringBuilder sb = new StringBuilder("AccessMainActivityData{");
        sb.append("action=").append(action);
        sb.append(", brokerId='").append(brokerId).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append(", market=").append(market);
        sb.append(", accountNo='").append(accountNo).append('\'');
        sb.append(", symbol='").append(symbol).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append(", volume='").append(volume).append('\'');
        sb.append(", position='").append(position).append('\'');
        sb.append(", urlCallBack='").append(urlCallBack).append('\'');
        sb.append(", isCheckLoginData=").append(isCheckLoginData).append('\'');
        sb.append(", isChangeAccountNo=").append(isChangeAccountNo).append('\'');
        sb.append(", source=").append(source);
        sb.append('}');
        return sb.toString();
    }
}
