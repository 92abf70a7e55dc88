/*
 * Opens settings from home's navigation drawer on a fresh simulated device, then checks what each
 * setting changes. The language change restarts home in Marathi. The notification switch stores
 * the push token on backend user "1". The terms and privacy items load their pages into a WebView.
 * The settings field holds the first SettingActivity reached, and the last test taps it again
 * after pressing Back.
 */
package home;

import android.support.design.widget.NavigationView;
import android.webkit.WebView;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.SettingActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.PrivatePolicyActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.TermsnConditionsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.R;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Device device;
    private MainActivity home;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        home = Phone.home(device);
        // Each test starts from SettingActivity reached through the drawer's settings item, not by
        // launching the activity directly.
        User.drawer(device, R.id.nav_setting);
        settings = User.reach(device, SettingActivity.class);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void changeLanguageReturnsHomeInTheNewLanguage() {
        User.tap(device, settings, R.id.layout);
        LanguageSelectActivity language = User.reach(device, LanguageSelectActivity.class);
        assertEquals("Choose your language", User.text(language, R.id.txtChooseLanguage));
        User.tap(device, language, R.id.MarathiLayout);
        User.tap(device, language, R.id.btnUpdate);

        MainActivity main = User.reach(device, MainActivity.class);
        // A new MainActivity instance must come up; the earlier home is not the one shown after
        // the language change.
        assertNotEquals(home, main);
        assertTrue(User.text(main, R.id.txt_actionName).startsWith("माझ्या जवळील डीलर"));
        assertEquals("सेटिंग", String.valueOf(((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_setting).getTitle()));
        // The choice is kept in two stores with different case: the preference's languageType
        // "marathi" and the session's "language" value "Marathi".
        assertEquals("marathi", PrefUtils.getLanguage(device.app).languageType);
        assertEquals("Marathi", Phone.session(device).getObjectAsString("language"));
    }

    @Test
    public void notificationSwitchRegistersThePushToken() {
        Map<String, Object> user = device.backend.users.get("1");
        // The stored id is blanked first so that the later check proves the switch wrote it,
        // rather than finding a value left by the seed.
        user.put("registration_id", "");
        User.tap(device, settings, R.id.switch_unpluhg);
        User.until(device, () -> "Notifications are turned on".equals(User.message()));
        // The backend must now hold exactly the token FirebaseInstanceId gives on this device.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.get("registration_id"));
    }

    @Test
    public void termsAndPrivacyPages() {
        User.tap(device, settings, R.id.layouts);
        TermsnConditionsActivity terms = User.reach(device, TermsnConditionsActivity.class);
        // The terms screen must request a URL ending in page 2, and the privacy screen one ending
        // in page 3.
        assertTrue(loaded(terms.findViewById(R.id.loadURL)).endsWith("/dashboard/page/2"));
        terms.onBackPressed();
        // Back must return to SettingActivity; the held settings reference is then tapped again
        // for the privacy item.
        User.reach(device, SettingActivity.class);

        User.tap(device, settings, R.id.layoutpolicy);
        PrivatePolicyActivity policy = User.reach(device, PrivatePolicyActivity.class);
        assertTrue(loaded(policy.findViewById(R.id.loadURL)).endsWith("/dashboard/page/3"));
    }

    private static String loaded(WebView webView) {
        // Robolectric's WebView shadow records the last URL passed to the view, so this reads the
        // address requested rather than any fetched page.
        return shadowOf(webView).getLastLoadedUrl();
    }
}
