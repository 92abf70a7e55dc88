/*
 * Checks how the in-app client shows the messages its poller fetches. Each test starts the app
 * from a fresh install on the login screen. It then queues a message on the tracker under a
 * trigger name and waits for the resulting dialog, window strip, outside intent or event. The
 * "nst" field picks the kind: a modal, an image, a top or bottom strip, or web content.
 * "typeofact" decides whether "aact" or a link is read as a screen's class name or as a URL.
 * Events are named "^mobile notif view/click/close - " plus the trigger.
 */
package targetact;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.google.gson.JsonObject;
import com.nordalia.targetact.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static targetact.Fixture.dialog;
import static targetact.Fixture.event;
import static targetact.Fixture.json;
import static targetact.Fixture.script;
import static targetact.Fixture.start;
import static targetact.Fixture.strips;
import static start.User.text;
import static start.User.until;

/** In-app messages fetched by the /pm/ poller and shown over the current screen. */
@RunWith(RobolectricTestRunner.class)
public class InAppTest {

    private Device device;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        // `start` returns once the login screen shows and the tracker has seen the "/vi/" path, so
        // the poller is running before any message is queued.
        login = start(device);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private void queue(String trigger, JsonObject message) {
        // The message id is "m-" plus the trigger, and the events the tests wait for end with the
        // trigger.
        device.targetAct.tracker.queueInApp(trigger, json("r", "show_mobile_notif", "args", json("mnid", "m-" + trigger, "mobile_notif", message)));
    }

    private JsonObject modal(String typeofact, String target) {
        // With typeofact "0", "aact" holds the class name of a screen to open. The test at the end
        // passes "1" with a URL instead.
        return json("nst", "0", "ttl", "Soil testing camp", "ctext", "Free soil tests this Sunday", "cta", "Book a test",
                "tc", "#212121", "cc", "#424242", "ctabgc", "#8bc34a", "bc", "#ffffff", "bgc", "#f1f8e9", "typeofact", typeofact, "aact", target);
    }

    /** An image message (nst 1) or a strip (2 at the top, 3 at the bottom) that links to a web page. */
    private JsonObject pictured(String nst) throws Exception {
        // The picture is stored in the backend's files under this name, and the message carries
        // the URL the backend serves it at.
        return json("nst", nst, "iurl", Fixture.picture(device, "camp-" + nst + ".png"), "ttl", "Soil testing camp", "ctext", "This Sunday",
                "tc", "#212121", "cc", "#424242", "bc", "#ffffff", "bgc", "#f1f8e9", "typeofact", "1", "aact", "https://example.org/camp");
    }

    private JsonObject web(String typeofact) {
        // nst "4" is web content. "code" is the whole HTML page, loaded as data.
        return json("nst", "4", "code", "<html><body><a href='https://example.org/camp'>Camp</a></body></html>", "typeofact", typeofact);
    }

    @Test
    public void modalShowsOverTheScreenAndItsButtonOpensItsScreen() {
        queue("camp", modal("0", ContactUsActivity.class.getName()));
        // This waits until a showing dialog has a visible R.id.modal view.
        Dialog modal = dialog(device, R.id.modal);
        // The dialog's context wraps the login activity, which shows the message is displayed over
        // the current screen.
        assertSame(login, ((ContextWrapper) modal.getContext()).getBaseContext());
        View shown = modal.getWindow().getDecorView();
        assertEquals("Soil testing camp", text(shown, R.id.title));
        assertEquals("Free soil tests this Sunday", text(shown, R.id.message));
        assertEquals("Book a test", text(shown, R.id.button));
        event(device, "^mobile notif view - camp");

        device.tap(shown.findViewById(R.id.button));
        // With typeofact "0", the button starts the screen named in "aact" and closes the modal.
        assertNotNull(device.runUntil(ContactUsActivity.class, 2000));
        assertFalse(modal.isShowing());
        event(device, "^mobile notif click - camp");
    }

    @Test
    public void twoMessagesInOneReplyBothShow() throws Exception {
        // Both messages are queued while holding the tracker's lock, so a reader taking the same
        // lock sees them together.
        synchronized (device.targetAct.tracker) {
            queue("camp", modal("0", ContactUsActivity.class.getName()));
            queue("fair", web("0"));
        }
        // The screen's thread runs nothing meanwhile, so the poller hands it both messages first.
        Thread.sleep(1000);
        assertTrue(dialog(device, R.id.modal).isShowing());
        // Both dialogs must be showing at once; the second must not replace the first.
        assertTrue(dialog(device, R.id.webView).isShowing());
    }

    @Test
    public void aModalMissingAFieldIsReportedAndLeavesTheScreenFree() {
        JsonObject broken = modal("0", ContactUsActivity.class.getName());
        // With "ttl" removed, the modal cannot be built. The client reports a view error event
        // instead of showing it.
        broken.remove("ttl");
        queue("broken", broken);
        event(device, "^mobile notif view error - broken");
        device.run(200);
        // After 200 ms, no dialog may be showing, not even a half-built one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void kindsFollowNst() throws Exception {
        queue("k0", modal("0", ContactUsActivity.class.getName()));
        View modal = dialog(device, R.id.modal).getWindow().getDecorView();
        assertEquals(View.GONE, modal.findViewById(R.id.image).getVisibility());

        queue("k1", pictured("1"));
        View image = dialog(device, R.id.image).getWindow().getDecorView();
        // nst "1" uses the same dialog layout as the modal but hides the modal part and shows the
        // image close button.
        assertEquals(View.GONE, image.findViewById(R.id.modal).getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.close_img_inapp).getVisibility());

