/*
 * Drives the QR scan screen for seed user 1, signed in in English, on a fresh device for each
 * test. Each scan taps the screen's scan button, finishes the scanner's CaptureActivity with a
 * result, and returns to the scan screen. The tests then read the dialog, the toast, the lists the
 * backend keeps for the user, and the list of scans shown under the "view" radio button.
 */
package shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalveto.destasiddhifarmer.Activity.ScanQRActivity;
import com.dalveto.destasiddhifarmer.R;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shop.Shopper.*;

/** Scanning a product's QR code for reward points (the drawer's "Scan QR"), and the scans made. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private Device device;
    private ScanQRActivity scan;

    @Before
    public void setUp() throws Exception {
        device = ramesh();
        // The load condition is always true, so `open` returns as soon as the screen has started,
        // without waiting on the backend.
        scan = User.open(device, new Intent(device.app, ScanQRActivity.class), () -> true);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void aScannedCodeEarnsItsPointsOnceAndIsListed() {
        // The contents have lines separated by "\n". The row checked at the end starts with the
        // second line.
        scanned("DS-1001-A7\nBorer Stop 150 ml\nBatch 7");
        expectDialog(device, "Reward points earned | Congratulations! You have won 10 reward points | Accept");
        List<Map<String, Object>> points = User.kept(device, "1", "points");
        // The point entry just added is the last one in the kept list. Its value is kept as the
        // text "10".
        assertEquals("10", points.get(points.size() - 1).get("points"));
        User.dialog().dismiss();

        // The same contents again must earn nothing. A code the backend does not know gets the
        // "not valid" reply instead.
        scanned("DS-1001-A7\nBorer Stop 150 ml\nBatch 7");
        expectDialog(device, "This QR code has already been scanned | Ok");
        press(device, "Ok");
        scanned("XX-0000");
        expectDialog(device, "This QR code is not valid | Ok");
        press(device, "Ok");

        choose(R.id.viewScan);
        // Exactly one row is expected, because the repeated scan and the invalid scan add none.
        User.until(device, () -> scans().getAdapter().getItemCount() == 1);
        String row = User.texts(rows(scans()).get(0));
        // The texts of a row are joined with " | ". Only the first and last texts are checked, so
        // the middle one may vary.
        assertTrue(row, row.startsWith("Borer Stop 150 ml | ") && row.endsWith(" | 10"));
    }

    @Test
    public void aCancelledScanSendsNothing() {
        scan(Activity.RESULT_CANCELED, null);
        expectToast(device, "Cancelled");
        // `kept` gives an empty list when the key is absent, so this holds whether or not the list
        // was ever created.
        assertTrue(User.kept(device, "1", "scans").isEmpty());
    }

    @Test
    public void theScanListFollowsWhatTheBackendKeeps() {
        scanned("DS-1004-B3");
        expectDialog(device, "Reward points earned | Congratulations! You have won 15 reward points | Accept");
        User.dialog().dismiss();
        choose(R.id.viewScan);
        User.until(device, () -> scans().getChildCount() == 1);

        // The scans are gone from the backend; the list, shown again, is empty.
        User.kept(device, "1", "scans").clear();
        // Switching to the other radio button and back makes the list screen fetch again from the
        // backend.
        choose(R.id.startScan);
        choose(R.id.viewScan);
        expectToast(device, "Data not available");
        // This lets any late layout pass run before the row count is read.
        device.run(500);
        assertEquals(0, scans().getChildCount());
    }

    @Test
    public void aScanTheBackendFailsOnIsReported() {
        // Every "farmerscan" request now throws in the backend, so the app gets a failed reply.
        device.backend.on("farmerscan", form -> { throw new IllegalStateException("down"); });
        scanned("DS-1001-A7\nBorer Stop 150 ml\nBatch 7");
        expectDialog(device, "Something Went Wrong! | OK");
    }

    private void scanned(String contents) {
        // These are the two extras the scanner returns with a successful scan.
        scan(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
    }

    /** Taps "Scan QR Code" (twice: the first tap asks for the camera) and the scanner answers. */
    private void scan(int result, Intent data) {
        device.tap(scan.findViewById(R.id.btn_ScanQR));
        // On the first tap the app may only ask for the camera, leaving the scan screen on top. A
        // second tap then opens the scanner.
        if (!(device.current() instanceof CaptureActivity)) {
            device.tap(scan.findViewById(R.id.btn_ScanQR));
        }
        assertTrue(device.current() instanceof CaptureActivity);
        // The result must be set before `finish`, or the scan screen receives no data.
        device.current().setResult(result, data);
        device.current().finish();
        // The 300 ms run lets the scanner close and its result reach the scan screen before the
        // check below.
        device.run(300);
        assertTrue(device.current() == scan);
    }

    /** Taps a radio button. */
    private void choose(int radio) {
        device.tap(scan.findViewById(radio));
    }

    private RecyclerView scans() {
        return scan.findViewById(R.id.list_newOffers);
    }
}
