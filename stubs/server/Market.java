// Stand-in for the broker's servers: the data from data.json and the state kept in memory (sessions,
// orders, deals, positions, saved favourites and settings), with the rules that the replies rest on.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class Market {
    static final String SESSION_COOKIE = "STANDINSESSION";
    static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final String DEFAULT_TABS = "0~0~1~2~0~4~3";   // the customize reply's tab data for a user without "tabs"

    public static final class User {
        String username, password, pin, derivPin, name, forcePin = "";
        boolean forcePassword;
        final List<String> accounts = new ArrayList<>();
        ArrayNode favourites = JSON.createArrayNode();       // [{listName, symbolList, index, market}]
        ObjectNode settings = JSON.createObjectNode();       // OrderEntry / DefaultMarket / AutoPosition / iOSSetting
        ObjectNode notification = JSON.createObjectNode();   // flags of fvNotificationMobileSetting
        ArrayNode priceAlerts = JSON.createArrayNode(), newsAlerts = JSON.createArrayNode();
        JsonNode landingPage;                                // {title, closeButton, text}: the page shown after login, if any
        String tabs;                                         // the customize reply's tab data (positions, custom pages)
        boolean theme;                                       // the customize reply offers the broker theme (data.json "theme")
        JsonNode morePages;                                  // [{name, text}]: the pages /more_page serves, by index
        String customPages;                                  // the customize reply's custom page data ("count~positions~pages")
        final Set<String> pushIds = new LinkedHashSet<>();   // push registration ids (apn) registered and not since unregistered
    }

    public static final class Position { String symbol; long qty; double avgCost, realized; }

    public static final class Account {
        String accountNo, market, type, clientType;
        double cash, credit;
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<Order> earlier = new ArrayList<>();   // matched orders of earlier days (data.json "deals"), not in order status
    }

    public static final class Sym {
        String symbol, name, market, sector = "", industry = "", underlying = "";
        double prevClose, open, high, low, last, value;
        long volume;
        double[][] bids = new double[0][], asks = new double[0][];
        JsonNode stats = JSON.createObjectNode();   // pe, eps, pbv, yield, high52, low52 (equities); mktCap, pe, pbv, yield (indexes)
        Sym under;                                   // the underlying's own entry (derivatives), if listed
        double ceiling() { return round2(prevClose * ("D".equals(market) ? 1.1 : 1.3)); }
        double floor() { return round2(prevClose * ("D".equals(market) ? 0.9 : 0.7)); }
        double change() { return round2(last - prevClose); }
        double bestBid() { return bids.length > 0 ? bids[0][0] : 0; }
        double bestAsk() { return asks.length > 0 ? asks[0][0] : 0; }
    }

    public static final class Deal { long dealNo; String time; long qty; double price; }

    public static final class Order {
        long orderNo;
        String accountNo, market, symbol, side, position = "", priceType = "", validity = "Day", date, time, status = "O";
        String stopSeries = "", stopPrice = "", stopCondition = "";   // a derivative stop order waits for its condition
        long qty, matchedQty, cancelledQty, publishVol;
        double price;
        final List<Deal> deals = new ArrayList<>();
        long remaining() { return qty - matchedQty - cancelledQty; }
        String statusText() { return "M".equals(status) ? "Matched" : "C".equals(status) ? "Cancelled" : "Open"; }
        double matchedValue() { double v = 0; for (Deal d : deals) v += d.qty * d.price; return v; }
    }

    public static final class Session {
        final String id, token;
        final User user;
        boolean loggedIn;
        final Set<String> pushKeys = ConcurrentHashMap.newKeySet();
        final Set<String> orderPushAccounts = ConcurrentHashMap.newKeySet();
        Session(User user, boolean loggedIn) { this.id = hex(16); this.token = hex(16); this.user = user; this.loggedIn = loggedIn; }
    }

    int httpsPort, httpPort, pushPort;
    String host, pushHost, announcement, notiSenderId, manual, minVersion, forceUpdateMessage;
    final List<String> intentWhitelist = new ArrayList<>();
    double warnAmount;
    JsonNode brokers, theme;                                             // theme: {version, themeStyle, colors}, the broker theme's zip
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Sym> symbols = new LinkedHashMap<>();
    final List<JsonNode> news = new ArrayList<>();
    final Map<String, JsonNode> announcements = new LinkedHashMap<>();   // oid -> {oid, headline, text}: broker news of the notification centre
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String[]> loginKeys = new ConcurrentHashMap<>();   // user -> {key, seedHex}
    final List<Order> orders = new ArrayList<>();
    final List<Frames.Tick> ticks = new ArrayList<>();
    private long nextOrderNo = 100001, nextDealNo = 1;
    Consumer<Order> orderListener = o -> { };
    Consumer<Sym> quoteListener = s -> { };

    static Market load(Path file) throws Exception {
        JsonNode d = JSON.readTree(file.toFile());
        Market m = new Market();
        m.httpsPort = d.path("httpsPort").asInt(18443);
        m.httpPort = d.path("httpPort").asInt(18080);
        m.pushPort = d.path("pushPort").asInt(18000);
        m.host = d.path("host").asText();
        m.pushHost = d.path("pushHost").asText("localhost");
        m.announcement = d.path("announcement").asText("");
        m.notiSenderId = d.path("notiSenderId").asText("");
        m.manual = d.path("manual").asText("");
        m.minVersion = d.path("minVersion").asText("0");
        m.forceUpdateMessage = d.path("forceUpdateMessage").asText("");
        m.warnAmount = d.path("warnAmount").asDouble(1000000);
        m.brokers = d.path("brokers");
        m.theme = d.path("theme");
        for (JsonNode p : d.path("intentWhitelist")) m.intentWhitelist.add(p.asText());
        for (JsonNode u : d.path("users")) {
            User user = new User();
            user.username = u.path("username").asText();
            user.password = u.path("password").asText();
            user.pin = u.path("pin").asText();
            user.derivPin = u.path("derivPin").asText(user.pin);
            user.name = u.path("name").asText();
            user.forcePassword = u.path("forcePassword").asBoolean(false);
            user.forcePin = u.path("forcePin").asText("");
            for (JsonNode a : u.path("accounts")) user.accounts.add(a.asText());
            if (u.path("favourites").isArray()) user.favourites = u.path("favourites").deepCopy();
            user.landingPage = u.path("landingPage");
            user.tabs = u.path("tabs").asText(DEFAULT_TABS);
            user.theme = u.path("theme").asBoolean(false);
            user.morePages = u.path("morePages");
            user.customPages = u.path("customPages").asText("0");
            m.users.put(user.username, user);
        }
        for (JsonNode a : d.path("accounts")) {
            Account acc = new Account();
            acc.accountNo = a.path("accountNo").asText();
            acc.market = a.path("market").asText("E");
            acc.type = a.path("type").asText("Cash");
            acc.clientType = a.path("clientType").asText("I");
            acc.cash = a.path("cash").asDouble();
            acc.credit = a.path("credit").asDouble();
            for (JsonNode p : a.path("positions")) {
                Position pos = new Position();
                pos.symbol = p.path("symbol").asText();
                pos.qty = p.path("qty").asLong();
                pos.avgCost = p.path("avgCost").asDouble();
                acc.positions.put(pos.symbol, pos);
            }
            for (JsonNode p : a.path("deals")) {
                Order o = new Order();
                Deal deal = new Deal();
                o.accountNo = acc.accountNo;
                o.market = acc.market;
                o.symbol = p.path("symbol").asText();
                o.side = p.path("side").asText();
                o.position = p.path("position").asText("");
                o.date = p.path("date").asText();
                o.time = deal.time = p.path("time").asText("10:00:00");
                o.qty = o.matchedQty = deal.qty = p.path("qty").asLong();
                o.price = deal.price = p.path("price").asDouble();
                o.status = "M";
                deal.dealNo = m.nextDealNo++;
                o.deals.add(deal);
                acc.earlier.add(o);
            }
            m.accounts.put(acc.accountNo, acc);
        }
        for (JsonNode s : d.path("symbols")) {
            Sym sym = new Sym();
            sym.symbol = s.path("symbol").asText();
            sym.name = s.path("name").asText();
            sym.market = s.path("market").asText("E");
            sym.sector = s.path("sector").asText("");
            sym.industry = s.path("industry").asText("");
            sym.underlying = s.path("underlying").asText("");
            sym.prevClose = s.path("prevClose").asDouble();
            sym.open = s.path("open").asDouble();
            sym.high = s.path("high").asDouble();
            sym.low = s.path("low").asDouble();
            sym.last = s.path("last").asDouble();
            sym.volume = s.path("volume").asLong();
            sym.value = s.path("value").asDouble(sym.volume * sym.last);
            sym.bids = rows(s.path("bids"));
            sym.asks = rows(s.path("asks"));
            sym.stats = s.path("stats");
            m.symbols.put(sym.symbol, sym);
        }
        // a futures' underlying index is named without its dot (the app adds it), as in the login lists
        for (Sym s : m.symbols.values()) s.under = m.symbols.containsKey(s.underlying) ? m.symbols.get(s.underlying) : m.symbols.get("." + s.underlying);
        for (JsonNode n : d.path("news")) m.news.add(n);
        for (JsonNode a : d.path("announcements")) m.announcements.put(a.path("oid").asText(), a);
        for (Sym s : m.symbols.values()) if (!"I".equals(s.market)) m.addTick(s, "B", s.last, 100);
        return m;
    }

    private static double[][] rows(JsonNode n) {
        double[][] r = new double[n.size()][];
        for (int i = 0; i < r.length; i++) r[i] = new double[]{n.get(i).get(0).asDouble(), n.get(i).get(1).asDouble()};
        return r;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    /** Tick size of the price table, used as the spread of static data. */
    static double tick(Sym s) {
        if ("D".equals(s.market)) return s.last >= 100 ? 0.1 : 0.01;
        double p = s.last;
        return p < 2 ? 0.01 : p < 5 ? 0.02 : p < 10 ? 0.05 : p < 25 ? 0.1 : p < 100 ? 0.25 : p < 200 ? 0.5 : p < 400 ? 1 : 2;
    }

    List<String> intentWhitelist() { return intentWhitelist; }

    /** Pages the app's web views may open: this server under both names, bare host names as ThemeFiles.isAllowedUrl compares them. */
    List<String> urlWhitelist() { return List.of(host.split(":")[0], "localhost"); }

    /** A symbol by the name the app asks for; an index by its name with the leading dot, in any case (".SET", ".mai"). */
    Sym sym(String name) {
        Sym s = symbols.get(name);
        if (s == null && name.startsWith(".")) for (Sym x : symbols.values()) if (x.symbol.equalsIgnoreCase(name)) return x;
        return s;
    }

    Session session(String id) { return id == null ? null : sessions.get(id); }

    Session sessionByToken(String token) {
        for (Session s : sessions.values()) if (s.token.equals(token) || s.pushKeys.contains(token)) return s;
        return null;
    }

    // ---- login ----

    /** Step 1: a key and a seed for this user name; the login must answer with the key built from both. */
    synchronized String[] newLoginKey(String username) {
        String[] k = {hex(8), hex(8)};
        loginKeys.put(username, k);
        return k;
    }

    static String buildKey(String key, String seedHex) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            int v = Character.digit(key.charAt(i), 16), h = Character.digit(seedHex.charAt(i % seedHex.length()), 16);
            out.append(Character.forDigit((Math.max(v, 0) + Math.max(h, 0)) % 16, 16));
        }
        return out.toString();
    }

    boolean owns(Session s, String accountNo) {
        return s != null && s.loggedIn && s.user.accounts.contains(accountNo) && accounts.containsKey(accountNo);
    }

    List<Account> accountsOf(User u, String market) {
        List<Account> list = new ArrayList<>();
        for (String no : u.accounts) {
            Account a = accounts.get(no);
            if (a != null && (market == null || market.equals(a.market))) list.add(a);
        }
        return list;
    }

    // ---- orders ----

    static boolean isMarketPrice(String priceType) {
        return priceType != null && !priceType.isEmpty() && !"limit".equalsIgnoreCase(priceType);
    }

    /** Checks an order; null when it may be placed, otherwise the refusal. */
    String check(Account acc, Sym sym, String side, long qty, double price, String priceType) {
        if (sym == null || !acc.market.equals("D".equals(sym.market) ? "D" : "E") || "I".equals(sym.market)) return "Invalid symbol";
        if (!"B".equals(side) && !"S".equals(side)) return "Invalid side";
        if (qty <= 0) return "Invalid volume";
        if (!isMarketPrice(priceType) && (price <= 0 || price > sym.ceiling() || price < sym.floor()))
            return "Price is out of the ceiling/floor range (" + sym.floor() + " - " + sym.ceiling() + ")";
        if ("E".equals(acc.market)) {
            if ("B".equals(side)) {
                double p = isMarketPrice(priceType) ? sym.bestAsk() : price;
                if (qty * p > acc.cash + acc.credit) return "Insufficient line available";
            } else {
                Position pos = acc.positions.get(sym.symbol);
                long pending = 0;
                for (Order o : orders)
                    if (o.accountNo.equals(acc.accountNo) && o.symbol.equals(sym.symbol) && "S".equals(o.side) && "O".equals(o.status)) pending += o.remaining();
                if (pos == null || pos.qty - pending < qty) return "Insufficient volume in portfolio";
            }
        }
        return null;
    }

    synchronized Order place(Account acc, Sym sym, String side, String position, long qty, double price, String priceType,
                             String validity, long publishVol, String... stop) {
        Order o = new Order();
        if (stop.length == 3 && !stop[1].isEmpty() && !"NaN".equals(stop[1])) { o.stopSeries = stop[0]; o.stopPrice = stop[1]; o.stopCondition = stop[2]; }
        o.orderNo = nextOrderNo++;
        o.accountNo = acc.accountNo;
        o.market = acc.market;
        o.symbol = sym.symbol;
        o.side = side;
        o.position = position == null ? "" : position;
        o.qty = qty;
        o.price = isMarketPrice(priceType) ? 0 : price;
        o.priceType = isMarketPrice(priceType) ? priceType.toUpperCase(Locale.ROOT) : "";
        o.validity = validity == null || validity.isEmpty() ? "Day" : validity;
        o.publishVol = publishVol;
        LocalDateTime now = LocalDateTime.now();
        o.date = now.format(DATE);
        o.time = now.format(TIME);
        orders.add(o);
        match(o, sym, acc);
        orderListener.accept(o);
        return o;
    }

    /** An order matches in full when its price meets the best opposite price of the symbol. */
    private void match(Order o, Sym sym, Account acc) {
        if (!o.stopPrice.isEmpty()) return;
        double opposite = "B".equals(o.side) ? sym.bestAsk() : sym.bestBid();
        if (opposite <= 0) return;
        boolean meets = o.priceType.length() > 0 || ("B".equals(o.side) ? o.price >= opposite : o.price <= opposite);
        if (!meets) return;
        Deal d = new Deal();
        d.dealNo = nextDealNo++;
        d.qty = o.qty;
        d.price = opposite;
        d.time = LocalDateTime.now().format(TIME);
        o.deals.add(d);
        o.matchedQty = o.qty;
        o.status = "M";
        Position pos = acc.positions.computeIfAbsent(sym.symbol, k -> { Position p = new Position(); p.symbol = k; return p; });
        long signed = "B".equals(o.side) ? o.qty : -o.qty;
        if (pos.qty == 0 || Long.signum(pos.qty) == Long.signum(signed)) {
            pos.avgCost = (Math.abs(pos.qty) * pos.avgCost + o.qty * d.price) / (Math.abs(pos.qty) + o.qty);
        } else {
            long closed = Math.min(Math.abs(pos.qty), o.qty);
            pos.realized += closed * (d.price - pos.avgCost) * Long.signum(pos.qty);
            if (o.qty > Math.abs(pos.qty)) pos.avgCost = d.price;
        }
        pos.qty += signed;
        if ("E".equals(acc.market)) acc.cash += ("B".equals(o.side) ? -1 : 1) * o.qty * d.price;
        sym.last = d.price;
        sym.volume += o.qty;
        sym.value += o.qty * d.price;
        sym.high = Math.max(sym.high, d.price);
        sym.low = sym.low <= 0 ? d.price : Math.min(sym.low, d.price);
        addTick(sym, o.side, d.price, o.qty);
        quoteListener.accept(sym);
    }

    /** Cancels the open remainder; null on success, otherwise the refusal. */
    synchronized String cancel(Account acc, long orderNo) {
        for (Order o : orders) {
            if (o.orderNo == orderNo && o.accountNo.equals(acc.accountNo)) {
                if (!"O".equals(o.status)) return "Order " + orderNo + " cannot be cancelled";
                o.cancelledQty = o.remaining();
                o.status = "C";
                orderListener.accept(o);
                return null;
            }
        }
        return "Order " + orderNo + " not found";
    }

    synchronized List<Order> ordersOf(String accountNo) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (o.accountNo.equals(accountNo)) list.add(o);
        return list;
    }

    synchronized Order order(String accountNo, long orderNo) {
        for (Order o : orders) if (o.orderNo == orderNo && o.accountNo.equals(accountNo)) return o;
        return null;
    }

    // ---- ticker log and market summary ----

    synchronized void addTick(Sym s, String side, double price, long qty) {
        Frames.Tick t = new Frames.Tick();
        t.seq = ticks.size() + 1;
        t.symbol = s.symbol;
        t.market = "D".equals(s.market) ? "D" : "E";
        t.side = side;
        t.price = price;
        t.change = round2(price - s.prevClose);
        t.pct = s.prevClose == 0 ? 0 : round2((price - s.prevClose) / s.prevClose * 100);
        t.qty = qty;
        t.time = java.time.LocalTime.now();
        ticks.add(t);
    }

    /** Deals after a sequence number, of one symbol or of one market ("E"/"D"). */
    synchronized List<Frames.Tick> ticks(String symbol, String market, long afterSeq) {
        List<Frames.Tick> list = new ArrayList<>();
        for (Frames.Tick t : ticks)
            if (t.seq > afterSeq && (symbol == null || symbol.equals(t.symbol)) && (market == null || market.equals(t.market))) list.add(t);
        return list;
    }

    synchronized Frames.Tick lastTick() { return ticks.get(ticks.size() - 1); }

    synchronized byte[] summaryFrame() {
        List<Sym> indexes = new ArrayList<>();
        long value = 0, volume = 0;
        int up = 0, down = 0, same = 0;
        for (Sym s : symbols.values()) {
            if ("I".equals(s.market)) { indexes.add(s); continue; }
            if (!"E".equals(s.market)) continue;
            value += (long) s.value;
            volume += s.volume;
            if (s.last > s.prevClose) up++; else if (s.last < s.prevClose) down++; else same++;
        }
        return Frames.summary(indexes, value, volume, up, down, same);
    }
}
