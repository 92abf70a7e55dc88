/*
 * Drives the home screen, MainActivity, from a fresh Device with no farmer logged in. Each test
 * reaches home through Phone helpers, a launch, a push or the login flow. Tests check the toolbar,
 * cart badge, drawer header and tabs, and the version check with its update dialog. Others cover
 * campaign link details reported to the backend, the dealer logo shown before home, and each
 * drawer item's target screen. Cart-count broadcasts after a home is closed, sign-out, the cart
 * and deals icons, stored location fixes and a wall push are also covered. Several tests change
 * the seed's app_version or the session before home opens.
 */
package home;

import android.content.Context;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.dalveto.destasiddhifarmer.Activity.FeedBackActivity;
import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.LoginActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.OrderHistoryActivity;
import com.dalveto.destasiddhifarmer.Activity.ScanQRActivity;
import com.dalveto.destasiddhifarmer.Activity.SettingActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AdvertisementListActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AllTutorialWebActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyDownloads;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewardsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SellerLogoActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.Catalog;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, its drawer and toolbar icons, and the location service it starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        // No farmer is logged in here; each test takes its own path to home.
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void homeShowsToolbarCartBadgeHeaderAndTabs() throws Exception {
        // The badge is read from the session's CART_COUNT, so it is set before home opens.
        Phone.session(device).setObjectAsInteger(AppConstant.CART_COUNT, 3);
        // The same three offers in the farmer's cart on the backend, which home's offers report.
        for (String scheme : new String[]{"301", "302", "303"}) {
            Map<String, String> line = new HashMap<>();
            line.put("scheme_id", scheme);
            // Catalog.of keys the cart by user id "1", the same id read back from backend.users
            // below.
            Catalog.of(device.backend).cart("1").add(line);
        }
        MainActivity main = Phone.home(device);

        assertEquals("Dealers Near Me", User.text(main, R.id.txt_actionName));
        assertEquals("3", User.text(main, R.id.txt_CartCount));
        assertEquals("Ramesh Patil", User.text(main, R.id.txtRestName));
        assertEquals(Phone.KNOWN, User.text(main, R.id.txt_EmailId));
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Four tabs; the one at index 2 is Bodhi Tree.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Bodhi Tree", String.valueOf(tabs.getTabAt(2).getText()));
        // The version check reached the backend, which saw an up-to-date app: no dialog.
        User.until(device, () -> "1".equals(device.backend.users.get("1").get("app_version")));
        // Settling after the version check gives any dialog time to appear before asserting there
        // is none.
        device.settle();
        assertNull(User.message());
    }

    @Test
    public void updateDialogWhenTheBackendSaysSo() throws Exception {
        // Raising min_version_code to "2" above the app_version "1" that home reports makes the
        // check ask for an update.
        device.backend.seed.getAsJsonObject("app_version").addProperty("min_version_code", "2");
        Phone.home(device);
        User.until(device, () -> User.message() != null);
        assertTrue(User.message().startsWith("We have added exciting new features"));
    }

    @Test
    public void homeOpenedFromAPushBeforeALanguageIsChosen() throws Exception {
        device.backend.seed.getAsJsonObject("app_version").addProperty("min_version_code", "2");
        device.launch();
        User.reach(device, LanguageSelectActivity.class);
        // The same forced update, but home is reached from a push tapped while the language screen
        // is showing.
        Phone.tap(Phone.push(device, "activity", "home", "valuecode", "0", "title", "", "body", "", "image", ""));
        MainActivity main = User.reach(device, MainActivity.class);
        // With no language the update dialog has no words, and the empty cart says nothing.
        User.until(device, () -> User.dialog() != null);
        Dialog update = User.dialog();
        User.tap(device, main, R.id.cart_layout);
        // The cart tap does not replace the update dialog: the very same Dialog object is still
        // the one showing.
        assertSame(update, User.dialog());
    }

    @Test
    public void campaignLinkIsReportedWhenHomeOpens() throws Exception {
        // The launch link carries referrer id, type and channel as query parameters, which are
        // reported once login reaches home.
        device.launch(Uri.parse("https://app-links.example/invite?custom_random=101&custom=dealer&shareType=link&~channel=whatsapp"));
        LoginActivity login = Phone.chooseLanguage(device, R.id.EnglishLayout);
        Phone.login(device, login, Phone.KNOWN, MainActivity.class);

        Map<String, Object> user = device.backend.users.get("1");
        // They land on backend user 1 as referrer_id, referrer_type and channel.
        User.until(device, () -> "101".equals(user.get("referrer_id")));
        assertEquals("dealer", user.get("referrer_type"));
        assertEquals("whatsapp", user.get("channel"));
    }

    @Test
    public void sellerLogoShownWhenTheBackendGivesOne() throws Exception {
        LoginActivity login = Phone.toLogin(device, R.id.EnglishLayout);
        // A farmer brought by a dealer sees SellerLogoActivity first, given that dealer's logo
        // URL.
        SellerLogoActivity logo = Phone.login(device, login, Phone.BROUGHT_BY_DEALER, SellerLogoActivity.class);
        assertEquals(device.backend.picture("dealer_logo/101.png"), logo.getIntent().getStringExtra("image"));

        MainActivity main = User.reach(device, MainActivity.class);
        // Home then opens with isImageSend true.
        assertTrue(main.getIntent().getBooleanExtra("isImageSend", false));
        device.run(3000);
        // After three seconds home is still current.
        assertEquals(main, device.current());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = Phone.home(device);
        // Pairs of drawer item id and the screen it should open. nav_dealerScheme opens a second
        // MainActivity, and nav_friendRequest and nav_myrewards both open MyRewards.
        Object[][] items = {
                {R.id.nav_pickorder, MyProfile.class}, {R.id.nav_download, MyDownloads.class},
                {R.id.nav_contactus, ContactUsActivity.class}, {R.id.nav_scan, ScanQRActivity.class},
                {R.id.nav_orderhistory, MyRewardsActivity.class}, {R.id.nav_dealerScheme, MainActivity.class},
                {R.id.nav_setting, SettingActivity.class}, {R.id.nav_dealerBids, MyBidActivity.class},
                {R.id.nav_help, AllTutorialWebActivity.class}, {R.id.nav_friendRequest, MyRewards.class},
                {R.id.nav_myrewards, MyRewards.class}, {R.id.nav_bookedprod, OrderHistoryActivity.class},
                {R.id.nav_feedback, FeedBackActivity.class}, {R.id.nav_Advertisement, AdvertisementListActivity.class},
                {R.id.nav_contest, ContestActivity.class}};
        for (Object[] item : items) {
            User.drawer(device, (Integer) item[0]);
            // Waits until some screen other than this home is current, then checks its class.
            User.until(device, () -> device.current() != main);
            assertEquals(item[1], device.current().getClass());
            if (item[1] == MyRewards.class) {
                // MyRewards is opened with type "far".
                assertEquals("far", device.current().getIntent().getStringExtra("type"));
            }
            if (item[1] == MainActivity.class) {
                // Back on home asks whether to leave the app: the second home is closed instead.
                device.current().finish();
            } else {
                device.current().onBackPressed();
            }
            // Each item starts from this same home, so the next drawer tap acts on it.
            User.until(device, () -> device.current() == main);
        }
        User.drawer(device, R.id.nav_appUpdate);
        // App update leaves the app: the last outside intent holds the market URI for this
        // package.
        assertEquals(Uri.parse("market://details?id=com.dalveto.destasiddhifarmer"),
                device.outside.get(device.outside.size() - 1).getData());

        User.drawer(device, R.id.nav_myProducts);
        // My products finishes this home and opens a new MainActivity instance.
        assertTrue(main.isFinishing());
        assertNotEquals(main, User.reach(device, MainActivity.class));
    }

    @Test
    public void aHomeClosedByTheDrawerNoLongerHearsTheCartCount() throws Exception {
        MainActivity main = Phone.home(device);
        User.drawer(device, R.id.nav_myProducts);
        MainActivity fresh = User.reach(device, MainActivity.class);
        // The old home is destroyed, not only finishing.
        assertTrue(main.isDestroyed());
        LocalBroadcastManager.getInstance(device.app).sendBroadcast(new Intent(AppConstant.BROADCAST)
                .putExtra("from", "pcancelOrderNotify").putExtra("value", 4));
        device.run(300);
        // The broadcast's value 4 reaches only the new home; the destroyed one keeps 0.
        assertEquals("4", User.text(fresh, R.id.txt_CartCount));
        assertEquals("0", User.text(main, R.id.txt_CartCount));
    }

    @Test
    public void signOutRemovesTheLoginAndOpensLogin() throws Exception {
        MainActivity main = Phone.home(device);
        User.drawer(device, R.id.nav_logout);
        User.reach(device, LoginActivity.class);

        SessionData session = Phone.session(device);
        // Sign-out removes both USER_ID and LOGIN_DATA from the session and finishes home.
        assertFalse(session.isPresent(AppConstant.USER_ID));
        assertFalse(session.isPresent(AppConstant.LOGIN_DATA));
        assertTrue(main.isFinishing());
        // The next start goes to login too.
        device.launch();
        // Six seconds give the launch time to pass its first screen and land on login.
        device.run(6000);
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void cartIconOpensTheCartOrSaysItIsEmptyAndDealsIconOpensTheDealForm() throws Exception {
        MainActivity main = Phone.home(device);
        User.tap(device, main, R.id.cart_layout);
        // With no cart count in the session, the icon only shows a message dialog.
        assertEquals("No products available in cart.", User.message());
        device.tap(((AlertDialog) User.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        device.settle();
        // A count of 2 in the session, with nothing added to the backend cart, is enough for the
        // icon to open the cart screen.
        Phone.session(device).setObjectAsInteger(AppConstant.CART_COUNT, 2);
        User.tap(device, main, R.id.cart_layout);
        User.reach(device, AddToCartActivity.class).onBackPressed();
        User.until(device, () -> device.current() == main);

        User.tap(device, main, R.id.img_myProducts);
        DealerBidActivity deals = User.reach(device, DealerBidActivity.class);
        // Home opens the deal form with type "product", where the product screen passes
        // "recommend".
        assertEquals("product", deals.getIntent().getStringExtra("type"));
    }

    @Test
    public void locationFixesAreStoredAsLatitudeAndLongitude() throws Exception {
        Phone.home(device);
        LocationManager manager = (LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE);
        // Home has asked for network-provider location updates.
        assertFalse(shadowOf(manager).getLegacyLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        // A simulated fix at 18.52, 73.85 is stored in the session as strings.
        shadowOf(manager).simulateLocation(fix);
        device.run(500);
        assertEquals("18.52", Phone.session(device).getObjectAsString(AppConstant.LATITUDE));
        assertEquals("73.85", Phone.session(device).getObjectAsString(AppConstant.LONGITUDE));
    }

    @Test
    public void wallPushOpensHomeOnTheWallTab() throws Exception {
        Phone.home(device);
        Phone.tap(Phone.push(device, "activity", "wallpost", "valuecode", "0", "title", "", "body", "", "image", ""));
        device.run(1000);
        MainActivity main = (MainActivity) device.current();
        // A wallpost push opens home on tab index 2, titled Bodhi Tree, the same tab checked in
        // the first test.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Bodhi Tree", User.text(main, R.id.txt_actionName));
    }
}
