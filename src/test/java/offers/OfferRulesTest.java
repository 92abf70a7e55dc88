/*
 * Robolectric tests that drive home's offers tab through the shared Offers steps and check its
 * lists, result counts, dialogs and what the backend's Catalog records. Each test calls open, or
 * the same three steps by hand, to build a Device signed in as user "1" in a language, launch
 * MainActivity and take tab 0's fragment. The device, main and offers fields hold these for the
 * helpers, and tearDown stops whichever device the field holds last. Every wait goes through until
 * with a condition, so assertions run only after the asynchronous page loads they depend on.
 * filter and pagesTo wrap the filter dialog and the scroll-to-load steps that several tests
 * repeat.
 */
package offers;

import android.content.DialogInterface;
import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import backend.Catalog;
import start.Device;
import start.User;

import static offers.Offers.column;
import static offers.Offers.row;
import static offers.Offers.rows;
import static offers.Offers.scrollToEnd;
import static offers.Offers.view;
import static start.User.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the offers jobs rest on: paging with filter, sort and search; the forms' checks; the cart. */
@RunWith(RobolectricTestRunner.class)
public class OfferRulesTest {

    /**
     * The pesticide and fertilizer names the 17 filtered results may take; rows repeat names, so
     * the check below is membership only, not a count.
     */
    private static final List<String> PESTICIDES_AND_FERTILIZERS = Arrays.asList("Borer Stop 150 ml",
            "Fungi Stop 500 g", "Thrips Away 100 g", "Leaf Guard 250 ml", "Bloom Booster 1 kg", "Calcium Nitrate 25 kg",
            "Urea 45 kg");

    /**
     * Replaced in the first test when it restarts the app, which is why tearDown reads the field
     * rather than a value kept from setup.
     */
    private Device device;
    private MainActivity main;
    /**
     * Tab 0 of home's pager; every list, row and text helper here reads from this fragment's view.
     */
    private Fragment offers;

    /**
     * Must run before any helper, since they all read the fields; launch returns only once the
     * grid holds its first page.
     */
    private void open(String language) throws Exception {
        device = Offers.home(language);
        main = Offers.launch(device);
        offers = Offers.offers(device);
    }

    @After
    public void tearDown() {
        // Runs after every test; in the first test this stops the second device, the first having
        // been stopped by hand.
        Offers.stop(device);
    }

    @Test
    public void theCategorySortAndDestaChoiceHoldForTheNextPages() throws Exception {
        open("English");
        filter(R.id.chk_seeds);
        // Seeds alone give 3 rows, fewer than the 10 a page holds, so no further page can follow.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 3);
        // Seeds is tapped again, clearing the tick the first filter left, so the 17 results hold
        // only pesticides and fertilizers, as the check on PESTICIDES_AND_FERTILIZERS bears out.
        filter(R.id.chk_seeds, R.id.chk_pesticides, R.id.chk_fertilizers);
        // 10 rows is the first page of the 17; pagesTo loads the other 7.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 10);
        assertEquals("Showing 17 Results", text(R.id.txt_ProductListCount));
        assertTrue(PESTICIDES_AND_FERTILIZERS.containsAll(pagesTo(17, R.id.txt_ProductName)));

        Offers.tap(device, offers, R.id.layout_Sort);
        // The wait on the first name is what shows the sorted list has replaced the filtered one
        // before paging starts.
        Offers.tapIn(device, R.id.chk_closSoon);
        until(device, () -> "Leaf Guard 250 ml".equals(column(offers, R.id.list_newOffergrid, R.id.txt_ProductName).get(0)));
        List<Integer> daysLeft = new ArrayList<>();
        // Each text is stripped of " Days Left" and parsed, e.g. "12 Days Left" gives 12.
        for (String text : pagesTo(24, R.id.txt_offerLimit)) {
            daysLeft.add(Integer.valueOf(text.replace(" Days Left", "")));
        }
        List<Integer> sorted = new ArrayList<>(daysLeft);
        Collections.sort(sorted);
        // Ascending order across all 24 rows shows the sort is kept by every page loaded after the
        // first, not only the first page.
        assertEquals(sorted, daysLeft);
        // 24 distinct counts means no row came twice, as a page loaded again would repeat its day
        // counts.
        assertEquals(24, new HashSet<>(daysLeft).size());
        // The first app is stopped before a new one starts with the session flag set below.
        Offers.stop(device);

        device = Offers.home("English");
        // As MyRewardsActivity leaves it when the farmer picks Desta offers.
        new SessionData(device.app).setObjectAsString("yes", "yes");
        main = Offers.launch(device);
        offers = Offers.offers(device);
        // With the flag set the first page shows 4 results instead of the full list.
        assertEquals("Showing 4 Results", text(R.id.txt_ProductListCount));
        Offers.tap(device, offers, R.id.btn_Sort);
        Offers.tapIn(device, R.id.chk_closSoon);
        List<String> closingSoon = Arrays.asList("Hybrid Tomato Seeds 10 g", "Borer Stop 150 ml", "Borer Stop 150 ml", "Leaf Guard 250 ml");
        // The expected order repeats a name: two offers for the same product, both kept.
        until(device, () -> closingSoon.equals(column(offers, R.id.list_newOffergrid, R.id.txt_ProductName)));
        assertEquals("Showing 4 Results", text(R.id.txt_ProductListCount));
        // pagesTo with 4 scrolls once more and waits, proving no page beyond these four rows is
        // fetched under the sort.
        assertEquals(closingSoon, pagesTo(4, R.id.txt_ProductName));
    }

