/*
 * Builds a TrackEvent for each UI interaction, pairing an EventCategory name with either an
 * EventAction name and an optional label, or with a bare label used as the action; the results can
 * be passed to EventTracker.track.
 */
package com.brabetix.streaming.config;

import com.brabetix.streaming.more.model.MoreViewValue;

public final class TrackEventFactory {

    public static TrackEvent widgetQuote() {
        return new TrackEvent(EventCategory.Android_Widget.toString(), EventAction.Quote_Symbol.toString());
    }

    /**
     * A value of 0 gives "Favourite" and 1 gives "Portfolio"; any other value leaves the name
     * empty rather than null.
     */
    public static TrackEvent selectFavouritePortfolio(byte activeViewPager) {

        String name = "";

        if (activeViewPager == 0) {
            name = "Favourite";
        } else if (activeViewPager == 1) {
            name = "Portfolio";
        }

        return new TrackEvent(EventCategory.Android_Widget.toString(), EventAction.Select_Menu.toString(), name);
    }

    /**
     * A null menuValue is replaced by one built from "NoName" and -1; menuName.toString() becomes
     * the action, and the name stays null.
     */
    public static TrackEvent customizePage(MoreViewValue menuValue) {
        if(menuValue == null) {
            menuValue = new MoreViewValue("NoName", -1);
        }

        return new TrackEvent(EventCategory.Android_CustomizePage.toString(), menuValue.menuName.toString());
    }

    public static TrackEvent smartShortcut(String name) {
        return new TrackEvent(EventCategory.Android_SmartShortcut.toString(), EventAction.Select_Option.toString(), name);
    }

    /**
     * true gives "3Bids" and false gives "5Bids", sent as the name under action Select_Option.
     */
    public static TrackEvent realtimeBids(boolean isThreeBids) {
        String type = "";
        if (isThreeBids) {
            type = "3Bids";
        } else {
            type = "5Bids";
        }
        return new TrackEvent(EventCategory.Android_Realtime_Bids.toString(), EventAction.Select_Option.toString(), type);
    }

    public static TrackEvent portfolioTotal(String type) {
        return new TrackEvent(EventCategory.Android_Portfolio_Portfolio.toString(), EventAction.Show_Total.toString(), type);
    }

    public static TrackEvent openNewsURL(String url) {
        return new TrackEvent(EventCategory.Android_More_News.toString(), EventAction.Read.toString(), url);
    }

    /**
     * Here the mode string is the action itself ("PULL" for true, "PUSH" for false), and the name
     * is left null.
     */
    public static TrackEvent realtimeMode(boolean isPullMode) {
        String mode = "";
        if (isPullMode) {
            mode = "PULL";
        } else {
            mode = "PUSH";
        }
        return new TrackEvent(EventCategory.Android_Realtime_Mode.toString(), mode);
    }

    public static TrackEvent chartStyle(String name) {
        return new TrackEvent(EventCategory.Android_More_Setting.toString(), EventAction.Select_ChartStyle.toString(), name);
    }

    public static TrackEvent showHistoricalChart(String symbol) {
        return new TrackEvent(EventCategory.Android_HistoricalChart.toString(), EventAction.Show.toString(), symbol);
    }

    public static TrackEvent dismissHistoricalChart(String symbol) {
        return new TrackEvent(EventCategory.Android_HistoricalChart.toString(), EventAction.Dismiss.toString(), symbol);
    }

    public static TrackEvent equityPlaceOrder(String mode) {
        return new TrackEvent(EventCategory.Android_BuySell_Equity.toString(), EventAction.PlaceOrder.toString(), mode);
    }

    public static TrackEvent derivativePlaceOrder(String mode) {
        return new TrackEvent(EventCategory.Android_BuySell_Derivative.toString(), EventAction.PlaceOrder.toString(), mode);
    }

    /**
     * The menu name is sent as the action; null is replaced by "No MenuName".
     */
    public static TrackEvent customizePageMenu(String name) {
        if(name == null) {
            name = "No MenuName";
        }
        return new TrackEvent(EventCategory.Android_CustomizePage.toString(), name);
    }
}
