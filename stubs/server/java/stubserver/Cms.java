package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The CMS API on cms-api.example:8201, under /v1_2/ (Contlor's constants), and the avatar upload
 * host it hands out (/upload/ on the same port).
 *
 * Every answer is an envelope {"status": 1 or 0, "message": text, "data": payload}, except the
 * comment lists and Ketang, which put their fields at the top level the same way. status 1 is
 * success; a failure has status 0 and the reason in message, which the app shows. A request that
 * needs a user and has a missing or unknown sid gets status 0 with message "用户无效" (the app
 * then asks the user to log in). An empty list is answered with message "无数据": status 1 for the
 * "more" pages and related lists, status 0 for first pages, as the screens read them.
 */
class Cms {

    static final String BASE = "/v1_2/";
    static final String INVALID = "用户无效";
    static final String NO_DATA = "无数据";

    private static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,20}");
    private static final Pattern MAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    static JsonObject data;

    static void register(Map<String, StubServer.Route> routes, JsonObject data) {
        Cms.data = data;
        Store.reset(data);

        // --- app start ---
        put(routes, "common/getsecretkey", r -> ok("获取成功", str(data.get("secretKey").getAsString())));
        put(routes, "app/getotherinterface", r -> ok("获取成功", data.get("interfaces")));
        put(routes, "app/getappversion", r -> ok("获取成功", data.get("appVersion")));
        put(routes, "user/getuseragreement", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("agreement", data.get("agreement").getAsString());
            return ok("获取成功", o);
        });

        // --- the web pages the app opens by infoid (its privacy policy), on any host, http or https ---
        routes.put("/index.php/show/news", r -> {
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(String.valueOf(r.i("infoid", 0)));
            return page == null ? null : PortalPages.head(page.get("title").getAsString())
                    .append(page.get("content").getAsString()).append("</body></html>").toString();
        });

        // --- columns and lists ---
        put(routes, "news/getsublmlist", Cms::subColumns);
        put(routes, "news/getlminfolist", Cms::columnFirstPage);
        put(routes, "news/getlminfomore_1", Cms::columnMore);
        put(routes, "news/getnewsdetail", Cms::detail);
        put(routes, "news/set_hits", r -> {
            Content.Item it = item(r);
            if (it == null) {
                return fail("内容不存在");
            }
            Store.hit(it);
            JsonObject o = new JsonObject();
            o.addProperty("id", it.id);
            o.addProperty("hits", it.hits);
            return ok("成功", o);
        });
        put(routes, "news/getrelatelist", Cms::related);
        put(routes, "news/getdatelist", Cms::broadcastDays);
        put(routes, "news/getdateinfolist", Cms::broadcastOfDay);

        // --- what a user does with an item ---
        put(routes, "news_user/viewnews", Cms::viewNews);
        put(routes, "news_user/getnewsuserinfo", Cms::newsUserInfo);
        put(routes, "news_user/diggnews", Cms::diggNews);
        put(routes, "news_user/favoritenews", Cms::favoriteNews);
        put(routes, "news_user/getnewscomment", r -> commentList(r, false));
        put(routes, "news_user/getnewscommentmore", r -> commentList(r, true));
        put(routes, "news_user/commentnews", Cms::commentNews);
        put(routes, "news_user/sharenews", Cms::shareNews);
        put(routes, "comment/diggcomment", Cms::diggComment);

        // --- accounts ---
        put(routes, "user/register", Cms::register);
        put(routes, "user/login", Cms::login);
        put(routes, "user/wxlogin", r -> thirdPartyLogin(r, "wx"));
        put(routes, "user/qqlogin", r -> thirdPartyLogin(r, "qq"));
        put(routes, "user/userinfo", r -> {
            Store.User u = user(r);
            return u == null ? fail(INVALID) : ok("获取成功", userInfo(u));
        });
        put(routes, "user/updatepwd", Cms::updatePwd);
        put(routes, "user/updateuinfo", Cms::updateUInfo);
        put(routes, "user/getphonechecknum", Cms::phoneCode);
        put(routes, "user/validphone", Cms::validPhone);
        put(routes, "user/cancellation", Cms::cancellation);
        // Contlor.cancellation has a doubled slash after the base.
        routes.put((BASE + "/user/cancellation").toLowerCase(), locked(Cms::cancellation));

        // --- favourites and history ---
        put(routes, "user/getmyfavorite", r -> records(r, Store.favourites, false));
        put(routes, "user/getmyfavoritemore", r -> records(r, Store.favourites, true));
        put(routes, "user/clearfav", r -> {
            Store.User u = user(r);
            if (u == null) {
                return fail(INVALID);
            }
            return ok("已清空" + Store.clearFavourites(u) + "条收藏", null);
        });
        put(routes, "user/getmyview", r -> records(r, Store.views, false));
        put(routes, "user/getmyviewmore", r -> records(r, Store.views, true));
        put(routes, "user/deleteview", r -> {
            Store.User u = user(r);
            if (u == null) {
                return fail(INVALID);
            }
            return Store.deleteView(u, r.i("id", 0)) ? ok("删除成功", null) : fail("记录不存在");
        });
        put(routes, "user/clearview", r -> {
            Store.User u = user(r);
            if (u == null) {
                return fail(INVALID);
            }
            return ok("已清空" + Store.clearViews(u) + "条记录", null);
        });

        // --- sky classroom ---
        put(routes, "ketang", Cms::keTang);
        put(routes, "ketang/room", Cms::keTangRoom);

        // --- live channels ---
        put(routes, "live/getlivelist", r -> {
            JsonArray a = new JsonArray();
            for (Content.Channel c : Store.content.channels.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                o.addProperty("type", c.type);
                o.addProperty("live", c.live);
                o.addProperty("img", c.img);
                a.add(o);
            }
            return ok("获取成功", a);
        });
        put(routes, "live/getplaybill", Cms::playbill);

        // --- topics ---
        put(routes, "special/getspeciallist_atc", Cms::specialList);
        put(routes, "special/getspecialinfolist", Cms::specialInfo);
        put(routes, "special/getallspecialinfolist", r -> specialItems(r, false, true));
        put(routes, "special/getspecialinfolistbytype", r -> specialItems(r, false, false));
        put(routes, "special/getspecialinfolistbytypemore", r -> specialItems(r, true, false));

        // --- the upload host handed out by app/getotherinterface ---
        routes.put("/upload/apiups/userface", locked(Cms::uploadFace));
        routes.put("/upload/apiups/show", locked(r -> Store.uploaded(r.p("f"))));

        // --- the update package that app/getappversion names ---
        JsonObject version = data.getAsJsonObject("appVersion");
        routes.put(URI.create(version.get("file").getAsString()).getPath().toLowerCase(),
                r -> updatePackage(version));

        // --- pictures named in data.json ---
        for (String path : Images.paths(data)) {
            routes.put(path.toLowerCase(), r -> Images.png(path));
        }
    }

    private static void put(Map<String, StubServer.Route> routes, String path, StubServer.Route route) {
        routes.put((BASE + path).toLowerCase(), locked(route));
    }

    /** Answers run one at a time, so what users do and the counters stay consistent. */
    private static StubServer.Route locked(StubServer.Route route) {
        return r -> {
            synchronized (Store.class) {
                return route.answer(r);
            }
        };
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject ok(String message, JsonElement payload) {
        return envelope(1, message, payload);
    }

    static JsonObject fail(String message) {
        return envelope(0, message, null);
    }

    static JsonObject fail(String message, JsonElement payload) {
        return envelope(0, message, payload);
    }

    private static JsonObject envelope(int status, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (payload != null) {
            o.add("data", payload);
        }
        return o;
    }

    private static JsonElement str(String s) {
        return new com.google.gson.JsonPrimitive(s);
    }

    private static Store.User user(StubServer.Req r) {
        return Store.bySid(r.p("sid"));
    }

    private static Content.Item item(StubServer.Req r) {
        return Store.content.items.get(r.i("id", 0));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("GBK")));
            StringBuilder out = new StringBuilder();
            for (byte b : d) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ item shapes

    /**
     * A list item, with every key the app's item beans read. isdiggs is the asking user's like
     * (0 or 1), or -1 when the request carries no valid sid.
     */
    static JsonObject itemJson(Content.Item it, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", it.id);
        o.addProperty("lmid", it.lmid);
        o.addProperty("title", it.title);
        o.addProperty("subtitle", "");
        o.addProperty("des", it.des);
        if (it.mediaurl != null) {
            o.addProperty("mediaurl", it.mediaurl);
        }
        o.addProperty("mtype", it.mtype);
        o.addProperty("ctype", it.ctype);
        o.addProperty("time", it.time);
        o.addProperty("turnurl", it.turnurl);
        o.addProperty("copyfrom", it.copyfrom);
        o.addProperty("tags", "");
        o.addProperty("author", "");
        o.addProperty("hits", it.hits);
        o.addProperty("comment", it.comment);
        o.addProperty("diggs", it.diggs);
        o.addProperty("fav", it.fav);
        o.addProperty("share", it.share);
        o.addProperty("tj", it.tj);
        o.addProperty("hot", it.hits >= 1000 ? 1 : 0);
        o.addProperty("head", it.head);
        o.addProperty("style", it.style);
        o.addProperty("publishid", 0);
        o.addProperty("publishname", "");
        o.addProperty("publishlogo", "");
        JsonArray imgs = new JsonArray();
        for (String s : it.imgs) {
            imgs.add(s);
        }
        o.add("imgs", imgs);
        o.addProperty("img", it.imgs.isEmpty() ? "" : it.imgs.get(0));
        o.addProperty("isdiggs", u == null ? -1 : (Store.hasDigg(u.uid, it.id) ? 1 : 0));
        return o;
    }

    private static JsonArray itemsJson(List<Content.Item> list, Store.User u) {
        JsonArray a = new JsonArray();
        for (Content.Item it : list) {
            a.add(itemJson(it, u));
        }
        return a;
    }

    // ------------------------------------------------------------------ columns and lists

    private static Object subColumns(StubServer.Req r) {
        int lmid = r.i("lmid", 0);
        if (lmid != 0 && !Store.content.columns.containsKey(lmid)) {
            return fail("栏目不存在");
        }
        JsonArray a = new JsonArray();
        for (Content.Column c : Store.content.children(lmid)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("img", c.img);
            o.addProperty("parent", c.parent);
            a.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("lmlist", a);
        return ok(a.size() == 0 ? NO_DATA : "获取成功", d);
    }

    /** First page of a column: its banner items (at most five) and its first items. */
    private static Object columnFirstPage(StubServer.Req r) {
        int lmid = r.i("lmid", 0);
        Store.User u = user(r);
        JsonObject d = new JsonObject();
        if (!Store.content.columns.containsKey(lmid)) {
            d.add("banner", new JsonArray());
            d.add("items", new JsonArray());
            return fail("栏目不存在", d);
        }
        List<Content.Item> all = Store.content.columnItems(lmid);
        List<Content.Item> banner = new ArrayList<>();
        for (Content.Item it : all) {
            if (it.banner && banner.size() < 5) {
                banner.add(it);
            }
        }
        List<Content.Item> page = Content.after(all, it -> it.id, 0, Store.content.pageSize);
        d.add("banner", itemsJson(banner, u));
        d.add("items", itemsJson(page, u));
        d.addProperty("total", all.size());
        return all.isEmpty() ? fail(NO_DATA, d) : ok("获取成功", d);
    }

    /**
     * The page after item "id" of a column; status 1 "无数据" at the end, for an id that is not in
     * the column, and for id 0 (no cursor yet).
     */
    private static Object columnMore(StubServer.Req r) {
        int lmid = r.i("lmid", 0);
        Store.User u = user(r);
        int last = r.i("id", 0);
        List<Content.Item> page = Store.content.columns.containsKey(lmid) && last != 0
                ? Content.after(Store.content.columnItems(lmid), it -> it.id, last, Store.content.pageSize)
                : new ArrayList<>();
        JsonObject d = new JsonObject();
        d.add("items", itemsJson(page, u));
        return ok(page.isEmpty() ? NO_DATA : "获取成功", d);
    }

    private static Object detail(StubServer.Req r) {
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在");
        }
        JsonObject o = itemJson(it, user(r));
        o.addProperty("content", it.content);
        Content.Column c = Store.content.columns.get(it.lmid);
        o.addProperty("lmname", c == null ? "" : c.name);
        return ok("获取成功", o);
    }

    /** Other items of the same column, newest first, at most a page. */
    private static Object related(StubServer.Req r) {
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在", new JsonArray());
        }
        List<Content.Item> out = new ArrayList<>();
        for (Content.Item x : Store.content.columnItems(it.lmid)) {
            if (x.id != it.id && out.size() < Store.content.pageSize) {
                out.add(x);
            }
        }
        return ok(out.isEmpty() ? NO_DATA : "获取成功", itemsJson(out, user(r)));
    }

    private static final int BROADCAST = 3;
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** The days that have a news broadcast, newest first, at most seven. */
    private static Object broadcastDays(StubServer.Req r) {
        Map<LocalDate, Boolean> days = new LinkedHashMap<>();
        for (Content.Item it : Store.content.columnItems(BROADCAST)) {
            if (days.size() < 7) {
                days.put(Instant.ofEpochSecond(it.time).atZone(Content.ZONE).toLocalDate(), true);
            }
        }
        JsonArray a = new JsonArray();
        for (LocalDate day : days.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("day", String.format("%02d", day.getDayOfMonth()));
            o.addProperty("month", String.format("%02d", day.getMonthValue()));
            o.addProperty("weekday", WEEKDAYS[day.getDayOfWeek().getValue() - 1]);
            o.addProperty("time", day.atStartOfDay(Content.ZONE).toEpochSecond());
            o.addProperty("date", day.toString());
            a.add(o);
        }
        return a.size() == 0 ? fail(NO_DATA, a) : ok("获取成功", a);
    }

    /** The broadcast items of the day starting at time (seconds). */
    private static Object broadcastOfDay(StubServer.Req r) {
        long start;
        try {
            start = Long.parseLong(r.p("time").trim());
        } catch (Exception e) {
            return fail("参数错误", new JsonArray());
        }
        LocalDate day = Instant.ofEpochSecond(start).atZone(Content.ZONE).toLocalDate();
        long from = day.atStartOfDay(Content.ZONE).toEpochSecond();
        long to = day.plusDays(1).atStartOfDay(Content.ZONE).toEpochSecond();
        List<Content.Item> out = new ArrayList<>();
        for (Content.Item it : Store.content.columnItems(BROADCAST)) {
            if (it.time >= from && it.time < to) {
                out.add(it);
            }
        }
        JsonArray a = itemsJson(out, user(r));
        return out.isEmpty() ? fail(NO_DATA, a) : ok("获取成功", a);
    }

    // ------------------------------------------------------------------ per-user actions

    private static Object viewNews(StubServer.Req r) {
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在");
        }
        String sid = r.p("sid");
        Store.User u = user(r);
        if (sid != null && !sid.isEmpty() && u == null) {
            return fail(INVALID);
        }
        Store.view(u, it);
        return ok("浏览成功", null);
    }

    private static Object newsUserInfo(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("digg", Store.hasDigg(u.uid, it.id) ? 1 : 0);
        o.addProperty("fav", Store.favourite(u.uid, it.id) != null ? 1 : 0);
        o.addProperty("isfan", 0);
        return ok("获取成功", o);
    }

    private static Object diggNews(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在");
        }
        boolean on = r.i("type", 1) == 1;
        if (!Store.digg(u, it, on)) {
            return fail(on ? "您已经点过赞了" : "您还没有点赞");
        }
        JsonObject o = new JsonObject();
        o.addProperty("diggs", it.diggs);
        return ok(on ? "点赞成功" : "已取消点赞", o);
    }

    private static Object favoriteNews(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在");
        }
        boolean on = r.i("type", 1) == 1;
        if (!Store.setFavourite(u, it, on)) {
            return fail(on ? "您已经收藏过了" : "您还没有收藏");
        }
        JsonObject o = new JsonObject();
        o.addProperty("fav", it.fav);
        return ok(on ? "收藏成功" : "已取消收藏", o);
    }

    /**
     * Comments of item id, newest first, at most limit (default ten); with more, those older than
     * the comment "lastid". Top-level status/message/data; status 0 "无数据" when there are none.
     */
    private static Object commentList(StubServer.Req r, boolean more) {
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在", new JsonArray());
        }
        Store.User u = user(r);
        int limit = Math.max(1, Math.min(50, r.i("limit", 10)));
        int last = more ? r.i("lastid", r.i("cid", r.i("commentid", 0))) : 0;
        List<Store.Comment> page = Content.after(Store.comments(it.id), c -> c.id, last, limit);
        if (more && last == 0) {
            page.clear();
        }
        JsonArray a = new JsonArray();
        for (Store.Comment c : page) {
            Store.User author = Store.users.get(c.uid);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("newsid", c.newsId);
            o.addProperty("uid", c.uid);
            o.addProperty("username", author == null ? "" : (author.nick.isEmpty() ? author.name : author.nick));
            if (author != null && !author.userface.isEmpty()) {
                o.addProperty("userface", author.userface);
            }
            o.addProperty("content", c.content);
            o.addProperty("time", c.time);
            o.addProperty("diggs", c.diggs());
            o.addProperty("isdigg", u != null && c.diggers.contains(u.uid) ? 1 : 0);
            o.addProperty("from", c.from);
            a.add(o);
        }
        return a.size() == 0 ? fail(NO_DATA, a) : ok("获取成功", a);
    }

    private static Object commentNews(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在");
        }
        String text = r.p("content") == null ? "" : r.p("content").trim();
        if (text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        if (text.length() > 500) {
            return fail("评论内容不能超过500字");
        }
        Store.Comment c = Store.comment(u, it, text, r.i("from", 2));
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("comment", it.comment);
        return ok("评论成功", o);
    }

    /** Counts a share; type 0 QQ, 1 QZone, 2 WeChat. Needs no login. */
    private static Object shareNews(StubServer.Req r) {
        Content.Item it = item(r);
        if (it == null) {
            return fail("内容不存在");
        }
        int type = r.i("type", -1);
        if (type < 0 || type > 3) {
            return fail("分享类型错误");
        }
        JsonObject o = new JsonObject();
        o.addProperty("share", Store.share(it));
        return ok("分享成功", o);
    }

    private static Object diggComment(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        Store.Comment c = Store.commentById(r.i("id", 0));
        if (c == null) {
            return fail("评论不存在");
        }
        boolean on = r.i("type", 1) == 1;
        if (!Store.diggComment(u, c, on)) {
            return fail(on ? "您已经点过赞了" : "您还没有点赞");
        }
        JsonObject o = new JsonObject();
        o.addProperty("diggs", c.diggs());
        return ok(on ? "点赞成功" : "已取消点赞", o);
    }

    // ------------------------------------------------------------------ accounts

    static JsonObject userInfo(Store.User u) {
        int comments = 0;
        for (Store.Comment c : Store.comments) {
            if (c.uid == u.uid) {
                comments++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("groupid", 1);
        o.addProperty("groupname", "注册用户");
        o.addProperty("name", u.name);
        o.addProperty("nick", u.nick);
        o.addProperty("mail", u.mail);
        o.addProperty("ismailrz", 0);
        o.addProperty("mobile", u.mobile);
        o.addProperty("ismobilerz", u.mobile.isEmpty() ? 0 : 1);
        o.addProperty("sex", u.sex);
        o.addProperty("userface", u.userface);
        o.addProperty("homepage", "");
        o.addProperty("signtext", u.signtext);
        o.addProperty("regtime", u.regtime);
        o.addProperty("agent", "");
        o.addProperty("is3rdlogin", u.is3rdlogin);
        o.addProperty("haspwd", u.pwd.isEmpty() ? 0 : 1);
        // Points: two for each comment, one for each item in the browsing history.
        o.addProperty("integral", 2 * comments + Store.of(Store.views, u.uid).size());
        return o;
    }

    private static JsonObject session(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", Store.login(u));
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("groupid", 1);
        o.addProperty("zyz", 0);
        o.addProperty("fpr", 0);
        o.addProperty("bfpr", 0);
        return o;
    }

    /** name and pwd (md5 hex of the password, as the app sends it). */
    private static Object register(StubServer.Req r) {
        String name = r.p("name") == null ? "" : r.p("name").trim();
        String pwd = r.p("pwd") == null ? "" : r.p("pwd").trim();
        if (name.isEmpty()) {
            return fail("用户名不能为空");
        }
        if (!NAME.matcher(name).matches()) {
            return fail("用户名为2-20位字母、数字、下划线或汉字");
        }
        if (!MD5.matcher(pwd).matches()) {
            return fail("密码格式不正确");
        }
        if (Store.byName(name) != null) {
            return fail("用户名已存在");
        }
        Store.User u = Store.register(name, pwd.toLowerCase());
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        return ok("注册成功", o);
    }

    /** name (user name or bound phone) and pwd (md5 hex); a new sid on success. */
    private static Object login(StubServer.Req r) {
        String name = r.p("name") == null ? "" : r.p("name").trim();
        String pwd = r.p("pwd") == null ? "" : r.p("pwd").trim();
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail("用户名或密码不能为空");
        }
        Store.User u = Store.byName(name);
        if (u == null) {
            return fail("用户不存在");
        }
        if (u.pwd.isEmpty()) {
            return fail("该账号未设置密码，请使用第三方登录");
        }
        if (!u.pwd.equalsIgnoreCase(pwd)) {
            return fail("密码错误");
        }
        return ok("登录成功", session(u));
    }

    private static Object thirdPartyLogin(StubServer.Req r, String platform) {
        String openid = r.p(platform + "openid");
        if (openid == null || openid.trim().isEmpty()) {
            return fail("授权信息无效");
        }
        Store.User u = Store.thirdParty(platform, openid.trim(), r.p("nickname"), r.p("icon"));
        return ok("登录成功", session(u));
    }

    /** sid, oldpwd (md5; may be empty for an account without a password) and newpwd (md5). */
    private static Object updatePwd(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        String old = r.p("oldpwd") == null ? "" : r.p("oldpwd").trim();
        String pwd = r.p("newpwd") == null ? "" : r.p("newpwd").trim();
        if (!u.pwd.isEmpty() && !u.pwd.equalsIgnoreCase(old)) {
            return fail("原密码错误");
        }
        if (!MD5.matcher(pwd).matches()) {
            return fail("新密码格式不正确");
        }
        if (pwd.equalsIgnoreCase(u.pwd)) {
            return fail("新密码不能与原密码相同");
        }
        u.pwd = pwd.toLowerCase();
        return ok("密码修改成功", null);
    }

    /** sid, type (1 nickname, 2 e-mail, 3 avatar URL, 4 sex "0"/"1"/"2") and value. */
    private static Object updateUInfo(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        String value = r.p("value") == null ? "" : r.p("value").trim();
        switch (r.i("type", 0)) {
            case 1:
                if (value.isEmpty() || value.length() > 20) {
                    return fail("昵称长度为1-20个字符");
                }
                u.nick = value;
                break;
            case 2:
                if (!value.isEmpty() && !MAIL.matcher(value).matches()) {
                    return fail("邮箱格式不正确");
                }
                u.mail = value;
                break;
            case 3:
                if (!value.startsWith("http://") && !value.startsWith("https://")) {
                    return fail("头像地址不正确");
                }
                u.userface = value;
                break;
            case 4:
                if (!value.equals("0") && !value.equals("1") && !value.equals("2")) {
                    return fail("性别参数错误");
                }
                u.sex = value;
                break;
            default:
                return fail("参数错误");
        }
        return ok("修改成功", str(value));
    }

    private static Object phoneCode(StubServer.Req r) {
        String phone = r.p("phone") == null ? "" : r.p("phone").trim();
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        if (Store.sendCode(phone) == null) {
            return fail("验证码发送过于频繁，请稍后再试");
        }
        return ok("验证码已发送", null);
    }

    private static Object validPhone(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        String phone = r.p("phone") == null ? "" : r.p("phone").trim();
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号码格式不正确");
        }
        Store.User owner = Store.byName(phone);
        if (owner != null && owner.uid != u.uid) {
            return fail("该手机号已绑定其他账号");
        }
        String why = Store.checkCode(phone, r.p("code") == null ? "" : r.p("code").trim());
        if (!why.isEmpty()) {
            return fail(why);
        }
        u.mobile = phone;
        return ok("绑定成功", null);
    }

    private static Object cancellation(StubServer.Req r) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        Store.cancel(u);
        return ok("账号已注销", null);
    }

    // ------------------------------------------------------------------ favourites and history

    /**
     * A user's favourites or browsing history, newest first, a page at a time; with more, the
     * page after the record "id". status 0 "无数据" when there is nothing (more).
     */
    private static Object records(StubServer.Req r, List<Store.Record> list, boolean more) {
        Store.User u = user(r);
        if (u == null) {
            return fail(INVALID);
        }
        List<Store.Record> page = Content.after(Store.of(list, u.uid), x -> x.id,
                more ? r.i("id", 0) : 0, Store.content.pageSize);
        if (more && r.i("id", 0) == 0) {
            page.clear();
        }
        JsonArray a = new JsonArray();
        for (Store.Record x : page) {
            Content.Item it = Store.content.items.get(x.newsId);
            if (it == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", x.id);
            o.addProperty("targetid", it.id);
            o.addProperty("title", it.title);
            o.addProperty("time", x.time);
            o.addProperty("mtype", it.mtype);
            o.addProperty("type", "news");
            o.addProperty("typeid", it.lmid);
            o.addProperty("img", it.imgs.isEmpty() ? "" : it.imgs.get(0));
            a.add(o);
        }
        return a.size() == 0 ? fail(NO_DATA, a) : ok("获取成功", a);
    }

    // ------------------------------------------------------------------ sky classroom

    /** The classroom address for a logged-in user: a page on this server that knows them. */
    private static Object keTang(StubServer.Req r) {
        Store.User u = user(r);
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("status", 0);
            o.addProperty("message", INVALID);
            return o;
        }
        o.addProperty("status", 1);
        o.addProperty("message", "获取成功");
        o.addProperty("url", "http://cms-api.example:8201" + BASE + "ketang/room?ticket=" + Store.ticket(u));
        return o;
    }

    private static Object keTangRoom(StubServer.Req r) {
        Store.User u = Store.byTicket(r.p("ticket"));
        JsonObject kt = data.getAsJsonObject("ketang");
        String title = kt.get("title").getAsString();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h2>").append(esc(title)).append("</h2>");
        if (u == null) {
            return html.append("<p>登录已失效，请返回重新进入。</p></body></html>").toString();
        }
        html.append("<p>").append(esc(u.nick.isEmpty() ? u.name : u.nick)).append("，欢迎进入").append(esc(title))
                .append("。</p><ul>");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        for (Content.Item it : Store.content.columnItems(kt.get("lmid").getAsInt())) {
            html.append("<li><a href=\"").append(esc(it.mediaurl == null ? "" : it.mediaurl)).append("\">")
                    .append(esc(it.title)).append("</a> <span>")
                    .append(f.format(Instant.ofEpochSecond(it.time).atZone(Content.ZONE))).append("</span></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ live channels

    /**
     * A channel's programmes of a day ("day" yyyyMMdd, today when absent): enabled "2" for those
     * over (with their recording), "1" for the one on air (with the live stream), "0" for those to
     * come. Recordings are kept seven days; older days have no data.
     */
    private static Object playbill(StubServer.Req r) {
        Content.Channel c = Store.content.channels.get(r.i("id", 0));
        if (c == null) {
            return fail("频道不存在", new JsonArray());
        }
        LocalDate today = LocalDate.now(Content.ZONE);
        LocalDate day;
        String d = r.p("day");
        try {
            day = d == null || d.trim().isEmpty() ? today
                    : LocalDate.parse(d.trim(), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return fail("日期格式不正确", new JsonArray());
        }
        JsonArray a = new JsonArray();
        if (day.isBefore(today.minusDays(7)) || c.schedule.isEmpty()) {
            return ok(NO_DATA, a);
        }
        LocalDateTime now = LocalDateTime.now(Content.ZONE);
        String stamp = DateTimeFormatter.BASIC_ISO_DATE.format(day);
        for (int i = 0; i < c.schedule.size(); i++) {
            String[] p = c.schedule.get(i);
            LocalDateTime start = day.atTime(LocalTime.parse(p[0]));
            LocalDateTime end = i + 1 < c.schedule.size()
                    ? day.atTime(LocalTime.parse(c.schedule.get(i + 1)[0])) : day.plusDays(1).atStartOfDay();
            String enabled = now.isBefore(start) ? "0" : now.isBefore(end) ? "1" : "2";
            JsonObject o = new JsonObject();
            o.addProperty("time", p[0]);
            o.addProperty("title", p[1]);
            o.addProperty("enabled", enabled);
            o.addProperty("record", "2".equals(enabled) ? c.record + stamp + "/" + p[0].replace(":", "") + ".m3u8"
                    : "1".equals(enabled) ? c.live : "");
            o.addProperty("starttime", start.atZone(Content.ZONE).toEpochSecond());
            o.addProperty("endtime", end.atZone(Content.ZONE).toEpochSecond());
            a.add(o);
        }
        return ok("获取成功", a);
    }

    // ------------------------------------------------------------------ topics

    private static List<Content.Item> specialItems(int id, String ctypeid) {
        List<Content.Item> out = new ArrayList<>();
        for (Content.Item it : Store.content.items.values()) {
            if (it.special == id && (ctypeid == null || ctypeid.isEmpty() || ctypeid.equals(it.stype))) {
                out.add(it);
            }
        }
        out.sort(Content.NEWEST);
        return out;
    }

    /** Topics of category cid (all when absent), newest first, each with its three latest items. */
    private static Object specialList(StubServer.Req r) {
        int cid = r.i("cid", 0);
        List<Content.Special> list = new ArrayList<>();
        for (Content.Special s : Store.content.specials.values()) {
            if (cid == 0 || s.cid == cid) {
                list.add(s);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        Store.User u = user(r);
        JsonArray a = new JsonArray();
        for (Content.Special s : list) {
            JsonObject o = specialJson(s);
            List<Content.Item> items = specialItems(s.id, null);
            o.add("items", itemsJson(items.subList(0, Math.min(3, items.size())), u));
            a.add(o);
        }
        return a.size() == 0 ? fail(NO_DATA, a) : ok("获取成功", a);
    }

    private static JsonObject specialJson(Content.Special s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("cid", s.cid);
        o.addProperty("title", s.title);
        o.addProperty("img", s.img);
        o.addProperty("time", s.time);
        return o;
    }

    /** A topic with its categories, in display order. */
    private static Object specialInfo(StubServer.Req r) {
        Content.Special s = Store.content.specials.get(r.i("id", 0));
        if (s == null) {
            return fail("专题不存在");
        }
        JsonObject o = specialJson(s);
        JsonArray types = new JsonArray();
        for (Map.Entry<String, String> t : s.ctypes.entrySet()) {
            JsonObject ctype = new JsonObject();
            ctype.addProperty("typeid", t.getKey());
            ctype.addProperty("typename", t.getValue());
            ctype.addProperty("count", specialItems(s.id, t.getKey()).size());
            JsonObject entry = new JsonObject();
            entry.add("ctype", ctype);
            types.add(entry);
        }
        o.add("ctypelist", types);
        return ok("获取成功", o);
    }

    /**
     * The items of a topic's category ("ctypeid"; all categories when absent), newest first: the
     * first page, or with more the page after item "infoid". getallspecialinfolist wraps the page
     * as {"items": [...]}, the by-type lists answer the bare array.
     */
    private static Object specialItems(StubServer.Req r, boolean more, boolean wrapped) {
        Content.Special s = Store.content.specials.get(r.i("id", 0));
        List<Content.Item> page = s == null ? new ArrayList<>()
                : Content.after(specialItems(s.id, r.p("ctypeid")), it -> it.id,
                more ? r.i("infoid", 0) : 0, Store.content.pageSize);
        if (more && r.i("infoid", 0) == 0) {
            page.clear();
        }
        JsonArray a = itemsJson(page, user(r));
        JsonElement payload = a;
        if (wrapped) {
            JsonObject o = new JsonObject();
            o.add("items", a);
            payload = o;
        }
        if (s == null) {
            return fail("专题不存在", payload);
        }
        return ok(page.isEmpty() ? NO_DATA : "获取成功", payload);
    }

    // ------------------------------------------------------------------ app update

    /**
     * The update package of the version record: an APK is a zip, and this one carries the
     * version's code, name and notes (assets/version.json) under a jar manifest.
     */
    private static byte[] updatePackage(JsonObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Unlike a real APK, this archive has no signature, no AndroidManifest.xml and no dex
            // code, so Android's package installer rejects it. It only lets a download of the
            // named file complete and carries the version record.
            zip.putNextEntry(packaged("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nImplementation-Version: "
                    + version.get("versionname").getAsString() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(packaged("assets/version.json"));
            zip.write(StubServer.GSON.toJson(version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Entries are dated when the server started, so every download of a version is one file. */
    private static final long PACKAGED = System.currentTimeMillis();

    private static ZipEntry packaged(String name) {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(PACKAGED);
        return entry;
    }

    // ------------------------------------------------------------------ avatar upload

    /**
     * Stores an uploaded avatar (file field "onefile0"). token must be md5(time + secret key), as
     * the app computes its apitoken. The answer's imgshow is the picture's path on this host.
     */
    private static Object uploadFace(StubServer.Req r) {
        String time = r.p("time");
        String token = r.p("token");
        if (time == null || token == null
                || !md5(time + data.get("secretKey").getAsString()).equalsIgnoreCase(token)) {
            return fail("token无效");
        }
        Map.Entry<String, byte[]> file = r.files.get("onefile0");
        if (file == null || file.getValue().length == 0) {
            return fail("请选择要上传的图片");
        }
        String name = Store.upload(file.getKey(), file.getValue());
        JsonObject o = new JsonObject();
        o.addProperty("imgshow", "ApiUps/show?f=" + name);
        o.addProperty("size", file.getValue().length);
        return ok("上传成功", o);
    }
}
