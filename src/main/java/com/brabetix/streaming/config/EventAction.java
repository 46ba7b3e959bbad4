/*
 * Lists the action labels for analytics events; callers send toString(), which is the declared
 * constant name, so renaming a constant changes the reported string.
 */
package com.brabetix.streaming.config;

/**
 * Define Events's Actions
 */
public enum EventAction {

    Select_Category,
    Select_Period,
    Select_Mode,
    Select_Option,
    Expand,
    Show_Account_Info,
    Show_Summary_AC,
    Show_Total,
    Show_Detail,
    View_Summary,
    Compare_Symbol,
    Read,
    Login,
    Refresh,
    Select_Menu,
    Logout,
    Open_Account,
    Select_Style,
    On_Off,
    Tracker,
    Dispatcher,
    UserCheck,
    Buy,
    Sell,
    Cancel,
    Detail,
    Select_ChartStyle,
    Save_Pin,
    Confirm_Popup,
    Always_On,
    Show,
    Dismiss,
    PlaceOrder,
    Quote_Symbol,
    Show_Portfolio
}
