package shop;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.AddToCartActivity;
import com.dalveto.destasiddhifarmer.Activity.BookedProductActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Catalog;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static shop.Shopper.*;

/** From the app's start: the home screen's cart icon, the booking list, a booking and back home. */
@RunWith(RobolectricTestRunner.class)
public class FromStartTest {

    private Device device;

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void theCartIconLeadsToBookingAndBackHome() throws Exception {
        device = ramesh();
        cart(device, "1", "301", "314");
        device.launch();
        MainActivity main = device.runUntil(MainActivity.class, 10000);
        assertNotNull(main);

        tap(device, main.findViewById(R.id.cart_layout));
        assertTrue(device.current() instanceof AddToCartActivity);
        AddToCartActivity cart = (AddToCartActivity) device.current();
        assertTrue(waitFor(device, () -> cart.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE));
        View borer = null;
        for (View row : rows((ExpandableListView) cart.findViewById(R.id.rec_Order))) {
            TextView name = row.findViewById(R.id.txt_ProductName);
            borer = name != null && "Borer Stop 150 ml".contentEquals(name.getText()) ? row : borer;
        }
        tap(device, borer.findViewById(R.id.chk_select));
        tap(device, cart.findViewById(R.id.btn_BookProduct));
        BookedProductActivity booked = device.runUntil(BookedProductActivity.class, 5000);
        assertNotNull(booked);
        assertTrue(waitFor(device, () -> rows((ExpandableListView) booked.findViewById(R.id.rec_Order)).size() == 2));

        tap(device, booked.findViewById(R.id.btn_backProduct));
        assertTrue(device.current() instanceof MainActivity);
        assertEquals(1, Catalog.of(device.backend).cart("1").size());
    }
}
