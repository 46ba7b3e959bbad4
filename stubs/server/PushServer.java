// Stand-in for the broker's servers: the TCP push channel. The client signs on with a text line
// (secret|serverHost|key from GEN_KEY|time|android|2), then sends REG lines; the server answers with binary
// frames for what is subscribed and pushes order frames (services 6 and 24) when an order of the user changes.
package server;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

final class PushServer {

    /** One signed-on client and what it has subscribed. */
    final class Client {
        final Socket socket;
        final OutputStream out;
        Market.Session session;
        final Set<String> info = ConcurrentHashMap.newKeySet(), snapshots = ConcurrentHashMap.newKeySet(),
                tickers = ConcurrentHashMap.newKeySet(), markets = ConcurrentHashMap.newKeySet();
        volatile boolean summary;
        Client(Socket s) throws IOException { socket = s; out = new BufferedOutputStream(s.getOutputStream()); }

        synchronized void send(byte[]... frames) {
            try {
                for (byte[] f : frames) out.write(f);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() { clients.remove(this); try { socket.close(); } catch (IOException ignored) { } }
    }

    private final Market market;
    private final ServerSocket server;
    final Set<Client> clients = ConcurrentHashMap.newKeySet();

    PushServer(Market market, int port, ExecutorService pool) throws IOException {
        this.market = market;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        market.orderListener = this::orderChanged;
        market.quoteListener = this::quoteChanged;
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    void close() {
        try { server.close(); } catch (IOException ignored) { }
        for (Client c : clients) c.close();
    }

    /** Closes the channels of a session that ended (logout, or the user logged in again elsewhere). */
    void drop(Market.Session session) { for (Client c : clients) if (c.session == session) c.close(); }

    private void serve(Socket s) {
        Client c;
        try {
            c = new Client(s);
        } catch (IOException e) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String signOn = in.readLine();
            String[] f = signOn == null ? new String[0] : signOn.split("\\|");
            c.session = f.length > 2 ? market.sessionByToken(f[2]) : null;
            if (c.session == null || !c.session.loggedIn || !market.sessions.containsKey(c.session.id)) {
                c.close();
                return;
            }
            clients.add(c);
            for (String line; (line = in.readLine()) != null; ) register(c, line.trim());
        } catch (IOException ignored) {
        } finally {
            c.close();
        }
    }

    /** REG|1^add^rem^pages, REG|2^add^rem, REG|3^add^rem, REG|4^remFlags^addFlags^remMarkets^addMarkets, REG|5, REG|22^..^.. */
    private void register(Client c, String line) {
        if (!line.startsWith("REG|")) return;
        String[] p = line.substring(4).split("\\^", -1);
        List<byte[]> frames = new ArrayList<>();
        switch (p[0]) {
            case "1" -> {
                remove(c.info, part(p, 2));
                for (Market.Sym s : add(c.info, part(p, 1))) frames.add(Frames.quote(s));
            }
            case "2" -> {
                remove(c.snapshots, part(p, 2));
                for (Market.Sym s : add(c.snapshots, part(p, 1))) frames.add(Frames.snapshot(s));
            }
            case "3" -> {
                remove(c.tickers, part(p, 2));
                for (Market.Sym s : add(c.tickers, part(p, 1)))
                    for (Frames.Tick t : market.ticks(s.symbol, null, 0)) frames.add(Frames.tick(3, t));
            }
            case "4" -> {
                for (String m : part(p, 3)) c.markets.remove(m);
                for (String m : part(p, 4)) {
                    if (!m.isEmpty() && c.markets.add(m)) for (Frames.Tick t : market.ticks(null, m, 0)) frames.add(Frames.tick(4, t));
                }
            }
            case "5" -> { c.summary = true; frames.add(market.summaryFrame()); }
            case "22" -> frames.add(Frames.orderPushAuth(p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : ""));
            default -> { }
        }
        if (!frames.isEmpty()) c.send(frames.toArray(new byte[0][]));
    }

    private static String[] part(String[] p, int i) { return i < p.length && !p[i].isEmpty() ? p[i].split("~") : new String[0]; }

    private static void remove(Set<String> set, String[] items) { set.removeAll(Arrays.asList(items)); }

    private List<Market.Sym> add(Set<String> set, String[] items) {
        List<Market.Sym> added = new ArrayList<>();
        for (String i : items) {
            Market.Sym s = market.sym(i);
            if (s != null) { set.add(i); added.add(s); }
        }
        return added;
    }

    private void orderChanged(Market.Order o) {
        byte[] frame = "D".equals(o.market) ? Frames.derivativeOrder(o) : Frames.equityOrder(o);
        for (Client c : clients) if (c.session.user.accounts.contains(o.accountNo)) c.send(frame);
    }

    private void quoteChanged(Market.Sym s) {
        Frames.Tick last = market.lastTick();
        for (Client c : clients) {
            List<byte[]> frames = new ArrayList<>();
            if (c.info.contains(s.symbol)) frames.add(Frames.quote(s));
            if (c.snapshots.contains(s.symbol)) frames.add(Frames.snapshot(s));
            if (c.tickers.contains(s.symbol)) frames.add(Frames.tick(3, last));
            if (c.markets.contains(last.market)) frames.add(Frames.tick(4, last));
            if (c.summary) frames.add(market.summaryFrame());
            if (!frames.isEmpty()) c.send(frames.toArray(new byte[0][]));
        }
    }
}
