// Stand-in for the broker's servers: builds the binary frames ([u16 length][type][...], big-endian) that
// the app's com.brabetix.binary parsers read, from the stand-in's symbol and order data. Every frame sets
// the "wide" flag bits, so strings carry an i16 length, ints are i32 and longs i64; prices are hundredths.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

final class Frames {

    /** Writer for one frame; bytes() prefixes the length. */
    static final class W {
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(buf);
        W(int type, int flags) { b(type); b(flags); }
        W(int type) { b(type); }
        W b(int v) { io(() -> out.writeByte(v)); return this; }
        W bool(boolean v) { io(() -> out.writeBoolean(v)); return this; }
        W s16(int v) { io(() -> out.writeShort(v)); return this; }
        W i(int v) { io(() -> out.writeInt(v)); return this; }
        W l(long v) { io(() -> out.writeLong(v)); return this; }
        W str(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); s16(b.length); io(() -> out.write(b)); return this; }
        W fixed(String s, int n) {
            byte[] b = new byte[n];
            java.util.Arrays.fill(b, (byte) ' ');
            byte[] src = s.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(src, 0, b, 0, Math.min(n, src.length));
            io(() -> out.write(b));
            return this;
        }
        byte[] bytes() {
            byte[] body = buf.toByteArray();
            byte[] f = new byte[body.length + 2];
            f[0] = (byte) (body.length >> 8);
            f[1] = (byte) body.length;
            System.arraycopy(body, 0, f, 2, body.length);
            return f;
        }
        private interface Op { void run() throws IOException; }
        private static void io(Op op) { try { op.run(); } catch (IOException e) { throw new IllegalStateException(e); } }
    }

    static int px(double price) { return (int) Math.round(price * 100); }

    static int pct(Market.Sym s) { return s.prevClose == 0 ? 0 : (int) Math.round((s.last - s.prevClose) / s.prevClose * 10000); }

    /** DataRecord mode of a symbol: 0 equity, 1 derivative, 3 index. */
    static int mode(Market.Sym s) { return "D".equals(s.market) ? 1 : "I".equals(s.market) ? 3 : 0; }

    private static double level(double[][] rows, int i, int col) { return i < rows.length ? rows[i][col] : 0; }

    /**
     * Type 1 (instrument info, DataRecord), in the slots the app reads (QuoteRenderer, MarketDepth, buysell). price
     * block: prior close, day high, day low, ceiling, floor (+ price step, prior settlement for derivatives); order
     * block: name, P/E, EPS, P/BV, yield % (x100), 52-week high, 52-week low, first/last trading date, high, low, 0,
     * sector (equity) | name, 52-week high/low, maturity, last trading date (derivative) | market cap, P/E, yield,
     * P/BV (index; the Quote screen reads the index yield from intD, which mode 3 never fills); counter: number of
     * deals; status: last, change, change % x100, volume, average, market flag ("" = none), then value, average buy,
     * average sell (equity) | underlying price, theoretical price, value (derivative) | volume and value in thousands
     * (index); depth: bid 1-5, ask 1-5 prices, then their volumes; aux: label code 2 (Open1) with the open price in
     * price and volume (buysell reads price, the Quote screen volume), deal count; derivatives: open 0/1/2.
     */
    static byte[] quote(Market.Sym s) {
        int mode = mode(s);
        W w = new W(1, 7).str(s.symbol).b(mode);
        if (mode == 0) w.b(0); else if (mode == 1) w.b(2).b(0);
        w.b(mode == 3 ? 0x34 : 0x3F);
        w.i(px(s.prevClose)).i(px(s.high)).i(px(s.low));
        if (mode <= 2) w.i(px(s.ceiling())).i(px(s.floor()));
        if (mode == 1) w.i(px(Market.tick(s))).i(px(s.prevClose));
        String today = LocalDateTime.now().format(Market.DATE);
        int high52 = px(Math.max(s.high, stat(s, "high52", s.high))), low52 = px(Math.min(s.low, stat(s, "low52", s.low)));
        if (mode == 0) {
            w.str(s.name).i(px(stat(s, "pe", 0))).i(px(stat(s, "eps", 0))).i(px(stat(s, "pbv", 0))).i(px(stat(s, "yield", 0))).i(high52).i(low52)
                    .fixed(today, 10).fixed("31/12/2099", 10).i(px(s.high)).i(px(s.low)).i(0).str(s.sector).i(0);
        } else if (mode == 1) {
            w.str(s.name).i(high52).i(low52).fixed("31/03/2027", 10).fixed("30/03/2027", 10).i(1).fixed("30/03/2027", 10)
                    .str(s.underlying).str("TFEX").i(0);
        } else {
            w.l((long) stat(s, "mktCap", 0)).i(px(stat(s, "pe", 0))).i(px(stat(s, "yield", 0))).i(px(stat(s, "pbv", 0)));
        }
        if (mode == 0) w.i((int) Math.min(Integer.MAX_VALUE, s.volume / 100));
        w.i(px(s.last)).i(px(s.change())).i(pct(s)).l(mode == 3 ? s.volume / 1000 : s.volume);
        if (mode <= 2) w.i(px(avg(s))).str("").b(0).b(0);
        if (mode == 3) w.l((long) s.value / 1000);
        if (mode == 0) w.l((long) s.value).i(px(s.bestAsk() > 0 ? (avg(s) + s.bestAsk()) / 2 : avg(s))).i(px(s.bestBid() > 0 ? (avg(s) + s.bestBid()) / 2 : avg(s)));
        double underlying = s.under != null ? s.under.last : 0;
        if (mode == 1) w.i(px(underlying)).i(px(underlying)).i((int) Math.min(Integer.MAX_VALUE, s.value)).i(0);
        if (mode <= 2) {
            w.b(0);
            for (int k = 0; k < 5; k++) w.i(px(level(s.bids, k, 0)));
            for (int k = 0; k < 5; k++) w.i(px(level(s.asks, k, 0)));
            for (int k = 0; k < 5; k++) w.l((long) level(s.bids, k, 1));
            for (int k = 0; k < 5; k++) w.l((long) level(s.asks, k, 1));
            w.i(px(s.open)).i(px(s.open)).i(1).b(2);
            if (mode == 0) w.l(System.currentTimeMillis());
            else w.i(Integer.MIN_VALUE).i(px(s.open)).i(Integer.MIN_VALUE);
        }
        return w.bytes();
    }

    /** A figure from the symbol's "stats" in data.json, or the default when absent. */
    static double stat(Market.Sym s, String key, double otherwise) { return s.stats.path(key).asDouble(otherwise); }

    static double avg(Market.Sym s) { return s.volume == 0 ? s.last : Market.round2(s.value / s.volume); }

    /**
     * Type 2 (snapshot, BinaryPacket) for watch lists, sums, widget and portfolio prices, in the slots QuoteViewBinder
     * reads. price section: day high, day low, no corporate actions, prior close (equity, index) | prior settlement,
     * 0, last trading date, market, underlying (derivative); quote section: last, change, change % x100, volume
     * (index: in thousands), remark ("" = none), value (equity, index) | last again (PortFragment), 0, 0 (derivative);
     * order section: best bid, best ask, bid volume, ask volume; trade section: projected price (0 = none), then high,
     * low, open (not read).
     */
    static byte[] snapshot(Market.Sym s) {
        int mode = mode(s);
        W w = new W(2, 7).str(s.symbol).b(mode);
        if (mode == 0) w.b(0); else if (mode == 1) w.b(2).b(2);
        w.b(mode == 3 ? 0x0C : 0x0F);
        w.i(px(s.high)).i(px(s.low));
        if (mode <= 2) w.b(0);
        if (mode == 0 || mode == 3) w.i(px(s.prevClose));
        if (mode == 1) w.i(px(s.prevClose)).i(0).fixed("30/03/2027", 10).b(0).fixed(s.market, 5).fixed(s.underlying, 10);
        w.i(px(s.last)).i(px(s.change())).i(pct(s)).l(mode == 3 ? s.volume / 1000 : s.volume);
        if (mode <= 2) w.str("");
        if (mode == 0 || mode == 3) w.l((long) s.value);
        if (mode == 1) w.i(px(s.last)).i(0).i(0);
        if (mode <= 2) {
            w.b(0).i(px(s.bestBid())).i(px(s.bestAsk())).l((long) level(s.bids, 0, 1)).l((long) level(s.asks, 0, 1));
            w.i(0).i(px(s.high)).i(px(s.low)).i(px(s.open));
            if (mode == 1) w.i((int) s.volume);
        }
        return w.bytes();
    }

    /** One trade of the ticker log. */
    static final class Tick { long seq; String symbol, market, side; double price, change, pct; long qty; LocalTime time; }

    /**
     * Types 3 (ticker of one symbol, ServiceInfo) and 4 (market ticker, ResponseInfo): serviceType 0 equity,
     * 1 derivative (decimals 2), day flag 0 buy / 1 sell; the two prices are the deal price and the change,
     * type 3 adds the change % x100; the list holds the deal volume.
     */
    static byte[] tick(int type, Tick t) {
        boolean deriv = "D".equals(t.market);
        W w = new W(type, 0x0B).b(deriv ? 1 : 0).b(2 | ("S".equals(t.side) ? 0x10 : 0));
        if (deriv) w.b(2);
        w.str(t.symbol);
        if (type == 3) w.b(t.time.getHour()).b(t.time.getMinute()).b(t.time.getSecond());
        w.i(px(t.price)).i(px(t.change));
        if (type == 3) w.i((int) Math.round(t.pct * 100));
        return w.i((int) t.seq).s16(1).i((int) t.qty).bytes();
    }

    /**
     * Type 5 (market summary, ChannelInfo), as the Sum screen, top menu and widget read it. Six index blocks in the
     * order SET, SET50, mai, SET100, SETHD, FSTHL: level, high, low (plain ints), change, high - prior close, low -
     * prior close (compact), value in millions x100; the first block is followed by the volume, up/down/unchanged
     * counts and the market status; status: value (M), volume (K), counts (not read), then the market status of
     * SET, TFEX, mai, GSH1, GSH2, ALT and SSF.
     */
    static byte[] summary(List<Market.Sym> indexes, long value, long volume, int up, int down, int same) {
        W w = new W(5, 3).b(3);
        String[] names = {".SET", ".SET50", ".MAI", ".SET100", ".SETHD", ".FSTHL"};
        for (int k = 0; k < 6; k++) {
            Market.Sym s = indexes.get(0);
            for (Market.Sym x : indexes) if (x.symbol.equals(names[k])) s = x;
            w.i(px(s.last)).i(px(s.high)).i(px(s.low)).i(px(s.change())).i(px(s.high - s.prevClose)).i(px(s.low - s.prevClose)).i((int) (s.value / 10000));
            if (k == 0) w.l(s.volume).i(up).i(down).i(same).str("Open");
        }
        w.i((int) (value / 1000000)).i((int) (volume / 1000)).i(up).i(down).i(same).i(0).i(0).i(0).i(0).b(1).b(0).s16(0);
        for (int k = 0; k < 7; k++) w.str("Open");
        return w.bytes();
    }

    /** A symbol's volume split into buyer- and seller-initiated parts (55/45 when up, 45/55 when down). */
    static long[] buySell(Market.Sym s) {
        long buy = s.volume * (s.last > s.prevClose ? 55 : s.last < s.prevClose ? 45 : 50) / 100;
        return new long[]{buy, s.volume - buy};
    }

    static int share(long[] bs, int i) { return bs[0] + bs[1] == 0 ? 0 : (int) Math.round(bs[i] * 100.0 / (bs[0] + bs[1])); }

    /**
     * Type 10 (buy/sell volume, ContractSpec variant 0), as QuoteFragment reads it: symbol, sector name, then the
     * buy and sell volume and buy % / sell % of the symbol, of its sector and of its whole market.
     */
    static byte[] contractSpec(Market.Sym s, Market m) {
        long[] own = buySell(s), sector = new long[2], market = new long[2];
        for (Market.Sym x : m.symbols.values()) {
            if (!x.market.equals(s.market)) continue;
            long[] bs = buySell(x);
            market[0] += bs[0]; market[1] += bs[1];
            if (x.sector.equals(s.sector)) { sector[0] += bs[0]; sector[1] += bs[1]; }
        }
        return new W(10, 1).str(s.symbol).b(0).str(s.symbol).str(s.sector).i(px(s.last)).l(own[0]).l(own[1])
                .b(share(own, 0)).b(share(own, 1)).l(sector[0]).l(sector[1]).b(share(sector, 0)).b(share(sector, 1))
                .l(market[0]).l(market[1]).b(share(market, 0)).b(share(market, 1)).i(s.bids.length).i(s.asks.length).bytes();
    }

    /**
     * Type 11 (volume by price, ProductSpec): one leg per price step from the day low to the day high: price, buy
     * volume, sell volume, total volume (the chart scales on it).
     */
    static byte[] productSpec(Market.Sym s) {
        double tick = Market.tick(s), step = tick * Math.max(1, Math.ceil((s.high - s.low) / tick / 10 - 1e-9));
        int n = (int) Math.round(Math.max(0, s.high - s.low) / step) + 1;
        W w = new W(11, 7).str(s.symbol).b(0).i(px(s.last)).l(px(s.open)).l(px(s.last)).b(0).b(0).i(n).s16(n);
        for (int k = 0; k < n; k++) {
            double p = s.low + k * step;
            long total = s.volume / n, buy = total * (p >= s.last ? 60 : 40) / 100;
            w.i(px(p)).l(buy).l(total - buy).l(total).s16(0).i(0).i(0);
        }
        return w.bytes();
    }

    /** Type 13 (news headlines, SymbolGroupResponse). */
    static byte[] news(List<com.fasterxml.jackson.databind.JsonNode> items) {
        W w = new W(13, 1).s16(items.size());
        for (com.fasterxml.jackson.databind.JsonNode n : items) {
            w.str(n.path("id").asText()).str(n.path("title").asText()).fixed(n.path("date").asText(), 10).fixed(n.path("time").asText() + ":00", 8)
                    .str(n.path("source").asText()).str(n.path("symbol").asText()).str(n.path("language").asText())
                    .i(0).str("/news_detail?id=" + n.path("id").asText()).str("").bool(false);
        }
        return w.bytes();
    }

    /**
     * Types 16 and 32 (intraday chart): a point per 30 minutes from open to the current price, item type 3. Type 16
     * header: prior close, last, high, low, decimals 2, price step (AreaGraph.setData's order); type 32: prior close,
     * last, high, low, min/max volume, decimals, price step, time; each type 32 point has data type 1 (a traded point:
     * DynamicLineChart draws only those).
     */
    static byte[] chart(int type, Market.Sym s) {
        int[][] times = {{10, 0}, {10, 30}, {11, 0}, {11, 30}, {12, 30}, {14, 30}, {15, 0}, {15, 30}, {16, 0}};
        W w = new W(type, 7);
        if (type == 16) {
            w.str(s.symbol).b(3).bool(true).i(px(s.prevClose)).i(px(s.last)).i(px(s.high)).i(px(s.low)).b(2).i(px(Market.tick(s))).b(10).b(0).b(0);
        } else {
            w.str(s.symbol).b(3).i(px(s.prevClose)).i(px(s.last)).i(px(s.high)).i(px(s.low)).l(0).l(s.volume).b(2).i(px(Market.tick(s)))
                    .b(LocalTime.now().getHour()).b(LocalTime.now().getMinute()).b(LocalTime.now().getSecond());
        }
        w.s16(times.length);
        for (int k = 0; k < times.length; k++) {
            double p = s.open + (s.last - s.open) * k / (times.length - 1);
            if (type == 16) w.i(px(p)).l(s.volume / times.length);
            else w.b(1).b(times[k][0]).b(times[k][1]).i(px(p)).l(s.volume / times.length).bool(times[k][1] == 0).bool(false);
        }
        return w.bytes();
    }

    /** Close of day k of the last ten (9 = today's last, 8 = the prior close, earlier days a tick lower each). */
    static double close(Market.Sym s, int k) { return k == 9 ? s.last : s.prevClose + (k - 8) * Market.tick(s); }

    /**
     * Type 18 (historical chart, MarketHolidays): decimals 2 and the axis step (a tick), then the daily close and
     * volume of the last ten days, ending at the last price.
     */
    static byte[] history(Market.Sym s) {
        W w = new W(18, 7).str(s.symbol).b(2).i(px(Market.tick(s))).s16(10);
        LocalDateTime day = LocalDateTime.now().minusDays(9);
        for (int k = 0; k < 10; k++, day = day.plusDays(1))
            w.b(day.getMonthValue()).b(day.getDayOfMonth()).s16(day.getYear()).i(px(close(s, k))).l(s.volume / 10);
        return w.bytes();
    }

    /**
     * Type 21 (historical by date, TradingCalendar) as QuoteFragment reads it: per day open, close, change, 1, high,
     * low, volume. Equities and indexes phase 0 (+ step count; extended: value, 0, 0, 0); derivatives phase 1 with
     * the extension always on, since the screen shows the settlement price from it: open, close, settlement, 0.
     */
    static byte[] historyByDate(Market.Sym s, boolean extended) {
        boolean deriv = mode(s) == 1;
        W w = new W(21, 7).str(s.symbol).b(deriv ? 1 : 0).b(extended || deriv ? 1 : 0).s16(10);
        LocalDateTime day = LocalDateTime.now().minusDays(9);
        for (int k = 0; k < 10; k++, day = day.plusDays(1)) {
            double close = close(s, k), prev = close(s, k - 1);
            w.b(day.getMonthValue()).b(day.getDayOfMonth()).s16(day.getYear()).i(px(prev)).i(px(close)).i(px(close - prev))
                    .s16(1).i(px(Math.max(prev, close))).i(px(Math.min(prev, close))).l(s.volume / 10);
            if (deriv) w.i(px(prev)).i(px(close)).l(px(close)).l(0);
            else w.i(0);
            if (extended && !deriv) w.l((long) (s.value / 10)).l(0).s16(0).s16(0);
        }
        return w.bytes();
    }

    /** Type 22 (order-push sign-on, AuthResponse): broker id, front (DGW/FIS/SEOS/SEOSD), mode "push" (this channel pushes order changes). */
    static byte[] orderPushAuth(String broker, String front) { return new W(22, 1).str(broker).str(front).str("push").bytes(); }

    /**
     * Type 6 (equity order push, SessionRules), as OrderEQAdapter/ClickFragment read it: order no, NVDR suffix ("" or
     * "-R", shown after the symbol), symbol, time h/m/s, "time(status)" (status over time), remark, price x100, side
     * (0 B, 1 S) and price type (0 limit, 1 MP, 2 ATO, 3 ATC, 4 MKT, 5 MTL) packed 4+4, volume, matched, balance
     * (open remainder: the list, the ladder and the cancel dialog use it), cancelled, flags (amendable, expiry, extra),
     * reject reason, ref and ext order no. Balance and cancelled go where the pulled row (TradeEndpoints.equityRow)
     * has them, fields 8 and 9.
     */
    static byte[] equityOrder(Market.Order o) {
        LocalTime t = LocalTime.parse(o.time);
        int side = "S".equals(o.side) ? 1 : 0;
        int type = switch (o.priceType) { case "MP" -> 1; case "ATO" -> 2; case "ATC" -> 3; case "MKT", "MP-MKT", "MPMKT" -> 4; case "MTL", "MP-MTL", "MPMTL" -> 5; default -> 0; };
        return new W(6, 3).i((int) o.orderNo).str(o.position).str(o.symbol).b(t.getHour()).b(t.getMinute()).b(t.getSecond())
                .str(o.time + "(" + o.statusText() + ")").str("").i(px(o.price)).b(side | type << 4).i((int) o.qty).i((int) o.matchedQty)
                .i((int) o.remaining()).i((int) o.cancelledQty).b("O".equals(o.status) ? 1 : 0).str("").i((int) o.orderNo).i((int) o.orderNo).bytes();
    }

    /**
     * Type 24 (derivative order push, TradeRules), as OrderDVAdapter/ClickFragment/OrderFragment read it, with the
     * values of the pulled row (TradeEndpoints.derivativeRow): decimals (2, the price scale), order id (the order
     * number shown and cancelled by), symbol, valid-until date, order date dd/MM, time (8 chars), status text, L/S
     * (long/short: side column and ladder side), position O/C/A, price x100, price type ("Limit" for a limit order),
     * volume, balance (open remainder; the ladder sums it), matched (deals are offered when > 0), cancelled, validity,
     * "time(status)", flags (amendable, day order, ...), enabled, account (stop detail), sequence no.
     */
    static byte[] derivativeOrder(Market.Order o) {
        return new W(24, 7).b(2).l(o.orderNo).str(o.symbol).str(o.date).str(o.date.substring(0, 5))
                .fixed(o.time, 8).str(o.statusText()).fixed("S".equals(o.side) ? "S" : "L", 1).fixed(position(o), 1).i(px(o.price))
                .str(o.priceType.isEmpty() ? "Limit" : o.priceType).i((int) o.qty).i((int) o.remaining()).i((int) o.matchedQty).i((int) o.cancelledQty)
                .str(o.validity).str(o.time + "(" + o.statusText() + ")").b(("O".equals(o.status) ? 1 : 0) | ("Day".equalsIgnoreCase(o.validity) ? 2 : 0))
                .bool(true).str(o.accountNo).l(o.orderNo).bytes();
    }

    /** A derivative order's position as one letter, O (open), C (close) or A (auto, when the order names none). */
    static String position(Market.Order o) { return o.position.isEmpty() ? "A" : o.position.substring(0, 1).toUpperCase(java.util.Locale.ROOT); }
}
