package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** The CMS API on cms-api.example:8201, under /v1_2/ (Contlor's constants). */
class Cms {

    static final String BASE = "/v1_2/";

    static void register(Map<String, StubServer.Route> routes, JsonObject data) {
    }
}
