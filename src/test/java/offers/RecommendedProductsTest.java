/*
 * Robolectric tests of home's tab 1, the recommended products, with sections such as filterList,
 * newList and agriList. setUp signs in user "1", launches MainActivity, selects tab 1, takes its
 * fragment through Offers.tab and waits for filterList to fill. Tests that change the backend's
 * seed, users or state then call pull, which runs the tab's refresh listener through reflection so
 * the tab reloads from the backend. tearDown stops the device through Offers.stop so the shared
 * progress dialog is closed first.
 */
package offers;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.RecommendedDeailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import start.Device;
import start.User;

import static offers.Offers.column;
import static offers.Offers.row;
import static offers.Offers.rows;
import static offers.Offers.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static start.User.until;

/** Home's "Recommended Products" tab (NewProductsFragment). */
@RunWith(RobolectricTestRunner.class)
public class RecommendedProductsTest {

    private Device device;
    private MainActivity main;
    private Fragment recommended;

    @Before
    public void setUp() throws Exception {
        device = Offers.home("English");
        main = Offers.launch(device);
        // The tab is selected before its fragment is fetched, so the fragment taken below is the
        // page on screen.
        User.tab(device, 1);
        recommended = Offers.tab(device, 1);
        // Tests start only once the first section has rows.
        until(device, () -> rows(recommended, R.id.filterList) > 0);
    }

    @After
    public void tearDown() {
        Offers.stop(device);
    }

    @Test
    public void productsByCategoryOpenOneAndViewMore() {
        assertEquals(Arrays.asList("Borer Stop 150 ml", "Fungi Stop 500 g", "Thrips Away 100 g", "Leaf Guard 250 ml"),
                column(recommended, R.id.filterList, R.id.txt_ProductName));
        assertEquals(Arrays.asList("Hybrid Tomato Seeds 10 g", "Grow Plus 100 ml", "Vermicompost 50 kg", "Drip Kit 1 acre"),
                column(recommended, R.id.newList, R.id.txt_ProductName));
        assertEquals(2, rows(recommended, R.id.agriList));
        assertEquals(View.VISIBLE, view(recommended, R.id.alliedLayout).getVisibility());
        assertEquals(View.GONE, view(recommended, R.id.txtNoData).getVisibility());

        // Tapping a product row opens its detail screen with that product's id.
        device.tap(row(recommended, R.id.graList, 0).findViewById(R.id.layout));
        RecommendedProductViewActivity product = User.reach(device, RecommendedProductViewActivity.class);
        assertEquals("1010", product.getIntent().getStringExtra("product_id"));
        // Finishing and reaching MainActivity again puts home back in front before the next tap on
        // the tab.
        product.finish();
        User.reach(device, MainActivity.class);

        Offers.tap(device, recommended, R.id.txt_pestiside);
        RecommendedDeailsActivity pesticides = User.reach(device, RecommendedDeailsActivity.class);
        // The pesticides link opens the details screen for category 4; view more on the new
        // section opens category 7.
        assertEquals(4, pesticides.getIntent().getIntExtra("category", 0));
        pesticides.finish();
        User.reach(device, MainActivity.class);
        Offers.tap(device, recommended, R.id.txt_newViewMore);
        assertEquals(7, User.reach(device, RecommendedDeailsActivity.class).getIntent().getIntExtra("category", 0));
    }

    @Test
    public void pullingToRefreshShowsTheCatalogAsItIsNow() throws Exception {
        // The added product is category "4" and marked new, so it should appear in both the first
        // section and the new section.
        device.backend.seed.getAsJsonArray("products").add(new JsonParser().parse("{\"id\": \"1014\", \"category\": \"4\","
                + " \"name\": \"Mite Clear 100 ml\", \"seller\": \"GreenLeaf Agro\", \"technical\": \"Propargite 57% EC\","
                + " \"unit\": \"100 ml\", \"mrp\": \"520\", \"rating\": \"0\", \"image\": \"\", \"new\": true}"));
        pull();
        // The first section goes from 4 rows to 5, the new product last at index 4.
        until(device, () -> rows(recommended, R.id.filterList) == 5);
        assertEquals("Mite Clear 100 ml", column(recommended, R.id.filterList, R.id.txt_ProductName).get(4));
        assertEquals(5, rows(recommended, R.id.newList));
    }

    @Test
    public void withoutTheBackendItSaysNoProductAvailable() throws Exception {
        // With the backend stopped the reload fails, and the tab shows its no-data text with its
        // sections hidden.
        device.backend.stop();
        pull();
        until(device, () -> view(recommended, R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals("No Product Available", ((TextView) view(recommended, R.id.txtNoData)).getText().toString());
        assertEquals(View.GONE, view(recommended, R.id.pesticidesLayout).getVisibility());
        assertEquals(View.GONE, view(recommended, R.id.newLayout).getVisibility());
    }

    @Test
    public void noProductAvailableShowsOnlyWhileNoSectionHasAny() throws Exception {
        // The seeded catalog is kept so it can be put back for the second pull.
        JsonArray catalog = device.backend.seed.getAsJsonArray("products");
        device.backend.seed.add("products", new JsonArray());
        pull();
        until(device, () -> view(recommended, R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(recommended, R.id.pesticidesLayout).getVisibility());

        // Restoring the catalog must hide the no-data text again, not only show the sections.
        device.backend.seed.add("products", catalog);
        pull();
        until(device, () -> view(recommended, R.id.pesticidesLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(recommended, R.id.txtNoData).getVisibility());
    }

    @Test
    public void pointsThatComeAfterTheTabIsGoneShowNoDialog() throws Exception {
        // Points the backend reports on the next reply, making the tab want to show its points
        // dialog.
        device.backend.users.get("1").put("untold_rewards", "25");
        pull();
        // The backend has answered, and the tab is taken down, as when home closes, before the
        // reply is handled.
        for (int i = 0; i < 2000 && (device.backend.users.get("1").containsKey("untold_rewards") || device.backend.inFlight.get() > 0); i++) {
            Thread.sleep(5);
        }
        // commitNow removes the tab at once, before the reply is handled.
        recommended.getFragmentManager().beginTransaction().remove(recommended).commitNow();
        // Running the device lets the pending reply be handled after the tab is gone.
        device.run(1000);
        assertNull(Offers.showing(R.id.txt_Points));
    }

    /**
     * Pull to refresh. The layout calls its refresh listener once the pulled spinner has settled,
     * at the end of an animation that needs frames drawn; here the listener is called as it does.
     */
    private void pull() throws Exception {
        SwipeRefreshLayout swipe = view(recommended, R.id.swiperefresh);
        // The listener is private, so it is read by reflection from mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh started this way must not leave the spinner showing.
        assertFalse(swipe.isRefreshing());
    }
}
