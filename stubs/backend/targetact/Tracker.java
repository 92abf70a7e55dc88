// Stand-in for the event and visitor servers of the marketing service that the push and in-app
// client (com.nordalia.targetact.client) reports to (its manifest settings NORDALIA_EVBKSERVER and
// NORDALIA_VISERVER), which cannot be had. Over HTTPS (see TlsServer) it answers:
//  - /nv/: a new visitor id of 16 characters, as plain text;
//  - /vi/: the visitor's details, a JSON object with the caller's address ("ip") and the place
//    that places gives for it as "location" ("city, country"; "" for an address it has none for);
//  - /mev/ and /mvpr/: events and visitor properties, each data=<URL-safe Base64 of the JSON array
//    [name, value]>, kept in events and properties, answered with an empty 200;
//  - /pm/: the in-app messages a run has queued (queueInApp), as a JSON array of
//    {"t": trigger, "d": {}, "a": [rule]}, or, after a short wait for one, an empty body (the
//    client asks again 100 ms after each answer).
// Every path asked is kept in paths, in order.
package targetact;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Tracker extends TlsServer {

    /** How long /pm/ waits for a queued message before it answers with nothing. */
    private static final long POLL_WAIT_MS = 300;

    /** An event or a visitor property as the client sent it. */
    public static final class Sent {
        public final String visitor;
        public final String name;
        public final JsonElement value;

        Sent(String visitor, String name, JsonElement value) {
            this.visitor = visitor;
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }

    /** The paths asked, in order. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /** The visitor ids given out by /nv/. */
    public final List<String> visitors = Collections.synchronizedList(new ArrayList<String>());
    /** The events sent (/mev/): name and properties. */
    public final List<Sent> events = Collections.synchronizedList(new ArrayList<Sent>());
    /** The visitor properties sent (/mvpr/): key and value. */
    public final List<Sent> properties = Collections.synchronizedList(new ArrayList<Sent>());
    /** The place ("city, country") of each address that the stand-in knows, by address. */
    public final Map<String, String> places = new ConcurrentHashMap<>();
    private final JsonArray inApp = new JsonArray();
    private final SecureRandom random = new SecureRandom();

    public Tracker() throws IOException {
    }

    /** Queues an in-app message rule, e.g. {"r": "show_mobile_notif", "args": {...}}, under the trigger. */
    public synchronized void queueInApp(String trigger, JsonObject rule) {
        JsonObject message = new JsonObject();
        message.addProperty("t", trigger);
        message.add("d", new JsonObject());
        JsonArray rules = new JsonArray();
        rules.add(rule);
        message.add("a", rules);
        inApp.add(message);
        notifyAll();
    }

    /** The events of that name sent so far. */
    public List<JsonObject> events(String name) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (events) {
            for (Sent event : events) {
                if (event.name.equals(name)) {
                    found.add(event.value.getAsJsonObject());
                }
            }
        }
        return found;
    }

    @Override
    protected String answer(String path, Map<String, String> query, String body) throws Exception {
        paths.add(path);
        switch (path) {
            case "/nv/":
                String id = newVisitorId();
                visitors.add(id);
                return id;
            case "/vi/":
                JsonObject details = new JsonObject();
                details.addProperty("location", places.getOrDefault(caller.get(), ""));
                details.addProperty("ip", caller.get());
                return details.toString();
            case "/mev/":
                events.add(sent(query));
                return "";
            case "/mvpr/":
                properties.add(sent(query));
                return "";
            case "/pm/":
                return pending();
            default:
                return null;
        }
    }

    private Sent sent(Map<String, String> query) {
        JsonArray data = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(query.get("data")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        return new Sent(query.get("v"), data.get(0).getAsString(), data.get(1));
    }

    private synchronized String pending() throws InterruptedException {
        long end = System.currentTimeMillis() + POLL_WAIT_MS;
        for (long left = POLL_WAIT_MS; inApp.size() == 0 && left > 0 && !stopped; left = end - System.currentTimeMillis()) {
            wait(left);
        }
        if (inApp.size() == 0) {
            return "";
        }
        String reply = inApp.toString();
        while (inApp.size() > 0) {
            inApp.remove(0);
        }
        return reply;
    }

    private String newVisitorId() {
        String letters = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            id.append(letters.charAt(random.nextInt(letters.length())));
        }
        return id.toString();
    }
}
