/*
 * Walks a signed-in user through commenting on a wall post, both in the post's wall row and in its
 * thread screen, and checks toasts, counts and the posted text. Rows are fetched again with
 * User.row after each tap because the list redraws them. After actions that reload the thread, a
 * new PostCommentActivity replaces the old one, and reloaded checks this and returns it. Each test
 * gets its own Device, stopped afterwards.
 */
package wall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.PostCommentActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Comments on the wall and in a post's thread, replies, and their likes. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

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
    public void aCommentOnTheWallCountsAndAnEmptyOneIsRefused() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        // Row 2's post starts with two comments, as the thread test shows, so one more comment
        // makes the count 3.
        View row = User.row(list, 2);
        // Sending while the box is still empty is refused with a toast and adds nothing.
        Steps.tapAndSettle(device, row, R.id.img_send);
        assertEquals("Enter post comment", User.toast());

        EditText box = (EditText) row.findViewById(R.id.edt_Post);
        // The box is tapped so it has focus before text is appended, as when a user types.
        device.tap(box);
        assertTrue(box.hasFocus());
        box.append("Good crop");
        Steps.tapAndSettle(device, row, R.id.img_send);
        assertEquals("Comment added", User.toast());
        // A successful send clears the box.
        assertEquals("", box.getText().toString());
        assertEquals("3", User.text(User.row(list, 2), R.id.txt_postComments));
    }

    @Test
    public void theThreadTakesCommentsRepliesAndTheirLikes() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        // Tapping row 2's comment area opens that post's thread screen.
        Steps.tapAndSettle(device, User.row(list, 2), R.id.CommentLayout);
        PostCommentActivity thread = (PostCommentActivity) device.current();
        RecyclerView comments = comments(thread);
        assertEquals(2, comments.getAdapter().getItemCount());
        View first = User.row(comments, 0);
        assertEquals("Ganesh More", User.text(first, R.id.txt_Name));
        assertEquals("Looks great! Which variety is it?", User.text(first, R.id.txt_message));
        // Replies sit in a list nested inside each comment row.
        View reply = User.row((RecyclerView) first.findViewById(R.id.lst_postreply), 0);
        assertEquals("Thompson Seedless.", User.text(reply, R.id.txt_message));

        // A comment's like, then its dislike in place of the like.
        Steps.tapAndSettle(device, first, R.id.LikeLayout);
        assertEquals("2", User.text(User.row(comments, 0), R.id.txt_likeCount));
        // The row is fetched again because the tap redrew the list; the dislike takes back the
        // like (2 to 1) and counts one dislike.
        Steps.tapAndSettle(device, User.row(comments, 0), R.id.disLikeLayout);
        first = User.row(comments, 0);
        assertEquals("1", User.text(first, R.id.txt_likeCount));
        assertEquals("1", User.text(first, R.id.txt_dislikeCount));

        // A reply's like reloads the thread.
        reply = User.row((RecyclerView) first.findViewById(R.id.lst_postreply), 0);
        Steps.tapAndSettle(device, reply, R.id.img_like);
        // From here on, views come from the new thread screen, because the old one's views are
        // stale.
        thread = reloaded(thread);
        first = User.row(comments(thread), 0);
        reply = User.row((RecyclerView) first.findViewById(R.id.lst_postreply), 0);
        assertEquals("2", User.text(reply, R.id.txt_likeCount));

        // A new comment; an empty one is refused.
        Steps.tapAndSettle(device, thread.findViewById(R.id.img_send));
        assertEquals("Please enter comment", User.toast());
        ((EditText) thread.findViewById(R.id.edt_Post)).setText("Did you use drip irrigation?");
        Steps.tapAndSettle(device, thread.findViewById(R.id.img_send));
        assertEquals("Comment added", User.toast());
        thread = reloaded(thread);
        // The new comment is added last, at position 2 after the two comments already there.
        assertEquals(3, comments(thread).getAdapter().getItemCount());
        assertEquals("Did you use drip irrigation?", User.text(User.row(comments(thread), 2), R.id.txt_message));

        // A reply to the second comment; an empty one is refused.
        View second = User.row(comments(thread), 1);
        // Tapping Reply shows the reply box inside that comment's row.
        Steps.tapAndSettle(device, second, R.id.txt_Reply);
        assertEquals(View.VISIBLE, second.findViewById(R.id.replycmntLayout).getVisibility());
        Steps.tapAndSettle(device, second, R.id.img_ReplySend);
        assertEquals("Please enter comment", User.toast());
        ((EditText) second.findViewById(R.id.edt_ReplyPost)).setText("Rs 60 a kilo");
        Steps.tapAndSettle(device, second, R.id.img_ReplySend);
        assertEquals("Reply added", User.toast());
        thread = reloaded(thread);
        second = User.row(comments(thread), 1);
        reply = User.row((RecyclerView) second.findViewById(R.id.lst_postreply), 0);
        // The reply carries the signed-in user's name.
        assertEquals("Ramesh Patil", User.text(reply, R.id.txt_Name));
        assertEquals("Rs 60 a kilo", User.text(reply, R.id.txt_message));
    }

    /**
     * Takes the screen as an argument, because reloads replace it and callers must pass the
     * current one.
     */
    private static RecyclerView comments(PostCommentActivity thread) {
        return (RecyclerView) thread.findViewById(R.id.lst_postComment);
    }

    /** The thread screen the app opened in place of the given one. */
    private PostCommentActivity reloaded(PostCommentActivity before) {
        // Fails when no new screen was opened, so a missing reload is caught before stale views
        // are read.
        PostCommentActivity now = (PostCommentActivity) device.current();
        assertNotSame(before, now);
        return now;
    }
}
