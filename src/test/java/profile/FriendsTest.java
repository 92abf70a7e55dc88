/*
 * Robolectric tests for the farmer's network: the friend list reached from the profile, a friend's
 * profile with its own connection list, and accepting or declining requests on MyRewards. The
 * requests screen is reached either from the drawer or from a friendrequest notification posted by
 * Steps.notification. After each accept or decline the screen is reloaded and the backend checked,
 * so a status changed only on the old row would not pass. The last test calls the API directly to
 * check that only a pending request can change state.
 */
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
import start.User;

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
        // Vitthal More, Ganesh More's friend, is Ramesh's too: their profiles share a connection,
        // whose section holds "SEE ALL".
        backend.Profile.of(device.backend).addRequest("4", "far", "1", "far", "accepted");
        // The accepted request is added to the backend before sign-in, so both friend lists can
        // include it when they load.
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_pickorder);
        Steps.loaded(device, MyProfile.class);
        User.tap(device, device.current(), R.id.txt_networkSeeall);
        FriendListActivity mine = Steps.loaded(device, FriendListActivity.class);
        assertNotNull(mine);
        View friend = User.row(mine.findViewById(R.id.list_newOffers), 0);
        assertEquals("Ganesh More", User.text(friend, R.id.txt_ProfileName));

        // Tapping the friend opens their profile with id "3" in the intent. Its SEE ALL opens a
        // second FriendListActivity that lists that friend's connections.
        device.tap(friend.findViewById(R.id.friendLayout));
        OtherViewProfileActivity other = Steps.loaded(device, OtherViewProfileActivity.class);
        assertNotNull(other);
        assertEquals("3", other.getIntent().getStringExtra("id"));
        User.tap(device, device.current(), R.id.txt_ConnectionSeeall);
        FriendListActivity theirs = Steps.loaded(device, FriendListActivity.class);
        // Reference inequality shows that a new list activity was started rather than the first
        // one being reused.
        assertTrue(theirs != mine);
        assertEquals("Ramesh Patil", User.text(User.row(theirs.findViewById(R.id.list_newOffers), 0), R.id.txt_ProfileName));
    }

    @Test
    public void networkRequestIsAcceptedFromTheDrawer() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_myrewards);
        MyRewards requests = Steps.loaded(device, MyRewards.class);
        assertNotNull(requests);
        // Row 0 is a pending request and shows Accept and Decline. Row 1 was accepted earlier, so
        // its accept button already reads Accepted.
        View pending = User.row(requests.findViewById(R.id.list_myProducts), 0);
        assertEquals("Suresh Jadhav", User.text(pending, R.id.txt_Name));
        assertEquals("Accept", User.text(pending, R.id.btn_Accepted));
        assertEquals("Decline", User.text(pending, R.id.btn_Pending));
        assertEquals("Shinde Krishi Seva Kendra", User.text(User.row(requests.findViewById(R.id.list_myProducts), 1), R.id.txt_Name));
        assertEquals("Accepted", User.text(User.row(requests.findViewById(R.id.list_myProducts), 1), R.id.btn_Accepted));

        // Accepting shows a dialog naming the sender. After the reload, row 0 reads Accepted with
        // the decline button gone.
        device.tap(pending.findViewById(R.id.btn_Accepted));
        assertTrue(Steps.dialogTexts(device).contains("You are now connected with Suresh Jadhav"));
        User.press(device, Steps.OK);
        requests = Steps.loaded(device, MyRewards.class);
        device.run(500);
        View accepted = User.row(requests.findViewById(R.id.list_myProducts), 0);
        assertEquals("Accepted", User.text(accepted, R.id.btn_Accepted));
        assertEquals(View.GONE, accepted.findViewById(R.id.btn_Pending).getVisibility());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> told = (List<Map<String, Object>>) device.backend.users.get("2").get("notifications");
        // The sender, user "2", receives a friendaccept notification as the last entry in its
        // list.
        assertEquals("friendaccept", told.get(told.size() - 1).get("status"));
    }

    @Test
    public void networkRequestIsDeclinedFromItsNotification() throws Exception {
        // Signs in directly as Steps.USER in English, then reaches MyRewards from a friendrequest
        // notification instead of the drawer.
        User.signedIn(device, Steps.USER, "English");
        Steps.notification(device, "friendrequest", "");
        MyRewards requests = Steps.loaded(device, MyRewards.class);
        assertNotNull(requests);
        // Decline asks for confirmation first and then reports the result in a second dialog. The
        // reloaded row shows Rejected, with the accept button hidden.
        device.tap(User.row(requests.findViewById(R.id.list_myProducts), 0).findViewById(R.id.btn_Pending));
        assertTrue(Steps.dialogTexts(device).contains("Are you sure you want to Decline?"));
        User.press(device, Steps.OK);
        assertTrue(Steps.dialogTexts(device).contains("You declined the request of Suresh Jadhav"));
        User.press(device, Steps.OK);
        requests = Steps.loaded(device, MyRewards.class);
        device.run(500);
        View declined = User.row(requests.findViewById(R.id.list_myProducts), 0);
        assertEquals("Rejected", User.text(declined, R.id.btn_Pending));
        assertEquals(View.GONE, declined.findViewById(R.id.btn_Accepted).getVisibility());
    }

    @Test
    public void onlyAPendingRequestCanBeAcceptedOrDeclined() throws Exception {
        User.signedIn(device, Steps.USER, "English");
        // Uses the app's Retrofit interface without headers. execute runs each call synchronously,
        // so every error flag is read at once.
        DestaSiddhiAPI api = Comman_code.getRetrofitInterface_NoHeader();
        // As MyRewards sends them: the sender's type in receiver_type and the receiver's in sender_type.
        assertFalse(api.friendrequestAccepted("2", Steps.USER, "far", "far").execute().body().getError());
        // The order matters. The first accept of user 2's pending request succeeds, so repeating
        // the accept and then declining the same request must both fail.
        assertTrue(api.friendrequestAccepted("2", Steps.USER, "far", "far").execute().body().getError());
        assertTrue(api.friendrequestDeclined("2", Steps.USER, "far", "far").execute().body().getError());
        // Declining for user 3 fails, and so does accepting with sender and receiver swapped. The
        // backend answers with an error flag whenever there is no pending request from that sender
        // to that receiver.
        assertTrue(api.friendrequestDeclined("3", Steps.USER, "far", "far").execute().body().getError());
        assertTrue(api.friendrequestAccepted(Steps.USER, "2", "far", "far").execute().body().getError());
    }
}
