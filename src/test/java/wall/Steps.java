package wall;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Fragment.MyWallFragment;
import com.dalveto.destasiddhifarmer.R;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import start.Device;
import start.User;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the wall tests: the signed-in start, the wall tab, taps that wait for the answer, dialogs and menus. */
final class Steps {

    /** The signed-in user of the tests: Ramesh Patil (seed user 1). */
    static final String ME = "1";

    private Steps() {
    }

    /** Signs the user in as LoginActivity leaves the session (English), then starts the app and runs it to home. */
    static MainActivity startSignedIn(Device device, String userId) throws Exception {
        User.signedIn(device, userId, "English");
        device.launch();
        MainActivity home = User.reach(device, MainActivity.class);
        device.settle();
        return home;
    }

    /** Home's third tab, "Bodhi Tree", tapped; the wall once it loaded. */
    static MyWallFragment openWall(Device device) {
        Activity home = device.current();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertTrue("Bodhi Tree".contentEquals(tabs.getTabAt(2).getText()));
        User.tab(device, 2);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        return (MyWallFragment) pager.getAdapter().instantiateItem(pager, 2);
    }

    /** The wall's list of posts. */
    static RecyclerView list(MyWallFragment wall) {
        return (RecyclerView) wall.getView().findViewById(R.id.list_mywall);
    }

    /** The resource id of the picture an ImageView under the view shows. */
    static int imageOf(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view of the screen or row with a finger and runs the device until the app has the backend's answer. */
    static void tapAndSettle(Device device, View parent, int id) {
        User.tap(device, parent, id);
        device.settle();
    }

    static void tapAndSettle(Device device, Activity screen, int id) {
        User.tap(device, screen, id);
        device.settle();
    }

    static void tapAndSettle(Device device, View view) {
        device.tap(view);
        device.settle();
    }

    /** What the app last asked of another app (a share sheet, a picker). */
    static Intent lastOutside(Device device) {
        assertTrue("the app asked another app", !device.outside.isEmpty());
        return device.outside.get(device.outside.size() - 1);
    }

    /** A small PNG picture, as a phone's gallery holds one. */
    static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, x < 24 ? 0x4caf50 : 0x8d6e63);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The bytes the backend serves at the address. */
    static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertTrue("served", connection.getResponseCode() == 200);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Taps the item with this title in the popup menu showing. */
    static void menuItem(Device device, String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu shows", popup);
        ListView items = User.find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (Device.visibleTexts(item).contains(title)) {
                tapAndSettle(device, item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The titles in the popup menu showing, which is then closed. */
    static List<String> menuTitles() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu shows", popup);
        ListView items = User.find(popup.getContentView(), ListView.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.addAll(Device.visibleTexts(items.getAdapter().getView(i, null, items)));
        }
        popup.dismiss();
        return titles;
    }
}
