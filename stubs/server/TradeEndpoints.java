// Stand-in for the broker's servers: equity and derivative orders (place, cancel, the warning confirmed with
// confirmedWarn=Y), order status, portfolio, deal summary, deal and stop-order detail, account detail and info.
package server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.*;
import server.StandInServer.Reply;
import server.StandInServer.Request;

final class TradeEndpoints {
    static final double FEE = 0.00157, VAT = 0.07;

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/order_equity", TradeEndpoints::equity);
        routes.put("/order_deriv", TradeEndpoints::derivative);
        routes.put("/order_data_deriv", TradeEndpoints::derivativeData);
        routes.put("/deal_detail_equity", TradeEndpoints::dealDetailEquity);
        routes.put("/deal_detail_deriv", TradeEndpoints::dealDetailDerivative);
        routes.put("/stop_detail_deriv", TradeEndpoints::stopDetail);
        routes.put("/account_detail", TradeEndpoints::accountDetail);
        routes.put("/equity_account_info", TradeEndpoints::equityAccountInfo);
    }

    private static Market m() { return StandInServer.market; }

    private static String num(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private static int multiplier(Market.Sym s) { return s != null && s.symbol.startsWith("S50") ? 200 : 1000; }

    /** Price type code of the app (limit/atoatc/mp/mpmkt/mpmtl, LIMIT/ATO/MP/MP-MKT/MP-MTL) as shown in order rows. */
    static String priceType(String code) {
        String c = code.toUpperCase(Locale.ROOT).replace("-", "");
        return switch (c) { case "", "LIMIT" -> ""; case "ATOATC", "ATO" -> "ATO"; case "ATC" -> "ATC"; case "MPMKT", "MKT" -> "MKT"; case "MPMTL", "MTL" -> "MTL"; default -> "MP"; };
    }

    private static double parse(String v) {
        try {
            double d = Double.parseDouble(v.replace(",", ""));
            return Double.isFinite(d) ? d : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String v) { return (long) parse(v); }

    // ---- equity: Service=PlaceOrder (type=place|cancel), AccountInfo, Portfolio, OrderStatus, OrderStatusByOrderNo, DealSummary ----

    private static String eq(String type, String status, String amount, String... payload) {
        return "StreamingResponse~1~" + record(type, status, amount, payload);
    }

    private static String record(String type, String status, String amount, String... payload) {
        return "0^" + type + "^" + status + "^" + amount + "^^" + String.join("^", payload);
    }

    private static Reply equity(Request r) {
        Market m = m();
        if (!DataEndpoints.live(r)) return Reply.text("F|" + DataEndpoints.EXPIRED);
        String service = r.get("Service");
        if (!m.owns(r.session, r.get("txtAccountNo"))) return Reply.text(eq(service, "F", "", "Invalid account"));
        Market.Account acc = m.accounts.get(r.get("txtAccountNo"));
        switch (service) {
            case "PlaceOrder": {
                if (!r.session.user.pin.equals(r.get("txtPIN_new"))) return Reply.text(eq(service, "F", "", "Invalid PIN"));
                if ("cancel".equals(r.get("type"))) return Reply.text(cancel(acc, r.get("txtOrderNo"), true));
                Market.Sym sym = m.symbols.get(r.get("txtSymbol").trim().toUpperCase(Locale.ROOT));
                long qty = parseLong(r.get("txtQty"));
                double price = parse(r.get("txtPrice"));
                String type = priceType(r.get("txtPriceType"));
                String refusal = m.check(acc, sym, r.get("txtBorS"), qty, price, type);
                if (refusal != null) return Reply.text(eq(service, "F", "", refusal));
                double value = qty * (type.isEmpty() ? price : "B".equals(r.get("txtBorS")) ? sym.bestAsk() : sym.bestBid());
                if (value > m.warnAmount && !"Y".equals(r.get("confirmedWarn")))
                    return Reply.text(eq(service, "W", "", "Order value " + num(value) + " is over " + num(m.warnAmount) + ". Do you want to place this order?"));
                // An equity order has no position: it keeps the NVDR suffix that its rows show after the symbol.
                Market.Order o = m.place(acc, sym, r.get("txtBorS"), "2".equals(r.get("txtNvdr")) ? "-R" : "", qty, price, type, r.get("txtCondition"), parseLong(r.get("txtPublishVol")));
                return Reply.text(eq(service, "T", "", String.valueOf(o.orderNo), String.valueOf(o.orderNo)));
            }
            case "AccountInfo": return Reply.text(eq(service, "T", "", accountInfo(acc)));
            case "Portfolio": return Reply.text(eq(service, "T", "", portfolio(acc)));
            // the home-screen widget's pull: both records in one reply
            case "AccountInfo,Portfolio": return Reply.text("StreamingResponse~2~" + record("AccountInfo", "T", "", accountInfo(acc))
                    + "~" + record("Portfolio", "T", "", portfolio(acc)));
            case "OrderStatus":
            case "OrderStatusByOrderNo": {
                List<String> rows = new ArrayList<>();
                for (Market.Order o : m.ordersOf(acc.accountNo))
                    if (service.equals("OrderStatus") || String.valueOf(o.orderNo).equals(r.get("txtOrderNo"))) rows.add(equityRow(o));
                return Reply.text(eq(service, "T", "", rows.toArray(new String[0])));
            }
            case "DealSummary": return Reply.text(equityDeals(acc));
            default: return Reply.text(eq(service.isEmpty() ? "PlaceOrder" : service, "F", "", "Unknown service " + service));
        }
    }

    /** 7 fields: credit limit|cash balance|line available|account type|additional data|client type|net settlement line. */
    private static String accountInfo(Market.Account acc) {
        double pending = 0;
        for (Market.Order o : m().ordersOf(acc.accountNo)) if ("B".equals(o.side) && "O".equals(o.status)) pending += o.remaining() * o.price;
        return String.join("|", num(acc.credit), num(acc.cash), num(acc.cash + acc.credit - pending), acc.type, "N/A", acc.clientType, num(acc.cash - pending));
    }

    /** Cancels each order of the comma list; one reply for all (equity or derivative layout). */
    private static String cancel(Market.Account acc, String orderNos, boolean equity) {
        List<String> failed = new ArrayList<>(), done = new ArrayList<>();
        for (String no : orderNos.split(",")) {
            String id = no.split("\\|")[0].trim();
            if (id.isEmpty()) continue;
            String refusal;
            try { refusal = m().cancel(acc, Long.parseLong(id)); } catch (NumberFormatException e) { refusal = "Order " + id + " not found"; }
            if (refusal == null) done.add(id); else failed.add(refusal);
        }
        String msg = failed.isEmpty() ? "Cancel order " + String.join(",", done) + " completed" : String.join(", ", failed);
        if (equity) return eq("PlaceOrder", failed.isEmpty() ? "T" : "F", "", msg);
        return failed.isEmpty() ? "DerivativeResponse~cancel~1~0^PlaceOrder^T^0^^" + msg : "DerivativeResponse~cancel~1~0^PlaceOrder^F^" + msg;
    }

    /** 22 fields: orderNo|NVDR suffix|symbol|time|side|price|volume|matched|balance (open remainder)|cancelled|time(status)|price type|amendable|expiry|remark|reject code|reject reason|submit|ref order no (the app cancels by it, as by the push's)|validity|owner|extra. */
    private static String equityRow(Market.Order o) {
        return String.join("|", String.valueOf(o.orderNo), o.position, o.symbol, o.time, o.side, num(o.price), String.valueOf(o.qty),
                String.valueOf(o.matchedQty), String.valueOf(o.remaining()), String.valueOf(o.cancelledQty), o.time + "(" + o.statusText() + ")", o.priceType,
                "O".equals(o.status) ? "Y" : "N", o.date, o.date, "0", "-", o.time, String.valueOf(o.orderNo), o.validity, "Internet", "N");
    }

    /**
     * 18 fields per position: symbol|name|market price|cost|market value|unrealized|unrealized %|realized|volume|available|volume|average cost|market|sector|-|-|fee rate|VAT rate; then _TOTAL.
     * Unrealized is what the app computes from these fields on a new price: market value less cost less the selling fee and its VAT.
     */
    private static String[] portfolio(Market.Account acc) {
        List<String> rows = new ArrayList<>();
        double cost = 0, value = 0, unreal = 0, realized = 0;
        for (Market.Position p : acc.positions.values()) {
            realized += p.realized;
            if (p.qty <= 0) continue;
            Market.Sym s = m().symbols.get(p.symbol);
            double price = s == null ? p.avgCost : s.last, c = Market.round2(p.qty * p.avgCost), v = p.qty * price, u = Market.round2(v - c - v * FEE * (1 + VAT));
            cost += c; value += v; unreal += u;
            rows.add(String.join("|", p.symbol, "", num(price), num(c), num(v), num(u), num(c == 0 ? 0 : u / c * 100), num(p.realized),
                    String.valueOf(p.qty), String.valueOf(p.qty), String.valueOf(p.qty), num(p.avgCost), "SET", s == null ? "" : s.sector, "-", "-",
                    String.valueOf(FEE), String.valueOf(VAT)));
        }
        // The total row keeps the columns of a position row (cost, market value, unrealized, %, realized): the app's
        // account summary reads them as cost, unrealized and realized.
        rows.add(String.join("|", "_TOTAL", "", "0", num(cost), num(value), num(unreal), num(cost == 0 ? 0 : unreal / cost * 100), num(realized),
                "0", "0", "0", num(cost), "", "", "-", "-", num(unreal), num(realized)));
        return rows.toArray(new String[0]);
    }

    /**
     * Rows per symbol and side: symbol|side|volume|average|gross|fee|vat|net; total: _TOTAL|volume|fee|vat|net buy|net sell|net; the record's amount is the
     * settlement fee (fee + VAT). Each row's fee and VAT are rounded to the satang, and the total, net and amount sum the rounded figures.
     */
    private static String equityDeals(Market.Account acc) {
        Map<String, double[]> sums = new TreeMap<>();
        for (Market.Order o : m().ordersOf(acc.accountNo)) {
            if (o.matchedQty == 0) continue;
            double[] v = sums.computeIfAbsent(o.symbol + "|" + o.side, k -> new double[2]);
            v[0] += o.matchedQty;
            v[1] += o.matchedValue();
        }
        List<String> rows = new ArrayList<>();
        double fees = 0, vats = 0, buy = 0, sell = 0;
        long volume = 0;
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double g = e.getValue()[1], fee = Market.round2(g * FEE), vat = Market.round2(fee * VAT);
            boolean isBuy = e.getKey().endsWith("|B");
            double net = isBuy ? g + fee + vat : g - fee - vat;
            if (isBuy) buy += net; else sell += net;
            fees += fee; vats += vat; volume += (long) e.getValue()[0];
            rows.add(e.getKey() + "|" + (long) e.getValue()[0] + "|" + num(g / e.getValue()[0]) + "|" + num(g) + "|" + num(fee) + "|" + num(vat) + "|" + num(net));
        }
        rows.add(String.join("|", "_TOTAL", volume == 0 ? " " : String.valueOf(volume), num(fees), num(vats), num(buy), num(sell), num(sell - buy)));
        return "StreamingResponse~1~0^DealSummary^T^" + num(fees + vats) + "^^^" + String.join("^", rows);
    }

    // ---- derivatives: mode=placePro|cancel; OrderMode=AccountInfo|PortInfo|OrderInfo|OrderByOrderNo|DealSummary ----

    private static Reply derivative(Request r) {
        Market m = m();
        String mode = r.get("mode").isEmpty() ? "placePro" : r.get("mode");
        if (!DataEndpoints.live(r)) return Reply.text("F|" + DataEndpoints.EXPIRED);
        if (!m.owns(r.session, r.get("accountNo"))) return Reply.text("DerivativeResponse~" + mode + "~1~0^PlaceOrder^F^Invalid account");
        if (!r.session.user.derivPin.equals(r.get("pin"))) return Reply.text("DerivativeResponse~" + mode + "~1~0^PlaceOrder^F^Invalid PIN");
        Market.Account acc = m.accounts.get(r.get("accountNo"));
        if ("cancel".equals(mode)) return Reply.text(cancel(acc, r.get("orderNo"), false));
        String head = "DerivativeResponse~placePro~1~0^PlaceOrder^";
        Market.Sym sym = m.symbols.get(r.get("seriesId").trim().toUpperCase(Locale.ROOT));
        long qty = parseLong(r.get("volume"));
        double price = parse(r.get("price"));
        String type = priceType(r.get("priceType"));
        String refusal = m.check(acc, sym, r.get("side"), qty, price, type);
        if (refusal != null) return Reply.text(head + "F^" + refusal);
        double value = qty * multiplier(sym) * (type.isEmpty() ? price : sym.last);
        if (value > m.warnAmount && !"Y".equals(r.get("confirmedWarn")))
            return Reply.text(head + "W^Contract value " + num(value) + " is over " + num(m.warnAmount) + ". Do you want to place this order?");
        Market.Order o = m.place(acc, sym, r.get("side"), r.get("position"), qty, price, type, r.get("validityType"), parseLong(r.get("publishVolume")),
                r.get("stopSeriesId"), r.get("stopPrice"), r.get("stopCondition"));
        return Reply.text(head + "T^0^^" + o.orderNo);
    }

    private static Reply derivativeData(Request r) {
        Market m = m();
        String mode = r.get("OrderMode"), head = "DerivativeResponse~Pull~1~0^" + mode + "^";
        if (!DataEndpoints.live(r)) return Reply.text("F|" + DataEndpoints.EXPIRED);
        String no = r.get("accountNo").isEmpty() ? r.get("txtAccountNo") : r.get("accountNo");
        if (!m.owns(r.session, no)) return Reply.text("F|Invalid account");
        Market.Account acc = m.accounts.get(no);
        switch (mode) {
            case "AccountInfo": return Reply.text(head + "T^0^^" + derivativeAccountInfo(acc));
            case "PortInfo": return Reply.text(head + "T^0^^" + String.join("^", derivativePortfolio(acc)));
            // the home-screen widget's pull: both entries in one reply
            case "AccountInfo,PortInfo": return Reply.text("DerivativeResponse~Pull~2~0^AccountInfo^T^0^^" + derivativeAccountInfo(acc)
                    + "~0^PortInfo^T^0^^" + String.join("^", derivativePortfolio(acc)));
            case "OrderInfo":
            case "OrderByOrderNo": {
                List<String> rows = new ArrayList<>();
                for (Market.Order o : m.ordersOf(acc.accountNo))
                    if (mode.equals("OrderInfo") || String.valueOf(o.orderNo).equals(r.get("orderNo"))) rows.add(derivativeRow(o));
                return Reply.text(head + "T^0^^" + String.join("^", rows));
            }
            case "DealSummary":
            case "DealSummarySeries":
            case "DealSummaryPrice": {
                // Deal rows: deal no|series|side|position|volume|price|fee|VAT|withholding tax|amount|count|market|settlement date|levels.
                // Field 12 is the settlement date (the app's picker and filter): today's deals, then the account's earlier ones
                // (data.json "deals"); each date ends with its _TOTAL row (fee|VAT|..|net), the sums of its rows' rounded fee and VAT.
                Map<String, List<String>> dates = new LinkedHashMap<>();
                Map<String, double[]> sums = new HashMap<>();
                dates.put(java.time.LocalDate.now().format(Market.DATE), new ArrayList<>());
                List<Market.Order> done = m.ordersOf(acc.accountNo);
                done.addAll(acc.earlier);
                for (Market.Order o : done)
                    for (Market.Deal d : o.deals) {
                        Market.Sym s = m.symbols.get(o.symbol);
                        double amount = d.qty * d.price * multiplier(s), fee = Market.round2(amount * FEE), vat = Market.round2(fee * VAT);
                        double[] sum = sums.computeIfAbsent(o.date, k -> new double[2]);
                        sum[0] += fee;
                        sum[1] += vat;
                        dates.computeIfAbsent(o.date, k -> new ArrayList<>()).add(String.join("|", String.valueOf(d.dealNo), o.symbol, o.side, Frames.position(o),
                                String.valueOf(d.qty), num(d.price), num(fee), num(vat), num(0), num(amount), "1", "TFEX", o.date, "1", Frames.px(d.price) + "$" + d.qty));
                    }
                List<String> rows = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : dates.entrySet()) {
                    double[] sum = sums.getOrDefault(e.getKey(), new double[2]);
                    rows.addAll(e.getValue());
                    rows.add(String.join("|", "0", "_TOTAL", "-", acc.accountNo, "0", "0", num(sum[0]), num(sum[1]), "0", num(sum[0] + sum[1]), "0", "TFEX", e.getKey(), "0"));
                }
                return Reply.text(head + "T^0^^^" + String.join("^", rows));
            }
            default: return Reply.text("F|Unknown order mode " + mode);
        }
    }

    /** 8 fields: available|credit|total value|currency|margin used|margin limit|status|unrealized. */
    private static String derivativeAccountInfo(Market.Account acc) {
        double margin = 0, unreal = 0;
        for (Market.Position p : acc.positions.values()) {
            Market.Sym s = m().symbols.get(p.symbol);
            if (s == null || p.qty == 0) continue;
            margin += Math.abs(p.qty) * s.last * multiplier(s) * 0.1;
            unreal += p.qty * (s.last - p.avgCost) * multiplier(s);
        }
        return String.join("|", num(acc.cash - margin + unreal), num(acc.credit), num(acc.cash + unreal),
                "THB", num(margin), num(acc.cash + acc.credit), "Normal", num(unreal));
    }

    /**
     * 26 fields as OrderDVAdapter, the cancel dialog and the ladder read them (the push, Frames.derivativeOrder, fills the same):
     * id|symbol|time|L or S|price or type|volume|matched|balance (open remainder)|cancelled|validity|valid until|time(status)|amendable|
     * day order|position (O/C/A)|status text|account (stop detail)|valid until|remark|price decimals|reject reason|cancel flag|order date dd/MM|
     * updated by|note|sequence.
     */
    private static String derivativeRow(Market.Order o) {
        return String.join("|", String.valueOf(o.orderNo), o.symbol, o.time, "S".equals(o.side) ? "S" : "L", o.priceType.isEmpty() ? num(o.price) : o.priceType,
                String.valueOf(o.qty), String.valueOf(o.matchedQty), String.valueOf(o.remaining()), String.valueOf(o.cancelledQty), o.validity, o.date,
                o.time + "(" + o.statusText() + ")", "O".equals(o.status) ? "Y" : "N", "Day".equalsIgnoreCase(o.validity) ? "Y" : "N", Frames.position(o),
                o.statusText(), o.accountNo, o.validity, o.position.isEmpty() ? "-" : o.position, "2", "-", "C".equals(o.status) ? "Y" : "N",
                o.date.substring(0, 5), "-", "-", String.valueOf(o.orderNo));
    }

    /**
     * 21 fields per position: series|Long or Short|start volume|closable|volume|average cost|market price|cost|market value|unrealized|
     * unrealized %|realized|settle price|0|settle unrealized|settle %|realized|0|settle cost|price decimals|multiplier
     * (the app's live recompute reads volume, market price, cost, settle cost and multiplier); then _TOTAL with the sums in the same fields.
     */
    private static String[] derivativePortfolio(Market.Account acc) {
        List<String> rows = new ArrayList<>();
        double cost = 0, value = 0, unreal = 0, settleCost = 0, settleUnreal = 0, realized = 0;
        for (Market.Position p : acc.positions.values()) {
            Market.Sym s = m().symbols.get(p.symbol);
            int mul = multiplier(s);
            realized += p.realized * mul;
            if (p.qty == 0) continue;
            long q = Math.abs(p.qty);
            double price = s == null ? p.avgCost : s.last, c = Market.round2(q * p.avgCost * mul), v = q * price * mul, u = (p.qty > 0 ? 1 : -1) * (v - c);
            double settle = s == null ? price : s.prevClose, sc = Market.round2(q * settle * mul), su = (p.qty > 0 ? 1 : -1) * (v - sc);
            cost += c; value += v; unreal += u; settleCost += sc; settleUnreal += su;
            rows.add(String.join("|", p.symbol, p.qty > 0 ? "Long" : "Short", String.valueOf(q), String.valueOf(q), String.valueOf(q), num(p.avgCost),
                    num(price), num(c), num(v), num(u), num(c == 0 ? 0 : u / c * 100), num(p.realized * mul), num(settle), "0", num(su),
                    num(sc == 0 ? 0 : su / sc * 100), num(p.realized * mul), "0", num(sc), "2", String.valueOf(mul)));
        }
        rows.add(String.join("|", "_TOTAL", "", "0", "0", "0", "0", "0", num(cost), num(value), num(unreal), num(cost == 0 ? 0 : unreal / cost * 100),
                num(realized), "0", "0", num(settleUnreal), num(settleCost == 0 ? 0 : settleUnreal / settleCost * 100), num(realized), "0", num(settleCost), "0", "0"));
        return rows.toArray(new String[0]);
    }

    // ---- deal and stop-order detail, account lists ----

    /** T|dealNo^volume^price^side^time^tradeId~... */
    private static Reply dealDetailEquity(Request r) {
        if (!DataEndpoints.live(r) || !m().owns(r.session, r.get("accno"))) return Reply.text("F|Invalid account");
        Market.Order o = m().order(r.get("accno"), (long) parse(r.get("orderNo")));
        if (o == null || o.deals.isEmpty()) return Reply.text("F|No deal for order " + r.get("orderNo"));
        List<String> deals = new ArrayList<>();
        for (Market.Deal d : o.deals) deals.add(d.dealNo + "^" + d.qty + "^" + num(d.price) + "^" + o.side + "^" + d.time + "^" + d.dealNo);
        return Reply.text("T|" + String.join("~", deals));
    }

    /** T^0^N^dealNo|account|side|series|position|-|price|volume|-|time^... */
    private static Reply dealDetailDerivative(Request r) {
        if (!DataEndpoints.live(r) || !m().owns(r.session, r.get("accountNo"))) return Reply.text("F^0^0^Invalid account");
        Market.Order o = m().order(r.get("accountNo"), (long) parse(r.get("orderNo")));
        if (o == null || o.deals.isEmpty()) return Reply.text("F^0^0^No deal for order " + r.get("orderNo"));
        StringBuilder b = new StringBuilder("T^0^").append(o.deals.size());
        for (Market.Deal d : o.deals)
            b.append('^').append(String.join("|", String.valueOf(d.dealNo), o.accountNo, o.side, o.symbol, o.position.isEmpty() ? "-" : o.position, "-",
                    num(d.price), String.valueOf(d.qty), "-", d.time));
        return Reply.text(b.toString());
    }

    /** T^0^0^row1|row2|row3 for an order placed with a stop condition, W^0^0^note for one without, F^0^0^message on error. */
    private static Reply stopDetail(Request r) {
        if (!DataEndpoints.live(r) || !m().owns(r.session, r.get("accountNo"))) return Reply.text("F^0^0^Invalid account");
        Market.Order o = m().order(r.get("accountNo"), (long) parse(r.get("orderNo")));
        if (o == null) return Reply.text("F^0^0^Order not found");
        if (o.stopPrice.isEmpty()) return Reply.text("W^0^0^Order " + o.orderNo + " has no stop condition");
        return Reply.text("T^0^0^Stop series " + (o.stopSeries.isEmpty() ? o.symbol : o.stopSeries) + "|Stop price " + o.stopPrice
                + "|Condition " + o.stopCondition);
    }

    /** T|derivative accounts (no,front,type,canTrade~...)||labels. */
    private static Reply accountDetail(Request r) {
        if (!DataEndpoints.live(r)) return Reply.text("F|" + DataEndpoints.EXPIRED);
        List<String> list = new ArrayList<>();
        for (Market.Account a : m().accountsOf(r.session.user, "D")) list.add(a.accountNo + ",FIS," + a.type + ",true");
        return Reply.text("T|" + String.join("~", list) + "||Equity~Derivatives");
    }

    /** {result, errorMSG, tradeNo, accountInfoList:[...], turnoverList:[...]} of the equity accounts. */
    private static Reply equityAccountInfo(Request r) throws Exception {
        ObjectNode o = Market.JSON.createObjectNode();
        if (!DataEndpoints.live(r)) return Reply.json(o.put("result", "F").put("errorMSG", DataEndpoints.EXPIRED).toString());
        o.put("result", "T").put("errorMSG", "").put("tradeNo", "");
        ArrayNode list = o.putArray("accountInfoList");
        for (Market.Account a : m().accountsOf(r.session.user, "E"))
            list.addObject().put("accountNo", a.accountNo).put("canTrade", true).put("canUseBasket", false).put("clientType", a.clientType)
                    .put("orderType", "SEOS").put("sblFlag", "N").put("tradeType", a.type);
        o.putArray("turnoverList");
        return Reply.json(Market.JSON.writeValueAsString(o));
    }
}
