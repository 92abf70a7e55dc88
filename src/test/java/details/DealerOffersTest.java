/*
 * Opens one dealer's offer list with the extras the home screen's dealer row passes, and waits
 * until the first page of offers is bound. The tests tick rows and add them to the booking list,
 * then check the backend's cart, the session count and the badge. They also check that ticks clear
 * after an add, that an empty add is refused, and that paging loads one more page and no more
 * while keeping ticks. Call, directions and share are checked by the intents sent and what the
 * backend records.
 */
package details;

import android.content.DialogInterface;
import android.Manifest;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerSchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A dealer's offers, paged; ticked ones to the booking list; call and share (DealerSchemeDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class DealerOffersTest {

    private Device device;
    /**
     * Set by openDealer. Tests compare it with the current activity after coming back from other
     * screens.
     */
    private DealerSchemeDetailsActivity screen;

    @Before
    public void setUp() throws Exception {
        device = Farmer.loggedIn();
    }

    /** As a dealer row of the home screen's dealer view opens it. */
    private void openDealer() {
        Intent intent = new Intent(device.app, DealerSchemeDetailsActivity.class);
        intent.putExtra("dealer_id", "101");
        intent.putExtra("dealer_name", "Shinde Krishi Seva Kendra");
        // The image extra is the backend's picture address for this dealer's logo.
        intent.putExtra("dealer_image", device.backend.picture("dealer_logo/101.png"));
        intent.putExtra("SortBy", "scheme");
        intent.putExtra("SortVal", "latest");
        intent.putExtra("Category", "");
        intent.putExtra("SearchTerm", "");
        intent.putExtra("latitude", "18.1517");
        intent.putExtra("longitude", "74.5777");
        intent.putExtra("value", 0);
        // Waits until at least one offer row is bound, since the first page comes from the backend
        // asynchronously.
        screen = User.open(device, intent, () -> offers().getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private RecyclerView offers() {
        // Looked up on the current activity each time, so it follows whichever screen is on top.
        return device.current().findViewById(R.id.list_newOffers);
    }

    private String name(int position) {
        // Farmer.row scrolls the row into view and lays it out first; otherwise rows out of view
        // would come back null.
        return ((TextView) Farmer.row(device, offers(), position).findViewById(R.id.txt_ProductName)).getText().toString();
    }

    private void tick(int position) {
        // Each tap toggles the checkbox, so two taps on one row leave it unticked.
        device.tap(Farmer.row(device, offers(), position).findViewById(R.id.chbox_select));
    }

    private void addToBookingList(String answer) {
        device.tap(screen.findViewById(R.id.btn_BookProduct));
        // Waits for a dialog whose text starts with the expected answer: a confirmation or a
        // refusal.
        Farmer.waitForDialog(device, answer);
    }

    /**
     * Returns the qty of the first backend cart entry with this scheme id, or null when the scheme
     * is not in the cart.
     */
    private String qty(String schemeId) {
        for (Map<String, String> entry : Farmer.cart(device)) {
            if (schemeId.equals(entry.get("scheme_id"))) {
                return entry.get("qty");
            }
        }
        return null;
    }

    @Test
    public void dealerOffersAreShownAndTickedOnesGoToTheBookingList() {
        openDealer();
        assertEquals("Shinde Krishi Seva Kendra", ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar_layout)).getTitle());
        assertEquals("Niphad Nashik", ((TextView) screen.findViewById(R.id.txt_HDealersName)).getText().toString());
        assertEquals(4, offers().getAdapter().getItemCount());
        // Newest first.
        assertEquals("Red Onion Seeds 500 g", name(0));
        // All texts of the top row joined, checked for the seller, both prices and the days-left
        // label.
        String row = User.texts(Farmer.row(device, offers(), 0));
        assertTrue(row, row.contains("Nashik Seeds Co") && row.contains("₹ 850") && row.contains("₹ 900") && row.contains("Days Left"));
        assertEquals("Borer Stop 150 ml", name(3));

        tick(0);
        tick(1);
        addToBookingList("Products added to your Booking List.");
        assertEquals("1", qty("319"));
        assertEquals("1", qty("309"));
        // The count is kept in the session as well as shown on the badge, and both must read 2.
        assertEquals(2, new SessionData(device.app).getObjectAsInteger(AppConstant.CART_COUNT));
        assertEquals("2", ((TextView) screen.findViewById(R.id.txt_Cart_Count)).getText().toString());

        // Goes to the booking list and back; the badge still reads 2 and the ticks have been
        // cleared.
        device.tap(User.dialog().findViewById(R.id.btn_dialog));
        User.reach(device, AddToCartActivity.class);
        device.current().onBackPressed();
        device.run(300);
        assertEquals(screen, device.current());
        assertEquals("2", ((TextView) screen.findViewById(R.id.txt_Cart_Count)).getText().toString());
        assertFalse(((CheckBox) Farmer.row(device, offers(), 0).findViewById(R.id.chbox_select)).isChecked());

        // A row opens that offer's details.
        device.tap(Farmer.row(device, offers(), 2).findViewById(R.id.crd_Products));
        User.reach(device, SchemeDetailsActivity.class);
        assertEquals("316", device.current().getIntent().getStringExtra("scheme_id"));
        assertEquals("dealer", device.current().getIntent().getStringExtra("type"));
    }

    @Test
    public void eachAddSendsOnlyWhatIsTickedThen() {
        openDealer();
        // Nothing ticked yet, so the add is refused and the refusal is closed with its positive
        // button.
        addToBookingList("No product selected");
        User.press(device, DialogInterface.BUTTON_POSITIVE);

        tick(0);
        addToBookingList("Products added");
        device.tap(User.dialog().findViewById(R.id.btn_CancelDailog));

        // Unticked again before adding: not sent, and not shown ticked.
        tick(2);
        tick(2);
        tick(1);
        addToBookingList("Products added");
        assertEquals("1", qty("319"));
        assertEquals("1", qty("309"));
        // The toggled-off row was never sent.
        assertEquals(null, qty("316"));
        device.tap(User.dialog().findViewById(R.id.btn_CancelDailog));

        // The previous add cleared every tick, so adding again is refused.
        addToBookingList("No product selected");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceKeepingTheTicks() {
        // Nine offers on top of the seed's four make 13, which is more than the first page of 10.
        Farmer.addOffers(device, "101", 9);
        openDealer();
        assertEquals(10, offers().getAdapter().getItemCount());
        tick(1);
        tick(2);
        // Row 1 stays ticked; row 2 is toggled back off.
        tick(2);
        NestedScrollView scroll = screen.findViewById(R.id.nestedScroll);
        // Reaching the end of the scroll content asks for the next page.
        Farmer.scrollToEnd(scroll);
        User.until(device, () -> offers().getAdapter().getItemCount() == 13);
        // The oldest offer, from the seed, ends up last.
        assertEquals("Borer Stop 150 ml", name(12));
        assertTrue(((CheckBox) Farmer.row(device, offers(), 1).findViewById(R.id.chbox_select)).isChecked());
        assertFalse(((CheckBox) Farmer.row(device, offers(), 2).findViewById(R.id.chbox_select)).isChecked());
        // Scrolling up and back to the end again must not load another page: the count stays 13.
        scroll.scrollTo(0, 0);
        device.run(100);
        Farmer.scrollToEnd(scroll);
        device.run(1000);
        assertEquals(13, offers().getAdapter().getItemCount());
    }

    @Test
    public void callDirectionsAndShare() {
        openDealer();
        device.tap(screen.findViewById(R.id.txt_callDealer));
        // The call button sends a dial intent and also logs the call with the backend.
        User.until(device, () -> User.sent(device) != null);
        assertEquals("tel:9422012345", User.sent(device).getDataString());
        Map<String, String> call = Farmer.calls(device).get(0);
        assertEquals("101", call.get("dealer_id"));
        assertEquals("DealerSchemeDetails", call.get("action_type"));

        device.tap(screen.findViewById(R.id.txt_getDirection));
        assertEquals("http://maps.google.com/maps?saddr=18.151700,74.577700(Source)&daddr=20.079700,74.109200 (Destination)",
                User.sent(device).getDataString());

        // The first share tap asks for storage permission; the test waits for it to be granted and
        // taps again to share.
        device.tap(screen.findViewById(R.id.img_shares));
        User.until(device, () -> device.app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0);
        device.tap(screen.findViewById(R.id.img_shares));
        User.until(device, () -> Intent.ACTION_CHOOSER.equals(User.sent(device).getAction()));
        // The chooser wraps the actual send intent, so the shared text is read from its
        // EXTRA_INTENT.
        String text = ((Intent) User.sent(device).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Shinde Krishi Seva Kendra") && text.contains("SK0001"));
        // The backend records the share, tagged with the screen name and the dealer.
        List<Map<String, Object>> shares = User.kept(device, Farmer.ID, "product_shares");
        assertEquals("dealer_product_list_share", shares.get(0).get("screen_name"));
        assertEquals("101", shares.get(0).get("dealer_id"));
    }
}
