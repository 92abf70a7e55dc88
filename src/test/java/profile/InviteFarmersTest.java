/*
 * Robolectric tests for inviting farmers from the screen opened by tab index 3 and its
 * txt_performancePercnt entry. They cover an SMS invite to a typed number, a refusal for a number
 * already on the app, the share sheet, and invites chosen from the phone's contacts. Sent SMS are
 * checked in the backend outbox, shares and screen visits in Profile, and outgoing intents in
 * device.outside. PhoneBook is registered with Robolectric as the contacts provider before that
 * screen opens.
 */
package profile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.PhoneContactListActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerContactsActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Profile;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InviteFarmersTest {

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
     * Signs in, switches to tab index 3 and taps txt_performancePercnt, then returns the loaded
     * FarmerContactsActivity or fails the test.
     */
    private FarmerContactsActivity invite() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.tab(device, 3);
        User.tap(device, device.current(), R.id.txt_performancePercnt);
        FarmerContactsActivity invite = Steps.loaded(device, FarmerContactsActivity.class);
        assertNotNull(invite);
        return invite;
    }

    @Test
    public void smsInvitationCarriesTheLinkAndPromoCode() throws Exception {
        FarmerContactsActivity invite = invite();
        // Opening the screen records a visit. The test waits until one appears, then requires
        // exactly one, for Steps.USER.
        User.until(device, () -> !Profile.of(device.backend).addPeopleVisits.isEmpty());
        assertEquals(Collections.singletonList(Steps.USER), Profile.of(device.backend).addPeopleVisits);

        // With the field empty, sending is stopped on the device itself: a toast appears, the
        // field gets a "*" error, and the outbox stays empty.
        User.tap(device, device.current(), R.id.farmersendButton);
        assertEquals("enter mobile number", User.toast());
        assertEquals("*", ((EditText) invite.findViewById(R.id.farmereditText)).getError().toString());
        assertTrue(device.backend.outbox.isEmpty());

        Steps.type(device, R.id.farmereditText, "9000000001");
        User.tap(device, device.current(), R.id.farmersendButton);
        assertTrue(Steps.dialogTexts(device).contains("Invitation sent to 9000000001"));
        // A sent invite clears the field. Each outbox entry is an array holding the number at
        // index 0 and the message text at index 1.
        assertEquals("", User.text(invite, R.id.farmereditText));
        String[] sms = device.backend.outbox.get(0);
        assertEquals("9000000001", sms[0]);
        assertTrue(sms[1], sms[1].contains("https://farmapp.example/link?") && sms[1].contains("promo code SK0001"));
    }

    @Test
    public void smsToAFarmerAlreadyOnTheAppIsRefused() throws Exception {
        invite();
        // This number belongs to a user already on the app, so the invite is refused with a dialog
        // and no SMS is queued.
        Steps.type(device, R.id.farmereditText, "9823456710");
        User.tap(device, device.current(), R.id.farmersendButton);
        assertTrue(Steps.dialogTexts(device).contains("This farmer is already using the app"));
        assertTrue(device.backend.outbox.isEmpty());
    }

    @Test
    public void shareSheetIsCountedAndSharesTheInviteLink() throws Exception {
        invite();
        // The share button records one share with its media type and user type, then fires a
        // chooser intent.
        User.tap(device, device.current(), R.id.btn_farmerwhatsapp);
        User.until(device, () -> !Profile.of(device.backend).shares.isEmpty());
        assertEquals("Whatsapp", Profile.of(device.backend).shares.get(0).get("media_type"));
        assertEquals("farmer", Profile.of(device.backend).shares.get(0).get("user_type"));
        Intent chooser = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER wraps the real share intent in EXTRA_INTENT, so the text is read from
        // that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("promo_code=SK0001"));
        // The link must also carry the sharer's id 1, type far, share type and page type.
        assertTrue(text, text.contains("userid=1&userType=far&shareType=sharrer&pageType=main"));
    }

    @Test
    public void phoneContactsAreInvitedWithTheLink() throws Exception {
        // Registered before the screen opens, so the contact query on PhoneContactListActivity is
        // answered by PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        invite();
        User.tap(device, device.current(), R.id.btn_farmerphonecontact);
        PhoneContactListActivity contacts = Steps.loaded(device, PhoneContactListActivity.class);
        assertNotNull(contacts);
        device.run(500);
        // Sending with no contact ticked is refused before any SMS is queued.
        User.tap(device, device.current(), R.id.btn_SendInvite);
        assertTrue(Steps.dialogTexts(device).contains("Please select atleast one contact"));
        User.press(device, Steps.OK);

        assertEquals("Anand Pawar", User.text(User.row(contacts.findViewById(R.id.list_contacts), 0), R.id.txt_Name));
        // Both contacts are ticked, yet only one invite goes out, because the second number
        // belongs to an existing user. The SMS goes to the first contact with spaces and the
        // country prefix removed: "+91 90000 00002" becomes 9000000002.
        device.tap(User.row(contacts.findViewById(R.id.list_contacts), 0).findViewById(R.id.allLayout));
        device.tap(User.row(contacts.findViewById(R.id.list_contacts), 1).findViewById(R.id.allLayout));
        User.tap(device, device.current(), R.id.btn_SendInvite);
        assertTrue(Steps.dialogTexts(device).contains("Invitation sent to 1 contacts"));
        assertEquals(1, device.backend.outbox.size());
        assertEquals("9000000002", device.backend.outbox.get(0)[0]);
        assertTrue(device.backend.outbox.get(0)[1].contains("https://farmapp.example/link?"));
        // After OK the device is back on FarmerContactsActivity.
        User.press(device, Steps.OK);
        assertEquals(FarmerContactsActivity.class, device.current().getClass());
    }

    /** The phone book: a new farmer, and one who is already on the app. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row holds a name, then a number, matched by position to the caller's
            // projection. MatrixCursor.addRow throws unless the projection names exactly two
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Anand Pawar", "+91 90000 00002"});
            cursor.addRow(new Object[]{"Suresh Jadhav", "98234-56710"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The non-query methods return null or 0 because the tests only read contacts from
            // this provider.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
