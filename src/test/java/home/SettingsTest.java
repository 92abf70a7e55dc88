package home;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: settings, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Device device;
    private MainActivity home;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        device = Phone.device();
        home = Phone.home(device);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        settings = Phone.reach(device, SettingActivity.class);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void changeLanguageReturnsHomeInTheNewLanguage() {
        settings.findViewById(R.id.layout).performClick();
        LanguageSelectActivity language = Phone.reach(device, LanguageSelectActivity.class);
        assertEquals("Choose your language", Phone.text(language, R.id.txtChooseLanguage));
        language.findViewById(R.id.MarathiLayout).performClick();
        language.findViewById(R.id.btnUpdate).performClick();

        MainActivity main = Phone.reach(device, MainActivity.class);
        assertNotEquals(home, main);
        assertTrue(Phone.text(main, R.id.txt_actionName).startsWith("माझ्या जवळील डीलर"));
        assertEquals("सेटिंग", String.valueOf(((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_setting).getTitle()));
        assertEquals("marathi", PrefUtils.getLanguage(device.app).languageType);
        assertEquals("Marathi", Phone.session(device).getObjectAsString("language"));
    }

    @Test
    public void notificationSwitchRegistersThePushToken() {
        Map<String, Object> user = device.backend.users.get("1");
        user.put("registration_id", "");
        ((SwitchCompat) settings.findViewById(R.id.switch_unpluhg)).setChecked(true);
        Phone.until(device, () -> "Notifications are turned on".equals(Phone.dialogText()));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.get("registration_id"));
    }

    @Test
    public void termsAndPrivacyPages() {
        settings.findViewById(R.id.layouts).performClick();
        TermsnConditionsActivity terms = Phone.reach(device, TermsnConditionsActivity.class);
        assertTrue(loaded(terms.findViewById(R.id.loadURL)).endsWith("/dashboard/page/2"));
        terms.onBackPressed();
        Phone.reach(device, SettingActivity.class);

        settings.findViewById(R.id.layoutpolicy).performClick();
        PrivatePolicyActivity policy = Phone.reach(device, PrivatePolicyActivity.class);
        assertTrue(loaded(policy.findViewById(R.id.loadURL)).endsWith("/dashboard/page/3"));
    }

    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
