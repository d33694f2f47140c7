// Stand-in for the app's backend server, which cannot be had: a small HTTP server on 127.0.0.1 that answers
// the app's JSON APIs (com.mobile.news.proto.apis), its protobuf APIs (com.daltetia.common.proto.apis), the
// pictures, the version check and the place search, all computed from in-memory state loaded from
// stubs/server/seed.json (classpath /stubserver/seed.json) and stubs/server/images/*.png.
package stubserver;

import com.daltetia.common.proto.MAccount;
import com.daltetia.common.proto.MFile;
import com.daltetia.common.proto.MFileList;
import com.daltetia.common.proto.MRet;
import com.daltetia.common.proto.SReply;
import com.daltetia.common.proto.SReplyList;
import com.daltetia.common.proto.STopic;
import com.daltetia.common.proto.STopicList;
import com.daltetia.common.proto.SUser;
import com.daltetia.common.proto.SUserList;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {

    static final int PAGE = 10, PRODUCT_PAGE = 12;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        String id, account, pwMd5, nickName, headImg;
        int sex;
    }

    /** A topic ('t'), a floor of a topic ('f') or a friend-circle entry ('c'). */
    static class Post {
        char kind;
        String id, userId, cateCode = "", title = "", content = "", imgs = "", address = "", createTime;
        int type, floorNo, floorSeq;
        Post topic;
        final Set<String> praises = new LinkedHashSet<>();
        final List<Reply> replies = new ArrayList<>();
        final List<Post> floors = new ArrayList<>();
    }

    static class Reply {
        String id, userId, targetId, content, createTime;
        Post post;
    }

    private final HttpServer http;
    private final String url;
    private JSONObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> follows = new HashSet<>(); // "follower>followed"
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Post> topics = new ArrayList<>();
    private final List<Post> circles = new ArrayList<>();
    private final Map<String, Post> posts = new HashMap<>();
    private final Map<String, Reply> replies = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private int seq = 1000;
    private LocalDateTime clock = LocalDateTime.MIN;

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        load();
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getUrl() {
        return url;
    }

    /** The messages Retn kept, oldest first (for tests). */
    public List<JSONObject> getMessages() {
        return messages;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.getUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    private void load() throws Exception {
        seed = new JSONObject(new String(read(StubServer.class.getResourceAsStream("/stubserver/seed.json")),
                StandardCharsets.UTF_8).replace("{base}", url));
        JSONArray a = seed.getJSONArray("users");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            User u = new User();
            u.id = o.getString("id");
            u.account = o.getString("account");
            u.pwMd5 = md5(o.getString("password"));
            u.nickName = o.getString("nickName");
            u.headImg = o.getString("headImg");
            u.sex = o.getInt("sex");
            users.put(u.id, u);
        }
        a = seed.getJSONArray("follows");
        for (int i = 0; i < a.length(); i++) {
            follows.add(a.getJSONArray(i).getString(0) + ">" + a.getJSONArray(i).getString(1));
        }
        a = seed.getJSONArray("topics");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Post t = post('t', o);
            t.cateCode = o.optString("cateCode");
            t.title = o.optString("title");
            JSONArray fs = o.getJSONArray("floors");
            for (int j = 0; j < fs.length(); j++) {
                Post f = post('f', fs.getJSONObject(j));
                f.topic = t;
                f.floorNo = ++t.floorSeq;
                t.floors.add(f);
            }
            topics.add(t);
        }
        a = seed.getJSONArray("circles");
        for (int i = 0; i < a.length(); i++) {
            Post c = post('c', a.getJSONObject(i));
            c.type = a.getJSONObject(i).optInt("type", 1);
            circles.add(c);
        }
        JSONArray news = seed.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject n = news.getJSONObject(i);
            if (!n.has("url")) n.put("url", url + "page/news/" + n.getString("ID"));
        }
        JSONArray products = seed.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (!p.has("mark")) p.put("mark", url + "page/product/" + p.getString("ID"));
        }
    }

    private Post post(char kind, JSONObject o) throws Exception {
        Post p = new Post();
        p.kind = kind;
        p.id = o.getString("id");
        p.userId = o.getString("userId");
        p.content = o.optString("content");
        p.imgs = o.optString("imgs");
        p.address = o.optString("address");
        p.createTime = o.getString("createTime");
        JSONArray pr = o.optJSONArray("praises");
        for (int i = 0; pr != null && i < pr.length(); i++) p.praises.add(pr.getString(i));
        JSONArray rs = o.optJSONArray("replies");
        for (int i = 0; rs != null && i < rs.length(); i++) {
            JSONObject r = rs.getJSONObject(i);
            addReply(p, r.getString("id"), r.getString("userId"), r.optString("targetId"), r.getString("content"),
                    r.getString("createTime"));
        }
        posts.put(p.id, p);
        return p;
    }

    private Reply addReply(Post p, String id, String userId, String targetId, String content, String time) {
        Reply r = new Reply();
        r.id = id;
        r.userId = userId;
        r.targetId = targetId == null ? "" : targetId;
        r.content = content;
        r.createTime = time;
        r.post = p;
        p.replies.add(r);
        replies.put(id, r);
        return r;
    }

    // ---------------------------------------------------------------- http

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type;
        byte[] body;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            Object r;
            synchronized (this) {
                r = route(ex.getRequestURI().getPath().substring(1), p, ex.getRequestHeaders().getFirst("verify"));
            }
            if (r instanceof Message) {
                type = "application/x-protobuf";
                body = ((Message) r).toByteArray();
            } else if (r instanceof byte[]) {
                type = "image/png";
                body = (byte[]) r;
            } else if (r instanceof JSONObject) {
                type = "application/json; charset=UTF-8";
                body = r.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                type = "text/html; charset=UTF-8";
                body = String.valueOf(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            type = "text/plain; charset=UTF-8";
            body = f.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            type = "text/plain; charset=UTF-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private Object route(String path, Map<String, String> p, String verify) throws Exception {
        if (path.startsWith("images/")) return image(path.substring(7));
        if (path.startsWith("page/")) return page(path.substring(5));
        String me = verify == null ? null : tokens.get(verify);
        switch (path) {
            case "version":
                return new JSONObject().put("versionName", seed.getString("version"));
            case "v1/business/find_businesses":
                return places(p);
            // ------------------------------------------------ JSON APIs
            case "Banner":
                return new JSONObject().put("menus", seed.getJSONArray("banner"));
            case "Menu":
                return new JSONObject().put("menus", seed.getJSONArray("menu"));
            case "Notice":
                return new JSONObject().put("menus", seed.getJSONArray("notice"));
            case "More":
                return new JSONObject().put("menus", seed.getJSONArray("more"));
            case "OverAll":
                return new JSONObject().put("menus", page(seed.getJSONArray("overall"), o -> true, p, PAGE));
            case "NewTypeList":
                return new JSONObject().put("list", seed.getJSONArray("newsCates"));
            case "ProTypeList": {
                String parent = str(p.get("parentID"));
                JSONArray all = seed.getJSONArray("proCates"), out = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject c = all.getJSONObject(i);
                    if (!c.optString("parentID").equals(parent)) continue;
                    boolean child = false;
                    for (int j = 0; j < all.length(); j++) {
                        child |= all.getJSONObject(j).optString("parentID").equals(c.getString("ID"));
                    }
                    out.put(new JSONObject(c.toString()).put("haschild", child ? "1" : "0"));
                }
                return new JSONObject().put("list", out);
            }
            case "NewsList":
            case "SearchNewsList": {
                String cate = str(p.get("cateID")), key = str(p.get("keyword"));
                return new JSONObject().put("news", page(seed.getJSONArray("news"), n -> (cate.isEmpty()
                        || cate.equals(n.optString("cateID"))) && n.optString("title").contains(key), p, PAGE));
            }
            case "New":
                return find("news", p.get("newID"), "新闻不存在");
            case "MProductList":
            case "SearchProductList": {
                String parent = str(p.get("parentID")), key = str(p.get("keyword")).toLowerCase();
                return new JSONObject().put("products", page(seed.getJSONArray("products"), o -> (parent.isEmpty()
                        || parent.equals(o.optString("cateID")) || parent.equals(o.optString("scateID")))
                        && o.optString("productName").toLowerCase().contains(key), p, PRODUCT_PAGE));
            }
            case "Product":
                return find("products", p.get("proID"), "产品不存在");
            case "Profile":
                return str(p.get("pID")).isEmpty() ? seed.getJSONArray("companies").getJSONObject(0)
                        : find("companies", p.get("pID"), "公司不存在");
            case "Company":
                return find("companies", p.get("id"), "公司不存在");
            case "Retn": {
                messages.add(new JSONObject().put("name", str(p.get("name"))).put("phone", str(p.get("phone")))
                        .put("email", str(p.get("email"))).put("content", str(p.get("content"))).put("time", now()));
                return new JSONObject().put("errorcode", "0").put("message", "提交成功，第" + messages.size() + "条留言");
            }
            // ------------------------------------------------ protobuf APIs: accounts
            case "MRegist": {
                String account = str(p.get("phone"));
                if (account.isEmpty()) throw new Fail(400, "请输入用户名");
                if (byAccount(account) != null) throw new Fail(400, "用户名已存在");
                User u = new User();
                u.id = String.valueOf(++seq);
                u.account = account;
                u.nickName = account;
                u.pwMd5 = str(p.get("password")).toLowerCase();
                u.headImg = url + "images/head1.png";
                u.sex = 1;
                users.put(u.id, u);
                return login(u);
            }
            case "MLogin": {
                User u = byAccount(str(p.get("account")));
                if (u == null) throw new Fail(400, "用户不存在");
                if (!u.pwMd5.equalsIgnoreCase(str(p.get("password")))) throw new Fail(400, "密码错误");
                return login(u);
            }
            case "MLogout":
                if (verify != null) tokens.remove(verify);
                return new MRet(1, "");
            case "MUpdateUser": {
                User u = users.get(need(me));
                if (!str(p.get("nickName")).isEmpty()) u.nickName = p.get("nickName");
                if (!str(p.get("headImg")).isEmpty()) u.headImg = p.get("headImg");
                if (!str(p.get("sex")).isEmpty()) u.sex = num(p.get("sex"));
                return user(u, me);
            }
            case "MUploadFile": {
                need(me);
                byte[] bytes = Base64.getDecoder().decode(str(p.get("files")).replace(' ', '+'));
                MFileList list = new Wire().parseFrom(bytes, MFileList.class);
                List<String> urls = new ArrayList<>();
                for (MFile f : list.file) {
                    byte[] data = f.data == null ? new byte[0] : f.data.toByteArray();
                    String name = "u" + (++seq) + (data.length > 1 && data[0] == (byte) 0xFF ? ".jpg" : ".png");
                    images.put(name, data);
                    urls.add(url + "images/" + name);
                }
                return new MRet(1, String.join(",", urls));
            }
            case "SGetUserInfo": {
                String id = str(p.get("id")).isEmpty() ? need(me) : p.get("id");
                if (!users.containsKey(id)) throw new Fail(404, "用户不存在");
                return user(users.get(id), me);
            }
            // ------------------------------------------------ forum
            case "STopicList": {
                String cate = str(p.get("cateCode"));
                return topicList(newest(topics), t -> cate.isEmpty() || cate.equals(t.cateCode), p, me);
            }
            case "SMyTopicList": {
                String u = need(me);
                int type = num(p.get("type"));
                return topicList(newest(topics), t -> type == 1 ? t.userId.equals(u) : repliedIn(t, u), p, me);
            }
            case "STopicDetail":
                return topic(post(p.get("id"), "帖子不存在"), me);
            case "STopicComments": {
                Post t = post(p.get("id"), "帖子不存在");
                String floor = str(p.get("commentId"));
                if (!floor.isEmpty()) {
                    return topicList(t.floors, f -> f.id.equals(floor), null, me);
                }
                return topicList(t.floors.subList(Math.min(t.floors.size(), Math.max(0, num(p.get("page")) - 1)),
                        t.floors.size()), f -> true, null, me);
            }
            case "SAddTopic": {
                Post t = create('t', need(me), p);
                t.cateCode = str(p.get("cateCode"));
                t.title = str(p.get("title"));
                topics.add(t);
                return topic(t, me);
            }
            case "SAddTopicComment": {
                Post t = post(p.get("id"), "帖子不存在");
                Post f = create('f', need(me), p);
                f.topic = t;
                f.floorNo = ++t.floorSeq;
                t.floors.add(f);
                return topic(f, me);
            }
            case "SDelTopic": {
                Post t = post(p.get("id"), "帖子不存在");
                owner(me, t.userId);
                topics.remove(t);
                posts.remove(t.id);
                for (Post f : t.floors) posts.remove(f.id);
                return new MRet(1, "");
            }
            case "SDelTopicComment": {
                Post f = post(p.get("id"), "评论不存在");
                owner(me, f.userId, f.topic == null ? null : f.topic.userId);
                if (f.topic != null) f.topic.floors.remove(f);
                posts.remove(f.id);
                return new MRet(1, "");
            }
            case "SEditTopicPraise":
            case "SEditCirclePraise": {
                Post t = post(p.get("id"), "不存在");
                if (num(p.get("type")) == 1) t.praises.add(need(me));
                else t.praises.remove(need(me));
                return new MRet(1, String.valueOf(t.praises.size()));
            }
            case "SCommentReplys": {
                Post t = post(p.get("id"), "不存在");
                int from = Math.min(t.replies.size(), Math.max(0, num(p.get("page")) - 1));
                List<SReply> out = new ArrayList<>();
                for (Reply r : t.replies.subList(from, Math.min(t.replies.size(), from + PAGE))) out.add(reply(r));
                return new SReplyList(out);
            }
            case "SAddCommentReply": {
                String u = need(me);
                Post t = post(p.get("id"), "不存在");
                if (str(p.get("content")).trim().isEmpty()) throw new Fail(400, "请输入回复内容");
                return reply(addReply(t, "r" + (++seq), u, str(p.get("targetId")), p.get("content"), now()));
            }
            case "SDelCommentReply": {
                Reply r = replies.get(str(p.get("id")));
                if (r == null) throw new Fail(404, "回复不存在");
                owner(me, r.userId, r.post.userId);
                r.post.replies.remove(r);
                replies.remove(r.id);
                return new MRet(1, "");
            }
            // ------------------------------------------------ friend circle
            case "SFriendCircles": {
                String id = str(p.get("id")), begin = str(p.get("begin"));
                if (!id.isEmpty()) return topicList(circles, c -> c.id.equals(id) && sees(me, c), null, me);
                return topicList(newest(circles), c -> (begin.isEmpty() || c.createTime.compareTo(begin) < 0)
                        && sees(me, c), null, me);
            }
            case "SAddFriendCircle": {
                Post c = create('c', need(me), p);
                c.type = num(p.get("type"));
                circles.add(c);
                return topic(c, me);
            }
            case "SDelCircle": {
                Post c = post(p.get("id"), "动态不存在");
                owner(me, c.userId);
                circles.remove(c);
                posts.remove(c.id);
                return new MRet(1, "");
            }
            case "SGetUserCircle": {
                String id = str(p.get("id")).isEmpty() ? need(me) : p.get("id");
                return topicList(newest(circles), c -> c.userId.equals(id) && sees(me, c), p, me);
            }
            // ------------------------------------------------ friends
            case "SMyFriends": {
                String u = need(me);
                int type = num(p.get("type"));
                List<SUser> out = new ArrayList<>();
                for (User o : users.values()) {
                    if (type == 1 ? friends(u, o.id) : follows.contains(u + ">" + o.id)) {
                        out.add(user(o, u));
                    }
                }
                return new SUserList(out);
            }
            case "SEditFriend": {
                String u = need(me), id = str(p.get("id"));
                if (!users.containsKey(id)) throw new Fail(404, "用户不存在");
                if (id.equals(u)) throw new Fail(400, "不能关注自己");
                if (num(p.get("type")) == 1) follows.add(u + ">" + id);
                else follows.remove(u + ">" + id);
                return new MRet(1, "");
            }
            default:
                throw new Fail(404, "未知接口 " + path);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s) {
        return s == null || s.trim().isEmpty() ? 0 : (int) Double.parseDouble(s.trim());
    }

    private static String need(String me) {
        if (me == null) throw new Fail(401, "请先登录");
        return me;
    }

    private static void owner(String me, String... owners) {
        need(me);
        for (String o : owners) if (me.equals(o)) return;
        throw new Fail(400, "只能删除自己的内容");
    }

    private String now() {
        LocalDateTime t = LocalDateTime.now().withNano(0);
        clock = t.isAfter(clock) ? t : clock.plusSeconds(1);
        return clock.format(TIME);
    }

    /** Friends follow each other. */
    private boolean friends(String a, String b) {
        return follows.contains(a + ">" + b) && follows.contains(b + ">" + a);
    }

    /** Whether me may see a circle entry: type 2 (仅好友可见) its author and his friends, type 3 (仅自己可见) its author. */
    private boolean sees(String me, Post c) {
        return c.type != 2 && c.type != 3 || c.userId.equals(me) || c.type == 2 && me != null && friends(me, c.userId);
    }

    private User byAccount(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u;
        return null;
    }

    private MAccount login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return new MAccount(u.id, token);
    }

    private Post post(String id, String missing) {
        Post t = posts.get(str(id));
        if (t == null) throw new Fail(404, missing);
        return t;
    }

    private Post create(char kind, String user, Map<String, String> p) {
        Post t = new Post();
        t.kind = kind;
        t.id = kind + String.valueOf(++seq);
        t.userId = user;
        t.content = str(p.get("content"));
        t.imgs = str(p.get("imgs"));
        t.address = str(p.get("address"));
        t.createTime = now();
        posts.put(t.id, t);
        return t;
    }

    private static List<Post> newest(List<Post> list) {
        return list.stream().sorted(Comparator.comparing((Post t) -> t.createTime).reversed())
                .collect(Collectors.toList());
    }

    private static boolean repliedIn(Post t, String u) {
        for (Reply r : t.replies) if (r.userId.equals(u)) return true;
        for (Post f : t.floors) {
            if (f.userId.equals(u)) return true;
            for (Reply r : f.replies) if (r.userId.equals(u)) return true;
        }
        return false;
    }

    /** Rows that pass the filter; with p, page number p["page"] (1-based) of PAGE rows, else at most PAGE rows. */
    private STopicList topicList(List<Post> list, Predicate<Post> keep, Map<String, String> p, String me) {
        List<Post> rows = list.stream().filter(keep).collect(Collectors.toList());
        int from = p == null ? 0 : Math.max(0, num(p.get("page")) - 1) * PAGE;
        List<STopic> out = new ArrayList<>();
        for (Post t : rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()))) out.add(topic(t, me));
        return new STopicList(out);
    }

    private STopic topic(Post t, String me) {
        List<SUser> praisers = new ArrayList<>();
        for (String id : t.praises) if (users.containsKey(id)) praisers.add(user(users.get(id), me));
        List<SReply> rs = new ArrayList<>();
        for (Reply r : t.replies) rs.add(reply(r));
        return new STopic(t.id, t.title, t.content, t.imgs, t.address, t.createTime.substring(5, 16),
                user(users.get(t.userId), me), t.praises.size(), t.kind == 't' ? t.floors.size() : t.replies.size(),
                me != null && t.praises.contains(me) ? 1 : 0, praisers, rs, t.replies.size(),
                t.kind == 'f' ? Integer.valueOf(t.floorNo) : null, t.createTime);
    }

    private SUser user(User u, String me) {
        if (u == null) return new SUser("", "", "", 0, 0);
        return new SUser(u.id, u.nickName, u.headImg, u.sex, me != null && follows.contains(me + ">" + u.id) ? 1 : 0);
    }

    private SReply reply(Reply r) {
        User u = users.get(r.userId), t = users.get(r.targetId);
        return new SReply(r.id, r.content, r.userId, u == null ? "" : u.nickName, r.targetId,
                t == null ? "" : t.nickName, r.createTime.substring(5, 16));
    }

    private JSONArray page(JSONArray all, Predicate<JSONObject> keep, Map<String, String> p, int size) throws Exception {
        int from = Math.max(0, num(p.get("page")) - 1) * size, n = 0;
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (keep.test(all.getJSONObject(i)) && n++ >= from && out.length() < size) out.put(all.getJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String list, String id, String missing) throws Exception {
        JSONArray a = seed.getJSONArray(list);
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("ID").equals(id)) return a.getJSONObject(i);
        throw new Fail(404, missing);
    }

    private JSONObject places(Map<String, String> p) throws Exception {
        double lat = Double.parseDouble(p.getOrDefault("latitude", "0")), lng = Double.parseDouble(p.getOrDefault("longitude", "0"));
        int limit = p.containsKey("limit") ? num(p.get("limit")) : 20, from = Math.max(0, num(p.get("page")) - 1) * limit;
        JSONArray a = seed.getJSONArray("places");
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = new JSONObject(a.getJSONObject(i).toString());
            double dLat = Math.toRadians(o.getDouble("latitude") - lat), dLng = Math.toRadians(o.getDouble("longitude") - lng);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(o.getDouble("latitude"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            all.add(o.put("distance", (int) Math.round(12742000 * Math.asin(Math.sqrt(h)))));
        }
        all.sort(Comparator.comparingInt(o -> o.optInt("distance")));
        JSONArray out = new JSONArray();
        for (JSONObject o : all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))) out.put(o);
        return new JSONObject().put("status", "OK").put("total_count", all.size()).put("count", out.length())
                .put("businesses", out);
    }

    private byte[] image(String name) throws IOException {
        if (!images.containsKey(name)) {
            InputStream in = name.contains("/") ? null : StubServer.class.getResourceAsStream("/stubserver/images/" + name);
            if (in == null) throw new Fail(404, "图片不存在");
            images.put(name, read(in));
        }
        return images.get(name);
    }

    private String page(String path) throws Exception {
        String[] s = path.split("/");
        if (s.length == 2 && s[0].equals("news")) {
            JSONObject n = find("news", s[1], "新闻不存在");
            return "<html><body><h1>" + n.optString("title") + "</h1><p>" + n.optString("description") + "</p></body></html>";
        }
        if (s.length == 2 && s[0].equals("product")) {
            JSONObject n = find("products", s[1], "产品不存在");
            return "<html><body><h1>" + n.optString("productName") + "</h1><p>" + n.optString("spec") + " ￥"
                    + n.optString("price") + "</p></body></html>";
        }
        String html = seed.getJSONObject("pages").optString(path, null);
        if (html == null) throw new Fail(404, "页面不存在");
        return "<html><body>" + html + "</body></html>";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
