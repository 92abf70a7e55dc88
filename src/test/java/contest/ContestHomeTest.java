/*
 * Drives the contest home and the screens it links to under Robolectric, each test on a fresh
 * Device signed in as farmer "1" in English. Most tests reach a loaded home through
 * Farmer.contestHome, tap a view with User.tap, then wait for the next screen with User.reach or
 * Farmer.loaded before reading its texts, list rows and backgrounds. One test replaces the
 * backend's "getContests" handler with one that throws, to check the home's failure state. The
 * WebView pages are checked through the last URL their shadow loaded.
 */
package contest;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dalveto.destasiddhifarmer.Activity.Contest.ContestActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.ContestTermsNConditionActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.HowToParticipateActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.PreviousWeekActivity;
import com.dalveto.destasiddhifarmer.Activity.Contest.WinnersViewAllActivity;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;
import start.User;

import static contest.Farmer.colour;
import static start.User.row;
import static contest.Farmer.rows;
import static start.User.tap;
import static start.User.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contest home and what it links to: previous week's quiz, all winners, the two pages. */
@RunWith(RobolectricTestRunner.class)
public class ContestHomeTest {

    /**
     * Opaque ARGB colour expected as the background of each right answer; Farmer.colour returns 0
     * for any background that is not a plain ColorDrawable, so such an option can never match it.
     */
    private static final int GREEN = 0xFF4FCA9E;

    private Device device;

    @Before
    public void setUp() throws Exception {
        // Unlike StartApp, no screens directory is passed.
        device = new Device(null);
        // The "English" given here ends both page URLs checked in the last test.
        User.signedIn(device, "1", "English");
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failed assertion, so every test's device is stopped.
        device.stop();
    }

    @Test
    public void homeShowsCurrentContestsPreviousQuizAndWinners() {
        // contestHome returns only once allLayout is visible, so every check below reads loaded
        // content.
        ContestActivity home = Farmer.contestHome(device);

        assertEquals(View.VISIBLE, home.findViewById(R.id.allLayout).getVisibility());
        assertEquals("Contest", text(home, R.id.txt_actionName));
        for (int banner : new int[]{R.id.layout_Week, R.id.layout_Month, R.id.layout_Bumper, R.id.layout_prize}) {
            assertEquals(View.VISIBLE, home.findViewById(banner).getVisibility());
        }
        // Last week's winners: all answers right first, then two of three.
        View first = row(home.findViewById(R.id.lst_similarother), 0);
        assertEquals("Suresh Jadhav", text(first, R.id.txt_Name));
        assertEquals("Battery sprayer", text(first, R.id.txtStatus));
        assertEquals("Ramesh Patil", text(row(home.findViewById(R.id.lst_similarother), 1), R.id.txt_Name));
        View quiz = row(home.findViewById(R.id.lst_similarothers), 0);
        assertEquals("Weekly quiz 1", text(quiz, R.id.txt_Name));
        assertEquals("1", text(quiz, R.id.txt_number));
        // Counts the adapter's items, not laid-out child views, so two brands pass even if only
        // part of the list is on screen.
        assertEquals(2, rows(home, R.id.brandList));
    }

    @Test
    public void aHomeTheBackendFailsOnStaysEmpty() {
        // Every getContests request now fails with this exception.
        device.backend.on("getContests", form -> { throw new IllegalStateException("down"); });
        // Started directly because Farmer.contestHome waits for allLayout to become visible, which
        // this test expects never to happen.
        ContestActivity home = (ContestActivity) device.start(new Intent(device.app, ContestActivity.class));
        device.settle();
        assertEquals(View.GONE, home.findViewById(R.id.allLayout).getVisibility());
    }

    @Test
    public void previousWeeksQuizShowsTheRightAnswers() {
        ContestActivity home = Farmer.contestHome(device);
        // Taps the allLayout inside the first row of the previous-quiz list, not the row itself.
        tap(device, row(home.findViewById(R.id.lst_similarothers), 0), R.id.allLayout);

        // With old as null, any PreviousWeekActivity on top counts once its allLayout is visible.
        PreviousWeekActivity previous = Farmer.loaded(device, PreviousWeekActivity.class, R.id.allLayout, null);
        assertEquals("Previous week's quiz", text(previous, R.id.txt_actionName));
        View question = row(previous.findViewById(R.id.lst_similarother), 0);
        assertEquals("Which crop is grown for sugar in Maharashtra?", text(question, R.id.txt_question));
        assertEquals("Sugarcane", text(question, R.id.radioquestion2));
        // Row 0's right answer is option 2 and is painted GREEN; the next line checks that its
        // option 1 is not.
        assertEquals(GREEN, colour(question.findViewById(R.id.radioquestion2)));
        assertTrue(colour(question.findViewById(R.id.radioquestion1)) != GREEN);
        // Row 2's right answer is option 3, so the highlight follows each question's answer rather
        // than a fixed position.
        assertEquals(GREEN, colour(row(previous.findViewById(R.id.lst_similarother), 2).findViewById(R.id.radioquestion3)));
    }

    @Test
    public void viewAllListsEveryWinnerWithTheDate() {
        ContestActivity home = Farmer.contestHome(device);
        tap(device, home, R.id.txt_viewall);

        WinnersViewAllActivity winners = User.reach(device, WinnersViewAllActivity.class);
        // The list may still be empty when the screen is reached, so the test waits for a first
        // row.
        User.until(device, () -> rows(winners, R.id.lst_similarother) > 0);
        assertEquals("Winner List", text(winners, R.id.txt_actionName));
        View second = row(winners.findViewById(R.id.lst_similarother), 1);
        assertEquals("Ramesh Patil", text(second, R.id.txt_Name));
        assertEquals("Pair of gumboots", text(second, R.id.txtStatus));
        // Two digits, dot, two digits, dot, four digits.
        assertTrue(text(second, R.id.txt_Date).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        // row gives null past the end, so the list holds exactly the two winners.
        assertNull(row(winners.findViewById(R.id.lst_similarother), 2));
    }

    @Test
    public void howToParticipateAndTermsOpenTheirPagesInTheLanguage() {
        ContestActivity home = Farmer.contestHome(device);
        tap(device, home, R.id.layout_howtoparticipate);
        HowToParticipateActivity how = User.reach(device, HowToParticipateActivity.class);
        assertEquals("How to participate?", text(how, R.id.txt_actionName));
        assertEquals("http://contest.example/androidapp/index.php/Contest/how_to_participate/English",
                shadowOf((WebView) how.findViewById(R.id.loadURL)).getLastLoadedUrl());

        // The back tap must bring ContestActivity to the top again before the same home instance
        // is tapped for the terms.
        tap(device, how, R.id.backLayout);
        User.reach(device, ContestActivity.class);
        tap(device, home, R.id.txt_terms);
        ContestTermsNConditionActivity terms = User.reach(device, ContestTermsNConditionActivity.class);
        assertEquals("http://contest.example/androidapp/index.php/Contest/terms_and_condition/English",
                shadowOf((WebView) terms.findViewById(R.id.loadURL)).getLastLoadedUrl());
    }
}
