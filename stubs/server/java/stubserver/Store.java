/*
 * api picks each endpoint by the path's ending, or by a fragment for a few, so the first matching
 * test wins. Conversations are keyed by sid, whose first letter (U chat, G class, S school group,
 * F notice, A app) decides the members, the other party shown and the group fields of each
 * message. post adds a message, raises unread counts and pushes rows through the hub.
 */
package stubserver;

import static stubserver.PlatformServer.arr;
import static stubserver.PlatformServer.obj;
import static stubserver.PlatformServer.page;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import stubserver.PlatformServer.Req;
import stubserver.PlatformServer.Res;

/**
 * The stand-in platform's state and endpoints: users, classes and catalogues from the data file;
 * tokens, conversations, notices, praise types, blog posts, comments, likes, categories, albums and
 * uploaded files kept in memory. Callers hold the lock of this object.
 */
class Store {
    /** An uploaded file. */
    static class FileRec {
        final String name;
        final String type;
        final byte[] data;
        String owner;

        FileRec(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    /** One conversation: a chat, a group, a school group or one notice to one receiver. */
    static class Conv {
        int id;
        String sid;
        String mt;
        String sender;
        Set<String> members = new LinkedHashSet<>();
        List<JSONObject> msgs = new ArrayList<>();
        Map<String, Integer> unread = new HashMap<>();
        Set<String> hidden = new HashSet<>();
    }

    private final JSONObject data;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, FileRec> files = new HashMap<>();
    private final Map<String, List<String>> avatars = new HashMap<>();
    private final Map<String, Conv> convs = new LinkedHashMap<>();
    private final List<JSONObject> praiseTypes = new ArrayList<>();
    private final Set<String> praisedTerm = new HashSet<>();
    /** Scan-login codes the web login page has shown, with the time each was made. */
    private final Map<String, Long> scanCodes = new HashMap<>();
    private final List<JSONObject> categories = new ArrayList<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private int nextId = 100;
    ChatHub hub;

    Store(JSONObject data) throws IOException {
        this.data = data;
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            // Photo URLs in the data file are replaced with an empty one at load, so every user
            // starts without an avatar until one is uploaded.
            u.put("photoUrl", "");
            users.put(u.getString("userId"), u);
        }
        for (Object o : data.getJSONArray("praiseTypes")) praiseTypes.add((JSONObject) o);
        for (Object o : data.getJSONArray("blogCategories")) {
            JSONObject c = (JSONObject) o;
            c.put("uid", "0");
            categories.add(c);
        }
        // the platform's own app conversations (sid "A…", mt 900), unread for their receivers; attachments are placeholder files
        for (Object o : data.getJSONArray("appMessages")) {
            JSONObject a = (JSONObject) o;
            Conv c = conv(a.getString("sid"), "900");
            c.sender = a.getString("sender");
            c.members.addAll(ids(a, "users"));
            for (Object mo : a.getJSONArray("msgs")) {
                JSONObject m = (JSONObject) mo;
                JSONArray media = m.getJSONArray("media") == null ? new JSONArray() : m.getJSONArray("media");
                JSONObject msg = msgOf(c, c.sender, m.getIntValue("type"), m.getString("c"), "", media.isEmpty() ? "" : media.toJSONString(), "");
                msg.put("time", m.getString("time"));
                msg.put("app", a.getJSONObject("app"));
                c.msgs.add(msg);
                for (String u : c.members) c.unread.merge(u, 1, Integer::sum);
                for (Object f : media) {
                    files.put(((JSONObject) f).getString("id"), new FileRec(((JSONObject) f).getString("t"), "image/png", PlatformServer.placeholderPng()));
                }
            }
        }
    }

    private synchronized int newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users, classes, tokens

    synchronized String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    JSONObject user(String id) {
        return users.get(id);
    }

    private boolean hasType(String id, int bit) {
        JSONObject u = users.get(id);
        return u != null && (Integer.parseInt(u.getString("userType")) & bit) != 0;
    }

    private List<JSONObject> classes() {
        return data.getJSONArray("classes").toJavaList(JSONObject.class);
    }

    private JSONObject classOf(String no) {
        return classes().stream().filter(c -> c.getString("no").equals(no)).findFirst().orElse(null);
    }

    private List<String> ids(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new ArrayList<>() : a.toJavaList(String.class);
    }

    List<String> parentsOf(String student) {
        return users.values().stream().filter(u -> ids(u, "children").contains(student))
                .map(u -> u.getString("userId")).collect(Collectors.toList());
    }

    /** Classes a user teaches, learns in or has a child in. */
    private List<JSONObject> classesOf(String uid) {
        List<String> kids = ids(users.get(uid), "children");
        return classes().stream().filter(c -> ids(c, "teachers").contains(uid) || ids(c, "students").contains(uid)
                || ids(c, "students").stream().anyMatch(kids::contains)).collect(Collectors.toList());
    }

    private Set<String> classMembers(JSONObject c) {
        Set<String> m = new LinkedHashSet<>(ids(c, "teachers"));
        for (String s : ids(c, "students")) {
            m.add(s);
            m.addAll(parentsOf(s));
        }
        return m;
    }

