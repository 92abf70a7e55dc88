/*
 * Drives a new farmer through UserProfileActivity on a simulated device, and each test begins on
 * the form reached by logging in with MOBILE. The tests fill fields and tap, then check three
 * things together: the screen, the backend's account record and the stored session. The helper
 * pick opens a field's chooser and taps one named row. District must be picked before taluka,
 * because the form refuses taluka first. A new Device is built before each test and stopped after
 * it, so no state carries between tests.
 */
package home;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.LoginActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.UserProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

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
import static org.junit.Assert.assertTrue;

/** Registration of a new user (UserProfileActivity) and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The number used at login, and later the key for finding this account in the backend through
     * Accounts.findByMobile.
     */
    private static final String MOBILE = "9000000002";

    private Device device;
    private UserProfileActivity form;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        LoginActivity login = Phone.toLogin(device, R.id.EnglishLayout);
        // The class argument names the screen the login is expected to land on. The returned
        // activity is the form every test works on.
        form = Phone.login(device, login, MOBILE, UserProfileActivity.class);
        // Runs the device a little further before any test acts on the form.
        device.run(500);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void newUserRegistersAndGoesHome() throws Exception {
        // District comes first because the taluka field will not open until a district is chosen,
        // as the second test checks.
        pick(R.id.edt_District, "Nashik");
        pick(R.id.edt_Taluka, "Niphad");
        ((EditText) form.findViewById(R.id.edt_Name)).setText("Ganesh More");
        ((EditText) form.findViewById(R.id.edt_Village)).setText("Ozar");
        User.tap(device, form, R.id.btn_Registration);

        // The backend gives the signup reward, shown before home opens.
        User.until(device, () -> User.dialog() != null && User.dialog().findViewById(R.id.txt_Accept) != null);
        Dialog reward = User.dialog();
        // The reward dialog shows the amount as text with the rupee sign after it, here "10 ₹".
        assertEquals("10 ₹", ((TextView) reward.findViewById(R.id.txt_Points)).getText().toString());
        User.tap(device, reward.getWindow().getDecorView(), R.id.txt_Accept);
        MainActivity main = User.reach(device, MainActivity.class);

        // The account is found by mobile number. isComplete must turn true only after
        // registration, since the refusal test checks the opposite for the same number.
        Map<String, Object> user = Accounts.findByMobile(device.backend, MOBILE);
        assertTrue(Accounts.isComplete(user));
        assertEquals("Nashik", user.get("district"));
        assertEquals("Niphad", user.get("taluka"));
        SessionData session = Phone.session(device);
        // The session must hold the backend's own id for the user and mark the profile "update",
        // the value that makes later starts open MainActivity.
        assertEquals(user.get("id"), session.getObjectAsString(AppConstant.USER_ID));
        assertEquals("update", session.getObjectAsString(AppConstant.ISPRROFILE));
        assertEquals("Ganesh More", User.text(main, R.id.txtRestName));
    }

    @Test
    public void formRefusesMissingFieldsAndTalukaBeforeDistrict() {
        User.tap(device, form, R.id.edt_Taluka);
        assertEquals("Select district first", User.toast());

        ((EditText) form.findViewById(R.id.Edt_Mobile_Number)).setText("90000");
        // "90000" has five digits, too few for a mobile number. Registration is refused with a
        // general toast and an error set on the mobile field.
        User.tap(device, form, R.id.btn_Registration);
        device.run(500);
        assertEquals("Enter the all Credentials", User.toast());
        assertEquals("Please enter valid mobile number!",
                String.valueOf(((EditText) form.findViewById(R.id.Edt_Mobile_Number)).getError()));
        // Nothing is saved: the account for MOBILE is still incomplete, and the form is still the
        // screen in front.
        assertFalse(Accounts.isComplete(Accounts.findByMobile(device.backend, MOBILE)));
        assertEquals(form, device.current());
    }

    @Test
    public void pincodeFillsDistrictAndTaluka() {
        ((EditText) form.findViewById(R.id.edt_Pincode)).setText("413115");
        // A six-digit pincode alone fills both fields. The test waits for the taluka, then expects
        // the district to be set already.
        User.until(device, () -> "Baramati".equals(User.text(form, R.id.edt_Taluka)));
        assertEquals("Pune", User.text(form, R.id.edt_District));
    }

    /** Taps the field, waits for the backend's list and picks the named row. */
    private void pick(int field, String name) {
        User.tap(device, form, field);
        ListView list = User.picker(device).findViewById(R.id.listView);
        // Rows are read through the adapter, not the ListView's children, because getView builds
        // any row whether or not it is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView_titllename);
            if (name.equals(row.getText().toString())) {
                list.setSelection(i);
                device.run(100);
                // getChildAt counts only rows on screen, so the index is shifted by the first
                // visible position. For example, with i = 12 and row 10 first on screen after
                // setSelection, child 2 is tapped.
                device.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
                // After the tap, the picked name must appear in the field that opened the chooser.
                assertEquals(name, User.text(form, field));
                return;
            }
        }
        // Running out of rows without a match fails the test and names the missing entry.
        throw new AssertionError(name + " not offered");
    }
}
