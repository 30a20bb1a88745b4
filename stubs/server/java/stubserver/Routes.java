package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** Registers every endpoint the app calls, by path. */
class Routes {

    static void register(Map<String, StubServer.Route> routes, JsonObject data) {
        Cms.register(routes, data);
        Portal.register(routes, data);
        Card.register(routes);
    }
}
