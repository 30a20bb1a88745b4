package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What users of the CMS API do, kept in memory for the life of the server: accounts (passwords
 * stored as the md5 hex the app sends), sessions, likes, favourites, comments and their likes,
 * browsing history, SMS codes, sky-classroom tickets and uploaded avatars. The accounts and
 * comments listed in data.json are there from the start. Every method runs under the class lock,
 * which also guards the counters of the content items.
 */
public class Store {

    static class User {
        int uid;
        String name;
        /** md5 hex of the password, or "" for an account made by a third-party login. */
        String pwd = "";
        String nick = "";
        String mobile = "";
        String userface = "";
        String sex = "0";
        String mail = "";
        String signtext = "";
        long regtime;
        int is3rdlogin;
        String wxopenid = "";
        String qqopenid = "";
    }

    static class Comment {
        int id;
        int newsId;
        int uid;
        String content;
        long time;
        int from;
        /** Likes counted before this server started (from data.json). */
        int baseDiggs;
        final Set<Integer> diggers = new HashSet<>();

        int diggs() {
            return baseDiggs + diggers.size();
        }
    }

    /** A favourite or a browsing record: its own id, whose it is, which item, when. */
    static class Record {
        int id;
        int uid;
        int newsId;
        long time;
    }

    static class Code {
        String code;
        long sentAt;
    }

    static final long CODE_LIFETIME = 300;
    static final long CODE_INTERVAL = 60;

    private static final SecureRandom RANDOM = new SecureRandom();

    static Content content;
    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, Integer> sessions = new LinkedHashMap<>();
    static final Map<Integer, Set<Integer>> newsDiggs = new LinkedHashMap<>();
    static final List<Record> favourites = new ArrayList<>();
    static final List<Record> views = new ArrayList<>();
    static final List<Comment> comments = new ArrayList<>();
    static final Map<String, Code> codes = new LinkedHashMap<>();
    static final Map<String, Integer> tickets = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new LinkedHashMap<>();
    static int nextUid;
    static int nextRecord;
    static int nextComment;

