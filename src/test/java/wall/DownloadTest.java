/*
 * Downloads a friend's photo, first from a wall row's menu and then from that friend's profile,
 * and checks each saved file against the bytes the backend serves. It runs with the Device shadows
 * named in Config, and the test expects device.completeDownloads to report one download for each
 * Download choice.
 */
package wall;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import start.Device;
import start.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A friend's photo or video downloaded to the phone, from the wall and from the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.LegacyDownloadRequest.class, Device.PublicFolders.class})
public class DownloadTest {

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
    public void aFriendsPhotoIsDownloadedFromTheWallAndFromTheProfile() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        Steps.tapAndSettle(device, User.row(list, 2), R.id.img_share);
        Steps.menuItem(device, "Download");
        // The completion toast comes after the download is handled, so the test waits for it
        // before reading the file.
        assertEquals(1, device.completeDownloads());
        User.until(device, () -> "Download complete".equals(User.toast()));
        File photo = new File(Environment.getExternalStorageDirectory(), "DestaFarmer/Downloads/grapes.jpg");
        byte[] served = Steps.fetch(device.backend.picture("media/grapes.jpg"));
        assertArrayEquals(served, Files.readAllBytes(photo.toPath()));
        // The file is deleted so the second check proves the profile path wrote it again.
        assertTrue(photo.delete());

        Steps.tapAndSettle(device, User.row(list, 2), R.id.txt_ProfileName);
        // The friend's own posts on the profile screen; row 0 saves to the same grapes.jpg.
        RecyclerView posts = (RecyclerView) device.current().findViewById(R.id.wallpostList);
        Steps.tapAndSettle(device, User.row(posts, 0), R.id.img_share);
        Steps.menuItem(device, "Download");
        assertEquals(1, device.completeDownloads());
        assertArrayEquals(served, Files.readAllBytes(photo.toPath()));
    }
}
