// Stand-in for PushAmplify's push server (the push and in-app client's PUSHAMPLIFY_SERVER), the
// fallback that hands out pushes a device has not received through FCM; it cannot be had. Over
// HTTPS (see TlsServer), under baseUrl(), it answers:
//  - get?apikey=&deviceid=&mnfctr=&model=: {"status": "success", "push_data": [...]}, the pushes a
//    run has queued (queue) that this device has not yet marked received;
//  - markrecved, POST {"apikey", "deviceid", "uniqid", "mnfctr", "model", "channel"}: keeps the
//    receipt (receipts) and answers {"status": "success"};
//  - isrecved?apikey=&deviceid=&uniqid=: {"status": "success", "received": true|false}.
// A push is a JSON object with its "__pa_uniqid" and the keys of an FCM push, "__nordalia" and
// "is_silent" as numbers.
package targetact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushAmplify extends TlsServer {

    /** The pushes queued, in order. */
    public final List<JsonObject> pushes = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** The receipts (markrecved bodies), in order. */
    public final List<JsonObject> receipts = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** The paths asked, in order. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

    public PushAmplify() throws IOException {
    }

    /** The server's URL, ending in "/", as the client's PUSHAMPLIFY_SERVER setting wants it. */
    public String baseUrl() {
        return "https://" + host() + "/";
    }

    public void queue(JsonObject push) {
        pushes.add(push);
    }

    @Override
    protected String answer(String path, Map<String, String> query, String body) {
        paths.add(path);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        switch (path) {
            case "/get":
                JsonArray due = new JsonArray();
                synchronized (pushes) {
                    for (JsonObject push : pushes) {
                        if (!received(query.get("deviceid"), push.get("__pa_uniqid").getAsString())) {
                            due.add(push);
                        }
                    }
                }
                reply.add("push_data", due);
                return reply.toString();
            case "/markrecved":
                receipts.add(new JsonParser().parse(body).getAsJsonObject());
                return reply.toString();
            case "/isrecved":
                reply.addProperty("received", received(query.get("deviceid"), query.get("uniqid")));
                return reply.toString();
            default:
                return null;
        }
    }

    private boolean received(String device, String uniqid) {
        synchronized (receipts) {
            for (JsonObject receipt : receipts) {
                if (receipt.get("deviceid").getAsString().equals(device) && receipt.get("uniqid").getAsString().equals(uniqid)) {
                    return true;
                }
            }
        }
        return false;
    }
}
