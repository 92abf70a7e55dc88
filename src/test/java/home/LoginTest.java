/*
 * Drives the login screen end to end under Robolectric against the simulated backend that Device
 * holds. Each test gets a fresh Device in setUp, reaches the login screen through the splash and
 * language steps of Phone.toLogin, then enters a number and an OTP. The passing paths check where
 * login lands: home for a seed user with a full profile, the profile form for an unknown number.
 * They also check what the app wrote to SessionData and to the backend's user record. The refusal
 * paths check the field errors, an empty SMS outbox and that no login state was saved.
 */
package home;

import android.Manifest;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.LoginActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.UserProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.TrackGPS;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Accounts;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login with a mobile number and the OTP the backend sends, and its checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh simulated phone for each test, created in setUp and stopped in tearDown, so no state
     * carries from one test to the next.
     */
    private Device device;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh install, which Phone.toLogin needs so that the language
        // choice is shown.
        device = new Device(null);
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so each device is stopped.
        device.stop();
    }

    @Test
    public void knownUserWithFullProfileGoesHome() throws Exception {
        // Enabling the network provider and granting fine location lets login reach its location
        // step without supplying a fix, so the stored coordinates checked below must survive.
        LocationManager locations = (LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // R.id.EnglishLayout picks English on the language screen.
        LoginActivity login = Phone.toLogin(device, R.id.EnglishLayout);
        // Phone.KNOWN is a seed number with a complete profile, so the OTP login must end on
        // MainActivity.
        Phone.login(device, login, Phone.KNOWN, MainActivity.class);

        // A new SessionData over the same app context reads back what the login stored.
        SessionData session = Phone.session(device);
        assertEquals("1", session.getObjectAsString(AppConstant.ISLOGIN));
        assertEquals("1", session.getObjectAsString(AppConstant.USER_ID));
        // "update" marks a complete profile, in contrast to "new" in newNumberGoesToRegistration.
        assertEquals("update", session.getObjectAsString(AppConstant.ISPRROFILE));
        assertTrue(session.getObjectAsString(AppConstant.LOGIN_DATA).contains("Ramesh Patil"));
        // Login must send the device's Firebase token, which the backend keeps on user "1" as
        // registration_id.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, Accounts.str(device.backend.users.get("1"), "registration_id"));
        // No location fix: the stored position stays.
        assertEquals("18.1517", Accounts.str(device.backend.users.get("1"), "latitude"));
        assertEquals("74.5777", Accounts.str(device.backend.users.get("1"), "longitude"));
        // Reading the position for the login left no listener behind.
        for (LocationListener listener : shadowOf(locations).getLocationUpdateListeners()) {
            assertFalse(listener instanceof TrackGPS);
        }
    }

    @Test
    public void newNumberGoesToRegistration() throws Exception {
        LoginActivity login = Phone.toLogin(device, R.id.EnglishLayout);
        // The backend creates an account for a number it has not seen, so login ends on the
        // profile form instead of home.
        UserProfileActivity form = Phone.login(device, login, "9000000001", UserProfileActivity.class);

        // Looks up the account the backend created for the number, so its generated id can be
        // compared with the stored USER_ID.
        Map<String, Object> user = Accounts.findByMobile(device.backend, "9000000001");
        assertEquals(user.get("id"), Phone.session(device).getObjectAsString(AppConstant.USER_ID));
        assertEquals("new", Phone.session(device).getObjectAsString(AppConstant.ISPRROFILE));
        // The form comes prefilled with the number used to log in.
        assertEquals("9000000001", User.text(form, R.id.Edt_Mobile_Number));
    }

    @Test
    public void emptyOrShortNumberIsRefused() throws Exception {
        LoginActivity login = Phone.toLogin(device, R.id.EnglishLayout);
        EditText mobile = login.findViewById(R.id.edt_MobileNumber);

        // With the field empty, the tap only marks it with "*".
        User.tap(device, login, R.id.btn_SendOtp);
        assertEquals("*", String.valueOf(mobile.getError()));
        // Nine digits, one fewer than the ten of Phone.KNOWN.
        mobile.setText("987654321");
        User.tap(device, login, R.id.btn_SendOtp);
        // Lets the device run before checking, so a deferred check or request would already have
        // happened.
        device.run(500);
        assertEquals("Please enter valid mobile number!", String.valueOf(mobile.getError()));
        // An empty outbox shows that neither attempt made the backend send an SMS.
        assertTrue(device.backend.outbox.isEmpty());
    }

    @Test
    public void wrongOtpIsRefusedByTheBackend() throws Exception {
        LoginActivity login = Phone.toLogin(device, R.id.EnglishLayout);
        // requestOtp returns the first four characters of the SMS the backend sent for this
        // number.
        String otp = Phone.requestOtp(device, login, Phone.KNOWN);
        ((EditText) login.findViewById(R.id.edt_Otp)).setText(otp.equals("0000") ? "1111" : "0000");
        // The field holds "1111" when the real code is "0000" and "0000" otherwise, so it never
        // matches the code sent.
        User.tap(device, login, R.id.btn_Login);
        User.until(device, () -> "Invalid OTP".equals(User.message()));

        // A refused code leaves the login screen current and unfinished, ISLOGIN at "0" and no
        // user id stored.
        assertEquals(login, device.current());
        assertEquals("0", Phone.session(device).getObjectAsString(AppConstant.ISLOGIN));
        assertNull(Phone.session(device).getObjectAsString(AppConstant.USER_ID));
        assertFalse(login.isFinishing());
    }
}
