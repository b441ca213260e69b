/*
 * Stand-in for the app's API server: a small in-process HTTP server on the JDK's
 * com.sun.net.httpserver that serves the paths the app requests (handlers in Api), with the data of
 * stubserver/data.json and all state in memory per instance. Only path and query matter; the host
 * the app names is ignored.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage: {@code StubServer server = StubServer.start(); ... server.baseUrl() ... server.stop();}
 * The caller points the app at it (System property api.base.url = baseUrl()); nothing global is
 * set here.
 */
public final class StubServer {

    /** Handles one request; returns a JsonElement (sent as JSON) or a Raw (sent as it is). */
    interface Handler {
        Object handle(Req req);
    }

    /** A body that is not JSON, e.g. an SVG document. */
    static final class Raw {
        final String contentType;
        final String text;

        Raw(String contentType, String text) {
            this.contentType = contentType;
            this.text = text;
        }
    }

    /** An error reply: the status and the app's error body {"Err":{"statusCode":..,"message":..}}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }

        JsonObject body() {
            JsonObject err = new JsonObject();
            err.addProperty("statusCode", status);
            err.addProperty("name", status == 401 ? "AuthorizationError" : "Error");
            err.addProperty("message", getMessage());
            JsonObject body = new JsonObject();
            body.add("Err", err);
            return body;
        }
    }

    /** One request: method, path, query and form (or JSON body) parameters, headers and the user of its token. */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final Map<String, String> params = new LinkedHashMap<>();
        /** The user of a valid access_token, or null when the request carries none. */
        Integer userId;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String body = readAll(ex.getRequestBody());
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                parseForm(body, params);
            }
        }

        /** The parameter trimmed, or null when absent or blank. */
        String str(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String str(String name, String def) {
            String v = str(name);
            return v == null ? def : v;
        }

        String need(String name) {
            String v = str(name);
            if (v == null) throw new ApiError(400, "Missing parameter " + name);
            return v;
        }

        Integer optInt(String name) {
            String v = str(name);
            if (v == null) return null;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Parameter " + name + " is not a number: " + v);
            }
        }

        int num(String name, int def) {
            Integer v = optInt(name);
            return v == null ? def : v;
        }

        int needInt(String name) {
            need(name);
            return optInt(name);
        }

        /** The user of the request's token; 401 when it carries none. */
        int needUser() {
            if (userId == null) throw new ApiError(401, "Authorization required: access_token is missing");
            return userId;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Api api;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            api = new Api(JsonParser.parseReader(in).getAsJsonObject());
        }
        api.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with a free port. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** E.g. "http://127.0.0.1:40123", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The country answered to callers that send no X-Country header (default "vn"). */
    public void setCountry(String countryCode) {
        api.country = countryCode;
    }

    /** The reports received so far (songs and users), oldest first. */
    public List<JsonObject> reports() {
        synchronized (api) {
            return new java.util.ArrayList<>(api.reports);
        }
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req req = new Req(ex);
            Handler handler = routes.get(req.method + " " + req.path);
            if (handler == null) throw new ApiError(404, "Unknown path: " + req.method + " " + req.path);
            synchronized (api) {
                req.userId = api.userOfToken(req.str("access_token"));
                out = handler.handle(req);
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.body();
        } catch (RuntimeException e) {
            status = e instanceof IllegalArgumentException || e instanceof com.google.gson.JsonParseException ? 400 : 500;
            out = new ApiError(status, String.valueOf(e)).body();
        }
        String type = "application/json; charset=utf-8";
        String text;
        if (out instanceof Raw) {
            type = ((Raw) out).contentType;
            text = ((Raw) out).text;
        } else {
            text = gson.toJson((JsonElement) out);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs a server until killed: the port from args[0] (default a free one); prints its base URL. */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
