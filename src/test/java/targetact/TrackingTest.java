/*
 * Drives the app from launch on a Robolectric device and checks what its tracking client sends to
 * the tracker. It covers a new or stored visitor id, the started-session event with its place
 * details, viewed_screen events, and the push token sent as a user property. Each test builds a
 * fresh Device in setUp, takes its tracker, and stops the device in tearDown, so no state carries
 * between tests. The client-data preferences tie what the client sends to what it keeps. The last
 * test instead points the client's probe at a port with no server.
 */
package targetact;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static targetact.Fixture.start;
import static start.User.until;

/** Visitor tracking, screen views and the push token, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private Device device;
    /**
     * Records what the client sent; its paths, visitors, events and properties are read after
     * waiting on the device.
     */
    private Tracker tracker;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        tracker = device.targetAct.tracker;
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Preferences the client keeps its visitor id and push token in; tests read them to check what
     * was kept and seed them for the repeat case.
     */
    private SharedPreferences clientData() {
        return device.app.getSharedPreferences("__nordalia", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartGetsVisitorIdAndDetailsThenStartsSession() throws Exception {
        // Gives the loopback address a place, so the session can be checked for this location, its
        // last part as country, and the address as ip.
        tracker.places.put("127.0.0.1", "Pune, India");
        start(device);
        // The requests go out after start, so the test waits on the device until the session event
        // has arrived.
        until(device, () -> !tracker.events("started session").isEmpty());

        // On a first start, asking for a new visitor id is the first request.
        assertEquals("/nv/", tracker.paths.get(0));
        assertTrue(tracker.paths.contains("/vi/"));
        String visitor = tracker.visitors.get(0);
        assertEquals(visitor, clientData().getString("vid", null));
        JsonObject session = tracker.events("started session").get(0);
        assertEquals("Pune, India", session.get("location").getAsString());
        assertEquals("India", session.get("country").getAsString());
        assertEquals("127.0.0.1", session.get("ip").getAsString());
        assertFalse(session.get("repeat").getAsBoolean());
        assertEquals("Desta Siddhi Farmer 1.0", session.get("browser").getAsString());
        assertEquals(visitor, tracker.events.get(0).visitor);
    }

    @Test
    public void eachScreenOpenedIsSentAsViewedScreen() throws Exception {
        start(device);
        until(device, () -> tracker.events("viewed_screen").size() >= 3);

        List<String> screens = new ArrayList<>();
        for (JsonObject view : tracker.events("viewed_screen")) {
            screens.add(view.get("screen_name").getAsString());
            assertEquals(1, view.get("app_version").getAsInt());
        }
        assertEquals(Arrays.asList("SplashScreenActivity", "LanguageSelectActivity", "LoginActivity"), screens);
    }

    @Test
    public void deviceTokenIsRegisteredAsPushRegid() throws Exception {
        start(device);
        until(device, () -> tracker.properties.size() >= 2);

        String token = FirebaseInstanceId.getInstance().getToken();
        for (Tracker.Sent property : tracker.properties) {
            assertEquals("_push_regid", property.name);
            assertEquals("1:" + token, property.value.getAsString());
        }
        assertEquals(token, clientData().getString("pushRegId", null));
    }

    @Test
    public void storedVisitorIsKeptAndItsSessionIsARepeat() throws Exception {
        // Seeds a stored visitor id before start so the client reuses it; commit writes
        // synchronously, so the value is in place when the app reads it.
        clientData().edit().putString("vid", "k3j9x0a7m2q8w1z5").commit();
        start(device);
        until(device, () -> !tracker.events("started session").isEmpty());

        assertFalse(tracker.paths.contains("/nv/"));
        assertTrue(tracker.events("started session").get(0).get("repeat").getAsBoolean());
        // No place known for the caller's address: none.
        assertEquals("", tracker.events("started session").get(0).get("location").getAsString());
        assertEquals("k3j9x0a7m2q8w1z5", tracker.events.get(0).visitor);
    }

    @Test
    public void clientStaysOfflineWhileItsProbeFindsNoServer() throws Exception {
        // Binds a free port and closes it at once, which leaves a port number with no server
        // behind it.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Set before launch so the probe uses this port from the start.
        System.setProperty("nordalia.probe.port", String.valueOf(closed));
        device.launch();
        assertNotNull(device.runUntil(LanguageSelectActivity.class, 10000));
        // Runs one more second after the language screen, so any request that followed the probe
        // would have time to show up.
        device.run(1000);

        assertTrue(tracker.paths.isEmpty());
    }
}
