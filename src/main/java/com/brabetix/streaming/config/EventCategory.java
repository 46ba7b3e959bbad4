/*
 * Lists the category labels for analytics events. Each toString() is the exact declared name;
 * RealtimeUserTracker, for example, sends "Android_Realtime_UserCheck" verbatim, so renaming a
 * constant changes the category recorded for future events.
 */
package com.brabetix.streaming.config;

/**
 * Define Events's Categories
 */
public enum EventCategory {
    Android_Realtime_Sum,
    Android_Realtime_Watch,
    Android_SmartShortcut,
    Android_Realtime_Bids,
    Android_Realtime_Quote,
    Android_BuySell,
    Android_BuySell_Equity,
    Android_BuySell_Derivative,
    Android_CategoryList,
    Android_AccountInfo,
    Android_Portfolio_Portfolio,
    Android_Portfolio_Order,
    Android_Portfolio_DealSum,
    Android_More_ComparisonChart,
    Android_More_News,
    Android_More_NotiCenter,
    Android_More_Setting,
    Android_Widget,
    Android_Logout,
    Android_PreLogin,
    Android_Realtime_Mode,
    Android_Realtime_UserCheck,
    Android_Debug,
    Android_NotiPopup_BuySell,
    Android_NotiPopup_Order,
    Android_HistoricalChart,
    Android_OtherApp,
    Android_CustomizePage
}
