package offers;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.Fragment.OrderHistoryMain;
import com.dalveto.destasiddhifarmer.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.Device;
import start.User;

/** The offers tests' own steps: home's tabs, their lists and the dialogs they open. */
final class Offers {

    private Offers() {
    }

    /** Seed farmer 1 (Ramesh Patil) signed in, in the language, as LoginActivity leaves the session. */
    static Device home(String language) throws Exception {
        Device device = new Device(null);
        User.signedIn(device, "1", language);
        return device;
    }

    /** Launches the app and runs it until home shows its offers tab with its first page. */
    static MainActivity launch(Device device) throws Exception {
        device.launch();
        MainActivity main = User.reach(device, MainActivity.class);
        User.until(device, () -> rows(offers(device), R.id.list_newOffergrid) > 0);
        return main;
    }

    /** The page of home's tab bar at the position (0 dealer offers, 1 recommended products). */
    static Fragment tab(Device device, int position) {
        MainActivity main = (MainActivity) device.current();
        OrderHistoryMain host = (OrderHistoryMain) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        ViewPager pager = host.getView().findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static Fragment offers(Device device) {
        return tab(device, 0);
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** A finger's tap on the view of the tab with the id. */
    static void tap(Device device, Fragment fragment, int id) {
        User.tap(device, fragment.getView(), id);
    }

    static String text(Fragment fragment, int id) {
        return User.text(fragment.getView(), id);
    }

    static RecyclerView list(Fragment fragment, int id) {
        return view(fragment, id);
    }

    static int rows(Fragment fragment, int id) {
        return list(fragment, id).getAdapter().getItemCount();
    }

    /** The row view at the position of the tab's list, scrolled into view. */
    static View row(Fragment fragment, int listId, int position) {
        return User.row(list(fragment, listId), position);
    }

    /** The text of the TextView with the id in each row of the list, in order. */
    static List<String> column(Fragment fragment, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(fragment, listId); i++) {
            texts.add(User.text(row(fragment, listId, i), textId));
        }
        return texts;
    }

    /** Scrolls the offers screen from its top to its end, as a finger does to load the next page. */
    static void scrollToEnd(Device device, Fragment fragment) {
        NestedScrollView scroll = view(fragment, R.id.nestedScrolls);
        scroll.scrollTo(0, 0);
        device.run(100);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    /** The showing dialog that holds a view with the id (the latest such), or null. */
    static Dialog showing(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** A finger's tap on the view with the id of the showing dialog that holds it. */
    static void tapIn(Device device, int id) {
        device.tap(showing(id).findViewById(id));
    }

    /** The latest showing alert, or null. */
    static AlertDialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i) instanceof AlertDialog) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * Stops the device. The app's shared progress dialog outlives its screen (a static field), so
     * it is closed first, as the next test's screens would otherwise meet it.
     */
    static void stop(Device device) {
        Comman_code.HideDialog();
        device.stop();
    }
}
