package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (the CMS API on cms-api.example:8201, the media portal's
 * firststage_myapi on www.media-portal.example:80 and the other *.example web hosts, and over TLS
 * on 443 every host of stubs/hosts, the card service api.card-service.example among them, see
 * Tls). A plain JDK HttpServer on 127.0.0.1; stubs/hosts points those names here. Content comes
 * from data.json beside this program; what users do is kept in memory. Every answer is computed
 * from the request and that store.
 */
public class StubServer {

    /** One endpoint: computes its answer (a JSON tree, a String or bytes) from the request. */
    public interface Route {
        Object answer(Req req) throws Exception;
    }

    /** A request as the routes see it: path, query and form parameters, raw body. */
    public static class Req {
        public String method;
        public String host;
        public String path;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** Uploaded files of a multipart request: field name to file name and bytes. */
        public Map<String, Map.Entry<String, byte[]>> files = new LinkedHashMap<>();

        public String p(String name) {
            return params.get(name);
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    static final Gson GSON = new Gson();
    /** Routes by lower-cased path. */
    static final Map<String, Route> ROUTES = new HashMap<>();
    static JsonObject data;
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on 127.0.0.1:80, :8201 and :443 (TLS)");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Routes.register(ROUTES, data);
        for (int port : new int[]{80, 8201}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        Tls.start();
        started = true;
    }

    static void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.host = ex.getRequestHeaders().getFirst("Host");
        req.path = ex.getRequestURI().getPath();
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        req.body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(req, type);
        }
        Route route = ROUTES.get(req.path.toLowerCase());
        int status = 200;
        Object answer;
        try {
            answer = route == null ? null : route.answer(req);
        } catch (Exception e) {
            e.printStackTrace();
            answer = null;
            status = 500;
        }
        if (answer == null && status == 200) {
            status = 404;
        }
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            contentType = "application/octet-stream";
        } else if (answer instanceof JsonElement) {
            out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            out = String.valueOf(answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
            if (answer instanceof String && ((String) answer).startsWith("<")) {
                contentType = "text/html; charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception ignored) {
                into.put(k, v);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
