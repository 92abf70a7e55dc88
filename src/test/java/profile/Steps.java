package profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;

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
