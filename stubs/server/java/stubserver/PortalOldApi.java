package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The media portal's older API under /do/api/ (RetrofitHelper.OLD_API_URL), which the oldversion
 * Retrofit services call: every endpoint of ApitokenService, LoginService, RegistServer,
 * OtherLoginService, MemberService, MemberInfoService, UpdatePwdService, UpdateService,
 * StartImgService, ColService, IndexService, LminfolistService, SeachService, CommentService,
 * LiveListServive, ProgramService, BaoliaoService and UploadService. It serves Portal's content and
 * accounts in the shapes of the oldversion models.
 *
 * Every answer is {"status": 1 or 0, "message": text} with the payload under "data" (BannerInfoList
 * and CommentList put theirs under "list", as those models read it). Every request but
 * index/apitoken is signed: "apitoken" must be md5(time + api token + action), where action is the
 * last segment of the path (e.g. "getlminfolist") and the api token is the one index/apitoken hands
 * out; a request without a valid signature fails with "apitoken无效".
 */
class PortalOldApi {

    private static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");

    /** Daily sign-ins: uid to the days signed and the points collected. */
    static final Map<Integer, List<LocalDate>> signs = new LinkedHashMap<>();
    static final Map<Integer, Integer> points = new LinkedHashMap<>();
    /** Who invited whom: invited uid to inviter uid. */
    static final Map<Integer, Integer> invitations = new LinkedHashMap<>();

    static void register(Map<String, StubServer.Route> routes) {
        signs.clear();
        points.clear();
        invitations.clear();

        Portal.page(routes, Portal.OLD + "index/apitoken", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("message", "获取成功");
            o.addProperty("api_token", apiToken());
            o.addProperty("upload_url", Portal.HOST + "/do/api/");
            o.addProperty("wap_url", Portal.HOST + "/wap/");
            return o;
        });

