/*
 * Enumerates the actions an AccessData request can carry, from screen names to custom slots.
 */
package com.brabetix.streaming.data.access;

/**
 * All actions use as control.
 */
public enum Action {
    sum, watch, bids, quote, ticker, buy, sell, click, portfolio, order, dealsum, more, comparechart, news,
    setting, noti, logout, custom1, custom2, custom3, custom4, custom5,outAppNotiCall;
}
