/*
 * Exercises the "Dealer Offers" tab inside MainActivity against a simulated device and backend.
 * setUp gets the device from Offers.home with "English", launches home and keeps the tab's
 * fragment. Each test taps views in the tab, then reads the rows, dialogs, outgoing intents or
 * backend records that result. Lists load in pages, so most steps wait with until for a row count
 * rather than reading it at once. Intents sent out of the app are read from the last entry of
 * device.outside.
 */
package offers;

import android.content.DialogInterface;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.RecommendedDeailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerSchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Catalog;
import backend.Profile;
import start.Device;
import start.User;

import static offers.Offers.column;
import static offers.Offers.row;
import static offers.Offers.rows;
import static offers.Offers.view;
import static start.User.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of home's "Dealer Offers" tab (DealerSchemeFragment), one test each. */
@RunWith(RobolectricTestRunner.class)
public class DealerOffersTest {

    private Device device;
    private MainActivity main;
    private Fragment offers;

    @Before
    public void setUp() throws Exception {
        device = Offers.home("English");
        main = Offers.launch(device);
        offers = Offers.offers(device);
    }

    @After
    public void tearDown() {
        Offers.stop(device);
    }

    @Test
    public void offersShowAsGridOrListAndPageOnScrolling() {
        // The tab opens in grid view showing the total of 24, while only the first page of 10 rows
        // is loaded.
        assertEquals(View.VISIBLE, view(offers, R.id.list_newOffergrid).getVisibility());
        assertEquals("Showing 24 Results", ((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString());
        assertEquals(10, rows(offers, R.id.list_newOffergrid));
        assertEquals("Vermicompost 50 kg", column(offers, R.id.list_newOffergrid, R.id.txt_ProductName).get(0));
        // The grid row's old-price field shows the amount with the rupee sign before it.
        assertEquals("₹ 500", ((TextView) row(offers, R.id.list_newOffergrid, 0).findViewById(R.id.txt_oldPrice)).getText().toString());

        // The list-menu icon switches to list view and hides the grid; the test waits until the
        // list is visible.
        Offers.tap(device, offers, R.id.img_listMenus);
        until(device, () -> view(offers, R.id.list_newOffer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(offers, R.id.list_newOffergrid).getVisibility());
        assertEquals("4.0", ((TextView) row(offers, R.id.list_newOffer, 0).findViewById(R.id.txt_ratingCount)).getText().toString());

        // Each scroll to the end loads one more page: 10 rows become 20, then the last 4 of 24
        // arrive.
        Offers.scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffer) == 20);
        Offers.scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffer) == 24);
        assertEquals(View.VISIBLE, view(offers, R.id.list_newOffer).getVisibility());

