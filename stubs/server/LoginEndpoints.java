// Stand-in for the broker's servers: pre-login data, login-system, login, after-login settings, customize and
// the broker theme, the two whitelists and the password/PIN changes (forced at login or asked from the More screen).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import server.StandInServer.Reply;
import server.StandInServer.Request;

final class LoginEndpoints {

    /** The fv*URL paths handed out in the after-login reply; every one is answered by this stand-in. */
    static final Map<String, String> PATHS = new LinkedHashMap<>();
    static {
        String[][] p = {
            {"fvGenerateKeyURL", "/gen_key"}, {"fvUserCheckURL", "/user_check"}, {"fvDataProviderBinURL", "/data_bin"},
            {"fvDataProviderStrURL", "/data_str"}, {"fvDataProviderJsonURL", "/data_json"}, {"fvOrderPushRegisterURL", "/order_push"},
            {"fvOrderEquityURL", "/order_equity"}, {"fvOrderDerivativesURL", "/order_deriv"}, {"fvOrderDataDerivativesURL", "/order_data_deriv"},
            {"fvDealDetailEquityURL", "/deal_detail_equity"}, {"fvDealDetailDerivativesURL", "/deal_detail_deriv"},
            {"fvStopOrderDetailDerivativesURL", "/stop_detail_deriv"}, {"fvGetAccountDetailURL", "/account_detail"},
            {"fvGetEquityAccountInfoURL", "/equity_account_info"}, {"fvGetAccountNameURL", "/account_name"},
            {"fvGetStaticDataURL", "/static_data"}, {"fvGetNewsURL", "/news"}, {"fvNotificationURL", "/notification"},
            {"fvSettingURL", "/setting"}, {"fvSettingEditURL", "/setting_edit"}, {"fvSyncTimeURL", "/sync_time"},
            {"fvLogoutURL", "/logout"}, {"fvWhiteListURL", "/whitelist"}, {"fvStockValidationURL", "/stock_validation"},
            {"fvResearchDataURL", "/research"}, {"fvLandingPageURL", "/landing"}, {"fvVoiceRecognitionURL", "/voice"},
            {"fvChangePINWebViewURL", "/change_pin"}, {"fvChangePasswordWebViewURL", "/change_password"}};
        for (String[] e : p) PATHS.put(e[0], e[1]);
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/initial_data", LoginEndpoints::initialData);
        routes.put("/login_system", LoginEndpoints::loginSystem);
        routes.put("/login", LoginEndpoints::login);
        routes.put("/after_login", LoginEndpoints::afterLogin);
        routes.put("/customize", LoginEndpoints::customize);
        for (var b : m().brokers) {
            String id = b.path("BrokerID").asText();
            routes.put("/themes/" + id + "/" + id + "_theme.zip", r -> Reply.bytes(themeZip(), "application/zip"));
        }
        routes.put("/whitelist", r -> Reply.text("T^" + String.join("|", m().urlWhitelist())));
        routes.put("/intent_whitelist", r -> Reply.text("T^" + String.join("|", m().intentWhitelist())));
        routes.put("/update_app", r -> MoreEndpoints.page("App update", "<p>Broker " + r.get("txtBrokerId") + " needs version "
                + m().minVersion + " or later of the app. " + m().forceUpdateMessage + "</p>"));
        routes.put("/openac", r -> { Reply p = Reply.text("<html><body>Open an account: visit a branch.</body></html>"); p.type = "text/html"; return p; });
        routes.put("/change_password", LoginEndpoints::changePassword);
        routes.put("/change_pin", LoginEndpoints::changePin);
    }

    private static Market m() { return StandInServer.market; }

    private static Reply initialData(Request r) throws Exception {
        Market m = m();
        ObjectNode o = Market.JSON.createObjectNode();
        o.set("BrokerList", m.brokers);
        o.put("ServerTime", LocalDateTime.now().format(Market.DATE) + " " + LocalDateTime.now().format(Market.TIME));
        ObjectNode v = o.putObject("VersionInfo");
        v.put("ForceUpdateMsg", below(r.get("clientVersion"), m.minVersion) ? m.forceUpdateMessage : "");
        v.put("Announcement", m.announcement);
        v.put("ReponsiveOpenAccount", "new");
        ObjectNode t = o.putObject("TrackerInfo");
        t.put("URL", "").put("DispatcherInterval", "120").put("SiteID", "1").put("ExceptionTrack", "0").put("PageTrack", "0")
                .put("EventTrack", "0").put("RealtimeUserTrack", "0");
        o.put("NotiSenderID", m.notiSenderId);
        return Reply.text("JSON|" + Market.JSON.writeValueAsString(o).replace("|", "/"));
    }

