package offers;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Catalog;
import backend.Profile;
import start.Device;

import static offers.Offers.column;
import static offers.Offers.dialog;
import static offers.Offers.dialogText;
import static offers.Offers.row;
import static offers.Offers.rows;
import static offers.Offers.until;
import static offers.Offers.view;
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
        assertEquals(View.VISIBLE, view(offers, R.id.list_newOffergrid).getVisibility());
        assertEquals("Showing 24 Results", ((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString());
        assertEquals(10, rows(offers, R.id.list_newOffergrid));
        assertEquals("Vermicompost 50 kg", column(offers, R.id.list_newOffergrid, R.id.txt_ProductName).get(0));
        assertEquals("₹ 500", ((TextView) row(offers, R.id.list_newOffergrid, 0).findViewById(R.id.txt_oldPrice)).getText().toString());

        view(offers, R.id.img_listMenus).performClick();
        until(device, () -> view(offers, R.id.list_newOffer).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(offers, R.id.list_newOffergrid).getVisibility());
        assertEquals("4.0", ((TextView) row(offers, R.id.list_newOffer, 0).findViewById(R.id.txt_ratingCount)).getText().toString());

        Offers.scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffer) == 20);
        Offers.scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffer) == 24);
        assertEquals(View.VISIBLE, view(offers, R.id.list_newOffer).getVisibility());

        row(offers, R.id.list_newOffer, 23).findViewById(R.id.allLayout).performClick();
        SchemeDetailsActivity details = device.runUntil(SchemeDetailsActivity.class, 2000);
        assertEquals("320", details.getIntent().getStringExtra("scheme_id"));
        assertEquals("107", details.getIntent().getStringExtra("dealerId"));
    }

    @Test
    public void dealerViewOpensADealersOffersOrTheDealForm() {
        view(offers, R.id.btn_DealerView).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        assertEquals(View.GONE, view(offers, R.id.list_newOffergrid).getVisibility());
        View first = row(offers, R.id.list_newOffers, 0);
        assertEquals("Kadam Agro", ((TextView) first.findViewById(R.id.txt_ProductName)).getText().toString());
        assertEquals("Hadapsar, Pune", ((TextView) first.findViewById(R.id.txt_MarketName)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.txt_OffersCount)).getText().toString());

        first.findViewById(R.id.crd_Products).performClick();
        DealerSchemeDetailsActivity dealer = device.runUntil(DealerSchemeDetailsActivity.class, 2000);
        assertEquals("106", dealer.getIntent().getStringExtra("dealer_id"));
        assertEquals("latest", dealer.getIntent().getStringExtra("SortVal"));
        dealer.finish();
        device.runUntil(MainActivity.class, 2000);

        Offers.scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffers) == 12);
        View last = row(offers, R.id.list_newOffers, 11);
        assertEquals("Nikam Seeds and Tools", ((TextView) last.findViewById(R.id.txt_ProductName)).getText().toString());
        last.findViewById(R.id.crd_Products).performClick();
        assertEquals(DealerBidActivity.class.getName(), Offers.nextScreen(device));
    }

    @Test
    public void directionsAndACallToADealer() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.1517);
        here.setLongitude(74.5777);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        view(offers, R.id.btn_DealerView).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        View kale = row(offers, R.id.list_newOffers, 2);
        assertEquals("Kale Agro Agencies", ((TextView) kale.findViewById(R.id.txt_ProductName)).getText().toString());
        assertEquals("1.6 kms away", ((TextView) kale.findViewById(R.id.txt_distance)).getText().toString());

        kale.findViewById(R.id.txt_getDirection).performClick();
        device.run(100);
        Intent maps = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("http://maps.google.com/maps?saddr=18.151700,74.577700"));
        assertTrue(maps.getDataString(), maps.getDataString().contains("daddr=18.160000,74.590000"));

        kale.findViewById(R.id.txt_callDealer).performClick();
        until(device, () -> !device.outside.isEmpty() && Intent.ACTION_CALL.equals(device.outside.get(device.outside.size() - 1).getAction()));
        assertEquals("tel:9422054321", device.outside.get(device.outside.size() - 1).getDataString());
        Map<String, String> call = Profile.of(device.backend).calls.get(0);
        assertEquals("1", call.get("farmerid"));
        assertEquals("102", call.get("dealer_id"));
        assertEquals("DealerScheme", call.get("action_type"));
    }

    @Test
    public void searchesProductsByTextAndVoiceAndDealersByText() {
        EditText box = view(offers, R.id.simpleSearchViews);
        view(offers, R.id.SearchLayouts).performClick();
        assertEquals("Enter for search", ShadowToast.getTextOfLatestToast());

        box.setText("borer");
        view(offers, R.id.SearchLayouts).performClick();
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 5);
        assertEquals("Showing 5 Results", ((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString());
        assertEquals(View.VISIBLE, view(offers, R.id.imgclose).getVisibility());

        view(offers, R.id.btnSpeak).performClick();
        device.run(100);
        Intent recogniser = device.outside.get(device.outside.size() - 1);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recogniser.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("thrips", "trips")));
        device.answer(Activity.RESULT_OK, heard);
        assertEquals("thrips", box.getText().toString());
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 2);
        assertEquals(Arrays.asList("Thrips Away 100 g", "Thrips Away 100 g"),
                column(offers, R.id.list_newOffergrid, R.id.txt_ProductName));
        view(offers, R.id.imgclose).performClick();
        until(device, () -> "Showing 24 Results".equals(((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString()));
        assertEquals(View.VISIBLE, view(offers, R.id.imgSearch).getVisibility());

        view(offers, R.id.btn_DealerView).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        box.setText("pune");
        view(offers, R.id.SearchLayouts).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 5);
        assertEquals(Arrays.asList("Kadam Agro", "Jadhav Krishi Kendra", "Kale Agro Agencies", "Deshmukh Fertilisers",
                "Bhosale Krishi Bhandar"), column(offers, R.id.list_newOffers, R.id.txt_ProductName));
    }

    @Test
    public void filtersByCategoryAndSorts() {
        view(offers, R.id.btn_Filter).performClick();
        dialog().findViewById(R.id.chk_seeds).performClick();
        dialog().findViewById(R.id.btn_Select).performClick();
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 3);
        assertEquals(Arrays.asList("Hybrid Tomato Seeds 10 g", "Red Onion Seeds 500 g", "Red Onion Seeds 500 g"),
                column(offers, R.id.list_newOffergrid, R.id.txt_ProductName));

        view(offers, R.id.btn_Sort).performClick();
        dialog().findViewById(R.id.chk_closSoon).performClick();
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 10);
        assertEquals("Leaf Guard 250 ml", column(offers, R.id.list_newOffergrid, R.id.txt_ProductName).get(0));

        view(offers, R.id.img_Sort).performClick();
        dialog().findViewById(R.id.chkDistance).performClick();
        ((SeekBar) dialog().findViewById(R.id.Kmseekbar)).setProgress(50);
        dialog().findViewById(R.id.btn_apply).performClick();
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 7);
        assertEquals("Showing 7 Results", ((TextView) view(offers, R.id.txt_ProductListCount)).getText().toString());
    }

    @Test
    public void suggestsADealerAndAsksForAProductNotFound() {
        view(offers, R.id.btn_AddDealer).performClick();
        ((EditText) dialog().findViewById(R.id.edt_prodName)).setText("Sai Agro");
        ((EditText) dialog().findViewById(R.id.edt_sellerName)).setText("9822000111");
        ((EditText) dialog().findViewById(R.id.edt_marketPlace)).setText("Pune");
        ((EditText) dialog().findViewById(R.id.edt_taluka)).setText("Indapur");
        dialog().findViewById(R.id.btn_Ok).performClick();
        until(device, () -> dialogText() != null);
        assertEquals("Thank you. We will contact Sai Agro and bring its offers to you.", dialogText());
        assertEquals("Indapur", Catalog.of(device.backend).inquiries.get(0).get("taluka"));
        Offers.alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        view(offers, R.id.btn_DealerView).performClick();
        ((EditText) view(offers, R.id.simpleSearchViews)).setText("Neem oil");
        view(offers, R.id.SearchLayouts).performClick();
        until(device, () -> Offers.showing(R.id.btn_product) != null);
        Offers.showing(R.id.btn_product).findViewById(R.id.btn_product).performClick();
        EditText product = dialog().findViewById(R.id.edt_prodName);
        assertEquals("Neem oil", product.getText().toString());
        ((EditText) dialog().findViewById(R.id.edt_sellerName)).setText("GreenLeaf Agro");
        dialog().findViewById(R.id.btn_Ok).performClick();
        until(device, () -> dialogText() != null);
        assertEquals("Thank you. We will let you know when Neem oil is available near you.", dialogText());
        Map<String, String> request = Catalog.of(device.backend).inquiries.get(1);
        assertEquals("GreenLeaf Agro", request.get("mobile"));
        assertEquals("", request.get("taluka"));
    }

    @Test
    public void tickedOffersGoToTheCart() {
        view(offers, R.id.img_listMenus).performClick();
        until(device, () -> view(offers, R.id.list_newOffer).getVisibility() == View.VISIBLE);
        row(offers, R.id.list_newOffer, 0).findViewById(R.id.chbox_select).performClick();
        row(offers, R.id.list_newOffer, 2).findViewById(R.id.chbox_select).performClick();

        view(offers, R.id.btn_BookProduct).performClick();
        until(device, () -> Offers.showing(R.id.btn_dialog) != null);
        assertEquals(2, Catalog.of(device.backend).cart("1").size());
        assertEquals("325", Catalog.of(device.backend).cart("1").get(0).get("scheme_id"));
        assertEquals("102", Catalog.of(device.backend).cart("1").get(1).get("dealer_id"));
        assertEquals("2", ((TextView) main.findViewById(R.id.txt_CartCount)).getText().toString());

        Offers.showing(R.id.btn_dialog).findViewById(R.id.btn_dialog).performClick();
        AddToCartActivity cart = device.runUntil(AddToCartActivity.class, 2000);
        assertEquals("product", cart.getIntent().getStringExtra("type"));
    }

    @Test
    public void pointsFromAReferralShowOnceWithTheOffers() throws Exception {
        // Another farmer registers with this farmer's promo code.
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(device.backend.baseUrl() + "signup"))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("mobile=9000000007&name=Anil+Shinde&region=Pune&taluka=Baramati&village=Supe&referred_by=SK0001"))
                .build(), java.net.http.HttpResponse.BodyHandlers.discarding());
        device.tap(view(offers, R.id.img_gridMenus));
        until(device, () -> Offers.showing(R.id.txt_Points) != null);
        Dialog reward = Offers.showing(R.id.txt_Points);
        assertEquals("25 ₹", ((TextView) reward.findViewById(R.id.txt_Points)).getText().toString());
        device.tap(reward.findViewById(R.id.img_close));
        device.tap(view(offers, R.id.img_gridMenus));
        device.run(1000);
        assertNull(Offers.showing(R.id.txt_Points));
    }

    @Test
    public void theBannerSentWithTheOffersOpensTheScreenItNames() {
        // The seed's banner is for Nashik and Ahmednagar; this farmer is in Pune.
        assertNull(Offers.showing(R.id.img_banner));
        device.backend.seed.getAsJsonObject("offers_banner").getAsJsonArray("districts").add("Pune");
        view(offers, R.id.img_gridMenus).performClick();
        until(device, () -> Offers.showing(R.id.img_banner) != null);
        Dialog banner = Offers.showing(R.id.img_banner);
        banner.findViewById(R.id.img_banner).performClick();
        RecommendedDeailsActivity screen = device.runUntil(RecommendedDeailsActivity.class, 2000);
        assertEquals(4, screen.getIntent().getIntExtra("category", 0));

        // Offers loaded again bring no banner again.
        screen.finish();
        device.runUntil(MainActivity.class, 2000);
        view(offers, R.id.img_gridMenus).performClick();
        device.run(1000);
        assertFalse(banner.isShowing());
        assertNull(Offers.showing(R.id.img_banner));
    }

    @Test
    public void aNotificationOfRecommendedProductsOpensTheirCategory() {
        // As a tapped notification opens home: its activity and value code as extras.
        device.start(new Intent(main, MainActivity.class)
                .putExtra("activity", "RecommendedProducts").putExtra("valuecode", "6"));
        RecommendedDeailsActivity screen = device.runUntil(RecommendedDeailsActivity.class, 2000);
        assertEquals(6, screen.getIntent().getIntExtra("category", 0));
        assertTrue(screen.getIntent().getBooleanExtra("isNotification", false));
    }
}
