/*
 * Exercises the notifications list after a full login to home. Each test opens the list the way
 * home handles a "Notification" push, waits for the backend's items, then taps a row or the
 * empty-state dialog. Routing is judged by the screen that opens and its extras, or by the list
 * finishing and a session flag being set.
 */
package home;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.NotificationActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Accounts;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notifications list, opened as home routes a "Notification" push. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        // Every test starts logged in as the seed user, so the list shows user "1"'s notifications
        // on the backend.
        Phone.home(device);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void listShowsTheUsersNotificationsAndEachRowRoutesByItsStatus() throws Exception {
        // Adds a "reply" notification for user "1" from user "2"; with the seed data the list is
        // then expected to hold three rows, with the reply shown first.
        Accounts.addNotification(device.backend, "1", "2", "reply", null);
        NotificationActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.list_myProducts);
        // Waits for all three rows, then runs briefly so they are laid out before their text is
        // read.
        User.until(device, () -> list.getAdapter().getItemCount() == 3);
        device.run(200);
        assertEquals("Suresh Jadhav replied to your comment", User.text(screen, R.id.txt_Name));

        // Row 2 opens MyRewards with the same extras home gives a "friendrequest" push.
        device.tap(row(list, 2));
        MyRewards friend = User.reach(device, MyRewards.class);
        assertEquals("received", friend.getIntent().getStringExtra("received"));
        assertEquals("far", friend.getIntent().getStringExtra("type"));
        friend.onBackPressed();
        User.until(device, () -> device.current() == screen);

        // Row 0, the reply, opens home with the "mywall" extra.
        device.tap(row(list, 0));
        MainActivity reply = User.reach(device, MainActivity.class);
        assertEquals("mywall", reply.getIntent().getStringExtra("mywall"));
        reply.finish();
        User.until(device, () -> device.current() == screen);

        // A like closes the list and tells home to open the wall next time.
        device.tap(row(list, 1));
        device.run(100);
        assertTrue(screen.isFinishing());
        assertTrue(Phone.session(device).isPresent("mywall"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noNotificationsSaysSoAndClosesTheList() throws Exception {
        ((List<Object>) device.backend.users.get("1").get("notifications")).clear();
        // User "1"'s notification list was emptied above, so the screen shows a message instead of
        // rows.
        NotificationActivity screen = open();
        User.until(device, () -> "No notifications".equals(User.message()));
        // Taps the dialog's positive button, which must close the list.
        device.tap(((AlertDialog) User.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        device.run(100);
        assertTrue(screen.isFinishing());
    }

    /** Home opens the list for a "Notification" push. */
    private NotificationActivity open() throws Exception {
        // Title, body and image are blank; only the "activity" value of "Notification" steers home
        // to the list.
        Phone.tap(Phone.push(device, "activity", "Notification", "valuecode", "0", "title", "", "body", "", "image", ""));
        return User.reach(device, NotificationActivity.class);
    }

    /** The row at the position, whose card a tap anywhere opens. */
    private static View row(RecyclerView list, int position) {
        return User.row(list, position).findViewById(R.id.allLayout);
    }
}