    @Test
    public void theDealersSortHoldsForTheNextPage() throws Exception {
        open("English");
        // Switches to the dealer list, list_newOffers, which pages 10 rows at a time.
        Offers.tap(device, offers, R.id.btn_DealerView);
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        Offers.tap(device, offers, R.id.btn_Sort);
        Offers.tapIn(device, R.id.chk_SchemeCount);
        until(device, () -> "Kale Agro Agencies".equals(column(offers, R.id.list_newOffers, R.id.txt_ProductName).get(0)));
        scrollToEnd(device, offers);
        // The second page brings the 2 remaining dealers, 12 in all; the checks below cover both
        // pages.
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
        // Typing alone does not search; the tap on SearchLayouts starts it.
        box.setText("sahyadri");
        Offers.tap(device, offers, R.id.SearchLayouts);
        until(device, () -> "Showing 11 Results".equals(text(R.id.txt_ProductListCount)));
        scrollToEnd(device, offers);
        // Scrolling loads the rest of the 11 matches; the wait of 500 ms then shows no further
        // page appends rows outside the search.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 11);
        device.run(500);
        assertEquals(11, rows(offers, R.id.list_newOffergrid));
        // The close icon stands in the search icon's place while a search is shown.
        Offers.tap(device, offers, R.id.imgclose);

        // The dealer list starts from its own unfiltered first page of 10.
        Offers.tap(device, offers, R.id.btn_DealerView);
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        box.setText("k");
        Offers.tap(device, offers, R.id.SearchLayouts);
        // The waited-for name has no "k" to match, so its absence shows the search result has
        // replaced the unfiltered page.
        until(device, () -> !column(offers, R.id.list_newOffers, R.id.txt_ProductName).contains("Pawar Fertilizers"));
        scrollToEnd(device, offers);
        // The next page brings one more match, 11 rows, and the name stays absent, so the search
        // holds for later pages too.
        until(device, () -> rows(offers, R.id.list_newOffers) == 11);
        device.run(500);
        assertEquals(11, rows(offers, R.id.list_newOffers));
        assertTrue(!column(offers, R.id.list_newOffers, R.id.txt_ProductName).contains("Pawar Fertilizers"));
    }

