/*
 * Robolectric tests for the feedback forms reached from the drawer and for the contact-us message
 * screen. Each test signs in, opens its screen from the drawer, and checks the text shown, the
 * dialogs, and what Profile records in the backend. A form already submitted answers a tap with a
 * dialog, while an open form loads in a WebView whose last loaded URL is checked. The contact
 * tests cover a message that is sent and an empty one that is refused.
 */
package profile;

import android.view.View;
import android.webkit.WebView;

import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.dalveto.destasiddhifarmer.Activity.FeedBackActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FeedBackFormDetails;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
    public void feedbackFormsAreListedAndAnOpenOneOpensAsAPage() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_feedback);
        FeedBackActivity forms = Steps.loaded(device, FeedBackActivity.class);
        assertNotNull(forms);
        // Row 0 is a form the user has already submitted; row 1 is still open.
        View submitted = User.row(forms.findViewById(R.id.list_myProducts), 0);
        assertEquals("Crop advisory survey", User.text(submitted, R.id.txt_title));
        assertEquals("Agronomy team", User.text(submitted, R.id.txt_createdBy));
        assertEquals("10 Points", User.text(submitted, R.id.txt_Points));

        device.tap(submitted.findViewById(R.id.allLayout));
        assertTrue(Steps.dialogTexts(device).contains("already submitted"));
        User.press(device, Steps.OK);
        device.tap(User.row(forms.findViewById(R.id.list_myProducts), 1).findViewById(R.id.allLayout));
        FeedBackFormDetails form = Steps.loaded(device, FeedBackFormDetails.class);
        assertNotNull(form);
        // Compares the whole URL the WebView last loaded, so every path segment is fixed, the
        // language included.
        assertEquals("https://farmapp.example/androidapp/index.php/dashboard/create_form_view/2/1/English",
                shadowOf((WebView) form.findViewById(R.id.loadURL)).getLastLoadedUrl());
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_contactus);
        ContactUsActivity contact = Steps.loaded(device, ContactUsActivity.class);
        assertNotNull(contact);
        Steps.type(device, R.id.feedback_msgEdt, "Please add onion prices");
        User.tap(device, device.current(), R.id.btnSubmit);
        assertTrue(Steps.dialogTexts(device).contains("Thank you for your feedback"));
        User.press(device, Steps.OK);
        // After OK the contact screen returns to MainActivity. The message is stored as the first
        // Profile.messages entry, under the key feedback.
        assertEquals(main, device.current());
        assertEquals("Please add onion prices", Profile.of(device.backend).messages.get(0).get("feedback"));
    }

    @Test
    public void contactUsRefusesAnEmptyMessage() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_contactus);
        Steps.loaded(device, ContactUsActivity.class);
        // With nothing typed, the screen's own check refuses the message with a dialog.
        User.tap(device, device.current(), R.id.btnSubmit);
        assertTrue(Steps.dialogTexts(device).contains("You did not enter a feedback."));
        User.press(device, Steps.OK);
        // Blanks pass the form's check; the backend refuses them.
        Steps.type(device, R.id.feedback_msgEdt, "   ");
        User.tap(device, device.current(), R.id.btnSubmit);
        // For the blank message the refusal arrives as a toast, so the test waits until it
        // appears. Nothing is stored.
        User.until(device, () -> "You did not enter a feedback.".equals(User.toast()));
        assertTrue(Profile.of(device.backend).messages.isEmpty());
    }
}
