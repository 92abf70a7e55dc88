package profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.LanguageType;
import com.dalveto.destasiddhifarmer.CommanClass.PrefUtils;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.LoginResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.alhazmy13.mediapicker.MediaPickerActivity;

import start.Device;

import static org.junit.Assert.assertNotNull;

/** What a user does in these tests: sign in, open screens, tap, type, answer dialogs. */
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
        signedIn(device);
        answerOtherAreas(device);
        device.launch();
        MainActivity main = device.runUntil(MainActivity.class, 15000);
        assertNotNull(main);
        settle(device);
        return main;
    }

    /** Leaves the session as the language choice and LoginActivity leave it for seed user 1 (English). */
    static void signedIn(Device device) {
        SessionData session = new SessionData(device.app);
        LanguageType language = new LanguageType();
        language.languageType = "english";
        PrefUtils.setLanguage(language, device.app);
        session.setObjectAsString("language", "English");
        Map<String, Object> user = device.backend.users.get(USER);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("error", false);
        login.put("id", USER);
        login.put("type", "update");
        for (String key : new String[]{"name", "mobile", "profilepic", "pincode", "district", "taluka", "promo_code"}) {
            login.put(key, user.get(key));
        }
        login.put("region", user.get("district"));
        LoginResponse response = new Gson().fromJson(new Gson().toJson(login), LoginResponse.class);
        session.setObjectAsString(AppConstant.ISLOGIN, "1");
        session.setObjectAsString(AppConstant.USER_ID, USER);
        session.setObjectAsString(AppConstant.ISPRROFILE, "update");
        session.setObjectAsString(AppConstant.LOGIN_DATA, new Gson().toJson(response));
        session.setObjectAsString(AppConstant.USERNAME, (String) user.get("name"));
        session.setObjectAsString(AppConstant.USERNUMBER, (String) user.get("mobile"));
        session.setObjectAsString(AppConstant.PROMOCODE, (String) user.get("promo_code"));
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
    static void notification(Device device, String activity, String valuecode) throws Exception {
        answerOtherAreas(device);
        device.app.startActivity(new Intent(device.app, MainActivity.class).putExtra("activity", activity)
                .putExtra("valuecode", valuecode).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        device.run(2000);
        settle(device);
    }

    /**
     * Home's other tabs call endpoints of other areas of the backend. Where this backend has no
     * answer for one, it says it has nothing (error true), as for a user without offers or posts.
     */
    private static void answerOtherAreas(Device device) throws Exception {
        for (String path : new String[]{"productscheme", "getrecomendedproducts"}) {
            HttpURLConnection connection = (HttpURLConnection) new URL(device.backend.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new byte[0]);
            }
            if (connection.getResponseCode() == 404) {
                device.backend.on(path, form -> {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("error", true);
                    reply.put("message", "Nothing available");
                    reply.put("products", new LinkedHashMap<String, Object>());
                    return reply;
                });
            }
            connection.disconnect();
        }
    }

    /** Taps the drawer item, as the user does in the main screen's drawer. */
    static void drawer(Device device, MainActivity main, int item) {
        MenuItem menuItem = ((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item);
        main.onNavigationItemSelected(menuItem);
        settle(device);
    }

    /** Shows the home tab at the position. */
    static void tab(Device device, MainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position);
        settle(device);
    }

    /** Taps the view with the id on the screen on top. */
    static void tap(Device device, int id) {
        View view = device.current().findViewById(id);
        assertNotNull(view);
        tap(device, view);
    }

    static void tap(Device device, View view) {
        view.performClick();
        settle(device);
    }

    /**
     * Runs the device until the condition holds: the backend answers on its own thread, so this
     * gives it up to 10 s of real time.
     */
    static void await(Device device, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            device.run(50);
        }
    }

    /** Runs the device until the app's request is answered (its "Loading..." dialog is gone). */
    static void settle(Device device) {
        device.run(500);
        await(device, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return !(latest instanceof ProgressDialog && latest.isShowing()
                    && Device.visibleTexts(latest.getWindow().getDecorView()).contains("Loading..."));
        });
    }

    static void type(Device device, int id, String text) {
        ((EditText) device.current().findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at the position of the list with the id, laid out. */
    static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The cell at the position of the grid with the id, as its adapter binds it. */
    static View cell(Activity activity, int grid, int position) {
        GridView view = activity.findViewById(grid);
        return view.getAdapter().getView(position, null, view);
    }

    /** The dialog on top, if one is showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts the dialog on top shows. */
    static List<String> dialogTexts() {
        Dialog dialog = dialog();
        assertNotNull("no dialog", dialog);
        return Device.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Presses the button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the alert on top. */
    static void press(Device device, int which) {
        Dialog dialog = dialog();
        assertNotNull("no dialog", dialog);
        View button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        tap(device, button);
    }

    /** Picks a new photo in the picker the app opened (from the gallery). */
    static void pick(Device device) throws IOException {
        File photo = new File(device.app.getCacheDir(), "gallery-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker stores the photo on a thread of its own, then hands it to the screen.
        await(device, () -> !(device.current() instanceof MediaPickerActivity));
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
