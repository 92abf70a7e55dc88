/*
 * Drives the Krishidoot application on a Robolectric device. The first test taps a notification
 * that opens MainActivity with the "KrishidootForm" activity. That leads to the application form,
 * which is prefilled from the signed-in seed user. The form's criteria and terms links open their
 * own WebView screens, and Submit stores the application in the backend. The second test works
 * through the form's refusals in turn: a blank name, a short mobile, a repeat application and an
 * unticked terms box. A new Device is built before each test and stopped after it.
 */
package profile;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootApplicationForm;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootCriteriaActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.KrishidootTermsConditionActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Profile;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KrishidootTest {

    /**
     * A new instance per test, built in setUp and stopped in tearDown.
     */
    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Reads the address the screen's R.id.loadURL WebView was last asked to load, through
     * Robolectric's shadow, without rendering any page.
     */
    private static String page(android.app.Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.loadURL)).getLastLoadedUrl();
    }

    @Test
    public void krishidootNotificationOpensTheFormWithItsPagesAndTheApplicationIsSent() throws Exception {
        User.signedIn(device, Steps.USER, "English");
        // With an empty value code, the "KrishidootForm" extra alone picks the screen.
        // Steps.notification clears the task, runs two seconds and then waits for any "Loading..."
        // dialog to close.
        Steps.notification(device, "KrishidootForm", "");
        KrishidootApplicationForm form = Steps.loaded(device, KrishidootApplicationForm.class);
        assertNotNull(form);
        // The form loads the same criteria address into its own WebView as the criteria screen
        // does below.
        assertEquals("http://agriportal.example/androidapp/index.php/dealer/krishidootCriteria/English", page(form));
        assertEquals("Ramesh Patil", User.text(form, R.id.edt_Name));
        assertEquals("9876543210", User.text(form, R.id.edt_PhoneNumber));

        // device.current() is the screen on top, so the tap reaches whichever screen is showing,
        // here still the form.
        User.tap(device, device.current(), R.id.txt_criteria);
        KrishidootCriteriaActivity criteria = Steps.loaded(device, KrishidootCriteriaActivity.class);
        assertEquals("http://agriportal.example/androidapp/index.php/dealer/krishidootCriteria/English", page(criteria));
        // Finishing the screen and running 500 ms brings the form back on top before the next tap.
        criteria.finish();
        device.run(500);
        User.tap(device, device.current(), R.id.txt_tc);
        KrishidootTermsConditionActivity terms = Steps.loaded(device, KrishidootTermsConditionActivity.class);
        assertEquals("https://farmapp.example/androidapp/index.php/dealer/termsAndCondition/English", page(terms));
        terms.finish();
        device.run(500);

        // Name and mobile are still the prefilled values and the terms box is left as it opened,
        // so this submit is accepted. The second test shows that tapping the box unticks it.
        User.tap(device, device.current(), R.id.btn_Submit);
        assertTrue(Steps.dialogTexts(device).contains("Your Krishidoot application has been submitted"));
        User.press(device, Steps.OK);
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing() || form.isDestroyed());
        // The backend's first stored application carries the prefilled mobile.
        assertEquals("9876543210", Profile.of(device.backend).krishidoot.get(0).get("mobile"));
    }

    @Test
    public void applicationNeedsNameMobileAndTermsAndIsTakenOnce() throws Exception {
        User.signedIn(device, Steps.USER, "English");
        // Opened directly with an empty Intent, so no notification extras are involved.
        KrishidootApplicationForm form = Steps.open(device, KrishidootApplicationForm.class, new Intent());
        // A name of spaces counts as blank: the field gets a "*" error and no dialog opens.
        Steps.type(device, R.id.edt_Name, "  ");
        User.tap(device, device.current(), R.id.btn_Submit);
        assertEquals("*", ((EditText) form.findViewById(R.id.edt_Name)).getError().toString());
        assertNull(User.dialog());

        Steps.type(device, R.id.edt_Name, "Ramesh Patil");
        // Five digits get past the name check but fail the mobile check, which is reported as a
        // dialog rather than a field error.
        Steps.type(device, R.id.edt_PhoneNumber, "98765");
        User.tap(device, device.current(), R.id.btn_Submit);
        assertTrue(Steps.dialogTexts(device).contains("Please enter your name and a valid mobile number"));
        User.press(device, Steps.OK);

        Steps.type(device, R.id.edt_PhoneNumber, "9876543210");
        User.tap(device, device.current(), R.id.btn_Submit);
        // This submit is accepted. A fresh form is then opened to try again.
        User.press(device, Steps.OK);
        form = Steps.open(device, KrishidootApplicationForm.class, new Intent());
        User.tap(device, device.current(), R.id.btn_Submit);
        assertTrue(Steps.dialogTexts(device).contains("You have already applied to become a Krishidoot"));
        User.press(device, Steps.OK);

        // Tapping the terms box unticks it, and the next submit brings up the terms message
        // instead.
        User.tap(device, form, R.id.chk_tc);
        User.tap(device, device.current(), R.id.btn_Submit);
        assertTrue(Steps.dialogTexts(device).contains("Kindly accept terms and conditions"));
        // Only the one accepted application is stored, despite the later submits.
        assertEquals(1, Profile.of(device.backend).krishidoot.size());
    }
}
