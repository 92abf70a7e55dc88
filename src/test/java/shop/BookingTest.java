/*
 * Exercises the booking list (AddToCartActivity) and booking from it (BookedProductActivity).
 * Before each test, Shopper.cart puts schemes 301, 309 and 314 into user 1's cart and openCart
 * waits for the screen's allLayout to show. Rows are found by product name, footer texts through
 * text(), and backend state through Catalog's cart and the user's kept orders. Many dialogs end in
 * an Ok that restarts the activity, so tests call reloaded() to point cart at the new instance
 * before reading it again. The totals fit one reading: Borer Stop ₹ 1050, Thrips Away ₹ 640 and
 * Bloom Booster ₹ 220 add up to the subtotal of ₹ 1910.
 */
package shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.BookedProductActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Catalog;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static shop.Shopper.*;

/**
 * The booking list (AddToCartActivity, as the toolbar's cart icon opens it) and booking from it
 * (BookedProductActivity). Ramesh's list: Borer Stop (301, a Desta offer) and Thrips Away (309) at
 * Shinde Krishi Seva Kendra, Bloom Booster (314) at Kale Agro Agencies.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private Device device;
    /**
     * The screen under test. reloaded() replaces it after each restart, so it must not be kept
     * across an Ok without calling reloaded().
     */
    private AddToCartActivity cart;

    @Before
    public void setUp() throws Exception {
        device = ramesh();
        // User "1" gets three schemes spread over two dealers.
        cart(device, "1", "301", "309", "314");
        openCart();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void bookingListGroupsProductsByDealerWithTotalsAndBadge() {
        rows((ExpandableListView) cart.findViewById(R.id.rec_Order));
        String screen = User.texts(cart.getWindow().getDecorView());
        // User.texts joins the shown texts with " | " in layout order, so empty labels leave blank
        // slots between the separators. The string covers one full row: prices, saving, quantity
        // and the scheme's discount note.
        assertTrue(screen, screen.contains("Dealer :  | Shinde Krishi Seva Kendra | Select | Borer Stop 150 ml"
                + " | Chlorantraniliprole 18.5% SC 150 ml | Sahyadri Chemicals | MRP:  | ₹ 1200 | SIDDHI PRICE:  | ₹ 1050"
                + " | (Discount ₹150) | TOTAL SAVING:  | ₹150 | Qty | 1 |  ₹ 52 discount applied on this scheme"));
        assertTrue(screen, screen.contains("Dealer :  | Kale Agro Agencies | Select | Bloom Booster 1 kg"));
        // 1050 + 640 + 220 = 1910. Saved ₹ 220 includes Borer Stop's 1200 − 1050 = 150.
        assertTrue(screen, screen.contains("Subtotal ( 2 Items ) : | ₹ 1910 | Total saved  ₹ 220"));
        // The badge counts the three products in the cart.
        assertEquals("3", text(R.id.txt_Cart_Count));
        // Thrips Away is not an offer and shows no redeem button.
        assertEquals(View.GONE, row("Thrips Away 100 g").findViewById(R.id.btn_RedeemPoint).getVisibility());
    }

    @Test
    public void quantityIsChangedButABlankOneIsRefused() {
        // Tapping the quantity opens a picker dialog with an edit box that starts at the current
        // quantity, 1.
        device.tap(row("Thrips Away 100 g").findViewById(R.id.txt_quantity));
        Dialog picker = User.dialog();
        EditText quantity = picker.findViewById(R.id.edt_quantity);
        assertEquals("1", quantity.getText().toString());

        // A quantity of spaces counts as blank. An alert opens over the picker, and after its Ok
        // the picker is still showing.
        quantity.setText("  ");
        device.tap(picker.findViewById(R.id.btn_done));
        expectDialog(device, "Enter quantity. | Ok");
        press(device, "Ok");
        assertTrue(picker.isShowing());

        // 500 is outside 1..100 and is refused with a toast.
        quantity.setText("500");
        device.tap(picker.findViewById(R.id.btn_done));
        expectToast(device, "Please select a quantity from 1 to 100");

        // txt_updateQty is a second way into the same picker.
        device.tap(row("Thrips Away 100 g").findViewById(R.id.txt_updateQty));
        picker = User.dialog();
        ((EditText) picker.findViewById(R.id.edt_quantity)).setText("2");
        device.tap(picker.findViewById(R.id.btn_done));
        expectDialog(device, "Quantity updated | Ok");
        press(device, "Ok");
        // The Ok restarts the activity, and reloaded() switches to the new instance.
        reloaded();
        assertEquals("2", ((TextView) row("Thrips Away 100 g").findViewById(R.id.txt_quantity)).getText().toString());
        // 2550 − 1910 = 640, the price of the added Thrips Away unit.
        assertEquals("₹ 2550", text(R.id.txt_totalPrice));
    }

    @Test
    public void aQuantityTheBackendFailsOnIsReported() {
        // Replaces the backend's quantity-update handler with one that throws, so the update
        // request fails and the app's network error dialog shows.
        device.backend.on("cartqtyupt", form -> { throw new IllegalStateException("down"); });
        device.tap(row("Thrips Away 100 g").findViewById(R.id.txt_quantity));
        Dialog picker = User.dialog();
        ((EditText) picker.findViewById(R.id.edt_quantity)).setText("2");
        device.tap(picker.findViewById(R.id.btn_done));
        expectDialog(device, "Network Error | Could not connect to the server. Please try again. | OK");
    }

    @Test
    public void oneProductOrSeveralTickedAreDeleted() {
        // The row's own delete icon removes just that product after a confirmation.
        device.tap(row("Bloom Booster 1 kg").findViewById(R.id.img_deleteProduct));
        expectDialog(device, "Are you sure, you want to delete the product from Booking List? | No | Yes");
        press(device, "Yes");
        expectDialog(device, "Product removed from Booking List. | Ok");
        press(device, "Ok");
        reloaded();
        assertEquals("2", text(R.id.txt_Cart_Count));
        // The badge and the session's CART_COUNT both drop from 3 to 2.
        assertEquals(2, new SessionData(device.app).getObjectAsInteger(AppConstant.CART_COUNT));
        // Bloom Booster was the only product at the second dealer, and the subtotal's count drops
        // from 2 to 1.
        assertEquals("Subtotal ( 1 Items ) :", text(R.id.txt_subtotal));

        // Ticked, then one of them unticked: the other is still deleted.
        device.tap(row("Borer Stop 150 ml").findViewById(R.id.chk_select));
        device.tap(row("Thrips Away 100 g").findViewById(R.id.chk_select));
        // After tick, tick, untick, only Thrips Away stays ticked, so only 309 is deleted.
        device.tap(row("Borer Stop 150 ml").findViewById(R.id.chk_select));
        device.tap(cart.findViewById(R.id.img_deleteCart));
        press(device, "Yes");
        press(device, "Ok");
        reloaded();
        assertEquals(List.of("301"), schemesInCart());
    }

    @Test
    public void selectAllDeletesEachProductOnce() {
        selectAll();
        // With select all ticked, the toolbar delete asks about all products instead of the ticked
        // ones.
        device.tap(cart.findViewById(R.id.img_deleteCart));
        expectDialog(device, "Are you sure, you want to delete all the product from Booking List? | No | Yes");
        press(device, "Yes");
        expectDialog(device, "Product removed from Booking List. | Ok");
        // Checked before the Ok: the backend cart is already empty.
        assertEquals(List.of(), schemesInCart());
        press(device, "Ok");
        // The reloaded screen finds no products and says so.
        expectDialog(device, "No data available in Booking List | Ok");
    }

    @Test
    public void deletingOrBookingWithNothingTickedIsRefused() {
        device.tap(row("Thrips Away 100 g").findViewById(R.id.chk_select));
        // Ticking and then unticking the same row leaves nothing ticked.
        device.tap(row("Thrips Away 100 g").findViewById(R.id.chk_select));
        device.tap(cart.findViewById(R.id.img_deleteCart));
        expectDialog(device, "Product not selected. | Ok");
        press(device, "Ok");
        device.tap(cart.findViewById(R.id.btn_BookProduct));
        expectDialog(device, "Product not selected. | Ok");
        // Both refusals leave all three products in the backend cart.
        assertEquals(3, Catalog.of(device.backend).cart("1").size());
    }

    @Test
    public void rewardPointsAreRedeemedOnAProductOnce() {
        // Redeeming on the offer product first shows the point balance and the ₹ 52 discount for
        // its scheme.
        device.tap(row("Borer Stop 150 ml").findViewById(R.id.btn_RedeemPoint));
        expectDialog(device, "Your Current Balance is ₹ 550 |  ₹ 52 discount applied on this scheme"
                + " | Are you sure you want to use these Points? | Yes | No");
        press(device, "Yes");
        expectDialog(device, "₹ 52 discount applied on Borer Stop 150 ml | Ok");
        press(device, "Ok");
        reloaded();
        // 1910 − 52 = 1858, and the saving grows to 220 + 52 = 272.
        assertEquals("₹ 1858", text(R.id.txt_totalPrice));
        assertEquals("Total saved  ₹ 272", text(R.id.txt_totalSave));

        device.tap(row("Borer Stop 150 ml").findViewById(R.id.btn_RedeemPoint));
        // A second redeem on the same product is refused.
        expectDialog(device, "Redeem already applied. | Ok");
    }

    @Test
    public void tickedProductsAreBookedTheOrderConfirmedAndBackLeadsHome() {
        // Three ticked, then one of them unticked: the two left are booked.
        device.tap(row("Borer Stop 150 ml").findViewById(R.id.chk_select));
        device.tap(row("Thrips Away 100 g").findViewById(R.id.chk_select));
        device.tap(row("Bloom Booster 1 kg").findViewById(R.id.chk_select));
        device.tap(row("Thrips Away 100 g").findViewById(R.id.chk_select));
        // Booking covers 301 and 314, the two rows still ticked.
        device.tap(cart.findViewById(R.id.btn_BookProduct));

        // Waits for the summary screen, passing 5000 as the limit.
        BookedProductActivity booked = device.runUntil(BookedProductActivity.class, 5000);
        assertNotNull(booked);
        // Booking finishes the cart screen.
        assertTrue(cart.isFinishing());
        // Waits until the summary list has laid out four rows before its texts are read.
        User.until(device, () -> rows((ExpandableListView) booked.findViewById(R.id.rec_Order)).size() == 4);
        String screen = User.texts(booked.getWindow().getDecorView());
        assertTrue(screen, screen.startsWith("Order Summary | "));
        assertTrue(screen, screen.contains("You have successfully booked product as mentioned below"));
        assertTrue(screen, screen.contains("Shinde Krishi Seva Kendra"));
        assertTrue(screen, screen.contains("Borer Stop 150 ml"));
        assertTrue(screen, screen.contains("Kale Agro Agencies"));
        // 1050 + 220 = 1270, the sum of the two booked products.
        assertTrue(screen, screen.contains("₹ 1270"));
        assertEquals(List.of("301", "314"), bookedSchemes());
        assertEquals(List.of("309"), schemesInCart());
        // Only 309 is left in the cart, and the session count drops to match.
        assertEquals(1, new SessionData(device.app).getObjectAsInteger(AppConstant.CART_COUNT));

        // "Back to Dealer Offers" leads to the home screen.
        device.tap(booked.findViewById(R.id.btn_backProduct));
        // The summary's back button leads to the home screen.
        User.reach(device, MainActivity.class);
    }

    @Test
    public void selectAllBooksEachShownProductOnceLessTheUnticked() {
        selectAll();
        // Two taps tick select all and then untick it, so nothing is ticked and booking is
        // refused.
        selectAll();
        device.tap(cart.findViewById(R.id.btn_BookProduct));
        expectDialog(device, "Product not selected. | Ok");
        press(device, "Ok");

        selectAll();
        // After select all, unticking one row must show in that row's own box.
        device.tap(row("Thrips Away 100 g").findViewById(R.id.chk_select));
        assertFalse(((android.widget.CheckBox) row("Thrips Away 100 g").findViewById(R.id.chk_select)).isChecked());
        device.tap(cart.findViewById(R.id.btn_BookProduct));
        // Select all followed by one untick books only the rows still ticked, and 309 stays in the
        // cart.
        assertNotNull(device.runUntil(BookedProductActivity.class, 5000));
        assertEquals(List.of("301", "314"), bookedSchemes());
        assertEquals(List.of("309"), schemesInCart());
    }

    // ------------------------------------------------------------------------------------------

    private void openCart() {
        // The screen counts as open once allLayout is visible.
        cart = User.open(device, new Intent(device.app, AddToCartActivity.class),
                () -> device.current().findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
    }

    /** After an Ok that restarts the screen: the new one, loaded. */
    private void reloaded() {
        // The old instance is captured so the wait can tell the restarted screen apart from the
        // one shown before the Ok.
        AddToCartActivity old = cart;
        User.until(device, () -> device.current() != old && device.current() instanceof AddToCartActivity
                && device.current().findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        cart = (AddToCartActivity) device.current();
    }

    /** Ticks or unticks "Select all" (the screen's own tick, above the list). */
    private void selectAll() {
        // Looked up from the activity root, so this finds the screen's own select-all box. The
        // rows' boxes share the id and are reached through row().
        device.tap(cart.findViewById(R.id.chk_select));
    }

    /** The booking list's row of the product, shown. */
    private View row(String product) {
        // Scans the expandable list for the row whose product name equals the given text. The null
        // check skips rows that have no product name view.
        return Shopper.row(device, (ExpandableListView) cart.findViewById(R.id.rec_Order), row -> {
            TextView name = row.findViewById(R.id.txt_ProductName);
            return name != null && product.contentEquals(name.getText());
        });
    }

    /** The text of the screen's own view (not a row's). */
    private String text(int id) {
        // Looks first at the direct children of the Book button's parent, then deeper inside that
        // parent, and only then across the whole screen. This way a row view with the same id is
        // not read by mistake.
        ViewGroup footer = (ViewGroup) cart.findViewById(R.id.btn_BookProduct).getParent();
        for (int i = 0; i < footer.getChildCount(); i++) {
            if (footer.getChildAt(i).getId() == id) {
                return ((TextView) footer.getChildAt(i)).getText().toString();
            }
        }
        View found = footer.findViewById(id);
        return ((TextView) (found != null ? found : cart.findViewById(id))).getText().toString();
    }

    private List<String> schemesInCart() {
        List<String> schemes = new ArrayList<>();
        // Reads user 1's cart straight from the backend, in its stored order.
        for (Map<String, String> row : Catalog.of(device.backend).cart("1")) {
            schemes.add(row.get("scheme_id"));
        }
        return schemes;
    }

    /** The schemes of Ramesh's newest order. */
    @SuppressWarnings("unchecked")
    private List<String> bookedSchemes() {
        // The last entry in the user's kept orders is taken as the newest. The cast expects each
        // order's "items" to be a list of maps.
        List<Map<String, Object>> orders = User.kept(device, "1", "orders");
        List<String> schemes = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) orders.get(orders.size() - 1).get("items")) {
            schemes.add((String) item.get("scheme_id"));
        }
        return schemes;
    }
}
