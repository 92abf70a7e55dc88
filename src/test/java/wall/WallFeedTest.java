/*
 * Checks the wall's paging, its search and the screen shown when a search finds nothing. Each test
 * first adds posts by user 2 straight into the backend through addPosts, then signs in and opens
 * the wall. The item counts show pages of up to 10 posts, newest first. scrollToEnd scrolls to the
 * last row so the app loads the next page. search() opens the search bar from the toolbar and
 * returns its SearchView, whose query changes without submitting still change the list.
 */
package wall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.dalveto.destasiddhifarmer.Fragment.MyWallFragment;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Wall;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wall, its pages and its search. */
@RunWith(RobolectricTestRunner.class)
public class WallFeedTest {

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
    public void theWallLoadsMoreOnScrollingAndSearches() throws Exception {
        addPosts(12, "Onion nursery update");
        Steps.startSignedIn(device, Steps.ME);
        MyWallFragment wall = Steps.openWall(device);
        RecyclerView list = Steps.list(wall);
        // Only the first page shows: 10 of the 16 posts, which are the 12 added plus 4 seeded.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = User.row(list, 0);
        assertEquals("Suresh Jadhav", User.text(first, R.id.txt_ProfileName));
        // Newest first: the last post added, number 12, is at the top. trim() drops any padding
        // around the shown text.
        assertEquals("Onion nursery update 12", User.text(first, R.id.txt_postText).trim());

        scrollToEnd(list);
        // The second page brings the remaining 6 posts: 10 + 6 = 16.
        assertEquals(16, list.getAdapter().getItemCount());
        View oldest = User.row(list, 15);
        assertEquals("Ganesh More", User.text(oldest, R.id.txt_ProfileName));
        // The last row is the oldest seeded post, with its seeded counts of 2 likes and 1 share.
        assertEquals("2", User.text(oldest, R.id.txt_PostLikes));
        assertEquals("1", User.text(oldest, R.id.txt_postShares));

        SearchView search = search(wall);
        search.setQuery("grapes", false);
        device.settle();
        // The lower-case query matches "Grapes", so the search ignores case.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Grapes are ready for harvest this week.", User.text(User.row(list, 0), R.id.txt_postText).trim());

        search.setQuery("", false);
        device.settle();
        // Clearing the query brings back only the first page (10), not the 16 rows loaded before
        // the search.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aPagePastTheEndKeepsTheListAndAShortPageStopsPagingOnlyUntilTheNextFirstPage() throws Exception {
        addPosts(16, "Soil test results");
        Steps.startSignedIn(device, Steps.ME);
        MyWallFragment wall = Steps.openWall(device);
        RecyclerView list = Steps.list(wall);
        scrollToEnd(list);
        // 16 added posts plus 4 seeded ones make exactly two full pages: 10 + 10 = 20.
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Scrolling past the end asks for a page that holds nothing. The list stays visible and
        // keeps its 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());

        SearchView search = search(wall);
        search.setQuery("pomegranate", false);
        device.settle();
        // A single hit is a page shorter than 10, which stops further paging.
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("", false);
        device.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // After the query is cleared, scrolling loads a second page again, so the stop from the
        // short page lasted only until the next first page.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingASearchLoadsMoreOfTheSearchAndASearchWithoutHitsSaysSo() throws Exception {
        addPosts(12, "Harvest diary");
        Steps.startSignedIn(device, Steps.ME);
        MyWallFragment wall = Steps.openWall(device);
        RecyclerView list = Steps.list(wall);
        SearchView search = search(wall);
        search.setQuery("harvest", false);
        device.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // 12 added "Harvest diary" posts plus 2 seeded posts that mention harvest give 14 hits: a
        // page of 10, then 4.
        assertEquals(14, list.getAdapter().getItemCount());
        for (int i = 0; i < 14; i++) {
            // The text is lower-cased because the added titles start with a capital "H".
            assertTrue(User.text(User.row(list, i), R.id.txt_postText).toLowerCase().contains("harvest"));
        }

        search.setQuery("tractor", false);
        device.settle();
        assertEquals("Post not available", User.toast());
        // With no hits, the list is hidden and the no-data view is shown instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, wall.getView().findViewById(R.id.txtNoData).getVisibility());
    }

    /** Adds posts by Suresh Jadhav (user 2), newest last: "text 1" ... "text n". */
    private void addPosts(int count, String text) {
        // Numbering starts at 1, so the last post added, "text count", is the newest and shows
        // first.
        for (int i = 1; i <= count; i++) {
            Wall.of(device.backend).addPost("2", "text", text + " " + i, null, null);
        }
    }

    /** The search box, opened with the toolbar's search icon. */
    private SearchView search(MyWallFragment wall) {
        View bar = wall.getView().findViewById(R.id.searchLayout);
        // The bar must be hidden before the tap, so this helper works once per test unless the bar
        // is closed again.
        assertEquals(View.GONE, bar.getVisibility());
        // The search icon is the activity's NotificationLayout, not a view inside the fragment, so
        // it is found through device.current().
        Steps.tapAndSettle(device, device.current().findViewById(R.id.NotificationLayout));
        assertEquals(View.VISIBLE, bar.getVisibility());
        SearchView search = (SearchView) wall.getView().findViewById(R.id.edt_search);
        assertTrue(search.isShown());
        return search;
    }

    /** Scrolls the list down to its last row, as a finger does, and lets the app answer. */
    private void scrollToEnd(RecyclerView list) {
        // Scrolls 400 pixels at a time while the list can still move down, for at most 50 steps,
        // running the device briefly after each step.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 400);
            device.run(50);
        }
        // One more scroll even at the bottom, so a list too short to scroll still gets a scroll
        // event that can start the next page. settle then waits for that page.
        list.scrollBy(0, 400);
        device.settle();
    }
}
