package home;

import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Accounts;
import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the notifications list, opened as home routes a "Notification" push. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Phone.device();
        Phone.home(device);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void listShowsTheUsersNotificationsAndEachRowRoutesByItsStatus() throws Exception {
        Accounts.addNotification(device.backend, "1", "2", "reply", null);
        NotificationActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.list_myProducts);
        Phone.until(device, () -> list.getAdapter().getItemCount() == 3);
        device.run(200);
        assertEquals("Suresh Jadhav replied to your comment", Phone.text(screen, R.id.txt_Name));

        row(list, 2, device).performClick();
        Intent friend = Phone.started(device);
        assertEquals(MyRewards.class.getName(), friend.getComponent().getClassName());
        assertEquals("received", friend.getStringExtra("received"));
        assertEquals("far", friend.getStringExtra("type"));

        row(list, 0, device).performClick();
        Intent reply = Phone.started(device);
        assertEquals(MainActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("mywall", reply.getStringExtra("mywall"));

        // A like closes the list and tells home to open the wall next time.
        row(list, 1, device).performClick();
        device.run(100);
        assertTrue(screen.isFinishing());
        assertTrue(Phone.session(device).isPresent("mywall"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noNotificationsSaysSoAndClosesTheList() throws Exception {
        ((List<Object>) device.backend.users.get("1").get("notifications")).clear();
        NotificationActivity screen = open();
        Phone.until(device, () -> "No notifications".equals(Phone.dialogText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run(100);
        assertTrue(screen.isFinishing());
    }

    /** Home opens the list for a "Notification" push. */
    private NotificationActivity open() throws Exception {
        Phone.tap(Phone.push(device, "activity", "Notification", "valuecode", "0", "title", "", "body", "", "image", ""));
        return Phone.reach(device, NotificationActivity.class);
    }

    private static View row(RecyclerView list, int position, Device device) {
        list.scrollToPosition(position);
        device.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.allLayout);
    }
}
