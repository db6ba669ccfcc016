package parkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the park platform's REST server, which can't be had here. It serves on a loopback
 * port the endpoints that the app calls, in the app's own envelopes ({code, message, data}), over an
 * in-memory store seeded from seed.json beside this class. Paths with "visitors" in them, and the
 * routes registered as open, answer without a token; every other call needs the token that log-in
 * issued, in the Authorization header ("Bearer <token>"), or gets 401.
 * Each area of the app registers its endpoints in its own class (VersionApi, ParkApi, ...).
 */
public class ParkServer {

    /** Handles one call: returns the object that is written as JSON, or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A call that the server answers with an error envelope or an HTTP status. */
    public static class ApiError extends Exception {
        final int httpStatus;
        final int code;
        /** The body written instead of the envelope (OAuth-style errors); null for the envelope. */
        final JsonObject body;

        public ApiError(int code, String message) {
            this(200, code, message);
        }

        public ApiError(int httpStatus, int code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
            this.body = null;
        }

        /** An OAuth-style error: the status and {"error": error, "error_description": description}. */
        public ApiError(int httpStatus, String error, String description) {
            super(description);
            this.httpStatus = httpStatus;
            this.code = httpStatus;
            this.body = new JsonObject();
            body.addProperty("error", error);
            body.addProperty("error_description", description);
        }
    }

    /** The 401 that a call without a valid token gets; the app's TokenInterceptor reads "invalid_token". */
    public static ApiError invalidToken() {
        return new ApiError(401, "invalid_token", "Full authentication is required");
    }

    /** One call as the handlers see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> form;
        public final JsonElement body;
        /** The user id that the token belongs to; null on an open route without a token. */
        public final String userId;
        /** The file parts of a multipart/form-data body (its text parts are in form). */
        public final List<Upload> uploads = new ArrayList<>();

        Request(String method, String path, Map<String, String> query, Map<String, String> form, JsonElement body, String userId) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
            this.userId = userId;
        }

        public String param(String name) {
            if (pathParams.containsKey(name)) return pathParams.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement value = body.getAsJsonObject().get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }

        /** The caller's user id; a 401 "invalid_token" when the call carries no valid token. */
        public String requireUser() throws ApiError {
            if (userId == null) throw invalidToken();
            return userId;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** One file part of a multipart body. */
    public static class Upload {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A result written as it is (a stored file) instead of as JSON. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public ParkServer(Store store) {
        this.store = store;
        VersionApi.register(this);
        ParkApi.register(this);
        SiteApi.register(this);
        MarketApi.register(this);
        AccountApi.register(this);
        HomeApi.register(this);
        PersonalApi.register(this);
        ServiceApi.register(this);
        ParkingApi.register(this);
        EnterpriseApi.register(this);
        UpdateApi.register(this);
        MessageApi.register(this);
        InformationApi.register(this);
    }

    /** Starts a server with the seed data on a free loopback port. */
    public static ParkServer start() {
        return start(0);
    }

    public static ParkServer start(int port) {
        ParkServer server = new ParkServer(Store.seeded());
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at; it ends with "/" as the app's own addresses do. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, false, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, false, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, false, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, false, handler));
    }

    /** A route that answers without a token although its path has no "visitors". */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** The app's envelope {code: 200, message, data}. */
    public static JsonObject ok(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("message", "success");
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return envelope;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = trim(exchange.getRequestURI().getPath());
            String[] pathParts = path.split("/");
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = contentType.contains("x-www-form-urlencoded")
                    ? parseForm(new String(raw, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
            JsonElement body = null;
            if (contentType.contains("json") && raw.length > 0) {
                body = JsonParser.parseReader(new InputStreamReader(new java.io.ByteArrayInputStream(raw), StandardCharsets.UTF_8));
            }
            for (Route route : routes) {
                Map<String, String> params = new LinkedHashMap<>();
                if (!route.matches(exchange.getRequestMethod(), pathParts, params)) continue;
                String userId = store.userForToken(exchange.getRequestHeaders().getFirst("Authorization"));
                if (userId == null && !route.open && !path.contains("visitors")) {
                    throw invalidToken();
                }
                Request request = new Request(exchange.getRequestMethod(), path, query, form, body, userId);
                request.pathParams.putAll(params);
                if (contentType.contains("multipart/form-data")) parseMultipart(contentType, raw, form, request.uploads);
                Object result;
                synchronized (store) {
                    result = route.handler.handle(request);
                }
                write(exchange, 200, result);
                return;
            }
            write(exchange, 404, error(404, "no such endpoint: " + exchange.getRequestMethod() + " /" + path));
        } catch (ApiError e) {
            write(exchange, e.httpStatus, e.body != null ? e.body : error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            write(exchange, 500, error(500, String.valueOf(e)));
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", null);
        return envelope;
    }

    private void write(HttpExchange exchange, int status, Object result) throws IOException {
        if (result instanceof Raw) {
            exchange.getResponseHeaders().set("Content-Type", ((Raw) result).contentType);
            exchange.sendResponseHeaders(status, ((Raw) result).bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(((Raw) result).bytes);
            }
            return;
        }
        byte[] bytes = (result instanceof JsonElement ? result.toString() : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String trim(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** Splits a multipart/form-data body: text parts into form, file parts into uploads. */
    private static void parseMultipart(String contentType, byte[] raw, Map<String, String> form, List<Upload> uploads) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return;
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < raw.length && raw[partStart] == '-' && raw[partStart + 1] == '-') break;
            partStart += 2; // the CRLF after the delimiter
            int next = indexOf(raw, delimiter, partStart);
            int headersEnd = indexOf(raw, headerEnd, partStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(raw, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (fileName != null) {
                uploads.add(new Upload(name, fileName, partType, content));
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    /** The quoted value of key in a part's Content-Disposition header, or null. */
    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone: java parkserver.ParkServer [port] */
    public static void main(String[] args) throws InterruptedException {
        ParkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("park server stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
