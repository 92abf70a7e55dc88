/*
 * Edits and deletes the signed-in user's posts through each row's menu, and checks which menu
 * items own and friends' posts offer. A photo post is added to the backend before the app starts,
 * so it is the newest post at row 0 and the user's text post moves to row 1. Assertions read the
 * backend's Wall records directly. The edit helper opens a post's form through its menu and
 * returns the current screen.
 */
package wall;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.EditPostActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Wall;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Editing and deleting an own post; the menus of own and friends' posts. */
@RunWith(RobolectricTestRunner.class)
public class EditPostTest {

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
    public void anOwnPostIsEditedWithItsTextAndDeleted() throws Exception {
        // Added before start so the wall loads it at the top; its media name is kept to show that
        // editing the text leaves the photo alone.
        Wall.Post photo = Wall.of(device.backend).addPost(Steps.ME, "image", "Cane planted in rows", "cane.png",
                Steps.picture());
        String media = photo.media;
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));

        // The text post (row 1): the form shows its text, and the text alone is saved.
        EditPostActivity form = edit(list, 1);
        EditText text = (EditText) form.findViewById(R.id.sendBroadcast_msgEdt);
        assertEquals("Sugarcane crushing starts next month at our factory.", text.getText().toString());
        // A text post's form hides the upload button, so only the text can change.
        assertEquals(View.GONE, form.findViewById(R.id.btn_uploadVideoImage).getVisibility());
        text.setText("Sugarcane crushing starts on 1 February.");
        Steps.tapAndSettle(device, form.findViewById(R.id.btn_uploadPost));
        assertEquals("Update post successfully", User.toast());
        assertTrue(device.current() instanceof MainActivity);
        assertEquals("Sugarcane crushing starts on 1 February.", Wall.of(device.backend).post("4").text);

        // The photo post (row 0): its text changes without a new photo, and it keeps its photo.
        form = edit(list, 0);
        text = (EditText) form.findViewById(R.id.sendBroadcast_msgEdt);
        assertEquals("Cane planted in rows", text.getText().toString());
        assertEquals("Upload Image", User.text(form.getWindow().getDecorView(), R.id.btn_uploadVideoImage));
        text.setText("Cane planted in paired rows");
        Steps.tapAndSettle(device, form.findViewById(R.id.btn_uploadPost));
        assertEquals("Update post successfully", User.toast());
        assertEquals("Cane planted in paired rows", photo.text);
        // The photo record is the backend's own object, so its fields show the saved change
        // without another lookup.
        assertEquals(media, photo.media);

        Steps.tapAndSettle(device, User.row(list, 0), R.id.img_share);
        Steps.menuItem(device, "Delete post");
        assertEquals("Are you sure you want to delete your own post?", User.message());
        // Confirming the dialog deletes the post both on the backend and from the list.
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Post deleted successfully", User.toast());
        assertNull(Wall.of(device.backend).post(photo.id));
        // Five posts less the deleted one leave four, and the text post moves up to row 0.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Sugarcane crushing starts on 1 February.", User.text(User.row(list, 0), R.id.txt_postText).trim());
    }

    @Test
    public void anOwnPostOffersEditAndDeleteAndAFriendsPostDownloadAndReport() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        Steps.tapAndSettle(device, User.row(list, 0), R.id.img_share);
        // The own post at row 0 offers editing; the friend's post at row 2 and the same friend's
        // profile post offer download and report.
        assertEquals(Arrays.asList("Edit", "Delete post"), Steps.menuTitles());
        Steps.tapAndSettle(device, User.row(list, 2), R.id.img_share);
        assertEquals(Arrays.asList("Download", "Report abuse"), Steps.menuTitles());
        Steps.tapAndSettle(device, User.row(list, 2), R.id.txt_ProfileName);
        Steps.tapAndSettle(device, User.row((RecyclerView) device.current().findViewById(R.id.wallpostList), 0), R.id.img_share);
        assertEquals(Arrays.asList("Download", "Report abuse"), Steps.menuTitles());
    }

    /** Opens the edit form of the wall row's post through its menu. */
    private EditPostActivity edit(RecyclerView list, int position) {
        Steps.tapAndSettle(device, User.row(list, position), R.id.img_share);
        Steps.menuItem(device, "Edit");
        return (EditPostActivity) device.current();
    }
}