    /** Loads the content and the seeded accounts and comments; forgets everything users did. */
    static synchronized void reset(JsonObject data) {
        content = new Content(data);
        users.clear();
        sessions.clear();
        newsDiggs.clear();
        favourites.clear();
        views.clear();
        comments.clear();
        codes.clear();
        tickets.clear();
        uploads.clear();
        nextUid = 1;
        nextRecord = 1;
        nextComment = 1;
        long now = now();
        if (data.has("users")) {
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                User u = new User();
                u.uid = o.get("uid").getAsInt();
                u.name = Content.str(o, "name", "");
                u.pwd = Content.str(o, "pwd", "");
                u.nick = Content.str(o, "nick", "");
                u.mobile = Content.str(o, "mobile", "");
                u.userface = Content.str(o, "userface", "");
                u.sex = Content.str(o, "sex", "0");
                u.mail = Content.str(o, "mail", "");
                u.regtime = now - 86400L * 30;
                users.put(u.uid, u);
                nextUid = Math.max(nextUid, u.uid + 1);
            }
        }
        if (data.has("comments")) {
            for (JsonElement e : data.getAsJsonArray("comments")) {
                JsonObject o = e.getAsJsonObject();
                Comment c = new Comment();
                c.id = nextComment++;
                c.newsId = o.get("newsId").getAsInt();
                c.uid = o.get("uid").getAsInt();
                c.content = Content.str(o, "content", "");
                c.time = content.started - 60L * Content.num(o, "ago", 0);
                c.from = 2;
                c.baseDiggs = Content.num(o, "diggs", 0);
                comments.add(c);
                Content.Item it = content.items.get(c.newsId);
                if (it != null) {
                    it.comment++;
                }
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    /** The user a session id belongs to, or null for a missing or unknown one. */
    static synchronized User bySid(String sid) {
        if (sid == null || sid.isEmpty()) {
            return null;
        }
        Integer uid = sessions.get(sid);
        return uid == null ? null : users.get(uid);
    }

    static synchronized String login(User u) {
        String sid = token();
        sessions.put(sid, u.uid);
        return sid;
    }

    static synchronized User byName(String name) {
        for (User u : users.values()) {
            if (u.name.equals(name) || (!u.mobile.isEmpty() && u.mobile.equals(name))) {
                return u;
            }
        }
        return null;
    }

    static synchronized User register(String name, String pwd) {
        User u = new User();
        u.uid = nextUid++;
        u.name = name;
        u.pwd = pwd;
        u.nick = name;
        u.regtime = now();
        users.put(u.uid, u);
        return u;
    }

    /** The account of a third-party login (platform "wx" or "qq"), made on its first login. */
    static synchronized User thirdParty(String platform, String openid, String nickname, String icon) {
        for (User u : users.values()) {
            if (openid.equals("wx".equals(platform) ? u.wxopenid : u.qqopenid)) {
                return u;
            }
        }
        User u = new User();
        u.uid = nextUid++;
        u.name = platform + "_" + openid;
        u.nick = nickname == null || nickname.isEmpty() ? platform + "用户" + u.uid : nickname;
        u.userface = icon == null ? "" : icon;
        u.is3rdlogin = 1;
        u.regtime = now();
        if ("wx".equals(platform)) {
            u.wxopenid = openid;
        } else {
            u.qqopenid = openid;
        }
        users.put(u.uid, u);
        return u;
    }

    /** Removes an account with its sessions, likes, favourites, history and comments. */
    static synchronized void cancel(User u) {
        users.remove(u.uid);
        sessions.values().removeIf(uid -> uid == u.uid);
        for (Map.Entry<Integer, Set<Integer>> e : newsDiggs.entrySet()) {
            if (e.getValue().remove(u.uid)) {
                Content.Item it = content.items.get(e.getKey());
                if (it != null && it.diggs > 0) {
                    it.diggs--;
                }
            }
        }
        for (Record r : favourites) {
            Content.Item it = content.items.get(r.newsId);
            if (r.uid == u.uid && it != null && it.fav > 0) {
                it.fav--;
            }
        }
        favourites.removeIf(r -> r.uid == u.uid);
        views.removeIf(r -> r.uid == u.uid);
        for (Comment c : comments) {
            Content.Item it = content.items.get(c.newsId);
            if (c.uid == u.uid && it != null && it.comment > 0) {
                it.comment--;
            }
            c.diggers.remove(u.uid);
        }
        comments.removeIf(c -> c.uid == u.uid);
    }

    static synchronized boolean hasDigg(int uid, int newsId) {
        Set<Integer> s = newsDiggs.get(newsId);
        return s != null && s.contains(uid);
    }

    /** Likes (on true) or unlikes an item; false when that is already the state. */
    static synchronized boolean digg(User u, Content.Item it, boolean on) {
        Set<Integer> s = newsDiggs.computeIfAbsent(it.id, k -> new HashSet<>());
        if (on ? !s.add(u.uid) : !s.remove(u.uid)) {
            return false;
        }
        it.diggs += on ? 1 : (it.diggs > 0 ? -1 : 0);
        return true;
    }

    static synchronized Record favourite(int uid, int newsId) {
        for (Record r : favourites) {
            if (r.uid == uid && r.newsId == newsId) {
                return r;
            }
        }
        return null;
    }

    /** Favourites (on true) or removes the favourite; false when that is already the state. */
    static synchronized boolean setFavourite(User u, Content.Item it, boolean on) {
        Record r = favourite(u.uid, it.id);
        if (on == (r != null)) {
            return false;
        }
        if (on) {
            favourites.add(record(u.uid, it.id));
            it.fav++;
        } else {
            favourites.remove(r);
            if (it.fav > 0) {
                it.fav--;
            }
        }
        return true;
    }

    private static Record record(int uid, int newsId) {
        Record r = new Record();
        r.id = nextRecord++;
        r.uid = uid;
        r.newsId = newsId;
        r.time = now();
        return r;
    }

    /** A user's records of a list, newest first. */
    static synchronized List<Record> of(List<Record> list, int uid) {
        List<Record> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).uid == uid) {
                out.add(list.get(i));
            }
        }
        return out;
    }

    static synchronized int clearFavourites(User u) {
        int n = 0;
        for (Record r : of(favourites, u.uid)) {
            setFavourite(u, content.items.get(r.newsId), false);
            n++;
        }
        return n;
    }

    /** Counts a view; for a known user it also becomes the newest entry of their history. */
    static synchronized void view(User u, Content.Item it) {
        it.hits++;
        if (u != null) {
            views.removeIf(r -> r.uid == u.uid && r.newsId == it.id);
            views.add(record(u.uid, it.id));
        }
    }

    static synchronized boolean deleteView(User u, int recordId) {
        return views.removeIf(r -> r.uid == u.uid && r.id == recordId);
    }

    static synchronized int clearViews(User u) {
        int before = views.size();
        views.removeIf(r -> r.uid == u.uid);
        return before - views.size();
    }

    static synchronized Comment comment(User u, Content.Item it, String text, int from) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.newsId = it.id;
        c.uid = u.uid;
        c.content = text;
        c.time = now();
        c.from = from;
        comments.add(c);
        it.comment++;
        return c;
    }

    /** The comments of an item, newest first. */
    static synchronized List<Comment> comments(int newsId) {
        List<Comment> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).newsId == newsId) {
                out.add(comments.get(i));
            }
        }
        return out;
    }

    static synchronized Comment commentById(int id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    static synchronized boolean diggComment(User u, Comment c, boolean on) {
        return on ? c.diggers.add(u.uid) : c.diggers.remove(u.uid);
    }

    static synchronized int share(Content.Item it) {
        return ++it.share;
    }

    static synchronized void hit(Content.Item it) {
        it.hits++;
    }

    /**
     * Makes a new six-digit code for a phone; null when the last one was sent less than a minute
     * ago. The SMS itself is the line printed to standard output.
     */
    static synchronized String sendCode(String phone) {
        Code last = codes.get(phone);
        long now = now();
        if (last != null && now - last.sentAt < CODE_INTERVAL) {
            return null;
        }
        Code c = new Code();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.sentAt = now;
        codes.put(phone, c);
        System.out.println("[sms] to " + phone + ": 您的验证码是 " + c.code + "，5分钟内有效。");
        return c.code;
    }

    /**
     * The code last sent to a phone and still valid, for whoever reads the SMS (tests: the server
     * runs in the test JVM, in the system class loader, not in Robolectric's sandbox).
     */
    public static synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null || now() - c.sentAt > CODE_LIFETIME ? null : c.code;
    }

    /** Checks a code: "" when it matches (and uses it up), else the reason it does not. */
    static synchronized String checkCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null) {
            return "请先获取验证码";
        }
        if (now() - c.sentAt > CODE_LIFETIME) {
            codes.remove(phone);
            return "验证码已过期";
        }
        if (!c.code.equals(code)) {
            return "验证码错误";
        }
        codes.remove(phone);
        return "";
    }

    static synchronized String ticket(User u) {
        String t = token();
        tickets.put(t, u.uid);
        return t;
    }

    static synchronized User byTicket(String t) {
        Integer uid = t == null ? null : tickets.get(t);
        return uid == null ? null : users.get(uid);
    }

    static synchronized String upload(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.contains(".")
                ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = token() + ext;
        uploads.put(name, bytes);
        return name;
    }

    static synchronized byte[] uploaded(String name) {
        return name == null ? null : uploads.get(name);
    }
}
