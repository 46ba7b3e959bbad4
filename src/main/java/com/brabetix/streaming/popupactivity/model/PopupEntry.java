/*
 * Mutable holder pairing a SymbolList with a visible flag; the constructor sets both public fields
 * directly.
 */
package com.brabetix.streaming.popupactivity.model;

import com.brabetix.streaming.account2.SymbolList;

public final class PopupEntry {
    public SymbolList source;
    public boolean visible;

    public PopupEntry(SymbolList source, boolean visible) {
        this.source = source;
        this.visible = visible;
    }
}
