/*
 * Checks the My Network tab on the home screen. Its two buttons switch between the add-people and
 * connections layouts. A request count held in the session appears on a toolbar badge, and tapping
 * the badge opens MyRewards with type "far". The count is written straight into SessionData and
 * the options menu is rebuilt, so the badge is shown without waiting for a wall load.
 */
package profile;

import android.view.View;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkTabTest {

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
    public void myNetworkTabSwitchesSectionsAndItsBadgeOpensNetworkRequests() throws Exception {
        MainActivity main = Steps.signIn(device);
        // The add-people section is the one shown when the tab is reached.
        User.tab(device, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.AddPeopleLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ConnectionLayout).getVisibility());

        // Each button shows its own layout and hides the other.
        User.tap(device, device.current(), R.id.btn_Connections);
        assertEquals(View.GONE, main.findViewById(R.id.AddPeopleLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ConnectionLayout).getVisibility());
        User.tap(device, device.current(), R.id.btn_AddPeople);
        assertEquals(View.VISIBLE, main.findViewById(R.id.AddPeopleLayout).getVisibility());

        // The count of network requests the wall's load leaves in the session shows on the badge.
        new SessionData(main).setObjectAsInteger(AppConstant.COUNT_USER, 1);
        // Rebuilding the menu makes the badge read the new count. Running 500 ms lets this finish
        // before the badge's visibility and text are checked.
        main.invalidateOptionsMenu();
        device.run(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_userCounts).getVisibility());
        assertEquals("1", User.text(main, R.id.txt_userCounts));
        // The badge sits inside AddUserLayout, which is the view that takes the tap.
        User.tap(device, device.current(), R.id.AddUserLayout);
        MyRewards requests = Steps.loaded(device, MyRewards.class);
        assertNotNull(requests);
        assertEquals("far", requests.getIntent().getStringExtra("type"));
    }
}
