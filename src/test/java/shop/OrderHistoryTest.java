/*
 * Checks the order-history screen against one booked order. It covers the row text, calling the
 * dealer, asking for directions, and uploading a bill photo for points. openHistory starts the
 * screen and waits until its list holds one order, and row() reads that order's row from the
 * activity in history. The bill test replaces history after the screen reloads, so row() then
 * reads the new list.
 */
package shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.OrderHistoryActivity;
import com.dalveto.destasiddhifarmer.R;

import net.alhazmy13.mediapicker.MediaPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Profile;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shop.Shopper.*;

/**
 * Order history (the drawer's "Order history"): Ramesh's booked Thrips Away from Shinde Krishi Seva
 * Kendra (order 5001), the dealer's number and way, and the bill photo.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    private Device device;
    private OrderHistoryActivity history;

    @Before
    public void setUp() throws Exception {
        device = ramesh();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void bookedProductsAreListedWithDealerAndUploadButton() {
        openHistory();
        String row = User.texts(row());
        assertEquals("Upload bill | Order Id: 5001 | Thrips Away 100 g | Sahyadri Chemicals | ₹ 640 | Shinde Krishi Seva Kendra"
                + " | Booked on 15 Jan 2019. Collect it from the dealer.", row);
    }

    @Test
    public void theDealerIsCalledAndTheWayToHimShown() {
        // The phone has a network position (Baramati) and the farmer allowed location before.
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.1517);
        here.setLongitude(74.5777);
        shadowOf(locations).simulateLocation(here);
        openHistory();

        device.tap(row().findViewById(R.id.img_call));
        // The wait ends as soon as an intent has been sent.
        User.until(device, () -> User.sent(device) != null);
        assertEquals(Intent.ACTION_CALL, User.sent(device).getAction());
        assertEquals("tel:9422012345", User.sent(device).getDataString());
        // Each call is also logged in the backend with the farmer, dealer and order ids and the
        // screen it came from.
        Map<String, String> call = Profile.of(device.backend).calls.get(0);
        assertEquals("1", call.get("farmerid"));
        assertEquals("101", call.get("dealer_id"));
        assertEquals("5001", call.get("order_id"));
        assertEquals("OrderHistory", call.get("action_type"));

        // The directions intent targets the maps app package.
        device.tap(row().findViewById(R.id.img_getdirection));
        assertEquals("com.google.android.apps.maps", User.sent(device).getPackage());
        // The source is the simulated position printed with six decimals, so 18.1517 becomes
        // 18.151700. The destination comes from the order data.
        assertEquals("http://maps.google.com/maps?saddr=18.151700,74.577700(Source)&daddr=20.079700,74.109200 (Destination)",
                User.sent(device).getDataString());
    }

    @Test
    public void aBillPhotoIsUploadedAndEarnsPoints() {
        openHistory();
        // Upload bill opens the media picker, which in turn asks for a camera capture.
        device.tap(row().findViewById(R.id.btn_uploadbill));
        assertTrue(device.current() instanceof MediaPickerActivity);
        assertEquals("android.media.action.IMAGE_CAPTURE", User.sent(device).getAction());

        // The camera app hands back its photo.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // device.answer hands the picker a RESULT_OK result carrying a 60×40 bitmap under "data".
        device.answer(Activity.RESULT_OK, new Intent().putExtra("data", photo));
        expectDialog(device, "Reward points earned | 20 | Accept");
        // One uploaded file is stored, and the newest points entry records 20 for "Bill upload",
        // matching the dialog.
        assertEquals(1, device.backend.files.size());
        List<Map<String, Object>> points = User.kept(device, "1", "points");
        assertEquals("Bill upload", points.get(points.size() - 1).get("source"));
        assertEquals("20", points.get(points.size() - 1).get("points"));

        press(device, "Accept");
        // Accept reloads the order history as a new activity. The wait requires a different
        // instance that again lists one order.
        User.until(device, () -> device.current() != history && device.current() instanceof OrderHistoryActivity
                && ((RecyclerView) device.current().findViewById(R.id.list_myProducts)).getAdapter().getItemCount() == 1);
        // Reassigned so row() reads the reloaded list.
        history = (OrderHistoryActivity) device.current();
        // After the upload, the button is hidden and the bill image is shown instead.
        assertEquals(View.GONE, row().findViewById(R.id.btn_uploadbill).getVisibility());
        assertEquals(View.VISIBLE, row().findViewById(R.id.img_uplloadBill).getVisibility());
    }

    private void openHistory() {
        // Because of this wait condition, callers can read row() right after this returns.
        history = User.open(device, new Intent(device.app, OrderHistoryActivity.class),
                () -> ((RecyclerView) device.current().findViewById(R.id.list_myProducts)).getAdapter().getItemCount() == 1);
    }

    private View row() {
        View row = User.row((RecyclerView) history.findViewById(R.id.list_myProducts), 0);
        // Fails here with a clear assertion if the list has no first row, rather than later in a
        // findViewById on null.
        assertNotNull(row);
        return row;
    }
}
