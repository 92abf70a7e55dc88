/*
 * Tests the fallback push channel that the app fetches from a server on a repeating alarm and on a
 * periodic job. The device's server double is used to queue pushes and to record request paths and
 * receipts. Setup sets the API key and handler keys and makes Robolectric fire alarms when due, so
 * start(device) is enough to bring a queued push onto the screen. The tests check three things.
 * Fetched pushes become notifications and send receipts naming their channel. The job's service
 * fetches again once the alarm is cancelled. An FCM push whose device map points at an id already
 * received is dropped.
 */
package targetact;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.dalveto.destasiddhifarmer.Activity.ContactUsActivity;
import com.google.gson.JsonObject;
import com.nordalia.targetact.client.pushamplify.PAPushHandler;
import com.nordalia.targetact.client.pushamplify.PushAmplifyFallbackService;
import com.nordalia.targetact.client.pushamplify.PushAmplifyReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static targetact.Fixture.event;
import static targetact.Fixture.json;
import static targetact.Fixture.notification;
import static targetact.Fixture.notifications;
import static targetact.Fixture.push;
import static targetact.Fixture.start;
import static start.User.until;

/** The PushAmplify fallback, on where a run sets PUSHAMPLIFY_APIKEY (the app's manifest sets none). */
@RunWith(RobolectricTestRunner.class)
public class PushAmplifyTest {

    private Device device;
    /**
     * The device's fallback server double; tests queue pushes on it and read back its request
     * paths and receipts.
     */
    private PushAmplify server;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        server = device.targetAct.pushAmplify;
        // Alarms go off when they are due, as on a device.
        ShadowAlarmManager.setAutoSchedule(true);
        device.targetAct.set("PUSHAMPLIFY_APIKEY", "farmer-app-key");
        device.targetAct.set("PUSHAMPLIFY_HANDLER", PAPushHandler.class.getName());
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Builds one fallback push whose uniqid is what its receipt reports back. runId gives both the
     * notification id and the trig_id "t" + runId, so offer("pa-31", 31) shows as notification 31
     * with the event "push recved - t31".
     */
    private static JsonObject offer(String uniqid, int runId) {
        return json("__pa_uniqid", uniqid, "__nordalia", 1, "is_silent", 0, "__run_id", String.valueOf(runId), "trig_id", "t" + runId,
                "title", "Fertiliser offer", "message", "10% off this week", "activity", ContactUsActivity.class.getName(), "typeofaction", "0");
    }

    private String deviceId() {
        // The device id the fallback keeps in its own shared preferences; receipts and the tracker
        // property are compared against it.
        return device.app.getSharedPreferences("__pushamplify", Context.MODE_PRIVATE).getString("device_id", null);
    }

    @Test
    public void alarmFetchesPendingPushesShowsThemAndMarksThemReceived() throws Exception {
        server.queue(offer("pa-31", 31));
        start(device);

        assertEquals("10% off this week", notification(device, 31).extras.getString("android.text"));
        assertEquals("android_pa", event(device, "^push recved - t31").get("device").getAsString());
        // The receipt can come after the notification is posted, so the test polls for it before
        // reading it.
        until(device, () -> !server.receipts.isEmpty());
        JsonObject receipt = server.receipts.get(0);
        assertEquals("pa-31", receipt.get("uniqid").getAsString());
        assertEquals("pa", receipt.get("channel").getAsString());
        assertEquals(deviceId(), receipt.get("deviceid").getAsString());
        // The same device id also reaches the tracker's properties under _push_pa_devid.
        until(device, () -> device.targetAct.tracker.properties.toString().contains("_push_pa_devid=\"" + deviceId() + "\""));

        AlarmManager alarms = (AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm repeats every 30 minutes, that is 30 × 60 × 1000 = 1800000 ms, and its
        // broadcast targets the fetch receiver.
        assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(PushAmplifyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        notification(device, 31).contentIntent.send();
        assertNotNull(device.runUntil(ContactUsActivity.class, 2000));
    }

    @Test
    public void jobSetsTheAlarmAgainWhenItIsGone() throws Exception {
        start(device);
        // Waits for the first /get fetch, so the alarm and job exist before the alarm is removed.
        until(device, () -> server.paths.contains("/get"));
        Intent fetch = new Intent(device.app, PushAmplifyReceiver.class);
        // FLAG_NO_CREATE looks up the existing broadcast for the fetch receiver with this request
        // code; cancelling it in the alarm manager and then itself removes the scheduled alarm.
        PendingIntent alarm = PendingIntent.getBroadcast(device.app, 98760, fetch, PendingIntent.FLAG_NO_CREATE);
        ((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
        alarm.cancel();
        // Queued only after the alarm is gone, so only the job can bring this push in.
        server.queue(offer("pa-32", 32));

        JobScheduler scheduler = (JobScheduler) device.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertTrue(job.isPeriodic());
        // The job's extras name the service to start, under the key the job dispatcher library
        // uses.
        String service = job.getExtras().getString("com.firebase.jobdispatcher.service");
        assertEquals(PushAmplifyFallbackService.class.getName(), service);
        // The job runs as the scheduler runs it: its service starts.
        device.app.startService(new Intent().setClassName(device.app, service));
        assertEquals("Fertiliser offer", notification(device, 32).extras.getString("android.title"));
    }

    @Test
    public void fcmCopyOfAPushAlreadyReceivedIsSkipped() throws Exception {
        server.queue(offer("pa-31", 31));
        start(device);
        // Once the first receipt is in, pa-31 counts as received by the fallback.
        until(device, () -> !server.receipts.isEmpty());

        // The device map ties this device's id to pa-31, which was already received, so this FCM
        // copy must post nothing; run 42 maps to the new id pa-42 and must show.
        push(device, "__nordalia", "true", "__run_id", "41", "trig_id", "t41", "title", "Copy", "message", "-",
                "_gmg_device_map", json(deviceId(), "pa-31").toString());
        push(device, "__nordalia", "true", "__run_id", "42", "trig_id", "t42", "title", "New", "message", "-",
                "_gmg_device_map", json(deviceId(), "pa-42").toString());
        notification(device, 42);
        assertNull(notifications(device).getNotification(41));
        // The duplicate check asks the server through its /isrecved path.
        assertTrue(server.paths.contains("/isrecved"));
        until(device, () -> server.receipts.size() == 2);
        assertEquals("pa-42", server.receipts.get(1).get("uniqid").getAsString());
        // The second receipt is for the new FCM copy and carries the fcm channel rather than pa.
        assertEquals("fcm", server.receipts.get(1).get("channel").getAsString());
    }
}