        // --- accounts ---
        put(routes, "user/login", PortalOldApi::login);
        put(routes, "user/userinfo", r -> {
            Store.User u = Store.bySid(r.p("sid"));
            return u == null ? fail("用户无效") : ok("获取成功", userInfo(u, r.p("sid")));
        });
        put(routes, "user/updatepwd", PortalOldApi::updatePwd);
        put(routes, "user/updateuinfo", PortalOldApi::updateInfo);
        put(routes, "user/register", PortalOldApi::registerUser);
        put(routes, "user/qq_wx_login", PortalOldApi::thirdPartyLogin);
        put(routes, "user/user_sign", PortalOldApi::sign);
        put(routes, "user/user_lnvitation", PortalOldApi::invite);
        put(routes, "app/getappversion", r -> ok("获取成功", Portal.data.get("appVersion")));
        put(routes, "app/getstartimgs", r -> {
            JsonArray a = new JsonArray();
            int i = 1;
            for (JsonElement e : Portal.portal.getAsJsonArray("startImages")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i++);
                o.addProperty("img", e.getAsString());
                o.addProperty("turnurl", "");
                o.addProperty("type", 1);
                a.add(o);
            }
            return ok("获取成功", a);
        });

        // --- columns and news ---
        put(routes, "index/index_nav", r -> {
            List<Portal.Column> nav = new ArrayList<>();
            for (Portal.Column c : Portal.columns.values()) {
                if (c.nav > 0) {
                    nav.add(c);
                }
            }
            nav.sort((a, b) -> Integer.compare(a.nav, b.nav));
            return ok("获取成功", columnsJson(nav));
        });
        put(routes, "content/getsublmlist", r -> {
            int lmid = r.i("lmid", 0);
            if (!Portal.columns.containsKey(lmid)) {
                return fail("栏目不存在");
            }
            return ok("获取成功", columnsJson(Portal.children(lmid)));
        });
        put(routes, "index/index_banner", r -> {
            List<Portal.Article> top = new ArrayList<>();
            List<Portal.Article> all = new ArrayList<>(Portal.articles.values());
            all.sort(Portal.NEWEST);
            for (Portal.Article a : all) {
                if (a.top && top.size() < 5) {
                    top.add(a);
                }
            }
            return list("获取成功", bannersJson(top));
        });
        put(routes, "index/index_hot", r -> {
            List<Portal.Article> all = Portal.columnArticles(Portal.newsRoot());
            all.sort((a, b) -> a.hits != b.hits ? Integer.compare(b.hits, a.hits) : Portal.NEWEST.compare(a, b));
            return ok("获取成功", newsJson(all.subList(0, Math.min(Portal.PAGE, all.size()))));
        });
        put(routes, "index/getscrollinfo", r -> {
            List<Portal.Article> all = Portal.columnArticles(Portal.newsRoot());
            return ok("获取成功", newsJson(all.subList(0, Math.min(5, all.size()))));
        });
        put(routes, "content/getlminfolist", r -> {
            int lmid = r.i("lmid", 0);
            if (!Portal.columns.containsKey(lmid)) {
                return fail("栏目不存在");
            }
            List<Portal.Article> all = Portal.columnArticles(lmid);
            JsonObject d = new JsonObject();
            d.add("banner", bannersJson(Portal.bannerOf(lmid)));
            d.add("items", newsJson(all.subList(0, Math.min(Portal.PAGE, all.size()))));
            return ok(all.isEmpty() ? "暂无内容" : "获取成功", d);
        });
        put(routes, "content/getlminfomore", r -> page(r, Portal.columnArticles(r.i("lmid", 0))));
        put(routes, "content/getsublminfomore", r -> page(r, Portal.columnArticles(r.i("lmid", 0))));
        put(routes, "content/get_tjinfo", r -> {
            // Recommended articles first, then the others, each newest first.
            List<Portal.Article> all = Portal.columnArticles(r.i("lmid", 0));
            all.sort((a, b) -> a.tj != b.tj ? (a.tj ? -1 : 1) : Portal.NEWEST.compare(a, b));
            return page(r, all);
        });
        put(routes, "content/getspecialinfo", r -> {
            Portal.Special s = Portal.specials.get(r.i("id", 0));
            if (s == null) {
                return fail("专题不存在");
            }
            List<Portal.Article> items = new ArrayList<>();
            for (int id : s.articles) {
                if (Portal.articles.containsKey(id)) {
                    items.add(Portal.articles.get(id));
                }
            }
            items.sort(Portal.NEWEST);
            JsonObject d = new JsonObject();
            d.addProperty("id", s.id);
            d.addProperty("title", s.title);
            d.addProperty("des", s.des);
            d.addProperty("img", s.picurl);
            d.addProperty("time", s.time);
            d.add("items", newsJson(items));
            return ok("获取成功", d);
        });
        put(routes, "content/get_district_lm", PortalOldApi::district);
        put(routes, "content/searchinfolist", r -> search(r, 0));
        put(routes, "content/searchinfomore", r -> search(r, r.i("id", 0)));

        // --- comments ---
        put(routes, "content/getcommentlist", r -> comments(r.i("id", 0), 0));
        put(routes, "content/getcommentmore", r -> comments(r.i("cid", 0), r.i("id", 0)));
        put(routes, "bl/getblcommentlist", r -> comments(r.i("id", 0), 0));
        put(routes, "bl/getblcommentmore", r -> comments(r.i("blid", 0), r.i("id", 0)));
        put(routes, "content/usercomment", r -> envelope((JsonObject) Portal.postComment(r, r.p("sid"))));
        put(routes, "bl/blcomment", r -> envelope((JsonObject) Portal.postComment(r, r.p("sid") != null ? r.p("sid") : r.p("uid"))));

        // --- live channels ---
        put(routes, "content/getlivelist", PortalOldApi::lives);
        put(routes, "content/getplaybill", PortalOldApi::playbill);

        // --- citizen reports ---
        put(routes, "bl/getbllmlist", r -> {
            JsonArray a = new JsonArray();
            int classid = r.i("classid", 0);
            for (JsonElement e : Portal.portal.getAsJsonArray("baoliaoColumns")) {
                JsonObject c = e.getAsJsonObject();
                if (classid == 0 || classid == c.get("id").getAsInt()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.get("id").getAsInt());
                    o.addProperty("name", c.get("name").getAsString());
                    o.addProperty("turnurl", "");
                    a.add(o);
                }
            }
            return ok("获取成功", a);
        });
        put(routes, "bl/getblinfolist", r -> envelope((JsonObject) Portal.postPage(r.i("lmid", 0), 0)));
        put(routes, "bl/getblinfomore", r -> envelope((JsonObject) Portal.postPage(r.i("lmid", 0), r.i("id", 0))));
        put(routes, "bl/bl_diggs", PortalOldApi::like);
        put(routes, "upload", PortalOldApi::newPost);

        // --- uploads (multipart; the signature fields travel as form parts) ---
        put(routes, "ApiUps/userface", r -> upload(r, false));
        put(routes, "ApiUps/articlecomment", r -> upload(r, false));
        put(routes, "ApiUps/burst", r -> upload(r, true));
    }

    /** The api token: the CMS key of data.json, which the app keeps as "apitoken". */
    static String apiToken() {
        return Portal.data.get("secretKey").getAsString();
    }

    private static void put(Map<String, StubServer.Route> routes, String path, StubServer.Route route) {
        String action = path.substring(path.lastIndexOf('/') + 1);
        Portal.page(routes, Portal.OLD + path, r -> {
            String time = r.p("time");
            String token = r.p("apitoken");
            if (time == null || token == null || !MD5.matcher(token).matches()
                    || !Portal.md5(time + apiToken() + action).equalsIgnoreCase(token)) {
                return fail("apitoken无效");
            }
            return route.answer(r);
        });
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject ok(String message, JsonElement payload) {
        JsonObject o = fail(message);
        o.addProperty("status", 1);
        if (payload != null) {
            o.add("data", payload);
        }
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject list(String message, JsonArray list) {
        JsonObject o = ok(message, null);
        o.add("list", list);
        return o;
    }

    /** A portal answer in this API's form: without its "msg" (the text stays under "message"). */
    static JsonObject envelope(JsonObject portalAnswer) {
        portalAnswer.remove("msg");
        return portalAnswer;
    }

    // ------------------------------------------------------------------ entry shapes

    static JsonArray columnsJson(List<Portal.Column> list) {
        JsonArray a = new JsonArray();
        for (Portal.Column c : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("img", c.logo);
            o.addProperty("turnurl", c.turnurl);
            a.add(o);
        }
        return a;
    }

    /** ctype of the older API: 1 article, 5 special topic (turnurl its id), 9 web page. */
    static int ctype(Portal.Article a) {
        return a.connect == 0 ? 1 : a.connect == 3 ? 5 : 9;
    }

    static JsonObject newsJson(Portal.Article a) {
        Portal.Column c = Portal.columns.get(a.lmid);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("des", a.des);
        JsonArray img = new JsonArray();
        for (String p : a.pics) {
            img.add(p);
        }
        o.add("img", img);
        o.addProperty("mtype", a.vodid.isEmpty() ? "2" : "1");
        o.addProperty("ctype", ctype(a));
        o.addProperty("turnurl", a.connect == 0 ? "" : a.jumpurl);
        o.addProperty("time", a.time);
        o.addProperty("hits", String.valueOf(a.hits));
        o.addProperty("comment", String.valueOf(Portal.commentsOf(a.id).size()));
        o.addProperty("copyfrom", a.author);
        o.addProperty("col", c == null ? "" : c.name);
        o.addProperty("tj", a.tj ? "1" : "0");
        o.addProperty("head", a.top ? "1" : "0");
        o.addProperty("hot", a.hits >= 1000 ? "1" : "0");
        o.addProperty("model", "");
        o.addProperty("isMutPic", a.pics.size() >= 3 ? "1" : "0");
        return o;
    }

    static JsonArray newsJson(List<Portal.Article> list) {
        JsonArray a = new JsonArray();
        for (Portal.Article x : list) {
            a.add(newsJson(x));
        }
        return a;
    }

    static JsonArray bannersJson(List<Portal.Article> list) {
        JsonArray out = new JsonArray();
        for (Portal.Article a : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(a.id));
            o.addProperty("title", a.title);
            JsonArray pic = new JsonArray();
            for (String p : a.pics) {
                pic.add(p);
            }
            o.add("pic", pic);
            o.addProperty("vodid", a.vodid);
            o.addProperty("ctype", ctype(a));
            o.addProperty("turnurl", a.connect == 0 ? "" : a.jumpurl);
            o.addProperty("mtype", a.vodid.isEmpty() ? "2" : "1");
            out.add(o);
        }
        return out;
    }

    /** A page of a list after the article "id"; an unknown column gives status 0. */
    private static Object page(StubServer.Req r, List<Portal.Article> all) {
        if (!Portal.columns.containsKey(r.i("lmid", 0))) {
            return fail("栏目不存在");
        }
        List<Portal.Article> page = Content.after(all, a -> a.id, r.i("id", 0), Portal.PAGE);
        return ok(page.isEmpty() ? "暂无更多内容" : "获取成功", newsJson(page));
    }

    // ------------------------------------------------------------------ accounts

    static JsonObject userInfo(Store.User u, String sid) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("name", u.name);
        o.addProperty("nick", Portal.name(u));
        o.addProperty("mail", u.mail);
        o.addProperty("mobile", u.mobile);
        o.addProperty("sex", u.sex);
        o.addProperty("userface", u.userface);
        o.addProperty("sid", sid);
        o.addProperty("points", points.getOrDefault(u.uid, 0));
        o.addProperty("regtime", u.regtime);
        return o;
    }

    /** name (user name or bound phone) and pwd (md5 of the password). */
    private static Object login(StubServer.Req r) {
        String name = Portal.trim(r.p("name"));
        String pwd = Portal.trim(r.p("pwd"));
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail("用户名或密码不能为空");
        }
        Store.User u = Store.byName(name);
        if (u == null) {
            return fail("用户不存在");
        }
        if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(pwd)) {
            return fail("用户名或密码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("groupid", "1");
        d.addProperty("sid", Store.login(u));
        d.addProperty("uid", String.valueOf(u.uid));
        return ok("登录成功", d);
    }

    /** sid, oldpwd and newpwd (both md5). */
    private static Object updatePwd(StubServer.Req r) {
        Store.User u = Store.bySid(r.p("sid"));
        if (u == null) {
            return fail("用户无效");
        }
        String old = Portal.trim(r.p("oldpwd"));
        String pwd = Portal.trim(r.p("newpwd"));
        if (!u.pwd.isEmpty() && !u.pwd.equalsIgnoreCase(old)) {
            return fail("原密码错误");
        }
        if (!MD5.matcher(pwd).matches()) {
            return fail("新密码格式不正确");
        }
        u.pwd = pwd.toLowerCase();
        return ok("密码修改成功", userInfo(u, r.p("sid")));
    }

    /** Signs in for today: five points, once a day. */
    private static Object sign(StubServer.Req r) {
        Store.User u = Store.bySid(r.p("sid"));
        if (u == null) {
            return fail("用户无效");
        }
        LocalDate today = LocalDate.now(Content.ZONE);
        List<LocalDate> days = signs.computeIfAbsent(u.uid, k -> new ArrayList<>());
        if (days.contains(today)) {
            return fail("今天已经签到过了");
        }
        days.add(today);
        int total = points.getOrDefault(u.uid, 0) + 5;
        points.put(u.uid, total);
        JsonObject d = new JsonObject();
        d.addProperty("value", total);
        return ok("签到成功，积分+5", d);
    }

    /** Names the inviter (user name or uid in value): once per account, not oneself; ten points to the inviter. */
    private static Object invite(StubServer.Req r) {
        Store.User u = Store.bySid(r.p("sid"));
        if (u == null) {
            return fail("用户无效");
        }
        String value = Portal.trim(r.p("value"));
        Store.User inviter = Store.byName(value);
        if (inviter == null) {
            inviter = Portal.byUid(value);
        }
        if (inviter == null) {
            return fail("邀请人不存在");
        }
        if (inviter.uid == u.uid) {
            return fail("不能填写自己的邀请码");
        }
        if (invitations.containsKey(u.uid)) {
            return fail("您已经填写过邀请人");
        }
        invitations.put(u.uid, inviter.uid);
        points.put(inviter.uid, points.getOrDefault(inviter.uid, 0) + 10);
        return ok("填写成功", null);
    }

    /** Changes one item of the account of sid: type 1 nickname, 2 e-mail, 4 sex, 5 avatar address, 8 password. */
    private static Object updateInfo(StubServer.Req r) {
        Store.User u = Store.bySid(r.p("sid"));
        if (u == null) {
            return fail("用户无效");
        }
        String value = Portal.trim(r.p("value"));
        switch (r.i("type", 0)) {
            case 1:
                if (value.isEmpty() || value.length() > 20) {
                    return fail("昵称长度为1-20个字符");
                }
                u.nick = value;
                break;
            case 2:
                if (!Pattern.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", value)) {
                    return fail("邮箱格式不正确");
                }
                u.mail = value;
                break;
            case 4:
                if (!value.equals("0") && !value.equals("1") && !value.equals("2")) {
                    return fail("性别参数错误");
                }
                u.sex = value;
                break;
            case 5:
                if (!value.startsWith("http://") && !value.startsWith("https://")) {
                    return fail("头像地址不正确");
                }
                u.userface = value;
                break;
            case 8:
                if (value.length() < 6 || value.length() > 16) {
                    return fail("密码为6-16位");
                }
                u.pwd = Portal.md5(value);
                break;
            default:
                return fail("参数错误");
        }
        return ok("修改成功", userInfo(u, r.p("sid")));
    }

    /** username and pwd (md5); the new account is logged in. */
    private static Object registerUser(StubServer.Req r) {
        String name = Portal.trim(r.p("username"));
        String pwd = Portal.trim(r.p("pwd"));
        if (!Pattern.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,11}", name)) {
            return fail("用户名为2-11位字母、数字、下划线或汉字");
        }
        if (!MD5.matcher(pwd).matches()) {
            return fail("密码格式不正确");
        }
        if (Store.byName(name) != null) {
            return fail("用户名已存在");
        }
        Store.User u = Store.register(name, pwd.toLowerCase());
        JsonObject d = new JsonObject();
        d.addProperty("groupid", "1");
        d.addProperty("sid", Store.login(u));
        d.addProperty("uid", String.valueOf(u.uid));
        return ok("注册成功", d);
    }

    /** QQ or WeChat login (type "qq" or "wx") by openid, with nickname and icon for a new account. */
    private static Object thirdPartyLogin(StubServer.Req r) {
        String openid = Portal.trim(r.p("openid"));
        String type = Portal.trim(r.p("type")).toLowerCase();
        if (openid.isEmpty()) {
            return fail("授权信息无效");
        }
        if (!type.equals("qq") && !type.equals("wx")) {
            return fail("不支持的登录方式");
        }
        Store.User u = Store.thirdParty(type, openid, r.p("nickname"), r.p("icon"));
        JsonObject d = new JsonObject();
        d.addProperty("groupid", "1");
        d.addProperty("sid", Store.login(u));
        d.addProperty("uid", String.valueOf(u.uid));
        return ok("登录成功", d);
    }

    /** Articles whose title holds key, newest first, a page after the article "after". */
    private static Object search(StubServer.Req r, int after) {
        String key = Portal.trim(r.p("key")).toLowerCase();
        if (key.isEmpty()) {
            return fail("请输入关键字");
        }
        List<Portal.Article> hits = new ArrayList<>();
        for (Portal.Article a : Portal.articles.values()) {
            if (a.title.toLowerCase().contains(key)) {
                hits.add(a);
            }
        }
        hits.sort(Portal.NEWEST);
        List<Portal.Article> page = Content.after(hits, a -> a.id, after, Portal.PAGE);
        return ok(hits.isEmpty() ? "没有找到相关内容" : page.isEmpty() ? "暂无更多内容" : "获取成功", newsJson(page));
    }

    /** Stores the uploaded pictures: one (img, imgshow) or, for many, a list of them. */
    private static Object upload(StubServer.Req r, boolean many) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, byte[]> f : r.files.values()) {
            if (f.getValue().length == 0) {
                continue;
            }
            if (!Portal.isPicture(f.getKey()) && !Portal.isVideo(f.getKey())) {
                return fail("不支持的文件类型：" + f.getKey());
            }
            String url = Portal.store(f.getKey(), f.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("img", url.substring(url.indexOf("f=") + 2));
            o.addProperty("imgshow", url);
            a.add(o);
        }
        if (a.size() == 0) {
            return fail("请选择要上传的文件");
        }
        return ok("上传成功", many ? a : a.get(0));
    }

    // ------------------------------------------------------------------ the rest

    /** The convenience services by group: each sub-column of lmid with its entries. */
    private static Object district(StubServer.Req r) {
        int lmid = r.i("lmid", 0);
        if (!Portal.columns.containsKey(lmid)) {
            return fail("栏目不存在");
        }
        JsonArray a = new JsonArray();
        for (Portal.Column c : Portal.children(lmid)) {
            List<Portal.Article> items = new ArrayList<>();
            for (Portal.Article x : Portal.articles.values()) {
                if (x.lmid == c.id) {
                    items.add(x);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("img", c.logo);
            o.addProperty("des", items.size() + "项服务");
            o.addProperty("turnurl", c.turnurl);
            o.addProperty("type", "1");
            o.add("items", newsJson(items));
            a.add(o);
        }
        return ok("获取成功", a);
    }

    private static Object comments(int target, int after) {
        JsonObject o = envelope((JsonObject) Portal.commentPage(target, after));
        return o;
    }

    /** Live channels of a type (1 radio, 2 TV; both for 0), of column lmid when it is given. */
    private static Object lives(StubServer.Req r) {
        int type = r.i("type", 0);
        int lmid = r.i("lmid", 0);
        JsonArray a = new JsonArray();
        for (Portal.Channel c : Portal.channels.values()) {
            if ((type == 0 || (type == 1) == c.radio) && (lmid == 0 || lmid == c.lmid)) {
                String[] now = Portal.onAir(c);
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("liveid", c.id);
                o.addProperty("title", c.title);
                o.addProperty("live", c.liveurl);
                o.addProperty("img", c.picurl);
                o.addProperty("ltype", c.radio ? "1" : "2");
                o.addProperty("tags", now == null ? "" : now[1]);
                o.addProperty("hits", String.valueOf(c.plays));
                o.addProperty("commen", String.valueOf(Portal.commentsOf(c.id).size()));
                o.addProperty("col", String.valueOf(c.lmid));
                a.add(o);
            }
        }
        return ok(a.size() == 0 ? "暂无直播" : "获取成功", a);
    }

    /** The programmes of channel liveid on "day" (as the screens send it; today when absent). */
    private static Object playbill(StubServer.Req r) {
        Portal.Channel c = Portal.channels.get(r.i("liveid", 0));
        if (c == null) {
            return fail("频道不存在");
        }
        LocalDate day = Portal.day(r.p("day"));
        if (day == null) {
            return fail("日期格式不正确");
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : Portal.programmes(c, day)) {
            p.addProperty("state", p.get("enabled").getAsInt() == 2 ? 0 : p.get("enabled").getAsInt() == 1 ? 1 : 2);
            a.add(p);
        }
        return ok(a.size() == 0 ? "暂无节目单" : "获取成功", a);
    }

    /**
     * A like of citizen report id: by the account of sid (once; several screens send the uid
     * there) or, without sid, anonymous.
     */
    private static Object like(StubServer.Req r) {
        Portal.Post p = Portal.posts.get(r.i("id", 0));
        if (p == null) {
            return fail("爆料不存在");
        }
        String sid = r.p("sid");
        if (sid == null || sid.trim().isEmpty()) {
            p.anonymousDiggs++;
        } else {
            Store.User u = Portal.bySidOrUid(sid);
            if (u == null) {
                return fail("用户无效");
            }
            if (!p.likers.add(u.uid)) {
                return fail("您已经点过赞了");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("diggs", p.diggs());
        return ok("点赞成功", d);
    }

    /** A text citizen report: sid (or uid), lmid and message (or content). */
    private static Object newPost(StubServer.Req r) {
        Store.User u = Portal.bySidOrUid(r.p("sid") != null ? r.p("sid") : r.p("uid"));
        if (u == null) {
            return fail("用户无效");
        }
        String text = Portal.trim(r.p("message") != null ? r.p("message") : r.p("content"));
        if (text.isEmpty()) {
            return fail("请输入爆料内容");
        }
        Portal.Post p = new Portal.Post();
        p.id = Portal.nextPost++;
        p.lmid = r.i("lmid", 1);
        p.uid = u.uid;
        p.content = text;
        p.time = Store.now();
        Portal.posts.put(p.id, p);
        JsonObject d = new JsonObject();
        d.addProperty("id", p.id);
        return ok("上传成功", d);
    }
}
