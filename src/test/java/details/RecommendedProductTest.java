/*
 * Checks the single recommended-product screen. Each test logs in, opens
 * RecommendedProductViewActivity with a product_id extra, and reads the details from row 0 of its
 * lst_product_Detail list. product() returns null until that list has an adapter with a row;
 * openProduct uses that as its ready condition. It also looks the list up again on every call, so
 * later taps reach the row of whatever activity is current. Tests cover prices, rating and
 * reviews, reading aloud, image zoom, the screens its buttons open, sharing after the storage
 * permission, and an unknown product id.
 */
package details;

import android.content.DialogInterface;
import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerBidActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.RecommendedProductViewActivity;
import com.dalveto.destasiddhifarmer.Activity.ViewMoreProdDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.WriteReviewActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Map;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recommended product (RecommendedProductViewActivity). */
@RunWith(RobolectricTestRunner.class)
public class RecommendedProductTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in on its own device.
        device = Farmer.loggedIn();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** As a product of the home screen's recommended products opens it. */
    private RecommendedProductViewActivity openProduct(String productId) {
        Intent intent = new Intent(device.app, RecommendedProductViewActivity.class);
        intent.putExtra("product_id", productId);
        // Returns only once product() yields a row, so tests can read details straight away.
        return User.open(device, intent, () -> product() != null);
    }

    private View product() {
        RecyclerView list = device.current().findViewById(R.id.lst_product_Detail);
        // Null while the list is missing, has no adapter or is empty; otherwise the first row,
        // which holds the whole product.
        return list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0 ? null : Farmer.row(device, list, 0);
    }

    private String text(View parent, int id) {
        // Casts without a check: id must name a TextView under parent, or this throws
        // ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void productShowsPricesRatingReviewsZoomAndReadsAloud() {
        RecommendedProductViewActivity screen = openProduct("1001");
        View row = product();
        // The product name in the toolbar belongs to the activity's window, so it is read from the
        // decor view rather than from the row.
        assertEquals("Borer Stop 150 ml", text(screen.getWindow().getDecorView(), R.id.txt_actionName));
        assertEquals("Sahyadri Chemicals", text(row, R.id.txt_SellerName));
        // The full price is shown with a leading space; the discounted price, 1050 against 1200,
        // has none.
        assertEquals(" ₹ 1200", text(row, R.id.txt_allAmount));
        assertEquals("₹ 1050", text(row, R.id.txt_DiscountPrice));
        assertEquals("4.5 Rating", text(row, R.id.txt_ReviewRatingCount));
        RecyclerView reviews = row.findViewById(R.id.lst_customer_details);
        // Two reviews sit in a list nested inside the product row.
        assertEquals(2, reviews.getAdapter().getItemCount());
        assertEquals("Ramesh Patil", text(Farmer.row(device, reviews, 0), R.id.txt_Name));
        assertEquals("Works well on sugarcane.", text(Farmer.row(device, reviews, 0), R.id.txt_text));

        device.tap(product().findViewById(R.id.img_microphone));
        // The microphone speaks the description exactly as stored, paragraph tags included.
        assertEquals("<p>Stops fruit and shoot borers in sugarcane and vegetables.</p>", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        device.tap(product().findViewById(R.id.img_Product));
        User.reach(device, SwtyaZoomImg.class);
        // The zoom screen receives the full image URL, built as device.backend.picture builds it
        // from the upload path.
        assertEquals(device.backend.picture("uploads/products/1001.png"), device.current().getIntent().getStringExtra("SwtyaImgUrl"));
    }

    @Test
    public void requestPriceWriteReviewAndSeeAllOpenTheirScreens() {
        openProduct("1001");
        // The deal form and the review form belong to the shop; only what they are given is seen here.
        device.tap(product().findViewById(R.id.txt_AddtoBooking));
        // The deal form is given the product's name, seller, pack size and id, plus the type
        // "recommend".
        DealerBidActivity dealForm = User.reach(device, DealerBidActivity.class);
        Intent deal = dealForm.getIntent();
        assertEquals("Borer Stop 150 ml", deal.getStringExtra("productName"));
        assertEquals("Sahyadri Chemicals", deal.getStringExtra("SellerName"));
        assertEquals("150 ml", deal.getStringExtra("packagingSize"));
        assertEquals("1001", deal.getStringExtra("product_id"));
        assertEquals("recommend", deal.getStringExtra("type"));
        // The form is finished by hand and the device settled, so that product() finds this
        // screen's row again before the next tap.
        dealForm.finish();
        User.reach(device, RecommendedProductViewActivity.class);
        device.settle();

        device.tap(product().findViewById(R.id.btn_WriteReview));
        WriteReviewActivity reviewForm = User.reach(device, WriteReviewActivity.class);
        // The review form takes its id under the key "productid", not "product_id".
        assertEquals("1001", reviewForm.getIntent().getStringExtra("productid"));
        assertEquals("Borer Stop 150 ml", reviewForm.getIntent().getStringExtra("name"));
        reviewForm.finish();
        User.reach(device, RecommendedProductViewActivity.class);
        device.settle();

        device.tap(product().findViewById(R.id.txt_viewMore));
        User.reach(device, ViewMoreProdDetailsActivity.class);
        // See all passes the same product id on.
        assertEquals("1001", device.current().getIntent().getStringExtra("product_id"));
    }

    @Test
    public void sharingCountsTheShareThenOpensTheShareSheet() {
        RecommendedProductViewActivity screen = openProduct("1001");
        // The first tap only leads to the storage permission being granted; a second tap is needed
        // before anything is shared.
        device.tap(screen.findViewById(R.id.img_shares));
        User.until(device, () -> device.app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0);
        device.tap(screen.findViewById(R.id.img_shares));
        User.until(device, () -> User.sent(device) != null);
        // The share sheet wraps the actual send intent in EXTRA_INTENT; its text carries the
        // product name and the code SK0001.
        String text = ((Intent) User.sent(device).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Borer Stop 150 ml") && text.contains("SK0001"));
        // The share is recorded on the backend with this screen's name, scheme 301 and product
        // 1001.
        Map<String, Object> share = User.kept(device, Farmer.ID, "product_shares").get(0);
        assertEquals("recommend_product_share", share.get("screen_name"));
        assertEquals("301", share.get("scheme_id"));
        assertEquals("1001", share.get("product_id"));
    }

    @Test
    public void unknownProductSaysNoProductAndCloses() {
        Intent intent = new Intent(device.app, RecommendedProductViewActivity.class);
        intent.putExtra("product_id", "9999");
        // Started with device.start rather than openProduct, because the list never fills for an
        // id the screen finds no product for.
        device.start(intent);
        Farmer.waitForDialog(device, "No Product Available, Please try again");
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        device.run(300);
        // After OK the activity is no longer the current one.
        assertFalse(device.current() instanceof RecommendedProductViewActivity);
    }
}
