/*
 * Checks the write-review screen for one product, opened with the product id, seller, picture and
 * name extras. A rating must be chosen before a review is sent. The tapped rating row sets both
 * the stored rating and the colours of the five star labels, which are read back through stars()
 * and color(). A sent review stores the rating and text and adds points, and its dialog leads to
 * the product's details.
 */
package shop;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.ViewMoreProdDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.WriteReviewActivity;
import com.dalveto.destasiddhifarmer.R;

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
import static org.junit.Assert.assertTrue;
import static shop.Shopper.*;

/** Writing a review of Thrips Away, as a scheme's "Write a review" opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * Text colour of a lit star label.
     */
    private static final int CHOSEN = Color.parseColor("#eea320");
    /**
     * Text colour of an unlit star label.
     */
    private static final int GREY = Color.parseColor("#d8d8d8");

    private Device device;
    private WriteReviewActivity review;

    @Before
    public void setUp() throws Exception {
        device = ramesh();
        Intent intent = new Intent(device.app, WriteReviewActivity.class);
        // This product id is stored with the review and passed on to the details screen.
        intent.putExtra("productid", "1003");
        intent.putExtra("sellername", "Sahyadri Chemicals");
        intent.putExtra("image", device.backend.picture("uploads/products/1003.png"));
        intent.putExtra("name", "Thrips Away 100 g");
        review = User.open(device, intent, () -> true);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void aRatedReviewIsPostedEarnsPointsAndLeadsToTheProductsReviews() {
        device.tap(review.findViewById(R.id.btn_WriteReview));
        expectToast(device, "Please give rating first for this product");
        // Counts the reviews already kept, so the new one is found at index before.
        int before = User.kept(device, "1", "reviews").size();

        // The good row rates 3.
        device.tap(review.findViewById(R.id.goodLayout));
        ((EditText) review.findViewById(R.id.sendBroadcast_msgEdt)).setText("Works on aphids");
        device.tap(review.findViewById(R.id.btn_WriteReview));
        expectDialog(device, "Reward points earned | 10 ₹");
        List<Map<String, Object>> reviews = User.kept(device, "1", "reviews");
        assertEquals(before + 1, reviews.size());
        Map<String, Object> kept = reviews.get(before);
        assertEquals("1003", kept.get("product_id"));
        // Rating 3 comes from the good row, the third of the five.
        assertEquals("3", kept.get("rating"));
        assertEquals("Works on aphids", kept.get("review"));
        List<Map<String, Object>> points = User.kept(device, "1", "points");
        // The newest points entry comes from the review.
        assertEquals("Review", points.get(points.size() - 1).get("source"));

        // The close icon opens the product's details with its reviews.
        device.tap(User.dialog().findViewById(R.id.img_close));
        // The details screen gets the product id under "product_id" and must carry
        // FLAG_ACTIVITY_CLEAR_TOP.
        Intent next = User.reach(device, ViewMoreProdDetailsActivity.class).getIntent();
        assertEquals("1003", next.getStringExtra("product_id"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theStarsFollowTheRowTappedLast() {
        device.tap(review.findViewById(R.id.goodLayout));
        device.tap(review.findViewById(R.id.badLayout));
        // Tapping bad after good lights only the first star: the last row tapped wins, not the
        // highest.
        assertEquals(List.of(CHOSEN, GREY, GREY, GREY, GREY), stars());
        device.tap(review.findViewById(R.id.goodLayout));
        // Good lights the first three stars.
        assertEquals(List.of(CHOSEN, CHOSEN, CHOSEN, GREY, GREY), stars());

        // The chosen row tapped again clears the rating.
        device.tap(review.findViewById(R.id.goodLayout));
        assertEquals(List.of(GREY, GREY, GREY, GREY, GREY), stars());
        // With the rating cleared, sending is refused again.
        device.tap(review.findViewById(R.id.btn_WriteReview));
        expectToast(device, "Please give rating first for this product");

        device.tap(review.findViewById(R.id.verygoodLayout));
        device.tap(review.findViewById(R.id.btn_WriteReview));
        expectDialog(device, "Reward points earned | 10 ₹");
        // Very good stores rating 4. It is the first kept review because the earlier submit was
        // refused.
        assertEquals("4", User.kept(device, "1", "reviews").get(0).get("rating"));
    }

    /** The colours of the five star labels, Bad to Excellent. */
    private List<Integer> stars() {
        return List.of(color(R.id.txt_badStar), color(R.id.txt_average), color(R.id.txt_good), color(R.id.txt_verygood),
                color(R.id.txt_excellent));
    }

    private int color(int id) {
        // getCurrentTextColor gives the colour in use now, so it reflects the last tap.
        return ((TextView) review.findViewById(id)).getCurrentTextColor();
    }
}
