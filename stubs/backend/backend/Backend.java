package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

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

    /** Where the pictures the seed names are served, each as the same placeholder image. */
    public static final String PICTURES = "/pictures/";
    private static final byte[] PLACEHOLDER = placeholder();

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
    /** Requests being answered now (a run waits for them before it goes on). */
    public final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    /** The next id to give out; starts past the seed users' ids. */
    public final java.util.concurrent.atomic.AtomicInteger nextId = new java.util.concurrent.atomic.AtomicInteger(1);
    /** Files uploaded by the app (multipart file parts), by name; served as pictures (see picture). */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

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
        Contests.register(this);
        Profile.register(this);
        Catalog.register(this);
        Shop.register(this);
        Details.register(this);
        Wall.register(this);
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

    /**
     * The URL of a picture the seed names by its path (served as a placeholder) or of an uploaded
     * file (served as uploaded); "" stays "".
     */
    public String picture(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + PICTURES + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(PICTURES)) {
            byte[] picture = files.get(path.substring(PICTURES.length()));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, (picture != null ? picture : PLACEHOLDER).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture != null ? picture : PLACEHOLDER);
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
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] request = readAll(exchange.getRequestBody());
                body = endpoint.handle(type != null && type.startsWith("multipart/form-data")
                        ? parseMultipart(request, type.substring(type.indexOf("boundary=") + 9)) : parseForm(request));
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

    /** A grey 64x64 PNG. */
    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0xB0B0B0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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

    /**
     * The fields of a multipart/form-data body: a text part gives its text; a file part is kept
     * in files (as "upload-N-filename") and gives the address at which it is served.
     */
    private Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[\\s;]name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headersEnd));
            if (filename.find()) {
                String stored;
                synchronized (files) {
                    stored = "upload-" + (files.size() + 1) + "-" + filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(stored, content);
                }
                form.put(name.group(1), picture(stored));
            } else {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Runs the backend alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println("Backend at " + start().baseUrl());
    }
}
