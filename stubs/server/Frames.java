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
     * Type 1 (instrument info, DataRecord). price block: ceiling, floor, prior close, open, open (+ prior settle,
     * settle for derivatives); order block: name, high, low, average, par, lot, trade count, first/last trading date,
     * sector; counter: number of deals; status: last, change, change % x100, volume, average, market status;
     * depth: bid 1-5, ask 1-5 prices, then their volumes; aux: last deal price, volume, count, side.
     */
    static byte[] quote(Market.Sym s) {
        int mode = mode(s);
        W w = new W(1, 7).str(s.symbol).b(mode);
        if (mode == 0) w.b(0); else if (mode == 1) w.b(2).b(0);
        w.b(mode == 3 ? 0x34 : 0x3F);
        w.i(px(s.ceiling())).i(px(s.floor())).i(px(s.prevClose));
        if (mode <= 2) w.i(px(s.open)).i(px(s.open));
        if (mode == 1) w.i(px(s.prevClose)).i(px(s.last));
        String today = LocalDateTime.now().format(Market.DATE);
        if (mode == 0) {
            w.str(s.name).i(px(s.high)).i(px(s.low)).i(px(avg(s))).i(100).i(100).i((int) Math.min(Integer.MAX_VALUE, s.volume / 100))
                    .fixed(today, 10).fixed("31/12/2099", 10).i(px(s.high)).i(px(s.low)).i(0).str(s.sector).i(0);
        } else if (mode == 1) {
            w.str(s.name).i(px(s.high)).i(px(s.low)).fixed(today, 10).fixed("30/03/2027", 10).i(1).fixed("30/03/2027", 10)
                    .str(s.underlying).str("TFEX").i(0);
        } else {
            w.l(s.volume).i(px(s.high)).i(px(s.low)).i(px(s.open));
        }
        if (mode == 0) w.i((int) Math.min(Integer.MAX_VALUE, s.volume / 100));
        w.i(px(s.last)).i(px(s.change())).i(pct(s)).l(s.volume);
        if (mode <= 2) w.i(px(avg(s))).str("O").b(0).b(0);
        if (mode == 3) w.l((long) s.value);
        if (mode == 0) w.l((long) s.value).i(px(s.high)).i(px(s.low));
        if (mode == 1) w.i(0).i(0).i(0).i(0);
        if (mode <= 2) {
            w.b(0);
            for (int k = 0; k < 5; k++) w.i(px(level(s.bids, k, 0)));
            for (int k = 0; k < 5; k++) w.i(px(level(s.asks, k, 0)));
            for (int k = 0; k < 5; k++) w.l((long) level(s.bids, k, 1));
            for (int k = 0; k < 5; k++) w.l((long) level(s.asks, k, 1));
            w.i(px(s.last)).i(100).i(1).b(0);
            if (mode == 0) w.l(System.currentTimeMillis());
            else w.i(0).i(0).i(0);
        }
        return w.bytes();
    }

    static double avg(Market.Sym s) { return s.volume == 0 ? s.last : Market.round2(s.value / s.volume); }

    /**
     * Type 2 (snapshot, BinaryPacket) for watch lists, sums and portfolio prices. price section: record type,
     * count, status; quote section: last, change, change % x100, volume, name, value; order section: best bid,
     * best ask, bid volume, ask volume; trade section: high, low, open, prior close.
     */
    static byte[] snapshot(Market.Sym s) {
        int mode = mode(s);
        W w = new W(2, 7).str(s.symbol).b(mode);
        if (mode == 0) w.b(0); else if (mode == 1) w.b(2).b(2);
        w.b(mode == 3 ? 0x0C : 0x0F);
        w.i(mode).i(1);
        if (mode <= 2) w.b(0);
        if (mode == 0 || mode == 3) w.i(0);
        if (mode == 1) w.i(0).i(0).fixed(s.symbol, 10).b(0).fixed(s.market, 5).fixed(s.underlying, 10);
        w.i(px(s.last)).i(px(s.change())).i(pct(s)).l(s.volume);
        if (mode <= 2) w.str(s.name);
        if (mode == 0 || mode == 3) w.l((long) s.value);
        if (mode == 1) w.i(px(s.last)).i(0).i(0);
        if (mode <= 2) {
            w.b(0).i(px(s.bestBid())).i(px(s.bestAsk())).l((long) level(s.bids, 0, 1)).l((long) level(s.asks, 0, 1));
            w.i(px(s.high)).i(px(s.low)).i(px(s.open)).i(px(s.prevClose));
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
     * Type 5 (market summary, ChannelInfo). Six index blocks (last, change, change % x100 as plain ints; high,
     * low, open; prior close), the first preceded by nothing and followed by volume, up/down/unchanged counts and
     * the market status text; status: value, volume and counts as ints, the session and the server time as texts.
     */
    static byte[] summary(List<Market.Sym> indexes, long value, long volume, int up, int down, int same) {
        W w = new W(5, 3).b(3);
        for (int k = 0; k < 6; k++) {
            Market.Sym s = k < indexes.size() ? indexes.get(k) : indexes.get(0);
            w.i(px(s.last)).i(px(s.change())).i(pct(s)).i(px(s.high)).i(px(s.low)).i(px(s.open)).i(px(s.prevClose));
            if (k == 0) w.l(s.volume).i(up).i(down).i(same).str(s.symbol);
        }
        w.i((int) (value / 1000000)).i((int) (volume / 1000)).i(up).i(down).i(same).i(0).i(0).i(0).i(0).b(1).b(0).s16(0);
        LocalDateTime now = LocalDateTime.now();
        w.str("Open").str(now.format(Market.TIME)).str(now.format(Market.DATE)).str("SET").str("mai").str("TFEX").str("");
        return w.bytes();
    }

    /** Type 10 (volume by price header, ContractSpec variant 0). */
    static byte[] contractSpec(Market.Sym s) {
        return new W(10, 1).str(s.symbol).b(0).str(s.symbol).str(s.name).i(px(s.last)).l(s.volume).l((long) s.value)
                .b(0).b(0).l(px(s.floor())).l(px(s.ceiling())).b(0).b(0).l(px(s.prevClose)).l(px(s.open)).b(0).b(0)
                .i(s.bids.length).i(s.asks.length).bytes();
    }

    /** Type 11 (volume by price detail, ProductSpec): one leg per depth level: price, bid and ask volume. */
    static byte[] productSpec(Market.Sym s) {
        W w = new W(11, 7).str(s.symbol).b(0).i(px(s.last)).l(px(s.open)).l(px(s.last)).b(0).b(0).i(s.bids.length + s.asks.length)
                .s16(s.bids.length + s.asks.length);
        for (double[][] rows : new double[][][]{s.bids, s.asks})
            for (double[] r : rows) w.i(px(r[0])).l(rows == s.bids ? (long) r[1] : 0).l(rows == s.asks ? (long) r[1] : 0).l(0).s16(0).i(0).i(0);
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

    /** Types 16 and 32 (intraday chart): a point per 30 minutes from open to the current price, item type 3. */
    static byte[] chart(int type, Market.Sym s) {
        int[][] times = {{10, 0}, {10, 30}, {11, 0}, {11, 30}, {12, 30}, {14, 30}, {15, 0}, {15, 30}, {16, 0}};
        W w = new W(type, 7);
        if (type == 16) {
            w.str(s.symbol).b(3).bool(true).i(px(s.low)).i(px(s.high)).i(px(s.prevClose)).i(px(s.last)).b(2).i(times.length).b(10).b(0).b(0);
        } else {
            w.str(s.symbol).b(3).i(px(s.prevClose)).i(px(s.last)).i(px(s.high)).i(px(s.low)).l(0).l(s.volume).b(2).i(px(Market.tick(s)))
                    .b(LocalTime.now().getHour()).b(LocalTime.now().getMinute()).b(LocalTime.now().getSecond());
        }
        w.s16(times.length);
        for (int k = 0; k < times.length; k++) {
            double p = s.open + (s.last - s.open) * k / (times.length - 1);
            if (type == 16) w.i(px(p)).l(s.volume / times.length);
            else w.b(0).b(times[k][0]).b(times[k][1]).i(px(p)).l(s.volume / times.length).bool(times[k][1] == 0).bool(false);
        }
        return w.bytes();
    }

    /** Type 18 (historical chart, MarketHolidays): daily closes of the last ten days, ending at the last price. */
    static byte[] history(Market.Sym s) {
        W w = new W(18, 7).str(s.symbol).b(0).i(10).s16(10);
        LocalDateTime day = LocalDateTime.now().minusDays(9);
        for (int k = 0; k < 10; k++, day = day.plusDays(1))
            w.b(day.getMonthValue()).b(day.getDayOfMonth()).s16(day.getYear()).i(px(s.prevClose + (s.last - s.prevClose) * k / 9)).l(s.volume / 10);
        return w.bytes();
    }

    /** Type 21 (historical by date, TradingCalendar phase 0): open, high, low, close, volume per day. */
    static byte[] historyByDate(Market.Sym s, boolean extended) {
        W w = new W(21, 7).str(s.symbol).b(0).b(extended ? 1 : 0).s16(10);
        LocalDateTime day = LocalDateTime.now().minusDays(9);
        for (int k = 0; k < 10; k++, day = day.plusDays(1)) {
            double close = s.prevClose + (s.last - s.prevClose) * k / 9;
            w.b(day.getMonthValue()).b(day.getDayOfMonth()).s16(day.getYear()).i(px(s.open)).i(px(Math.max(s.high, close))).i(px(Math.min(s.low, close)))
                    .s16(1).i(px(close)).i(px(s.prevClose)).l(s.volume / 10).i(0);
            if (extended) w.l((long) (s.value / 10)).l(0).s16(0).s16(0);
        }
        return w.bytes();
    }

    /**
     * Type 6 (equity order push, SessionRules): order no, account, symbol, time h/m/s, status text, remark,
     * price x100, side (0 B, 1 S) and price type (0 limit, 1 MP, 2 ATO, 3 ATC, 4 MKT, 5 MTL) packed 4+4, volume,
     * matched, cancelled, remaining, flags (amendable, expiry, extra), reject reason, ref and ext order no.
     */
    static byte[] equityOrder(Market.Order o) {
        LocalTime t = LocalTime.parse(o.time);
        int side = "S".equals(o.side) ? 1 : 0;
        int type = switch (o.priceType) { case "MP" -> 1; case "ATO" -> 2; case "ATC" -> 3; case "MKT", "MP-MKT", "MPMKT" -> 4; case "MTL", "MP-MTL", "MPMTL" -> 5; default -> 0; };
        return new W(6, 3).i((int) o.orderNo).str(o.accountNo).str(o.symbol).b(t.getHour()).b(t.getMinute()).b(t.getSecond())
                .str(o.statusText()).str("").i(px(o.price)).b(side | type << 4).i((int) o.qty).i((int) o.matchedQty).i((int) o.cancelledQty)
                .i((int) o.remaining()).b("O".equals(o.status) ? 1 : 0).str("").i((int) o.orderNo).i((int) o.orderNo).bytes();
    }

    /**
     * Type 24 (derivative order push, TradeRules): decimals (2), order id, symbol, account, channel, order date
     * (8 chars yyyyMMdd), status text, side (B/S), status (O/M/C), price x100, price type, volume, matched, minimum
     * volume, price decimals, order no, order time, flags (amendable, day order, valid-until, remark, updated-by,
     * note), enabled, expiry, sequence no.
     */
    static byte[] derivativeOrder(Market.Order o) {
        String ymd = o.date.substring(6) + o.date.substring(3, 5) + o.date.substring(0, 2);
        return new W(24, 7).b(2).l(o.orderNo).str(o.symbol).str(o.accountNo).str("Internet").fixed(ymd, 8).str(o.statusText())
                .fixed(o.side, 1).fixed(o.status, 1).i(px(o.price)).str(o.priceType).i((int) o.qty).i((int) o.matchedQty).i(0).i(2)
                .str(String.valueOf(o.orderNo)).str(o.time).b("O".equals(o.status) ? 3 : 2).bool(true).str(o.validity).l(o.orderNo).bytes();
    }
}
