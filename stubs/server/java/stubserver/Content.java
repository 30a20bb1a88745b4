package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The CMS content read from data.json: columns, news items, topics and channels. Item times are
 * given there relative to now ("ago" minutes, or "daysAgo" plus a clock time "at"), so lists by
 * date always have recent days; they are fixed when the server starts. The counters of an item
 * (hits, likes, favourites, shares, comments) start from data.json and change with what users do;
 * they are only touched under the Store's lock.
 */
class Content {

    static final ZoneId ZONE = ZoneId.systemDefault();

    static class Column {
        int id;
        String name;
        int parent;
        boolean nav;
        String img;
    }

    static class Item {
        int id;
        int lmid;
        String title;
        String des;
        String content;
        int mtype;
        int ctype;
        int style;
        int head;
        int tj;
        boolean banner;
        String copyfrom;
        String mediaurl;
        String turnurl;
        List<String> imgs = new ArrayList<>();
        long time;
        int hits;
        int diggs;
        int fav;
        int share;
        int comment;
        /** Topic the item belongs to (0 for none) and its category id within the topic. */
        int special;
        String stype;
    }

    static class Special {
        int id;
        int cid;
        String title;
        String img;
        long time;
        /** Category id to name, in display order. */
        Map<String, String> ctypes = new LinkedHashMap<>();
    }

    static class Channel {
        int id;
        String name;
        String type;
        String live;
        String record;
        String img;
        /** Daily programme: start "HH:mm" and title, in time order. */
        List<String[]> schedule = new ArrayList<>();
    }

    final JsonObject data;
    final long started = System.currentTimeMillis() / 1000;
    final int pageSize;
    final Map<Integer, Column> columns = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final Map<Integer, Special> specials = new LinkedHashMap<>();
    final Map<Integer, Channel> channels = new LinkedHashMap<>();

    Content(JsonObject data) {
        this.data = data;
        this.pageSize = data.has("pageSize") ? data.get("pageSize").getAsInt() : 10;
        for (JsonElement e : data.getAsJsonArray("columns")) {
            JsonObject o = e.getAsJsonObject();
            Column c = new Column();
            c.id = o.get("id").getAsInt();
            c.name = str(o, "name", "");
            c.parent = o.has("parent") ? o.get("parent").getAsInt() : 0;
            c.nav = o.has("nav") && o.get("nav").getAsBoolean();
            c.img = str(o, "img", "");
            columns.put(c.id, c);
        }
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.id = o.get("id").getAsInt();
            it.lmid = o.get("lmid").getAsInt();
            it.time = timeOf(o);
            it.title = str(o, "title", "").replace("{date}",
                    DateTimeFormatter.ofPattern("yyyy年M月d日").format(
                            java.time.Instant.ofEpochSecond(it.time).atZone(ZONE)));
            it.des = str(o, "des", "");
            it.mtype = num(o, "mtype", 0);
            it.ctype = num(o, "ctype", 1);
            it.style = num(o, "style", 0);
            it.head = num(o, "head", 0);
            it.tj = num(o, "tj", 0);
            it.banner = num(o, "banner", 0) == 1;
            it.copyfrom = str(o, "copyfrom", "");
            it.mediaurl = str(o, "mediaurl", null);
            it.turnurl = str(o, "turnurl", "");
            if (o.has("imgs")) {
                for (JsonElement i : o.getAsJsonArray("imgs")) {
                    it.imgs.add(i.getAsString());
                }
            }
            it.hits = num(o, "hits", 0);
            it.diggs = num(o, "diggs", 0);
            it.fav = num(o, "fav", 0);
            it.share = num(o, "share", 0);
            it.special = num(o, "special", 0);
            it.stype = str(o, "stype", "");
            it.content = str(o, "content", null);
            if (it.content == null) {
                StringBuilder html = new StringBuilder("<p>").append(it.des).append("</p>");
                if (it.mtype == 0) {
                    for (String img : it.imgs) {
                        html.append("<p><img src=\"").append(img).append("\"/></p>");
                    }
                }
                it.content = html.toString();
            }
            items.put(it.id, it);
        }
        for (JsonElement e : data.getAsJsonArray("specials")) {
            JsonObject o = e.getAsJsonObject();
            Special s = new Special();
            s.id = o.get("id").getAsInt();
            s.cid = num(o, "cid", 1);
            s.title = str(o, "title", "");
            s.img = str(o, "img", "");
            s.time = timeOf(o);
            for (JsonElement t : o.getAsJsonArray("ctypes")) {
                s.ctypes.put(t.getAsJsonObject().get("typeid").getAsString(),
                        t.getAsJsonObject().get("typename").getAsString());
            }
            specials.put(s.id, s);
        }
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = o.get("id").getAsInt();
            c.name = str(o, "name", "");
            c.type = str(o, "type", "tv");
            c.live = str(o, "live", "");
            c.record = str(o, "record", "");
            c.img = str(o, "img", "");
            if (o.has("schedule")) {
                for (JsonElement p : o.getAsJsonArray("schedule")) {
                    JsonArray a = p.getAsJsonArray();
                    c.schedule.add(new String[]{a.get(0).getAsString(), a.get(1).getAsString()});
                }
            }
            channels.put(c.id, c);
        }
    }

    private long timeOf(JsonObject o) {
        if (o.has("daysAgo")) {
            LocalTime at = LocalTime.parse(str(o, "at", "12:00"));
            return LocalDate.now(ZONE).minusDays(o.get("daysAgo").getAsInt()).atTime(at)
                    .atZone(ZONE).toEpochSecond();
        }
        return started - 60L * num(o, "ago", 0);
    }

    static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    static int num(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    /** Newest first; items published at the same second by descending id. */
    static final Comparator<Item> NEWEST = (a, b) -> a.time != b.time
            ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id);

    /**
     * The items a column lists, newest first. The recommend column (2) also carries the items of
     * other columns marked as recommended (tj 1).
     */
    List<Item> columnItems(int lmid) {
        List<Item> out = new ArrayList<>();
        for (Item it : items.values()) {
            if (it.lmid == lmid || (lmid == 2 && it.tj == 1)) {
                out.add(it);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    List<Column> children(int parent) {
        List<Column> out = new ArrayList<>();
        for (Column c : columns.values()) {
            if (parent == 0 ? c.parent == 0 && c.nav : c.parent == parent) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * The part of a list after the entry with id {@code after}, at most {@code limit} long; the
     * whole list's start when after is 0, nothing when no entry has that id.
     */
    static <T> List<T> after(List<T> list, java.util.function.ToIntFunction<T> id, int after, int limit) {
        int from = 0;
        if (after != 0) {
            from = -1;
            for (int i = 0; i < list.size(); i++) {
                if (id.applyAsInt(list.get(i)) == after) {
                    from = i + 1;
                    break;
                }
            }
            if (from < 0) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())));
    }
}
