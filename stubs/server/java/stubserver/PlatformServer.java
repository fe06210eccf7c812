/*
 * Construction order matters: the store and hub come up first, then the loopback HttpServer, then
 * the listeners on the fixed ports, so a routed connection finds both back ends running; close
 * stops the listeners and open sockets before the back ends.
 */
package stubserver;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the school platform the app talks to (message centre, API, file server, blog,
 * app centre, live lessons, payments and the SignalR chat hub /chatHub). It runs in the test JVM
 * and answers by path whatever the host: the run's hosts file (-Djdk.net.hosts.file) points every
 * host name of the code at this machine. Ports 80 and 5021 take plain HTTP, 443 TLS with the
 * certificate the build makes (stubserver.keystore); each connection is handed to the HTTP
 * handler or, for a WebSocket upgrade, to the hub. Users, classes and catalogues come from
 * stubs/server/data.json; everything the app sends is kept in memory ({@link Store}).
 * Payment endpoints answer unpaid.
 */
public class PlatformServer {
    public static final int[] PLAIN_PORTS = {80, 5021};
    public static final int TLS_PORT = 443;

    private static PlatformServer running;

    final Store store;
    private final File webDir;
    private final HttpServer http;
    private final ChatHub hub;
    private final List<ServerSocket> fronts = new ArrayList<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean closed;

