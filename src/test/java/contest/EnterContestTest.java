/*
 * Checks where a contest banner on the home leads, based on the state of the contest in the
 * backend's Contests data at tap time. setUp signs in farmer "1" and loads the home; a test then
 * edits that data (moves a start date, ends a contest, records an answer, removes it) before
 * tapping. Each route is confirmed by waiting for a dialog or a screen with reach and reading the
 * extras of the Intent that opened it. Nothing is shared between tests, since each setUp builds a
 * new device and home.
 */
package contest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Contest.ComingSoonActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.MonthlyContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WeeklyQuizActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WinnersListActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Contests;
import start.Device;
import start.User;

import static contest.Farmer.rows;
import static start.User.dialog;
import static start.User.reach;
import static start.User.row;
import static start.User.tap;
import static start.User.text;
import static start.User.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A banner's tap: the backend's contest check routes by its page, after a confirmation when asked. */
@RunWith(RobolectricTestRunner.class)
public class EnterContestTest {

    private Device device;
    /**
     * Set in setUp only after the home's content is visible, so taps can follow at once.
     */
    private ContestActivity home;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        User.signedIn(device, "1", "English");
        home = Farmer.contestHome(device);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void openWeeklyQuizIsEnteredAtOnce() {
        tap(device, home, R.id.img_WeekContest);

        WeeklyQuizActivity quiz = reach(device, WeeklyQuizActivity.class);
        // "11" is the weekly contest's key in the backend data, the same key the tests below
        // change.
        assertEquals("11", quiz.getIntent().getStringExtra("id"));
    }

    @Test
    public void monthlyContestAsksFirstWhileTheFarmerHasTooFewReferrals() {
        tap(device, home, R.id.img_MonthContest);
        // The confirmation appears asynchronously, so the test waits for any dialog before reading
        // it.
        until(device, () -> dialog() != null);
        Dialog confirm = dialog();
        // While the question is open the farmer is still on the home.
        assertTrue(device.current() instanceof ContestActivity);
        // Farmer "1" has no referred users in this setup, hence 0 of 10.
        assertEquals("You have referred 0 of 10 friends. Refer at least 10 friends to qualify for the prize. Take part now?",
                ((TextView) confirm.findViewById(R.id.txt_message)).getText().toString());

        // btn_Done lives in the dialog's own window, so it is looked up from its decor view rather
        // than the activity.
        tap(device, confirm.getWindow().getDecorView(), R.id.btn_Done);
        MonthlyContestActivity monthly = reach(device, MonthlyContestActivity.class);
        assertEquals("20", monthly.getIntent().getStringExtra("id"));
    }

    @Test
    public void contestNotStartedOpensTheQualificationScreen() {
        // 86400000 ms is 24 × 60 × 60 × 1000, so the bumper contest "30" now starts a day from
        // now.
        Contests.of(device.backend).contests.get("30").starts = System.currentTimeMillis() + 86400000L;
        tap(device, home, R.id.img_BumperPrize);

        ComingSoonActivity soon = reach(device, ComingSoonActivity.class);
        assertEquals("bumper", soon.getIntent().getStringExtra("type"));
        assertTrue(soon.getIntent().getStringExtra("image").endsWith("/pictures/contests/bumper.png"));
        assertEquals("Bumper Contest", text(soon, R.id.txt_actionName));
        // The bumper contest asks for 20 referrals, as the bumper screen's "0 out of 20" in
        // MonthlyAndBumperTest also shows.
        assertTrue(text(soon, R.id.txt_refer1).contains("20"));
    }

    @Test
    public void endedContestOpensTheWinnersWithTheFarmersScore() {
        Contests.Contest week = Contests.of(device.backend).contests.get("11");
        // An answer row in the shape the backend stores, with the chosen answer at index 2.
        week.answers.add(new String[]{"1", "111", "answer_1", String.valueOf(System.currentTimeMillis())});
        // One second in the past, so the contest has ended when the banner is tapped.
        week.ends = System.currentTimeMillis() - 1000;
        tap(device, home, R.id.img_WeekContest);

        WinnersListActivity winners = reach(device, WinnersListActivity.class);
        assertEquals("33", winners.getIntent().getStringExtra("rewards"));
        assertEquals("week", winners.getIntent().getStringExtra("type"));
        // The winners load after the screen opens, hence the wait for a first row.
        until(device, () -> rows(winners, R.id.lst_similarother) > 0);
        assertEquals("Ramesh Patil", text(row(winners.findViewById(R.id.lst_similarother), 0), R.id.txt_Name));
        assertEquals("Solar lamp", text(row(winners.findViewById(R.id.lst_similarother), 0), R.id.txtStatus));
    }

    @Test
    public void contestGoneShowsTheMessageThenTheWinners() {
        // Deleting the weekly contest makes the backend's check find nothing.
        Contests.of(device.backend).contests.remove("11");
        tap(device, home, R.id.img_WeekContest);
        until(device, () -> dialog() != null);

        AlertDialog refusal = (AlertDialog) dialog();
        assertEquals("This contest is not available. See the winners of the contests.",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // The positive button is a plain View, so it is tapped directly rather than found by id.
        device.tap(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        WinnersListActivity winners = reach(device, WinnersListActivity.class);
        until(device, () -> rows(winners, R.id.lst_similarother) > 0);
        assertEquals("Suresh Jadhav", text(row(winners.findViewById(R.id.lst_similarother), 0), R.id.txt_Name));
    }
}
