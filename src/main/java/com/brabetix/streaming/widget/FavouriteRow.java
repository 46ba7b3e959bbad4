package com.brabetix.streaming.widget;

/**
 * One row of the widget's favourites list: the texts shown for a symbol and their colour.
 */
final class FavouriteRow {
    String symbol;
    String displayName;
    String price;
    String change;
    String percentChange;
    String subAccount;
    boolean hasCa;
    int color;

    FavouriteRow(String symbol, String displayName, String price, String change, String percentChange,
            String subAccount, int color) {
        this.symbol = symbol;
        this.displayName = displayName;
        this.price = price;
        this.change = change;
        this.percentChange = percentChange;
        this.subAccount = subAccount;
        this.color = color;
    }
}
