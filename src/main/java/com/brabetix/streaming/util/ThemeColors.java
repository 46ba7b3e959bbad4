/*
 * Holds theme colour names as strings, each read once from a ComponentColor constant when the
 * class loads. The methods bundle these names into fixed-length arrays, one entry per slot that a
 * caller fills. Each call builds a new array, so a caller can change its copy without affecting
 * other callers.
 */
package com.brabetix.streaming.util;

import com.brabetix.streaming.theme.ComponentColor;

public final class ThemeColors {
    public static final String topMenuBgHilightColor = ComponentColor.topMenuBgHilight.toString();
    public static final String topMenuBgColor = ComponentColor.topMenuBg.toString();
    public static final String topMenuTextHilightColor = ComponentColor.topMenuTextHilight.toString();
    public static final String topMenuTextColor = ComponentColor.topMenuText.toString();

    public static final String buyPageBgColor = ComponentColor.buyPageBg.toString();
    public static final String sellPageBgColor = ComponentColor.sellPageBg.toString();

    /**
     * Six copies of the same highlight background name, one for each of six slots.
     */
    public static String[] topMenuBgHilightColors() {
        return new String[] { topMenuBgHilightColor, topMenuBgHilightColor, topMenuBgHilightColor, topMenuBgHilightColor, topMenuBgHilightColor, topMenuBgHilightColor };
    }

    public static String[] topMenuTextHilightColors() {
        return new String[] { topMenuTextHilightColor, topMenuTextHilightColor, topMenuTextHilightColor, topMenuTextHilightColor, topMenuTextHilightColor,
                topMenuTextHilightColor };
    }

    public static String[] topMenuTextColors() {
        return new String[] { topMenuTextColor, topMenuTextColor, topMenuTextColor, topMenuTextColor, topMenuTextColor, topMenuTextColor };
    }

    /**
     * The order is fixed: buy page background, then sell page background, then the highlighted
     * top-menu background.
     */
    public static String[] pageBgColors() {
        return new String[] { buyPageBgColor, sellPageBgColor, topMenuBgHilightColor };
    }

    /**
     * The first two slots use normal text and the third uses highlight text.
     */
    public static String[] topMenuTextAndHilightColors() {
        return new String[] { topMenuTextColor, topMenuTextColor, topMenuTextHilightColor };
    }

    public static String[] topMenuTextColorsTriple() {
        return new String[] { topMenuTextColor, topMenuTextColor, topMenuTextColor };
    }
}
