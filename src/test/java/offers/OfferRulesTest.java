package offers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import backend.Catalog;
import start.Device;

import static offers.Offers.column;
import static offers.Offers.dialog;
import static offers.Offers.dialogText;
import static offers.Offers.row;
import static offers.Offers.rows;
import static offers.Offers.scrollToEnd;
import static offers.Offers.until;
import static offers.Offers.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the offers jobs rest on: paging with filter, sort and search; the forms' checks; the cart. */
@RunWith(RobolectricTestRunner.class)
public class OfferRulesTest {

    private static final List<String> PESTICIDES_AND_FERTILIZERS = Arrays.asList("Borer Stop 150 ml",
            "Fungi Stop 500 g", "Thrips Away 100 g", "Leaf Guard 250 ml", "Bloom Booster 1 kg", "Calcium Nitrate 25 kg",
            "Urea 45 kg");

    private Device device;
    private MainActivity main;
    private Fragment offers;

    private void open(String language) throws Exception {
        device = Offers.home(language);
        main = Offers.launch(device);
        offers = Offers.offers(device);
    }

    @After
    public void tearDown() {
        Offers.stop(device);
    }

    @Test
    public void theCategoryFilterHoldsForTheNextPages() throws Exception {
        open("English");
        filter(R.id.chk_seeds);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 3);
        filter(R.id.chk_seeds, R.id.chk_pesticides, R.id.chk_fertilizers);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 10);
        assertEquals("Showing 17 Results", text(R.id.txt_ProductListCount));

        scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 17);
        device.run(500);
        assertEquals(17, rows(offers, R.id.list_newOffergrid));
        assertTrue(PESTICIDES_AND_FERTILIZERS.containsAll(column(offers, R.id.list_newOffergrid, R.id.txt_ProductName)));
    }

    @Test
    public void theSortHoldsForTheNextPages() throws Exception {
        open("English");
        view(offers, R.id.layout_Sort).performClick();
        dialog().findViewById(R.id.chk_closSoon).performClick();
        until(device, () -> "Leaf Guard 250 ml".equals(column(offers, R.id.list_newOffergrid, R.id.txt_ProductName).get(0)));
        scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 20);
        scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 24);

        List<Integer> daysLeft = new ArrayList<>();
        for (String text : column(offers, R.id.list_newOffergrid, R.id.txt_offerLimit)) {
            daysLeft.add(Integer.valueOf(text.replace(" Days Left", "")));
        }
        List<Integer> sorted = new ArrayList<>(daysLeft);
        Collections.sort(sorted);
        assertEquals(sorted, daysLeft);
        assertEquals(24, new HashSet<>(daysLeft).size());
    }

    @Test
    public void theDealersSortHoldsForTheNextPage() throws Exception {
        open("English");
        view(offers, R.id.btn_DealerView).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        view(offers, R.id.btn_Sort).performClick();
        dialog().findViewById(R.id.chk_SchemeCount).performClick();
        until(device, () -> "Kale Agro Agencies".equals(column(offers, R.id.list_newOffers, R.id.txt_ProductName).get(0)));
        scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffers) == 12);

        // Most offers first; the same number of offers nearest first.
        assertEquals(Arrays.asList("5", "4", "2", "2", "2", "2", "2", "2", "1", "1", "1", "0"),
                column(offers, R.id.list_newOffers, R.id.txt_OffersCount));
        assertEquals(Arrays.asList("Kale Agro Agencies", "Shinde Krishi Seva Kendra", "Deshmukh Fertilisers",
                "Pawar Fertilizers", "Kadam Agro", "Patil Krushi Seva", "Jadhav Krishi Kendra", "Gaikwad Seeds",
                "Bhosale Krishi Bhandar", "Sawant Agri Mart", "Kulkarni Agro Services", "Nikam Seeds and Tools"),
                column(offers, R.id.list_newOffers, R.id.txt_ProductName));
    }

    @Test
    public void aSearchHoldsForTheNextPages() throws Exception {
        open("English");
        EditText box = view(offers, R.id.simpleSearchViews);
        box.setText("sahyadri");
        view(offers, R.id.SearchLayouts).performClick();
        until(device, () -> "Showing 11 Results".equals(text(R.id.txt_ProductListCount)));
        scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 11);
        device.run(500);
        assertEquals(11, rows(offers, R.id.list_newOffergrid));

        view(offers, R.id.btn_DealerView).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        box.setText("k");
        view(offers, R.id.SearchLayouts).performClick();
        until(device, () -> !column(offers, R.id.list_newOffers, R.id.txt_ProductName).contains("Pawar Fertilizers"));
        scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffers) == 11);
        device.run(500);
        assertEquals(11, rows(offers, R.id.list_newOffers));
        assertTrue(!column(offers, R.id.list_newOffers, R.id.txt_ProductName).contains("Pawar Fertilizers"));
    }

    @Test
    public void aVoiceSearchAfterScrollingReplacesTheRows() throws Exception {
        open("English");
        scrollToEnd(device, offers);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 20);

        view(offers, R.id.btnSpeak).performClick();
        device.run(100);
        device.answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("borer"))));
        until(device, () -> "Showing 5 Results".equals(text(R.id.txt_ProductListCount)));
        assertEquals(5, rows(offers, R.id.list_newOffergrid));
    }

    @Test
    public void theDestaOffersChoiceHoldsForSortsAndPages() throws Exception {
        device = Offers.home("English");
        // As MyRewardsActivity leaves it when the farmer picks Desta offers.
        new SessionData(device.app).setObjectAsString("yes", "yes");
        main = Offers.launch(device);
        offers = Offers.offers(device);
        assertEquals("Showing 4 Results", text(R.id.txt_ProductListCount));

        view(offers, R.id.btn_Sort).performClick();
        dialog().findViewById(R.id.chk_closSoon).performClick();
        List<String> closingSoon = Arrays.asList("Hybrid Tomato Seeds 10 g", "Borer Stop 150 ml", "Borer Stop 150 ml", "Leaf Guard 250 ml");
        until(device, () -> closingSoon.equals(column(offers, R.id.list_newOffergrid, R.id.txt_ProductName)));
        assertEquals("Showing 4 Results", text(R.id.txt_ProductListCount));
    }

    @Test
    public void clearAllReloadsTheProductsInProductView() throws Exception {
        open("English");
        filter(R.id.chk_seeds);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 3);
        view(offers, R.id.img_Filter).performClick();
        dialog().findViewById(R.id.btn_clearAll).performClick();
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 10);
        assertEquals("Showing 24 Results", text(R.id.txt_ProductListCount));
        assertEquals(View.VISIBLE, view(offers, R.id.list_newOffergrid).getVisibility());
        assertEquals(View.GONE, view(offers, R.id.list_newOffers).getVisibility());
    }

    @Test
    public void theDealerFormNeedsShopAndTalukaAndTheProductFormAProduct() throws Exception {
        open("English");
        view(offers, R.id.img_AddDealer).performClick();
        EditText shop = dialog().findViewById(R.id.edt_prodName);
        EditText taluka = dialog().findViewById(R.id.edt_taluka);
        taluka.setText("  ");
        dialog().findViewById(R.id.btn_Ok).performClick();
        assertEquals("*", String.valueOf(shop.getError()));
        assertEquals("*", String.valueOf(taluka.getError()));
        assertEquals("Enter all credentials", ShadowToast.getTextOfLatestToast());
        shop.setText("Sai Agro");
        taluka.setText("Daund");
        dialog().findViewById(R.id.btn_Ok).performClick();
        until(device, () -> dialogText() != null);
        assertEquals("", Catalog.of(device.backend).inquiries.get(0).get("mobile"));
        Offers.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        view(offers, R.id.btn_DealerView).performClick();
        ((EditText) view(offers, R.id.simpleSearchViews)).setText("zzz");
        view(offers, R.id.SearchLayouts).performClick();
        until(device, () -> Offers.showing(R.id.btn_product) != null);
        Offers.showing(R.id.btn_product).findViewById(R.id.btn_product).performClick();
        EditText product = dialog().findViewById(R.id.edt_prodName);
        assertEquals(View.GONE, dialog().findViewById(R.id.edt_taluka).getVisibility());
        product.setText(" ");
        dialog().findViewById(R.id.btn_Ok).performClick();
        assertEquals("*", String.valueOf(product.getError()));
        device.run(500);
        assertEquals(1, Catalog.of(device.backend).inquiries.size());
    }

    @Test
    public void onlyTickedOffersGoToTheCartAndTheCountFollowsIt() throws Exception {
        open("English");
        view(offers, R.id.img_listMenus).performClick();
        until(device, () -> view(offers, R.id.list_newOffer).getVisibility() == View.VISIBLE);
        view(offers, R.id.btn_BookProduct).performClick();
        assertEquals("No Product selected", dialogText());
        Offers.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        CheckBox first = row(offers, R.id.list_newOffer, 0).findViewById(R.id.chbox_select);
        first.performClick();
        first.performClick();
        row(offers, R.id.list_newOffer, 1).findViewById(R.id.chbox_select).performClick();
        view(offers, R.id.btn_BookProduct).performClick();
        until(device, () -> Offers.showing(R.id.btn_CancelDailog) != null);
        assertEquals(1, Catalog.of(device.backend).cart("1").size());
        assertEquals("324", Catalog.of(device.backend).cart("1").get(0).get("scheme_id"));
        Offers.showing(R.id.btn_CancelDailog).findViewById(R.id.btn_CancelDailog).performClick();
        device.run(200);
        assertTrue(!((CheckBox) row(offers, R.id.list_newOffer, 1).findViewById(R.id.chbox_select)).isChecked());

        view(offers, R.id.btn_BookProduct).performClick();
        assertEquals("No Product selected", dialogText());
        Offers.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(offers, R.id.list_newOffer, 1).findViewById(R.id.chbox_select).performClick();
        view(offers, R.id.btn_BookProduct).performClick();
        until(device, () -> "2".equals(Catalog.of(device.backend).cart("1").get(0).get("qty")));
        assertEquals(1, Catalog.of(device.backend).cart("1").size());
        assertEquals("1", ((TextView) main.findViewById(R.id.txt_CartCount)).getText().toString());
    }

    @Test
    public void aDistanceSortNeedsTheKilometres() throws Exception {
        open("English");
        view(offers, R.id.btn_Sort).performClick();
        dialog().findViewById(R.id.chkDistance).performClick();
        dialog().findViewById(R.id.btn_apply).performClick();
        assertEquals("please enter the distance", ShadowToast.getTextOfLatestToast());

        view(offers, R.id.btn_Sort).performClick();
        device.run(100);
        device.tap(dialog().findViewById(R.id.chkDistance));
        ((EditText) dialog().findViewById(R.id.edt_km)).setText("45");
        device.tap(dialog().findViewById(R.id.btn_apply));
        until(device, () -> "Showing 5 Results".equals(text(R.id.txt_ProductListCount)));
    }

    @Test
    public void directionsNeedTheFarmersPlace() throws Exception {
        open("English");
        view(offers, R.id.btn_DealerView).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        row(offers, R.id.list_newOffers, 0).findViewById(R.id.txt_getDirection).performClick();
        assertEquals("can not show the distance,path is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(device.outside.isEmpty());
    }

    @Test
    public void marathiLabelsAndTexts() throws Exception {
        open("Marathi");
        assertEquals("24 परिणाम दाखवत आहे", text(R.id.txt_ProductListCount));
        assertTrue(column(offers, R.id.list_newOffergrid, R.id.txt_offerLimit).get(0).endsWith(" दिवस शिल्लक"));
        view(offers, R.id.btn_DealerView).performClick();
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        assertEquals("ऑफर्स", ((TextView) row(offers, R.id.list_newOffers, 0).findViewById(R.id.txt_OffersName)).getText().toString());
    }

    /** Opens the filter, taps the boxes and applies it. */
    private void filter(int... boxes) {
        view(offers, R.id.btn_Filter).performClick();
        for (int box : boxes) {
            dialog().findViewById(box).performClick();
        }
        dialog().findViewById(R.id.btn_Select).performClick();
    }

    private String text(int id) {
        return ((TextView) view(offers, id)).getText().toString();
    }
}
