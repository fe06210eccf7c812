/*
 * Accepts a hub WebSocket only with a token from negotiate, each token usable once, then tracks
 * which user each connection belongs to and which connections finished the handshake; pushes and
 * pings go only to handshaken, open connections.
 */
package stubserver;

import static stubserver.PlatformServer.obj;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.PlatformServer.Req;
import stubserver.PlatformServer.Res;

/**
 * The stand-in's SignalR hub /chatHub (JSON hub protocol over WebSocket, records ended by 0x1E):
 * negotiate, handshake, invocations Send / SetReaded / SetReadedBySids, pings; it pushes
 * sr_Receive to a message's receivers and sr_ConnectNotify when a user comes or goes.
 */
class ChatHub extends WebSocketServer {
    private static final String RS = "\u001e";

    private final Store store;
    private final Map<String, String> pending = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> userOf = new ConcurrentHashMap<>();
    private final Set<WebSocket> ready = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-hub-ping");
        t.setDaemon(true);
        return t;
    });

    ChatHub(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        pinger.scheduleAtFixedRate(() -> {
            for (WebSocket c : ready) {
                if (c.isOpen()) c.send("{\"type\":6}" + RS);
            }
        }, 10, 10, TimeUnit.SECONDS);
    }

    void shutdown() {
        pinger.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException ignored) {
        }
    }

    int port() {
        return getPort();
    }

    /** POST /chatHub/negotiate: a signed-in user gets a connection token for the WebSocket. */
    Res negotiate(Req req) {
        if (req.user == null) return Res.text(401, "");
        String token = UUID.randomUUID().toString();
        pending.put(token, req.user);
        JSONArray transports = new JSONArray();
        transports.add(obj("transport", "WebSockets", "transferFormats", JSONArray.of("Text", "Binary")));
        // Whatever negotiateVersion the client sends is ignored: the answer is always version 1
        // and lists WebSockets as the only transport.
        return Res.json(obj("negotiateVersion", 1, "connectionId", UUID.randomUUID().toString(), "connectionToken", token,
                "availableTransports", transports));
    }

    boolean isOnline(String user) {
        return userOf.containsValue(user);
    }

    /** Pushes a conversation row to every connection of a user. */
    void deliver(String user, JSONObject row) {
        invoke(user, "sr_Receive", row);
    }

    private void invoke(String user, String target, Object arg) {
        String frame = JSON.toJSONString(obj("type", 1, "target", target, "arguments", JSONArray.of(arg))) + RS;
        userOf.forEach((c, u) -> {
            if (u.equals(user) && ready.contains(c) && c.isOpen()) c.send(frame);
        });
    }

    private void notifyOthers(String user, boolean online) {
        Set<String> others = new java.util.HashSet<>(userOf.values());
        others.remove(user);
        for (String o : others) invoke(o, "sr_ConnectNotify", obj("uid", user, "ct", online));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = new HashMap<>();
        String rd = handshake.getResourceDescriptor();
        PlatformServer.parseQuery(rd.contains("?") ? rd.substring(rd.indexOf('?') + 1) : "", query);
        String user = query.get("id") == null ? null : pending.remove(query.get("id"));
        if (user == null) {
            conn.close(1008, "unauthorized");
            return;
        }
        boolean first = !isOnline(user);
        userOf.put(conn, user);
        if (first) notifyOthers(user, true);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String user = userOf.remove(conn);
        ready.remove(conn);
        if (user != null && !isOnline(user)) notifyOthers(user, false);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        onMessage(conn, StandardCharsets.UTF_8.decode(message).toString());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String user = userOf.get(conn);
        if (user == null) return;
        for (String record : message.split(RS)) {
            if (record.isBlank()) continue;
            JSONObject m = JSON.parseObject(record);
            if (!ready.contains(conn)) {
                if ("json".equals(m.getString("protocol"))) {
                    ready.add(conn);
                    conn.send("{}" + RS);
                } else {
                    conn.send(JSON.toJSONString(obj("error", "only the json protocol is served")) + RS);
                    conn.close();
                }
                continue;
            }
            // Only invocations (1) and close (7) are acted on; stream invocations (4), cancels (5)
            // and any other type get no reply, so a streamed call never completes.
            int type = m.getIntValue("type");
            if (type == 7) {
                conn.close();
            } else if (type == 1) {
                String error = call(user, m.getString("target"), m.getJSONArray("arguments"));
                String id = m.getString("invocationId");
                if (id != null) {
                    // A successful call always completes with a null result.
                    conn.send(JSON.toJSONString(error == null ? obj("type", 3, "invocationId", id, "result", null)
                            : obj("type", 3, "invocationId", id, "error", error)) + RS);
                }
            }
        }
    }

    private String call(String user, String target, JSONArray args) {
        if ("Send".equals(target)) {
            return store.chat(user, args.getJSONObject(0)) ? null : "unknown conversation";
        }
        if ("SetReaded".equals(target) || "SetReadedBySids".equals(target)) {
            store.read(user, args.getString(0));
            return null;
        }
        return "unknown method " + target;
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
