package profile;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KrishidootTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private static String page(android.app.Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.loadURL)).getLastLoadedUrl();
    }

    @Test
    public void krishidootNotificationOpensTheFormWithItsPagesAndTheApplicationIsSent() throws Exception {
        Steps.signedIn(device);
        Steps.notification(device, "KrishidootForm", "");
        KrishidootApplicationForm form = device.runUntil(KrishidootApplicationForm.class, 5000);
        assertNotNull(form);
        assertEquals("http://agriportal.example/androidapp/index.php/dealer/krishidootCriteria/English", page(form));
        assertEquals("Ramesh Patil", Steps.text(form, R.id.edt_Name));
        assertEquals("9876543210", Steps.text(form, R.id.edt_PhoneNumber));

        Steps.tap(device, R.id.txt_criteria);
        KrishidootCriteriaActivity criteria = device.runUntil(KrishidootCriteriaActivity.class, 5000);
        assertEquals("http://agriportal.example/androidapp/index.php/dealer/krishidootCriteria/English", page(criteria));
        criteria.finish();
        device.run(500);
        Steps.tap(device, R.id.txt_tc);
        KrishidootTermsConditionActivity terms = device.runUntil(KrishidootTermsConditionActivity.class, 5000);
        assertEquals("http://farmapp.example/androidapp/index.php/dealer/termsAndCondition/English", page(terms));
        terms.finish();
        device.run(500);

        Steps.tap(device, R.id.btn_Submit);
        assertTrue(Steps.dialogTexts().contains("Your Krishidoot application has been submitted"));
        Steps.press(device, Steps.OK);
        assertTrue(form.isFinishing() || form.isDestroyed());
        assertEquals("9876543210", Profile.of(device.backend).krishidoot.get(0).get("mobile"));
    }

    @Test
    public void applicationNeedsNameMobileAndTermsAndIsTakenOnce() throws Exception {
        Steps.signedIn(device);
        KrishidootApplicationForm form = Steps.open(device, KrishidootApplicationForm.class, new Intent());
        Steps.type(device, R.id.edt_Name, "  ");
        Steps.tap(device, R.id.btn_Submit);
        assertEquals("*", ((EditText) form.findViewById(R.id.edt_Name)).getError().toString());
        assertNull(Steps.dialog());

        Steps.type(device, R.id.edt_Name, "Ramesh Patil");
        Steps.type(device, R.id.edt_PhoneNumber, "98765");
        Steps.tap(device, R.id.btn_Submit);
        assertTrue(Steps.dialogTexts().contains("Please enter your name and a valid mobile number"));
        Steps.press(device, Steps.OK);

        Steps.type(device, R.id.edt_PhoneNumber, "9876543210");
        Steps.tap(device, R.id.btn_Submit);
        Steps.press(device, Steps.OK);
        form = Steps.open(device, KrishidootApplicationForm.class, new Intent());
        Steps.tap(device, R.id.btn_Submit);
        assertTrue(Steps.dialogTexts().contains("You have already applied to become a Krishidoot"));
        Steps.press(device, Steps.OK);

        ((CheckBox) form.findViewById(R.id.chk_tc)).setChecked(false);
        Steps.tap(device, R.id.btn_Submit);
        assertTrue(Steps.dialogTexts().contains("Kindly accept terms and conditions"));
        assertEquals(1, Profile.of(device.backend).krishidoot.size());
    }
}
