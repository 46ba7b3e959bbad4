/*
 * Action names resolved case-sensitively by valueOf from TradeMessage wire text.
 */
package com.brabetix.binary;

public enum RequestAction {
    Pull,
    placePro,
    cancel;
}
