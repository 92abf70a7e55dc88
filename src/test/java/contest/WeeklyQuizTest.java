/*
 * Drives the weekly quiz screen on a simulated device, reached as a user would reach it from the
 * contest home, against the backend's contest "11". Each test signs in first and then holds that
 * contest's record. Tests can therefore set question unlock times before the screen opens and read
 * the stored answers after a submit. A submit makes the quiz load again, and the tests wait for
 * that new instance before checking rows. The cases cover open and locked rows, picks kept per
 * row, an empty submit the backend refuses, a lock timer running out, and the final answer opening
 * the result screen.
 */
package contest;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestSubmitActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WeeklyQuizActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Contests;
import start.Device;
import start.User;

import static contest.Farmer.colour;
import static contest.Farmer.loaded;
import static start.User.dialog;
import static start.User.row;
import static start.User.tap;
import static start.User.text;
import static start.User.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The weekly quiz: its questions, locks and timers, and the answers the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyQuizTest {

    /**
     * Full ARGB value, alpha included, that the picked option of a submitted row is expected to
     * read back through colour.
     */
    private static final int GREEN = 0xFF4FCA9E;

    private Device device;
    /**
     * The backend's record of contest "11". The seeded answers in the last test show each answer
     * as a String array whose index 1 is the question id and index 2 the chosen option.
     */
    private Contests.Contest week;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        User.signedIn(device, "1", "English");
        // Looked up only after signedIn has prepared the device, so this is the same record the
        // quiz screen will query.
        week = Contests.of(device.backend).contests.get("11");
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Taps the weekly contest image on the contest home and waits for the quiz layout. Here null
     * is passed as the earlier screen; after a submit the tests pass the old quiz instead, and
     * what comes back is the reloaded one.
     */
    private WeeklyQuizActivity quiz() {
        ContestActivity home = Farmer.contestHome(device);
        tap(device, home, R.id.img_WeekContest);
        return loaded(device, WeeklyQuizActivity.class, R.id.allLayout, null);
    }

    @Test
    public void quizShowsItsQuestionsAndKeepsAnAnswer() {
        WeeklyQuizActivity quiz = quiz();
        assertEquals("Weekly contest", text(quiz, R.id.txt_actionName));
        assertEquals("Quiz ends in : ", text(quiz, R.id.txt_timers));
        // Either 5 or 6 days left is accepted, so the check holds whichever side of a day boundary
        // the current time falls on.
        assertTrue(text(quiz, R.id.txt_timer), text(quiz, R.id.txt_timer).matches("[56] Day : \\d+ hrs : \\d+ min : \\d+ sec"));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz2).getVisibility());
        View first = row(quiz.findViewById(R.id.lst_similarother), 0);
        assertEquals("Which of these is a drip irrigation part?", text(first, R.id.txt_question));
        assertEquals("Submit", text(first, R.id.btn_Next));
        // An open question shows no countdown; only a locked one shows when it unlocks.
        assertFalse(first.findViewById(R.id.txt_timer3).isShown());
        View locked = row(quiz.findViewById(R.id.lst_similarother), 2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.img_lock).getVisibility());
        assertEquals("Unlocks in : ", text(locked, R.id.txt_timers));
        assertTrue(locked.findViewById(R.id.txt_timer3).isShown());

        // Row 0 is fetched again after reading row 2, since the list may have rebound its row
        // views in between.
        first = row(quiz.findViewById(R.id.lst_similarother), 0);
        tap(device, first, R.id.radioquestion1);
        tap(device, first, R.id.btn_Next);

        // Waits for the quiz to load again after the submit, and compares against the old
        // instance.
        WeeklyQuizActivity reloaded = loaded(device, WeeklyQuizActivity.class, R.id.allLayout, quiz);
        assertEquals("answer_1", week.answers.get(0)[2]);
        View answered = row(reloaded.findViewById(R.id.lst_similarother), 0);
        assertEquals("Submitted", text(answered, R.id.btn_Next));
        assertEquals(GREEN, colour(answered.findViewById(R.id.radioquestion1)));
    }

    @Test
    public void eachRowSendsItsOwnPick() {
        WeeklyQuizActivity quiz = quiz();
        // Row 1 is picked first, then row 0, then row 1 is submitted. The stored question "112"
        // with "answer_2" shows that row 0's later pick did not leak into row 1's submit.
        tap(device, row(quiz.findViewById(R.id.lst_similarother), 1), R.id.radioquestion2);
        tap(device, row(quiz.findViewById(R.id.lst_similarother), 0), R.id.radioquestion1);
        tap(device, row(quiz.findViewById(R.id.lst_similarother), 1), R.id.btn_Next);

        loaded(device, WeeklyQuizActivity.class, R.id.allLayout, quiz);
        assertEquals("112", week.answers.get(0)[1]);
        assertEquals("answer_2", week.answers.get(0)[2]);
    }

    @Test
    public void submitWithoutAPickIsRefusedByTheBackend() {
        WeeklyQuizActivity quiz = quiz();
        // Row 1 is submitted with no option chosen. The refusal comes back as a dialog, so the
        // test runs until one is shown.
        tap(device, row(quiz.findViewById(R.id.lst_similarother), 1), R.id.btn_Next);
        until(device, () -> dialog() != null);

        AlertDialog refusal = (AlertDialog) dialog();
        assertEquals("Please select an answer", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the refusal leaves the same quiz on top, and the backend has stored nothing.
        device.tap(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        assertSame(quiz, device.current());
        assertTrue(week.answers.isEmpty());
    }

    @Test
    public void lockedQuestionTakesNoAnswerAndItsTimerReloadsTheQuiz() {
        // The current time is rounded down to a whole second before adding 30 s. For example,
        // 1234567 ms becomes 1234000 + 30000 = 1264000, so running the clock 30000 ms lands
        // exactly on the unlock moment.
        week.questions.get(2).unlocks = System.currentTimeMillis() / 1000 * 1000 + 30000;
        WeeklyQuizActivity quiz = quiz();
        View locked = row(quiz.findViewById(R.id.lst_similarother), 2);
        tap(device, locked, R.id.radioquestion3);
        tap(device, locked, R.id.btn_Next);
        // On a locked row, picking and submitting do nothing visible: no dialog, no stored answer
        // and no new screen.
        assertNull(dialog());
        assertTrue(week.answers.isEmpty());
        assertSame(quiz, device.current());

        // Advancing 30 s lets the locked row's countdown finish, and the quiz loads again.
        device.run(30000);
        assertNotNull(loaded(device, WeeklyQuizActivity.class, R.id.allLayout, quiz));
    }

    @Test
    public void lastAnswerOfTheQuizOpensTheResultWithTheScore() {
        // The unlock time is put a second in the past, so the third row is open.
        week.questions.get(2).unlocks = System.currentTimeMillis() - 1000;
        // Answers to questions 111 and 112 are seeded, which leaves the third question as the
        // quiz's last unanswered one.
        week.answers.add(new String[]{"1", "111", "answer_1", "0"});
        week.answers.add(new String[]{"1", "112", "answer_3", "0"});
        WeeklyQuizActivity quiz = quiz();
        View last = row(quiz.findViewById(R.id.lst_similarother), 2);
        tap(device, last, R.id.radioquestion3);
        tap(device, last, R.id.btn_Next);

        ContestSubmitActivity result = User.reach(device, ContestSubmitActivity.class);
        // The result screen shows a score that counts the two seeded answers together with the one
        // just submitted.
        assertEquals("66% Complete", text(result, R.id.txt_percentage));
        assertEquals("Submitted successfully", text(result, R.id.txt_message));
    }
}
