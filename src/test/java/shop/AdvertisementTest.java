/*
 * Opens the advertisement list and checks the three seed advertisements, their reward labels and
 * their ids in list order. The makeRequest control narrows the list to two entries. Tapping a row
 * opens AdvertisementActivity, whose WebView loads the view page for that advertisement's id.
 * Labels come from the shown row views, while ids come straight from the adapter's data.
 */
package shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dalveto.destasiddhifarmer.Activity.AdvertisementActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AdvertisementListActivity;
import com.dalveto.destasiddhifarmer.ModelClass.AdvertisementResp;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shop.Shopper.*;

/** Advertisements (the drawer's "Advertisement"), latest or by seller, and one opened. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        // The device comes from Shopper's statically imported setup.
        device = ramesh();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void advertisementsAreListedLatestOrBySellerAndOpened() {
        // The condition given to User.open holds the wait until the adapter has all three rows.
        AdvertisementListActivity ads = User.open(device, new Intent(device.app, AdvertisementListActivity.class),
                () -> list().getAdapter().getItemCount() == 3);
        assertEquals(List.of("Click ad to win 10 points", "Click ad to win 5 points", "Click ad to win 5 points"), labels());
        // The ids come in the order 2, 3, 1, so the list is not ordered by id.
        assertEquals(List.of("2", "3", "1"), adIds());

        // The list reloads after the tap, so the wait is for the count to drop to two.
        device.tap(ads.findViewById(R.id.makeRequest));
        User.until(device, () -> list().getAdapter().getItemCount() == 2);
        assertEquals(List.of("1", "3"), adIds());

        // Row 1 of the narrowed list is advertisement 3, and its id ends the address that the
        // opened screen loads.
        device.tap(User.row(list(), 1).findViewById(R.id.allLayout));
        assertTrue(device.current() instanceof AdvertisementActivity);
        assertEquals("http://farm-portal.example/androidapp/index.php/advertisement/view/3",
                shadowOf((WebView) device.current().findViewById(R.id.loadURL)).getLastLoadedUrl());
    }

    /**
     * Looked up on each call, so it always reads the current screen's list.
     */
    private RecyclerView list() {
        return device.current().findViewById(R.id.list_myProducts);
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (View row : rows(list())) {
            labels.add(User.texts(row));
        }
        return labels;
    }

    /** The ids of the advertisements the list holds, in order. */
    private List<String> adIds() {
        List<String> ids = new ArrayList<>();
        // Casting to the activity's adapter type gives access to getData(), the advertisements
        // behind the rows, in list order.
        for (AdvertisementResp.Advertisement ad : ((AdvertisementListActivity.OrderHistoryAdapter) list().getAdapter()).getData()) {
            ids.add(ad.getAdId());
        }
        return ids;
    }
}
