package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The park platform stand-in's data, in memory: the collections of seed.json (users, versions,
 * parks, ...), the tokens that log-in issued (access tokens run out after TOKEN_SECONDS; refresh
 * tokens get new ones), the SMS codes that were sent and the files that were uploaded.
 */
public class Store {

    /** How long an access token is good for, in seconds (the expires_in of log-in answers). */
    public static final int TOKEN_SECONDS = 12 * 60 * 60;

    public final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** The last code sent to each phone, per code type ("13800000001|0002" -> "123456"). */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 10000;
    /** The files that were uploaded, by id. */
    private final Map<String, ParkServer.Raw> files = new HashMap<>();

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

    /** Issues a new access token for the user, good for TOKEN_SECONDS. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        return token;
    }

    /** The user id of an "Authorization: Bearer <token>" header, or null (none, unknown or expired). */
    public synchronized String userForToken(String authorization) {
        if (authorization == null) return null;
        String token = authorization.replaceFirst("(?i)^bearer\\s+", "").trim();
        Long expiry = tokenExpiry.get(token);
        if (expiry == null || expiry <= System.currentTimeMillis()) return null;
        return tokens.get(token);
    }

    /** Lets an access token run out now, as time would ("Bearer <token>" or the bare token). */
    public synchronized void expireToken(String token) {
        String bare = token.replaceFirst("(?i)^bearer\\s+", "").trim();
        if (tokenExpiry.containsKey(bare)) tokenExpiry.put(bare, System.currentTimeMillis() - 1);
    }

    /** Issues a refresh token for the user; it stays good and gets new access tokens. */
    public synchronized String issueRefreshToken(String userId) {
        String token = UUID.randomUUID().toString();
        refreshTokens.put(token, userId);
        return token;
    }

    /** The user id of a refresh token, or null. */
    public synchronized String userForRefreshToken(String refreshToken) {
        return refreshToken == null ? null : refreshTokens.get(refreshToken);
    }

    /** Sends a new 6-digit code of the type to the phone: stored, and logged, as there is no SMS gateway. */
    public synchronized String sendSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The code of the type last sent to the phone and not yet used, or null. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    /** Whether the code is the one last sent to the phone for the type; type null: for any type. */
    public synchronized boolean checkSmsCode(String phone, String type, String code) {
        if (phone == null || code == null || code.isEmpty()) return false;
        if (type != null) return code.equals(smsCodes.get(phone + "|" + type));
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().startsWith(phone + "|") && e.getValue().equals(code)) return true;
        }
        return false;
    }

    /** A code that has done its work (log-in, register, new password ...) can't be used again. */
    public synchronized void useSmsCode(String phone, String type) {
        smsCodes.remove(phone + "|" + type);
    }

    /** Issues a one-time OAuth2 authorization code for the user. */
    public synchronized String issueAuthCode(String userId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, userId);
        return code;
    }

    /** Keeps an uploaded file's bytes; returns the id under which a GET serves them. */
    public synchronized String putFile(String contentType, byte[] bytes) {
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, new ParkServer.Raw(contentType, bytes));
        return id;
    }

    /** An uploaded file, or null. */
    public synchronized ParkServer.Raw file(String id) {
        return files.get(id);
    }
}