    private JSONObject schoolGroup(String gid) {
        for (Object o : data.getJSONArray("schoolGroups")) {
            if (((JSONObject) o).getString("gId").equals(gid)) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject school() {
        return data.getJSONObject("school");
    }

    /** A person as contacts, chats and posts show one. */
    JSONObject person(String id) {
        JSONObject u = users.get(id);
        if (u == null) return obj("id", id, "name", "", "gender", "0", "avatar", "", "rname", "", "online", false);
        return obj("id", id, "name", u.getString("name"), "gender", u.getString("genderCode"), "avatar", u.getString("photoUrl"),
                "rname", u.getString("name"), "online", hub != null && hub.isOnline(id));
    }

    private JSONObject userInfo(String id) {
        JSONObject u = users.get(id);
        JSONArray children = new JSONArray();
        for (String c : ids(u, "children")) {
            children.add(obj("name", users.get(c).getString("name"), "orgName", school().getString("orgName")));
        }
        return obj("userId", id, "userName", u.getString("userName"), "name", u.getString("name"),
                "genderCode", u.getString("genderCode"), "mobile", u.getString("mobile"), "email", u.getString("email"),
                "userType", u.getString("userType"), "photoUrl", u.getString("photoUrl"), "isMaster", u.getBooleanValue("isMaster"),
                "org", obj("orgName", school().getString("orgName"), "orgCode", school().getString("orgCode")),
                "childrenInfo", children, "roles", u.getJSONArray("roles"), "lastLogin", u.getString("lastLogin"),
                "location", school().getString("location"),
                "parents", String.join(",", parentsOf(id)));
    }

    /** Sign-in: the data file's users with their passwords get a token pair. */
    private Res token(Req req) {
        String grant = req.q("grant_type", "password");
        String uid = null;
        if ("refresh_token".equals(grant)) {
            uid = refreshTokens.remove(req.q("refresh_token", ""));
        } else {
            // A JSON body is read only when the request has no form fields and no query fields.
            JSONObject body = req.form.isEmpty() && req.query.isEmpty() ? req.json() : new JSONObject();
            String name = req.q("username", body.getString("username"));
            String pwd = req.q("password", body.getString("password"));
            for (JSONObject u : users.values()) {
                // There is no break: if two users share a name and password, the last one in the
                // data file signs in.
                if (u.getString("userName").equals(name) && u.getString("password").equals(pwd)) uid = u.getString("userId");
            }
        }
        if (uid == null) {
            Res r = Res.json(obj("error", "invalid_grant", "error_description", "用户名或密码错误"));
            r.status = 400;
            return r;
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        // Tokens are never expired or revoked: expires_in is a fixed 86400, and refreshing leaves
        // the old access token valid.
        tokens.put(access, uid);
        refreshTokens.put(refresh, uid);
        users.get(uid).put("lastLogin", now());
        // The file, lejiao and wsyd tokens are all the same access token.
        return Res.json(obj("access_token", access, "refresh_token", refresh, "token_type", "Bearer", "expires_in", 86400,
                "userid", uid, "file_token", access, "lejiao_token", access, "lejiao_userid", uid, "wsyd_token", access));
    }

    // ---- files

    /** File server paths; files are public like the platform's (images load without a token). */
    Res files(Req req) throws IOException {
        String p = req.lowerPath;
        if (!(p.contains("/file/") || p.startsWith("/fs/"))) return null;
        if (p.endsWith("/file/upfile") || p.endsWith("/fs/api/file/remove")) return null;
        String[] seg = req.path.split("/");
        synchronized (this) {
            for (String s : seg) {
                FileRec f = files.get(s);
                if (f != null) {
                    Res r = Res.bytes(f.type, f.data);
                    if ("true".equals(req.q("dl"))) r.disposition = "attachment; filename=\"" + f.name + "\"";
                    return r;
                }
            }
            if (p.contains("/getuserface/")) {
                List<String> a = avatars.get(seg[seg.length - 1]);
                // The newest avatar uploaded for the user id at the path's end is served.
                if (a != null && !a.isEmpty()) return Res.bytes(files.get(a.get(a.size() - 1)).type, files.get(a.get(a.size() - 1)).data);
            }
        }
        if (p.contains("/getuserface/") || p.contains("/getgroupprofile/") || p.contains("/appicons/")) {
            return Res.bytes("image/png", PlatformServer.placeholderPng());
        }
        return Res.text(404, "no such file");
    }

    /** Offers a newer version (a test's own call); its file is served like an uploaded one. */
    String offerVersion(int version, byte[] apk) {
        String url = "https://fs1.school-portal.example/file/" + keep(new FileRec("wszhjy.apk", "application/vnd.android.package-archive", apk), null) + "/wszhjy.apk";
        data.getJSONObject("version").fluentPut("version", version).fluentPut("versionUrl", url);
        return url;
    }

    private String keep(FileRec f, String owner) {
        String id = UUID.randomUUID().toString().replace("-", "");
        f.owner = owner;
        files.put(id, f);
        return id;
    }

    // ---- endpoints

    Res api(Req req) {
        String p = req.lowerPath;
        String me = req.user;
        // endpoints open without sign-in
        if (p.endsWith("/oauth/token")) return token(req);
        if (p.endsWith("/version/latest")) return Res.json(data.getJSONObject("version"));
        if (p.endsWith("/api/announcement/getnoticepagelist")) return announcements(req);
        if (p.endsWith("/api/announcement/getnoticedetail")) return announcement(req.q("id", ""));
        if (p.endsWith("/api/online/getaclist")) return Res.json(data.getJSONArray("activities"));
        if (p.contains("/api/microapp/getapprecommend")) return Res.json(recommendedApps());
        if (p.endsWith("/api/microapp/getmicroapplist")) return Res.json(data.getJSONArray("microApps"));
        if (p.endsWith("/onlineapi/gettralist")) return lessons(req);
        if (p.endsWith("/onlineapi/getliveinfo")) return lesson(req.q("liveId", ""));
        // scan login: the web login page shows a new code as the QR text "temp,<host>/qrlogin/confirm?code=<code>"
        if (p.endsWith("/qrlogin/code")) {
            String code = UUID.randomUUID().toString().replace("-", "");
            scanCodes.put(code, System.currentTimeMillis());
            return Res.json(obj("code", code));
        }
        if (p.endsWith("/qrlogin/confirm")) return scanLogin(me, req.q("code", ""));
        if (p.endsWith("/home/schsyssuitsearch")) return Res.json(obj("isError", false, "message", "", "data", data.getJSONArray("suits")));
        if (p.endsWith("/alipay/pay") || p.endsWith("/wechatpay/wxpay") || p.endsWith("/api/jf/ailipay") || p.endsWith("/api/jf/wxpay")) {
            return Res.json(obj("isError", true, "message", "未支付：支付服务暂不可用", "data", null));
        }
        if (me == null) {
            Res r = p.endsWith("/oauth/getticket") ? Res.text(401, "") : Res.json(obj("isError", true, "message", "认证失败"));
            r.status = 401;
            return r;
        }
        // The ticket is random and not kept, so nothing here checks it later.
        if (p.endsWith("/oauth/getticket")) return Res.text(200, UUID.randomUUID().toString());
        if (p.endsWith("/otp/seed")) return Res.json(obj("seed", users.get(me).getOrDefault("otpSeed", "")));
        // users
        if (p.endsWith("/users/detail")) {
            String id = req.q("Id", req.q("id", me));
            return users.containsKey(id) ? Res.json(userInfo(id)) : Res.text(404, "no such user");
        }
        if (p.endsWith("/users/saveavator")) {
            FileRec f = req.files.values().stream().findFirst().orElse(null);
            if (f == null) return Res.json(obj("isError", true, "message", "没有文件"));
            String id = keep(f, me);
            users.get(me).put("photoUrl", id);
            avatars.computeIfAbsent(me, k -> new ArrayList<>()).add(id);
            return Res.json(obj("avatorid", id));
        }
        if (p.endsWith("/users/changepwd")) {
            JSONObject b = req.json();
            JSONObject u = users.get(me);
            // The change fails unless the body's userid is the signed-in user and oldpwd matches;
            // Check and ChangeState always carry the same value.
            boolean check = me.equals(b.getString("userid")) && u.getString("password").equals(b.getString("oldpwd"));
            if (check) u.put("password", b.getString("newpwd"));
            return Res.json(obj("Check", check, "ChangeState", check));
        }
        if (p.endsWith("/user/subjects")) return Res.json(data.getJSONArray("subjects"));
        if (p.endsWith("/user/praised")) return Res.json(arr(new ArrayList<>(praisedTerm)));
        if (p.contains("/api/ydsync/getydpackagebyuserid/")) return packages(req);
        // files
        if (p.endsWith("/file/upfile")) {
            FileRec f = req.files.values().stream().findFirst().orElse(null);
            if (f == null) return Res.json(obj("isError", true, "message", "没有文件", "data", null));
            return Res.json(obj("isError", false, "message", "", "data", keep(f, me)));
        }
        if (p.endsWith("/fs/api/file/remove")) {
            FileRec f = files.get(req.q("id", ""));
            boolean own = f != null && me.equals(f.owner);
            if (own) files.remove(req.q("id", ""));
            return Res.json(obj("isError", !own, "message", own ? "" : "没有该文件"));
        }
        // message centre
        if (p.endsWith("/latest")) return Res.json(latest(me));
        // && binds first: this matches any path ending /deleteall, or ending /delete outside
        // /blog/, which blog() handles.
        if (p.endsWith("/deleteall") || p.endsWith("/delete") && !p.contains("/blog/")) {
            String sids = req.q("sids", req.q("sid", ""));
            for (String sid : sids.split(",")) {
                Conv c = convs.get(sid);
                if (c != null && c.members.contains(me)) {
                    // Deleting only hides the conversation for me and clears my unread count; the
                    // messages stay, and post shows the conversation again when a new message
                    // arrives.
                    c.hidden.add(me);
                    c.unread.put(me, 0);
                }
            }
            return Res.json(obj("isError", false, "message", ""));
        }
        if (p.endsWith("/chat/list")) return chatList(me, req);
        if (p.endsWith("/msg/send")) return sendNotice(me, req.json());
        if (p.endsWith("/contact/recent")) return Res.json(contacts(me));
        if (p.endsWith("/contact/teachinclass")) {
            JSONArray a = new JSONArray();
            for (JSONObject c : classesOf(me)) {
                if (ids(c, "teachers").contains(me)) a.add(obj("no", c.getString("no"), "cname", c.getString("name"), "cmate", people(ids(c, "students"))));
            }
            return Res.json(a);
        }
        // praise types
        if (p.endsWith("/praise/getpraisetypes")) {
            return Res.json(arr(praiseTypes.stream().filter(t -> "0".equals(t.getString("uid")) || me.equals(t.getString("uid")))
                    .collect(Collectors.toList())));
        }
        if (p.endsWith("/praise/addpraisetype")) {
            JSONObject t = obj("pid", String.valueOf(newId()), "pname", req.q("name", ""), "uid", me, "pstyle", req.q("type", "0"));
            praiseTypes.add(t);
            return Res.json(obj("isError", false, "message", "", "data", t.getString("pid")));
        }
        if (p.endsWith("/praise/modpraisetype") || p.endsWith("/praise/delpraisetype")) {
            JSONObject t = praiseTypes.stream().filter(x -> x.getString("pid").equals(req.q("pid")) && me.equals(x.getString("uid")))
                    .findFirst().orElse(null);
            if (t == null) return Res.json(obj("isError", true, "message", "不能修改该奖项"));
            if (p.endsWith("/praise/modpraisetype")) t.put("pname", req.q("name", t.getString("pname")));
            else praiseTypes.remove(t);
            return Res.json(obj("isError", false, "message", ""));
        }
        if (p.contains("/blog/")) return blog(me, req, p.substring(p.indexOf("/blog/") + 6));
        return null;
    }

    /** The app's confirmation of a scan login: each code once, within two minutes, with a valid token. */
    private Res scanLogin(String me, String code) {
        if (me == null) return Res.json(obj("error", "invalid_token", "message-cn", "登录已失效，请重新登录"));
        Long made = scanCodes.remove(code);
        if (made == null || System.currentTimeMillis() - made > 120_000) {
            return Res.json(obj("error", "expired_code", "message-cn", "二维码已过期，请刷新后重新扫描"));
        }
        // A confirmed code is only removed: no sign-in is recorded, so nothing here tells the web
        // page that showed it.
        return Res.json(obj("error", "OK", "message-cn", "登录成功"));
    }

    // ---- catalogues

    private Res announcements(Req req) {
        String type = req.q("noticeType", "1");
        List<Object> list = data.getJSONArray("announcements").stream()
                .filter(a -> type.equals(((JSONObject) a).getString("noticeType")))
                .sorted(Comparator.comparing(a -> ((JSONObject) a).getString("updateTime")).reversed())
                .collect(Collectors.toList());
        int size = req.qi("pageSize", 10);
        int index = req.qi("pageIndex", 1);
        return Res.json(pageObj(list, index, size));
    }

    private Res announcement(String id) {
        for (Object o : data.getJSONArray("announcements")) {
            if (((JSONObject) o).getString("id").equals(id)) return Res.json(o);
        }
        return Res.text(404, "no such notice");
    }

    /**
     * pageIndex is 1-based; for example, 23 items at size 10 and index 3 give items 20 to 22,
     * totalPageCount 3, start 21 and end 23, while an index past the end gives no items and an end
     * one less than the start.
     */
    private static JSONObject pageObj(List<?> all, int index, int size) {
        if (index < 1) index = 1;
        if (size < 1) size = 10;
        List<?> items = page(all, (index - 1) * size, size);
        int pages = (all.size() + size - 1) / size;
        return obj("pageIndex", index, "pageSize", size, "totalItemCount", all.size(), "totalPageCount", pages,
                "startRecordIndex", (index - 1) * size + 1, "endRecordIndex", (index - 1) * size + items.size(), "pageData", arr(items));
    }

    private JSONArray recommendedApps() {
        JSONArray a = new JSONArray();
        for (Object c : data.getJSONArray("microApps")) a.addAll(((JSONObject) c).getJSONArray("microAppList"));
        return a;
    }

    /** 1 live now, 2 not yet, 3 finished. */
    private static int lessonState(JSONObject l) {
        // Times are compared as yyyy-MM-dd HH:mm:ss strings, which sort like times only if
        // liveBegin and liveEnd use that same format.
        String now = now();
        if (now.compareTo(l.getString("liveBegin")) < 0) return 2;
        return now.compareTo(l.getString("liveEnd")) < 0 ? 1 : 3;
    }

    private Res lessons(Req req) {
        int state = req.qi("state", 0), category = req.qi("categoryId", 0), year = req.qi("year", 0), month = req.qi("month", 0);
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("lessons")) {
            JSONObject l = (JSONObject) o;
            String begin = l.getString("liveBegin");
            if (state != 0 && lessonState(l) != state) continue;
            if (category != 0 && l.getIntValue("categoryId") != category) continue;
            if (year != 0 && !begin.startsWith(String.format("%04d-%02d", year, month))) continue;
            JSONObject row = new JSONObject(l);
            // The address is fixed and names port 5021, where web() serves the same playlist for
            // any channel.
            row.put("liveURL", "http://live.school-portal.example:5021/live_hls/" + l.getString("liveChannel") + "/playlist.m3u8");
            row.put("liveState", lessonState(l));
            list.add(row);
        }
        return Res.json(pageObj(list, req.qi("pageIndex", 1), req.qi("pageSize", 10)));
    }

    private Res lesson(String id) {
        for (Object o : data.getJSONArray("lessons")) {
            JSONObject l = (JSONObject) o;
            if (l.getString("liveId").equals(id)) {
                JSONObject d = new JSONObject(l);
                int state = lessonState(l);
                // The detail uses 0 for not yet, 1 for live and 2 for finished, unlike the list's
                // 1/2/3.
                d.put("liveState", state == 2 ? 0 : state == 1 ? 1 : 2);
                return Res.json(d);
            }
        }
        return Res.text(404, "no such lesson");
    }

    private Res packages(Req req) {
        String[] seg = req.path.split("/");
        // The path ends in /<userId>/<flag>; flag 1 adds the user's parents' packages, so a path
        // ending /7/1 gives the packages of 7 and of its parents.
        String uid = seg[seg.length - 2];
        Set<String> owners = new HashSet<>(Arrays.asList(uid));
        if ("1".equals(seg[seg.length - 1])) owners.addAll(parentsOf(uid));
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("packages")) {
            if (owners.contains(((JSONObject) o).getString("userId"))) list.add(o);
        }
        JSONObject n = data.getJSONObject("packageNotice");
        return Res.json(obj("noticeStartTime", n.getString("noticeStartTime"), "noticeEndTime", n.getString("noticeEndTime"), "ydPackageList", list));
    }

    // ---- conversations

    private Conv conv(String sid, String mt) {
        return convs.computeIfAbsent(sid, k -> {
            Conv c = new Conv();
            c.id = newId();
            c.sid = sid;
            c.mt = mt;
            return c;
        });
    }

    private JSONObject msgOf(Conv c, String from, int type, String text, String d, String media, String cid) {
        JSONObject u = users.get(from);
        JSONObject m = obj("mid", String.valueOf(newId()), "sid", c.sid, "uid", from, "c", text, "d", d == null ? "" : d,
                "mt", c.mt, "mf", c.sid.startsWith("F") ? "1" : "0", "type", type, "time", now(), "cid", cid == null ? "" : cid,
                "media", media == null ? "" : media,
                "user", obj("name", u.getString("name"), "gender", u.getString("genderCode"), "avatar", u.getString("photoUrl")));
        if (c.sid.startsWith("G")) {
            JSONObject cl = classOf(c.sid.substring(1));
            m.put("group", obj("no", cl.getString("no"), "name", cl.getString("name"), "avatar", ""));
        } else if (c.sid.startsWith("S")) {
            JSONObject g = schoolGroup(c.sid.substring(1));
            m.put("group", obj("no", g.getString("gId"), "name", g.getString("gName"), "avatar", ""));
            m.put("schoolgroup", obj("gName", g.getString("gName")));
        }
        return m;
    }

    /** Adds a message, counts it unread for the others and pushes it to those online. */
    private void post(Conv c, String from, JSONObject m) {
        c.msgs.add(m);
        for (String u : c.members) {
            c.hidden.remove(u);
            if (!u.equals(from)) {
                c.unread.merge(u, 1, Integer::sum);
                if (hub != null) hub.deliver(u, row(c, u, true));
            }
        }
    }

    /** A conversation row of the Latest list (msgs is the key the hub's Gson reads, msg the one of fastjson). */
    private JSONObject row(Conv c, String viewer, boolean forHub) {
        JSONObject last = c.msgs.get(c.msgs.size() - 1);
        String other;
        if (c.sid.startsWith("U")) {
            other = c.members.stream().filter(x -> !x.equals(viewer)).findFirst().orElse(viewer);
        } else if (c.sid.startsWith("F")) {
            other = c.sender;
        } else {
            other = last.getString("uid");
        }
        return obj("id", c.id, "num", String.valueOf(c.unread.getOrDefault(viewer, 0)), "sid", c.sid,
                "suser", person(other), forHub ? "msgs" : "msg", last);
    }

    private JSONArray latest(String me) {
        List<Conv> mine = convs.values().stream()
                .filter(c -> c.members.contains(me) && !c.hidden.contains(me) && !c.msgs.isEmpty())
                .sorted(Comparator.comparing((Conv c) -> c.msgs.get(c.msgs.size() - 1).getString("time"))
                        .thenComparing(c -> c.msgs.get(c.msgs.size() - 1).getIntValue("mid")).reversed())
                .collect(Collectors.toList());
        JSONArray a = new JSONArray();
        for (Conv c : mine) a.add(row(c, me, false));
        return a;
    }

    private Res chatList(String me, Req req) {
        String sid = req.q("sid", "");
        Conv c = convs.get(sid);
        if (c == null) c = chatFor(me, sid, req.q("msgType", "000"));
        if (c == null || !c.members.contains(me)) return Res.json(obj("msgs", new JSONArray(), "suser", null));
        List<JSONObject> newestFirst = new ArrayList<>(c.msgs);
        java.util.Collections.reverse(newestFirst);
        // Opening the list clears my unread count, whatever page is asked for.
        c.unread.put(me, 0);
        String other = c.sid.startsWith("U") ? c.members.stream().filter(x -> !x.equals(me)).findFirst().orElse(me)
                : c.sid.startsWith("F") ? c.sender : null;
        return Res.json(obj("msgs", arr(page(newestFirst, req.qi("offset", 0), req.qi("count", 20))),
                "suser", other == null ? null : person(other)));
    }

    /** The conversation a chat sid names (U<big>:<small>, G<class>, S<group>), created when first used. */
    Conv chatFor(String me, String sid, String mt) {
        Conv c = convs.get(sid);
        if (c != null) return c.members.contains(me) ? c : null;
        Set<String> members;
        // Members come from the sid itself and their order is not checked, so U1:2 and U2:1 are
        // two conversations.
        if (sid.startsWith("U") && sid.contains(":")) {
            members = new LinkedHashSet<>(Arrays.asList(sid.substring(1).split(":")));
        } else if (sid.startsWith("G") && classOf(sid.substring(1)) != null) {
            members = classMembers(classOf(sid.substring(1)));
        } else if (sid.startsWith("S") && schoolGroup(sid.substring(1)) != null) {
            members = new LinkedHashSet<>(ids(schoolGroup(sid.substring(1)), "members"));
        } else {
            return null;
        }
        if (!members.contains(me) || !users.keySet().containsAll(members)) return null;
        c = conv(sid, mt == null ? "000" : mt);
        c.members.addAll(members);
        return c;
    }

    /** Hub Send: a chat message from me to the sid's other members. */
    synchronized boolean chat(String me, JSONObject send) {
        String sid = send.getString("sid");
        if (sid == null) return false;
        Conv c = chatFor(me, sid, "000");
        if (c == null) return false;
        post(c, me, msgOf(c, me, send.getIntValue("type"), send.getString("c"), "", send.getString("media"), send.getString("cid")));
        return true;
    }

    /** Hub SetReaded / SetReadedBySids. */
    synchronized void read(String me, String sids) {
        for (String sid : sids.split(",")) {
            Conv c = convs.get(sid);
            if (c != null && c.members.contains(me)) c.unread.put(me, 0);
        }
    }

    /** Msg/Send: a notice, homework, comment or praise to students, classes, parents and a self copy. */
    private Res sendNotice(String me, JSONObject n) {
        String mt = n.getString("mt") == null ? "001" : n.getString("mt");
        JSONArray msgs = n.getJSONArray("msgs");
        if (msgs == null || msgs.isEmpty()) return Res.json(obj("isError", true, "message", "没有内容"));
        for (Object o : msgs) {
            JSONObject m = (JSONObject) o;
            Set<String> to = new LinkedHashSet<>();
            JSONArray rs = m.getJSONArray("users");
            for (Object ro : rs == null ? new JSONArray() : rs) {
                JSONObject r = (JSONObject) ro;
                String dno = r.getString("dno") != null ? r.getString("dno") : r.getString("rid");
                int utype = r.getIntValue("utype");
                if (me.equals(dno)) {
                    to.add(me);
                    continue;
                }
                // utype 0 means both: bit 8 selects the students and bit 16 their parents; for
                // example, a type 5 receiver for a class with utype 16 reaches only the parents of
                // its students.
                if (utype == 0) utype = 8 | 16;
                List<String> students = new ArrayList<>();
                if (r.getIntValue("type") == 5 && classOf(dno) != null) students.addAll(ids(classOf(dno), "students"));
                else if (users.containsKey(dno)) students.add(dno);
                for (String s : students) {
                    if ((utype & 8) != 0) to.add(s);
                    if ((utype & 16) != 0) to.addAll(parentsOf(s));
                }
            }
            if (to.isEmpty()) return Res.json(obj("isError", true, "message", "没有接收人"));
            int notice = newId();
            for (String r : to) {
                Conv c = conv("F" + notice + ":" + me + ":" + r, mt);
                c.sender = me;
                c.members.add(me);
                c.members.add(r);
                c.hidden.add(me);
                JSONObject msg = msgOf(c, me, m.getIntValue("type"), m.getString("c"), m.getString("d"), m.getString("media"), "");
                c.msgs.add(msg);
                if (!r.equals(me)) {
                    c.unread.merge(r, 1, Integer::sum);
                    if (hub != null) hub.deliver(r, row(c, r, true));
                } else {
                    c.hidden.remove(me);
                }
            }
            if ("005".equals(mt)) {
                // For praise (mt 005), d holds a JSON array whose first item's c names the award;
                // an award of a type with pstyle 1 marks the students among the receivers.
                JSONArray d = m.getString("d") == null ? new JSONArray() : JSON.parseArray(m.getString("d"));
                String award = d.isEmpty() ? "" : d.getJSONObject(0).getString("c");
                boolean term = praiseTypes.stream().anyMatch(t -> t.getString("pname").equals(award) && "1".equals(t.getString("pstyle")));
                // praisedTerm is one set for the whole store and is never cleared, and
                // /user/praised returns it to any signed-in user.
                if (term) to.stream().filter(s -> hasType(s, 8)).forEach(praisedTerm::add);
            }
        }
        return Res.json(obj("isError", false, "message", "发送成功"));
    }

    // ---- contacts

    private JSONArray people(List<String> ids) {
        JSONArray a = new JSONArray();
        for (String id : ids) a.add(person(id));
        return a;
    }

    private JSONObject classEntry(JSONObject c) {
        List<String> parents = new ArrayList<>();
        for (String s : ids(c, "students")) parents.addAll(parentsOf(s));
        return obj("cname", c.getString("name"), "teachers", people(ids(c, "teachers")), "parents", people(parents),
                "cmate", people(ids(c, "students")));
    }

    private JSONObject contacts(String me) {
        JSONArray classes = new JSONArray(), childs = new JSONArray(), groups = new JSONArray(), schoolGroups = new JSONArray();
        List<String> kids = ids(users.get(me), "children");
        for (JSONObject c : classesOf(me)) {
            boolean own = ids(c, "teachers").contains(me) || ids(c, "students").contains(me);
            (own ? classes : childs).add(classEntry(c));
            groups.add(obj("no", c.getString("no"), "name", c.getString("name"), "avatar", "", "grouptype", "0"));
        }
        for (Object o : data.getJSONArray("schoolGroups")) {
            JSONObject g = (JSONObject) o;
            if (ids(g, "members").contains(me)) {
                schoolGroups.add(obj("gId", g.getIntValue("gId"), "gName", g.getString("gName"), "orgCode", school().getString("orgCode")));
            }
        }
        JSONArray recents = new JSONArray();
        for (Object o : latest(me)) {
            JSONObject row = (JSONObject) o;
            String sid = row.getString("sid");
            if (sid.startsWith("U")) {
                JSONObject p = row.getJSONObject("suser");
                p.put("isgroup", false);
                recents.add(p);
            } else if (sid.startsWith("G")) {
                JSONObject g = row.getJSONObject("msg").getJSONObject("group");
                recents.add(obj("id", g.getString("no"), "name", g.getString("name"), "gender", "0", "avatar", "", "rname", "",
                        "online", false, "isgroup", true, "group", g));
            }
        }
        return obj("recents", recents, "classes", classes, "childs", childs, "groups", groups, "tchoolgroups", schoolGroups);
    }

    // ---- blog (circle)

    private JSONObject postOf(int id) {
        return posts.stream().filter(x -> x.getIntValue("id") == id).findFirst().orElse(null);
    }

    private boolean visible(JSONObject post, String me) {
        // Scope 0 is public; any other scope shows the post only to its author.
        return post.getIntValue("scope") == 0 || me.equals(post.getString("uid"));
    }

    /** A post as the app reads it: counts, my like id, author and comments. */
    private JSONObject view(JSONObject post, String me) {
        JSONObject v = new JSONObject(post);
        @SuppressWarnings("unchecked")
        Map<Integer, String> likes = (Map<Integer, String>) post.get("likes");
        v.remove("likes");
        v.remove("uid");
        int mine = likes.entrySet().stream().filter(e -> e.getValue().equals(me)).map(Map.Entry::getKey).findFirst().orElse(0);
        JSONArray comm = post.getJSONArray("comm");
        JSONObject a = person(post.getString("uid"));
        JSONObject u = users.get(post.getString("uid"));
        v.put("pc", likes.size());
        v.put("cc", comm.size());
        v.put("pid", mine);
        // User ids and gender codes are parsed as integers here, so a non-numeric one fails the
        // request with 500.
        v.put("user", obj("id", Integer.parseInt(post.getString("uid")), "name", a.getString("name"), "rname", a.getString("rname"),
                "avatar", a.getString("avatar"), "gender", Integer.parseInt(u.getString("genderCode"))));
        v.put("top_userid", Integer.parseInt(post.getString("uid")));
        v.put("top_name", a.getString("name"));
        v.put("top_gendercode", Integer.parseInt(u.getString("genderCode")));
        v.put("top_photourl", a.getString("avatar"));
        v.put("top_scname", school().getString("orgName"));
        return v;
    }

    private JSONArray views(List<JSONObject> list, String me) {
        JSONArray a = new JSONArray();
        for (JSONObject p : list) a.add(view(p, me));
        return a;
    }

    private List<JSONObject> newestPosts(String me) {
        List<JSONObject> l = posts.stream().filter(x -> visible(x, me)).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    private List<JSONObject> categoriesOf(String uid) {
        return categories.stream().filter(c -> "0".equals(c.getString("uid")) || uid.equals(c.getString("uid"))).map(c -> {
            JSONObject o = new JSONObject(c);
            o.remove("uid");
            return o;
        }).collect(Collectors.toList());
    }

    private Res blog(String me, Req req, String op) {
        int id = req.qi("id", 0);
        JSONObject post = postOf(id);
        switch (op) {
            case "list": {
                List<JSONObject> l = newestPosts(me);
                if ("4".equals(req.q("type"))) {
                    String uid = req.q("userId", me);
                    l = l.stream().filter(x -> uid.equals(x.getString("uid"))).collect(Collectors.toList());
                }
                return Res.json(views(page(l, req.qi("start", 0), req.qi("count", 20)), me));
            }
            case "dynamics": {
                String uid = req.q("userId", me);
                int cid = req.qi("cid", 0);
                List<JSONObject> l = newestPosts(me).stream()
                        .filter(x -> uid.equals(x.getString("uid")) && (cid == 0 || x.getIntValue("cat") == cid))
                        .collect(Collectors.toList());
                JSONObject page = pageObj(l, req.qi("pageIndex", 1), req.qi("pageSize", 10));
                page.put("pageData", views(page.getJSONArray("pageData").toJavaList(JSONObject.class), me));
                return Res.json(page);
            }
            case "catlist":
                return Res.json(arr(categoriesOf(req.q("userId", me))));
            case "categorys":
                return Res.json(arr(categoriesOf(me)));
            case "savecat": {
                JSONObject b = req.json();
                int cid = newId();
                categories.add(obj("cid", cid, "cname", b.getString("cname"), "decrip", b.getString("decrip"), "uid", me));
                return Res.json(obj("isError", false, "message", "", "data", cid));
            }
            case "publish": {
                JSONObject b = req.json();
                JSONObject target = b.getIntValue("id") == 0 ? null : postOf(b.getIntValue("id"));
                if (target != null && !me.equals(target.getString("uid"))) return Res.json(obj("isError", true, "message", "不能修改他人的日志"));
                if (target == null) {
                    target = obj("id", newId(), "uid", me, "likes", new LinkedHashMap<Integer, String>(), "comm", new JSONArray(), "album", "");
                    posts.add(target);
                }
                for (String k : new String[]{"t", "c", "media"}) target.put(k, b.getString(k) == null ? "" : b.getString(k));
                for (String k : new String[]{"mtype", "scope", "state", "cat"}) target.put(k, b.getIntValue(k));
                // Each publish resets tags to empty and sets ut, while album stays empty.
                target.put("tags", new JSONArray());
                target.put("ut", now());
                return Res.json(obj("isError", false, "message", "", "data", target.getIntValue("id")));
            }
            case "delete": {
                for (String s : req.q("ids", "").split(",")) {
                    JSONObject x = s.isEmpty() ? null : postOf(Integer.parseInt(s));
                    if (x != null && me.equals(x.getString("uid"))) posts.remove(x);
                }
                return Res.json(obj("isError", false, "message", ""));
            }
            case "detail":
                return post == null || !visible(post, me) ? Res.text(404, "no such post") : Res.json(view(post, me));
            case "sendcomment": {
                if (post == null || !visible(post, me)) return Res.text(404, "no such post");
                JSONObject a = person(me);
                JSONObject u = users.get(me);
                int cid = newId();
                post.getJSONArray("comm").add(obj("cid", cid, "c", req.q("content", ""), "ctime", now(),
                        "cuser", obj("id", Integer.parseInt(me), "name", a.getString("name"), "rname", a.getString("rname"),
                                "avatar", a.getString("avatar"), "gender", Integer.parseInt(u.getString("genderCode")))));
                return Res.json(obj("isError", false, "message", "", "data", cid));
            }
            case "delcomment": {
                if (post == null) return Res.text(404, "no such post");
                int cid = req.qi("cid", 0);
                boolean owner = me.equals(post.getString("uid"));
                // The post's author may delete any comment; others may delete only their own.
                post.getJSONArray("comm").removeIf(c -> ((JSONObject) c).getIntValue("cid") == cid
                        && (owner || me.equals(String.valueOf(((JSONObject) c).getJSONObject("cuser").getIntValue("id")))));
                return Res.json(obj("isError", false, "message", ""));
            }
            case "praise": {
                if (post == null || !visible(post, me)) return Res.text(404, "no such post");
                @SuppressWarnings("unchecked")
                Map<Integer, String> likes = (Map<Integer, String>) post.get("likes");
                // Liking twice gives back the first like's id instead of adding another.
                int pid = likes.entrySet().stream().filter(e -> e.getValue().equals(me)).map(Map.Entry::getKey).findFirst().orElse(0);
                if (pid == 0) {
                    pid = newId();
                    likes.put(pid, me);
                }
                return Res.text(200, String.valueOf(pid));
            }
            case "delpraise": {
                if (post != null) {
                    @SuppressWarnings("unchecked")
                    Map<Integer, String> likes = (Map<Integer, String>) post.get("likes");
                    int pid = req.qi("pid", 0);
                    if (me.equals(likes.get(pid))) likes.remove(pid);
                }
                return Res.json(obj("isError", false, "message", ""));
            }
            case "getschtophomeinfo": {
                String school = req.q("schoolCode", school().getString("orgCode"));
                List<JSONObject> l = school.equals(school().getString("orgCode")) ? newestPosts(me).stream()
                        .filter(x -> x.getIntValue("scope") == 0).collect(Collectors.toList()) : new ArrayList<>();
                return Res.json(obj("BlogInfos", views(l, me)));
            }
            case "getphoto": {
                List<JSONObject> photos = new ArrayList<>();
                if ("img_head".equals(req.q("actionType"))) {
                    // Inserting at the front lists the newest avatar first.
                    for (String a : avatars.getOrDefault(me, new ArrayList<>())) photos.add(0, obj("photoId", a, "infoId", ""));
                } else {
                    for (JSONObject x : newestPosts(me)) {
                        if (!me.equals(x.getString("uid")) || x.getString("media").isEmpty() || x.getIntValue("mtype") != 2) continue;
                        for (String f : x.getString("media").split(",")) {
                            if (!f.isEmpty()) photos.add(obj("photoId", f, "infoId", String.valueOf(x.getIntValue("id"))));
                        }
                    }
                }
                return Res.json(pageObj(photos, req.qi("pageIndex", 1), req.qi("pageSize", 20)));
            }
            case "myalbums": {
                JSONArray a = new JSONArray();
                List<String> heads = avatars.getOrDefault(me, new ArrayList<>());
                a.add(obj("id", me, "actionType", "img_head", "menuName", "头像相册", "text", heads.size() + "张"));
                List<String> infos = new ArrayList<>();
                for (JSONObject x : newestPosts(me)) {
                    if (me.equals(x.getString("uid")) && x.getIntValue("mtype") == 2) {
                        for (String f : x.getString("media").split(",")) if (!f.isEmpty()) infos.add(f);
                    }
                }
                a.add(obj("id", infos.isEmpty() ? "" : infos.get(0), "actionType", "img_info", "menuName", "日志相册", "text", infos.size() + "张"));
                return Res.json(a);
            }
            case "delphoto": {
                JSONObject x = postOf(req.qi("articleId", 0));
                if (x == null || !me.equals(x.getString("uid"))) return Res.json(obj("isError", true, "message", "没有该照片"));
                List<String> media = new ArrayList<>(Arrays.asList(x.getString("media").split(",")));
                // Only the first matching entry is removed.
                media.remove(req.q("photoId", ""));
                x.put("media", String.join(",", media));
                return Res.json(obj("isError", false, "message", ""));
            }
            default:
                return null;
        }
    }
}