        // Row 23 is the last of the 24 offers. Tapping its allLayout opens the scheme details,
        // with the scheme and dealer ids passed as string extras.
        device.tap(row(offers, R.id.list_newOffer, 23).findViewById(R.id.allLayout));
        SchemeDetailsActivity details = User.reach(device, SchemeDetailsActivity.class);
        assertEquals("320", details.getIntent().getStringExtra("scheme_id"));
        assertEquals("107", details.getIntent().getStringExtra("dealerId"));
    }

    @Test
    public void dealerViewOpensADealersOffersOrTheDealForm() {
        Offers.tap(device, offers, R.id.btn_DealerView);
        // Dealer view fills its own list, list_newOffers, again with a first page of 10, and hides
        // the grid.
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        assertEquals(View.GONE, view(offers, R.id.list_newOffergrid).getVisibility());
        View first = row(offers, R.id.list_newOffers, 0);
        assertEquals("Kadam Agro", ((TextView) first.findViewById(R.id.txt_ProductName)).getText().toString());
        assertEquals("Hadapsar, Pune", ((TextView) first.findViewById(R.id.txt_MarketName)).getText().toString());
        // txt_OffersCount shows how many offers this dealer has.
        assertEquals("2", ((TextView) first.findViewById(R.id.txt_OffersCount)).getText().toString());

        device.tap(first.findViewById(R.id.crd_Products));
        DealerSchemeDetailsActivity dealer = User.reach(device, DealerSchemeDetailsActivity.class);
        assertEquals("106", dealer.getIntent().getStringExtra("dealer_id"));
        // Besides the dealer id, the details screen receives the sort value "latest".
        assertEquals("latest", dealer.getIntent().getStringExtra("SortVal"));
        dealer.finish();
        // Finishing the dealer screen brings home back to the front before the list is scrolled.
        User.reach(device, MainActivity.class);

        Offers.scrollToEnd(device, offers);
        // The dealer list's second page holds only 2 rows, giving 12 in all.
        until(device, () -> rows(offers, R.id.list_newOffers) == 12);
        View last = row(offers, R.id.list_newOffers, 11);
        assertEquals("Nikam Seeds and Tools", ((TextView) last.findViewById(R.id.txt_ProductName)).getText().toString());
        device.tap(last.findViewById(R.id.crd_Products));
        // The last dealer, tapped the same way, opens DealerBidActivity instead of the details
        // screen.
        User.reach(device, DealerBidActivity.class);
    }

    @Test
    public void directionsAndACallToADealer() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.1517);
        here.setLongitude(74.5777);
        here.setTime(System.currentTimeMillis());
        // A network location near the dealers is fed to the shadow LocationManager before the
        // dealer list loads, so distances can be computed from it.
        shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Offers.tap(device, offers, R.id.btn_DealerView);
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        View kale = row(offers, R.id.list_newOffers, 2);
        assertEquals("Kale Agro Agencies", ((TextView) kale.findViewById(R.id.txt_ProductName)).getText().toString());
        // Worked distance from 18.1517,74.5777 to the dealer at 18.16,74.59 (the daddr below):
        // about 0.92 km north and 1.30 km east, roughly 1.6 km in a straight line.
        assertEquals("1.6 kms away", ((TextView) kale.findViewById(R.id.txt_distance)).getText().toString());

        device.tap(kale.findViewById(R.id.txt_getDirection));
        Intent maps = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // The route starts at the simulated location written with six decimals, so 18.1517 becomes
        // 18.151700.
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("http://maps.google.com/maps?saddr=18.151700,74.577700"));
        assertTrue(maps.getDataString(), maps.getDataString().contains("daddr=18.160000,74.590000"));

        device.tap(kale.findViewById(R.id.txt_callDealer));
        // The call intent is waited for rather than read at once, until the last outgoing intent
        // is ACTION_CALL.
        until(device, () -> !device.outside.isEmpty() && Intent.ACTION_CALL.equals(device.outside.get(device.outside.size() - 1).getAction()));
        assertEquals("tel:9422054321", device.outside.get(device.outside.size() - 1).getDataString());
        // The backend logs the call with farmer id "1", the dealer's id and the action type
        // "DealerScheme".
        Map<String, String> call = Profile.of(device.backend).calls.get(0);
        assertEquals("1", call.get("farmerid"));
        assertEquals("102", call.get("dealer_id"));
        assertEquals("DealerScheme", call.get("action_type"));
    }

    @Test
    public void searchesProductsByTextAndVoiceAndDealersByText() {
        EditText box = view(offers, R.id.simpleSearchViews);
        Offers.tap(device, offers, R.id.SearchLayouts);
        // Searching with an empty box is refused with a toast.
        assertEquals("Enter for search", User.toast());

        box.setText("borer");
        Offers.tap(device, offers, R.id.SearchLayouts);
        // The search for "borer" narrows the grid to 5 offers and shows the close icon.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 5);
        assertEquals("Showing 5 Results", ((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString());
        assertEquals(View.VISIBLE, view(offers, R.id.imgclose).getVisibility());

        Offers.tap(device, offers, R.id.btnSpeak);
        // The mic button sends a speech-recognition intent out of the app; device.answer returns
        // the heard phrases to it.
        Intent recogniser = device.outside.get(device.outside.size() - 1);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("thrips", "trips")));
        device.answer(Activity.RESULT_OK, heard);
        // Of the heard phrases, the first one, "thrips", becomes the search text and runs the
        // search.
        assertEquals("thrips", box.getText().toString());
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 2);
        // The two matching rows carry the same product name.
        assertEquals(Arrays.asList("Thrips Away 100 g", "Thrips Away 100 g"),
                column(offers, R.id.list_newOffergrid, R.id.txt_ProductName));
        Offers.tap(device, offers, R.id.imgclose);
        // Closing the search brings back all 24 offers and shows the search icon again.
        until(device, () -> "Showing 24 Results".equals(((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString()));
        assertEquals(View.VISIBLE, view(offers, R.id.imgSearch).getVisibility());

        Offers.tap(device, offers, R.id.btn_DealerView);
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        box.setText("pune");
        Offers.tap(device, offers, R.id.SearchLayouts);
        // In dealer view, the same box searches dealers by text, and "pune" keeps 5 of them.
        until(device, () -> rows(offers, R.id.list_newOffers) == 5);
        assertEquals(Arrays.asList("Kadam Agro", "Jadhav Krishi Kendra", "Kale Agro Agencies", "Deshmukh Fertilisers",
                "Bhosale Krishi Bhandar"), column(offers, R.id.list_newOffers, R.id.txt_ProductName));
    }

    @Test
    public void filtersByCategoryAndSorts() {
        Offers.tap(device, offers, R.id.btn_Filter);
        Offers.tapIn(device, R.id.chk_seeds);
        Offers.tapIn(device, R.id.btn_Select);
        // tapIn taps inside the dialog that is showing. Ticking seeds and confirming leaves 3
        // offers.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 3);
        assertEquals(Arrays.asList("Hybrid Tomato Seeds 10 g", "Red Onion Seeds 500 g", "Red Onion Seeds 500 g"),
                column(offers, R.id.list_newOffergrid, R.id.txt_ProductName));

        Offers.tap(device, offers, R.id.btn_Sort);
        Offers.tapIn(device, R.id.chk_closSoon);
        // After the closing-soon sort, the count goes from the 3 left by the seed filter up to a
        // first page of 10.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 10);
        assertEquals("Leaf Guard 250 ml", column(offers, R.id.list_newOffergrid, R.id.txt_ProductName).get(0));

        Offers.tap(device, offers, R.id.img_Sort);
        Offers.tapIn(device, R.id.chkDistance);
        ((SeekBar) Offers.showing(R.id.Kmseekbar).findViewById(R.id.Kmseekbar)).setProgress(50);
        // The distance seek bar is set to 50 before applying; with distance chosen, 7 offers
        // remain.
        Offers.tapIn(device, R.id.btn_apply);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 7);
        assertEquals("Showing 7 Results", ((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString());
    }

    @Test
    public void suggestsADealerAndAsksForAProductNotFound() {
        Offers.tap(device, offers, R.id.btn_AddDealer);
        // Offers.showing returns the open dialog that holds the given view id, here the dealer
        // suggestion form.
        Dialog form = Offers.showing(R.id.btn_Ok);
        ((EditText) form.findViewById(R.id.edt_prodName)).setText("Sai Agro");
        ((EditText) form.findViewById(R.id.edt_sellerName)).setText("9822000111");
        ((EditText) form.findViewById(R.id.edt_marketPlace)).setText("Pune");
        ((EditText) form.findViewById(R.id.edt_taluka)).setText("Indapur");
        // The fields are filled by their ids as they stand: the dealer's name in edt_prodName and
        // a number in edt_sellerName.
        Offers.tapIn(device, R.id.btn_Ok);
        until(device, () -> User.message() != null);
        assertEquals("Thank you. We will contact Sai Agro and bring its offers to you.", User.message());
        // The suggestion is stored as the backend's first inquiry, with the taluka that was
        // entered.
        assertEquals("Indapur", Catalog.of(device.backend).inquiries.get(0).get("taluka"));
        // The positive button closes the thank-you message before the next search.
        User.press(device, DialogInterface.BUTTON_POSITIVE);

        Offers.tap(device, offers, R.id.btn_DealerView);
        ((EditText) view(offers, R.id.simpleSearchViews)).setText("Neem oil");
        Offers.tap(device, offers, R.id.SearchLayouts);
        // The dealer search for "Neem oil" brings up a dialog with btn_product.
        until(device, () -> Offers.showing(R.id.btn_product) != null);
        Offers.tapIn(device, R.id.btn_product);
        EditText product = Offers.showing(R.id.btn_Ok).findViewById(R.id.edt_prodName);
        // The request form opens with the searched text already in its product field.
        assertEquals("Neem oil", product.getText().toString());
        ((EditText) Offers.showing(R.id.btn_Ok).findViewById(R.id.edt_sellerName)).setText("GreenLeaf Agro");
        Offers.tapIn(device, R.id.btn_Ok);
        until(device, () -> User.message() != null);
        assertEquals("Thank you. We will let you know when Neem oil is available near you.", User.message());
        Map<String, String> request = Catalog.of(device.backend).inquiries.get(1);
        assertEquals("GreenLeaf Agro", request.get("mobile"));
        // The second inquiry keeps the text typed in edt_sellerName under "mobile", and the
        // taluka, never filled, is empty.
        assertEquals("", request.get("taluka"));
    }

    @Test
    public void tickedOffersGoToTheCart() {
        Offers.tap(device, offers, R.id.img_listMenus);
        until(device, () -> view(offers, R.id.list_newOffer).getVisibility() == View.VISIBLE);
        device.tap(row(offers, R.id.list_newOffer, 0).findViewById(R.id.chbox_select));
        // Rows 0 and 2 are ticked in list view, so two offers are chosen.
        device.tap(row(offers, R.id.list_newOffer, 2).findViewById(R.id.chbox_select));

        Offers.tap(device, offers, R.id.btn_BookProduct);
        until(device, () -> Offers.showing(R.id.btn_dialog) != null);
        // Booking puts both ticked offers into the cart of backend user "1", then a dialog with
        // btn_dialog appears.
        assertEquals(2, Catalog.of(device.backend).cart("1").size());
        assertEquals("325", Catalog.of(device.backend).cart("1").get(0).get("scheme_id"));
        assertEquals("102", Catalog.of(device.backend).cart("1").get(1).get("dealer_id"));
        // The cart badge in MainActivity shows the new count, 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.txt_CartCount)).getText().toString());

        Offers.tapIn(device, R.id.btn_dialog);
        AddToCartActivity cart = User.reach(device, AddToCartActivity.class);
        // The dialog's button opens the cart with type "product".
        assertEquals("product", cart.getIntent().getStringExtra("type"));
    }

    @Test
    public void pointsFromAReferralShowOnceWithTheProducts() throws Exception {
        // Another farmer registers with this farmer's promo code.
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(device.backend.baseUrl() + "signup"))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("mobile=9000000007&name=Anil+Shinde&region=Pune&taluka=Baramati&village=Supe&referred_by=SK0001"))
                .build(), java.net.http.HttpResponse.BodyHandlers.discarding());
        // The dealer list does not tell of them; the next product list does.
        Offers.tap(device, offers, R.id.btn_DealerView);
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        // While the dealer list is shown, no reward dialog appears.
        assertNull(Offers.showing(R.id.txt_Points));
        Offers.tap(device, offers, R.id.btn_ProductView);
        // Switching to product view loads the products, and with them the dialog showing the
        // referral reward.
        until(device, () -> Offers.showing(R.id.txt_Points) != null);
        Dialog reward = Offers.showing(R.id.txt_Points);
        assertEquals("25 ₹", ((TextView) reward.findViewById(R.id.txt_Points)).getText().toString());
        device.tap(reward.findViewById(R.id.img_close));
        device.tap(view(offers, R.id.img_gridMenus));
        device.run(1000);
        // After closing it, reloading the grid and running 1000 brings no second reward dialog.
        assertNull(Offers.showing(R.id.txt_Points));
    }

    @Test
    public void theBannerSentWithTheOffersOpensTheScreenItNames() {
        // The seed's banner is for Nashik and Ahmednagar; this farmer is in Pune.
        assertNull(Offers.showing(R.id.img_banner));
        // Adding "Pune" to the seed's banner districts makes the next offers load carry the banner
        // for this farmer.
        device.backend.seed.getAsJsonObject("offers_banner").getAsJsonArray("districts").add("Pune");
        Offers.tap(device, offers, R.id.img_gridMenus);
        until(device, () -> Offers.showing(R.id.img_banner) != null);
        Dialog banner = Offers.showing(R.id.img_banner);
        device.tap(banner.findViewById(R.id.img_banner));
        RecommendedDeailsActivity screen = User.reach(device, RecommendedDeailsActivity.class);
        // Tapping the banner opens RecommendedDeailsActivity with the banner's category as int
        // extra 4.
        assertEquals(4, screen.getIntent().getIntExtra("category", 0));

        // Offers loaded again bring no banner again.
        screen.finish();
        User.reach(device, MainActivity.class);
        Offers.tap(device, offers, R.id.img_gridMenus);
        device.run(1000);
        assertFalse(banner.isShowing());
        // After the offers load again, the old banner is no longer showing and no new one appears.
        assertNull(Offers.showing(R.id.img_banner));
    }

    @Test
    public void aNotificationOfRecommendedProductsOpensTheirCategory() {
        // As a tapped notification opens home: its activity and value code as extras.
        device.start(new Intent(main, MainActivity.class)
                .putExtra("activity", "RecommendedProducts").putExtra("valuecode", "6"));
        // The string value code "6" reaches the screen as int category 6.
        RecommendedDeailsActivity screen = User.reach(device, RecommendedDeailsActivity.class);
        assertEquals(6, screen.getIntent().getIntExtra("category", 0));
        // The screen is also marked as opened from a notification.
        assertTrue(screen.getIntent().getBooleanExtra("isNotification", false));
    }
}
