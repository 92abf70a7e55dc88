/*
 * Creates posts through the add-post form, first with a photo picked from the gallery and then
 * with a video. It checks what the backend keeps: owner, type, text, media bytes and, for the
 * video, a PNG thumbnail. gallery writes a file into the public Pictures folder, and pick answers
 * the app's chooser request with that file's uri so the form can load it. The shadows named in
 * Config come from Device. A second test shows that a post with words alone is refused.
 */
package wall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.AddPostActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import backend.Wall;
import start.Device;
import start.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new post with a photo or a video, which the backend keeps and serves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.VideoFrames.class, Device.PictureFiles.class})
public class NewPostTest {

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
    public void aPhotoPostAndAVideoPostAreKeptAndServed() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        Steps.openWall(device);
        Steps.tapAndSettle(device, device.current().findViewById(R.id.addlayout));
        AddPostActivity form = (AddPostActivity) device.current();
        // The backend counts one visit to the form for this user.
        assertEquals(1, Wall.of(device.backend).addPostVisits(Steps.ME));

        Steps.tapAndSettle(device, form.findViewById(R.id.photoBroadcast));
        pick(gallery("field.png", Steps.picture()));
        // Once a photo is picked, the preview area shows.
        assertEquals(View.VISIBLE, form.findViewById(R.id.video_layout).getVisibility());
        ((EditText) form.findViewById(R.id.sendBroadcast_msgEdt)).setText("My onion field after the rain");
        Steps.tapAndSettle(device, form.findViewById(R.id.btn_uploadPost));
        assertTrue(User.message().startsWith("Thank you for submitting your post."));
        // Confirming the thank-you dialog returns to the main screen.
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        assertTrue(device.current() instanceof MainActivity);

        // The newest post is first in the backend's list.
        Wall.Post photo = Wall.of(device.backend).posts().get(0);
        assertEquals(Steps.ME, photo.userId);
        assertEquals("image", photo.type);
        assertEquals("My onion field after the rain", photo.text);
        // What the backend stored under the media name is what it serves back.
        assertArrayEquals(device.backend.files.get(photo.media), Steps.fetch(device.backend.picture(photo.media)));

        Steps.tapAndSettle(device, device.current().findViewById(R.id.addlayout));
        form = (AddPostActivity) device.current();
        Steps.tapAndSettle(device, form.findViewById(R.id.videoBroadcast));
        // Any bytes will do for the video; only the file's name and contents are checked.
        byte[] video = "a short video of the sprayer".getBytes("UTF-8");
        pick(gallery("sprayer.mp4", video));
        assertEquals(View.VISIBLE, form.findViewById(R.id.brdcst_backimg).getVisibility());
        ((EditText) form.findViewById(R.id.sendBroadcast_msgEdt)).setText("New sprayer at work");
        Steps.tapAndSettle(device, form.findViewById(R.id.btn_uploadPost));
        User.press(device, DialogInterface.BUTTON_POSITIVE);

        Wall.Post clip = Wall.of(device.backend).posts().get(0);
        assertEquals("video", clip.type);
        assertTrue(clip.media.endsWith(".mp4"));
        assertArrayEquals(video, Steps.fetch(device.backend.picture(clip.media)));
        // The app makes a thumbnail from the video and uploads it as a PNG file.
        assertTrue(clip.thumbnail.endsWith(".png"));
        byte[] thumbnail = Steps.fetch(device.backend.picture(clip.thumbnail));
        // A PNG file begins with one signature byte and then the letters PNG, so bytes 1 to 3 read
        // PNG.
        assertEquals("PNG", new String(thumbnail, 1, 3, "US-ASCII"));
    }

    @Test
    public void aPostNeedsAPhotoOrAVideo() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        Steps.openWall(device);
        // This time the form is opened from btn_AddPost.
        Steps.tapAndSettle(device, device.current().findViewById(R.id.btn_AddPost));
        Activity form = device.current();
        ((EditText) form.findViewById(R.id.sendBroadcast_msgEdt)).setText("Only words");
        Steps.tapAndSettle(device, form.findViewById(R.id.btn_uploadPost));
        // Without a photo or video, the app shows a dialog and sends nothing, so the backend's
        // four posts stay four.
        assertEquals("Upload post", User.message());
        assertEquals(4, Wall.of(device.backend).posts().size());
    }

    /** A file in the phone's pictures, as the gallery app holds it. */
    private static File gallery(String name, byte[] bytes) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // Creates the Pictures folder if it is absent, so the write does not fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The gallery app answers the picker's request with the file. */
    private void pick(File file) {
        // The picker sends a chooser first; the test checks it and then answers it.
        Intent chooser = Steps.lastOutside(device);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // RESULT_OK with the file's uri goes back to the waiting form, and settle lets the form
        // handle the result.
        device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        device.settle();
    }
}
