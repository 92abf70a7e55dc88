/*
 * Books offers of two different dealers from their details screens, opens the booking list, and
 * then its map. It checks that each dealer has a marker and that a marker's info window launches a
 * directions intent. Dealer names, totals and coordinates come from the seeded backend.
 */
package details;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.BookingMapActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.SchemeDetailsActivity;
import com.dalveto.destasiddhifarmer.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;

/** The booking list's dealers on a map, with directions (BookingMapActivity). */
@RunWith(RobolectricTestRunner.class)
public class BookingMapTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Farmer.loggedIn();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void bookedDealersAreOnTheMapWithDirections() {
        // Two offers booked from their details, of two dealers.
        for (String scheme : new String[]{"312", "301"}) {
            Intent intent = new Intent(device.app, SchemeDetailsActivity.class);
            intent.putExtra("scheme_id", scheme);
            // Waits until the details list has at least one row, because the rows arrive from the
            // backend asynchronously.
            User.open(device, intent, () -> {
                RecyclerView list = device.current().findViewById(R.id.lst_product_Detail);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            });
            View details = Farmer.row(device, (RecyclerView) device.current().findViewById(R.id.lst_product_Detail), 0);
            device.tap(details.findViewById(R.id.txt_AddtoBooking));
            // Each booking's confirmation dialog must appear before the loop opens the next offer.
            Farmer.waitForDialog(device, "Products added");
        }
        // The last confirmation dialog's button leads on to the booking list.
        device.tap(User.dialog().findViewById(R.id.btn_dialog));
        AddToCartActivity cart = User.reach(device, AddToCartActivity.class);
        // The booking list with its map row, shown once the backend's reply has come.
        View mapIcon = cart.findViewById(R.id.img_map);
        // The map icon must be laid out as well as shown, so the tap lands on a real view.
        User.until(device, () -> mapIcon.isShown() && mapIcon.getWidth() > 0);
        // One entry per booked offer.
        assertEquals("2", User.text(cart, R.id.txt_Cart_Count));

        device.tap(mapIcon);
        User.reach(device, BookingMapActivity.class);
        GoogleMap map = map((BookingMapActivity) device.current());
        List<Marker> markers = map.getMarkers();
        // One marker per dealer, in the order the assertions expect.
        assertEquals(2, markers.size());
        assertEquals("Kale Agro Agencies", markers.get(0).getTitle());
        assertEquals("Shinde Krishi Seva Kendra", markers.get(1).getTitle());

        map.tapMarker(markers.get(1));
        // The info window joins the dealer, that dealer's total and its product count, covering
        // only the one offer booked from that dealer.
        assertEquals("Shinde Krishi Seva Kendra | ₹ 1050 | 1 Products", User.texts(map.getOpenInfoWindow()));
        map.tapInfoWindow();
        // Gives the info window click time to send its intent.
        device.run(300);
        Intent directions = User.sent(device);
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // The source is the user's location fix and the destination is the tapped dealer's
        // position.
        assertEquals("http://maps.google.com/maps?saddr=18.151700,74.577700(Source)&daddr=20.079700,74.109200 (Destination)",
                directions.getDataString());
    }

    /** The map the screen's map fragment holds. */
    private static GoogleMap map(BookingMapActivity screen) {
        // A one-element array lets the callback hand the map out. idleMainLooper runs the posted
        // callback so the slot is filled before returning; without it the method would return
        // null.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return map[0];
    }
}
