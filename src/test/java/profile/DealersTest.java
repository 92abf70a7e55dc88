/*
 * Robolectric tests for the dealer network screen, reached from tab index 3 of the main screen.
 * Each test signs in, opens the dealer list through the dealers helper, then drives taps, dialogs
 * and form fields. It checks both the rendered rows and what Profile records in the device's
 * backend. JUnit builds a new Device before each test and stops it after, so a request sent or a
 * dealer added in one test is gone before the next starts. The first test checks the list order
 * and that a sent request still shows after the list is reopened. The second walks the new-dealer
 * form through each refusal before a valid submit.
 */
package profile;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealersNetworkActivity;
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

@RunWith(RobolectricTestRunner.class)
public class DealersTest {

    /**
     * Simulated device shared by the dealers helper and every test method; set in setUp and
     * stopped in tearDown.
     */
    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, including a failing one, so the device is always
        // stopped before the next test builds its own.
        device.stop();
    }

    /**
     * Opens the dealer list from tab index 3 by tapping the dealer entry on whichever activity is
     * current at that moment. It then waits for DealersNetworkActivity and fails the test at once
     * if that screen never loads.
     */
    private DealersNetworkActivity dealers(MainActivity main) {
        User.tab(device, 3);
        User.tap(device, device.current(), R.id.txt_Dealer);
        DealersNetworkActivity dealers = Steps.loaded(device, DealersNetworkActivity.class);
        assertNotNull(dealers);
        return dealers;
    }

    @Test
    public void dealersNearMeAreListedNearestFirstAndAskedToConnect() throws Exception {
        MainActivity main = Steps.signIn(device);
        DealersNetworkActivity dealers = dealers(main);
        // Row 0 must be the nearest dealer, 1.6 km away, and must come before the row-1 dealer, so
        // the list is checked in distance order.
        View nearest = User.row(dealers.findViewById(R.id.list_newOffers), 0);
        assertEquals("Kale Agro Agencies", User.text(nearest, R.id.txt_ProductName));
        assertEquals("Baramati, Pune", User.text(nearest, R.id.txt_SellerName));
        assertEquals("1.6 kms away", User.text(nearest, R.id.txt_technicalName));
        assertEquals("Deshmukh Fertilisers", User.text(User.row(dealers.findViewById(R.id.list_newOffers), 1), R.id.txt_ProductName));

        // Tapping the inquiry icon sends a connect request, and the dialog names the dealer. After
        // OK the device is back on MainActivity rather than on the dealer list.
        device.tap(nearest.findViewById(R.id.img_dealerInquiry));
        assertTrue(Steps.dialogTexts(device).contains("Request sent to Kale Agro Agencies"));
        User.press(device, Steps.OK);
        assertEquals(main, device.current());

        // Reopening the list builds fresh rows, so the shown request-sent label and the hidden
        // inquiry icon prove the request was stored, not just toggled on the old view.
        dealers = dealers(main);
        nearest = User.row(dealers.findViewById(R.id.list_newOffers), 0);
        assertEquals(View.VISIBLE, nearest.findViewById(R.id.txt_reqSent).getVisibility());
        assertEquals("Request Sent", User.text(nearest, R.id.txt_reqSent));
        assertEquals(View.GONE, nearest.findViewById(R.id.img_dealerInquiry).getVisibility());
    }

    @Test
    public void newDealerRequestNeedsShopNameAndAValidNewMobile() throws Exception {
        MainActivity main = Steps.signIn(device);
        dealers(main);
        User.tap(device, device.current(), R.id.btn_requestNewDealer);
        Dialog form = User.dialog();
        // Submitting the empty form sets errors on the shop-name and mobile fields. The same
        // dialog stays open, so nothing was sent.
        device.tap(form.findViewById(R.id.btn_signin));
        assertEquals("Enter Shop Name", ((EditText) form.findViewById(R.id.Edt_ShopName)).getError().toString());
        assertEquals("Enter Mobile Number", ((EditText) form.findViewById(R.id.Edt_MobileNumber)).getError().toString());
        assertEquals(form, User.dialog());

        ((EditText) form.findViewById(R.id.Edt_DealerName)).setText("Sunil Jagtap");
        ((EditText) form.findViewById(R.id.Edt_ShopName)).setText("Jagtap Agro");
        ((EditText) form.findViewById(R.id.Edt_MobileNumber)).setText("94220");
        // A five-digit number gets past the empty-field checks but is rejected as an invalid
        // mobile number, and this time the refusal comes as a dialog.
        device.tap(form.findViewById(R.id.btn_signin));
        assertTrue(Steps.dialogTexts(device).contains("Please enter valid mobile number!"));
        User.press(device, Steps.OK);

        ((EditText) form.findViewById(R.id.Edt_MobileNumber)).setText("9422054321");
        // This valid ten-digit number belongs to an existing dealer, so it is refused and
        // newDealers stays empty.
        device.tap(form.findViewById(R.id.btn_signin));
        assertTrue(Steps.dialogTexts(device).contains("This dealer is already on the app"));
        User.press(device, Steps.OK);
        assertTrue(Profile.of(device.backend).newDealers.isEmpty());

        ((EditText) form.findViewById(R.id.Edt_MobileNumber)).setText("9422011111");
        // An unused ten-digit number is accepted. The record is the first newDealers entry, keyed
        // dealer_name and mobile.
        device.tap(form.findViewById(R.id.btn_signin));
        assertTrue(Steps.dialogTexts(device).contains("Thank you! We will add Jagtap Agro soon"));
        assertEquals("Sunil Jagtap", Profile.of(device.backend).newDealers.get(0).get("dealer_name"));
        assertEquals("9422011111", Profile.of(device.backend).newDealers.get(0).get("mobile"));
    }
}
