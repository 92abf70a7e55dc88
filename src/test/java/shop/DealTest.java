/*
 * Drives the deal-request flow on a Robolectric device built by ramesh() before each test and
 * stopped after it. Each test opens the request form through openForm and fills it with fill. It
 * then follows the request into the my-deals list (MyBidActivity) and, when dealers have answered,
 * into the offers screen (MyBidDetailsActivity). The form field holds the form activity that fill
 * and the checks work on, so openForm must run before fill. Results are checked on screen and in
 * the backend records that User.kept returns for user "1".
 */
package shop;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyBidDetailsActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static shop.Shopper.*;

/**
 * Getting a deal: the form (the toolbar's "get deals" icon), my deals (the drawer's "My deals")
 * and a deal's dealer offers.
 */
@RunWith(RobolectricTestRunner.class)
public class DealTest {

    private Device device;
    /**
     * Set by openForm. It keeps pointing at the first form even after "Add More" opens a new one,
     * so the second test reads the new form through device.current().
     */
    private DealerBidActivity form;

    @Before
    public void setUp() throws Exception {
        device = ramesh();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void aDealGetsDealerOffersAndTheChosenOneEndsIt() {
        openForm();
        // With all user types loaded, the type field starts out showing "Farmer". Submitting
        // without touching it stores user_type "1".
        assertEquals("Farmer", ((TextView) form.findViewById(R.id.txt_productUnit)).getText().toString());
        // Price 600 and quantity 5 reappear in the my-deals row below.
        fill("Thrips Away", "Sahyadri Chemicals", "100 g", "600", "5");
        // Ticking this checkbox is what makes brand_flexibility come out as the string "true" in
        // the stored bid.
        device.tap(form.findViewById(R.id.chk_BrandFlexibility));
        device.tap(form.findViewById(R.id.btn_Submit));
        expectDialog(device, "Your deal request has been sent to dealers near you | Ok");
        press(device, "Ok");
        // Pressing Ok on the confirmation finishes the form activity.
        assertTrue(form.isFinishing());
        // The first bid stored for user "1". This same map is read again after the deal is ended,
        // to check its status and offers.
        Map<String, Object> bid = User.kept(device, "1", "bids").get(0);
        assertEquals("1", bid.get("user_type"));
        assertEquals("true", bid.get("brand_flexibility"));
        assertEquals("product", bid.get("type"));

        // Waits until the list holds exactly one deal. listSize gives -1 while another screen is
        // in front, so the condition stays false until then.
        MyBidActivity deals = User.open(device, new Intent(device.app, MyBidActivity.class), () -> listSize(R.id.list_newOffers) == 1);
        View deal = User.row((RecyclerView) deals.findViewById(R.id.list_newOffers), 0);
        String row = User.texts(deal);
        // Only the head and tail of the row are pinned; the text between them is not compared.
        assertTrue(row, row.startsWith("Sahyadri Chemicals | Thrips Away (100 g) | Qty :  | 5 | ₹ 600 | "));
        assertTrue(row, row.endsWith(" | View Bids : 2 | Close Bids"));

        // btn_NumberofBid is the "View Bids" button that opens the offers screen.
        // btn_NumberofBids, used in the third test, closes the deal.
        device.tap(deal.findViewById(R.id.btn_NumberofBid));
        MyBidDetailsActivity offers = (MyBidDetailsActivity) device.current();
        // Two dealer offers are expected, matching the "View Bids : 2" count on the row.
        User.until(device, () -> listSize(R.id.list_newOffers) == 2);
        assertEquals("Thrips Away (100 g)", ((TextView) offers.findViewById(R.id.txt_HProductName)).getText().toString());
        assertEquals("Number of Bids : 2", ((TextView) offers.findViewById(R.id.txt_HNumberofBids)).getText().toString());
        List<View> dealers = rows((RecyclerView) offers.findViewById(R.id.list_newOffers));
        // Offers are listed in this order: the 640 offer at index 0 and the 650 offer at index 1.
        assertEquals("Shinde Krishi Seva Kendra | Price  | ₹ 640 | Select Deal | 220.0 kms away | Available Qty  | 5"
                + " | Available In  | 3 Days | Select Deal", User.texts(dealers.get(0)));
        assertEquals("Gaikwad Seeds | Price  | ₹ 650 | Select Deal | 137.9 kms away | Available Qty  | 5"
                + " | Available In  | 2 Days | Select Deal", User.texts(dealers.get(1)));

        // Submitting with no offer ticked is refused with a dialog.
        device.tap(offers.findViewById(R.id.btn_Submit));
        expectDialog(device, "No Product selected | Ok");
        press(device, "Ok");
        // Ticks the second offer (index 1). After the deal ends, only offers[1] becomes "selected"
        // and offers[0] stays "pending".
        device.tap(User.row((RecyclerView) offers.findViewById(R.id.list_newOffers), 1).findViewById(R.id.chk_selectDeal));
        device.tap(offers.findViewById(R.id.btn_Submit));
        // Keep Open is the other choice; only End Deal closes the request.
        expectDialog(device, "Do you want to stop inviting bids from dealers? | Keep Open | End Deal");
        press(device, "End Deal");
        expectDialog(device, "The selected dealers are informed and your deal is closed | Ok");
        assertEquals("closed", bid.get("status"));
        List<Map<String, Object>> answers = (List<Map<String, Object>>) bid.get("offers");
        assertEquals("pending", answers.get(0).get("status"));
        assertEquals("selected", answers.get(1).get("status"));

        // Ok goes back to the home screen.
        press(device, "Ok");
        Intent home = User.reach(device, MainActivity.class).getIntent();
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP. The bitwise AND isolates that one
        // bit from any other flags set on the intent.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theFormNeedsItsFieldsAndAUserType() {
        // No "Farmer" type to choose by itself.
        device.backend.seed.getAsJsonArray("shop_user_types").remove(0);
        openForm();
        // With the first seeded type removed, the field shows its unset label instead of a type.
        assertEquals("Select Type", ((TextView) form.findViewById(R.id.txt_productUnit)).getText().toString());

        // Submitting the empty form marks each required field with a "*" error.
        device.tap(form.findViewById(R.id.btn_Submit));
        for (int field : new int[]{R.id.edt_productsName, R.id.edt_BrandName, R.id.edt_PackagingSize, R.id.edt_quantity,
                R.id.edt_dateOfBuying}) {
            assertEquals("*", ((EditText) form.findViewById(field)).getError());
        }
        // Price is optional, so it gets no error.
        assertNull(((EditText) form.findViewById(R.id.edt_Price)).getError());

        // Every required field is now filled and the price is left empty, so only the user type is
        // still missing.
        fill("Urea", "Kisan Fertilizers", "45 kg", "", "10");
        device.tap(form.findViewById(R.id.btn_Submit));
        expectToast(device, "Kindly select user type");
        // The refused submit stores no bid.
        assertTrue(User.kept(device, "1", "bids").isEmpty());

        device.tap(form.findViewById(R.id.txt_productUnit));
        // The type field opens a picker whose ListView rows are matched by their text.
        ListView types = User.picker(device).findViewById(R.id.listView);
        device.tap(row(device, types, type -> "Trader".equals(User.texts(type))));
        assertEquals("Trader", ((TextView) form.findViewById(R.id.txt_productUnit)).getText().toString());

        // "Add More" sends it and opens the form again, empty.
        device.tap(form.findViewById(R.id.btn_AddMore));
        expectDialog(device, "Your deal request has been sent to dealers near you | Ok");
        press(device, "Ok");
        // Waits for a DealerBidActivity that is not the old form, that is, the reopened one.
        User.until(device, () -> device.current() instanceof DealerBidActivity && device.current() != form);
        assertEquals("", ((EditText) device.current().findViewById(R.id.edt_productsName)).getText().toString());
        // Picking Trader made the stored user_type "3", against "1" for the preselected Farmer in
        // the first test.
        assertEquals("3", User.kept(device, "1", "bids").get(0).get("user_type"));
    }

    @Test
    public void aDealWithoutOffersIsClosedFromMyDeals() {
        openForm();
        fill("Potash", "Kisan Fertilisers", "50 kg", "", "10");
        device.tap(form.findViewById(R.id.btn_Submit));
        press(device, "Ok");

        // A second form is opened only for its "My deals" button. The () -> true condition means
        // open waits on nothing.
        device.tap(User.open(device, new Intent(device.app, DealerBidActivity.class).putExtra("type", "product"), () -> true)
                .findViewById(R.id.btn_myDeals));
        MyBidActivity deals = (MyBidActivity) device.current();
        User.until(device, () -> listSize(R.id.list_newOffers) == 1);
        View deal = User.row((RecyclerView) deals.findViewById(R.id.list_newOffers), 0);
        // With no dealer answers yet, View Bids shows a dialog instead of opening the offers
        // screen.
        device.tap(deal.findViewById(R.id.btn_NumberofBid));
        expectDialog(device, "There is no Dealer response for your product request | Ok");
        press(device, "Ok");

        // btn_NumberofBids is the row's Close Bids button.
        device.tap(deal.findViewById(R.id.btn_NumberofBids));
        expectDialog(device, "Your deal is closed | Ok");
        press(device, "Ok");
        // After Ok the list is shown by a different activity than deals. The wait checks for that
        // new screen holding the one closed deal.
        User.until(device, () -> device.current() != deals && listSize(R.id.list_newOffers) == 1);
        View closed = User.row((RecyclerView) device.current().findViewById(R.id.list_newOffers), 0);
        // A closed deal hides its close button.
        assertEquals(View.GONE, closed.findViewById(R.id.btn_NumberofBids).getVisibility());
        assertEquals("closed", User.kept(device, "1", "bids").get(0).get("status"));
    }

    /** Opens the form as the toolbar icon does, once the user types have come. */
    private void openForm() {
        // The "type" extra is "product", and a bid sent from this form is stored with type
        // "product".
        form = User.open(device, new Intent(device.app, DealerBidActivity.class).putExtra("type", "product"), () -> true);
        device.settle();
    }

    /** Types the deal and picks tomorrow as the date of buying. */
    private void fill(String product, String company, String packaging, String price, String quantity) {
        ((EditText) form.findViewById(R.id.edt_productsName)).setText(product);
        ((EditText) form.findViewById(R.id.edt_BrandName)).setText(company);
        ((EditText) form.findViewById(R.id.edt_PackagingSize)).setText(packaging);
        ((EditText) form.findViewById(R.id.edt_Price)).setText(price);
        ((EditText) form.findViewById(R.id.edt_quantity)).setText(quantity);
        // Tapping the date field opens a DatePickerDialog, which User.dialog() returns.
        device.tap(form.findViewById(R.id.edt_dateOfBuying));
        DatePickerDialog picker = (DatePickerDialog) User.dialog();
        // Adding one day lets Calendar roll over: on 31 Dec it yields 1 Jan of the next year.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, as updateDate expects, so no +1 is needed: January is
        // passed as 0.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the chosen date into the field.
        device.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private int listSize(int id) {
        RecyclerView list = device.current().findViewById(id);
        // Returns -1 when the current screen has no view with that id. Wait conditions then stay
        // false instead of failing while another activity is in front.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }
}