        queue("k2", pictured("2"));
        // Strips are window panels, not dialogs, so the test polls the window manager until each
        // one appears.
        until(device, () -> strips(device).size() == 1);
        queue("k3", pictured("3"));
        until(device, () -> strips(device).size() == 2);
        List<View> strips = strips(device);
        // Strips come back in the order they were added, so the top strip is first.
        assertEquals(Gravity.TOP, gravity(strips.get(0)));
        assertEquals(Gravity.BOTTOM, gravity(strips.get(1)));
        assertEquals(View.VISIBLE, strips.get(1).findViewById(R.id.strip).getVisibility());
        assertEquals("This Sunday", text(strips.get(1), R.id.message_strip));

        queue("k4", web("0"));
        assertNotNull(dialog(device, R.id.webView));
    }

    @Test
    public void imageAndStripOpenTheirTargetOrCloseWithTheirEvents() throws Exception {
        queue("img", pictured("1"));
        Dialog image = dialog(device, R.id.image);
        device.tap(image.findViewById(R.id.close_img_inapp));
        assertFalse(image.isShowing());
        event(device, "^mobile notif close - img");

        queue("top", pictured("2"));
        until(device, () -> strips(device).size() == 1);
        // The tap removes the strip. Because typeofact is "1", the link goes out as the device's
        // first outside intent.
        device.tap(strips(device).get(0).findViewById(R.id.strip));
        device.run(200);
        assertTrue(strips(device).isEmpty());
        assertEquals("https://example.org/camp", device.outside.get(0).getDataString());
        event(device, "^mobile notif click - top");

        queue("bottom", pictured("3"));
        until(device, () -> strips(device).size() == 1);
        // Closing by the close image removes the strip at once, with no device run needed.
        device.tap(strips(device).get(0).findViewById(R.id.close_img));
        assertTrue(strips(device).isEmpty());
        event(device, "^mobile notif close - bottom");
    }

    @Test
    public void webContentCallsIntoTheApp() throws Exception {
        queue("web", web("1"));
        Dialog page = dialog(device, R.id.webView);
        WebView view = page.findViewById(R.id.webView);
        String code = shadowOf(view).getLastLoadData().data;
        assertTrue(code.contains("example.org/camp"));
        // The page is never rendered here, so the test calls the client's onPageFinished itself.
        // The view event follows that call.
        shadowOf(view).getWebViewClient().onPageFinished(view, "data:text/html," + code);
        event(device, "^mobile notif view - web");

        // The event properties are passed as JSON text and arrive parsed, as the "plot" check
        // shows.
        script(view, "pushEvent", "camp_booked", "{\"plot\":\"2\"}");
        // The value is JSON text, and the tracker keeps it with its quotes.
        script(view, "pushVisProps", "crop", "\"wheat\"");
        assertEquals("2", event(device, "camp_booked").get("plot").getAsString());
        until(device, () -> device.targetAct.tracker.properties.toString().contains("crop=\"wheat\""));
        script(view, "makeToast", "Booked for Sunday", false);
        assertEquals("Booked for Sunday", ShadowToast.getTextOfLatestToast());
        // makeToast with false still closes the page.
        assertFalse(page.isShowing());

        queue("web2", web("1"));
        page = dialog(device, R.id.webView);
        script(page.findViewById(R.id.webView), "openDeepLink", ContactUsActivity.class.getName());
        assertNotNull(device.runUntil(ContactUsActivity.class, 2000));
        assertFalse(page.isShowing());
        // The click event records the opened deep link in its "url" property.
        assertEquals(ContactUsActivity.class.getName(), event(device, "^mobile notif click - web2").get("url").getAsString());

        queue("web3", web("1"));
        page = dialog(device, R.id.webView);
        script(page.findViewById(R.id.webView), "closeWebView");
        // closeWebView hides the page without running the device.
        assertFalse(page.isShowing());
    }

    @Test
    public void typeofactOneIsAUrlInAModalButAScreenInWebContent() throws Exception {
        queue("url", modal("1", "https://example.org/camp"));
        device.tap(dialog(device, R.id.modal).findViewById(R.id.button));
        device.run(200);
        // In a modal, typeofact "1" makes the button send an ACTION_VIEW intent for the URL in
        // "aact".
        assertEquals(Intent.ACTION_VIEW, device.outside.get(0).getAction());
        assertEquals("https://example.org/camp", device.outside.get(0).getDataString());

        queue("link", web("0"));
        Dialog page = dialog(device, R.id.webView);
        WebView view = page.findViewById(R.id.webView);
        // Returning true shows the client handles the link itself. It sends the link as the second
        // outside intent and closes the page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/camp"));
        device.run(200);
        assertEquals("https://example.org/camp", device.outside.get(1).getDataString());
        assertFalse(page.isShowing());

        queue("screen", web("1"));
        // With typeofact "1", web content's openDeepLink opens the named screen.
        script(dialog(device, R.id.webView).findViewById(R.id.webView), "openDeepLink", ContactUsActivity.class.getName());
        assertNotNull(device.runUntil(ContactUsActivity.class, 2000));
    }

    private static int gravity(View strip) {
        // A strip's gravity is read from the window LayoutParams it was added with.
        return ((WindowManager.LayoutParams) strip.getLayoutParams()).gravity;
    }
}
