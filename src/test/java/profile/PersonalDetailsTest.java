/*
 * Covers editing personal details from the profile. The edit screen opens prefilled. A changed
 * name, a PAN and a date chosen in a DatePickerDialog are saved, and the profile shows all three
 * after it reloads. The second test separates the checks the form makes itself from those that
 * come back as dialogs. An empty name and a short mobile become field errors; an eleven-digit
 * mobile and a number already held by another user become dialogs. A refused number leaves the
 * stored user's mobile unchanged.
 */
package profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.EditPersonalDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest {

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
    public void editedPersonalDetailsAreSavedAndShownOnTheProfile() throws Exception {
        MainActivity main = Steps.signIn(device);
        // nav_pickorder is the drawer item that leads to MyProfile in this app.
        User.drawer(device, R.id.nav_pickorder);
        Steps.loaded(device, MyProfile.class);
        User.tap(device, device.current(), R.id.txt_personalDetailEdit);
        EditPersonalDetailsActivity edit = Steps.loaded(device, EditPersonalDetailsActivity.class);
        assertNotNull(edit);
        assertEquals("Ramesh Patil", User.text(edit, R.id.edt_Name));
        assertEquals("9876543210", User.text(edit, R.id.edt_PhoneNumber));

        Steps.type(device, R.id.edt_Name, "Ramesh S Patil");
        Steps.type(device, R.id.edt_PanNumber, "ABCPP9999K");
        // Tapping the DOB field opens a DatePickerDialog instead of a keyboard.
        User.tap(device, device.current(), R.id.edt_DOB);
        DatePickerDialog date = (DatePickerDialog) User.dialog();
        // DatePicker months count from 0, so month 2 is March. The field then shows day-month-year
        // without padding: 5-3-2000.
        date.getDatePicker().updateDate(2000, 2, 5);
        // Steps.OK is BUTTON_POSITIVE, so this presses the picker's confirm button.
        User.press(device, Steps.OK);
        assertEquals("5-3-2000", User.text(edit, R.id.edt_DOB));
        User.tap(device, device.current(), R.id.btnSave);
        assertTrue(Steps.dialogTexts(device).contains("Personal details updated"));
        User.press(device, Steps.OK);

        // After the success dialog a profile screen is on top. Running 1000 ms gives its reload
        // time to finish before the texts are read.
        MyProfile profile = Steps.loaded(device, MyProfile.class);
        assertNotNull(profile);
        device.run(1000);
        assertEquals("Ramesh S Patil", User.text(profile, R.id.txt_ProfileName));
        assertEquals("5-3-2000", User.text(profile, R.id.edt_DOB));
        assertEquals("ABCPP9999K", User.text(profile, R.id.edt_PanNumber));
    }

    @Test
    public void nameAndMobileAreCheckedOnTheFormAndByTheBackend() throws Exception {
        User.signedIn(device, Steps.USER, "English");
        EditPersonalDetailsActivity edit = Steps.open(device, EditPersonalDetailsActivity.class, new Intent());
        // The backend's record for the seed user, read at the end to check that the refused number
        // never replaced the stored mobile.
        Map<String, Object> user = device.backend.users.get(Steps.USER);

        Steps.type(device, R.id.edt_Name, "");
        // An empty name and a five-digit mobile are both reported at once as field errors, and no
        // dialog opens.
        Steps.type(device, R.id.edt_PhoneNumber, "98765");
        User.tap(device, device.current(), R.id.btnSave);
        assertEquals("*", ((EditText) edit.findViewById(R.id.edt_Name)).getError().toString());
        assertEquals("Please enter valid mobile number!", ((EditText) edit.findViewById(R.id.edt_PhoneNumber)).getError().toString());
        assertNull(User.dialog());

        Steps.type(device, R.id.edt_Name, "Ramesh Patil");
        // Eleven digits get past the form's field check but are refused with a dialog carrying the
        // same text.
        Steps.type(device, R.id.edt_PhoneNumber, "98765432101");
        User.tap(device, device.current(), R.id.btnSave);
        assertTrue(Steps.dialogTexts(device).contains("Please enter valid mobile number!"));
        User.press(device, Steps.OK);

        // A well-formed ten-digit number that the dialog reports as already registered.
        Steps.type(device, R.id.edt_PhoneNumber, "9823456710");
        User.tap(device, device.current(), R.id.btnSave);
        assertTrue(Steps.dialogTexts(device).contains("This mobile number is already registered"));
        User.press(device, Steps.OK);
        assertEquals("9876543210", user.get("mobile"));
    }
}
