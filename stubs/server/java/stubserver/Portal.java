package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The media portal on www.media-portal.example (port 80), read by the older app generation:
 * <ul>
 * <li>/do/firststage_myapi/*.php, the JinZhongApiService of the app (and the same files fetched
 * by the oldest screens through OkHttpClientManager, on www.media.example);</li>
 * <li>/do/api/..., the older API of the oldversion Retrofit services (RetrofitHelper.OLD_API_URL);</li>
 * <li>/do/ketang_api/index.php, the sky classroom page that get_url.php hands out;</li>
 * <li>/wap/*.php, the web pages the articles, live events and services link to;</li>
 * <li>the pictures: those portal.json names under /uploads/portal/ (made by Images) and those users
 * upload, shown by /uploads/file.php?f=name.</li>
 * </ul>
 * Content comes from portal.json (columns, articles, special topics, TV channels and radio
 * stations with their daily schedules, splash pictures, report types, citizen reports and
 * comments); accounts and sessions are the CMS ones of Store, so an account works with both APIs.
 * What users do (comments, likes, reports, citizen reports and their uploads, avatars, profile
 * changes, phone binding, plays and views) is kept here in memory and shows in later answers.
 *
 * JSON conventions. firststage_myapi answers are objects with "status" (1 success, 0 failure) and
 * the same text under both "msg" and "message" (the app's beans read one or the other; for a
 * failure it is the reason, which the app shows); lists are under "list", an account under "user".
 * Article entries carry "id" (also "aid"), "lmid", "title", "description", "picurl" (the main
 * picture), "pic" (all pictures), "vodid" (video address, "" for text), "jumpurl", "connect" (0
 * article, 1 web page, 2 shareable web page, 3 special topic whose id jumpurl holds, 4 web page of
 * a live event, 99 the suggestions page), "my_types" (the same as text for banners), "posttime"
 * (seconds since 1970), "hits", "author" and "ifvote". List pages hold PAGE entries (8); the next
 * page is asked for with the id of the last entry seen ("aid", or "id" where the screens send
 * that), and a page shorter than 8 is the last. A list request for something unknown fails with
 * status 0; an empty page is status 1 with an empty list. The older API answers {"status",
 * "message", "data"} (BannerInfoList and CommentList use "list"), and each request must be signed:
 * "apitoken" = md5(time + api token + action), action being the last path segment and the api
 * token the one index/apitoken hands out (data.json's secretKey, the same key the CMS gives).
 */
class Portal {

