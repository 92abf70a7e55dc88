/*
 * Exercises the scheme details screen for a dealer's offer. openScheme passes scheme_id, dealerId
 * and type "product", as an offer row on home would. details() returns row 0 of lst_product_Detail
 * once it exists; openScheme uses it as the ready condition, and tests call it again for a fresh
 * lookup after taps. Tests cover reaching the screen from home, prices and dealers with distances,
 * and hiding distances without the farmer's position. Others cover an ended scheme, booking a
 * chosen quantity, refusal offline or after the scheme ends, logging a call before dialling, and
 * sharing. Several tests change backend seed or session state partway through.
 */
package details;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonElement;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scheme's details, asking its dealer, calling and sharing (SchemeDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class SchemeDetailsTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        // Each test gets a logged-in farmer on a fresh device.
        device = Farmer.loggedIn();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** As an offer row of the home screen's dealer offers opens it. */
    private SchemeDetailsActivity openScheme(String schemeId, String dealerId) {
        Intent intent = new Intent(device.app, SchemeDetailsActivity.class);
        intent.putExtra("scheme_id", schemeId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("type", "product");
        // Waits for the details row, since the screen fills it only after loading.
        return User.open(device, intent, () -> details() != null);
    }

    /** The one row holding the scheme's details, once shown. */
    private View details() {
        RecyclerView list = device.current().findViewById(R.id.lst_product_Detail);
        // Null while the list is missing, has no adapter or is empty, so it doubles as a ready
        // check.
        return list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0 ? null : Farmer.row(device, list, 0);
    }

    private String text(View parent, int id) {
        // Casts without a check: id must name a TextView inside parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void fromHomeAnOfferOpensItsDetails() throws Exception {
        // Starts from home instead of openScheme, so the extras come from the offer row itself.
        RecyclerView offers = Farmer.homeOffers(device);
        View first = Farmer.row(device, offers, 0);
        assertEquals("Vermicompost 50 kg", ((TextView) first.findViewById(R.id.txt_ProductName)).getText().toString());
        device.tap(first.findViewById(R.id.allLayout));
        User.reach(device, SchemeDetailsActivity.class);
        // The row is awaited separately after the screen is reached.
        User.until(device, () -> details() != null);
        assertEquals("Vermicompost 50 kg", text(details(), R.id.txt_ProductName));
        assertEquals("Kadam Agro", text(details(), R.id.txt_PName));
        assertEquals("₹ 450", text(details(), R.id.txt_DiscountPrice));
    }

    @Test
    public void schemeShowsProductPricesDealersReviewsDirectionsAndZoom() {
        SchemeDetailsActivity screen = openScheme("302", "102");
        View row = details();
        assertEquals("Borer Stop 150 ml", ((TextView) screen.findViewById(R.id.txt_actionName)).getText().toString());
        // Full price 1200, scheme price 1080, so the saving shown is 1200 − 1080 = 120; the
        // special discount of 50 is shown on its own.
        assertEquals(" ₹ 1200", text(row, R.id.txt_allAmount));
        assertEquals("₹ 1080", text(row, R.id.txt_DiscountPrice));
        assertEquals("₹120 Saving", text(row, R.id.txt_OriginalPrice));
        assertEquals("Special Discount of ₹50", text(row, R.id.txt_SpecialDiscount));
        assertEquals("Kale Agro Agencies", text(row, R.id.txt_PName));
        // The distance from the farmer's position to this dealer, with one decimal.
        assertEquals("1.6 kms away", text(row, R.id.txt_TName));
        // Four other dealers carry the scheme; their rows appear in a nested list once the row is
        // expanded.
        assertEquals("available with 4 more dealer(s)", text(row, R.id.txt_SDealer));
        assertEquals("4.5 Rating", text(row, R.id.txt_ReviewRatingCount));

        // The other dealers, nearest first, each with its distance.
        device.tap(row.findViewById(R.id.expandLayout));
        RecyclerView dealers = details().findViewById(R.id.list_newOffers);
        // Each dealer row reads name, place, distance and that dealer's price, joined by " | ".
        assertEquals("Deshmukh Fertilisers | Indapur, Pune | 46.6 kms away | ₹ 1100", User.texts(Farmer.row(device, dealers, 0)));
        assertEquals("Pawar Fertilizers", text(Farmer.row(device, dealers, 1), R.id.txt_ProductName));
        // Index 3 is the last of the four other dealers.
        assertEquals("Shinde Krishi Seva Kendra", text(Farmer.row(device, dealers, 3), R.id.txt_ProductName));

        // A review shows its date.
        View review = Farmer.row(device, (RecyclerView) details().findViewById(R.id.lst_customer_details), 0);
        // A review row shows name, date and text.
        assertEquals("Ramesh Patil | 2019-01-12 | Works well on sugarcane.", User.texts(review));

        // The message icon sends a maps directions intent rather than opening a screen in the app.
        device.tap(details().findViewById(R.id.img_farmerMessage));
        Intent directions = User.sent(device);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // The source is the farmer's position and the destination the dealer's, each with six
        // decimals and labelled as shown.
        assertEquals("http://maps.google.com/maps?saddr=18.151700,74.577700(Source)&daddr=18.160000,74.590000 (Destination)",
                directions.getDataString());

        device.tap(details().findViewById(R.id.img_Product));
        User.reach(device, SwtyaZoomImg.class);
        // Zoom receives the product image URL, the same one the product screen passes.
        assertEquals(device.backend.picture("uploads/products/1001.png"), device.current().getIntent().getStringExtra("SwtyaImgUrl"));
    }

    @Test
    public void withoutTheFarmersPositionNoDistanceIsShown() {
        // Both session coordinates and the backend user's latitude are cleared, so neither source
        // gives a position.
        new SessionData(device.app).removeObject(AppConstant.LATITUDE);
        new SessionData(device.app).removeObject(AppConstant.LONGITUDE);
        device.backend.users.get(Farmer.ID).put("latitude", "");
        openScheme("302", "102");
        // Without a position the dealer's distance line is hidden, not shown as zero.
        assertEquals(View.GONE, details().findViewById(R.id.txt_TName).getVisibility());
        device.tap(details().findViewById(R.id.expandLayout));
        View dealer = Farmer.row(device, (RecyclerView) details().findViewById(R.id.list_newOffers), 0);
        // The dealer row drops its distance, and the first dealer is now Shinde rather than
        // Deshmukh, so the order changes without distances.
        assertEquals("Shinde Krishi Seva Kendra | Pimpalgaon Baswant, Nashik | ₹ 1050", User.texts(dealer));
    }

    @Test
    public void endedSchemeSaysNoProductAndCloses() {
        Intent intent = new Intent(device.app, SchemeDetailsActivity.class);
        // Only scheme_id is given, no dealerId or type; scheme 311 yields no product.
        intent.putExtra("scheme_id", "311");
        device.start(intent);
        Farmer.waitForDialog(device, "No Product Available, Please try again");
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        device.run(300);
        // After OK this screen is no longer current.
        assertFalse(device.current() instanceof SchemeDetailsActivity);
    }

    @Test
    public void askingTheDealerBooksTheChosenQuantity() {
        SchemeDetailsActivity screen = openScheme("302", "102");
        // The quantity button opens an AlertDialog holding a NumberPicker.
        device.tap(details().findViewById(R.id.btn_quantity));
        Dialog picker = User.dialog();
        User.find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        device.tap(((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE));
        // Choosing 3 and pressing OK writes 3 onto the button.
        assertEquals("3", text(details(), R.id.btn_quantity));

        // Booking sends scheme 302 with the chosen quantity to the cart.
        device.tap(details().findViewById(R.id.txt_AddtoBooking));
        Farmer.waitForDialog(device, "Products added");
        List<Map<String, String>> cart = Farmer.cart(device);
        // Exactly one cart line, with scheme 302 and qty 3.
        assertEquals(1, cart.size());
        assertEquals("302", cart.get(0).get("scheme_id"));
        assertEquals("3", cart.get(0).get("qty"));
        // The toolbar badge and the session's CART_COUNT both become 1, so home sees the new count
        // too.
        assertEquals("1", ((TextView) screen.findViewById(R.id.txt_Cart_Count)).getText().toString());
        assertEquals(1, new SessionData(device.app).getObjectAsInteger(AppConstant.CART_COUNT));

        // The confirmation dialog's own button leads on to the cart.
        device.tap(User.dialog().findViewById(R.id.btn_dialog));
        User.reach(device, AddToCartActivity.class);
    }

    @Test
    public void inquiryIsRefusedOfflineAndForAnEndedScheme() {
        SchemeDetailsActivity screen = openScheme("302", "102");

        ConnectivityManager network = (ConnectivityManager) device.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the booking tap shows a dialog and adds nothing.
        shadowOf(network).setActiveNetworkInfo(null);
        device.tap(details().findViewById(R.id.txt_AddtoBooking));
        assertNotNull(User.dialogTexts());
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Farmer.cart(device).isEmpty());
        // The saved network info is restored so the next booking request can reach the backend.
        shadowOf(network).setActiveNetworkInfo(online);

        // The scheme ends while the screen is open.
        for (JsonElement scheme : device.backend.seed.getAsJsonArray("schemes")) {
            // Scheme 302 in the seed is given an end date while the screen is open; the details on
            // view are not reloaded.
            if (scheme.getAsJsonObject().get("id").getAsString().equals("302")) {
                scheme.getAsJsonObject().addProperty("ends", "2019-01-01");
            }
        }
        device.tap(details().findViewById(R.id.txt_AddtoBooking));
        // The refusal arrives as a toast, the cart stays empty and the badge stays 0.
        User.until(device, () -> "This product is not available".equals(User.toast()));
        assertTrue(Farmer.cart(device).isEmpty());
        assertEquals("0", ((TextView) screen.findViewById(R.id.txt_Cart_Count)).getText().toString());
    }

    @Test
    public void callingTheDealerLogsTheCallThenDialsOnceAllowed() {
        openScheme("302", "102");
        // CALL_PHONE starts out denied.
        assertFalse(device.app.checkSelfPermission(Manifest.permission.CALL_PHONE) == 0);
        device.tap(details().findViewById(R.id.img_dealerInquiry));
        // The tap still ends in an ACTION_CALL to the dealer's number.
        User.until(device, () -> User.sent(device) != null && Intent.ACTION_CALL.equals(User.sent(device).getAction()));
        assertEquals("tel:9422054321", User.sent(device).getDataString());
        // The call is logged on the backend with farmer 1, dealer 102, the product id 1001 under
        // order_id, and this screen's action type.
        Map<String, String> call = Farmer.calls(device).get(0);
        assertEquals("1", call.get("farmerid"));
        assertEquals("102", call.get("dealer_id"));
        assertEquals("1001", call.get("order_id"));
        assertEquals("SchemeDetails", call.get("action_type"));
    }

    @Test
    public void sharingCountsTheShareThenOpensTheShareSheet() {
        openScheme("302", "102");
        device.tap(device.current().findViewById(R.id.img_shares));
        // The first share asks for storage; the next one shares.
        User.until(device, () -> device.app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0);
        device.tap(device.current().findViewById(R.id.img_shares));
        // Waits for the share sheet that the second tap sends.
        User.until(device, () -> User.sent(device) != null);
        Intent sheet = User.sent(device);
        // The outer intent is a chooser; the text inside carries the product name, the scheme
        // price 1080 and the code SK0001.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        String text = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Borer Stop 150 ml") && text.contains("1080") && text.contains("SK0001"));
        List<Map<String, Object>> shares = User.kept(device, Farmer.ID, "product_shares");
        // Two share records: the first tap, which only led to the permission, is counted as well
        // as the second.
        assertEquals(2, shares.size());
        assertEquals("scheme_details_product_share", shares.get(0).get("screen_name"));
        assertEquals("302", shares.get(0).get("scheme_id"));
        assertEquals("1001", shares.get(0).get("product_id"));
    }
}
