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

    /** Where the files the backend keeps (uploads) are served, under the same host. */
    public static final String UPLOADS_PATH = "/androidapp/uploads/";

    /** One endpoint: takes the request's form fields, returns the reply (serialized by Gson). */
    public interface Endpoint {
        Object handle(Map<String, String> form) throws Exception;
    }

    /** An endpoint that also takes the file parts of a multipart request, by part name. */
    public interface UploadEndpoint {
        Object handle(Map<String, String> form, Map<String, Upload> files) throws Exception;
    }

    /** A file part of a multipart request: the file name the app gave, its content type and bytes. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, UploadEndpoint> endpoints = new HashMap<>();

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
    /** The files the backend keeps (see keepFile), by path under UPLOADS_PATH, e.g. "media/3.png". */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final java.util.concurrent.atomic.AtomicInteger nextFile = new java.util.concurrent.atomic.AtomicInteger(1);
    private final java.util.concurrent.atomic.AtomicInteger received = new java.util.concurrent.atomic.AtomicInteger();
    private final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();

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
        endpoints.put(path, (form, files) -> endpoint.handle(form));
    }

    /** Answers the path (relative to BASE_PATH) with an endpoint that takes uploaded files too. */
    public void onUpload(String path, UploadEndpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The URL at which the backend serves a path under UPLOADS_PATH, e.g. "media/3.png". */
    public String fileUrl(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + UPLOADS_PATH + path;
    }

    /**
     * Keeps the bytes as a new file in the folder under UPLOADS_PATH, named with a fresh number and
     * the extension (e.g. "png"), and returns its path there, e.g. "media/3.png".
     */
    public String keepFile(String folder, String extension, byte[] bytes) {
        String path = folder + "/" + nextFile.getAndIncrement() + "." + extension;
        files.put(path, bytes);
        return path;
    }

    /**
     * A placeholder picture (PNG): what the backend serves for a picture it names but does not
     * hold, e.g. one the seed names.
     */
    public static byte[] placeholderImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0) ? 0x8bc34a : 0xdcedc8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void register() {
        on("insertAppID", form -> {
            registrationIds.add(form.get("registration_id"));
            return reply(false, "msg", "App id saved");
        });
        Accounts.register(this);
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

    /** How many requests the backend has answered so far. */
    public int answered() {
        return answered.get();
    }

    /** How many requests the backend is answering now. */
    public int answering() {
        return received.get() - answered.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        received.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answered.incrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(UPLOADS_PATH) && "GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange, path.substring(UPLOADS_PATH.length()));
            return;
        }
        int status = 200;
        Object body;
        try {
            UploadEndpoint endpoint = path.startsWith(BASE_PATH) ? endpoints.get(path.substring(BASE_PATH.length())) : null;
            if (endpoint == null) {
                status = 404;
                body = reply(true, "message", "Unknown path " + path);
            } else {
                byte[] request = readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> form = new HashMap<>();
                Map<String, Upload> uploads = new HashMap<>();
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(request, type, form, uploads);
                } else {
                    form = parseForm(request);
                }
                body = endpoint.handle(form, uploads);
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

    /** Serves a kept file; a picture it does not hold is served as the placeholder picture. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String name = path.toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        byte[] bytes = files.get(path);
        if (bytes == null && type.startsWith("image/")) {
            bytes = placeholderImage();
            type = "image/png";
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Splits a multipart/form-data body into its text fields (parts without a file name) and its
     * file parts (parts with one, even an empty one).
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> form,
                                       Map<String, Upload> uploads) {
        String boundary = contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // past the boundary line's CRLF
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2); // less the CRLF before the boundary
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName == null) {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    uploads.put(name, new Upload(fileName, type, data));
                }
            }
            start = next;
        }
    }

    private static String attribute(String header, String key) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?:^|;)\\s*" + key + "=\"([^\"]*)\"").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
