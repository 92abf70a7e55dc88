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
import org.robolectric.annotation.Config;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: a post in full, and sharing a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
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
        Steps.tap(device, Steps.row(device, list, 2), R.id.ImageLayout);
        SeeMorePostActivity post = (SeeMorePostActivity) device.current();
        View screen = post.getWindow().getDecorView();
        assertEquals("Suresh Jadhav", Steps.text(screen, R.id.txt_actionName));
        assertEquals("Grapes are ready for harvest this week.", Steps.text(screen, R.id.txt_postText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ImageLayout).getVisibility());
        assertEquals("1", Steps.text(screen, R.id.txt_PostLikes));
        assertEquals("1", Steps.text(screen, R.id.txt_PostDisLikes));
        assertEquals("2", Steps.text(screen, R.id.txt_postComments));
        assertEquals("2", Steps.text(screen, R.id.txt_postShares));

        Steps.tap(device, screen, R.id.shareLayout);
        assertEquals("3", Steps.text(screen, R.id.txt_postShares));
        assertSharedWithPromoCode();

        ((EditText) screen.findViewById(R.id.edt_Post)).setText("Send me a box please");
        Steps.tap(device, screen, R.id.img_send);
        assertEquals("3", Steps.text(screen, R.id.txt_postComments));
        Steps.tap(device, screen, R.id.CommentLayout);
        assertTrue(device.current() instanceof PostCommentActivity);
        device.current().onBackPressed();
        device.settle();
        post.onBackPressed();
        device.settle();

        Steps.tap(device, Steps.row(device, list, 2), R.id.shareLayout);
        assertEquals("4", Steps.text(Steps.row(device, list, 2), R.id.txt_postShares));
        assertSharedWithPromoCode();
    }

    @Test
    public void aPostWithoutCommentsSaysSoInsteadOfOpeningTheThread() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        Steps.tap(device, Steps.row(device, list, 1), R.id.ImageLayout);
        SeeMorePostActivity post = (SeeMorePostActivity) device.current();
        assertEquals(View.VISIBLE, post.findViewById(R.id.brdcst_backimg).getVisibility());
        Steps.tap(device, post.findViewById(R.id.CommentLayout));
        assertEquals("No comments available.", Steps.toast());
        assertTrue(device.current() instanceof SeeMorePostActivity);
    }

    /** The share sheet went out with the share text ending in the user's own promo code. */
    private void assertSharedWithPromoCode() {
        Intent chooser = Steps.lastOutside(device);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("SK0001"));
    }
}
