package home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.LoginActivity;
import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.FCM.MyFirebaseMessagingService;
import com.dalveto.destasiddhifarmer.R;

import java.util.List;

import start.Device;
import start.User;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home tests: the way in from the app's start, and reading what it shows. */
final class Phone {

    /** Ramesh Patil, a seed user with a full profile (seed.json). */
    static final String KNOWN = "9876543210";
    /** Suresh Jadhav, a seed user brought by dealer 101, who has a logo. */
    static final String BROUGHT_BY_DEALER = "9823456710";

    private Phone() {
    }

    static SessionData session(Device device) {
        return new SessionData(device.app);
    }

    /** From the app's start on a fresh install: the splash, then the language choice. */
    static LoginActivity toLogin(Device device, int languagePanel) throws Exception {
        device.launch();
        return chooseLanguage(device, languagePanel);
    }

    static LoginActivity chooseLanguage(Device device, int languagePanel) {
        LanguageSelectActivity language = User.reach(device, LanguageSelectActivity.class);
        User.tap(device, language, languagePanel);
        User.tap(device, language, R.id.btnUpdate);
        return User.reach(device, LoginActivity.class);
    }

    /** Asks for an OTP for the number and returns the code the backend sent to it by SMS, once the app asks for it. */
    static String requestOtp(Device device, LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.edt_MobileNumber)).setText(mobile);
        int sent = device.backend.outbox.size();
        User.tap(device, login, R.id.btn_SendOtp);
        User.until(device, () -> device.backend.outbox.size() > sent);
        // The OTP field and its button show once the app has the backend's answer.
        User.until(device, () -> login.findViewById(R.id.btn_Login).getWidth() > 0);
        String[] sms = device.backend.outbox.get(sent);
        return sms[1].substring(0, 4);
    }

    /** Logs in with the number and its OTP and runs until the next screen is of the given class. */
    static <T extends Activity> T login(Device device, LoginActivity login, String mobile, Class<T> next) {
        String otp = requestOtp(device, login, mobile);
        ((EditText) login.findViewById(R.id.edt_Otp)).setText(otp);
        User.tap(device, login, R.id.btn_Login);
        return User.reach(device, next);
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
}
