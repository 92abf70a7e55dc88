/*
 * Checks MyProfile against the backend's seed data. Before the profile opens, another farmer's
 * like and comment are posted straight to the backend over HTTP, so the post, like and comment
 * counts each read 1. Points, PAN, mobile, crop, location, the posts list and the friends list are
 * checked too. The second test picks a new PNG through the media picker and follows it through the
 * backend's user record, the session's photo URL and the file stored under that URL's last
 * segment. The bytes served back at that URL must match the stored file.
 */
package profile;

import android.support.v7.widget.RecyclerView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Accounts;
import start.Device;
import start.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
    public void profileShowsTheUsersDetailsCountsPhotosAndFriends() throws Exception {
        MainActivity main = Steps.signIn(device);
        // Another farmer likes and comments on the farmer's only post.
        post("like", "post_id=4&farmerid=2&liked=1");
        post("comment", "post_id=4&farmerid=2&comment=Good");
        // The drawer item leads to MyProfile, and loaded waits for its requests to finish.
        User.drawer(device, R.id.nav_pickorder);
        MyProfile profile = Steps.loaded(device, MyProfile.class);
        assertNotNull(profile);
        assertEquals("Ramesh Patil", User.text(profile, R.id.txt_ProfileName));
        assertEquals("650", User.text(profile, R.id.txt_earnedPoints));
        assertEquals("100", User.text(profile, R.id.txt_totalPoints));
        assertEquals("ABCPP1234K", User.text(profile, R.id.edt_PanNumber));
        assertEquals("9876543210", User.text(profile, R.id.edt_PhoneNumber));
        assertEquals("Sugarcane", User.text(profile, R.id.edt_Crop));
        // Location parts are joined by single spaces, with the state's name in lower case.
        assertEquals("maharashtra Pune Baramati Malegaon Bk", User.text(profile, R.id.edt_Location));
        assertEquals("1", User.text(profile, R.id.txt_PostsCount));
        assertEquals("1", User.text(profile, R.id.txt_LikeCount));
        assertEquals("1", User.text(profile, R.id.txt_CommentsCount));
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.pluhg_post_details)).getAdapter().getItemCount());
        // The first shown row of the friends list names the seed friend.
        assertEquals("Ganesh More", User.text(User.row(profile.findViewById(R.id.graList), 0), R.id.txt_ProfileName));
    }

    /**
     * Sends the form body as UTF-8 to the backend's base URL plus the path. setDoOutput makes
     * HttpURLConnection send it as a POST. Any status other than 200 fails the test, and the
     * response stream is closed once it has been checked.
     */
    private void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(device.backend.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    @Test
    public void newProfilePhotoIsUploadedAndServed() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_pickorder);
        Steps.loaded(device, MyProfile.class);
        User.tap(device, device.current(), R.id.edit_profile_image);
        // Steps.pick writes a 20×20 PNG to the cache dir and returns it to the picker as the
        // chosen file.
        Steps.pick(device);
        // The upload ends with a toast, so this wait covers the full round trip before anything is
        // read.
        User.until(device, () -> User.toast() != null);

        assertEquals("Profile photo updated", User.toast());
        // The backend's user record now holds the new photo URL, and the session's stored copy
        // must equal it.
        String url = Accounts.str(device.backend.users.get(Steps.USER), "profilepic");
        assertEquals(url, new SessionData(device.app).getObjectAsString(AppConstant.PROFILE_PHOTO));
        // The backend keys stored files by the text after the last '/' of the URL.
        byte[] uploaded = device.backend.files.get(url.substring(url.lastIndexOf('/') + 1));
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(uploaded, Steps.readAll(served));
        }
        // A PNG file begins with one signature byte followed by the ASCII letters "PNG". Bytes 1
        // to 3 therefore show that the stored file is the PNG that was picked.
        assertEquals("PNG", new String(uploaded, 1, 3, "US-ASCII"));
    }
}
