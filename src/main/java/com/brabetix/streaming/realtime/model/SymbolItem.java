/*
 * One watch list row: a symbol, its edit-mode selection flag and a quote binder made on demand.
 */
package com.brabetix.streaming.realtime.model;

import com.brabetix.streaming.util.QuoteViewBinder;

public final class SymbolItem {
    public String symbol;
    public boolean selected;
    private QuoteViewBinder quote = null;

    public SymbolItem(String symbol) {
        this.symbol = symbol;
        selected = false;
    }

    /**
     * With create false this only returns the existing quote, which may be null; with true it
     * makes one for the symbol on the first call.
     */
    public final QuoteViewBinder getQuote(boolean create) {
        if (quote == null && create) {
            quote = new QuoteViewBinder(symbol);
        }
        return quote;
    }
}
