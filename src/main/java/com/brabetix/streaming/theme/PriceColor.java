/*
 * Keys for price and text colours. Each constant's name is looked up in a broker theme file and,
 * uppercased, becomes a key in ThemeManager's colour map.
 */
package com.brabetix.streaming.theme;

public enum PriceColor {

    unchange,
    gainer,
    loser,
    match,
    volumeBuy,
    volumeSell,
    orderBuy,
    orderSell,
    blink,
    tickerBlink,
    marketStatus,
    underlying,
    series,
    defaultText,
    labelText,
    newsTitle,
    newsSubTitle,
    newsBg,
    newsDetail,
    percentVolumeText
}
