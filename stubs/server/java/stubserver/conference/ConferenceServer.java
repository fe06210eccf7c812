/*
 * Routes every HTTPS request by its path through handle to the join, login, registration or
 * conference-service handler, answers in JSON through the success, fail and json helpers, and
 * turns any RuntimeException into a 500 response carrying its text. Each new_session stores its
 * token in the shared sessions map, refresh_session swaps that token for a new one, and
 * end_session or a disconnect removes it. The wsevents upgrade looks the token up, so a client
 * must open a session before its event socket, and on open that socket gets participant_create for
 * every session of its conference, its own included. Joins, leaves, messages, participant changes
 * and presentation start and stop are pushed to the conference's open sockets. Dial sends an
 * incoming event to a registered account's socket with a one-time token, which lets that account
 * join once as a guest without a pin or turn the call down through end_session.
 */
package stubserver.conference;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plain stand-in for the conference platform of the video-conference SDK (com.selbemex): the join
 * API (checkJoin / dot_out_call), the conference services (sessions, participants, calls, event
 * WebSocket) and the account registration service (verify_user, registration sessions and
 * WebSocket, incoming calls on dial). It commands no media: calls get a call id, no SDP. One TLS
 * port (certificate from stubserver.keystore) for every host name; conferences and accounts come
 * from conference.json beside this file; sessions and participants are kept in memory.
 */
public class ConferenceServer {

    private final MockWebServer web = new MockWebServer();
    private final JSONObject data;
    /** token -> participant or registration session */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** conference alias -> presenter's participant uuid; frame id -> JPEG; call uuid -> presenter */
    private final Map<String, String> presenters = new ConcurrentHashMap<>();
    private final Map<String, byte[]> frames = new ConcurrentHashMap<>();
    private final Map<String, String> presentationCalls = new ConcurrentHashMap<>();
    /** one-time token of a dialled account -> conference alias it may join */
    private final Map<String, String> invitations = new ConcurrentHashMap<>();

    static class Session {
        String token;
        String alias;          // conference alias, null for a registration
        String account;        // registration account
        String uuid;
        String displayName;
        String role;           // "chair" / "guest"
        String muted = "NO";
        String overlayText;
        WebSocket socket;

        JSONObject participant() {
            JSONObject p = new JSONObject();
            p.put("uuid", uuid);
            p.put("display_name", displayName);
            p.put("overlay_text", overlayText);
            p.put("role", role);
            p.put("is_muted", muted);
            return p;
        }
    }

    public static ConferenceServer start() throws Exception {
        String dir = System.getProperty("stubserver.dir", "stubs/server");
        byte[] json = Files.readAllBytes(Paths.get(dir, "java", "stubserver", "conference", "conference.json"));
        return new ConferenceServer(JSON.parseObject(new String(json, StandardCharsets.UTF_8)));
    }

