/*
 * Tests Firebase messaging and the app's routing under Robolectric. It covers the token refresh
 * and its registration, notifications built from data pushes and notification-only pushes, and a
 * tapped or stored push target opening its screen once. It also covers how home maps push targets
 * and link page types to screens. Pushes go through Phone.push, which starts the messaging service
 * and waits for a new notification. The service stores the target under AppConstant.ACTIVITY in
 * SessionData, and home reads it when it starts. The private route helper builds a fresh
 * MainActivity from a chosen intent, takes the first app screen it starts and then destroys it, so
 * whole routing tables can be checked in one test.
 */
package home;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.webkit.WebView;

import com.dalveto.destasiddhifarmer.Activity.AddPostActivity;
import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestCategoryActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestTermsNConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.HowToParticipateActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.MonthlyContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.PreviousWeekActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WeeklyQuizActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WinnersViewAllActivity;
import com.dalveto.destasiddhifarmer.Activity.FeedBackActivity;
import com.dalveto.destasiddhifarmer.Activity.FriendListActivity;
import com.dalveto.destasiddhifarmer.Activity.LikeDislikeActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.NotificationActivity;
import com.dalveto.destasiddhifarmer.Activity.SeeMorePostActivity;
import com.dalveto.destasiddhifarmer.Activity.SplashScreenActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AdvertisementListActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AllTutorialWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.CustomWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerSchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealersNetworkActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerContactsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FeedBackFormDetails;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.HowToRedeemActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootApplicationForm;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootCriteriaActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootTermsConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyGiftsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewardsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.PrivatePolicyActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.TermsnConditionsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push token, push messages, and home's routing of pushes and links. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        // A fresh install for each test; tests that need a user log in through Phone.home first.
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void tokenRefreshStoresTheTokenAndTheAppRegistersIt() throws Exception {
        // The first launch triggers the token refresh, which must save the Firebase token in the
        // session under DeviceTokenFCM.
        device.launch();
        String token = FirebaseInstanceId.getInstance().getToken();
        User.until(device, () -> token.equals(Phone.session(device).getObjectAsString(AppConstant.DeviceTokenFCM)));

        // A second launch, with the token already stored, must get it into the backend's
        // registration ids.
        device.launch();
        User.until(device, () -> device.backend.registrationIds.contains(token));
    }

    @Test
    public void dataPushShowsItsNotificationAndTheTapOpensItsScreenOnce() throws Exception {
        Phone.home(device);
        // A data push: every key is a plain extra, and notificationId "2" is the id the tap
        // reports as opened.
        Notification shown = Phone.push(device, "activity", "HowToUseApp", "valuecode", "0",
                "title", "How to use the app", "body", "Learn how to book products and earn rewards.",
                "image", device.backend.picture("push/howto.png"), "notificationId", "2");
        assertEquals("How to use the app", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        // An image URL in the push makes the notification carry a big picture.
        assertNotNull(shown.extras.get(NotificationCompat.EXTRA_PICTURE));
        SessionData session = Phone.session(device);
        // Besides showing the notification, the service stores its target in the session.
        User.until(device, () -> "HowToUseApp".equals(session.getObjectAsString(AppConstant.ACTIVITY)));

        // Sending the content intent opens the target screen with isNotification set to true.
        Phone.tap(shown);
        AllTutorialWebActivity tutorial = User.reach(device, AllTutorialWebActivity.class);
        assertTrue(tutorial.getIntent().getBooleanExtra("isNotification", false));
        @SuppressWarnings("unchecked")
        List<String> opened = (List<String>) device.backend.users.get("1").get("opened_notifications");
        // The backend must record notification "2" as opened for user "1".
        User.until(device, () -> opened.contains("2"));

        // Back goes home, which stays home: the push's target is not opened again.
        tutorial.onBackPressed();
        MainActivity home = User.reach(device, MainActivity.class);
        device.run(1000);
        assertEquals(home, device.current());
        // Home consumed the stored target and removed it from the session.
        assertNull(session.getObjectAsString(AppConstant.ACTIVITY));
    }

    @Test
    public void anOlderNotificationOpensItsOwnScreen() throws Exception {
        Phone.home(device);
        // The image is blank here; a second push for "dealerlist" follows, so the tap below shows
        // that the first notification keeps its own target instead of the latest one.
        Notification older = Phone.push(device, "activity", "HowToUseApp", "valuecode", "0", "title", "How to use the app",
                "body", "Learn how to book products and earn rewards.", "image", "", "notificationId", "2");
        Phone.push(device, "activity", "dealerlist", "valuecode", "101", "title", "New offers near you",
                "body", "Dealers in your taluka have added new offers.", "image", "");
        Phone.tap(older);
        User.reach(device, AllTutorialWebActivity.class);
    }

    @Test
    public void notificationOnlyPushShowsWhatItCarries() throws Exception {
        Phone.home(device);
        // A notification-only payload: the body is a JSON string whose activity, message,
        // valuecode and notificationId drive what is shown and stored.
        Notification shown = Phone.push(device, "gcm.notification.title", "Kharif sowing guide",
                "gcm.notification.body", "{\"activity\":\"custom\",\"message\":\"Read the sowing guide for this season.\","
                        + "\"valuecode\":\"4\",\"image\":\"\",\"title\":\"Kharif sowing guide\",\"notificationId\":\"3\"}");
        assertNotNull(shown);
        // The JSON's title becomes the collapsed text, and its message becomes the expanded big
        // text.
        assertEquals("Kharif sowing guide", shown.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertEquals("Read the sowing guide for this season.", shown.extras.getString(NotificationCompat.EXTRA_BIG_TEXT));
        User.until(device, () -> "custom".equals(Phone.session(device).getObjectAsString(AppConstant.ACTIVITY)));

        Phone.tap(shown);
        CustomWebActivity page = User.reach(device, CustomWebActivity.class);
        WebView web = page.findViewById(R.id.loadURL);
        // Valuecode "4" of a "custom" target becomes the page id at the end of the loaded URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/dashboard/page/4"));
    }

    @Test
    public void pushTargetStoredByTheServiceOpensOnceWhenHomeStarts() throws Exception {
        Phone.home(device);
        // The push is received, not tapped; the user opens the app from the launcher.
        Phone.push(device, "activity", "HowToUseApp", "valuecode", "0", "title", "How to use the app",
                "body", "Learn how to book products and earn rewards.", "image", "");
        // Waits until the service has stored the target before the launcher start.
        User.until(device, () -> Phone.session(device).isPresent(AppConstant.ACTIVITY));
        device.launch();
        // A launcher start passes the splash, then opens the stored target.
        User.reach(device, SplashScreenActivity.class);
        User.reach(device, AllTutorialWebActivity.class).onBackPressed();

        MainActivity home = User.reach(device, MainActivity.class);
        // After back, home must stay current for 1000 ms instead of routing to the same target
        // again.
        device.run(1000);
        assertEquals(home, device.current());
    }

    @Test
    public void dataPushAfterANotificationOnlyPushStoresItsOwnTarget() throws Exception {
        Phone.home(device);
        SessionData session = Phone.session(device);
        Phone.push(device, "gcm.notification.title", "How to use the app", "gcm.notification.body",
                "{\"activity\":\"HowToUseApp\",\"message\":\"Learn how to book products and earn rewards.\","
                        + "\"valuecode\":\"0\",\"image\":\"\",\"title\":\"How to use the app\",\"notificationId\":\"2\"}");
        // The notification-only push stores "HowToUseApp"; the data push that follows must
        // overwrite it with "dealerlist".
        User.until(device, () -> "HowToUseApp".equals(session.getObjectAsString(AppConstant.ACTIVITY)));
        Phone.push(device, "activity", "dealerlist", "valuecode", "101", "title", "New offers near you",
                "body", "Dealers in your taluka have added new offers.", "image", "");
        User.until(device, () -> "dealerlist".equals(session.getObjectAsString(AppConstant.ACTIVITY)));
        device.run(1000);
        // The next launch must open the dealer screen, the latest target, not the tutorial.
        device.launch();
        User.reach(device, SplashScreenActivity.class);
        User.reach(device, DealerSchemeDetailsActivity.class);
    }

    @Test
    public void homeRoutesEachPushTargetToItsScreen() throws Exception {
        Phone.home(device);
        // Each row holds the target name, the valuecode, the expected screen class, then pairs of
        // extra name and expected value.
        Object[][] routes = {
                {"productdetail", "12,7", SchemeDetailsActivity.class, "scheme_id", "12", "dealerId", "7"},
                {"feedback", "0", FeedBackActivity.class},
                {"feedbackdetails", "3", FeedBackFormDetails.class, "form_id", "3"},
                {"wallpost", "9", SeeMorePostActivity.class, "post_id", "9"},
                {"myprofile", "0", MyProfile.class},
                {"dealerlist", "101", DealerSchemeDetailsActivity.class, "dealer_id", "101"},
                {"cart", "0", AddToCartActivity.class},
                {"rewards", "0", MyRewardsActivity.class},
                {"advertisement", "2", AdvertisementListActivity.class, "data", "2"},
                {"custom", "4", CustomWebActivity.class, "customId", "4"},
                {"recommended", "15", RecommendedProductViewActivity.class, "product_id", "15"},
                {"friendrequest", "0", MyRewards.class, "received", "received", "type", "far"},
                {"friendrequestaccepted", "0", MyRewards.class, "sent", "sent", "type", "far"},
                {"MyBidDetails", "8", MyBidDetailsActivity.class, "dealerbid_id", "8"},
                {"DealersNetwork", "0", DealersNetworkActivity.class},
                {"FarmerContact", "0", FarmerContactsActivity.class},
                {"DealerConnections", "0", DealerConnectionActivity.class},
                {"FarmerConnections", "0", FarmerConnectionActivity.class},
                {"HowToUseApp", "0", AllTutorialWebActivity.class},
                {"HowToRedeem", "0", HowToRedeemActivity.class},
                {"KrishidootForm", "0", KrishidootApplicationForm.class},
                {"KrishidootCriteria", "0", KrishidootCriteriaActivity.class},
                {"KrishidootTC", "0", KrishidootTermsConditionActivity.class},
                {"mybid", "0", MyBidActivity.class},
                {"MyGifts", "0", MyGiftsActivity.class},
                {"PrivatePolicy", "0", PrivatePolicyActivity.class},
                {"TermsNCondition", "0", TermsnConditionsActivity.class},
                {"AddPost", "0", AddPostActivity.class},
                {"ContactUS", "0", ContactUsActivity.class},
                {"FriendList", "0", FriendListActivity.class},
                {"LikeDislike", "9", LikeDislikeActivity.class, "post_id", "9"},
                {"Notification", "0", NotificationActivity.class},
                {"DealerForm", "0", DealerBidActivity.class},
                {"Contest", "0", ContestActivity.class},
                {"BumperContest", "2", ContestCategoryActivity.class, "id", "2"},
                {"ContestWinners", "0", WinnersViewAllActivity.class},
                {"MonthlyContest", "3", MonthlyContestActivity.class, "id", "3"},
                {"WeeklyContest", "4", WeeklyQuizActivity.class, "id", "4"},
                {"PreviousWeek", "5", PreviousWeekActivity.class, "id", "5"},
                {"HowtoParticipate", "0", HowToParticipateActivity.class},
                {"ContestTemrsnConditions", "0", ContestTermsNConditionActivity.class}};
        for (Object[] route : routes) {
            // Home gets the target and valuecode as extras, the way a tapped push delivers them.
            Intent target = route(new Intent(device.app, MainActivity.class)
                    .putExtra("activity", (String) route[0]).putExtra("valuecode", (String) route[1]));
            assertNotNull(route[0] + " opened nothing", target);
            assertEquals(((Class<?>) route[2]).getName(), target.getComponent().getClassName());
            // Entries from index 3 on are pairs of extra name and value; rows with only three
            // entries check no extras.
            for (int i = 3; i < route.length; i += 2) {
                assertEquals(route[0] + " " + route[i], route[i + 1], target.getStringExtra((String) route[i]));
            }
            // Screens in the Contest package must not get isNotification set to true; every other
            // screen must.
            boolean contest = ((Class<?>) route[2]).getName().contains(".Contest.");
            assertEquals(route[0] + " isNotification", !contest, target.getBooleanExtra("isNotification", false));
        }
        // An unmapped target such as "scheme" must start no app screen.
        assertNull(route(new Intent(device.app, MainActivity.class).putExtra("activity", "scheme")));
    }

    @Test
    public void homeRoutesALinksPageTypeOnce() throws Exception {
        Phone.home(device);
        SessionData session = Phone.session(device);
        // Each row holds the page type, the data id, the scheme id or null, the expected class,
        // and the extra that should carry the data id, or null when none is checked.
        String[][] links = {
                {"product", "5", "12", SchemeDetailsActivity.class.getName(), "dealerId", "5"},
                {"product", "15", null, RecommendedProductViewActivity.class.getName(), "product_id", "15"},
                {"post", "9", null, SeeMorePostActivity.class.getName(), "post_id", "9"},
                {"dealer", "101", null, DealerSchemeDetailsActivity.class.getName(), "dealer_id", "101"},
                {"contest", "1", null, ContestActivity.class.getName(), null, null}};
        for (String[] link : links) {
            // Sets the link fields in the session, as the splash does for an opened link, before
            // creating home.
            session.setObjectAsString(AppConstant.PAGE_TYPE, link[0]);
            session.setObjectAsString(AppConstant.DATA_ID, link[1]);
            session.setObjectAsString(AppConstant.SCHEME_ID, link[2]);
            Intent target = route(new Intent(device.app, MainActivity.class));
            assertEquals(link[3], target.getComponent().getClassName());
            if (link[4] != null) {
                assertEquals(link[1], target.getStringExtra(link[4]));
            }
            // Home removes the page type and data id once it has routed, so a link opens only
            // once.
            assertFalse(session.isPresent(AppConstant.PAGE_TYPE));
            assertFalse(session.isPresent(AppConstant.DATA_ID));
        }
        // With both fields cleared and no push extras, home must start nothing.
        assertNull(route(new Intent(device.app, MainActivity.class)));
    }

    @Test
    public void splashStoresALinksPageTypeForHome() throws Exception {
        // A link opened at launch, whose query carries the pageType and dataId values.
        device.launch(Uri.parse("https://app-links.example/post?pageType=post&dataId=9"));
        // The values must already be in the session once the language screen has been passed,
        // before anyone logs in.
        Phone.chooseLanguage(device, R.id.EnglishLayout);
        assertEquals("post", Phone.session(device).getObjectAsString(AppConstant.PAGE_TYPE));
        assertEquals("9", Phone.session(device).getObjectAsString(AppConstant.DATA_ID));
    }

    /** Creates home with the intent and returns the screen it starts, or null. */
    private Intent route(Intent intent) {
        // setup() takes the activity through create, start and resume, so whatever it starts then
        // is recorded on the app's shadow.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent started;
        // Drains the started-activity queue, skipping intents with no component or with a class
        // outside the app's own packages; a null result means home started no app screen.
        do {
            started = shadowOf(device.app).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !started.getComponent().getClassName().startsWith("com.dalveto")));
        // Destroys this home, so the next call builds a fresh one.
        controller.pause().stop().destroy();
        return started;
    }
}
