package targetact;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.dalveto.destasiddhifarmer.Activity.LoginActivity;
import com.dalveto.destasiddhifarmer.FCM.MyFirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import start.Device;
import start.User;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the push and in-app client share: a started app, pushes, notifications, waiting. */
final class Fixture {

    private static int messages;

    private Fixture() {
    }

    /**
     * Launches the app from a fresh install, chooses English on the language screen, and runs it
     * until the login screen shows and the client has its visitor's details.
     */
    static Activity start(Device device) throws Exception {
        device.launch();
        Activity languages = device.runUntil(LanguageSelectActivity.class, 10000);
        device.tap(languages.findViewById(com.dalveto.destasiddhifarmer.R.id.EnglishLayout));
        device.tap(languages.findViewById(com.dalveto.destasiddhifarmer.R.id.btnUpdate));
        Activity login = device.runUntil(LoginActivity.class, 5000);
        User.until(device, () -> device.targetAct.tracker.paths.contains("/vi/"));
        return login;
    }

    /** Delivers an FCM data message with these key-values, as FCM does, to the app's messaging service. */
    static void push(Device device, String... keyValues) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(device.app, MyFirebaseMessagingService.class);
        message.putExtra("google.message_id", "0:" + (++messages));
        for (int i = 0; i < keyValues.length; i += 2) {
            message.putExtra(keyValues[i], keyValues[i + 1]);
        }
        device.app.startService(message);
    }

    static ShadowNotificationManager notifications(Device device) {
        return shadowOf((NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs the device until a notification with that id is shown, and returns it. */
    static Notification notification(Device device, int id) {
        User.until(device, () -> notifications(device).getNotification(id) != null);
        return notifications(device).getNotification(id);
    }

    /** The notification shade: the window showing the expanded view last asked for, and its device. */
    private static View shade;
    private static Device shadeDevice;

    /**
     * The notification's expanded view, as the notification shade shows it: in a window across
     * the top of the screen, in place of the one shown before, so that a finger can tap it.
     */
    static View expanded(Device device, Notification notification) {
        WindowManager windows = (WindowManager) device.app.getSystemService(Context.WINDOW_SERVICE);
        if (shade != null && shadeDevice == device && shade.isAttachedToWindow()) {
            windows.removeViewImmediate(shade);
        }
        shade = notification.bigContentView.apply(device.app, new FrameLayout(device.app));
        shadeDevice = device;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windows.addView(shade, params);
        shadowOf(Looper.getMainLooper()).idle();
        return shade;
    }

    /** Runs the device until the tracker stand-in has an event of that name, and returns its properties. */
    static JsonObject event(Device device, String name) {
        User.until(device, () -> !device.targetAct.tracker.events(name).isEmpty());
        return device.targetAct.tracker.events(name).get(0);
    }

    /** Runs the device until a dialog shows that view, and returns that dialog (the latest one). */
    static Dialog dialog(Device device, int viewId) {
        Dialog[] found = new Dialog[1];
        User.until(device, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View view = dialog.isShowing() ? dialog.findViewById(viewId) : null;
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The strips shown over the screen (panels the client adds to the window manager), in order. */
    static List<View> strips(Device device) {
        List<View> strips = new ArrayList<>();
        WindowManager windows = (WindowManager) device.app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                strips.add(view);
            }
        }
        return strips;
    }

    /** Calls a method of the interface the client gives web content as "app", as the page's script does. */
    static void script(WebView view, String method, Object... args) throws Exception {
        Object app = shadowOf(view).getJavascriptInterface("app");
        for (Method candidate : app.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                candidate.setAccessible(true);
                candidate.invoke(app, args);
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** The colour (RGB) an image view shows at its top left; -1 while it shows nothing. */
    static int colour(View root, int id) {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable();
        return shown == null ? -1 : shown.getBitmap().getPixel(1, 1) & 0xffffff;
    }

    /**
     * A picture kept by the backend replacement, and the URL at which it serves it: for a name
     * ending in .gif the three frames of frames.gif (8 x 8, red, green, then blue, 250 ms each),
     * else picture.png (32 x 18, green).
     */
    static String picture(Device device, String name) throws IOException {
        try (InputStream in = Fixture.class.getResourceAsStream(name.endsWith(".gif") ? "frames.gif" : "picture.png")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            device.backend.files.put(name, bytes.toByteArray());
        }
        return device.backend.picture(name);
    }

    /** A JSON object of these keys and values (JSON, numbers, or else their text). */
    static JsonObject json(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            if (value instanceof JsonElement) {
                object.add((String) keyValues[i], (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty((String) keyValues[i], (Number) value);
            } else {
                object.addProperty((String) keyValues[i], String.valueOf(value));
            }
        }
        return object;
    }

    static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
