/*
 * Covers reporting a post and routing from a push notification. A report starts from the share
 * icon's popup menu, where "Report abuse" opens ReportAbuseActivity. The reasons chosen are
 * checked in the backend's stored reports for the post (Wall.of(device.backend)), then through the
 * thank-you screen and the way back home. Push routing is driven by starting MainActivity with the
 * "activity" and "valuecode" extras that push() puts in the intent.
 */
package wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.PostCommentActivity;
import com.dalveto.destasiddhifarmer.Activity.ReportAbuseActivity;
import com.dalveto.destasiddhifarmer.Activity.ReportedActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Wall;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting a friend's post; the push routes to a post's comments and its report. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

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
    public void aFriendsPostIsReportedWithItsReasonsOnce() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        RecyclerView list = Steps.list(Steps.openWall(device));
        Steps.tapAndSettle(device, User.row(list, 2), R.id.img_share);
        Steps.menuItem(device, "Report abuse");
        ReportAbuseActivity report = (ReportAbuseActivity) device.current();

        // Sending with no reason selected gives a toast and saves nothing, so the post's report
        // list stays empty.
        Steps.tapAndSettle(device, report.findViewById(R.id.btn_Send));
        assertEquals("Select atleast one reason", User.toast());
        assertTrue(Wall.of(device.backend).post("2").reports.isEmpty());

        User.tap(device, report, R.id.imgSexual);
        User.tap(device, report, R.id.imgOther);
        // imgnonAgri is tapped twice, so its reason toggles off. Only the two other reasons are
        // saved.
        User.tap(device, report, R.id.imgnonAgri);
        User.tap(device, report, R.id.imgnonAgri);
        Steps.tapAndSettle(device, report.findViewById(R.id.btn_Send));
        assertEquals("Thank you. We will review this post.", User.message());
        Map<String, String> saved = Wall.of(device.backend).post("2").reports.get(0);
        // "1" is Steps.ME, the signed-in user who sent the report.
        assertEquals("1", saved.get("reported_by"));
        // The reasons are stored as their labels, joined by a comma with no space.
        assertEquals("Sexual Content,Others", saved.get("reported_for"));

        // The positive button of the thank-you dialog leads on to ReportedActivity.
        User.press(device, DialogInterface.BUTTON_POSITIVE);
        ReportedActivity thanks = (ReportedActivity) device.current();
        View screen = thanks.getWindow().getDecorView();
        assertEquals("Thanks for reporting this", User.text(screen, R.id.txt_header));
        // The thanks screen repeats the reported post's text: post "2" is row 2 of the wall.
        assertEquals("Grapes are ready for harvest this week.", User.text(screen, R.id.txt_Data));
        Steps.tapAndSettle(device, screen, R.id.btn_Done);
        assertTrue(device.current() instanceof MainActivity);

        // The wall is opened again from home, and the same post's menu is used once more.
        list = Steps.list(Steps.openWall(device));
        Steps.tapAndSettle(device, User.row(list, 2), R.id.img_share);
        Steps.menuItem(device, "Report abuse");
        report = (ReportAbuseActivity) device.current();
        User.tap(device, report, R.id.imgAbusive);
        Steps.tapAndSettle(device, report.findViewById(R.id.btn_Send));
        // A second report on the same post is refused with a toast, even with a different reason,
        // and the count stays at 1.
        assertEquals("You have already reported this post", User.toast());
        assertEquals(1, Wall.of(device.backend).post("2").reports.size());
    }

    @Test
    public void pushRoutesOpenTheCommentsAndTheReportOfThePostTheyName() throws Exception {
        Steps.startSignedIn(device, Steps.ME);
        device.start(push("PostComment", "2"));
        PostCommentActivity thread = (PostCommentActivity) device.current();
        // The thread's comments come from the backend, so the screen is settled before its list is
        // counted. The 2 comments on post 2 come from the seed.
        device.settle();
        assertEquals(2, ((RecyclerView) thread.findViewById(R.id.lst_postComment)).getAdapter().getItemCount());

        device.start(push("ReportAbuse", "3"));
        ReportAbuseActivity report = (ReportAbuseActivity) device.current();
        User.tap(device, report, R.id.imgPromotional);
        Steps.tapAndSettle(device, report.findViewById(R.id.btn_Send));
        // The push's valuecode names the post to report, so the reason is saved on post "3" rather
        // than on the post reported earlier.
        assertEquals("Promotional Content", Wall.of(device.backend).post("3").reports.get(0).get("reported_for"));
    }

    /** The intent a tapped push notification opens (MyFirebaseMessagingService builds it so). */
    private Intent push(String activity, String valuecode) {
        return new Intent(device.app, MainActivity.class).putExtra("activity", activity).putExtra("valuecode", valuecode);
    }
}
