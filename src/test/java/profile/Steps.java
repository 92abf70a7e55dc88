package profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.alhazmy13.mediapicker.MediaPickerActivity;

import start.Device;
import start.User;

import static org.junit.Assert.assertNotNull;

/** What a user of the profile and network screens does beyond start.User's steps. */
final class Steps {

    /** The signed-in seed user (seed.json "users"). */
    static final String USER = "1";

    private Steps() {
    }

    /**
     * Leaves the session as the language choice and LoginActivity leave it for seed user 1 (English),
     * starts the app and runs until home.
     */
    static MainActivity signIn(Device device) throws Exception {
        User.signedIn(device, USER, "English");
        device.launch();
        MainActivity main = User.reach(device, MainActivity.class);
        settle(device);
        return main;
    }

    /** Opens a screen with the Intent the app builds for it, and runs until it is on top. */
    static <T extends Activity> T open(Device device, Class<T> screen, Intent intent) {
        T opened = screen.cast(device.start(intent.setClass(device.app, screen)));
        settle(device);
        return opened;
    }

    /**
     * Taps a notification of the app: its Intent (MyFirebaseMessagingService.sendNotification)
     * opens MainActivity with the notification's activity and value code.
     */
    static void notification(Device device, String activity, String valuecode) {
        device.app.startActivity(new Intent(device.app, MainActivity.class).putExtra("activity", activity)
                .putExtra("valuecode", valuecode).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        device.run(2000);
        settle(device);
    }

    /** Opens the main screen's drawer (as a swipe leaves it) and taps its item. */
    static void drawer(Device device, MainActivity main, int item) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        device.run(500);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        CharSequence title = navigation.getMenu().findItem(item).getTitle();
        RecyclerView menu = (RecyclerView) navigation.getChildAt(0);
        for (int i = 0; shown(navigation, title) == null && i < 20; i++) {
            menu.scrollBy(0, menu.getHeight() / 2);
            device.run(50);
        }
        device.tap(shown(navigation, title));
        settle(device);
    }

    /**
     * Taps the home tab at the position, then draws the pager's frames until it has scrolled to its
     * page (the device draws no frames by itself).
     */
    static void tab(Device device, MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        device.tap(shown(tabs, tabs.getTabAt(position).getText()));
        ViewPager pager = main.findViewById(R.id.viewpager);
        User.until(device, () -> {
            pager.computeScroll();
            return pager.getScrollX() == position * pager.getWidth();
        });
        settle(device);
    }

    /** The shown TextView under the view with the text. */
    private static TextView shown(View view, CharSequence text) {
        if (view instanceof TextView && view.isShown() && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the view with a finger for longer than a tap. */
    static void longPress(Device device, View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no finger reaches " + view);
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        device.run(50);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.getRootView().dispatchTouchEvent(down);
        device.run(ViewConfiguration.getLongPressTimeout() + 200);
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        device.run(500);
    }

    /** Runs the device until the screen of the class is on top and its requests are answered. */
    static <T extends Activity> T loaded(Device device, Class<T> screen) {
        T reached = User.reach(device, screen);
        settle(device);
        return reached;
    }

    /** Runs the device until the app's request is answered (its "Loading..." dialog is gone). */
    static void settle(Device device) {
        device.settle();
        User.until(device, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return !(latest instanceof ProgressDialog && latest.isShowing()
                    && Device.visibleTexts(latest.getWindow().getDecorView()).contains("Loading..."));
        });
    }

    static void type(Device device, int id, String text) {
        ((EditText) device.current().findViewById(id)).setText(text);
    }

    /** The shown cell at the position of the grid with the id. */
    static View cell(Device device, Activity activity, int grid, int position) {
        GridView view = activity.findViewById(grid);
        view.setSelection(position);
        device.run(100);
        return view.getChildAt(position - view.getFirstVisiblePosition());
    }

    /** The texts of the dialog the app shows next (not its "Loading..." one). */
    static List<String> dialogTexts(Device device) {
        User.until(device, () -> User.dialog() != null);
        return Device.visibleTexts(User.dialog().getWindow().getDecorView());
    }

    /** Taps the button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the alert on top. */
    static void press(Device device, int which) {
        Dialog dialog = User.dialog();
        assertNotNull("no dialog", dialog);
        View button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        device.tap(button);
        settle(device);
    }

    /** Picks a new photo in the picker the app opened (from the gallery). */
    static void pick(Device device) throws IOException {
        File photo = new File(device.app.getCacheDir(), "gallery-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker stores the photo on a thread of its own, then hands it to the screen.
        User.until(device, () -> !(device.current() instanceof MediaPickerActivity));
        settle(device);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
