// Part of the stand-ins for the servers of the push and in-app client (com.nordalia.targetact.client),
// with no counterpart of its own: what a run does with them. start() starts Tracker and
// PushAmplify and points the client at them before the app launches: its manifest settings
// NORDALIA_EVBKSERVER, NORDALIA_VISERVER and PUSHAMPLIFY_SERVER (set in the running app's package
// information) and its network probe (the system properties nordalia.probe.host and
// nordalia.probe.port, at Tracker's port), so that nothing it sends leaves 127.0.0.1. stop() stops
// the servers and the client's threads, which poll for ever, and puts the client back as a new
// process has it: its singleton and static fields outlive a run in this JVM.
package targetact;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.nordalia.targetact.client.PushHandler;
import com.nordalia.targetact.client.TargetActClient;
import com.nordalia.targetact.client.pushamplify.PushAmplifyClient;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class StandIns {

    public final Tracker tracker;
    public final PushAmplify pushAmplify;
    private final Application app;

    private StandIns(Application app) throws IOException {
        this.app = app;
        tracker = new Tracker();
        pushAmplify = new PushAmplify();
    }

    /** Starts the servers and points the client of the app at them. */
    public static StandIns start(Application app) throws IOException {
        StandIns standIns = new StandIns(app);
        standIns.tracker.start();
        standIns.pushAmplify.start();
        TlsServer.trust();
        System.setProperty("nordalia.probe.host", "127.0.0.1");
        System.setProperty("nordalia.probe.port", String.valueOf(standIns.tracker.port()));
        standIns.set("NORDALIA_EVBKSERVER", standIns.tracker.host());
        standIns.set("NORDALIA_VISERVER", standIns.tracker.host());
        standIns.set("PUSHAMPLIFY_SERVER", standIns.pushAmplify.baseUrl());
        return standIns;
    }

    /** Sets a meta-data value of the running app, as its manifest would (before the app reads it). */
    public void set(String key, String value) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString(key, value);
    }

    /** Stops the servers and the client's threads, and puts the client back as a new process has it. */
    public void stop() {
        try {
            // An animated banner's task runs until it is told to stop, as when it is dismissed.
            for (Object banner : ((Map<?, ?>) get(PushHandler.class, null, "bannerTasks")).values()) {
                Method dismiss = banner.getClass().getMethod("setDismiss", boolean.class);
                dismiss.setAccessible(true);
                dismiss.invoke(banner, true);
            }
            endClientThreads();
            tracker.stop();
            pushAmplify.stop();
            resetClient();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The client's threads (its init thread, event sender and /pm/ pollers) loop for ever. They
     * read these fields at each turn: without them they end, the pollers because the visitor id
     * changed, the others on the missing queue or context. The resulting exception is not reported.
     * The servers are still up meanwhile, so that a request under way ends normally.
     */
    private static void endClientThreads() throws ReflectiveOperationException, InterruptedException {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(TargetActClient.class.getName() + "$")) {
                thread.setUncaughtExceptionHandler((t, e) -> { });
                threads.add(thread);
            }
        }
        Object fetch = get(PushAmplifyClient.class, null, "getPushImmThread");
        if (fetch != null) {
            threads.add((Thread) fetch);
        }
        TargetActClient client = TargetActClient.getInstance();
        for (String field : new String[]{"vid", "evQue", "appCtxt", "dataStore"}) {
            set(TargetActClient.class, client, field, null);
        }
        // Interrupted until they end, as a retry may sleep again on its way out.
        for (Thread thread : threads) {
            for (int tries = 0; tries < 25 && thread.isAlive(); tries++) {
                thread.interrupt();
                thread.join(200);
            }
        }
    }

    /** Gives the singleton the fields of a new instance, and the static fields their first values. */
    private static void resetClient() throws ReflectiveOperationException {
        Constructor<TargetActClient> constructor = TargetActClient.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        TargetActClient fresh = constructor.newInstance();
        for (Field field : TargetActClient.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(TargetActClient.getInstance(), field.get(fresh));
            }
        }
        for (String field : new String[]{"topActivity", "mSensorManager", "mAccelerometer", "mMotionEventDetector",
                "sensorFlag", "develFlag"}) {
            set(TargetActClient.class, null, field, null);
        }
        TargetActClient.inAppImages.clear();
        ((Map<?, ?>) get(PushHandler.class, null, "bmpList")).clear();
        ((Map<?, ?>) get(PushHandler.class, null, "bannerTasks")).clear();
        for (String field : new String[]{"bmpListArray", "sliderbmpList", "img_url", "byteArray"}) {
            set(PushHandler.class, null, field, null);
        }
        for (String field : new String[]{"fbScheduler", "getPushImmThread"}) {
            set(PushAmplifyClient.class, null, field, null);
        }
    }

    private static Object get(Class<?> type, Object target, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
