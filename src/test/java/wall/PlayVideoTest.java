/*
 * Downloads a video post from the wall, opens it from My Downloads, and checks that the player
 * loads the saved file and starts once it is ready. A video post by user 4 is added to the backend
 * before start, so it sits at row 0. Robolectric shadows let the test read the VideoView's uri and
 * call its prepared listener by hand.
 */
package wall;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.VideoView;

import com.dalveto.destasiddhifarmer.Activity.PlayVideoActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyDownloads;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Wall;
import start.Device;
import start.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video downloaded from the wall, played from My Downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.LegacyDownloadRequest.class, Device.PublicFolders.class})
public class PlayVideoTest {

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
    public void aDownloadedVideoPlays() throws Exception {
        // User 4 is not the signed-in user, so this post's menu offers Download.
        Wall.of(device.backend).addPost("4", "video", "Checking the drip lines", "drip.mp4",
                "a video of drip lines".getBytes("UTF-8"));
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        Steps.tapAndSettle(device, User.row(list, 0), R.id.img_share);
        Steps.menuItem(device, "Download");
        assertEquals(1, device.completeDownloads());
        User.until(device, () -> "Download complete".equals(User.toast()));

        // Opens My Downloads through the navigation drawer.
        User.drawer(device, R.id.nav_download);
        MyDownloads downloads = (MyDownloads) device.current();
        GridView grid = (GridView) downloads.findViewById(R.id.grid_NewProducts);
        // The one downloaded file is the grid's only entry.
        assertEquals(1, grid.getAdapter().getCount());
        Steps.tapAndSettle(device, grid.getChildAt(0), R.id.img_NewProduct);

        PlayVideoActivity player = (PlayVideoActivity) device.current();
        assertTrue(player.getIntent().getStringExtra("videoURL").endsWith(".mp4"));
        // A buffering progress dialog shows until the player is ready.
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering instanceof ProgressDialog && buffering.isShowing());
        VideoView video = (VideoView) player.findViewById(R.id.videoPlay);
        // The file just saved is the only one in the downloads folder.
        File file = new File(Environment.getExternalStorageDirectory(), "DestaFarmer/Downloads").listFiles()[0];
        assertEquals(file.getPath(), shadowOf(video).getVideoURIString());
        assertArrayEquals("a video of drip lines".getBytes("UTF-8"), Files.readAllBytes(file.toPath()));
        // The device's player has the video ready.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Lets the app handle the prepared call before the checks.
        device.run(100);
        assertFalse(buffering.isShowing());
        assertTrue(video.isPlaying());
    }
}
