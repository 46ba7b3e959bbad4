// Stand-in for the broker's servers: saved settings and favourites (fvSettingURL), notification settings,
// alert criteria and last selected account (fvSettingEditURL), push registration (fvNotificationURL), logout, the
// partner app's single sign-on; the web pages of the More tab: user manual, the notification centre's broker
// announcements, a user's custom pages and landing page.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.Map;
import server.StandInServer.Reply;
import server.StandInServer.Request;

final class MoreEndpoints {
    static final int MAX_ALERTS = 10;
    /** jsonData keys of service iOSNotification -> keys of fvNotificationMobileSetting. */
    private static final String[][] FLAGS = {{"notification", "isNotification"}, {"soundAlert", "isSoundAlert"},
        {"priceVolAlert", "isPriceVolumeAlertPopup"}, {"priceVolumeShowInNotification", "isPriceVolumeShowInNotification"},
        {"orderShowInNotification", "isOrderShowInNotification"}, {"orderAlertPopup", "isOrderAlertPopup"},
        {"marketSummaryAlert", "isMarketSummaryAlert"}, {"mostActiveValueAlert", "isMostActiveValueAlert"},
        {"mostActiveVolumeAlert", "isMostActiveVolumeAlert"}, {"investorTypeAlert", "isInvestorTypeAlert"},
        {"annoucement", "isBrokerAnnouncement"}};

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/setting", MoreEndpoints::setting);
        routes.put("/setting_edit", MoreEndpoints::settingEdit);
        routes.put("/notification", MoreEndpoints::notification);
        routes.put("/realtime/android/androidNativeManualRedirect.jsp", r -> page("User Manual", "<p>" + StandInServer.market.manual
                + "</p><p><a href=\"https://" + StandInServer.market.host + "/openac\">Open an account</a></p>"));
        routes.put("/S08_BrokerAdminNewsDisplay.jsp", r -> {
            JsonNode a = StandInServer.market.announcements.get(r.get("oid"));
            return a == null ? Reply.notFound() : page(a.path("headline").asText(), "<p>" + a.path("text").asText() + "</p>");
        });
        routes.put("/more_page", r -> {
            if (!DataEndpoints.live(r)) return Reply.text("F|" + DataEndpoints.EXPIRED);
            JsonNode p = r.session.user.morePages.path(Integer.parseInt(r.get("page")));
            return p.isMissingNode() ? Reply.notFound() : page(p.path("name").asText(), "<p>" + p.path("text").asText() + "</p>");
        });
        routes.put("/landing", r -> {
            if (!DataEndpoints.live(r)) return Reply.text("F|" + DataEndpoints.EXPIRED);
            JsonNode p = r.session.user.landingPage;
            return p.isObject() ? page(p.path("title").asText(), "<p>" + p.path("text").asText() + "</p>") : Reply.notFound();
        });
        routes.put("/logout", r -> {
            if (r.session != null) {
                StandInServer.market.sessions.remove(r.session.id);
                StandInServer.push.drop(r.session);
            }
            return Reply.text("T|Logged out");
        });
        routes.put("/partner_sso", MoreEndpoints::partnerSso);
    }

    /**
     * The partner app's tab (page type 5): {result:"T", param:[{name, value}]}, the extras of the app it launches, the
     * session's single sign-on token and the broker; {result:"F", errorMessage} without a session.
     */
    private static Reply partnerSso(Request r) throws Exception {
        ObjectNode o = Market.JSON.createObjectNode();
        if (!DataEndpoints.live(r)) return Reply.json(o.put("result", "F").put("errorMessage", DataEndpoints.EXPIRED).toString());
        ArrayNode param = o.put("result", "T").putArray("param");
        param.addObject().put("name", "ssoToken").put("value", r.session.token);
        param.addObject().put("name", "brokerId").put("value", StandInServer.market.brokers.path(0).path("BrokerID").asText());
        return Reply.json(Market.JSON.writeValueAsString(o));
    }

    /** apn (the device's push registration id), mode=regist|unregist: kept per user. */
    private static Reply notification(Request r) {
        if (!DataEndpoints.live(r)) return Reply.text("F|" + DataEndpoints.EXPIRED);
        Market.User u = r.session.user;
        synchronized (u) {
            if ("regist".equals(r.get("mode"))) u.pushIds.add(r.get("apn")); else u.pushIds.remove(r.get("apn"));
        }
        return Reply.text("T|" + r.get("mode"));
    }

    /** A plain web page with a heading. */
    static Reply page(String title, String body) {
        Reply p = Reply.text("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
        p.type = "text/html; charset=UTF-8";
        return p;
    }

    /** setting=[{service, data}]: Favourite lists by index; OrderEntry, DefaultMarket, AutoPosition kept per user. */
    private static Reply setting(Request r) throws Exception {
        if (!DataEndpoints.live(r)) return Reply.text("F^0^" + DataEndpoints.EXPIRED + "^0");
        Market.User u = r.session.user;
        JsonNode items = Market.JSON.readTree(r.get("setting").isEmpty() ? "[]" : r.get("setting"));
        synchronized (u) {
            for (JsonNode item : items) {
                String service = item.path("service").asText();
                JsonNode data = item.path("data");
                if ("Favourite".equals(service)) {
                    ArrayNode kept = Market.JSON.createArrayNode();
                    for (JsonNode f : u.favourites) if (f.path("index").asInt() != data.path("index").asInt()) kept.add(f);
                    // each list keeps its place: the lists stay in the order of their index, as login hands them out
                    int at = 0;
                    while (at < kept.size() && kept.get(at).path("index").asInt() < data.path("index").asInt()) at++;
                    kept.insert(at, data);
                    u.favourites = kept;
                } else if (!service.isEmpty() && data.isObject()) {
                    u.settings.set(service, data);
                } else {
                    return Reply.text("F^0^Invalid setting^0");
                }
            }
        }
        return Reply.text("T^0^Saved^0");
    }

    /** jsonData=[{service, data}]: checkMaxUserNotification, iOSNotification, iOSNotificationAlertCriteria, iOSSetting. */
    private static Reply settingEdit(Request r) throws Exception {
        if (!DataEndpoints.live(r)) return Reply.text("F|0|0|F^" + DataEndpoints.EXPIRED);
        Market.User u = r.session.user;
        String status = "SAVED";
        synchronized (u) {
            for (JsonNode item : Market.JSON.readTree(r.get("jsonData").isEmpty() ? "[]" : r.get("jsonData"))) {
                JsonNode data = item.path("data");
                switch (item.path("service").asText()) {
                    case "checkMaxUserNotification" -> status = "AVAILABLE";
                    case "iOSNotification" -> { for (String[] f : FLAGS) if (data.has(f[0])) u.notification.put(f[1], data.get(f[0]).asBoolean()); }
                    case "iOSNotificationAlertCriteria" -> {
                        JsonNode pv = data.path("arrayPriceVolCondition"), news = data.path("arrayNewsList");
                        if (pv.size() > MAX_ALERTS || news.size() > MAX_ALERTS) return Reply.text("T|0|0|F^At most " + MAX_ALERTS + " alert criteria");
                        u.priceAlerts = Market.JSON.createArrayNode();
                        for (JsonNode c : pv)
                            u.priceAlerts.addObject().put("type", c.path("type").asText()).put("condition", c.path("condition").asText())
                                    .put("enable", c.path("enable").asBoolean()).put("symbol", c.path("symbol").asText()).put("value", c.path("value").asText());
                        u.newsAlerts = Market.JSON.createArrayNode();
                        for (JsonNode c : news) u.newsAlerts.addObject().put("enable", c.path("enable").asBoolean()).put("symbol", c.path("symbol").asText());
                    }
                    case "iOSSetting" -> u.settings.set("iOSSetting", data.isObject() ? data : Market.JSON.createObjectNode());
                    default -> { return Reply.text("T|0|0|F^Unknown service " + item.path("service").asText()); }
                }
            }
        }
        return Reply.text("T|0|0|T^" + status);
    }
}
