// Stand-in for the broker's servers: connection and market data: GEN_KEY, USER_CHECK, the binary and
// string data providers (HTTP pull), order-push registration, static data, news, PIN check and time sync.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.*;
import server.StandInServer.Reply;
import server.StandInServer.Request;

final class DataEndpoints {
    /** Text of every refusal for a missing or ended session; the app looks for "Unauthorized". */
    static final String EXPIRED = "Unauthorized: session expired, please log in again";

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/gen_key", DataEndpoints::genKey);
        routes.put("/user_check", r -> Reply.text(live(r) ? "T|T|" + (r.get("cmd").isEmpty() ? "PULL" : r.get("cmd")) : "F|" + EXPIRED));
        routes.put("/data_bin", DataEndpoints::binary);
        routes.put("/data_str", DataEndpoints::lists);
        routes.put("/order_push", DataEndpoints::orderPush);
        routes.put("/static_data", DataEndpoints::staticData);
        routes.put("/news", DataEndpoints::news);
        routes.put("/news_detail", DataEndpoints::newsDetail);
        routes.put("/news_pdf", DataEndpoints::newsPdf);
        routes.put("/data_json", DataEndpoints::checkPin);
        routes.put("/sync_time", r -> Reply.text("T|" + System.currentTimeMillis()));
        routes.put("/stock_validation", r -> Reply.text(m().symbols.containsKey(r.get("symbol")) ? "T" : "F|Symbol not found"));
        for (String p : new String[]{"/research", "/voice", "/account_name"})
            routes.put(p, r -> live(r) ? Reply.text("T|" + r.session.user.name) : Reply.text("F|" + EXPIRED));
    }

    private static Market m() { return StandInServer.market; }

    static boolean live(Request r) { return r.session != null && r.session.loggedIn && m().sessions.containsKey(r.session.id); }

    /** T|key|push host|push port: the key signs the TCP channel on for this session. */
    private static Reply genKey(Request r) {
        if (!live(r)) return Reply.text("F|" + EXPIRED);
        String key = Market.hex(8);
        r.session.pushKeys.add(key);
        return Reply.text("T|" + key + "|" + m().pushHost + "|" + m().pushPort);
    }

    private static String[] list(Request r, String field) {
        String v = r.get(field);
        return v.isEmpty() ? new String[0] : v.split("~", -1);
    }

    /** Frames of the services in service=..., built from the symbols named in each service's fields. */
    private static Reply binary(Request r) {
        if (!live(r)) return Reply.bytes(new Frames.W(8).str("Unauthorised Access").bytes(), "application/octet-stream");
        Market m = m();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String id : r.get("service").split(",")) {
            switch (id.trim()) {
                case "1" -> { for (Market.Sym s : syms(r, "newInstInfo")) out.writeBytes(Frames.quote(s)); }
                case "2" -> { for (Market.Sym s : syms(r, "newInstSs")) out.writeBytes(Frames.snapshot(s)); }
                case "3" -> {
                    String[] names = list(r, "newInstTicker"), seqs = list(r, "sequenceId");
                    for (int i = 0; i < names.length; i++)
                        for (Frames.Tick t : m.ticks(names[i], null, seq(seqs, i))) out.writeBytes(Frames.tick(3, t));
                }
                case "4" -> {
                    String[] markets = list(r, "newMarket2"), seqs = list(r, "sequenceId2");
                    for (int i = 0; i < markets.length; i++)
                        for (Frames.Tick t : m.ticks(null, markets[i], seq(seqs, i))) out.writeBytes(Frames.tick(4, t));
                }
                case "5" -> out.writeBytes(m.summaryFrame());
                case "10" -> { for (Market.Sym s : syms(r, "volInstrument")) out.writeBytes(Frames.contractSpec(s, m)); }
                case "11" -> { for (Market.Sym s : syms(r, "volDetailsInstrument")) out.writeBytes(Frames.productSpec(s)); }
                case "13" -> {
                    String symbol = r.get("newsSymbol");
                    List<JsonNode> items = new ArrayList<>();
                    for (JsonNode n : m.news) if (symbol.isEmpty() || "_ALL".equals(symbol) || symbol.equals(n.path("symbol").asText())) items.add(n);
                    out.writeBytes(Frames.news(items));
                }
                case "16", "32" -> {
                    String[] types = list(r, "chartType"), a = list(r, "instChart1"), b = list(r, "instChart2");
                    for (int i = 0; i < types.length; i++)
                        for (String name : new String[]{i < a.length ? a[i] : "", i < b.length ? b[i] : ""}) {
                            Market.Sym s = m.sym(name);
                            if (s != null) out.writeBytes(Frames.chart(Integer.parseInt(id.trim()), s));
                        }
                }
                case "18" -> { for (Market.Sym s : syms(r, "instHistoricalChart")) out.writeBytes(Frames.history(s)); }
                case "21" -> {
                    String[] names = list(r, "instHistoricalByDate"), ext = list(r, "isInstHistoricalByDateExtended");
                    for (int i = 0; i < names.length; i++) {
                        Market.Sym s = m.sym(names[i]);
                        if (s != null) out.writeBytes(Frames.historyByDate(s, i < ext.length && ("T".equals(ext[i]) || "true".equals(ext[i]))));
                    }
                }
                default -> { }
            }
        }
        return Reply.bytes(out.toByteArray(), "application/octet-stream");
    }

    private static long seq(String[] seqs, int i) {
        try { return i < seqs.length ? Long.parseLong(seqs[i]) : 0; } catch (NumberFormatException e) { return 0; }
    }

    private static List<Market.Sym> syms(Request r, String field) {
        List<Market.Sym> list = new ArrayList<>();
        for (String n : list(r, field)) { Market.Sym s = m().sym(n); if (s != null) list.add(s); }
        return list;
    }

    /**
     * Service 12 lists: T|12|main|sub|board|boardSub|field names|values per field. ".A" and ".a equity/deriv
     * index" carry the instrument lists of login; the others one "symbol" field.
     */
    private static Reply lists(Request r) {
        if (!live(r)) return Reply.text("F|" + EXPIRED);
        Market m = m();
        String main = r.get("mainListName"), sub = r.get("subListName"), head = "T|12|" + main + "|" + sub + "|" + r.get("boardType") + "|" + r.get("boardSubType");
        Map<String, List<String>> fields = new LinkedHashMap<>();
        if (main.equals(".A") || main.startsWith(".a ")) {
            boolean eq = !main.equals(".a deriv index"), dv = !main.equals(".a equity index");
            for (Market.Sym s : m.symbols.values()) {
                if ("I".equals(s.market)) add(fields, "index", s.symbol);
                else if ("D".equals(s.market) && dv) add(fields, "futuresAndUnderlying", s.symbol + "~" + s.underlying);
                else if ("E".equals(s.market) && eq) {
                    add(fields, "equity", s.symbol);
                    add(fields, "sector", s.sector);
                    add(fields, "industry", s.industry);
                }
            }
        } else {
            List<Market.Sym> syms = new ArrayList<>();
            // boardSubType: the security types asked for ("common stock,warrant"); the stand-in's equities are common stocks
            boolean common = r.get("boardSubType").isEmpty() || Arrays.asList(r.get("boardSubType").split(",")).contains("common stock");
            for (Market.Sym s : m.symbols.values()) {
                if ("I".equals(s.market) || "E".equals(s.market) && !common) continue;
                // a group of the SET tab names its kind (Sector, Industry) with the group in subListName; the stock type
                // Common and the market SET list all of the stand-in's equities, Warrant none
                if (main.startsWith(".") || main.equals("Common") || main.equals("SET") ? "E".equals(s.market)
                        : main.equals("Sector") ? sub.equals(s.sector) : main.equals("Industry") ? sub.equals(s.industry)
                        : main.equals(s.sector) || main.equals(s.industry) || main.equals(s.underlying) || main.equalsIgnoreCase(s.market)) syms.add(s);
            }
            Comparator<Market.Sym> order = switch (main) {
                case ".most active value" -> Comparator.comparingDouble(s -> -s.value);
                case ".most active volume" -> Comparator.comparingDouble(s -> -s.volume);
                case ".top gainer" -> Comparator.comparingDouble(s -> -(s.last - s.prevClose) / s.prevClose);
                case ".top loser" -> Comparator.comparingDouble(s -> (s.last - s.prevClose) / s.prevClose);
                case ".top swing" -> Comparator.comparingDouble(s -> -(s.high - s.low) / s.prevClose);
                default -> Comparator.comparing(s -> s.symbol);
            };
            syms.sort(order);
            for (Market.Sym s : syms) add(fields, "symbol", s.symbol);
            fields.putIfAbsent("symbol", new ArrayList<>());
        }
        StringBuilder b = new StringBuilder(head).append('|').append(String.join("^", fields.keySet()));
        for (List<String> values : fields.values()) b.append('|').append(String.join("^", values));
        return Reply.text(b.toString());
    }

    private static void add(Map<String, List<String>> fields, String field, String value) {
        List<String> l = fields.computeIfAbsent(field, k -> new ArrayList<>());
        if (!value.isEmpty() && !l.contains(value)) l.add(value);
    }

    /** Order-push registration of an account (oldAccountNo -> newAccountNo); order frames follow on the TCP channel. */
    private static Reply orderPush(Request r) {
        if (!live(r)) return Reply.text("F|" + EXPIRED);
        r.session.orderPushAccounts.remove(r.get("oldAccountNo"));
        if (m().owns(r.session, r.get("newAccountNo"))) r.session.orderPushAccounts.add(r.get("newAccountNo"));
        return Reply.text("T");
    }

    /** T|symbol|market|spread|ceiling|floor|prior|lot|name|sector|session codes|session labels (comma lists, as the derivative form splits them). */
    private static Reply staticData(Request r) {
        Market.Sym s = m().symbols.get(r.get("symbol"));
        if (s == null) return Reply.text("F|Symbol not found");
        boolean dv = "D".equals(s.market);
        return Reply.text("T|" + s.symbol + "|" + s.market + "|" + Market.tick(s) + "|" + s.ceiling() + "|" + s.floor() + "|" + s.prevClose
                + "|" + (dv ? 1 : 100) + "|" + s.name + "|" + s.sector + "|" + (dv ? "M,A,N" : "") + "|" + (dv ? "Morning,Afternoon,Night" : "-"));
    }

    /** News of the symbol, source and language asked for: {result:"T", data:[{date, filePath, hasAttach, id, instrumentID, language, link, source, time, title, type}]} */
    private static Reply news(Request r) throws Exception {
        String symbol = r.get("newsSymbol"), type = r.get("newsType"), language = r.get("newsLanguage");
        ObjectNode o = Market.JSON.createObjectNode().put("result", "T");
        ArrayNode data = o.putArray("data");
        for (JsonNode n : m().news) {
            if (!symbol.isEmpty() && !"_ALL".equals(symbol) && !symbol.equals(n.path("symbol").asText())) continue;
            if (!type.isEmpty() && !type.equalsIgnoreCase(n.path("source").asText())) continue;
            if (!language.isEmpty() && !language.equalsIgnoreCase(n.path("language").asText("EN"))) continue;
            data.addObject().put("date", n.path("date").asText()).put("filePath", "/news_detail?id=" + n.path("id").asText())
                    .put("hasAttach", n.has("attachment")).put("id", n.path("id").asText()).put("instrumentID", n.path("symbol").asText())
                    .put("language", n.path("language").asText("EN")).put("link", "").put("source", n.path("source").asText())
                    .put("time", n.path("time").asText()).put("title", n.path("title").asText()).put("type", n.path("source").asText());
        }
        return Reply.bytes(Market.JSON.writeValueAsString(o).getBytes(Charset.forName("TIS-620")), "application/json; charset=TIS-620");
    }

    /** <News><NewsDate/><Headline/><Story/>[<Attachments><Attachment><LinkPath/>]</News> in TIS-620. */
    private static Reply newsDetail(Request r) {
        for (JsonNode n : m().news) {
            if (n.path("id").asText().equals(r.get("id"))) {
                String xml = "<?xml version=\"1.0\"?><News><NewsDate>" + esc(n.path("date").asText() + " " + n.path("time").asText()) + "</NewsDate><Headline>"
                        + esc(n.path("title").asText()) + "</Headline><Story>" + esc(n.path("story").asText()) + "</Story>"
                        + (n.has("attachment") ? "<Attachments><Attachment><LinkPath>/news_pdf?id=" + esc(n.path("id").asText()) + "</LinkPath></Attachment></Attachments>" : "") + "</News>";
                return Reply.bytes(xml.getBytes(Charset.forName("TIS-620")), "text/xml; charset=TIS-620");
            }
        }
        return Reply.notFound();
    }

    /** The attachment of a news item: a one-page PDF that shows its text. */
    private static Reply newsPdf(Request r) {
        for (JsonNode n : m().news) {
            if (n.path("id").asText().equals(r.get("id")) && n.has("attachment")) {
                String text = "BT /F1 12 Tf 50 780 Td (" + n.path("attachment").asText().replaceAll("[()\\\\]", "") + ") Tj ET";
                String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                        + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                        + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n"
                        + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
                return Reply.bytes(pdf.getBytes(Charset.forName("ISO-8859-1")), "application/pdf");
            }
        }
        return Reply.notFound();
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** service=CheckPin, system E/D, pin: {result:"T", data:{result:"T"}} or {result:"F", strMsg}. */
    private static Reply checkPin(Request r) throws Exception {
        ObjectNode o = Market.JSON.createObjectNode();
        if (!live(r)) return Reply.json(o.put("result", "F").put("strMsg", EXPIRED).toString());
        Market.User u = r.session.user;
        String pin = "D".equals(r.get("system")) ? u.derivPin : u.pin;
        if (!"CheckPin".equals(r.get("service"))) return Reply.json(o.put("result", "F").put("strMsg", "Unknown service").toString());
        if (!pin.equals(r.get("pin"))) return Reply.json(o.put("result", "F").put("strMsg", "Invalid PIN").toString());
        o.put("result", "T").putObject("data").put("result", "T");
        return Reply.json(Market.JSON.writeValueAsString(o));
    }
}
