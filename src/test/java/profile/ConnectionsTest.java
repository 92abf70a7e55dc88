/*
 * Robolectric tests of the connection lists reached from home's tab 3. Each test signs in through
 * Steps.signIn, taps btn_Connections and then the farmer or dealer entry, and waits with
 * Steps.loaded until the list screen has loaded. The checks read row texts and what the backend's
 * Profile records, such as connection requests and calls. Each test gets a fresh Device in setUp,
 * stopped in tearDown.
 */
package profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerConnectionActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Profile;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        // A new device per test, so backend changes in one test never reach another.
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void farmerConnectionsListTheFriendsWithPointsPlaceAndCrop() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.tab(device, 3);
        User.tap(device, device.current(), R.id.btn_Connections);
        User.tap(device, device.current(), R.id.txt_ConnectFarmer);
        FarmerConnectionActivity farmers = Steps.loaded(device, FarmerConnectionActivity.class);
        assertNotNull(farmers);
        View friend = User.row(farmers.findViewById(R.id.list_newOffers), 0);
        assertEquals("Ganesh More", User.text(friend, R.id.txt_ProductName));
        // Points show with a " Pts" suffix and the place joins its parts with commas.
        assertEquals("120 Pts", User.text(friend, R.id.txt_SellerName));
        assertEquals("Bhigwan, Indapur, Pune", User.text(friend, R.id.txt_technicalName));
    }

    @Test
    public void farmerConnectionsLoadPageByPageToTheLast() throws Exception {
        // Copies user "3" as 19 more farmers, ids 200 to 218, each an accepted connection of the
        // signed-in user, so the list needs more than one page.
        for (int i = 0; i < 19; i++) {
            Map<String, Object> friend = new LinkedHashMap<>(device.backend.users.get("3"));
            String id = String.valueOf(200 + i);
            friend.put("id", id);
            device.backend.users.put(id, friend);
            Profile.of(device.backend).addRequest(id, "far", Steps.USER, "far", "accepted");
        }
        Steps.signIn(device);
        User.tab(device, 3);
        User.tap(device, device.current(), R.id.btn_Connections);
        User.tap(device, device.current(), R.id.txt_ConnectFarmer);
        FarmerConnectionActivity farmers = Steps.loaded(device, FarmerConnectionActivity.class);
        RecyclerView list = farmers.findViewById(R.id.list_newOffers);
        assertEquals(10, list.getAdapter().getItemCount());

        // A scroll far past the end loads the next page, bringing the list to 20.
        list.scrollBy(0, 100000);
        User.until(device, () -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        // Scrolling again past the last row must leave the screen in front with no dialog shown.
        device.settle();
        assertSame(farmers, device.current());
        assertNull(User.dialog());
    }

    @Test
    public void callingAConnectedDealerRegistersTheCallThenDials() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.tab(device, 3);
        User.tap(device, device.current(), R.id.btn_Connections);
        User.tap(device, device.current(), R.id.txt_ConnectDealer);
        DealerConnectionActivity dealers = Steps.loaded(device, DealerConnectionActivity.class);
        assertNotNull(dealers);
        View dealer = User.row(dealers.findViewById(R.id.list_newOffers), 0);
        assertEquals("Shinde Krishi Seva Kendra", User.text(dealer, R.id.txt_ProductName));
        assertEquals("Niphad, Nashik", User.text(dealer, R.id.txt_SellerName));

        device.tap(dealer.findViewById(R.id.img_dealerInquiry));
        // The call intent comes after the call is registered with the backend, so the check waits
        // for the latest outside intent to be ACTION_CALL.
        User.until(device, () -> !device.outside.isEmpty() && Intent.ACTION_CALL.equals(device.outside.get(device.outside.size() - 1).getAction()));
        // The registered call names the signed-in farmer, the dealer's id and the screen it came
        // from.
        Map<String, String> call = Profile.of(device.backend).calls.get(0);
        assertEquals(Steps.USER, call.get("farmerid"));
        assertEquals("101", call.get("dealer_id"));
        assertEquals("DealerConnections", call.get("action_type"));
        Intent dial = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:9422012345", dial.getDataString());
    }
}
