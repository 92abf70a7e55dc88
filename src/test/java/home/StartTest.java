/*
 * Covers the app's entry point. Launching shows SplashScreenActivity, which hands off to one
 * screen chosen from values in the session store. The language chooser then leads to login. Tests
 * write session keys directly and relaunch, so each routing case is set up by the stored values
 * alone. The start helper launches the app, waits past the splash and reports which screen is in
 * front.
 */
package home;

import android.Manifest;
import android.app.Activity;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.LoginActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.SplashScreenActivity;
import com.dalveto.destasiddhifarmer.Activity.UserProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash, its routing by the stored login state, and the language choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void firstStartChoosesLanguageThenLaterStartsGoToLogin() throws Exception {
        Activity splash = device.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        User.reach(device, LanguageSelectActivity.class);
        // The splash closes behind the screen it opens, so Back does not return to it.
        assertTrue(splash.isFinishing());
        // The splash sent the push registration id once.
        assertEquals(1, device.backend.registrationIds.size());
        // Choosing Marathi on the language screen must lead on to LoginActivity.
        LoginActivity login = Phone.chooseLanguage(device, R.id.MarathiLayout);

        // The language is checked in both stores, the preference in lower case and the session
        // value capitalised.
        assertEquals("marathi", PrefUtils.getLanguage(device.app).languageType);
        assertEquals("Marathi", Phone.session(device).getObjectAsString("language"));
        // The login title is already in Marathi, so the choice applies without a restart.
        assertEquals("लॉगिन", User.text(login, R.id.txt_actionName));

        // The next start goes straight to login.
        device.launch();
        // With a language now stored, the next launch passes through the splash straight to login
        // rather than to the chooser.
        User.reach(device, SplashScreenActivity.class);
        User.reach(device, LoginActivity.class);
    }

    @Test
    public void splashRoutesByLoginState() throws Exception {
        SessionData session = Phone.session(device);
        session.setObjectAsString("language", "English");
        // The cases below are cumulative: each step adds one key to those already set. A language
        // alone, with no login flag, still leads to the language chooser.
        assertEquals(LanguageSelectActivity.class, start());

        session.setObjectAsString(AppConstant.ISLOGIN, "0");
        assertEquals(LoginActivity.class, start());

        session.setObjectAsString(AppConstant.ISLOGIN, "1");
        // ISLOGIN "1" with no profile state goes back to the language chooser, and adding USER_ID
        // "1" does not change that.
        assertEquals(LanguageSelectActivity.class, start());

        session.setObjectAsString(AppConstant.USER_ID, "1");
        assertEquals(LanguageSelectActivity.class, start());

        session.setObjectAsString(AppConstant.ISPRROFILE, "new");
        // Among logged-in users, only the profile state chooses the screen: "new" opens the
        // registration form and "update" opens home.
        assertEquals(UserProfileActivity.class, start());

        session.setObjectAsString(AppConstant.ISPRROFILE, "update");
        assertEquals(MainActivity.class, start());
    }

    @Test
    public void refusingStorageStillLeavesTheSplash() throws Exception {
        // Storage permission is marked refused before launch; the splash must still move on to the
        // language chooser.
        device.refused.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.launch();
        User.reach(device, LanguageSelectActivity.class);
    }

    /** Starts the app and returns the class of the screen the splash opens. */
    private Class<?> start() throws Exception {
        device.launch();
        User.reach(device, SplashScreenActivity.class);
        // 6000 is run in one step so that the splash's hand-off is done before the current screen
        // is read.
        device.run(6000);
        return device.current().getClass();
    }
}
