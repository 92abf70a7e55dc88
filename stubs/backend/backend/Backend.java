package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (AppConstant.MAIN_URL), which cannot be had: a small HTTP server
 * on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port. It answers the form
 * POSTs of DestaSiddhiAPI under the same paths with HTTP 200 and JSON in the shapes of the app's
 * models (every reply carries "error"), computed from its state: the seed data in seed.json beside
 * this file plus what the app sends. The SMS it would send go to an outbox that a run can read.
 */
public class Backend {

    /** Where the app's paths live, as in AppConstant.MAIN_URL. */
    public static final String BASE_PATH = "/androidapp/index.php/allwebservices/";
    /** Where the pictures the seed names live; each is answered with the same placeholder PNG. */
    public static final String FILES_PATH = "/uploads/";
    private static final byte[] PLACEHOLDER = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR4nGM4QyJgGNUwqmH4agAAWfdkH59x6WsAAAAASUVORK5CYII=");

    /** One endpoint: takes the request's form fields, returns the reply (serialized by Gson). */
    public interface Endpoint {
        Object handle(Map<String, String> form) throws Exception;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** The seed data (seed.json). */
    public final JsonObject seed;
    /** Push tokens the app registered through insertAppID. */
    public final List<String> registrationIds = Collections.synchronizedList(new ArrayList<String>());
    /** SMS the backend would send: each entry is {mobile, text}. */
    public final List<String[]> outbox = Collections.synchronizedList(new ArrayList<String[]>());
    /** The users (farmers) by id, each a map of String values and lists; see Accounts for the keys. */
    public final Map<String, Map<String, Object>> users =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
    /** The next id to give out; starts past the seed users' ids. */
    public final java.util.concurrent.atomic.AtomicInteger nextId = new java.util.concurrent.atomic.AtomicInteger(1);

    private Backend() throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        register();
    }

    /** Starts a backend with fresh state on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /**
     * The address of a picture the seed names by a path under uploads/ ("uploads/products/1.png");
     * an empty name stays empty and a full URL is kept.
     */
    public String fileUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name;
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the path (relative to BASE_PATH) with the endpoint. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void register() {
        on("insertAppID", form -> {
            registrationIds.add(form.get("registration_id"));
            return reply(false, "msg", "App id saved");
        });
        Accounts.register(this);
        Details.register(this);
    }

    /** A reply map holding error first, then the given key/value pairs. */
    static Map<String, Object> reply(boolean error, Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", error);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES_PATH)) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PLACEHOLDER.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PLACEHOLDER);
            }
            return;
        }
        int status = 200;
        Object body;
        try {
            Endpoint endpoint = path.startsWith(BASE_PATH) ? endpoints.get(path.substring(BASE_PATH.length())) : null;
            if (endpoint == null) {
                status = 404;
                body = reply(true, "message", "Unknown path " + path);
            } else {
                body = endpoint.handle(parseForm(readAll(exchange.getRequestBody())));
            }
        } catch (Exception e) {
            status = 500;
            body = reply(true, "message", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** Runs the backend alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println("Backend at " + start().baseUrl());
    }
}
