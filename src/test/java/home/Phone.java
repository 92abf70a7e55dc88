package home;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.LoginActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.FCM.MyFirebaseMessagingService;
import com.dalveto.destasiddhifarmer.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import start.Device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home tests: the way in from the app's start, and reading what it shows. */
final class Phone {

    /** Ramesh Patil, a seed user with a full profile (seed.json). */
    static final String KNOWN = "9876543210";
    /** Suresh Jadhav, a seed user brought by dealer 101, who has a logo. */
    static final String BROUGHT_BY_DEALER = "9823456710";

    private Phone() {
    }

    /**
     * A device against the backend. The first two home tabs load lists that belong to other
     * areas; until their endpoints are there, these paths answer with an empty error reply so
     * that home can open.
     */
    static Device device() throws IOException {
        Device device = new Device(null);
        for (String path : new String[]{"productscheme", "getrecomendedproducts"}) {
            if (!device.backend.answers(path)) {
                Map<String, Object> none = new HashMap<>();
                none.put("error", true);
                none.put("products", new HashMap<String, Object>());
                device.backend.on(path, form -> none);
            }
        }
        return device;
    }

    static SessionData session(Device device) {
        return new SessionData(device.app);
    }

    /**
     * Runs the device until the condition holds, for at most 20 s of real time: the backend and
     * the push service answer on their own threads.
     */
    static void until(Device device, BooleanSupplier condition) {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            device.run(50);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs the device until the screen on top is of the given class, and returns it. */
    static <T extends Activity> T reach(Device device, Class<T> type) {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!type.isInstance(device.current()) && System.nanoTime() < deadline) {
            device.run(50);
        }
        assertTrue("not reached: " + type.getSimpleName() + ", on " + device.current(), type.isInstance(device.current()));
        return type.cast(device.current());
    }

    /** From the app's start on a fresh install: the splash, then the language choice. */
    static LoginActivity toLogin(Device device, int languagePanel) throws Exception {
        device.launch();
        return chooseLanguage(device, languagePanel);
    }

    static LoginActivity chooseLanguage(Device device, int languagePanel) {
        LanguageSelectActivity language = reach(device, LanguageSelectActivity.class);
        language.findViewById(languagePanel).performClick();
        language.findViewById(R.id.btnUpdate).performClick();
        return reach(device, LoginActivity.class);
    }

    /** Asks for an OTP for the number and returns the code the backend sent to it by SMS. */
    static String requestOtp(Device device, LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.edt_MobileNumber)).setText(mobile);
        int sent = device.backend.outbox.size();
        login.findViewById(R.id.btn_SendOtp).performClick();
        until(device, () -> device.backend.outbox.size() > sent);
        String[] sms = device.backend.outbox.get(sent);
        return sms[1].substring(0, 4);
    }

    /** Logs in with the number and its OTP and runs until the next screen is of the given class. */
    static <T extends Activity> T login(Device device, LoginActivity login, String mobile, Class<T> next) {
        String otp = requestOtp(device, login, mobile);
        ((EditText) login.findViewById(R.id.edt_Otp)).setText(otp);
        login.findViewById(R.id.btn_Login).performClick();
        return reach(device, next);
    }

    /** From a fresh install to home in English, logged in with the given seed number. */
    static MainActivity home(Device device, String mobile) throws Exception {
        MainActivity main = login(device, toLogin(device, R.id.EnglishLayout), mobile, MainActivity.class);
        device.run(500);
        return main;
    }

    static MainActivity home(Device device) throws Exception {
        return home(device, KNOWN);
    }

    /** The screen the app started last, taken before the device opens it. */
    static Intent started(Device device) {
        Intent intent = shadowOf(device.app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The message of the dialog on screen, or null. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Delivers a push message as Firebase does: the MESSAGING_EVENT to the app's messaging
     * service, with the given extras (data keys, or "gcm.notification.*" for a notification
     * payload). Returns the notification it shows, or null when it shows none.
     */
    static Notification push(Device device, String... extras) {
        NotificationManager manager = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(manager).getAllNotifications().size();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(device.app, MyFirebaseMessagingService.class);
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        device.app.startService(message);
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (shadowOf(manager).getAllNotifications().size() == shown && System.nanoTime() < deadline) {
            device.run(50);
        }
        device.run(200);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.size() == shown ? null : all.get(all.size() - 1);
    }

    /** Taps a notification: sends its content intent. */
    static void tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