    @Test
    public void aVoiceSearchAfterScrollingReplacesTheRows() throws Exception {
        open("English");
        scrollToEnd(device, offers);
        // Two pages, 20 rows, are loaded before the voice search.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 20);

        Offers.tap(device, offers, R.id.btnSpeak);
        // The recognizer's answer comes back as an activity result carrying the single word in
        // EXTRA_RESULTS.
        device.answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("borer"))));
        until(device, () -> "Showing 5 Results".equals(text(R.id.txt_ProductListCount)));
        // 5 rows rather than 20 plus 5: the voice result replaces the scrolled rows instead of
        // being appended.
        assertEquals(5, rows(offers, R.id.list_newOffergrid));
    }

    @Test
    public void clearAllReloadsTheProductsInProductView() throws Exception {
        open("English");
        filter(R.id.chk_seeds);
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 3);
        // img_Filter reopens the filter dialog, where clear all drops the seeds tick.
        Offers.tap(device, offers, R.id.img_Filter);
        Offers.tapIn(device, R.id.btn_clearAll);
        // The first page of all 24 products comes back, in the grid rather than the dealer list.
        until(device, () -> rows(offers, R.id.list_newOffergrid) == 10);
        assertEquals("Showing 24 Results", text(R.id.txt_ProductListCount));
        assertEquals(View.VISIBLE, view(offers, R.id.list_newOffergrid).getVisibility());
        assertEquals(View.GONE, view(offers, R.id.list_newOffers).getVisibility());
    }

    @Test
    public void theDealerFormNeedsShopAndTalukaAndTheProductFormAProduct() throws Exception {
        open("English");
        Offers.tap(device, offers, R.id.img_AddDealer);
        // In the dealer form the shop name sits in edt_prodName.
        EditText shop = Offers.showing(R.id.btn_Ok).findViewById(R.id.edt_prodName);
        EditText taluka = Offers.showing(R.id.btn_Ok).findViewById(R.id.edt_taluka);
        // A taluka of spaces counts as empty, just as the untouched shop field does.
        taluka.setText("  ");
        Offers.tapIn(device, R.id.btn_Ok);
        assertEquals("*", String.valueOf(shop.getError()));
        assertEquals("*", String.valueOf(taluka.getError()));
        assertEquals("Enter all credentials", User.toast());
        shop.setText("Sai Agro");
        taluka.setText("Daund");
        // With both fields filled the inquiry is sent and a message dialog follows.
        Offers.tapIn(device, R.id.btn_Ok);
        until(device, () -> User.message() != null);
        // The stored inquiry carries an empty mobile value, the form having no phone field to
        // fill.
        assertEquals("", Catalog.of(device.backend).inquiries.get(0).get("mobile"));
        User.press(device, DialogInterface.BUTTON_POSITIVE);

        Offers.tap(device, offers, R.id.btn_DealerView);
        ((EditText) view(offers, R.id.simpleSearchViews)).setText("zzz");
        Offers.tap(device, offers, R.id.SearchLayouts);
        until(device, () -> Offers.showing(R.id.btn_product) != null);
        Offers.tapIn(device, R.id.btn_product);
        EditText product = Offers.showing(R.id.btn_Ok).findViewById(R.id.edt_prodName);
        // The product form reuses the same dialog layout with the taluka field hidden.
        assertEquals(View.GONE, Offers.showing(R.id.btn_Ok).findViewById(R.id.edt_taluka).getVisibility());
        product.setText(" ");
        Offers.tapIn(device, R.id.btn_Ok);
        assertEquals("*", String.valueOf(product.getError()));
        // After 500 ms still one inquiry: the blank product was refused before reaching the
        // backend.
        device.run(500);
        assertEquals(1, Catalog.of(device.backend).inquiries.size());
    }

    @Test
    public void onlyTickedOffersGoToTheCartAndTheCountFollowsIt() throws Exception {
        open("English");
        // Switches to the list view, whose rows carry tick boxes.
        Offers.tap(device, offers, R.id.img_listMenus);
        until(device, () -> view(offers, R.id.list_newOffer).getVisibility() == View.VISIBLE);
        Offers.tap(device, offers, R.id.btn_BookProduct);
        assertEquals("No Product selected", User.message());
        User.press(device, DialogInterface.BUTTON_POSITIVE);

        CheckBox first = row(offers, R.id.list_newOffer, 0).findViewById(R.id.chbox_select);
        // Two taps leave the first row unticked, so only row 1 is booked.
        device.tap(first);
        device.tap(first);
        device.tap(row(offers, R.id.list_newOffer, 1).findViewById(R.id.chbox_select));
        Offers.tap(device, offers, R.id.btn_BookProduct);
        until(device, () -> Offers.showing(R.id.btn_CancelDailog) != null);
        assertEquals(1, Catalog.of(device.backend).cart("1").size());
        // The one cart line is row 1's offer, scheme "324".
        assertEquals("324", Catalog.of(device.backend).cart("1").get(0).get("scheme_id"));
        Offers.tapIn(device, R.id.btn_CancelDailog);
        // Booking clears the tick, so booking again at once finds nothing selected.
        assertTrue(!((CheckBox) row(offers, R.id.list_newOffer, 1).findViewById(R.id.chbox_select)).isChecked());

        Offers.tap(device, offers, R.id.btn_BookProduct);
        assertEquals("No Product selected", User.message());
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        device.tap(row(offers, R.id.list_newOffer, 1).findViewById(R.id.chbox_select));
        Offers.tap(device, offers, R.id.btn_BookProduct);
        until(device, () -> Offers.showing(R.id.btn_CancelDailog) != null);
        // Booking the same offer again raises its qty to 2 instead of adding a line.
        assertEquals("2", Catalog.of(device.backend).cart("1").get(0).get("qty"));
        assertEquals(1, Catalog.of(device.backend).cart("1").size());
        // The badge counts cart lines, not quantity: 1 while the single line has qty 2.
        assertEquals("1", ((TextView) main.findViewById(R.id.txt_CartCount)).getText().toString());
    }

    @Test
    public void aDistanceSortNeedsTheKilometres() throws Exception {
        open("English");
        Offers.tap(device, offers, R.id.btn_Sort);
        Offers.tapIn(device, R.id.chkDistance);
        // Applying the distance sort with no kilometres entered is refused with a toast.
        Offers.tapIn(device, R.id.btn_apply);
        assertEquals("please enter the distance", User.toast());

        Offers.tap(device, offers, R.id.btn_Sort);
        Offers.tapIn(device, R.id.chkDistance);
        ((EditText) Offers.showing(R.id.edt_km).findViewById(R.id.edt_km)).setText("45");
        Offers.tapIn(device, R.id.btn_apply);
        until(device, () -> "Showing 5 Results".equals(text(R.id.txt_ProductListCount)));
    }

    @Test
    public void directionsNeedTheFarmersPlace() throws Exception {
        open("English");
        Offers.tap(device, offers, R.id.btn_DealerView);
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        device.tap(row(offers, R.id.list_newOffers, 0).findViewById(R.id.txt_getDirection));
        // The farmer has no place saved, so a toast is shown and no intent leaves the app.
        assertEquals("can not show the distance,path is empty", User.toast());
        assertTrue(device.outside.isEmpty());
    }

    @Test
    public void marathiLabelsAndTexts() throws Exception {
        // Every text checked below comes from the Marathi resources and the Marathi format of the
        // count and day labels.
        open("Marathi");
        assertEquals("24 परिणाम दाखवत आहे", text(R.id.txt_ProductListCount));
        assertTrue(column(offers, R.id.list_newOffergrid, R.id.txt_offerLimit).get(0).endsWith(" दिवस शिल्लक"));
        Offers.tap(device, offers, R.id.btn_DealerView);
        until(device, () -> rows(offers, R.id.list_newOffers) == 10);
        assertEquals("ऑफर्स", ((TextView) row(offers, R.id.list_newOffers, 0).findViewById(R.id.txt_OffersName)).getText().toString());
    }

    /** Opens the filter, taps the boxes and applies it. */
    private void filter(int... boxes) {
        // btn_Filter opens the filter dialog; each box id is tapped once, toggling whatever tick
        // it had.
        Offers.tap(device, offers, R.id.btn_Filter);
        for (int box : boxes) {
            Offers.tapIn(device, box);
        }
        // btn_Select applies the ticks and starts the reload.
        Offers.tapIn(device, R.id.btn_Select);
    }

    /**
     * Scrolls the offers to their end page by page until the list holds all the rows, checks that
     * no page follows, and returns the texts with the id of the rows.
     */
    private List<String> pagesTo(int total, int textId) {
        // Each pass records the count first, so the wait ends only when the scroll has added at
        // least one row; several pages may be needed.
        while (rows(offers, R.id.list_newOffergrid) < total) {
            int before = rows(offers, R.id.list_newOffergrid);
            scrollToEnd(device, offers);
            until(device, () -> rows(offers, R.id.list_newOffergrid) > before);
        }
        // One more scroll after the total is reached, then 500 ms, so a page fetched past the last
        // would show as extra rows and fail the count.
        scrollToEnd(device, offers);
        device.run(500);
        assertEquals(total, rows(offers, R.id.list_newOffergrid));
        // column scrolls each row into view, so texts of rows below the screen are read too.
        return column(offers, R.id.list_newOffergrid, textId);
    }

    private String text(int id) {
        return Offers.text(offers, id);
    }
}
