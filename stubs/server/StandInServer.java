// Stand-in for the broker's servers: a small working replacement that the app reaches through its own
// settings (R.string.default_url and the hosts handed out at login). Starts the HTTP(S) listener and the
// TCP push channel; the answers come from data.json and the state kept in Market.
package server;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public final class StandInServer {

    /** One request as the handlers see it: path, form fields (body and query), cookies, session. */
    public static final class Request {
        public String method, path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, String> cookies = new HashMap<>();
        public Market.Session session;
        public String get(String name) { String v = form.get(name); return v == null ? "" : v; }
    }

    /** The answer: status, body bytes and the cookies to set. */
    public static final class Reply {
        public int status = 200;
        public String type = "text/plain; charset=UTF-8";
        public byte[] body;
        public final List<String> setCookies = new ArrayList<>();
        public static Reply text(String s) { Reply r = new Reply(); r.body = s.getBytes(StandardCharsets.UTF_8); return r; }
        public static Reply json(String s) { Reply r = text(s); r.type = "application/json; charset=UTF-8"; return r; }
        public static Reply bytes(byte[] b, String type) { Reply r = new Reply(); r.body = b; r.type = type; return r; }
        public static Reply notFound() { Reply r = text("Not found"); r.status = 404; return r; }
    }

    public interface Handler { Reply handle(Request r) throws Exception; }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static final List<ServerSocket> listeners = new ArrayList<>();
    private static final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private static ExecutorService pool;
    private static SSLContext ssl;
    static Market market;
    static PushServer push;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server: https/http on " + market.httpsPort + ", http on " + market.httpPort
                + ", push on " + market.pushPort + " (data " + home().resolve("data.json") + ")");
        new CountDownLatch(1).await();
    }

    /** Directory holding data.json and localhost.p12: -Dstandin.home, else stubs/server under the working dir (the project root). */
    static Path home() {
        String h = System.getProperty("standin.home");
        if (h != null) return Paths.get(h);
        return Paths.get("stubs", "server");
    }

    /**
     * Starts the listeners once per JVM; a second call does nothing. When the HTTPS port is already taken (a stand-in
     * started by the start command, or by another class loader of this JVM), that one is used and nothing is started.
     */
    public static synchronized void start() throws Exception {
        if (pool != null) return;
        Market data = Market.load(home().resolve("data.json"));
        try (ServerSocket probe = new ServerSocket()) {
            probe.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), data.httpsPort));
        } catch (BindException inUse) {
            System.out.println("Stand-in server: port " + data.httpsPort + " in use, using the stand-in already running there");
            return;
        }
        market = data;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(home().resolve("localhost.p12"))) {
            ks.load(in, "streaming".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "streaming".toCharArray());
        // The JDK's own TLS: a Robolectric test may have put Conscrypt first among the providers, and its sockets
        // can't take over a connection whose first byte was read (see serve). Nor can the JDK's TLS build its
        // table of named curves (once, on first use) with Conscrypt first, so that is done here with it set aside.
        ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        java.security.Provider first = java.security.Security.getProviders()[0];
        boolean conscrypt = "Conscrypt".equals(first.getName());
        if (conscrypt) java.security.Security.removeProvider(first.getName());
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt) java.security.Security.insertProviderAt(first, 1);
        }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
        LoginEndpoints.register(routes);
        DataEndpoints.register(routes);
        TradeEndpoints.register(routes);
        MoreEndpoints.register(routes);
        listen(market.httpsPort);
        listen(market.httpPort);
        push = new PushServer(market, market.pushPort, pool);
    }

    public static synchronized void stop() {
        if (pool == null) return;
        for (ServerSocket s : listeners) { try { s.close(); } catch (IOException ignored) { } }
        listeners.clear();
        for (Socket s : connections) { try { s.close(); } catch (IOException ignored) { } }
        push.close();
        pool.shutdownNow();
        pool = null;
        routes.clear();
    }

    /** Whether the user's push registration id is registered (the app's notification enable/disable reaches the stand-in). */
    public static boolean pushRegistered(String username, String id) {
        Market.User u = market.users.get(username);
        synchronized (u) { return u.pushIds.contains(id); }
    }

    private static void listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        listeners.add(server);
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

    /** Both schemes on one port: a TLS ClientHello starts with 0x16, anything else is plain HTTP. */
    private static void serve(Socket raw) {
        connections.add(raw);
        try (Socket s = raw) {
            PushbackInputStream peek = new PushbackInputStream(s.getInputStream(), 1);
            int first = peek.read();
            if (first < 0) return;
            InputStream in;
            OutputStream out;
            if (first == 0x16) {
                SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(s, new ByteArrayInputStream(new byte[]{(byte) first}), true);
                tls.setUseClientMode(false);
                in = new BufferedInputStream(tls.getInputStream());
                out = new BufferedOutputStream(tls.getOutputStream());
            } else {
                peek.unread(first);
                in = new BufferedInputStream(peek);
                out = new BufferedOutputStream(s.getOutputStream());
            }
            while (exchange(in, out)) { }
        } catch (IOException ignored) {
        } finally {
            connections.remove(raw);
        }
    }

    /** Reads one request and writes its reply; false when the connection is done. */
    private static boolean exchange(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) return false;
        String[] first = line.split(" ");
        Request req = new Request();
        req.method = first[0];
        String target = first.length > 1 ? first[1] : "/";
        Map<String, String> headers = new HashMap<>();
        for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        byte[] body = in.readNBytes(length);
        int q = target.indexOf('?');
        req.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) parseForm(target.substring(q + 1), req.form);
        parseForm(new String(body, StandardCharsets.UTF_8), req.form);
        for (String c : headers.getOrDefault("cookie", "").split(";")) {
            int e = c.indexOf('=');
            if (e > 0) req.cookies.put(c.substring(0, e).trim(), c.substring(e + 1).trim().replace("\"", ""));
        }
        req.session = market.session(req.cookies.get(Market.SESSION_COOKIE));
        Reply reply;
        Handler h = routes.get(req.path);
        try {
            reply = h == null ? Reply.notFound() : h.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text("F|System error: " + e);
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK" : " Error").append("\r\n");
        head.append("Content-Type: ").append(reply.type).append("\r\n");
        head.append("Content-Length: ").append(reply.body.length).append("\r\n");
        for (String c : reply.setCookies) head.append("Set-Cookie: ").append(c).append("\r\n");
        boolean close = "close".equalsIgnoreCase(headers.get("connection"));
        head.append(close ? "Connection: close\r\n" : "Connection: keep-alive\r\n").append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(req.method)) out.write(reply.body);
        out.flush();
        return !close;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') return b.toString(StandardCharsets.ISO_8859_1).replace("\r", "");
            b.write(c);
        }
        return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
