/*
 * Checks likes and dislikes on wall posts and the screen listing who reacted, for the signed-in
 * seed user 1. Each test builds its own Device before it runs and stops it afterwards. A test
 * signs in with Steps.startSignedIn, opens the wall tab with Steps.openWall and reads its
 * RecyclerView. It then taps through User and Steps, settling after each tap so the backend's
 * answer has arrived before anything is asserted.
 */
package wall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.LikeDislikeActivity;
import com.dalveto.destasiddhifarmer.Activity.SeeMorePostActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.OtherViewProfileActivity;
import com.dalveto.destasiddhifarmer.Fragment.MyWallFragment;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Likes and dislikes, from the wall and from the full post, and who reacted. */
@RunWith(RobolectricTestRunner.class)
public class ReactionsTest {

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
    public void aLikeOrDislikeOnTheWallOrTheFullPostCountsAndShowsWhoReacted() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        MyWallFragment wall = Steps.openWall(device);
        RecyclerView list = Steps.list(wall);
        // Row 1: Vitthal More's video, nobody reacted yet.
        Steps.tapAndSettle(device, User.row(list, 1), R.id.imgLike);
        // The row is read again from the list after the tap rather than reusing the earlier View,
        // so the assertions see the row as the list shows it after the update.
        View row = User.row(list, 1);
        assertEquals("1", User.text(row, R.id.txt_PostLikes));
        // Steps.imageOf compares the resource id the drawable was created from, so this checks
        // that the active like icon is set, not just any image.
        assertEquals(R.drawable.ic_like_active, Steps.imageOf(row, R.id.imgLike));
        Steps.tapAndSettle(device, row, R.id.imgDislike);
        row = User.row(list, 1);
        // A dislike after a like moves the reaction: likes go from 1 to 0 and dislikes from 0 to
        // 1. The user never holds both.
        assertEquals("0", User.text(row, R.id.txt_PostLikes));
        assertEquals("1", User.text(row, R.id.txt_PostDisLikes));

        Steps.tapAndSettle(device, row, R.id.txt_PostLikes);
        LikeDislikeActivity reacted = (LikeDislikeActivity) device.current();
        RecyclerView reactors = (RecyclerView) reacted.findViewById(R.id.list_myProducts);
        // There is a single reactor even though the user both liked and disliked, because only the
        // latest reaction remains.
        assertEquals(1, reactors.getAdapter().getItemCount());
        View reactor = User.row(reactors, 0);
        assertEquals("Ramesh Patil", User.text(reactor, R.id.txt_Name));
        assertEquals("Disliked this video", User.text(reactor, R.id.txt_likeDetails));
        reacted.onBackPressed();
        // After going back, the same list reference is used again, so the wall must keep its
        // RecyclerView rather than build a new one.
        device.settle();

        // Row 2: Suresh Jadhav's photo, liked by one and disliked by one; liked from the full post.
        Steps.tapAndSettle(device, User.row(list, 2), R.id.txt_postText);
        SeeMorePostActivity post = (SeeMorePostActivity) device.current();
        // User.text searches under a View, so the full post screen is searched through its
        // window's decor view.
        assertEquals("1", User.text(post.getWindow().getDecorView(), R.id.txt_PostLikes));
        Steps.tapAndSettle(device, post.findViewById(R.id.imgLike));
        assertEquals("2", User.text(post.getWindow().getDecorView(), R.id.txt_PostLikes));
        post.onBackPressed();
        device.settle();
        row = User.row(list, 2);
        // The like made on the full post must also show on the wall row behind it: 1 seeded like
        // plus this one gives 2.
        assertEquals("2", User.text(row, R.id.txt_PostLikes));
        assertEquals(R.drawable.ic_like_active, Steps.imageOf(row, R.id.imgLike));

        // Others who reacted show with their friendship: Ganesh More is a friend.
        Steps.tapAndSettle(device, User.row(list, 2), R.id.txt_PostLikes);
        reactors = (RecyclerView) device.current().findViewById(R.id.list_myProducts);
        // Three reactors: the seeded liker, the seeded disliker and the signed-in user's new like.
        assertEquals(3, reactors.getAdapter().getItemCount());
        // containsAll lets the row show more text than checked. Only the two seeded reactors are
        // checked by position, and only the first carries the "Friends" label.
        assertTrue(Device.visibleTexts(User.row(reactors, 0)).containsAll(Arrays.asList("Ganesh More", "Liked this image", "Friends")));
        assertTrue(Device.visibleTexts(User.row(reactors, 1)).containsAll(Arrays.asList("Vitthal More", "Disliked this image")));
    }

    @Test
    public void aLikeOnAFullPostOpenedWithoutAWallRowLeavesTheWallsRowsAsTheyAre() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        MyWallFragment wall = Steps.openWall(device);
        RecyclerView list = Steps.list(wall);
        Steps.tapAndSettle(device, User.row(list, 2), R.id.txt_ProfileName);
        OtherViewProfileActivity profile = (OtherViewProfileActivity) device.current();
        RecyclerView posts = (RecyclerView) profile.findViewById(R.id.wallpostList);
        // The full post is opened from the first row of the profile's list, not from a wall row.
        Steps.tapAndSettle(device, User.row(posts, 0), R.id.txt_postText);
        SeeMorePostActivity post = (SeeMorePostActivity) device.current();
        Steps.tapAndSettle(device, post.findViewById(R.id.imgLike));
        // The like still counts on the full post: the count goes from 1 to 2.
        assertEquals("2", User.text(post.getWindow().getDecorView(), R.id.txt_PostLikes));
        post.onBackPressed();
        device.settle();
        profile.onBackPressed();
        device.settle();

        // The post was opened from position 0 of the profile's list, so the wall's row at that
        // same position is checked. It must keep its own text and its 0 likes.
        View first = User.row(list, 0);
        assertEquals("Sugarcane crushing starts next month at our factory.", User.text(first, R.id.txt_postText).trim());
        assertEquals("0", User.text(first, R.id.txt_PostLikes));
    }
}