    static final String HOST = "http://www.media-portal.example";
    static final String API = "/do/firststage_myapi/";
    static final String OLD = "/do/api/";
    static final String PICTURES = HOST + "/uploads/portal/";
    static final String FILES = HOST + "/uploads/file.php?f=";
    static final int PAGE = 8;

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern MAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,11}");

    // ------------------------------------------------------------------ content

    static class Column {
        int id;
        String name;
        int parent;
        String logo;
        int nav;
        String turnurl;
        /** A comment board (the live room's): comments are kept under the column's id. */
        boolean board;
    }

    static class Article {
        int id;
        int lmid;
        String title;
        String des;
        String content;
        String author;
        List<String> pics = new ArrayList<>();
        String vodid;
        String jumpurl;
        int connect;
        String myTypes;
        String ifvote;
        long time;
        int hits;
        boolean banner;
        boolean top;
        boolean tj;
    }

    static class Special {
        int id;
        String title;
        String des;
        String picurl;
        long time;
        List<Integer> articles = new ArrayList<>();
    }

    static class Channel {
        int id;
        boolean radio;
        int lmid;
        String title;
        String description;
        String picurl;
        String liveurl;
        String record;
        String radiolive;
        /** Daily programme: start "HH:mm" and title, in time order. */
        List<String[]> schedule = new ArrayList<>();
        int plays;
    }

    /** A citizen report (baoliao). */
    static class Post {
        int id;
        int lmid;
        int uid;
        String content;
        long time;
        List<String> pics = new ArrayList<>();
        String video = "";
        String cover = "";
        int hits;
        /** Likes from before this server started and likes without an account. */
        int anonymousDiggs;
        /** Accounts that liked, in order. */
        final Set<Integer> likers = new LinkedHashSet<>();

        int diggs() {
            return anonymousDiggs + likers.size();
        }
    }

    /** A comment on an article, a citizen report, a live channel or a comment board, maybe quoting another one. */
    static class Comment {
        int id;
        int target;
        int uid;
        String content;
        long time;
        String from = "app";
        int quoteId;
        int quoteUid;
        String quoteName = "";
    }

    static class Report {
        int id;
        int uid;
        int type;
        String content;
        String contact;
        long time;
    }

    /** What an account has on the portal beyond the CMS account. */
    static class Profile {
        String telephone = "";
        String jobnumber = "";
        String greadeid = "";
        int userType;
    }

    static JsonObject data;
    static JsonObject portal;
    static long started;
    static final Map<Integer, Column> columns = new LinkedHashMap<>();
    static final Map<Integer, Article> articles = new LinkedHashMap<>();
    static final Map<Integer, Special> specials = new LinkedHashMap<>();
    static final Map<Integer, Channel> channels = new LinkedHashMap<>();
    static final Map<Integer, Post> posts = new LinkedHashMap<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Report> reports = new ArrayList<>();
    static final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    static final Map<String, byte[]> files = new LinkedHashMap<>();
    static int nextPost;
    static int nextComment;

    static void register(Map<String, StubServer.Route> routes, JsonObject cmsData) {
        data = cmsData;
        try (InputStream in = StubServer.class.getResourceAsStream("/portal.json")) {
            portal = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        load();

        // --- firststage_myapi: home ---
        api(routes, "index_top.php", Portal::homeBanner);
        api(routes, "index_2018.php", Portal::homeGroups);
        api(routes, "index.php", Portal::hotNews);
        api(routes, "startimg.php", Portal::startImages);
        api(routes, "get_url.php", r -> {
            JsonObject o = ok("获取成功");
            o.addProperty("url", HOST + "/do/ketang_api/index.php?sid=");
            return o;
        });
        api(routes, "update.php", r -> {
            JsonObject o = ok("获取成功");
            o.add("data", data.get("appVersion"));
            return o;
        });

        // --- columns and articles ---
        api(routes, "xwlm.php", Portal::subColumns);
        api(routes, "xwlist.php", Portal::columnList);
        api(routes, "xwimg.php", Portal::columnBanner);
        api(routes, "xwlist_hot.php", Portal::columnHot);
        api(routes, "xwlist_bm.php", Portal::serviceGroups);
        api(routes, "vodhow.php", Portal::detail);
        api(routes, "search_atc.php", Portal::search);
        api(routes, "ztlistshow.php", Portal::special);

        // --- comments ---
        api(routes, "conmmentlist.php", r -> commentPage(r.i("aid", 0), r.i("id", 0)));
        api(routes, "conmment.php", r -> postComment(r, r.p("uid")));
        api(routes, "blconmmentlist.php", r -> commentPage(r.i("id", 0), 0));
        api(routes, "blconmment.php", r -> postComment(r, r.p("uid") != null ? r.p("uid") : r.p("sid")));

        // --- citizen reports and reports of content ---
        api(routes, "baoliao.php", r -> postPage(0, r.i("id", 0)));
        api(routes, "baoliao_ding.php", Portal::likePost);
        api(routes, "upload.php", Portal::newPost);
        api(routes, "jubao_type.php", r -> {
            JsonObject o = ok("获取成功");
            o.add("list", portal.get("reportTypes"));
            return o;
        });
        api(routes, "jubao.php", Portal::report);

        // --- accounts ---
        api(routes, "login.php", Portal::login);
        api(routes, "app_qq_login.php", Portal::qqLogin);
        api(routes, "reg.php", Portal::registerUser);
        api(routes, "member.php", r -> {
            Store.User u = byUid(r.p("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            JsonObject o = ok("获取成功");
            o.add("user", userJson(u, latestSid(u)));
            return o;
        });
        api(routes, "memberinfo.php", Portal::updateUser);
        api(routes, "icon.php", Portal::uploadFace);
        api(routes, "smsapi.php", Portal::smsCode);
        api(routes, "member_phone.php", Portal::bindPhone);

        // --- TV and radio ---
        api(routes, "livelist.php", r -> channelList(false));
        api(routes, "radiolist.php", r -> channelList(true));
        api(routes, "get_playbill.php", Portal::playbill);
        api(routes, "liveplay.php", r -> {
            Channel c = channels.get(r.i("id", 0));
            if (c == null) {
                return fail("频道不存在");
            }
            c.plays++;
            JsonObject o = ok("已记录");
            o.addProperty("plays", c.plays);
            return o;
        });

        // --- the older API ---
        PortalOldApi.register(routes);

        // --- pages and pictures ---
        page(routes, "/do/ketang_api/index.php", PortalPages::keTang);
        page(routes, "/wap/showplay.php", r -> PortalPages.article(r, false));
        page(routes, "/wap/showplayatc.php", r -> PortalPages.article(r, true));
        page(routes, "/wap/page.php", r -> PortalPages.article(r, false));
        page(routes, "/wap/live.php", PortalPages::live);
        page(routes, "/wap/service.php", PortalPages::service);
        page(routes, "/uploads/file.php", r -> files.get(r.p("f") == null ? "" : r.p("f")));
        for (String path : pictures(portal)) {
            routes.put(path.toLowerCase(), r -> Images.png(path));
        }
    }

    private static void api(Map<String, StubServer.Route> routes, String file, StubServer.Route route) {
        page(routes, API + file, route);
    }

    /** Answers run one at a time and under the Store's lock, which guards the accounts too. */
    static void page(Map<String, StubServer.Route> routes, String path, StubServer.Route route) {
        routes.put(path.toLowerCase(), r -> {
            synchronized (Store.class) {
                return route.answer(r);
            }
        });
    }

    /** The paths of the pictures portal.json names under /uploads/portal/. */
    private static Set<String> pictures(JsonElement e) {
        Set<String> out = new LinkedHashSet<>();
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.addAll(pictures(x));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                out.addAll(pictures(x.getValue()));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(PICTURES) && e.getAsString().endsWith(".png")) {
            out.add(e.getAsString().substring(HOST.length()));
        }
        return out;
    }

    // ------------------------------------------------------------------ loading

    private static void load() {
        started = Store.now();
        columns.clear();
        articles.clear();
        specials.clear();
        channels.clear();
        posts.clear();
        comments.clear();
        reports.clear();
        profiles.clear();
        files.clear();
        nextPost = 1;
        nextComment = 1;
        for (JsonElement e : portal.getAsJsonArray("columns")) {
            JsonObject o = e.getAsJsonObject();
            Column c = new Column();
            c.id = o.get("id").getAsInt();
            c.name = Content.str(o, "name", "");
            c.parent = Content.num(o, "parent", 0);
            c.logo = Content.str(o, "logo", "");
            c.nav = Content.num(o, "nav", 0);
            c.turnurl = Content.str(o, "turnurl", "");
            c.board = Content.num(o, "comments", 0) == 1;
            columns.put(c.id, c);
        }
        for (JsonElement e : portal.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.id = o.get("id").getAsInt();
            a.lmid = o.get("lmid").getAsInt();
            a.title = Content.str(o, "title", "");
            a.des = Content.str(o, "des", "");
            a.author = Content.str(o, "author", "");
            if (o.has("pics")) {
                for (JsonElement p : o.getAsJsonArray("pics")) {
                    a.pics.add(p.getAsString());
                }
            }
            a.vodid = Content.str(o, "vod", "");
            a.jumpurl = Content.str(o, "jumpurl", "");
            a.connect = Content.num(o, "connect", 0);
            a.myTypes = Content.str(o, "my_types", a.connect == 0 ? "0" : String.valueOf(a.connect));
            a.ifvote = Content.str(o, "ifvote", "0");
            a.time = started - 60L * Content.num(o, "ago", 0);
            a.hits = Content.num(o, "hits", 0);
            a.banner = Content.num(o, "banner", 0) == 1;
            a.top = Content.num(o, "top", 0) == 1;
            a.tj = Content.num(o, "tj", 0) == 1;
            a.content = Content.str(o, "content", null);
            if (a.content == null) {
                StringBuilder html = new StringBuilder("<p>").append(PortalPages.esc(a.des)).append("</p>");
                for (String p : a.pics) {
                    html.append("<p><img src=\"").append(p).append("\"/></p>");
                }
                a.content = html.toString();
            }
            articles.put(a.id, a);
        }
        for (JsonElement e : portal.getAsJsonArray("specials")) {
            JsonObject o = e.getAsJsonObject();
            Special s = new Special();
            s.id = o.get("id").getAsInt();
            s.title = Content.str(o, "title", "");
            s.des = Content.str(o, "des", "");
            s.picurl = Content.str(o, "picurl", "");
            s.time = started - 60L * Content.num(o, "ago", 0);
            for (JsonElement id : o.getAsJsonArray("articles")) {
                s.articles.add(id.getAsInt());
            }
            specials.put(s.id, s);
        }
        for (String kind : new String[]{"tv", "radio"}) {
            for (JsonElement e : portal.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                Channel c = new Channel();
                c.id = o.get("id").getAsInt();
                c.radio = kind.equals("radio");
                c.lmid = Content.num(o, "lmid", 0);
                c.title = Content.str(o, "title", "");
                c.description = Content.str(o, "description", "");
                c.picurl = Content.str(o, "picurl", "");
                c.liveurl = Content.str(o, "liveurl", "");
                c.record = Content.str(o, "record", "");
                c.radiolive = Content.str(o, "radiolive", "");
                for (JsonElement p : o.getAsJsonArray("schedule")) {
                    JsonArray a = p.getAsJsonArray();
                    c.schedule.add(new String[]{a.get(0).getAsString(), a.get(1).getAsString()});
                }
                channels.put(c.id, c);
            }
        }
        JsonObject diggs = portal.getAsJsonObject("baoliaoDiggs");
        for (JsonElement e : portal.getAsJsonArray("baoliao")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsInt();
            p.lmid = Content.num(o, "lmid", 1);
            p.uid = o.get("uid").getAsInt();
            p.content = Content.str(o, "content", "");
            p.time = started - 60L * Content.num(o, "ago", 0);
            if (o.has("pics")) {
                for (JsonElement x : o.getAsJsonArray("pics")) {
                    p.pics.add(x.getAsString());
                }
            }
            p.video = Content.str(o, "video", "");
            p.cover = Content.str(o, "cover", "");
            p.hits = Content.num(o, "hits", 0);
            p.anonymousDiggs = diggs.has(String.valueOf(p.id)) ? diggs.get(String.valueOf(p.id)).getAsInt() : 0;
            posts.put(p.id, p);
            nextPost = Math.max(nextPost, p.id + 1);
        }
        for (JsonElement e : portal.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = nextComment++;
            c.target = o.get("target").getAsInt();
            c.uid = o.get("uid").getAsInt();
            c.content = Content.str(o, "content", "");
            c.time = started - 60L * Content.num(o, "ago", 0);
            comments.add(c);
        }
    }

    // ------------------------------------------------------------------ shared lookups

    /** The column and all columns below it. */
    static Set<Integer> subtree(int lmid) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(lmid);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Column c : columns.values()) {
                if (out.contains(c.parent) && out.add(c.id)) {
                    grew = true;
                }
            }
        }
        return out;
    }

    static List<Column> children(int parent) {
        List<Column> out = new ArrayList<>();
        for (Column c : columns.values()) {
            if (c.parent == parent) {
                out.add(c);
            }
        }
        return out;
    }

    static final Comparator<Article> NEWEST = (a, b) -> a.time != b.time
            ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id);

    /** The articles of a column and its sub-columns, newest first. */
    static List<Article> columnArticles(int lmid) {
        Set<Integer> ids = subtree(lmid);
        List<Article> out = new ArrayList<>();
        for (Article a : articles.values()) {
            if (ids.contains(a.lmid)) {
                out.add(a);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    static List<Article> bannerOf(int lmid) {
        List<Article> out = new ArrayList<>();
        for (Article a : columnArticles(lmid)) {
            if (a.banner && out.size() < 5) {
                out.add(a);
            }
        }
        return out;
    }

    /** The lmid of a request: a number, or a column id sent as text. */
    static int lmid(StubServer.Req r) {
        return r.i("lmid", 0);
    }

    static Store.User byUid(String uid) {
        try {
            return uid == null ? null : Store.users.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The account a request names: a session id, or (as several screens send it) the uid. */
    static Store.User bySidOrUid(String value) {
        Store.User u = Store.bySid(value);
        return u != null ? u : byUid(value);
    }

    static String latestSid(Store.User u) {
        String sid = "";
        for (Map.Entry<String, Integer> e : Store.sessions.entrySet()) {
            if (e.getValue() == u.uid) {
                sid = e.getKey();
            }
        }
        return sid;
    }

    static Profile profile(Store.User u) {
        return profiles.computeIfAbsent(u.uid, k -> new Profile());
    }

    static String name(Store.User u) {
        return u == null ? "网友" : u.nick.isEmpty() ? u.name : u.nick;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : d) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** Stores an uploaded file; the answer is the address it is shown from. */
    static String store(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.contains(".")
                ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        String name = Store.token() + ext;
        files.put(name, bytes);
        return FILES + name;
    }

    static boolean isVideo(String fileName) {
        String f = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        return f.endsWith(".mp4") || f.endsWith(".3gp") || f.endsWith(".mov") || f.endsWith(".avi") || f.endsWith(".mkv");
    }

    static boolean isPicture(String fileName) {
        String f = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        return f.endsWith(".jpg") || f.endsWith(".jpeg") || f.endsWith(".png") || f.endsWith(".gif") || f.endsWith(".webp")
                || f.endsWith(".bmp");
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject ok(String message) {
        return envelope(1, message);
    }

    static JsonObject fail(String message) {
        return envelope(0, message);
    }

    private static JsonObject envelope(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", message);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject list(String message, JsonArray list) {
        JsonObject o = ok(message);
        o.add("list", list);
        return o;
    }

    // ------------------------------------------------------------------ entry shapes

    /** An article as every firststage_myapi list gives it. */
    static JsonObject articleJson(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("aid", a.id);
        o.addProperty("lmid", a.lmid);
        o.addProperty("title", a.title);
        o.addProperty("description", a.des);
        o.addProperty("picurl", a.pics.isEmpty() ? "" : a.pics.get(0));
        JsonArray pic = new JsonArray();
        for (String p : a.pics) {
            pic.add(p);
        }
        o.add("pic", pic);
        o.addProperty("vodid", a.vodid);
        o.addProperty("jumpurl", a.jumpurl);
        o.addProperty("connect", a.connect);
        o.addProperty("my_types", a.myTypes);
        o.addProperty("posttime", a.time);
        o.addProperty("hits", a.hits);
        o.addProperty("author", a.author);
        o.addProperty("ifvote", a.ifvote);
        o.addProperty("comments", commentsOf(a.id).size());
        return o;
    }

    static JsonArray articlesJson(List<Article> list) {
        JsonArray out = new JsonArray();
        for (Article a : list) {
            out.add(articleJson(a));
        }
        return out;
    }

    static JsonObject channelJson(Channel c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("title", c.title);
        String[] now = onAir(c);
        o.addProperty("description", now == null ? c.description : now[1]);
        o.addProperty("picurl", c.picurl);
        o.addProperty("liveurl", c.liveurl);
        o.addProperty("radiolive", c.radiolive);
        o.addProperty("comments", String.valueOf(commentsOf(c.id).size()));
        o.addProperty("plays", c.plays);
        return o;
    }

    /** The programme on air now, or null for a channel without a schedule. */
    static String[] onAir(Channel c) {
        String now = LocalTime.now(Content.ZONE).format(DateTimeFormatter.ofPattern("HH:mm"));
        String[] current = null;
        for (String[] p : c.schedule) {
            if (p[0].compareTo(now) <= 0) {
                current = p;
            }
        }
        return current;
    }

    static JsonObject userJson(Store.User u, String sid) {
        Profile p = profile(u);
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("username", u.name);
        o.addProperty("sid", sid);
        o.addProperty("icon", u.userface);
        o.addProperty("email", u.mail);
        o.addProperty("truename", name(u));
        int sex;
        try {
            sex = Integer.parseInt(u.sex);
        } catch (NumberFormatException e) {
            sex = 0;
        }
        o.addProperty("sex", sex);
        o.addProperty("mobile", u.mobile);
        o.addProperty("mob_yz", u.mobile.isEmpty() ? "0" : "1");
        o.addProperty("telephone", p.telephone);
        o.addProperty("user_type", p.userType);
        o.addProperty("jobnumber", p.jobnumber);
        o.addProperty("greadeid", p.greadeid);
        o.addProperty("regtime", u.regtime);
        return o;
    }

    // ------------------------------------------------------------------ home

    /** The home banner: articles marked top, newest first, at most five. */
    private static Object homeBanner(StubServer.Req r) {
        List<Article> out = new ArrayList<>();
        List<Article> all = new ArrayList<>(articles.values());
        all.sort(NEWEST);
        for (Article a : all) {
            if (a.top && out.size() < 5) {
                out.add(a);
            }
        }
        return list("获取成功", articlesJson(out));
    }

    /**
     * The home page groups of portal.json's "home": for each, its column's newest entries (as many
     * as count); a group whose column has no entries is left out.
     */
    private static Object homeGroups(StubServer.Req r) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : portal.getAsJsonObject("home").getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            Column c = columns.get(g.get("lmid").getAsInt());
            List<Article> items = columnArticles(c.id);
            if (items.isEmpty()) {
                continue;
            }
            items = items.subList(0, Math.min(items.size(), g.get("count").getAsInt()));
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("name", c.name);
            o.addProperty("job", g.get("job").getAsInt());
            o.addProperty("type", g.get("type").getAsInt());
            JsonArray listdata = new JsonArray();
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = articleJson(items.get(i));
                // The first entry of a news group is shown with a large picture.
                item.addProperty("layoutType", i == 0 ? 1 : 0);
                listdata.add(item);
            }
            o.add("listdata", listdata);
            groups.add(o);
        }
        return list("获取成功", groups);
    }

    /** Hot news: the most read articles of the news columns, as one group. */
    private static Object hotNews(StubServer.Req r) {
        int root = newsRoot();
        List<Article> all = columnArticles(root);
        all.sort((a, b) -> a.hits != b.hits ? Integer.compare(b.hits, a.hits) : NEWEST.compare(a, b));
        int count = portal.getAsJsonObject("home").get("hotCount").getAsInt();
        JsonObject group = new JsonObject();
        group.addProperty("id", String.valueOf(root));
        group.addProperty("name", "热点新闻");
        group.add("listdata", articlesJson(all.subList(0, Math.min(count, all.size()))));
        JsonArray groups = new JsonArray();
        groups.add(group);
        return list("获取成功", groups);
    }

    static int newsRoot() {
        return portal.getAsJsonObject("home").get("newsRoot").getAsInt();
    }

    private static Object startImages(StubServer.Req r) {
        JsonArray a = new JsonArray();
        int i = 1;
        for (JsonElement e : portal.getAsJsonArray("startImages")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i++);
            o.addProperty("picurl", e.getAsString());
            a.add(o);
        }
        return list("获取成功", a);
    }

    // ------------------------------------------------------------------ columns and articles

    /**
     * Sub-columns of lmid, with their logos; without lmid, those of the news root (the columns of
     * the news tab).
     */
    private static Object subColumns(StubServer.Req r) {
        int lmid = r.p("lmid") == null || r.p("lmid").trim().isEmpty() ? newsRoot() : lmid(r);
        if (!columns.containsKey(lmid)) {
            return fail("栏目不存在");
        }
        JsonArray a = new JsonArray();
        for (Column c : children(lmid)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("logo", c.logo);
            o.addProperty("parent", c.parent);
            a.add(o);
        }
        return list("获取成功", a);
    }

    /** A page of a column's articles, after the entry "aid" (or "id"). */
    private static Object columnList(StubServer.Req r) {
        int lmid = lmid(r);
        if (!columns.containsKey(lmid)) {
            return fail("栏目不存在");
        }
        int after = r.i("aid", r.i("id", 0));
        List<Article> page = Content.after(columnArticles(lmid), a -> a.id, after, PAGE);
        return list(page.isEmpty() ? "暂无更多内容" : "获取成功", articlesJson(page));
    }

    private static Object columnBanner(StubServer.Req r) {
        int lmid = lmid(r);
        if (!columns.containsKey(lmid)) {
            return fail("栏目不存在");
        }
        return list("获取成功", articlesJson(bannerOf(lmid)));
    }

    /** The most read articles of a column (the hot videos of the TV columns), at most a page. */
    private static Object columnHot(StubServer.Req r) {
        int lmid = lmid(r);
        if (!columns.containsKey(lmid)) {
            return fail("栏目不存在");
        }
        List<Article> all = columnArticles(lmid);
        all.sort((a, b) -> a.hits != b.hits ? Integer.compare(b.hits, a.hits) : NEWEST.compare(a, b));
        return list("获取成功", articlesJson(all.subList(0, Math.min(PAGE, all.size()))));
    }

    /** The convenience services: one group per sub-column, its entries in portal.json's order. */
    private static Object serviceGroups(StubServer.Req r) {
        int lmid = lmid(r);
        if (!columns.containsKey(lmid)) {
            return fail("栏目不存在");
        }
        JsonArray groups = new JsonArray();
        for (Column c : children(lmid)) {
            JsonArray items = new JsonArray();
            for (Article a : articles.values()) {
                if (a.lmid == c.id) {
                    items.add(articleJson(a));
                }
            }
            if (items.size() == 0) {
                continue;
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", c.id);
            g.addProperty("name", c.name);
            g.addProperty("logo", c.logo);
            g.add("listdata", items);
            groups.add(g);
        }
        return list("获取成功", groups);
    }

    /** One article with its text; counts a read. */
    private static Object detail(StubServer.Req r) {
        Article a = articles.get(r.i("id", r.i("aid", 0)));
        if (a == null) {
            return fail("内容不存在");
        }
        a.hits++;
        JsonObject o = articleJson(a);
        o.addProperty("vodurl", a.vodid);
        o.addProperty("content", a.content);
        Column c = columns.get(a.lmid);
        o.addProperty("lmname", c == null ? "" : c.name);
        o.addProperty("wapurl", HOST + "/wap/" + ("0".equals(a.ifvote) ? "showplay.php" : "showplayatc.php") + "?aid=" + a.id);
        JsonArray one = new JsonArray();
        one.add(o);
        return list("获取成功", one);
    }

    /** Articles whose title holds "title" (any case), newest first, a page after "aid". */
    private static Object search(StubServer.Req r) {
        String key = trim(r.p("title")).toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return fail("请输入关键字");
        }
        List<Article> hits = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.title.toLowerCase(Locale.ROOT).contains(key)) {
                hits.add(a);
            }
        }
        hits.sort(NEWEST);
        List<Article> page = Content.after(hits, a -> a.id, r.i("aid", 0), PAGE);
        return list(hits.isEmpty() ? "没有找到相关内容" : page.isEmpty() ? "暂无更多内容" : "获取成功", articlesJson(page));
    }

    /** A special topic and all its articles, newest first. */
    private static Object special(StubServer.Req r) {
        Special s = specials.get(r.i("id", 0));
        if (s == null) {
            return fail("专题不存在");
        }
        JsonObject head = new JsonObject();
        head.addProperty("id", s.id);
        head.addProperty("title", s.title);
        head.addProperty("description", s.des);
        head.addProperty("picurl", s.picurl);
        head.addProperty("posttime", s.time);
        List<Article> list = new ArrayList<>();
        for (int id : s.articles) {
            if (articles.containsKey(id)) {
                list.add(articles.get(id));
            }
        }
        list.sort(NEWEST);
        JsonArray atc = new JsonArray();
        for (Article a : list) {
            JsonObject o = articleJson(a);
            // "0" article, "2" shareable web page, "1" other web page.
            o.addProperty("type", a.connect == 0 ? "0" : a.connect == 2 ? "2" : "1");
            atc.add(o);
        }
        JsonObject o = ok("获取成功");
        o.add("special", head);
        o.add("atclist", atc);
        return o;
    }

    // ------------------------------------------------------------------ comments

    static boolean knownTarget(int id) {
        return articles.containsKey(id) || posts.containsKey(id) || channels.containsKey(id)
                || columns.containsKey(id) && columns.get(id).board;
    }

    /** The comments on an article, a citizen report, a channel or a comment board, newest first. */
    static List<Comment> commentsOf(int target) {
        List<Comment> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).target == target) {
                out.add(comments.get(i));
            }
        }
        return out;
    }

    static JsonObject commentJson(Comment c) {
        Store.User author = Store.users.get(c.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("uid", c.uid);
        o.addProperty("username", name(author));
        o.addProperty("userface", author == null ? "" : author.userface);
        o.addProperty("content", c.content);
        o.addProperty("posttime", String.valueOf(c.time));
        o.addProperty("time", c.time);
        o.addProperty("from", c.from);
        if (c.quoteId != 0) {
            o.addProperty("quoteid", c.quoteId);
            o.addProperty("uid_s", c.quoteUid);
            o.addProperty("username_s", c.quoteName);
        }
        return o;
    }

    /** A page of comments on target, after the comment "after" (0 for the first page). */
    static Object commentPage(int target, int after) {
        if (!knownTarget(target)) {
            return fail("内容不存在");
        }
        List<Comment> page = Content.after(commentsOf(target), c -> c.id, after, PAGE);
        JsonArray a = new JsonArray();
        for (Comment c : page) {
            a.add(commentJson(c));
        }
        return list(a.size() == 0 ? "暂无评论" : "获取成功", a);
    }

    /**
     * Adds a comment by the account "who" (a uid, or a session id) on item "id"; quoteid names the
     * comment it replies to. At least two characters, at most 500.
     */
    static Object postComment(StubServer.Req r, String who) {
        Store.User u = bySidOrUid(who);
        if (u == null) {
            return fail("请先登录");
        }
        int target = r.i("id", r.i("target", 0));
        if (!knownTarget(target)) {
            return fail("内容不存在");
        }
        String text = trim(r.p("content"));
        if (text.length() < 2) {
            return fail("评论字数不能小于两个字");
        }
        if (text.length() > 500) {
            return fail("评论字数不能超过500字");
        }
        Comment c = new Comment();
        c.id = nextComment++;
        c.target = target;
        c.uid = u.uid;
        c.content = text;
        c.time = Store.now();
        if (r.p("from") != null && !r.p("from").trim().isEmpty()) {
            c.from = r.p("from").trim();
        }
        int quote = r.i("quoteid", 0);
        for (Comment q : comments) {
            if (q.id == quote && q.target == target) {
                c.quoteId = q.id;
                c.quoteUid = q.uid;
                c.quoteName = name(Store.users.get(q.uid));
            }
        }
        comments.add(c);
        JsonObject o = ok("评论成功");
        o.addProperty("id", c.id);
        o.addProperty("comments", commentsOf(target).size());
        return o;
    }

    // ------------------------------------------------------------------ citizen reports

    static JsonObject postJson(Post p) {
        Store.User author = Store.users.get(p.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("lmid", p.lmid);
        o.addProperty("userid", String.valueOf(p.uid));
        o.addProperty("title", name(author));
        o.addProperty("icon", author == null ? "" : author.userface);
        o.addProperty("description", p.content);
        JsonArray pics = new JsonArray();
        JsonArray media = new JsonArray();
        for (String pic : p.pics) {
            pics.add(pic);
            JsonObject f = new JsonObject();
            f.addProperty("file", pic);
            f.addProperty("ftype", "1");
            media.add(f);
        }
        if (!p.video.isEmpty()) {
            JsonObject f = new JsonObject();
            f.addProperty("file", p.video);
            f.addProperty("ftype", "2");
            f.addProperty("cover", p.cover);
            media.add(f);
        }
        o.add("picurl", pics);
        o.add("files", media);
        o.addProperty("type", p.video.isEmpty() ? "image" : "vod");
        o.addProperty("vodid", p.video);
        o.addProperty("posttime", p.time);
        o.addProperty("diggs", p.diggs());
        o.addProperty("comment", commentsOf(p.id).size());
        o.addProperty("hits", String.valueOf(p.hits));
        o.addProperty("number", String.valueOf(p.hits));
        JsonArray likers = new JsonArray();
        for (int uid : p.likers) {
            JsonObject l = new JsonObject();
            l.addProperty("username", name(Store.users.get(uid)));
            likers.add(l);
        }
        o.add("user_digg", likers);
        return o;
    }

    /** Citizen reports of a column (all for 0), newest first, a page after the report "after". */
    static List<Post> postsOf(int lmid) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (lmid == 0 || p.lmid == lmid) {
                out.add(p);
            }
        }
        out.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        return out;
    }

    /** A page of citizen reports (both APIs answer it as a BaoliaoList, under "list"). */
    static Object postPage(int lmid, int after) {
        List<Post> page = Content.after(postsOf(lmid), p -> p.id, after, PAGE);
        JsonArray a = new JsonArray();
        for (Post p : page) {
            a.add(postJson(p));
        }
        return list(a.size() == 0 ? "暂无更多内容" : "获取成功", a);
    }

    /** A like without an account (the app remembers on the phone what it liked). */
    private static Object likePost(StubServer.Req r) {
        Post p = posts.get(r.i("id", 0));
        if (p == null) {
            return fail("爆料不存在");
        }
        p.anonymousDiggs++;
        JsonObject o = ok("点赞成功");
        JsonObject d = new JsonObject();
        d.addProperty("digg_num", p.diggs());
        o.add("data", d);
        return o;
    }

    /**
     * A new citizen report from the account uid: text "message", column lmid, and up to six
     * pictures or one video (type "image" or "vod"), which appears at once in the lists.
     */
    private static Object newPost(StubServer.Req r) {
        Store.User u = byUid(r.p("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        String text = trim(r.p("message"));
        if (text.isEmpty()) {
            return fail("请输入爆料内容");
        }
        if (text.length() > 1000) {
            return fail("爆料内容不能超过1000字");
        }
        Post p = new Post();
        for (Map.Entry<String, byte[]> f : r.files.values()) {
            if (f.getValue().length == 0) {
                continue;
            }
            if (isVideo(f.getKey())) {
                if (!p.video.isEmpty()) {
                    return fail("每条爆料只能上传一个视频");
                }
                p.video = store(f.getKey(), f.getValue());
            } else if (isPicture(f.getKey())) {
                p.pics.add(store(f.getKey(), f.getValue()));
            } else {
                return fail("不支持的文件类型：" + f.getKey());
            }
        }
        if ("vod".equals(r.p("type")) && p.video.isEmpty()) {
            return fail("请选择要上传的视频");
        }
        if (p.pics.size() > 6) {
            return fail("最多上传6张图片");
        }
        p.id = nextPost++;
        p.lmid = r.i("lmid", 1);
        p.uid = u.uid;
        p.content = text;
        p.time = Store.now();
        if (!p.video.isEmpty() && !p.pics.isEmpty()) {
            p.cover = p.pics.get(0);
        }
        posts.put(p.id, p);
        JsonObject o = ok("上传成功");
        o.addProperty("id", p.id);
        return o;
    }

    /** A report (jubao) of content by a logged-in user: a known type, text and a contact. */
    private static Object report(StubServer.Req r) {
        Store.User u = Store.bySid(r.p("sid"));
        if (u == null) {
            return fail("登录后才能举报");
        }
        int type = r.i("typeid", 0);
        boolean known = false;
        for (JsonElement e : portal.getAsJsonArray("reportTypes")) {
            known |= e.getAsJsonObject().get("id").getAsInt() == type;
        }
        if (!known) {
            return fail("请选择举报类型");
        }
        String text = trim(r.p("content"));
        String contact = trim(r.p("contact"));
        if (text.isEmpty()) {
            return fail("请输入举报内容");
        }
        if (contact.isEmpty()) {
            return fail("请输入联系方式");
        }
        Report rep = new Report();
        rep.id = reports.size() + 1;
        rep.uid = u.uid;
        rep.type = type;
        rep.content = text;
        rep.contact = contact;
        rep.time = Store.now();
        reports.add(rep);
        JsonObject o = ok("举报成功，我们会尽快核实处理");
        o.addProperty("id", rep.id);
        return o;
    }

    // ------------------------------------------------------------------ accounts

    /** username (or bound phone) and the password as typed; a new session. */
    private static Object login(StubServer.Req r) {
        String name = trim(r.p("username"));
        String pwd = r.p("password") == null ? "" : r.p("password").trim();
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail("用户名或密码不能为空");
        }
        Store.User u = Store.byName(name);
        if (u == null) {
            return fail("用户不存在");
        }
        if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(md5(pwd))) {
            return fail("用户名或密码错误");
        }
        JsonObject o = ok("登录成功");
        o.add("user", userJson(u, Store.login(u)));
        return o;
    }

    /**
     * QQ login by openid: the first login makes the account (nickname truename, avatar icon) with
     * the initial password 123456, the app tells the user.
     */
    private static Object qqLogin(StubServer.Req r) {
        String openid = trim(r.p("openid"));
        if (openid.isEmpty()) {
            return fail("授权信息无效");
        }
        boolean existed = false;
        for (Store.User x : Store.users.values()) {
            existed |= openid.equals(x.qqopenid);
        }
        Store.User u = Store.thirdParty("qq", openid, r.p("truename"), r.p("icon"));
        if (!existed) {
            u.pwd = md5("123456");
        }
        JsonObject o = ok(existed ? "登录成功" : "注册成功");
        o.add("user", userJson(u, Store.login(u)));
        return o;
    }

    /**
     * A new account: username (2 to 11 letters, digits, _ or Chinese), password (6 to 16), email,
     * realname (the nickname), telephone, and for the sky classroom user_type (0 visitor, 2
     * teacher, 3 student, 4 parent), jobnumber and greadeid. The phone is not bound until it is
     * verified by SMS.
     */
    private static Object registerUser(StubServer.Req r) {
        String name = trim(r.p("username"));
        String pwd = r.p("password") == null ? "" : r.p("password");
        String mail = trim(r.p("email"));
        String phone = trim(r.p("telephone"));
        String nick = trim(r.p("realname") != null ? r.p("realname") : r.p("truename"));
        if (!USERNAME.matcher(name).matches()) {
            return fail("用户名为2-11位字母、数字、下划线或汉字");
        }
        if (pwd.length() < 6 || pwd.length() > 16 || pwd.contains(" ")) {
            return fail("密码为6-16位，不能包含空格");
        }
        if (!mail.isEmpty() && !MAIL.matcher(mail).matches()) {
            return fail("邮箱格式不正确");
        }
        if (!phone.isEmpty() && !PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        if (Store.byName(name) != null) {
            return fail("用户名已存在");
        }
        Store.User u = Store.register(name, md5(pwd));
        u.mail = mail;
        if (!nick.isEmpty()) {
            u.nick = nick;
        }
        Profile p = profile(u);
        p.telephone = phone;
        p.jobnumber = trim(r.p("jobnumber"));
        p.greadeid = trim(r.p("greadeid"));
        p.userType = r.i("user_type", 0);
        JsonObject o = ok("注册成功");
        o.add("user", userJson(u, ""));
        return o;
    }

    /** Changes one item of account uid: truename, email, sex (0, 1, 2) or password. */
    private static Object updateUser(StubServer.Req r) {
        Store.User u = byUid(r.p("uid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (r.p("truename") != null) {
            String v = r.p("truename").trim();
            if (v.isEmpty() || v.length() > 20) {
                return fail("昵称长度为1-20个字符");
            }
            u.nick = v;
        } else if (r.p("email") != null) {
            String v = r.p("email").trim();
            if (!MAIL.matcher(v).matches()) {
                return fail("邮箱格式不正确");
            }
            u.mail = v;
        } else if (r.p("sex") != null) {
            String v = r.p("sex").trim();
            if (!v.equals("0") && !v.equals("1") && !v.equals("2")) {
                return fail("性别参数错误");
            }
            u.sex = v;
        } else if (r.p("password") != null) {
            String v = r.p("password");
            if (v.length() < 6 || v.length() > 16 || v.contains(" ")) {
                return fail("密码为6-16位，不能包含空格");
            }
            u.pwd = md5(v);
            // A new password ends the sessions of the account.
            Store.sessions.values().removeIf(uid -> uid == u.uid);
        } else {
            return fail("参数错误");
        }
        JsonObject o = ok("修改成功");
        o.add("user", userJson(u, latestSid(u)));
        return o;
    }

    /** A new avatar for account uid (file field "onefile"). */
    private static Object uploadFace(StubServer.Req r) {
        Store.User u = byUid(r.p("uid"));
        if (u == null) {
            return fail("用户不存在");
        }
        Map.Entry<String, byte[]> f = r.files.get("onefile");
        if (f == null || f.getValue().length == 0) {
            return fail("请选择要上传的图片");
        }
        if (!isPicture(f.getKey())) {
            return fail("头像只能是图片");
        }
        u.userface = store(f.getKey(), f.getValue());
        JsonObject o = ok("上传成功");
        o.addProperty("icon", u.userface);
        return o;
    }

    private static Object smsCode(StubServer.Req r) {
        String phone = trim(r.p("phone"));
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        if (Store.sendCode(phone) == null) {
            return fail("验证码发送过于频繁，请稍后再试");
        }
        return ok("验证码已发送");
    }

    /** Binds a phone to the account of sid with the SMS code yznum (the account is then verified). */
    private static Object bindPhone(StubServer.Req r) {
        Store.User u = Store.bySid(r.p("sid"));
        if (u == null) {
            return fail("用户信息失效，请重新登录");
        }
        String phone = trim(r.p("phone"));
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        Store.User owner = Store.byName(phone);
        if (owner != null && owner.uid != u.uid) {
            return fail("该手机号已绑定其他账号");
        }
        String why = Store.checkCode(phone, trim(r.p("yznum")));
        if (!why.isEmpty()) {
            return fail(why);
        }
        u.mobile = phone;
        return ok("认证成功");
    }

    // ------------------------------------------------------------------ TV and radio

    private static Object channelList(boolean radio) {
        JsonArray a = new JsonArray();
        for (Channel c : channels.values()) {
            if (c.radio == radio) {
                a.add(channelJson(c));
            }
        }
        return list("获取成功", a);
    }

    /** The day "data" (yyyy-MM-dd and the like; today when absent) of channel "aid". */
    private static Object playbill(StubServer.Req r) {
        Channel c = channels.get(r.i("aid", r.i("id", 0)));
        if (c == null) {
            return fail("频道不存在");
        }
        LocalDate day = day(r.p("data") != null ? r.p("data") : r.p("date"));
        if (day == null) {
            return fail("日期格式不正确");
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : programmes(c, day)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", p.get("title").getAsString());
            o.addProperty("apptime", p.get("time").getAsString());
            o.addProperty("enabled", String.valueOf(p.get("enabled").getAsInt()));
            o.addProperty("mp4", p.get("record").getAsString());
            o.addProperty("starttime", p.get("starttime").getAsLong());
            o.addProperty("endtime", p.get("endtime").getAsLong());
            a.add(o);
        }
        return list(a.size() == 0 ? "暂无节目单" : "获取成功", a);
    }

    /** A date as the screens send it; null when it cannot be read. */
    static LocalDate day(String s) {
        LocalDate today = LocalDate.now(Content.ZONE);
        if (s == null || s.trim().isEmpty()) {
            return today;
        }
        String t = s.trim();
        for (String f : new String[]{"yyyy-MM-dd", "yyyyMMdd", "yyyy/MM/dd", "yyyy-M-d", "yyyy.MM.dd"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(f));
            } catch (Exception ignored) {
                // next form
            }
        }
        try {
            long n = Long.parseLong(t);
            return Instant.ofEpochSecond(n > 100000000000L ? n / 1000 : n).atZone(Content.ZONE).toLocalDate();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A channel's programmes of a day: enabled 2 for those over (record is their recording, kept
     * seven days), 1 for the one on air (record is the live stream), 0 for those to come. Days
     * older than a week or after today have none.
     */
    static List<JsonObject> programmes(Channel c, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        LocalDate today = LocalDate.now(Content.ZONE);
        if (day.isBefore(today.minusDays(7)) || day.isAfter(today)) {
            return out;
        }
        LocalDateTime now = LocalDateTime.now(Content.ZONE);
        String stamp = DateTimeFormatter.BASIC_ISO_DATE.format(day);
        for (int i = 0; i < c.schedule.size(); i++) {
            String[] p = c.schedule.get(i);
            LocalDateTime start = day.atTime(LocalTime.parse(p[0]));
            LocalDateTime end = i + 1 < c.schedule.size()
                    ? day.atTime(LocalTime.parse(c.schedule.get(i + 1)[0])) : day.plusDays(1).atStartOfDay();
            int enabled = now.isBefore(start) ? 0 : now.isBefore(end) ? 1 : 2;
            JsonObject o = new JsonObject();
            o.addProperty("seq", i + 1);
            o.addProperty("time", p[0]);
            o.addProperty("title", p[1]);
            o.addProperty("enabled", enabled);
            o.addProperty("record", enabled == 2 ? c.record + stamp + "/" + p[0].replace(":", "") + ".m3u8"
                    : enabled == 1 ? c.liveurl : "");
            o.addProperty("starttime", start.atZone(Content.ZONE).toEpochSecond());
            o.addProperty("endtime", end.atZone(Content.ZONE).toEpochSecond());
            out.add(o);
        }
        return out;
    }
}
