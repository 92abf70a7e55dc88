package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Constants.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import targetact.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a device would: it starts the backend stand-in and points the
 * app at it, launches the manifest's launcher activity, runs the main looper with its delayed
 * posts, opens each activity and service the app starts, and answers permission prompts with Allow,
 * or Deny for those in {@link #refused}.
 * It also starts the stand-ins for the servers of the app's push and in-app client and points the
 * client at them.
 * It types nothing; {@link #tap(View)} taps as a finger does. With screens set, each screen the app opens is written as a PNG to
 * target/screens/ and its visible texts are printed.
 */
public class Device {

    public final Backend backend;
    public final Application app;
    /** The stand-ins for the servers of the app's push and in-app client. */
    public final StandIns targetAct;
    /** What the app asked of other apps (the dialler, a share sheet, a picker), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private final File screens;
    /** The permissions the user refuses when the app asks for them. */
    public final java.util.Set<String> refused = new java.util.HashSet<>();
    /** The permission requests already answered: each is answered once. */
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered = new java.util.HashSet<>();
    private int shots;
    /** Screens started for a result, each with the screen that asked and its request. */
    private final Map<Activity, Map.Entry<Activity, Intent>> results = new HashMap<>();
    /** The last request for a result that no screen of the app took, with the screen that asked. */
    private Map.Entry<Activity, Intent> unanswered;

    public Device(File screens) throws IOException {
        this.screens = screens;
        backend = Backend.start();
        AppConstant.MAIN_URL = backend.baseUrl();
        app = RuntimeEnvironment.getApplication();
        targetAct = StandIns.start(app);
        clearFileProviderCache();
    }

    /** Launches the activity that the manifest names as the launcher. */
    public Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return open(main);
    }

    /** The activity on top. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the device for the given simulated time, following what the app starts. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(2);
        }
        step();
    }

    /** Runs until the activity on top is of the given class, or the simulated time is up. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T runUntil(Class<T> type, long millis) {
        for (long t = 0; t < millis && !type.isInstance(current()); t += 50) {
            run(50);
        }
        return type.isInstance(current()) ? (T) current() : null;
    }

    private void step() {
        for (int waited = 0; backend.inFlight.get() > 0 && waited < 2000; waited++) {
            pause(1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication shadowApp = shadowOf(app);
        Activity top = current();
        if (top != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && answered.add(request)) {
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    if (refused.contains(request.requestedPermissions[i])) {
                        results[i] = PackageManager.PERMISSION_DENIED;
                    } else {
                        shadowApp.grantPermissions(request.requestedPermissions[i]);
                    }
                }
                closePermissionPrompt(top);
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
        Intent intent;
        while ((intent = shadowApp.getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            // Taken in step with the started intents: the same request, with its request code.
            ShadowActivity.IntentForResult request = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                // The screen that asked: the one on top when its request is opened (a screen just
                // opened may ask at once, e.g. a picker asking another app from its onCreate).
                Activity caller = current();
                Activity opened = open(intent);
                if (request != null && request.requestCode >= 0) {
                    if (opened != caller) {
                        results.put(opened, new AbstractMap.SimpleEntry<>(caller, intent));
                    } else {
                        unanswered = new AbstractMap.SimpleEntry<>(caller, intent);
                    }
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                if (i == stack.size()) {
                    controller.pause().stop();
                }
                controller.destroy();
                boolean uncovered = i == stack.size() && !stack.isEmpty();
                if (uncovered) {
                    stack.get(stack.size() - 1).start();
                }
                // As on a device, the result reaches the screen that asked once it is started again,
                // before it resumes.
                Map.Entry<Activity, Intent> asked = results.remove(controller.get());
                if (asked != null && !asked.getKey().isDestroyed()) {
                    shadowOf(asked.getKey()).receiveResult(asked.getValue(),
                            shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                }
                if (uncovered) {
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("[device] no screen of the app answers " + intent);
                outside.add(intent);
                return current();
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity top = current();
        if (top != null) {
            stack.get(stack.size() - 1).pause().stop();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            clearTo(0, false);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == type) {
                    clearTo(i, false);
                    break;
                }
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        show(controller.get());
        return controller.get();
    }

    /** Destroys the screens above the index; the top one is paused and stopped first if it runs. */
    private void clearTo(int index, boolean topRunning) {
        while (stack.size() > index) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            if (topRunning) {
                controller.pause().stop();
                topRunning = false;
            }
            controller.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            for (Service running : services) {
                if (running.getClass() == type) {
                    running.onStartCommand(intent, 0, services.size() + 1);
                    return;
                }
            }
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            services.add(service);
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("[device] service not started: " + intent + " " + e);
        }
    }

    /** Writes the screen as a PNG and prints its visible texts, when screens were asked for. */
    public void show(Activity activity) {
        if (screens == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++shots, activity.getClass().getSimpleName());
        System.out.println("== screen " + name + ": " + visibleTexts(root));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            screens.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                System.out.println("[device] " + e);
            }
        }
    }

    /** The texts of the shown TextViews (buttons included) under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Stops what the device started: the app's screens and services, the stand-ins and the backend. */
    public void stop() {
        clearTo(0, true);
        for (Service service : services) {
            service.onDestroy();
        }
        targetAct.stop();
        backend.stop();
    }

    /**
     * Answers, as the other app would (a picker, the camera, the dialler), the last request for a
     * result that no screen of the app took.
     */
    public void answer(int resultCode, Intent data) {
        Map.Entry<Activity, Intent> asked = unanswered;
        unanswered = null;
        shadowOf(asked.getKey()).receiveResult(asked.getValue(), resultCode, data);
        run(100);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * FileProvider keeps its roots in a static cache, which outlives a test in the same JVM while
     * each test's app gets new directories; a fresh device starts without it, as a fresh process.
     */
    private static void clearFileProviderCache() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Marks the activity's permission prompt as answered, as the system does when the user
     * answers it, so that the activity may ask again (otherwise Android cancels every later
     * request of that activity as "only one set of permissions at a time").
     */
    private static void closePermissionPrompt(Activity activity) {
        try {
            java.lang.reflect.Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
            pending.setAccessible(true);
            pending.setBoolean(activity, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the view with a finger: scrolls it into view as a user would, then dispatches a touch
     * down and up to its window at the view's centre as laid out, and runs the device on. Fails
     * when the view is not shown, has no size, or its centre is not on the screen.
     */
    public void tap(View view) {
        press(view, 50);
    }

    /** Holds a finger on the view, as {@link #tap(View)} does, for as long as a long press takes. */
    public void longPress(View view) {
        press(view, android.view.ViewConfiguration.getLongPressTimeout() + 100);
    }

    private void press(View view, long hold) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no finger reaches " + view + (view == null ? "" : " (" + view.getWidth() + "x" + view.getHeight() + ")"));
        }
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        android.graphics.Rect visible = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(visible) || x >= window.getWidth() || y >= window.getHeight()
                || !visible.contains((int) x, (int) y)) {
            throw new AssertionError("not on the screen: " + view + " at " + x + "," + y + ", visible " + visible);
        }
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        if (hold > android.view.ViewConfiguration.getTapTimeout()) {
            run(hold);
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, Math.max(now + hold, android.os.SystemClock.uptimeMillis()),
                android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        run(300);
    }

    /**
     * Runs the device for the time while drawing the screen on top frame by frame, as a display
     * does: a drawer or a pager slides only while it is drawn.
     */
    public void frames(long millis) {
        View screen = current().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            screen.draw(canvas);
            run(16);
        }
    }

    /** Opens a screen of the app with the Intent the app builds for it, and runs until it has loaded. */
    public Activity start(Intent intent) {
        Activity activity = open(intent);
        run(1000);
        return activity;
    }

    /** Launches the manifest's launcher activity with a link as its data, as tapping a link to the app does. */
    public Activity launch(android.net.Uri link) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return open(new Intent(Intent.ACTION_VIEW, link).setClassName(app, info.activityInfo.name));
    }

    /**
     * Runs the device until the app's requests have been answered by the backend and the answers
     * handled: until, for a while, no request reached the backend and no call of the app's HTTP
     * client (OkHttp names its thread after the call's URL while it runs one) was under way; at
     * most ten seconds.
     */
    public void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < deadline; ) {
            run(50);
            pause(5);
            quiet = backend.inFlight.get() == 0 && !callUnderWay() ? quiet + 1 : 0;
        }
    }

    private static boolean callUnderWay() {
        Thread[] threads = new Thread[Thread.activeCount() + 16];
        int count = Thread.enumerate(threads);
        for (int i = 0; i < count; i++) {
            if (threads[i].getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Carries out the downloads the app queued with the DownloadManager: fetches each pending one
     * from its URL into its destination file and marks it successful (failed when it cannot be
     * fetched). Returns how many were carried out.
     */
    public int completeDownloads() {
        android.app.DownloadManager manager = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        List<Long> ids = new ArrayList<>();
        try (android.database.Cursor cursor = manager.query(new android.app.DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID)));
            }
        }
        int done = 0;
        for (long id : ids) {
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadow = shadowOf(shadowOf(manager).getRequest(id));
            if (shadow.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL
                    || shadow.getStatus() == android.app.DownloadManager.STATUS_FAILED) {
                continue;
            }
            File destination = new File(shadow.getDestination().getPath());
            destination.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(shadow.getUri().toString()).openStream();
                 FileOutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                for (int n; (n = in.read(buffer)) > 0; total += n) {
                    out.write(buffer, 0, n);
                }
                shadow.setTotalSize(total);
                shadow.setBytesSoFar(total);
                shadow.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                System.out.println("[device] download failed: " + shadow.getUri() + " " + e);
                shadow.setStatus(android.app.DownloadManager.STATUS_FAILED);
            }
            done++;
        }
        return done;
    }

    /**
     * The device's DownloadManager.Request as an app that targets API 28 (legacy external storage)
     * has it: setDestinationInExternalPublicDir takes any folder under the external storage, where
     * Robolectric's own shadow (SDK 29 and later) takes only the standard ones. Register with
     * {@code @Config(shadows = Device.LegacyDownloadRequest.class)}.
     */
    @org.robolectric.annotation.Implements(android.app.DownloadManager.Request.class)
    public static class LegacyDownloadRequest extends org.robolectric.shadows.ShadowDownloadManager.ShadowRequest {
        @org.robolectric.annotation.RealObject
        private android.app.DownloadManager.Request request;

        @Override
        @org.robolectric.annotation.Implementation
        protected android.app.DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // As Android builds it (new File(base, type)), also for a type written as an absolute path.
            File dir = new File(android.os.Environment.getExternalStorageDirectory(), dirType);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
            }
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    /**
     * The device's public folders on the external storage as Android builds them:
     * Environment.getExternalStoragePublicDirectory(type) is new File(external storage, type), also
     * for a type written as an absolute path ("/DestaFarmer/Downloads/"); Robolectric's own shadow
     * resolves such a type to the root of the host's file system. Register with
     * {@code @Config(shadows = Device.PublicFolders.class)}.
     */
    @org.robolectric.annotation.Implements(android.os.Environment.class)
    public static class PublicFolders extends org.robolectric.shadows.ShadowEnvironment {
        @org.robolectric.annotation.Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            File dir = new File(android.os.Environment.getExternalStorageDirectory(), type == null ? "" : type);
            dir.mkdirs();
            return dir;
        }
    }

    /**
     * The device's media framework reading a video the app holds: a video it has no other
     * knowledge of is 320x240, one second long, and its frames are a grey picture. Register with
     * {@code @Config(shadows = Device.VideoFrames.class)}.
     */
    @org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever.class)
    public static class VideoFrames extends org.robolectric.shadows.ShadowMediaMetadataRetriever {
        @Override
        @org.robolectric.annotation.Implementation
        protected String extractMetadata(int keyCode) {
            String value = super.extractMetadata(keyCode);
            if (value == null && keyCode == android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) {
                return "320";
            } else if (value == null && keyCode == android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) {
                return "240";
            } else if (value == null && keyCode == android.media.MediaMetadataRetriever.METADATA_KEY_DURATION) {
                return "1000";
            }
            return value;
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option, android.media.MediaMetadataRetriever.BitmapParams params) {
            Bitmap frame = super.getFrameAtTime(timeUs, option, params);
            if (frame == null) {
                frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                frame.eraseColor(android.graphics.Color.GRAY);
            }
            return frame;
        }
    }

    /**
     * The device decoding a picture file the app shows by its Uri (ImageView.setImageURI): the
     * SDK 35 form of ImageDecoder.nCreate for a file, which Robolectric's legacy graphics lack,
     * read as a stream. Register with {@code @Config(shadows = Device.PictureFiles.class)}.
     */
    @org.robolectric.annotation.Implements(value = android.graphics.ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
    public static class PictureFiles extends org.robolectric.shadows.ShadowImageDecoder {
        @org.robolectric.annotation.Implementation(minSdk = 31)
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation,
                                                               android.graphics.ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new java.io.FileInputStream(fd), new byte[16 * 1024], source);
        }
    }
}
