/*
 * Feeds FCM data messages to the started app through push() and checks what each payload kind
 * turns into: plain notifications, silent pushes, carousels, sliders, GIFs and banners. Each test
 * inspects the posted notification by its run id and the expanded view rendered from it. It also
 * checks the tracker's received and opened events and the activities or outside intents that taps
 * produce. The run id doubles as the notification id, and trig_id names the events. typeofaction
 * chooses whether a tap opens a screen, a web address or a deep link. A __nordalia value of "yes"
 * is not handled as a client push.
 */
package targetact;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ComingSoonActivity;
import com.google.gson.JsonObject;
import com.nordalia.targetact.client.R;
import com.nordalia.targetact.client.RichPushActionReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static targetact.Fixture.array;
import static targetact.Fixture.colour;
import static targetact.Fixture.event;
import static targetact.Fixture.expanded;
import static targetact.Fixture.json;
import static targetact.Fixture.notification;
import static targetact.Fixture.notifications;
import static targetact.Fixture.picture;
import static targetact.Fixture.push;
import static targetact.Fixture.start;
import static start.User.text;
import static start.User.until;

/** Pushed notifications from FCM data messages marked __nordalia, and their taps. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Frame colours of the test GIF as 24-bit RGB values with no alpha; the tests expect the
     * frames in the order red, green, blue.
     */
    private static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff;

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        // start(device) runs before each test, so every push reaches an app that is already
        // running.
        start(device);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void plainPushTappedOpensItsScreenWithItsKeyValues() throws Exception {
        // kvs is a JSON string; its keys become extras of the opened screen, as the type=month
        // check below shows.
        push(device, "__nordalia", "true", "__run_id", "7", "__trace_id", "tr7", "trig_id", "t7",
                "title", "Monthly contest", "message", "Refer ten friends", "bigimg", picture(device, "contest.png"),
                "activity", ComingSoonActivity.class.getName(), "typeofaction", "0", "kvs", json("type", "month").toString());
        Notification notification = notification(device, 7);
        assertEquals("Monthly contest", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Refer ten friends", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // The received event carries the fcm channel as android_fcm and the run id as a string.
        JsonObject receipt = event(device, "^push recved - t7");
        assertEquals("android_fcm", receipt.get("device").getAsString());
        assertEquals("7", receipt.get("run_id").getAsString());

        notification.contentIntent.send();
        ComingSoonActivity opened = device.runUntil(ComingSoonActivity.class, 2000);
        assertEquals("month", opened.getIntent().getStringExtra("type"));
        // The opened screen also gets a __nordalia boolean extra and shows the push title in its
        // action-name view.
        assertTrue(opened.getIntent().getBooleanExtra("__nordalia", false));
        assertEquals("Monthly contest", text(opened.getWindow().getDecorView(), com.dalveto.destasiddhifarmer.R.id.txt_actionName));
        assertEquals("tr7", event(device, "^push open - t7").get("trace_id").getAsString());
        // Opening logs an open event with the push's trace id and clears the notification.
        assertNull(notifications(device).getNotification(7));
    }

    @Test
    public void payloadKindsDispatchByTheirKeys() throws Exception {
        // __nordalia is "yes" rather than "true": neither a notification nor a received event
        // follows.
        push(device, "__nordalia", "yes", "__run_id", "1", "trig_id", "t1", "title", "Not a client push", "message", "-", "typeofaction", "0");
        // Carousel fields together with type image and image_type gif: the big view asserted below
        // is the carousel layout, so carousel_type decides the kind.
        push(device, "__nordalia", "true", "__run_id", "2", "__trace_id", "tr2", "trig_id", "t2", "carousel_type", "carousel",
                "type", "image", "image_type", "gif", "carouselInfo", carousel(device).toString());
        // is_silent 1 posts no notification but still logs a received event.
        push(device, "__nordalia", "true", "__run_id", "3", "trig_id", "t3", "is_silent", "1", "title", "Silent", "message", "-");
        push(device, "__nordalia", "true", "__run_id", "4", "trig_id", "t4", "title", "Plain", "message", "Rain tomorrow");

        // A plain push puts its message into the big-text extra.
        assertEquals("Rain tomorrow", notification(device, 4).extras.getString(Notification.EXTRA_BIG_TEXT));
        assertNull(notifications(device).getNotification(1));
        assertEquals(R.layout.carouselnotificationv2, notification(device, 2).bigContentView.getLayoutId());
        assertNull(notifications(device).getNotification(3));
        event(device, "^push recved - t3");
        assertTrue(device.targetAct.tracker.events("^push recved - t1").isEmpty());
    }

    @Test
    public void carouselArrowsMoveThroughItsPicturesAndATapOpensTheItemShown() throws Exception {
        push(device, "__nordalia", "true", "__run_id", "8", "__trace_id", "tr8", "trig_id", "t8", "carousel_type", "carousel",
                "carouselInfo", carousel(device).toString());
        // expanded() renders the notification's big view; the carousel starts on its first item,
        // Wheat.
        View shown = expanded(device, notification(device, 8));
        assertEquals("Wheat", text(shown, R.id.imagetitle));
        assertTrue(shown.findViewById(R.id.imagetitle).isShown());

        // Each arrow tap reposts the notification, so the view is rendered again from the current
        // notification every time: right goes Wheat to Onion to Cotton, and left goes back to
        // Onion.
        device.tap(shown.findViewById(R.id.imagenotiright));
        until(device, () -> "Onion".equals(text(expanded(device, notification(device, 8)), R.id.imagetitle)));
        device.tap(expanded(device, notification(device, 8)).findViewById(R.id.imagenotiright));
        until(device, () -> "Cotton".equals(text(expanded(device, notification(device, 8)), R.id.imagetitle)));
        device.tap(expanded(device, notification(device, 8)).findViewById(R.id.imagenotileft));
        until(device, () -> "Onion".equals(text(expanded(device, notification(device, 8)), R.id.imagetitle)));
        // Reposting for the arrows logs no new receipt: there is only one received event for t8.
        assertEquals(1, device.targetAct.tracker.events("^push recved - t8").size());

        // The middle image opens the item shown. Onion has typeofaction 1, so its uri goes outside
        // as a VIEW intent with __nordalia=true appended.
        device.tap(expanded(device, notification(device, 8)).findViewById(R.id.imagenotimiddle));
        device.run(500);
        assertEquals(Intent.ACTION_VIEW, device.outside.get(0).getAction());
        assertEquals("https://example.org/onion?__nordalia=true", device.outside.get(0).getDataString());
        event(device, "^push open - t8");
    }

    @Test
    public void typeofactionOneIsAUrlForPlainPushesButOnlyZeroIsAScreenForCarouselItems() throws Exception {
        // For a plain push, typeofaction 1 treats activity as a web address, opened with
        // __nordalia=true appended.
        push(device, "__nordalia", "true", "__run_id", "5", "trig_id", "t5", "title", "Weather", "message", "-",
                "activity", "https://example.org/rain", "typeofaction", "1");
        notification(device, 5).contentIntent.send();
        device.run(500);
        assertEquals("https://example.org/rain?__nordalia=true", device.outside.get(0).getDataString());

        push(device, "__nordalia", "true", "__run_id", "6", "__trace_id", "tr6", "trig_id", "t6", "carousel_type", "carousel",
                "carouselInfo", carousel(device).toString());
        // The first carousel item, Wheat, has typeofaction 0 and opens ComingSoonActivity with its
        // kvs type=week.
        device.tap(expanded(device, notification(device, 6)).findViewById(R.id.imagenotimiddle));
        ComingSoonActivity opened = device.runUntil(ComingSoonActivity.class, 2000);
        assertEquals("week", opened.getIntent().getStringExtra("type"));

        // Pushing run 6 again starts from Wheat, so one tap on the left image wraps round to
        // Cotton, the last of the three items.
        push(device, "__nordalia", "true", "__run_id", "6", "__trace_id", "tr6", "trig_id", "t6", "carousel_type", "carousel",
                "carouselInfo", carousel(device).toString());
        device.tap(expanded(device, notification(device, 6)).findViewById(R.id.imageleft));
        until(device, () -> "Cotton".equals(text(expanded(device, notification(device, 6)), R.id.imagetitle)));
        // Cotton has typeofaction 2: tapping the subtitle bar sends its deeplink outside, as the
        // second outside intent after the rain address.
        device.tap(expanded(device, notification(device, 6)).findViewById(R.id.subtitlebar));
        device.run(500);
        assertEquals("farmer://crops/cotton?__nordalia=true", device.outside.get(1).getDataString());
    }

    @Test
    public void sliderShowsTwoPicturesSideBySideThatTheArrowsMove() throws Exception {
        push(device, "__nordalia", "true", "__run_id", "11", "__trace_id", "tr11", "trig_id", "t11", "carousel_type", "slider",
                "carouselInfo", carousel(device).toString());
        // The slider shows two items side by side, Wheat and Onion.
        View shown = expanded(device, notification(device, 11));
        assertEquals("Wheat", text(shown, R.id.imagetitle1));
        assertEquals("Onion", text(shown, R.id.imagetitle2));

        // One right tap moves both by one, leaving Onion on the left and Cotton on the right.
        device.tap(shown.findViewById(R.id.imagenotiright));
        until(device, () -> "Cotton".equals(text(expanded(device, notification(device, 11)), R.id.imagetitle2)));
        assertEquals("Onion", text(expanded(device, notification(device, 11)), R.id.imagetitle1));

        // The second middle image opens the right-hand item, Cotton, through its deeplink.
        device.tap(expanded(device, notification(device, 11)).findViewById(R.id.imagenotimiddle2));
        device.run(500);
        assertEquals("farmer://crops/cotton?__nordalia=true", device.outside.get(0).getDataString());
    }

    @Test
    public void gifShowsItsFirstFrameAndPlayAnimatesItOnce() throws Exception {
        push(device, "__nordalia", "true", "__run_id", "9", "trig_id", "t9", "type", "image", "image_type", "gif",
                "bigimg", picture(device, "sowing.gif"), "title", "Sowing", "text", "How to sow",
                "activity", ComingSoonActivity.class.getName(), "typeofaction", "0", "action_buttons", array(json("title", "Contact us", "activity", ContactUsActivity.class.getName(), "type", "0")).toString());
        // Before play, the GIF shows its first, red frame and a visible play button.
        View shown = expanded(device, notification(device, 9));
        assertEquals(RED, colour(shown, R.id.imagegif));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.imagegifplay).getVisibility());

        // Play steps through green and blue, then the play button returns and the view is back on
        // red, so the GIF plays once.
        device.tap(shown.findViewById(R.id.imagegifplay));
        until(device, () -> colour(expanded(device, notification(device, 9)), R.id.imagegif) == GREEN);
        until(device, () -> colour(expanded(device, notification(device, 9)), R.id.imagegif) == BLUE);
        until(device, () -> expanded(device, notification(device, 9)).findViewById(R.id.imagegifplay).getVisibility() == View.VISIBLE);
        assertEquals(RED, colour(expanded(device, notification(device, 9)), R.id.imagegif));
        // Kept after the replay so its content intent can be sent once the action button has been
        // tested.
        Notification replayed = notification(device, 9);

        // button1_1 is the first action button; its activity and type 0 open ContactUsActivity.
        device.tap(expanded(device, notification(device, 9)).findViewById(R.id.button1_1));
        assertNotNull(device.runUntil(ContactUsActivity.class, 2000));
        // The replayed notification's own tap still opens the push's ComingSoonActivity.
        replayed.contentIntent.send();
        assertNotNull(device.runUntil(ComingSoonActivity.class, 2000));
    }

    @Test
    public void animatedBannerRunsWithoutHoldingUpOtherTasksAndStopsWhenDismissed() throws Exception {
        push(device, "__nordalia", "true", "__run_id", "10", "trig_id", "t10", "type", "image", "image_type", "animated_banner",
                "bigimg", picture(device, "offer.gif"), "activity", ContactUsActivity.class.getName(), "typeofaction", "0");
        // The animated banner animates without a tap, reaching its green frame.
        until(device, () -> colour(expanded(device, notification(device, 10)), R.id.imagegif) == GREEN);

        // While the banner animates, a carousel push's arrow still moves, so the animation does
        // not hold up other notification work.
        push(device, "__nordalia", "true", "__run_id", "8", "__trace_id", "tr8", "trig_id", "t8", "carousel_type", "carousel",
                "carouselInfo", carousel(device).toString());
        device.tap(expanded(device, notification(device, 8)).findViewById(R.id.imagenotiright));
        until(device, () -> "Onion".equals(text(expanded(device, notification(device, 8)), R.id.imagetitle)));

        Notification banner = notification(device, 10);
        // The banner's delete intent, which the platform sends when the user dismisses it, goes to
        // the rich push receiver; sending it must remove the notification.
        assertEquals(RichPushActionReceiver.class.getName(), shadowOf(banner.deleteIntent).getSavedIntent().getComponent().getClassName());
        banner.deleteIntent.send();
        until(device, () -> notifications(device).getNotification(10) == null);
    }

    @Test
    public void aDismissedBannerStopsOnlyItselfWhileAnotherAnimates() throws Exception {
        // Two animated banners at once, runs 10 and 13.
        for (String run : new String[] {"10", "13"}) {
            push(device, "__nordalia", "true", "__run_id", run, "trig_id", "t" + run, "type", "image", "image_type", "animated_banner",
                    "bigimg", picture(device, "offer.gif"), "activity", ContactUsActivity.class.getName(), "typeofaction", "0");
        }
        notification(device, 10).deleteIntent.send();
        until(device, () -> notifications(device).getNotification(10) == null);
        // After banner 10 is dismissed, banner 13 keeps cycling; blue and then green shows that it
        // is still moving.
        until(device, () -> colour(expanded(device, notification(device, 13)), R.id.imagegif) == BLUE);
        until(device, () -> colour(expanded(device, notification(device, 13)), R.id.imagegif) == GREEN);
        notification(device, 13).deleteIntent.send();
        until(device, () -> notifications(device).getNotification(13) == null);
    }

    @Test
    public void bannerTappedOpensItsScreen() throws Exception {
        push(device, "__nordalia", "true", "__run_id", "12", "trig_id", "t12", "type", "image", "image_type", "banner",
                "bigimg", picture(device, "offer.png"), "activity", ContactUsActivity.class.getName(), "typeofaction", "0");
        // A still banner opens its screen from its image and logs an open event.
        device.tap(expanded(device, notification(device, 12)).findViewById(R.id.imagebanner));
        assertNotNull(device.runUntil(ContactUsActivity.class, 2000));
        event(device, "^push open - t12");

        push(device, "__nordalia", "true", "__run_id", "10", "trig_id", "t10", "type", "image", "image_type", "animated_banner",
                "bigimg", picture(device, "offer.gif"), "activity", ContactUsActivity.class.getName(), "typeofaction", "0");
        // A click on the animated banner's image must also remove that notification.
        expanded(device, notification(device, 10)).findViewById(R.id.imagebanner).performClick();
        until(device, () -> notifications(device).getNotification(10) == null);
        // Waits 750 ms of wall time and runs the app again, to check that the stopped animation
        // does not repost the dismissed banner.
        Thread.sleep(750);
        device.run(100);
        assertNull(notifications(device).getNotification(10));
    }

    /** Carousel (or slider) information of three crops: a screen, a web page and an app link. */
    private JsonObject carousel(Device device) throws Exception {
        // Three items, one per typeofaction. Wheat (0) opens ComingSoonActivity with kvs
        // type=week, Onion (1) has a web uri and Cotton (2) has a deeplink. The outer activity
        // with typeofaction 0 points at ContactUsActivity.
        return json("activity", ContactUsActivity.class.getName(), "typeofaction", "0", "title", "New seeds", "msg", "Three crops",
                "icon", "", "sicon", "", "data", array(
                        json("url", picture(device, "wheat.png"), "title", "Wheat", "typeofaction", "0",
                                "activity", ComingSoonActivity.class.getName(), "kvs", json("type", "week").toString()),
                        json("url", picture(device, "onion.png"), "title", "Onion", "typeofaction", "1", "uri", "https://example.org/onion"),
                        json("url", picture(device, "cotton.png"), "title", "Cotton", "typeofaction", "2", "deeplink", "farmer://crops/cotton")));
    }
}
