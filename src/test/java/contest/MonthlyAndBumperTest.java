/*
 * Covers entering the monthly and bumper contests, the result screen that follows an answer, and
 * the share and Facebook actions, each on a new device signed in as farmer "1" with the contest
 * home loaded. enter() walks the common path: tap a banner, accept the referral question, then
 * wait for the contest screen's allLayouts. Tests read texts, the referral progress bar and Intent
 * extras, and check the backend's Contests data and device.outside for what was sent. The last
 * test starts a WeeklyQuizActivity directly, without the home, to see a not-yet-started contest
 * refused and closed.
 */
package contest;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestCategoryActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestSubmitActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.MonthlyContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WeeklyQuizActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Contests;
import start.Device;
import start.User;

import static contest.Farmer.loaded;
import static start.User.dialog;
import static start.User.reach;
import static start.User.tap;
import static start.User.text;
import static start.User.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The monthly and bumper contests, the result after the last answer, referring friends, the page. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyAndBumperTest {

    private Device device;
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

    /** Taps a banner and confirms the backend's question about referrals. */
    private <T extends android.app.Activity> T enter(int banner, Class<T> type) {
        tap(device, home, banner);
        until(device, () -> dialog() != null);
        // The confirm button sits in the dialog's window, so its decor view is searched.
        tap(device, dialog().getWindow().getDecorView(), R.id.btn_Done);
        // Passing null as the old screen accepts the first matching screen whose allLayouts is
        // visible.
        return loaded(device, type, R.id.allLayouts, null);
    }

    @Test
    public void monthlyShowsTheQuestionAndReferralProgressAndTakesTheAnswer() {
        // A user whose referrer_id is "1" and referrer_type "farmer" counts as one referral by the
        // signed-in farmer.
        Map<String, Object> friend = new LinkedHashMap<>();
        friend.put("id", "3");
        friend.put("name", "Anil Pawar");
        friend.put("referrer_id", "1");
        friend.put("referrer_type", "farmer");
        // Must be added before entering, since the counts are read when the screen loads.
        device.backend.users.put("3", friend);
        MonthlyContestActivity monthly = enter(R.id.img_MonthContest, MonthlyContestActivity.class);

        assertEquals("Monthly contest", text(monthly, R.id.txt_actionName));
        assertEquals("Which method saves the most water?", text(monthly, R.id.txt_question));
        assertEquals("You have referred 1 out of 10 friends", text(monthly, R.id.txt_chanceMessage));
        // One of ten is 1 / 10 × 100 = 10%, shown both as text and as the bar's progress.
        assertEquals("10% completed", text(monthly, R.id.txt_percentage));
        assertEquals(10, ((SeekBar) monthly.findViewById(R.id.Kmseekbar)).getProgress());
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.quiz).getVisibility());

        tap(device, monthly, R.id.radioquestion2);
        tap(device, monthly, R.id.btn_Next);
        ContestSubmitActivity result = reach(device, ContestSubmitActivity.class);
        assertEquals("100% Complete", text(result, R.id.txt_percentage));
        // The tapped second option reaches the backend as "answer_2" in the first stored answer of
        // contest "20".
        assertEquals("answer_2", Contests.of(device.backend).contests.get("20").answers.get(0)[2]);
    }

    @Test
    public void bumperAsksForTwentyFriendsAndItsResultLeadsIntoTheApp() {
        ContestCategoryActivity bumper = enter(R.id.img_BumperPrize, ContestCategoryActivity.class);
        assertEquals("Bumper Contest", text(bumper, R.id.txt_actionName));
        assertEquals("You have referred 0 out of 20 friends", text(bumper, R.id.txt_chanceMessage));
        assertEquals("Vermicompost", text(bumper, R.id.radioquestion3));
        // First visible text inside the quiz block.
        assertEquals("Quiz ends in : ", Device.visibleTexts(bumper.findViewById(R.id.quiz)).get(0));

        tap(device, bumper, R.id.radioquestion1);
        tap(device, bumper, R.id.submit_layout);
        ContestSubmitActivity result = reach(device, ContestSubmitActivity.class);
        assertEquals("0% Complete", text(result, R.id.txt_percentage));

        tap(device, result, R.id.layout_exploreApp);
        MainActivity main = reach(device, MainActivity.class);
        // The flags must be exactly these two, so the app starts as a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getIntent().getFlags());
        // Either state is accepted, since the result may not yet be destroyed when checked.
        assertTrue(result.isFinishing() || result.isDestroyed());
    }

    @Test
    public void resultTellsWhatComesNext() {
        MonthlyContestActivity monthly = enter(R.id.img_MonthContest, MonthlyContestActivity.class);
        tap(device, monthly, R.id.radioquestion2);
        tap(device, monthly, R.id.btn_Next);
        ContestSubmitActivity result = reach(device, ContestSubmitActivity.class);

        assertEquals("Quiz", text(result, R.id.txt_actionName));
        assertEquals("Complete the following activities to qualify for the contest", text(result, R.id.txt_chanceMessage));
        assertEquals("Refer your Farmer", text(result, R.id.txt_refer));
        assertEquals("Like us on Facebook", text(result, R.id.txt_facebook));
        // The system back key closes the result and opens the contest home anew.
        result.onBackPressed();
        ContestActivity again = reach(device, ContestActivity.class);
        // A new ContestActivity instance, not the one loaded in setUp.
        assertNotSame(home, again);
    }

    @Test
    public void referFriendsSharesThePromoCodeAndFacebookOpensThePage() {
        MonthlyContestActivity monthly = enter(R.id.img_MonthContest, MonthlyContestActivity.class);

        tap(device, monthly, R.id.img_whatsapp);
        // The last Intent in device.outside is taken as the one the tap just sent.
        Intent chooser = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share text is carried in the Intent wrapped by the chooser, not in the chooser
        // itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Win exciting prizes on Siddhi Kisan app."));
        // The promo code sits on its own line after a blank line.
        assertTrue(text, text.contains("\n\nSK0001\n"));
        assertTrue(text, text.contains("pageType=contest") && text.contains("userid=1"));

        tap(device, monthly, R.id.layout_facebook);
        Intent page = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/ExamplePage", page.getDataString());
    }

    @Test
    public void contestScreenOpenedBeforeItsStartShowsTheBackendsReasonAndCloses() {
        // The Intent MainActivity builds for a "WeeklyContest" push naming next week's quiz.
        Intent push = new Intent(device.app, WeeklyQuizActivity.class).putExtra("id", "12");
        // Started without the home, so no banner check runs first.
        WeeklyQuizActivity quiz = (WeeklyQuizActivity) device.start(push);
        until(device, () -> dialog() != null);

        AlertDialog refusal = (AlertDialog) dialog();
        String message = ((TextView) refusal.findViewById(android.R.id.message)).getText().toString();
        // The refusal names the start date as two digits, two digits and four digits separated by
        // dots.
        assertTrue(message, message.matches("This contest starts on \\d\\d\\.\\d\\d\\.\\d{4}"));
        device.tap(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        // Gives the quiz time to finish after the dialog is confirmed.
        device.run(500);
        assertTrue(quiz.isDestroyed());
        // Another screen remains on top once the quiz is gone.
        assertNotNull(device.current());
    }
}