    /** Starts the server with fresh data from the data file; a running one is stopped first. */
    public static synchronized PlatformServer start() {
        stop();
        try {
            running = new PlatformServer(new File(System.getProperty("stubserver.dir", "stubs/server")));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    public static synchronized PlatformServer get() {
        return running;
    }

    /** A test's own call: the platform offers a newer version, whose file the file server serves; gives the file's address. */
    public String offerVersion(int version, byte[] apk) {
        synchronized (store) {
            return store.offerVersion(version, apk);
        }
    }

    /** Runs the server until the process ends. */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    private PlatformServer(File dir) throws Exception {
        webDir = new File(dir, "web");
        store = new Store(JSON.parseObject(Files.readString(new File(dir, "data.json").toPath())));
        hub = new ChatHub(store);
        store.hub = hub;
        hub.startAndWait();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        for (int port : PLAIN_PORTS) {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            // The ports are fixed: if one is taken or may not be bound, the constructor throws and
            // start reports an IllegalStateException.
            s.bind(new InetSocketAddress(port));
            listen(s);
        }
        ServerSocket tls = tlsContext().getServerSocketFactory().createServerSocket();
        tls.setReuseAddress(true);
        tls.bind(new InetSocketAddress(TLS_PORT));
        listen(tls);
    }

    private static SSLContext tlsContext() throws Exception {
        String path = System.getProperty("stubserver.keystore", "target/server/server.p12");
        char[] pass = System.getProperty("stubserver.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void close() {
        closed = true;
        for (ServerSocket s : fronts) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        for (Socket s : sockets) {
            closeQuietly(s);
        }
        http.stop(0);
        hub.shutdown();
        pool.shutdownNow();
    }

    // ---- front: one listener per port, each connection piped to the HTTP handler or the hub

    private void listen(ServerSocket server) {
        fronts.add(server);
        pool.execute(() -> {
            while (!closed) {
                try {
                    Socket s = server.accept();
                    pool.execute(() -> route(s));
                } catch (IOException e) {
                    if (closed) return;
                }
            }
        });
    }

    private void route(Socket client) {
        sockets.add(client);
        Socket back = null;
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, matched = 0;
            while (matched < 4 && (b = in.read()) != -1) {
                head.write(b);
                matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            if (head.size() == 0) return;
            String lower = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            // The back end is chosen from the first request head alone; together with the
            // Connection: close response header, each HTTP request travels on a connection of its
            // own, so keep-alive reuse is not served.
            boolean upgrade = lower.contains("\nupgrade: websocket");
            back = new Socket(InetAddress.getLoopbackAddress(), upgrade ? hub.port() : http.getAddress().getPort());
            sockets.add(back);
            back.getOutputStream().write(head.toByteArray());
            Socket server = back;
            pool.execute(() -> pipe(in, server, client, server));
            pipe(back.getInputStream(), client, client, server);
        } catch (IOException e) {
            closeQuietly(client);
            if (back != null) closeQuietly(back);
        }
    }

    private void pipe(InputStream in, Socket to, Socket a, Socket b) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(a);
            closeQuietly(b);
        }
    }

    private void closeQuietly(Socket s) {
        sockets.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---- HTTP

    /** One request as the handlers see it. */
    static class Req {
        String method;
        String path;
        String lowerPath;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        Map<String, Store.FileRec> files = new HashMap<>();
        byte[] body = new byte[0];
        String user;
        String token;

        String q(String name) {
            String v = query.get(name);
            if (v == null) v = form.get(name);
            return v;
        }

        String q(String name, String def) {
            String v = q(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (Exception e) {
                return def;
            }
        }

        JSONObject json() {
            JSONObject o = body.length == 0 ? null : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            return o == null ? new JSONObject() : o;
        }
    }

    /** A handler's answer: status, content type and bytes. */
    static class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String disposition;

        static Res json(Object o) {
            Res r = new Res();
            r.body = JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res text(int status, String s) {
            Res r = new Res();
            r.status = status;
            r.type = "text/plain; charset=utf-8";
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res bytes(String type, byte[] b) {
            Res r = new Res();
            r.type = type;
            r.body = b;
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            res = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.text(500, String.valueOf(e));
        }
        if (res == null) res = Res.text(404, "not found");
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.getResponseHeaders().set("Connection", "close");
        if (res.disposition != null) ex.getResponseHeaders().set("Content-Disposition", res.disposition);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head || res.body.length == 0 ? -1 : res.body.length);
        if (!head && res.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath();
        req.lowerPath = req.path.toLowerCase(Locale.ROOT);
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        req.body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(req.body, type, req.form, req.files);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.form);
        }
        String auth = ex.getRequestHeaders().getFirst("authorization");
        if (auth == null || auth.isBlank()) auth = ex.getRequestHeaders().getFirst("token");
        if (auth != null) {
            req.token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
            req.user = store.userOfToken(req.token);
        }
        return req;
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private Res dispatch(Req req) throws IOException {
        String p = req.lowerPath;
        // Order decides overlaps: negotiate, then plain web files, then uploaded files, and only
        // then the API under the store's lock, so any path containing /file/ or starting /fs/,
        // save upload and remove, never reaches the API.
        if (p.endsWith("/chathub/negotiate")) return hub.negotiate(req);
        Res web = web(p);
        if (web != null) return web;
        Res file = store.files(req);
        if (file != null) return file;
        synchronized (store) {
            return store.api(req);
        }
    }

    // ---- plain files: web pages, live lessons, placeholder images

    private Res web(String p) throws IOException {
        if (p.startsWith("/live_hls/") && p.endsWith(".m3u8")) {
            return Res.bytes("application/vnd.apple.mpegurl", Files.readAllBytes(new File(webDir, "playlist.m3u8").toPath()));
        }
        if (p.startsWith("/live_hls/") && p.endsWith(".ts") || p.startsWith("/vod/")) {
            return Res.bytes("video/mp2t", Files.readAllBytes(new File(webDir, "segment.ts").toPath()));
        }
        if (p.endsWith(".png") && p.startsWith("/web/")) {
            return Res.bytes("image/png", placeholderPng());
        }
        if (p.equals("/") || p.equals("/home/h5") || p.equals("/home/h5logon") || p.equals("/home/index")
                || p.equals("/oauth2-client/wsypt/tokencallback") || p.equals("/order/explain")
                || p.equals("/account/retrievepassword") || p.equals("/op/embed.aspx") || p.equals("/web/viewer.html")
                || p.matches("/oadd\\d*/authorizeyhzx\\.aspx")) {
            return Res.bytes("text/html; charset=utf-8", Files.readAllBytes(new File(webDir, "index.html").toPath()));
        }
        return null;
    }

    private static byte[] png;

    /** A plain grey square for avatars, icons and banners nobody has uploaded. */
    static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0xB0BEC5));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /** Multipart form bodies: fields into form, file parts into files. */
    static class Multipart {
        static void parse(byte[] body, String type, Map<String, String> form, Map<String, Store.FileRec> files) {
            int bi = type.indexOf("boundary=");
            if (bi < 0) return;
            // Only quoted parameter values are read by attr, so a part with an unquoted name=x
            // yields null and is skipped; each part is assumed to end with CRLF just before the
            // next delimiter.
            String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (filename != null) {
                    String ct = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) ct = line.substring(13).trim();
                    }
                    files.put(name, new Store.FileRec(filename, ct, content));
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = from; i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // An odd trailing key without a value is dropped.
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static <T> List<T> page(List<T> all, int offset, int count) {
        if (offset < 0) offset = 0;
        if (offset >= all.size()) return Collections.emptyList();
        // A count of 0 or less means the rest of the list; for example, 5 items with offset 3 and
        // count 10 give items 3 and 4.
        return new ArrayList<>(all.subList(offset, count <= 0 ? all.size() : Math.min(all.size(), offset + count)));
    }

    static JSONArray arr(List<?> l) {
        JSONArray a = new JSONArray();
        a.addAll(l);
        return a;
    }
}
