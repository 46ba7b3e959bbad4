/*
 * Lists screen names grouped by app section (realtime, buy/sell, portfolio, more and others). Each
 * constant's name() is exactly its declared identifier, so the spelling in source is the string
 * the constant yields.
 */
package com.brabetix.streaming.config;

/**
 * Define Page's Names
 */
public enum PageName {
    Android_Realtime_Sum,
    Android_Realtime_Watch,
    Android_Realtime_Bids,
    Android_Realtime_Quote,
    Android_Realtime_Ticker,

    Android_BuySell_Equity,
    Android_BuySell_Deriv,
    Android_BuySell_Click,

    Android_Portfolio_Portfolio,
    Android_Portfolio_Order,
    Android_Portfolio_DealSum,

    Android_More,
    Android_More_Setting,
    Android_More_ComparisonChart,
    Android_More_News,
    Android_More_UserManual,

    Android_Logout,

    Android_HistoricalChart,

    Android_More_ChangePINSSO,
    Android_More_ChangePasswordSSO,

    Android_More_NotiCenter,
    Android_More_NotiSetting,
    Android_Standard_Webview,
    Android_More_NotiAlertCriteria
}
