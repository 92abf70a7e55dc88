/*
 * Opens a product's ratings screen directly with a product id and checks the per-star breakdown,
 * the average and the review rows. It also covers a product with no ratings, and an unknown id
 * that produces only a failure toast.
 */
package details;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.ViewMoreProdDetailsActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;

/** A product's ratings and reviews (ViewMoreProdDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class RatingsTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Farmer.loggedIn();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** As "SEE ALL" on a product's reviews opens it. */
    private ViewMoreProdDetailsActivity openRatings(String productId) {
        Intent intent = new Intent(device.app, ViewMoreProdDetailsActivity.class);
        intent.putExtra("product_id", productId);
        // Waits until the rated count ends with "Farmers rated", which shows the backend reply has
        // been bound to the screen.
        return User.open(device, intent,
                () -> device.current().findViewById(R.id.txt_peopleRate) != null
                        && text(device.current().getWindow().getDecorView(), R.id.txt_peopleRate).endsWith("Farmers rated"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void ratingsShowTheBreakdownPerStarAndTheReviews() {
        // The decor view lets lookups search the whole window.
        View screen = openRatings("1001").getWindow().getDecorView();
        assertEquals("2 Farmers rated", text(screen, R.id.txt_peopleRate));
        // One 5-star and one 4-star rating give (5 + 4) / 2 = 4.5, matching the two raters and the
        // per-star counts below.
        assertEquals("4.5 / 5", text(screen, R.id.txt_ReviewCount));
        assertEquals("1 Farmers", text(screen, R.id.txt_5starPeopleRated));
        assertEquals("1 Farmers", text(screen, R.id.txt_4starPeopleRated));
        assertEquals("0 Farmers", text(screen, R.id.txt_3starPeopleRated));
        assertEquals("0 Farmers", text(screen, R.id.txt_1starPeopleRated));
        assertEquals("2 Customer reviews", text(screen, R.id.txt_reviewCustomer));

        RecyclerView reviews = screen.findViewById(R.id.list_myProducts);
        assertEquals(2, reviews.getAdapter().getItemCount());
        // Reviews are listed newest first.
        View newest = Farmer.row(device, reviews, 0);
        assertEquals("Ramesh Patil", text(newest, R.id.txt_Name));
        assertEquals("2019-01-12", text(newest, R.id.txt_Date));
        assertEquals("Works well on sugarcane.", text(newest, R.id.txt_customerText));
        assertEquals("1 Customer reviews", text(newest, R.id.txt_customerReview));
        View older = Farmer.row(device, reviews, 1);
        assertEquals("Suresh Jadhav", text(older, R.id.txt_Name));
        assertEquals("2 Customer reviews", text(older, R.id.txt_customerReview));
    }

    @Test
    public void aProductNobodyRatedShowsNoReviewsAndAnUnknownOneFails() {
        View screen = openRatings("1003").getWindow().getDecorView();
        assertEquals("0 Farmers rated", text(screen, R.id.txt_peopleRate));
        // With no ratings, the recent reviews section is hidden entirely.
        assertEquals(View.GONE, screen.findViewById(R.id.recentLayout).getVisibility());

        Intent intent = new Intent(device.app, ViewMoreProdDetailsActivity.class);
        intent.putExtra("product_id", "9999");
        // Started without a wait condition, because this screen never loads; success is the
        // failure toast instead.
        device.start(intent);
        User.until(device, () -> "fail, Try Again".equals(User.toast()));
    }
}