    /**
     * T|theme version|tab data|custom pages. The broker theme's version for a user with "theme" (0: none, the app keeps
     * its own colours); the user's tab data and custom page data as data.json gives them. Custom pages are
     * "n~index1..indexn~page1..pagen": a More page (index from 5) "header_name$icon$url$$0" opens the url in the More
     * tab's web page; a main tab of page type 5 "name$icon$url$app$5" launches another app.
     */
    private static Reply customize(Request r) {
        Market.User u = r.session != null ? r.session.user : null;
        return Reply.text("T|" + (u != null && u.theme ? m().theme.path("version").asInt() : 0) + "|" + (u != null ? u.tabs : Market.DEFAULT_TABS)
                + "|" + (u != null ? u.customPages : "0"));
    }

    /** The broker theme as ThemeDownloader unpacks it: Theme-Info.xml (version, every colour, themeStyle) and the images in theme/. */
    private static byte[] themeZip() throws Exception {
        JsonNode t = m().theme;
        StringBuilder info = new StringBuilder("<?xml version=\"1.0\"?><theme><xml_theme><version>" + t.path("version").asInt() + "</version>");
        t.path("colors").fields().forEachRemaining(c -> info.append("<").append(c.getKey()).append(">").append(c.getValue().asText())
                .append("</").append(c.getKey()).append(">"));
        info.append("<themeStyle>").append(t.path("themeStyle").asText()).append("</themeStyle></xml_theme></theme>");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes);
             DirectoryStream<Path> images = Files.newDirectoryStream(StandInServer.home().resolve("theme"))) {
            zip.putNextEntry(new ZipEntry("Theme-Info.xml"));
            zip.write(info.toString().getBytes(StandardCharsets.UTF_8));
            for (Path image : images) {
                zip.putNextEntry(new ZipEntry(image.getFileName().toString()));
                zip.write(Files.readAllBytes(image));
            }
        }
        return bytes.toByteArray();
    }

    /** True when a dotted version is below another, part by part as numbers ("1.9" is below "1.10"). */
    static boolean below(String version, String min) {
        String[] a = version.split("\\."), b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    /** T|loginServer|dataServer|afterLoginServer|pushServer|key, with the seed cookie. */
    private static Reply loginSystem(Request r) {
        Market m = m();
        String[] key = m.newLoginKey(r.get("txtUserName"));
        Reply reply = Reply.text("T|" + m.host + "|" + m.host + "|" + m.host + "|" + m.host + "|" + key[0]);
        reply.setCookies.add("seed=1x" + key[1] + "; Path=/");
        return reply;
    }

    private static Reply login(Request r) {
        Market m = m();
        String name = r.get("txtUserName");
        Market.User u = m.users.get(name);
        String[] key = m.loginKeys.get(name);
        String answer;
        Market.Session session = null;
        if (u == null || !u.password.equals(r.get("txtPassword"))) {
            answer = "F|Invalid username or password";
        } else if (key == null || !Market.buildKey(key[0], key[1]).equals(r.get("txtKey"))) {
            answer = "F|Invalid login key. Please try again.";
        } else if (u.forcePassword) {
            answer = "F|password";
        } else if (!u.forcePin.isEmpty()) {
            session = new Market.Session(u, false);
            answer = "D".equals(u.forcePin) ? "F|PIND|" + u.derivPin : "F|PINE|" + u.pin;
        } else {
            for (Market.Session old : m.sessions.values()) {
                if (old.user == u) { m.sessions.remove(old.id); StandInServer.push.drop(old); }
            }
            session = new Market.Session(u, true);
            m.loginKeys.remove(name);
            answer = "T|011|011|" + session.token + "|" + session.token + "|" + u.username + "|" + u.username + "|" + u.name;
        }
        Reply reply = Reply.bytes(answer.getBytes(Charset.forName("windows-874")), "text/plain; charset=windows-874");
        if (session != null) {
            m.sessions.put(session.id, session);
            reply.setCookies.add(Market.SESSION_COOKIE + "=" + session.id + "; Path=/");
        }
        return reply;
    }

    private static Reply afterLogin(Request r) throws Exception {
        Market m = m();
        Market.Session s = r.session;
        ObjectNode o = Market.JSON.createObjectNode();
        if (s == null || !s.loggedIn) {
            o.put("isSuccess", false).put("errorMessage", DataEndpoints.EXPIRED);
            return Reply.json(Market.JSON.writeValueAsString(o));
        }
        Market.User u = s.user;
        o.put("isSuccess", true).put("errorMessage", "");
        o.put("fvPrimaryHost", m.host).put("fvSecondaryHost", m.host);
        PATHS.forEach(o::put);
        o.put("fvLandingPageURL", "https://" + m.host + "/landing");
        o.put("fvChangePINWebViewURL", m.host + "/change_pin").put("fvChangePasswordWebViewURL", m.host + "/change_password");
        boolean eq = !m.accountsOf(u, "E").isEmpty(), dv = !m.accountsOf(u, "D").isEmpty();
        o.put("fvSystemMarket", eq && dv ? "A" : dv ? "D" : "E");
        o.put("fvRealtimeClientType", "android").put("fvITPRole", "").put("fvITPDRole", "").put("fvLandingPageTitle", "")
                .put("fvDisableClickMessage", "").put("fvNotificationErrorMessage", "").put("fvVoiceRecognitionHost", m.host)
                .put("fvRefreshRate", 5);
        for (String b : new String[]{"fvAutoAddNotification", "fvCanChangePIN", "fvCanChangePassword", "fvCanUseNotification"}) o.put(b, true);
        for (String b : new String[]{"fvGoldOnly", "fvHasButtonCloseLandingPage", "fvIsChangePINWebView", "fvIsChangePasswordWebView",
                "fvIsShowLandingPage", "fvIsShowOppDay", "fvIsShowSETApp", "fvOrderPushStatusDGW", "fvOrderPushStatusFIS", "fvSubBroker"}) o.put(b, false);
        if (u.landingPage.isObject()) o.put("fvIsShowLandingPage", true).put("fvLandingPageTitle", u.landingPage.path("title").asText())
                .put("fvHasButtonCloseLandingPage", u.landingPage.path("closeButton").asBoolean(false));
        Set<String> sectors = new TreeSet<>(), industries = new TreeSet<>(), underlyings = new TreeSet<>();
        ArrayNode series = Market.JSON.createArrayNode(), stockFutures = Market.JSON.createArrayNode(), setFutures = Market.JSON.createArrayNode();
        for (Market.Sym sym : m.symbols.values()) {
            if ("E".equals(sym.market)) { sectors.add(sym.sector); industries.add(sym.industry); }
            if ("D".equals(sym.market)) {
                series.add(sym.symbol);
                underlyings.add(sym.underlying);
                (sym.under != null && "I".equals(sym.under.market) ? setFutures : stockFutures).add(sym.underlying);
            }
        }
        o.set("fvSET50FuturesUnderlying", setFutures);
        o.set("fvStockFuturesUnderlying", stockFutures);
        for (String k : new String[]{"fvAgriculturalFuturesUnderlying", "fvCurrencyFuturesUnderlying", "fvEnergyFuturesUnderlying",
                "fvInterestRateFuturesUnderlying", "fvMetalFuturesUnderlying", "fvSectorFuturesUnderlying", "fvOptionsUnderlying"}) o.putArray(k);
        // The summary layout reads 18 positions; a blank one takes the first item of its group.
        while (series.size() < 18) series.add("");
        o.set("fvMostActivesSeriesList", series);
        o.putArray("fvMarketList").add("SET").add("mai").add("TFEX");
        o.putArray("fvSecurityTypeList").add("Common").add("Warrant");
        // the all-symbol list: every equity by symbol (a list name with a leading dot, as the active lists)
        o.putArray("fvActiveList").addObject().put("boardType", "").put("mainListName", ".most active value");
        o.putArray("fvAllSymbolList").addObject().put("boardType", "").put("mainListName", ".all symbol");
        o.putArray("fvOptionsActiveList");
        o.set("fvSectorList", nameData("Sector", sectors));
        o.set("fvIndustryList", nameData("Industry", industries));
        o.set("fvMaiIndustryList", nameData("mai", Set.of()));
        o.set("fvDwByUnderlyingList", nameData("DW", Set.of()));
        o.putArray("fvTfexActiveList").add(nameData("TFEX", underlyings));
        o.putArray("fvNewsSource").addObject().put("name", "SET News").put("type", "SET");
        ObjectNode attrs = o.putObject("fvAttributeMap");
        ObjectNode dm = u.settings.path("DefaultMarket").isObject() ? (ObjectNode) u.settings.get("DefaultMarket") : Market.JSON.createObjectNode();
        attrs.putObject("defaultMarket").put("defaultAccount", dm.path("defaultAccount").asText(u.accounts.get(0)))
                .put("defaultMarket", dm.path("defaultMarket").asText(m.accounts.get(u.accounts.get(0)).market))
                .put("isEnableDefaultAccount", dm.path("isEnableDefaultAccount").asBoolean(false));
        ArrayNode favs = attrs.putArray("favouriteList");
        for (var f : u.favourites) favs.addObject().put("listName", f.path("listName").asText()).set("symbolList", f.path("symbolList"));
        attrs.putObject("orderEntry").put("nvdr", u.settings.path("OrderEntry").path("nvdr").asBoolean(false));
        o.putObject("fvAutoPositionSetting").put("enable", true)
                .put("defaultPosition", u.settings.path("AutoPosition").path("defaultPosition").asText("A")).put("showAutoPositionDisclaimer", "N");
        o.putObject("fvIOSSettings").put("lastSelectedAccountNo", u.settings.path("iOSSetting").path("lastSelectedAccountNo").asText(u.accounts.get(0)))
                .put("lastSelectedAccountMarket", u.settings.path("iOSSetting").path("lastSelectedAccountMarket").asText(m.accounts.get(u.accounts.get(0)).market));
        ObjectNode n = o.putObject("fvNotificationMobileSetting");
        for (String f : new String[]{"isOrderAlertPopup", "isSoundAlert", "isBrokerAnnouncement", "isMostActiveValueAlert", "isNotification",
                "isMarketSummaryAlert", "isPriceVolumeAlertPopup", "isPriceVolumeShowInNotification", "isOrderShowInNotification",
                "isMostActiveVolumeAlert", "isInvestorTypeAlert"}) n.put(f, u.notification.path(f).asBoolean(true));
        n.set("priceVolConditionList", u.priceAlerts.deepCopy());
        n.set("newsList", u.newsAlerts.deepCopy());
        return Reply.json(Market.JSON.writeValueAsString(o));
    }

    private static ObjectNode nameData(String name, Set<String> data) {
        ObjectNode o = Market.JSON.createObjectNode().put("name", name);
        ArrayNode a = o.putArray("data");
        data.forEach(a::add);
        return o;
    }

    /** Forced (user name + old password before login) or from the More screen (session). */
    private static Reply changePassword(Request r) {
        Market m = m();
        Map<String, String> f = r.form;
        Market.User u = r.session != null && r.session.loggedIn ? r.session.user : m.users.get(f.getOrDefault("txtUserName", ""));
        String old = f.getOrDefault("txtOldPassword", ""), neu = f.getOrDefault("txtNewPassword", "");
        if (u == null || !u.password.equals(old)) return Reply.text("F|The old password is not correct");
        if (neu.length() < 6 || neu.equals(old)) return Reply.text("F|The new password must have at least 6 characters and differ from the old one");
        u.password = neu;
        u.forcePassword = false;
        return Reply.text("T|Password changed");
    }

    /** Forced at login (the session of the refused login, forceFlag=Y) or from the More screen. */
    private static Reply changePin(Request r) {
        Market.Session s = r.session;
        if (s == null) return Reply.text("F|" + DataEndpoints.EXPIRED);
        Market.User u = s.user;
        Map<String, String> f = r.form;
        String old = f.getOrDefault("txtOldPIN", ""), neu = f.getOrDefault("txtNewPIN", "");
        if (!neu.matches("\\d{6}") || neu.equals(old)) return Reply.text("F|The new PIN must have 6 digits and differ from the old one");
        if (!s.loggedIn) {
            if (!("D".equals(u.forcePin) ? u.derivPin : u.pin).equals(old)) return Reply.text("F|The old PIN is not correct");
            if ("D".equals(u.forcePin)) u.derivPin = neu; else u.pin = neu;
            u.forcePin = "";
            StandInServer.market.sessions.remove(s.id);
        } else {
            if (!u.pin.equals(old) && !u.derivPin.equals(old)) return Reply.text("F|The old PIN is not correct");
            if (u.derivPin.equals(old)) u.derivPin = neu;
            if (u.pin.equals(old)) u.pin = neu;
        }
        return Reply.text("T|PIN changed");
    }
}
