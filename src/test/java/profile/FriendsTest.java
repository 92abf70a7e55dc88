package profile;

import android.view.View;

import com.dalveto.destasiddhifarmer.APIConstant.DestaSiddhiAPI;
import com.dalveto.destasiddhifarmer.Activity.FriendListActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void friendListShowsTheFriendsAndSeeAllOnAFriendsProfileShowsTheirs() throws Exception {
        MainActivity main = Steps.signIn(device);
        Steps.drawer(device, main, R.id.nav_pickorder);
        device.runUntil(MyProfile.class, 5000);
        Steps.tap(device, R.id.txt_networkSeeall);
        FriendListActivity mine = device.runUntil(FriendListActivity.class, 5000);
        assertNotNull(mine);
        View friend = Steps.row(mine, R.id.list_newOffers, 0);
        assertEquals("Ganesh More", Steps.text(friend, R.id.txt_ProfileName));

        Steps.tap(device, friend.findViewById(R.id.friendLayout));
        OtherViewProfileActivity other = device.runUntil(OtherViewProfileActivity.class, 5000);
        assertNotNull(other);
        assertEquals("3", other.getIntent().getStringExtra("id"));
        Steps.tap(device, R.id.txt_ConnectionSeeall);
        FriendListActivity theirs = device.runUntil(FriendListActivity.class, 5000);
        assertTrue(theirs != mine);
        assertEquals("Ramesh Patil", Steps.text(Steps.row(theirs, R.id.list_newOffers, 0), R.id.txt_ProfileName));
    }

    @Test
    public void networkRequestIsAcceptedFromTheDrawer() throws Exception {
        MainActivity main = Steps.signIn(device);
        Steps.drawer(device, main, R.id.nav_myrewards);
        MyRewards requests = device.runUntil(MyRewards.class, 5000);
        assertNotNull(requests);
        View pending = Steps.row(requests, R.id.list_myProducts, 0);
        assertEquals("Suresh Jadhav", Steps.text(pending, R.id.txt_Name));
        assertEquals("Accept", Steps.text(pending, R.id.btn_Accepted));
        assertEquals("Decline", Steps.text(pending, R.id.btn_Pending));
        assertEquals("Shinde Krishi Seva Kendra", Steps.text(Steps.row(requests, R.id.list_myProducts, 1), R.id.txt_Name));
        assertEquals("Accepted", Steps.text(Steps.row(requests, R.id.list_myProducts, 1), R.id.btn_Accepted));

        Steps.tap(device, pending.findViewById(R.id.btn_Accepted));
        assertTrue(Steps.dialogTexts().contains("You are now connected with Suresh Jadhav"));
        Steps.press(device, Steps.OK);
        requests = device.runUntil(MyRewards.class, 5000);
        device.run(500);
        View accepted = Steps.row(requests, R.id.list_myProducts, 0);
        assertEquals("Accepted", Steps.text(accepted, R.id.btn_Accepted));
        assertEquals(View.GONE, accepted.findViewById(R.id.btn_Pending).getVisibility());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> told = (List<Map<String, Object>>) device.backend.users.get("2").get("notifications");
        assertEquals("friendaccept", told.get(told.size() - 1).get("status"));
    }

    @Test
    public void networkRequestIsDeclinedFromItsNotification() throws Exception {
        Steps.signedIn(device);
        Steps.notification(device, "friendrequest", "");
        MyRewards requests = device.runUntil(MyRewards.class, 5000);
        assertNotNull(requests);
        Steps.tap(device, Steps.row(requests, R.id.list_myProducts, 0).findViewById(R.id.btn_Pending));
        assertTrue(Steps.dialogTexts().contains("Are you sure you want to Decline?"));
        Steps.press(device, Steps.OK);
        assertTrue(Steps.dialogTexts().contains("You declined the request of Suresh Jadhav"));
        Steps.press(device, Steps.OK);
        requests = device.runUntil(MyRewards.class, 5000);
        device.run(500);
        View declined = Steps.row(requests, R.id.list_myProducts, 0);
        assertEquals("Rejected", Steps.text(declined, R.id.btn_Pending));
        assertEquals(View.GONE, declined.findViewById(R.id.btn_Accepted).getVisibility());
    }

    @Test
    public void onlyAPendingRequestCanBeAcceptedOrDeclined() throws Exception {
        Steps.signedIn(device);
        DestaSiddhiAPI api = Comman_code.getRetrofitInterface_NoHeader();
        // As MyRewards sends them: the sender's type in receiver_type and the receiver's in sender_type.
        assertFalse(api.friendrequestAccepted("2", Steps.USER, "far", "far").execute().body().getError());
        assertTrue(api.friendrequestAccepted("2", Steps.USER, "far", "far").execute().body().getError());
        assertTrue(api.friendrequestDeclined("2", Steps.USER, "far", "far").execute().body().getError());
        assertTrue(api.friendrequestDeclined("3", Steps.USER, "far", "far").execute().body().getError());
        assertTrue(api.friendrequestAccepted(Steps.USER, "2", "far", "far").execute().body().getError());
    }
}
