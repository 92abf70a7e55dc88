/*
 * Robolectric tests for the farm details in the profile: editing crop and location, the crop
 * picker dialog, and uploading, viewing and deleting farm photos. Each test signs in and opens
 * MyProfile from the drawer through profile(). cropPicker goes one step further, into
 * EditFarmDetailsActivity, and taps the crop field. Saved values are checked both on a reloaded
 * profile screen and in the backend's user map for Steps.USER, so a change that only appears on
 * screen fails. The assertions depend on the signed-in user starting with the crop Sugarcane and
 * two farm photos.
 */
package profile;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.EditFarmDetailsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmPhotosActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyProfile;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Accounts;
import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FarmDetailsTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Returns MyProfile, opened through the drawer item with id nav_pickorder, and fails the test
     * if that screen never loads.
     */
    private MyProfile profile() throws Exception {
        MainActivity main = Steps.signIn(device);
        User.drawer(device, R.id.nav_pickorder);
        MyProfile profile = Steps.loaded(device, MyProfile.class);
        assertNotNull(profile);
        return profile;
    }

    /** Opens the farm details from the profile and taps the crop field. */
    private EditFarmDetailsActivity cropPicker() throws Exception {
        // The returned activity is the edit screen. The crop dialog that the tap opens is fetched
        // separately with User.picker.
        profile();
        User.tap(device, device.current(), R.id.txt_FarmEdit);
        EditFarmDetailsActivity edit = Steps.loaded(device, EditFarmDetailsActivity.class);
        User.tap(device, device.current(), R.id.edt_Crop);
        return edit;
    }

    @Test
    public void farmDetailsShowTheLocationTakeAFixAndSaveATypedCrop() throws Exception {
        // Stores coordinates in the session before sign-in, so the edit screen shows them as "lat,
        // lng" before any location fix arrives.
        SessionData session = new SessionData(device.app);
        session.setObjectAsString(AppConstant.LATITUDE, "18.1517");
        session.setObjectAsString(AppConstant.LONGITUDE, "74.5777");
        profile();
        User.tap(device, device.current(), R.id.txt_FarmEdit);
        EditFarmDetailsActivity edit = Steps.loaded(device, EditFarmDetailsActivity.class);
        assertNotNull(edit);
        assertEquals("Sugarcane", User.text(edit, R.id.edt_Crop));
        assertEquals("18.1517, 74.5777", User.text(edit, R.id.edt_Location));
        // The two starting farm photos appear in the edit screen's list.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.pluhg_post_details)).getAdapter().getItemCount());

        // A GPS fix is pushed through Robolectric's LocationManager shadow. After 500 ms it must
        // replace the stored coordinates in the location field, e.g. 18.1517, 74.5777 becomes
        // 18.2, 74.6.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.2);
        fix.setLongitude(74.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) device.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        device.run(500);
        assertEquals("18.2, 74.6", User.text(edit, R.id.edt_Location));

        User.tap(device, device.current(), R.id.txt_FarmEdit);
        Steps.type(device, R.id.edt_Crop, "Grapes");
        // Saving stores both the typed crop and the latest fix. The backend keeps the coordinates
        // as the strings "18.2" and "74.6".
        User.tap(device, device.current(), R.id.btnSave);
        assertTrue(Steps.dialogTexts(device).contains("Farm details updated"));
        User.press(device, Steps.OK);
        MyProfile profile = Steps.loaded(device, MyProfile.class);
        // Advances 1 s so the reloaded profile has its data before the crop field is read.
        device.run(1000);
        assertEquals("Grapes", User.text(profile, R.id.edt_Crop));
        Map<String, Object> user = device.backend.users.get(Steps.USER);
        assertEquals("18.2", user.get("latitude"));
        assertEquals("74.6", user.get("longitude"));
    }

    @Test
    public void cropPickerSearchesTheCropListAndFillsTheChosenCrop() throws Exception {
        EditFarmDetailsActivity edit = cropPicker();
        Dialog crops = User.picker(device);
        ListView list = crops.findViewById(R.id.listView);
        // The unfiltered list holds seven crops. Typing "ri" narrows it to a single row, and
        // tapping that row fills the crop field with Rice.
        assertEquals(7, list.getAdapter().getCount());
        ((EditText) crops.findViewById(R.id.edt_search)).setText("ri");
        assertEquals(1, list.getAdapter().getCount());
        // Lets the list lay out its rows first, because getChildAt returns null for an index that
        // has no child view yet.
        device.run(100);
        device.tap(list.getChildAt(0));
        assertEquals("Rice", User.text(edit, R.id.edt_Crop));
    }

    @Test
    public void aCropUntickedInThePickerLeavesTheOthersChosen() throws Exception {
        EditFarmDetailsActivity edit = cropPicker();
        Dialog crops = User.picker(device);
        ListView list = crops.findViewById(R.id.listView);
        device.run(100);
        // Ticks rows 0 and 1, then unticks row 1. After submitting, the field must read only
        // Sugarcane, so unticking one crop did not clear the crop still ticked.
        device.tap(list.getChildAt(0).findViewById(R.id.chkbox_Crop));
        device.tap(list.getChildAt(1).findViewById(R.id.chkbox_Crop));
        device.tap(list.getChildAt(1).findViewById(R.id.chkbox_Crop));
        device.tap(crops.findViewById(R.id.btn_Submit));
        assertEquals("Sugarcane", User.text(edit, R.id.edt_Crop));
    }

    @Test
    public void farmPhotoIsUploadedFromTheFarmDetails() throws Exception {
        profile();
        User.tap(device, device.current(), R.id.txt_FarmEdit);
        Steps.loaded(device, EditFarmDetailsActivity.class);
        User.tap(device, device.current(), R.id.txt_seeall);
        // Steps.pick answers the image pick started by txt_seeall, and the upload is confirmed in
        // a dialog.
        Steps.pick(device);
        assertTrue(Steps.dialogTexts(device).contains("Farm photo uploaded"));
        User.press(device, Steps.OK);

        MyProfile profile = Steps.loaded(device, MyProfile.class);
        device.run(1000);
        // Two starting photos plus the upload make three on the reloaded profile.
        assertEquals(3, ((RecyclerView) profile.findViewById(R.id.pluhg_post_details)).getAdapter().getItemCount());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> photos = (List<Map<String, Object>>) device.backend.users.get(Steps.USER).get("farm_photos");
        // The third photo's URL ends in the stored file's name. The text after the last '/' must
        // therefore be a key in backend.files, e.g. a/b/c.png gives c.png.
        String url = Accounts.str(photos.get(2), "image");
        assertTrue(device.backend.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void farmPhotosAreShownZoomedAndDeleted() throws Exception {
        profile();
        // Tapped on MyProfile itself, txt_seeall opens FarmPhotosActivity rather than the edit
        // screen.
        User.tap(device, device.current(), R.id.txt_seeall);
        FarmPhotosActivity photos = Steps.loaded(device, FarmPhotosActivity.class);
        assertNotNull(photos);
        assertEquals(2, ((GridView) photos.findViewById(R.id.grid_NewProducts)).getAdapter().getCount());

        device.tap(Steps.cell(device, photos, R.id.grid_NewProducts, 0).findViewById(R.id.img_NewProduct));
        SwtyaZoomImg zoom = Steps.loaded(device, SwtyaZoomImg.class);
        assertNotNull(zoom);
        // Cell 0 is the first starting photo, so the zoom screen receives the backend's URL for
        // farm/1-1.png.
        assertEquals(device.backend.picture("farm/1-1.png"), zoom.getIntent().getStringExtra("SwtyaImgUrl"));
        zoom.finish();
        device.run(500);

        // The long press must keep FarmPhotosActivity in front and ask for confirmation. After OK,
        // both the reloaded grid and the user's farm_photos list drop from two entries to one.
        device.longPress(Steps.cell(device, photos, R.id.grid_NewProducts, 1).findViewById(R.id.img_NewProduct));
        assertSame(photos, device.current());
        assertTrue(Steps.dialogTexts(device).contains("Are you sure you want to delete the file?"));
        User.press(device, Steps.OK);
        FarmPhotosActivity again = Steps.loaded(device, FarmPhotosActivity.class);
        device.run(1000);
        assertEquals(1, ((GridView) again.findViewById(R.id.grid_NewProducts)).getAdapter().getCount());
        assertEquals(1, ((List<?>) device.backend.users.get(Steps.USER).get("farm_photos")).size());
    }
}
