package home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.dalveto.destasiddhifarmer.Activity.FeedBackActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Catalog;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6 and 7: home, its drawer and toolbar icons, and the location service it starts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Phone.device();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void homeShowsToolbarCartBadgeHeaderAndTabs() throws Exception {
        Phone.session(device).setObjectAsInteger(AppConstant.CART_COUNT, 3);
        // The same three offers in the farmer's cart on the backend, which home's offers report.
        for (String scheme : new String[]{"301", "302", "303"}) {
            Map<String, String> line = new HashMap<>();
            line.put("scheme_id", scheme);
            Catalog.of(device.backend).cart("1").add(line);
        }
        MainActivity main = Phone.home(device);

        assertEquals("Dealers Near Me", Phone.text(main, R.id.txt_actionName));
        assertEquals("3", Phone.text(main, R.id.txt_CartCount));
        assertEquals("Ramesh Patil", Phone.text(main, R.id.txtRestName));
        assertEquals(Phone.KNOWN, Phone.text(main, R.id.txt_EmailId));
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Bodhi Tree", String.valueOf(tabs.getTabAt(2).getText()));
        // The version check reached the backend, which saw an up-to-date app: no dialog.
        Phone.until(device, () -> "1".equals(device.backend.users.get("1").get("app_version")));
        assertNull(Phone.dialogText());
    }

    @Test
    public void updateDialogWhenTheBackendSaysSo() throws Exception {
        device.backend.seed.getAsJsonObject("app_version").addProperty("min_version_code", "2");
        Phone.home(device);
        Phone.until(device, () -> Phone.dialogText() != null);
        assertTrue(Phone.dialogText().startsWith("We have added exciting new features"));
    }

    @Test
    public void campaignLinkIsReportedWhenHomeOpens() throws Exception {
        device.launch(Uri.parse("https://app-links.example/invite?custom_random=101&custom=dealer&shareType=link&~channel=whatsapp"));
        LoginActivity login = Phone.chooseLanguage(device, R.id.EnglishLayout);
        Phone.login(device, login, Phone.KNOWN, MainActivity.class);

        Map<String, Object> user = device.backend.users.get("1");
        Phone.until(device, () -> "101".equals(user.get("referrer_id")));
        assertEquals("dealer", user.get("referrer_type"));
        assertEquals("whatsapp", user.get("channel"));
    }

    @Test
    public void sellerLogoShownWhenTheBackendGivesOne() throws Exception {
        LoginActivity login = Phone.toLogin(device, R.id.EnglishLayout);
        SellerLogoActivity logo = Phone.login(device, login, Phone.BROUGHT_BY_DEALER, SellerLogoActivity.class);
        assertEquals(device.backend.picture("dealer_logo/101.png"), logo.getIntent().getStringExtra("image"));

        MainActivity main = Phone.reach(device, MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("isImageSend", false));
        device.run(3000);
        assertEquals(main, device.current());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = Phone.home(device);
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
            select(main, (Integer) item[0]);
            Intent started = Phone.started(device);
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            if (item[1] == MyRewards.class) {
                assertEquals("far", started.getStringExtra("type"));
            }
        }
        select(main, R.id.nav_appUpdate);
        assertEquals(Uri.parse("market://details?id=com.dalveto.destasiddhifarmer"), Phone.started(device).getData());

        select(main, R.id.nav_myProducts);
        assertEquals(MainActivity.class.getName(), Phone.started(device).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signOutRemovesTheLoginAndOpensLogin() throws Exception {
        MainActivity main = Phone.home(device);
        select(main, R.id.nav_logout);
        Phone.reach(device, LoginActivity.class);

        SessionData session = Phone.session(device);
        assertFalse(session.isPresent(AppConstant.USER_ID));
        assertFalse(session.isPresent(AppConstant.LOGIN_DATA));
        assertTrue(main.isFinishing());
        // The next start goes to login too.
        device.launch();
        device.run(6000);
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void cartIconOpensTheCartOrSaysItIsEmptyAndDealsIconOpensTheDealForm() throws Exception {
        MainActivity main = Phone.home(device);
        main.findViewById(R.id.cart_layout).performClick();
        assertEquals("No products available in cart.", Phone.dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        Phone.session(device).setObjectAsInteger(AppConstant.CART_COUNT, 2);
        main.findViewById(R.id.cart_layout).performClick();
        assertEquals(AddToCartActivity.class.getName(), Phone.started(device).getComponent().getClassName());

        main.findViewById(R.id.img_myProducts).performClick();
        Intent deals = Phone.started(device);
        assertEquals(DealerBidActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("product", deals.getStringExtra("type"));
    }

    @Test
    public void locationFixesAreStoredAsLatitudeAndLongitude() throws Exception {
        Phone.home(device);
        LocationManager manager = (LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(manager).getLegacyLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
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
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Bodhi Tree", Phone.text(main, R.id.txt_actionName));
    }

    private static void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }
}
