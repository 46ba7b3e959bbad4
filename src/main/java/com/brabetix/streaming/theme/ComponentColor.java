/*
 * Keys for UI component colours. ThemeManager uppercases each constant's name to index its colour
 * map, and the value stored under a key may be a .png image name instead of a colour.
 */
package com.brabetix.streaming.theme;

public enum ComponentColor {
    mainBg,
    colorBg,
    tabbarBg,
    tabbarBgHilight,
    tabbarText,
    tabbarTextHilight,
    topMenuBg,
    topMenuBgHilight,
    topMenuText,
    topMenuTextHilight,
    subHeaderBg,
    subHeaderText,
    buyPageBg,
    sellPageBg,
    dealSumTotal1Bg,
    dealSumTotal2Bg,
    buttonText,
    buttonTextDisable,
    buttonBg,
    imageTintColor;
}
