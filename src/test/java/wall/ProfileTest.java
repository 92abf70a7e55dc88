/*
 * Opens other users' profiles from wall rows and checks the shown details, connections, the
 * friend-request flow and the photo zoom. It also checks that the name on an own post and an
 * avatar without a photo only show a toast. The friend request is read back from the backend's
 * Profile requests, and a second visit to the same profile must report that the request was
 * already sent.
 */
package wall;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import backend.Profile;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's profile, a friend request, and a photo zoomed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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
    public void aProfileShowsTheUserAndTakesAFriendRequestAndAPhotoZooms() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));

        // Ganesh More (row 3): a friend, with a photo.
        Steps.tapAndSettle(device, User.row(list, 3), R.id.txt_ProfileName);
        OtherViewProfileActivity profile = (OtherViewProfileActivity) device.current();
        View screen = profile.getWindow().getDecorView();
        assertEquals("Ganesh More", User.text(screen, R.id.txt_actionName));
        assertEquals("Indapur Pune", User.text(screen, R.id.txt_location));
        assertEquals("Onion", User.text(screen, R.id.txt_crop));
        assertEquals("Friend", User.text(screen, R.id.txt_sendRequest));
        // A friend's profile hides the connections area.
        assertEquals(View.GONE, screen.findViewById(R.id.myConnectionLayout).getVisibility());
        RecyclerView posts = (RecyclerView) profile.findViewById(R.id.wallpostList);
        assertEquals(1, posts.getAdapter().getItemCount());
        assertTrue(User.text(User.row(posts, 0), R.id.txt_postText).startsWith("Drip irrigation"));
        // Tapping the avatar opens the zoom screen with the backend's picture URL for user 3.
        Steps.tapAndSettle(device, screen, R.id.edit_profile_image);
        SwtyaZoomImg zoom = (SwtyaZoomImg) device.current();
        assertEquals(device.backend.picture("profile/3.png"), zoom.getIntent().getStringExtra("SwtyaImgUrl"));
        zoom.onBackPressed();
        // Both screens are closed, and settle runs until the wall is current again.
        profile.onBackPressed();
        device.settle();

        // Vitthal More (row 1): the gold turban, Ganesh as a friend of both, and no friend yet, so
        // a request goes out; the answer closes the profile.
        Steps.tapAndSettle(device, User.row(list, 1), R.id.txt_ProfileName);
        screen = device.current().getWindow().getDecorView();
        // imageOf gives the drawable resource id, compared here with the gold turban icon.
        assertEquals(R.drawable.ic_gold_turban, Steps.imageOf(screen, R.id.img_pheta));
        assertEquals("CONNECTIONS ( 1 )", User.text(screen, R.id.txt_Connection));
        RecyclerView friends = (RecyclerView) screen.findViewById(R.id.graList);
        assertEquals("Ganesh More", User.text(User.row(friends, 0), R.id.txt_ProfileName));
        assertEquals(View.GONE, screen.findViewById(R.id.cropLayout).getVisibility());
        assertEquals("Send Request", User.text(screen, R.id.txt_sendRequest));
        // Tapping the request area sends the request and shows a dialog that names the receiver.
        Steps.tapAndSettle(device, screen, R.id.requestLayout);
        assertEquals("Friend request sent to Vitthal More", User.message());
        // The last request recorded is the one just sent: from user 1 to user 4, still pending.
        Map<String, Object> request = Profile.of(device.backend).requests.get(Profile.of(device.backend).requests.size() - 1);
        assertEquals(Arrays.asList("1", "4", "pending"),
                Arrays.asList(request.get("sender_id"), request.get("receiver_id"), request.get("status")));
        // Confirming closes the profile and returns to the main screen.
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        assertTrue(device.current() instanceof MainActivity);

        Steps.tapAndSettle(device, User.row(list, 1), R.id.txt_ProfileName);
        View again = device.current().getWindow().getDecorView();
        // The request label fills in only after the profile has loaded, so the test waits for it
        // before tapping.
        User.until(device, () -> !User.text(again, R.id.txt_sendRequest).isEmpty());
        Steps.tapAndSettle(device, again, R.id.requestLayout);
        // The dialog shows only after the tap has been handled, so the test waits for it before
        // reading its message.
        User.until(device, () -> User.dialog() != null);
        assertEquals("Friend request already sent", User.message());
    }

    @Test
    public void anOwnPostsNameAndAPhotolessAvatarSayWhyNothingOpens() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        Steps.tapAndSettle(device, User.row(list, 0), R.id.txt_ProfileName);
        // On the user's own post, no profile opens; the app only shows a toast.
        assertEquals("This is your own post", User.toast());
        Steps.tapAndSettle(device, User.row(list, 2), R.id.edit_profile_image);
        // Row 2's poster has no photo, so the avatar only shows a toast and the main screen stays.
        assertEquals("No Image Available", User.toast());
        assertTrue(device.current() instanceof MainActivity);
    }
}
