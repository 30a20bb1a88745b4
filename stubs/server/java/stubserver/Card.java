package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The business-card service on https://api.card-service.example (Contlor.tsUrl), the two
 * endpoints the app calls: /api/upload/urlimage takes a picture already uploaded to the CMS upload
 * host (header imgurl) and keeps a copy for cards, answering its path on this host;
 * /api/card/save stores the card sent URL-encoded as JSON in the header "content". Answers are
 * {ReturnCode, ReturnMsg, ReturnData, DataCount, ReceiveTime, ResponseTime, ResonseSeconds};
 * 10002 is success.
 */
public class Card {

    static final int OK = 10002;
    static final int BAD_REQUEST = 10001;
    static final int BAD_TOKEN = 10003;
    static final int NOT_FOUND = 10004;

    private static final Pattern TOKEN = Pattern.compile("[0-9a-fA-F]{32}");
    private static final Pattern MAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String UPLOAD_SHOW = "/upload/apiups/show";
    private static final String PHOTO_SHOW = "/api/upload/show";

    /** Saved cards by Id, and the card pictures by file name. */
    static final Map<String, JsonObject> cards = new LinkedHashMap<>();
    static final Map<String, byte[]> photos = new LinkedHashMap<>();
    private static long nextId = 1;

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/api/upload/urlimage", Card::urlImage);
        routes.put("/api/card/save", Card::save);
        routes.put(PHOTO_SHOW, r -> photo(r.p("f")));
    }

    private static synchronized byte[] photo(String name) {
        return name == null ? null : photos.get(name);
    }

    /** Copies the CMS upload named by the imgurl header into the card pictures. */
    private static synchronized Object urlImage(StubServer.Req r) {
        long start = System.nanoTime();
        String token = r.headers.get("accesstoken");
        if (token == null || !TOKEN.matcher(token.trim()).matches()) {
            return answer(BAD_TOKEN, "accesstoken无效", null, start);
        }
        String url = r.headers.get("imgurl");
        if (url == null || url.trim().isEmpty()) {
            return answer(BAD_REQUEST, "imgurl不能为空", null, start);
        }
        byte[] bytes = null;
        String name = null;
        try {
            URI uri = URI.create(url.trim());
            Map<String, String> query = new LinkedHashMap<>();
            StubServer.parseQuery(uri.getRawQuery(), query);
            name = query.get("f");
            if (UPLOAD_SHOW.equalsIgnoreCase(uri.getPath())) {
                bytes = Store.uploaded(name);
            }
        } catch (IllegalArgumentException ignored) {
            // not a URL: answered below
        }
        if (bytes == null) {
            return answer(NOT_FOUND, "图片不存在", null, start);
        }
        photos.put(name, bytes);
        return answer(OK, "上传成功", new JsonPrimitive(PHOTO_SHOW + "?f=" + name), start);
    }

    /** Saves a card: a new Id when it has none, else it replaces the card with that Id. */
    private static synchronized Object save(StubServer.Req r) {
        long start = System.nanoTime();
        String content = r.headers.get("content");
        JsonObject card;
        try {
            card = JsonParser.parseString(URLDecoder.decode(content, "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return answer(BAD_REQUEST, "名片内容无效", null, start);
        }
        if (str(card, "ApplicationId").isEmpty()) {
            return answer(BAD_REQUEST, "ApplicationId不能为空", null, start);
        }
        if (str(card, "Name").isEmpty()) {
            return answer(BAD_REQUEST, "姓名不能为空", null, start);
        }
        String mail = str(card, "Email");
        if (!mail.isEmpty() && !MAIL.matcher(mail).matches()) {
            return answer(BAD_REQUEST, "邮箱格式不正确", null, start);
        }
        String id = str(card, "Id");
        if (id.isEmpty() || !cards.containsKey(id)) {
            id = id.isEmpty() ? String.valueOf(nextId++) : id;
            card.addProperty("CreateDate", TIME.format(LocalDateTime.now(Content.ZONE)));
        } else {
            JsonObject old = cards.get(id);
            card.add("CreateDate", old.get("CreateDate"));
            if (!card.has("PhotoUrl") && old.has("PhotoUrl")) {
                card.add("PhotoUrl", old.get("PhotoUrl"));
            }
        }
        card.addProperty("Id", id);
        cards.put(id, card);
        return answer(OK, "保存成功", new JsonPrimitive(id), start);
    }

    /** A saved card by Id, for whoever checks what was saved (tests). */
    public static synchronized String card(String id) {
        JsonObject c = cards.get(id);
        return c == null ? null : c.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static JsonObject answer(int code, String message, JsonElement data, long start) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnCode", code);
        o.addProperty("ReturnMsg", message);
        if (data != null) {
            o.add("ReturnData", data);
        }
        o.addProperty("DataCount", data == null ? 0 : 1);
        String now = TIME.format(LocalDateTime.now(Content.ZONE));
        o.addProperty("ReceiveTime", now);
        o.addProperty("ResponseTime", now);
        o.addProperty("ResonseSeconds", String.format("%.3f", (System.nanoTime() - start) / 1e9));
        return o;
    }
}