    private ConferenceServer(JSONObject data) throws Exception {
        this.data = data;
        web.useHttps(tlsContext().getSocketFactory(), false);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request);
                } catch (RuntimeException e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        web.start();
    }

    /** The port every host name of the platform is served on. */
    public int getPort() {
        return web.getPort();
    }

    public void shutdown() throws Exception {
        web.shutdown();
    }

    private static SSLContext tlsContext() throws Exception {
        String path = System.getProperty("stubserver.keystore", "target/server/server.p12");
        char[] pass = "changeit".toCharArray();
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

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String[] p = url.pathSegments().toArray(new String[0]);
        byte[] raw = request.getBody().readByteArray();
        String body = new String(raw, StandardCharsets.UTF_8);
        JSONObject in = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        String path = url.encodedPath();
        if (path.endsWith("/meet/checkJoin.shtml") || path.endsWith("/conference/meet/dot_out_call.shtml")) {
            return checkJoin(in, path.endsWith("dot_out_call.shtml"));
        }
        if (path.endsWith("/user/login/verify_user.shtml")) {
            return verifyUser(in);
        }
        if (path.equals("/api/v3/app/getPlatform")) {
            JSONObject platform = new JSONObject().fluentPut("platform", data.getString("platform"))
                    .fluentPut("mcuHost", data.getString("mcuHost") + ":" + getPort())
                    .fluentPut("livePushAddr", data.getString("livePushAddr"));
            return json(200, new JSONObject().fluentPut("code", 200).fluentPut("data", platform));
        }
        if (path.startsWith("/api/v3/app/")) {    // logout, reject_listen: nothing kept
            return json(200, new JSONObject().fluentPut("code", 200).fluentPut("results", "success"));
        }
        if (p.length >= 4 && "wapi".equals(p[0]) && "wsevents".equals(p[3])) {
            return socket(url.queryParameter("token"), p[2], null);
        }
        if (p.length >= 4 && "registrations".equals(p[1])) {
            return registration(p[2], p[3], request, url);
        }
        if (p.length >= 4 && "services".equals(p[1])) {
            return service(p, in, raw, request, url);
        }
        return json(404, fail("not found"));
    }

    private JSONObject conference(String key, String field) {
        for (Object o : data.getJSONArray("conferences")) {
            JSONObject c = (JSONObject) o;
            if (key != null && key.equals(c.getString(field))) {
                return c;
            }
        }
        return null;
    }

    private MockResponse checkJoin(JSONObject in, boolean dotOut) {
        JSONObject c = conference(in.getString("joinAccount"), "joinAccount");
        String pin = null;
        if (c != null && dotOut) {
            pin = c.getString("secretKey").equals(in.getString("secret_key")) ? c.getString("guestPin") : null;
        } else if (c != null) {
            String pwd = in.getString("joinPwd");
            pin = c.getString("hostPin").equals(pwd) || c.getString("guestPin").equals(pwd) ? pwd : null;
        }
        if (pin == null) {
            return json(200, new JSONObject().fluentPut("code", 403).fluentPut("results", "会议号或密码错误"));
        }
        JSONObject r = new JSONObject();
        r.put("mcuHost", data.getString("mcuHost") + ":" + getPort());
        r.put("alias", c.getString("alias"));
        r.put("sipkey", c.getString("sipkey"));
        r.put("companyId", data.getString("companyId"));
        r.put("isRecord", c.getBooleanValue("isRecord"));
        r.put("isLive", c.getBooleanValue("isLive"));
        r.put("password", pin);
        r.put("allowGuest", c.getString("allowGuest"));
        return json(200, new JSONObject().fluentPut("code", 200).fluentPut("results", r.toJSONString()));
    }

    private JSONObject account(String account) {
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("account").equals(account) || a.getString("account").split("@")[0].equals(account)) {
                return a;
            }
        }
        return null;
    }

    private MockResponse verifyUser(JSONObject in) {
        JSONObject a = account(in.getString("account"));
        if (a == null || !a.getString("pwd").equals(in.getString("pwd"))) {
            return json(200, new JSONObject().fluentPut("code", 401).fluentPut("results", "账号或密码错误"));
        }
        JSONObject user = new JSONObject();
        user.put("userName", a.getString("account"));
        user.put("displayName", a.getString("displayName"));
        user.put("session_id", UUID.randomUUID().toString());
        return json(200, new JSONObject().fluentPut("code", 200).fluentPut("results", user.toJSONString()));
    }

    private MockResponse registration(String account, String action, RecordedRequest request, HttpUrl url) {
        switch (action) {
            case "new_session": {
                JSONObject a = account(account);
                String auth = request.getHeader("Authorization");
                String expected = a == null ? null : "x-cloud-basic " + Base64.getEncoder().encodeToString(
                        (account.split("@")[0] + ":" + a.getString("pwd")).getBytes(StandardCharsets.UTF_8));
                if (expected == null || !expected.equals(auth)) {
                    return json(401, fail("unauthorized"));
                }
                Session s = new Session();
                s.token = UUID.randomUUID().toString();
                s.account = a.getString("account");
                s.uuid = UUID.randomUUID().toString();
                s.displayName = a.getString("displayName");
                sessions.put(s.token, s);
                return json(200, success(new JSONObject().fluentPut("token", s.token).fluentPut("owner", s.account).fluentPut("expires", "120")));
            }
            case "refresh_session":
                return refresh(request.getHeader("token"));
            case "end_session":
                return endSession(request.getHeader("token"));
            case "wsevents":
                return socket(url.queryParameter("token"), null, account);
            default:
                return json(404, fail("not found"));
        }
    }

    private MockResponse refresh(String token) {
        Session s = token == null ? null : sessions.remove(token);
        if (s == null) {
            return json(403, fail("invalid token"));
        }
        s.token = UUID.randomUUID().toString();
        sessions.put(s.token, s);
        return json(200, success(new JSONObject().fluentPut("token", s.token).fluentPut("expires", "120")
                .fluentPut("role", "chair".equals(s.role) ? "HOST" : "GUEST")));
    }

    private MockResponse endSession(String token) {
        Session s = token == null ? null : sessions.remove(token);
        if (s == null) {
            return json(403, fail("invalid token"));
        }
        if (s.socket != null) {
            s.socket.close(1000, "end_session");
        }
        if (s.alias != null) {
            broadcast(s.alias, s, "participant_delete", new JSONObject().fluentPut("uuid", s.uuid));
        }
        return json(200, success(true));
    }

    private MockResponse socket(String token, String alias, String account) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || (alias != null && !alias.equals(s.alias)) || (account != null && s.account == null)) {
            return json(403, fail("invalid token"));
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                s.socket = webSocket;
                if (s.alias != null) {
                    for (Session other : sessions.values()) {
                        if (s.alias.equals(other.alias)) {
                            webSocket.send(event("participant_create", other.participant()));
                        }
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        });
    }

    private MockResponse service(String[] p, JSONObject in, byte[] raw, RecordedRequest request, HttpUrl url) {
        String alias = p[2];
        JSONObject c = conference(alias, "alias");
        if (c == null) {
            return json(404, fail("conference not found"));
        }
        String action = p[3];
        if ("new_session".equals(action)) {
            String pin = request.getHeader("pin");
            boolean host = c.getString("hostPin").equals(pin);
            boolean invited = in.getString("token") != null && alias.equals(invitations.remove(in.getString("token")));
            if (!host && !c.getString("guestPin").equals(pin) && !invited) {
                return json(403, fail("invalid pin"));
            }
            Session s = new Session();
            s.token = UUID.randomUUID().toString();
            s.alias = alias;
            s.uuid = UUID.randomUUID().toString();
            s.displayName = in.getString("display_name");
            s.overlayText = s.displayName;
            s.role = host ? "chair" : "guest";
            sessions.put(s.token, s);
            broadcast(alias, s, "participant_create", s.participant());
            JSONObject r = new JSONObject();
            r.put("token", s.token);
            r.put("participant_uuid", s.uuid);
            r.put("role", host ? "HOST" : "GUEST");
            r.put("owner", "");
            r.put("service_type", "conference");
            r.put("service_uuid", alias);
            r.put("call_type", "video");
            r.put("chat_enabled", true);
            r.put("expires", 120);
            return json(200, success(r));
        }
        String token = request.getHeader("token") != null ? request.getHeader("token") : url.queryParameter("token");
        if ("end_session".equals(action)) {     // of a session, or the refusal of an invitation
            return token != null && invitations.remove(token) != null ? json(200, success(true)) : endSession(token);
        }
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !alias.equals(s.alias)) {
            return json(403, fail("invalid token"));
        }
        switch (action) {
            case "refresh_session":
                return refresh(token);
            case "service_status":
                return json(200, success(new JSONObject().fluentPut("uuid", alias).fluentPut("whiteboard", false)
                        .fluentPut("wb_url", "").fluentPut("live_status", false).fluentPut("record_status", false)));
            case "message":
                broadcast(alias, s, "message_received", new JSONObject().fluentPut("uuid", s.uuid)
                        .fluentPut("type", in.getString("type")).fluentPut("payload", in.getString("payload")));
                return json(200, success(true));
            case "dial":
                return dial(s, in);
            case "participants":
                return participant(alias, p, in, raw);
            case "presentation.jpeg": {
                byte[] frame = frames.get(String.valueOf(url.queryParameter("id")));
                return frame == null ? json(404, fail("no frame"))
                        : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new okio.Buffer().write(frame));
            }
            default:                           // lock, unlock, muteguests, whiteboard, ...: no state kept
                return json(200, success(true));
        }
    }

    /** Rings the registered account named as destination: an "incoming" event on its socket. */
    private MockResponse dial(Session caller, JSONObject in) {
        String destination = String.valueOf(in.get("destination"));
        for (Session r : sessions.values()) {
            if (r.alias == null && r.socket != null && (r.account.equals(destination) || r.account.split("@")[0].equals(destination))) {
                JSONObject call = new JSONObject();
                call.put("conference_alias", caller.alias);
                call.put("unique_alias", UUID.randomUUID().toString());
                call.put("remote_alias", caller.uuid);
                call.put("remote_display_name", caller.displayName);
                call.put("service_type", "conference");
                call.put("owner", caller.displayName);
                String invitation = UUID.randomUUID().toString();
                invitations.put(invitation, caller.alias);
                call.put("token", invitation);
                call.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                call.put("bsskey", "");
                r.socket.send(event("incoming", call));
                return json(200, success(new JSONArray().fluentAdd(r.uuid)));
            }
        }
        return json(404, fail("destination not registered"));
    }

    private MockResponse participant(String alias, String[] p, JSONObject in, byte[] raw) {
        Session target = null;
        for (Session s : sessions.values()) {
            if (p.length > 4 && p[4].equals(s.uuid) && alias.equals(s.alias)) {
                target = s;
            }
        }
        if (target == null || p.length < 6) {
            return json(404, fail("participant not found"));
        }
        switch (p[5]) {
            case "calls": {
                if (p.length > 7 && "disconnect".equals(p[7])) {
                    if (presentationCalls.remove(p[6]) != null && target.uuid.equals(presenters.get(alias))) {
                        presenters.remove(alias);
                        broadcast(alias, target, "presentation_stop", new JSONObject().fluentPut("presenter_uuid", target.uuid));
                    }
                    return json(200, success(true));
                } else if (p.length > 7) {     // ack
                    return json(200, success(true));
                }
                String callUuid = UUID.randomUUID().toString();
                if ("presentation".equals(in.getString("call_type"))) {
                    presentationCalls.put(callUuid, target.uuid);
                    present(alias, target);
                }
                return json(200, success(new JSONObject().fluentPut("call_uuid", callUuid)));
            }
            case "presentation.jpeg": {        // one shared image (multipart "file")
                present(alias, target);
                String id = UUID.randomUUID().toString();
                frames.put(id, filePart(raw));
                for (Session s : sessions.values()) {
                    if (alias.equals(s.alias) && s != target && s.socket != null) {
                        s.socket.send(new JSONObject().fluentPut("_command", "event").fluentPut("_eventName", "presentation_frame")
                                .fluentPut("_eventId", id).toJSONString());
                    }
                }
                return json(200, success(id));
            }
            case "disconnect":
                sessions.remove(target.token);
                if (target.socket != null) {
                    target.socket.close(1000, "disconnected");
                }
                broadcast(alias, target, "participant_delete", new JSONObject().fluentPut("uuid", target.uuid));
                return json(200, success(true));
            case "mute":
            case "unmute":
                target.muted = "mute".equals(p[5]) ? "YES" : "NO";
                break;
            case "overlaytext":
                target.overlayText = in.getString("text");
                break;
            case "role":
                target.role = in.getString("role");
                break;
            default:                           // stick, raisehand, hard_vmute, ...: no state kept
                return json(200, success(true));
        }
        broadcast(alias, null, "participant_update", target.participant());
        return json(200, success(true));
    }

    /** Makes the participant the conference's presenter, telling the others when it changes. */
    private void present(String alias, Session presenter) {
        if (!presenter.uuid.equals(presenters.put(alias, presenter.uuid))) {
            broadcast(alias, presenter, "presentation_start", new JSONObject().fluentPut("presenter_uuid", presenter.uuid));
        }
    }

    /** The content of the first part of a multipart body. */
    private static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Sends the event to every socket of the conference but the sender's. */
    private void broadcast(String alias, Session from, String name, Object eventData) {
        for (Session s : sessions.values()) {
            if (alias.equals(s.alias) && s != from && s.socket != null) {
                s.socket.send(event(name, eventData));
            }
        }
    }

    private static String event(String name, Object eventData) {
        return new JSONObject().fluentPut("_command", "event").fluentPut("_eventName", name)
                .fluentPut("data", eventData).toJSONString();
    }

    private static JSONObject success(Object result) {
        return new JSONObject().fluentPut("status", "success").fluentPut("result", result);
    }

    private static JSONObject fail(String reason) {
        return new JSONObject().fluentPut("status", "failed").fluentPut("result", reason);
    }

    private static MockResponse json(int code, JSONObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body.toJSONString());
    }
}
