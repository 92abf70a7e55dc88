/*
 * Drives the app under Robolectric and checks the developer info dialog. Setup turns on the
 * motion-event key, ADB and a fake accelerometer. Each test launches to the language screen,
 * replays a flip, shake, flip sequence of accelerometer readings, and then inspects the shown
 * dialogs. The dialog appears only once the development settings flag is also 1. Long-pressing its
 * visitor and company ids copies each to the clipboard with a toast.
 */
package targetact;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.dalveto.destasiddhifarmer.Activity.LanguageSelectActivity;
import com.nordalia.targetact.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import start.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static targetact.Fixture.dialog;
import static start.User.until;

/** The developer info dialog, opened by the motion gesture where the manifest enables it. */
@RunWith(RobolectricTestRunner.class)
public class InfoDialogTest {

    private Device device;
    private SensorManager sensors;
    /**
     * The fake accelerometer registered with the shadowed sensor manager; gesture() sends every
     * reading as coming from it.
     */
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        // Set in setUp, so it is in place before either test launches the app.
        device.targetAct.set("NORDALIA_MOTION_EVENT", "yes");
        // ADB is turned on for every test, while each test sets the development settings flag
        // itself, so the second test can show the gesture ignored without it.
        Settings.Secure.putInt(device.app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        sensors = (SensorManager) device.app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** Launches the app and runs it until the language screen shows and the client has its visitor. */
    private void launch() throws Exception {
        device.launch();
        device.runUntil(LanguageSelectActivity.class, 10000);
        until(device, () -> device.targetAct.tracker.paths.contains("/vi/"));
    }

    /** Flip, shake three times, flip: the accelerometer readings, spaced as the detector wants them. */
    private void gesture() throws InterruptedException {
        float up = 9.5f, down = -9.5f, shake = 30f;
        float[][] readings = {{0, 0, up}, {0, 0, down}, {0, 0, up}, {shake, 0, 0}, {shake, 0, 0}, {shake, 0, 0}, {0, 0, down}, {0, 0, up}};
        for (float[] reading : readings) {
            // Shake readings wait 310 ms and the others 110 ms, so the eight readings take about 5
            // × 110 + 3 × 310 = 1480 ms of wall time.
            Thread.sleep(reading[0] == shake ? 310 : 110);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(reading).build());
        }
        // Lets the device run 100 ms after the last reading, so the caller looks for the dialog
        // only after the detector had time to open it.
        device.run(100);
    }

    @Test
    public void gestureShowsTheDialogWhoseIdsCopyToTheClipboard() throws Exception {
        // Here the development settings flag is on before launch, unlike the second test, which
        // sets it only after a first gesture.
        Settings.Secure.putInt(device.app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        launch();
        gesture();

        Dialog info = dialog(device, R.id.visitor_id);
        String visitor = device.targetAct.tracker.visitors.get(0);
        // The dialog's visible texts, in order: app name, the tracker's visitor id after "Vid: ",
        // the company id, the placeholder for a missing device id, and the version pair.
        assertEquals(Arrays.asList("Desta Siddhi Farmer", "Vid: " + visitor, "Cid: 7041", "Pid: No Device Id", "v1.0 | v1.0"),
                Device.visibleTexts(info.getWindow().getDecorView()));
        ClipboardManager clipboard = (ClipboardManager) device.app.getSystemService(Context.CLIPBOARD_SERVICE);
        device.longPress(info.findViewById(R.id.visitor_id));
        // The clipboard then holds that same visitor id, and the latest toast names what was
        // copied.
        assertEquals(visitor, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Visitor ID copied to clipboard", ShadowToast.getTextOfLatestToast());
        device.longPress(info.findViewById(R.id.company_id));
        assertEquals("7041", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Company ID copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gestureDoesNothingUntilDeveloperOptionsAreOn() throws Exception {
        launch();
        gesture();
        // With ADB on but the development settings flag unset, the same gesture opens no dialog at
        // all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        Settings.Secure.putInt(device.app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        gesture();
        // The lookup of a dialog holding the visitor id view is the check here: after the flag is
        // set, the repeated gesture must open it.
        dialog(device, R.id.visitor_id);
    }
}
