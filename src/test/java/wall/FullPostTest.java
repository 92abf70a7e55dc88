/*
 * Opens a wall post in the full-post screen and checks its content and counts, then shares and
 * comments from there, and shares from the wall row too. Each share should raise the shares count
 * and send a chooser that wraps a send intent. assertSharedWithPromoCode reads that chooser from
 * the last intent sent outside the app and checks that the text holds the user's promo code. A
 * second test covers a post with no comments.
 */
package wall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.PostCommentActivity;
import com.dalveto.destasiddhifarmer.Activity.SeeMorePostActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post in full, and sharing a post. */
@RunWith(RobolectricTestRunner.class)
public class FullPostTest {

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
    public void theFullPostShowsThePostAndASharesCountFollowsTheShareSheet() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        // Tapping row 2's image opens the post in full.
        Steps.tapAndSettle(device, User.row(list, 2), R.id.ImageLayout);
        SeeMorePostActivity post = (SeeMorePostActivity) device.current();
        View screen = post.getWindow().getDecorView();
        assertEquals("Suresh Jadhav", User.text(screen, R.id.txt_actionName));
        assertEquals("Grapes are ready for harvest this week.", User.text(screen, R.id.txt_postText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ImageLayout).getVisibility());
        assertEquals("1", User.text(screen, R.id.txt_PostLikes));
        assertEquals("1", User.text(screen, R.id.txt_PostDisLikes));
        assertEquals("2", User.text(screen, R.id.txt_postComments));
        assertEquals("2", User.text(screen, R.id.txt_postShares));

        Steps.tapAndSettle(device, screen, R.id.shareLayout);
        // The share raises the count from 2 to 3 on the full screen.
        assertEquals("3", User.text(screen, R.id.txt_postShares));
        assertSharedWithPromoCode();

        ((EditText) screen.findViewById(R.id.edt_Post)).setText("Send me a box please");
        Steps.tapAndSettle(device, screen, R.id.img_send);
        // A comment sent from the full screen raises its comment count in place, from 2 to 3.
        assertEquals("3", User.text(screen, R.id.txt_postComments));
        Steps.tapAndSettle(device, screen, R.id.CommentLayout);
        assertTrue(device.current() instanceof PostCommentActivity);
        // Backing out of the thread and then the full post returns to the wall, and settle lets
        // each close finish.
        device.current().onBackPressed();
        device.settle();
        post.onBackPressed();
        device.settle();

        Steps.tapAndSettle(device, User.row(list, 2), R.id.shareLayout);
        // The wall row counts the earlier share as well, so one more share makes 4.
        assertEquals("4", User.text(User.row(list, 2), R.id.txt_postShares));
        assertSharedWithPromoCode();
    }

    @Test
    public void aPostWithoutCommentsSaysSoInsteadOfOpeningTheThread() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        // Row 1 is a text post; tapping its text opens it in full.
        Steps.tapAndSettle(device, User.row(list, 1), R.id.txt_postText);
        SeeMorePostActivity post = (SeeMorePostActivity) device.current();
        assertEquals(View.VISIBLE, post.findViewById(R.id.brdcst_backimg).getVisibility());
        Steps.tapAndSettle(device, post.findViewById(R.id.CommentLayout));
        // With no comments, the app only shows a toast and stays on the full screen.
        assertEquals("No comments available.", User.toast());
        assertTrue(device.current() instanceof SeeMorePostActivity);
    }

    /** The share sheet went out with the share text ending in the user's own promo code. */
    private void assertSharedWithPromoCode() {
        Intent chooser = Steps.lastOutside(device);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // SK0001 is the signed-in user's promo code in the backend's data.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("SK0001"));
    }
}
