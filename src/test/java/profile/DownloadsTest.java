/*
 * Robolectric tests for the downloads grid. A test writes files into DestaFarmer/Downloads under
 * external storage, then opens the screen from the drawer. It checks that a picture opens in
 * ZoomableImage and a video in PlayVideoActivity, each receiving the file path as an intent extra.
 * It also checks that a long press deletes a file once the user confirms. position maps a file to
 * its grid index by comparing paths, so no test depends on the order in which the folder is
 * listed. The last test writes no files and checks that the screen reports nothing to show and
 * closes.
 */
package profile;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.PlayVideoActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyDownloads;
import com.dalveto.destasiddhifarmer.CommanClass.ZoomableImage;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private Device device;
    /**
     * Set by downloaded(); null in any test that never calls it.
     */
    private File picture;
    private File video;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** What the wall's downloads leave in the folder: a picture and a video. */
    private void downloaded() throws IOException {
        // mkdirs returns false when the folder already exists, so downloaded can run only once per
        // test.
        File folder = new File(Environment.getExternalStorageDirectory(), "DestaFarmer/Downloads");
        assertTrue(folder.mkdirs());
        picture = new File(folder, "post-7.jpg");
        video = new File(folder, "post-9.mp4");
        // Each file gets three arbitrary bytes. The tests never read the contents, only compare
        // paths and check whether each file still exists.
        for (File file : new File[]{picture, video}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
    }

    /**
     * Signs in, opens the drawer's download entry and waits for MyDownloads. Tests that need files
     * call downloaded before this.
     */
    private MyDownloads downloads() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_download);
        MyDownloads downloads = Steps.loaded(device, MyDownloads.class);
        assertNotNull(downloads);
        return downloads;
    }

    /**
     * Scans the adapter for the item equal to the file's path string and returns its index. For
     * example, with items [video path, picture path] the picture gives 1. A file not listed fails
     * the test with its path.
     */
    private static int position(MyDownloads downloads, File file) {
        GridView grid = downloads.findViewById(R.id.grid_NewProducts);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (file.getPath().equals(grid.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    @Test
    public void downloadsOpenAsPictureOrVideoAndAreDeleted() throws Exception {
        downloaded();
        MyDownloads downloads = downloads();
        // Two files written give exactly two cells.
        assertEquals(2, ((GridView) downloads.findViewById(R.id.grid_NewProducts)).getAdapter().getCount());

        device.tap(Steps.cell(device, downloads, R.id.grid_NewProducts, position(downloads, picture)).findViewById(R.id.img_NewProduct));
        ZoomableImage zoom = Steps.loaded(device, ZoomableImage.class);
        assertNotNull(zoom);
        assertEquals(picture.getPath(), zoom.getIntent().getStringExtra("SwtyaImgUrl"));
        // Finishing the viewer and advancing the device 500 ms lets MyDownloads come back before
        // the next cell is fetched and tapped.
        zoom.finish();
        device.run(500);
        device.tap(Steps.cell(device, downloads, R.id.grid_NewProducts, position(downloads, video)).findViewById(R.id.img_NewProduct));
        PlayVideoActivity player = Steps.loaded(device, PlayVideoActivity.class);
        assertNotNull(player);
        assertEquals(video.getPath(), player.getIntent().getStringExtra("videoURL"));
        player.finish();
        device.run(500);

        // A long press on the picture's cell asks for confirmation. After OK the file is gone from
        // disk, a toast confirms it, and the reloaded grid lists the one file left.
        device.longPress(Steps.cell(device, downloads, R.id.grid_NewProducts, position(downloads, picture)).findViewById(R.id.img_NewProduct));
        assertTrue(Steps.dialogTexts(device).contains("Are you sure you want to delete the file?"));
        User.press(device, Steps.OK);
        assertFalse(picture.exists());
        assertEquals("File deleted", User.toast());
        MyDownloads again = Steps.loaded(device, MyDownloads.class);
        assertEquals(1, ((GridView) again.findViewById(R.id.grid_NewProducts)).getAdapter().getCount());
    }

    @Test
    public void reusedCellShowsAndActsOnItsNewFile() throws Exception {
        downloaded();
        MyDownloads downloads = downloads();
        GridView grid = downloads.findViewById(R.id.grid_NewProducts);
        int first = position(downloads, video);
        int second = position(downloads, picture);
        // Builds the video's cell, then passes it back as convertView for the picture. This checks
        // that a recycled view takes on its new file's state.
        View cell = grid.getAdapter().getView(first, null, grid);
        View reused = grid.getAdapter().getView(second, cell, grid);
        // The recycled cell must hide the play badge it showed for the video.
        assertEquals(View.GONE, reused.findViewById(R.id.img_play).getVisibility());

        // The long press on the recycled cell must act on the picture: after OK only the picture
        // is deleted and the video that first owned the view stays.
        reused.findViewById(R.id.img_NewProduct).performLongClick();
        device.run(500);
        User.press(device, Steps.OK);
        assertFalse(picture.exists());
        assertTrue(video.exists());
    }

    @Test
    public void noDownloadsSaysSoAndCloses() throws Exception {
        // No files are written here, so the screen reports that nothing is available.
        MyDownloads downloads = downloads();
        assertTrue(Steps.dialogTexts(device).contains("Post not available."));
        User.press(device, Steps.OK);
        // Either state passes, since the activity may or may not have reached destroy by the time
        // of this check.
        assertTrue(downloads.isFinishing() || downloads.isDestroyed());
    }
}
