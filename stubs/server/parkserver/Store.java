package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The park platform stand-in's data, in memory: the collections of seed.json (users, versions,
 * parks, ...), the tokens that log-in issued and the SMS codes that were sent.
 */
public class Store {

    public final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private int lastId = 10000;

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store seeded() {
        try (InputStreamReader reader = new InputStreamReader(
                Store.class.getResourceAsStream("/parkserver/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A collection of the store, created empty on first use. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public synchronized JsonObject findById(String collection, String id) {
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** Issues a new access token for the user. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The user id of an "Authorization: Bearer <token>" header, or null. */
    public synchronized String userForToken(String authorization) {
        if (authorization == null) return null;
        String token = authorization.replaceFirst("(?i)^bearer\\s+", "").trim();
        return tokens.get(token);
    }
}
