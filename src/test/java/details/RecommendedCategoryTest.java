/*
 * Runs the recommended-products screen for category 4 under Robolectric. Each test starts from a
 * logged-in device whose seed has nine extra pesticide products, then opens the screen with the
 * category extra. Rows of its RecyclerView are read through small helpers. list() looks up the
 * RecyclerView on the current activity on every call, and names(), scrollDown() and tick() all go
 * through it. refresh() instead uses the stored screen. Tests cover paging and refresh, search
 * filtering, a failed page hiding the list, and the inquiry flow.
 */
package details;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.RecommendedDeailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A category's recommended products, paged, refreshed and searched; an inquiry (RecommendedDeailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class RecommendedCategoryTest {

    /**
     * Set fresh in setUp for each test and stopped in tearDown, so no state carries between tests.
     */
    private Device device;
    /**
     * The activity opened in setUp, kept for views outside the list: the swipe layout, the search
     * field and the inquiry button.
     */
    private RecommendedDeailsActivity screen;

    @Before
    public void setUp() throws Exception {
        device = Farmer.loggedIn();
        // Pesticides: the seed's 4 and 9 more, so that they fill more than a page.
        Farmer.addProducts(device, "4", 9);
        // As a category's "view more" on the home screen's recommended products opens it.
        Intent intent = new Intent(device.app, RecommendedDeailsActivity.class);
        // The same category as the string "4" given to addProducts, but put here as an int extra.
        intent.putExtra("category", 4);
        // The ready condition handed to User.open is that the adapter holds at least one row, so
        // every test begins with the first page in place.
        screen = User.open(device, intent, () -> list().getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private RecyclerView list() {
        return device.current().findViewById(R.id.list_newOffers);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Walks adapter positions rather than visible children, so names() covers every loaded
        // row, including any not currently on screen.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            names.add(((TextView) Farmer.row(device, list(), i).findViewById(R.id.txt_ProductName)).getText().toString());
        }
        return names;
    }

    /** From the top of the list to its end. */
    private void scrollDown() {
        // Jumping to the top first means the large scrollBy below always travels the whole list,
        // even when it already sits at the end; 100000 pixels is far more than 13 rows.
        list().scrollToPosition(0);
        device.run(100);
        list().scrollBy(0, 100000);
        device.run(300);
    }

    private void refresh() {
        Farmer.pullToRefresh(device, (SwipeRefreshLayout) screen.findViewById(R.id.swiperefresh));
    }

    private void tick(int position) {
        device.tap(Farmer.row(device, list(), position).findViewById(R.id.chbox_select));
    }

    @Test
    public void categoryPagesRefreshesAndOpensAProduct() {
        // First page: 10 of the 13 pesticide products (4 seeded plus 9 added), so a page holds 10.
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("Borer Stop 150 ml", names().get(0));
        assertTrue(User.texts(Farmer.row(device, list(), 0)).contains("Sahyadri Chemicals"));
        scrollDown();
        // Reaching the end loads the remaining 3, making 13; index 12 is the last one added.
        User.until(device, () -> list().getAdapter().getItemCount() == 13);
        assertEquals("Crop Guard 9", names().get(12));
        // A second scroll to the end, with extra time, must leave the count at 13: no further rows
        // are appended once every product is in.
        scrollDown();
        device.run(500);
        assertEquals(13, list().getAdapter().getItemCount());

        refresh();
        // Refreshing drops back to a single first page of 10, not the 13 loaded before.
        User.until(device, () -> list().getAdapter().getItemCount() == 10);

        // On the refreshed list, row 2 is the product with id 1003, handed to the product screen
        // as a string extra.
        device.tap(Farmer.row(device, list(), 2).findViewById(R.id.crd_Products));
        User.reach(device, RecommendedProductViewActivity.class);
        assertEquals("1003", device.current().getIntent().getStringExtra("product_id"));
    }

    @Test
    public void searchShowsMatchesOnlyAndScrollingAddsNoOthers() {
        SearchView search = screen.findViewById(R.id.edt_search);
        // A full page of matches (Kisan Crop Care's), then the end of the list.
        search.setQuery("crop", false);
        // Both parts matter: 10 rows alone could still be the unfiltered first page, so the
        // absence of Borer Stop shows the filter has applied.
        User.until(device, () -> list().getAdapter().getItemCount() == 10 && !names().contains("Borer Stop 150 ml"));
        scrollDown();
        device.run(1000);
        assertEquals(10, list().getAdapter().getItemCount());
        // Scrolling adds nothing, and the HashSet size shows the 10 names are distinct, so no page
        // was appended twice.
        assertEquals(10, new HashSet<>(names()).size());

        search.setQuery("thrips", false);
        // A narrower query leaves a single row.
        User.until(device, () -> list().getAdapter().getItemCount() == 1);
        assertEquals("[Thrips Away 100 g]", names().toString());

        search.setQuery("zinc", false);
        // With no match the adapter empties and a toast reports it.
        User.until(device, () -> list().getAdapter().getItemCount() == 0);
        assertEquals("No result found", User.toast());
    }

    @Test
    public void aFailedPageHidesTheListUntilTheNextGoodOne() {
        // The category is withdrawn for a while.
        JsonArray categories = device.backend.seed.getAsJsonArray("categories");
        // The removed element is later re-added at the end of the array rather than at index 3,
        // and the list still fills 10 rows afterwards.
        JsonElement pesticides = categories.remove(3);
        refresh();
        // A failed load hides the list (GONE) instead of leaving old rows on view.
        User.until(device, () -> list().getVisibility() == View.GONE);
        categories.add(pesticides);
        refresh();
        User.until(device, () -> list().getVisibility() == View.VISIBLE);
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void inquiryNeedsATickedProductAndGoesToTheDealers() {
        // With nothing ticked, the button only shows a one-button dialog; the expected text is its
        // message and button label joined by " | ".
        device.tap(screen.findViewById(R.id.btn_CreateEnquiry));
        assertEquals("Please select atleast one product to continue | OK", User.dialogTexts());
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        // Ticking row 3 twice unticks it, so the selection is empty again and the same refusal
        // follows.
        tick(3);
        tick(3);
        device.tap(screen.findViewById(R.id.btn_CreateEnquiry));
        assertEquals("Please select atleast one product to continue | OK", User.dialogTexts());
        User.press(device, DialogInterface.BUTTON_POSITIVE);

        // Ticking row 2 and then row 0 stores ids 1003 and 1001 in that order: tick order, not
        // list order.
        tick(2);
        tick(0);
        device.tap(screen.findViewById(R.id.btn_CreateEnquiry));
        Farmer.waitForDialog(device, "Your inquiry for 2 product(s) has been sent to the dealers near you.");
        // The inquiry kept on the backend under the farmer's id holds the chosen ids joined by
        // commas.
        assertEquals("1003,1001", User.kept(device, Farmer.ID, "inquiries").get(0).get("product_ids"));

        User.press(device, DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog leads home and finishes this screen.
        User.reach(device, MainActivity.class);
        assertTrue(screen.isFinishing());
    }
}
